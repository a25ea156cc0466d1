/*
 * Downloads custom action icons into AppConfig.ICON_DIR on a background thread and records whether
 * the batch succeeded. Each URL is saved under the text after its last slash. Files already
 * present are skipped, so a retry fetches only the missing ones. onPostExecute stores the outcome
 * under CustomActionsResDownload in the same preferences file that holds the action JSON.
 */
package parsec.appexpert;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import parsec.appexpert.utils.AppUtils;

final class IconDownloadTask extends AsyncTask
{
    /**
     * Written by downloadIcons in the background and read in onPostExecute after it finishes.
     */
    private boolean success = false;
    
    private String downloadIcons(String... fileUrls) 
    {
    	// Set by any failure; the batch counts as successful only if no URL sets it.
    	boolean tag = false;
        for (String fileUrl : fileUrls) 
        {
        	try 
        	{
    		   // 按URL最后一个'/'之后的部分作为本地文件存储名
                String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1, fileUrl.length());
                AppUtils.ensureDirectory(AppConfig.ICON_DIR);
                String filePath = AppConfig.ICON_DIR + fileName;
                if (!new File(filePath).exists()) 
                {
                	HttpPost req = new HttpPost(fileUrl);
                	final HttpParams params = new BasicHttpParams();
         	        // Waits 30 s to connect and 40 s between reads before failing with an
         	        // IOException, which is caught below.
         	        HttpConnectionParams.setConnectionTimeout(params, 30000); //Set the timeout in milliseconds until a connection is established
         	        HttpConnectionParams.setSoTimeout(params, 40000); //Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
         	        DefaultHttpClient client = new DefaultHttpClient(params);
                	HttpResponse resp = client.execute(req);
					InputStream in = resp.getEntity().getContent();
					try
					{
					int statusCode = resp.getStatusLine().getStatusCode();
					AppUtils.logMessage("HTTP(Icon) post code =" + statusCode);
                	if(statusCode == HttpStatus.SC_OK)
                	{
                    	OutputStream out = new FileOutputStream(filePath);
                    	boolean done = false;
                    	try
                    	{
                    	byte[] b = new byte[8192];
                        int len = 0;
                        // Copies in 8192-byte chunks until read reports end of stream.
                        while((len = in.read(b)) > 0)
                        {
                        	out.write(b, 0, len);
                        }
                        out.close();
                        done = true;
                    	}
                    	finally
                    	{
                    		// A copy or close that throws leaves done false, so the partial file
                    		// is deleted and never mistaken for a finished icon on a later run.
                    		if (!done)
                    		{
                    			new File(filePath).delete();
                    			out.close();
                    		}
                    	}
                	}
                	else
                    {
                		// A non-200 status fails the batch and stops the loop, so later URLs are
                		// not attempted in this run.
                		tag = true;
                		break;
                    }
					}
					finally
					{
						try
						{
							// The stream is closed first, and the connection manager is shut down
							// even if that close throws.
							in.close();
						}
						finally
						{
							client.getConnectionManager().shutdown();
						}
					}
                } 
        	} 
        	catch (ClientProtocolException e) 
        	{
        		AppUtils.logMessage("ClientProtocolException: " + e);
        		// Protocol and I/O errors mark failure but let the loop continue with the next
        		// URL.
        		tag = true;
    		} 
        	catch (IOException e) 
        	{
        		AppUtils.logMessage("IOException: " + e);
        		tag = true;
    		}
        }
        success = !tag;
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object[] params)
    {
    	return downloadIcons((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // save setting
        SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.cf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("CustomActionsResDownload", success);
        editor.commit();
        AppUtils.logMessage("Download custom action icons with " + success);
    }

}
