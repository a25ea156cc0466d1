/*
 * Downloads an audio URL once into the audio temp directory and reuses the saved file afterwards.
 * The file name is the MD5 of the URL after host rewriting and trimming, so two inputs that
 * rewrite to the same URL share one file. The method returns the file, or null for an empty URL or
 * any failure. On failure, a partly written file is deleted.
 */
package parsec.appexpert.utils.audio;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.Md5Hasher;

public final class AudioCache{

	public static File downloadFile(String url){
		if(TextUtils.isEmpty(url)){
			return null;
		}
		InputStream inputStream=null;
		FileOutputStream fileOutputStream=null;
		File tempFile = null;
		url = AppUtils2.rewriteUrlHosts(url).trim();
		String code=Md5Hasher.getInstance().md5(url);
		try{
			tempFile = new File(AudioFiles.getTempDirectory(), code);
			if(!tempFile.getParentFile().exists()){
				tempFile.getParentFile().mkdirs();
			}
			// An existing file is returned as it is, with no new request.
			if(!tempFile.exists()){
				URL urlConnection=new URL(url);
				URLConnection connection=urlConnection.openConnection();
				connection.connect();
				inputStream = connection.getInputStream();
				// getContentLength returns -1 when the header is absent, so a response with no
				// declared length, or with a length of zero, is treated as a failure and is not
				// saved.
				if(connection.getContentLength()<=0){
					throw new Exception();
				}
				if(inputStream==null){
					throw new Exception();
				}	    
			    fileOutputStream=new FileOutputStream(tempFile);   
	            byte buf[]=new byte[1024]; 
	            int numread; 
	            while((numread=inputStream.read(buf))!=-1){ 
	                fileOutputStream.write(buf,0,numread); 
	            }	   
	            inputStream.close();
	            fileOutputStream.close();
	            return tempFile;
			}else{
				return tempFile;
			}
			
		} catch (Exception e){
			// Deleting here keeps a half-written file from being returned as a finished download
			// on the next call.
			if(tempFile!=null&&tempFile.exists()){
				tempFile.delete();
			}	        
			e.printStackTrace();					
		} finally {
			try{
				if(inputStream!=null){
					inputStream.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				if(fileOutputStream!=null){
					fileOutputStream.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}

}
