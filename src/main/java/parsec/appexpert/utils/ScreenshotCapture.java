package parsec.appexpert.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.AppConfig;

/**
 * Captures the screen in two ways: by reading the framebuffer through su, or by watching common
 * screenshot folders for a new file.
 */
public final class ScreenshotCapture implements PathCallback {

	public ArrayList observers = null;
	String result = null;
	
	/**
	 * Creates one observer per candidate folder. Watching starts only in waitForScreenshot().
	 */
	public ScreenshotCapture() {
    	observers = new ArrayList();
    	
    	ArrayList alDcimPath = new ArrayList();
    	alDcimPath.add(Environment.getExternalStorageDirectory()+"/ScreenCapture");
    	alDcimPath.add(Environment.getExternalStorageDirectory()+"/DCIM");
    	alDcimPath.add(Environment.getExternalStorageDirectory()+"/DCIM/Screenshots");
    	alDcimPath.add(Environment.getExternalStorageDirectory()+"/Camera/Screenshot");
    	alDcimPath.add(Environment.getExternalStorageDirectory()+"/Camera/Prtsrc");
    	alDcimPath.add(Environment.getExternalStorageDirectory()+"/MIUI/screen_cap");
    	alDcimPath.add(Environment.getExternalStorageDirectory()+"/captureimages");
    	
    	alDcimPath.add(Environment.getExternalStorageDirectory()+"/Pictures");
    	alDcimPath.add(Environment.getExternalStorageDirectory()+"/Pictures/Screenshots");
    	alDcimPath.add(Environment.getExternalStorageDirectory()+"/Screenshots");

    	Object[] arrScreenshotPath = (Object[])alDcimPath.toArray();
		if(arrScreenshotPath != null && arrScreenshotPath.length > 0) {
	    	for (int i = 0; i < arrScreenshotPath.length; ++i) {
				ScreenshotObserver observer = new ScreenshotObserver(arrScreenshotPath[i].toString(), this);
				observers.add(observer);
	    	}
		}
	}
	
	/**
	 * Needs root because it reads /dev/graphics/fb0 through su. Returns the path of a PNG in
	 * AppConfig.SCREENSHOT_DIR, named by the start time in milliseconds, or null on any failure.
	 */
	public static String captureScreen (Context context) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(localDisplayMetrics);
		int width = localDisplayMetrics.widthPixels;
		int height = localDisplayMetrics.heightPixels;
	    int pixelformat = display.getPixelFormat();
	    PixelFormat localPixelFormat1 = new PixelFormat();
	    PixelFormat.getPixelFormatInfo(pixelformat, localPixelFormat1);
	    int deepth = localPixelFormat1.bytesPerPixel;//颜色深度
	    AppUtils.logMessage("W:H=" + width + ":" + height + ", pixelformat=" 
	    		+ pixelformat + ", bbp=" + localPixelFormat1.bytesPerPixel + ", bits per pixel=" + localPixelFormat1.bitsPerPixel);
	    // The buffer holds exactly one screen; for example, 1080 x 1920 x 4 = 8,294,400 bytes.
	    // readFully blocks until the buffer is full and throws if the stream ends first.
	    byte[] arrayOfByte = new byte[width * height * deepth];
	    long startTime = System.currentTimeMillis();
	    try {
	    	//获取屏幕
		    File file = new File("/dev/graphics/fb0");
	    	Process localProcess = Runtime.getRuntime().exec("su");
		    String str = "cat " + file.getAbsolutePath() + "\n";
		    localProcess.getOutputStream().write(str.getBytes());
		    InputStream stream = localProcess.getInputStream();
		    DataInputStream dis = new DataInputStream(stream);
		    
		    AppUtils.logMessage("-----read start-------");
		    dis.readFully(arrayOfByte);
		    
		    int rotation = display.getRotation();

		    // For 90 and 270, width and height are swapped so the bitmap is built in the unrotated
		    // layout. It is rotated back further down.
		    if ((rotation == Surface.ROTATION_90) || (rotation == Surface.ROTATION_270)) {
		    	int tmp = width;
		    	width = height;
		    	height = tmp;
		    }

		    AppUtils.logMessage("-----read end------time = " + (System.currentTimeMillis() - startTime));

		    stream.close();
		    
		    String path = AppConfig.SCREENSHOT_DIR + startTime + ".png";
		    File localFile = new File(path);
		    FileOutputStream outputStream = new FileOutputStream(localFile);

		    // ARGB_8888 stores bytes as R, G, B, A. Other formats at 4 bytes per pixel get red and
		    // blue swapped first. copyPixelsFromBuffer needs width*height*4 bytes, so at 2 bytes
		    // per pixel it throws and null is returned.
		    if (pixelformat != PixelFormat.RGBA_8888) {
	        	swapRedBlue(arrayOfByte, deepth);
	        }

		    Bitmap localBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		    localBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(arrayOfByte));
		    Matrix matrix = new Matrix();
		    Bitmap localBitmap2 = localBitmap;
		    // The negative angle undoes the display rotation; for example, ROTATION_90 gives -90.
		    if (rotation != Surface.ROTATION_0) {
		    	float angle = 0;
			    switch(rotation) {
			    case Surface.ROTATION_90:
			    	angle = -90;
			    	break;
			    case Surface.ROTATION_180:
			    	angle = -180;
			    	break;
			    case Surface.ROTATION_270:
			    	angle = -270;
			    	break;
			    }
		    	
		    	//处理屏幕的翻转
			    matrix.postRotate(angle);
			    Bitmap localBitmap3 = Bitmap.createBitmap(localBitmap2, 0, 0, localBitmap2.getWidth(), localBitmap2.getHeight(), matrix, true);
			    localBitmap2 = localBitmap3;
			}

		    AppUtils.logMessage("-----bitmap end-------time = " + (System.currentTimeMillis() - startTime));

		    startTime = System.currentTimeMillis();
		    // The watermark is drawn on the final, rotated bitmap just before compression.
		    AppUtils.drawWatermark(context, localBitmap2, "来自" + context.getResources().getString(R.string.app_name));
		    AppUtils.logMessage("-----compress start-------");
		    localBitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		    AppUtils.logMessage("-----compress end-------time = " + (System.currentTimeMillis() - startTime));
		    
		    outputStream.close();
		    // Without rotation, both names refer to the same bitmap, and recycling it twice is
		    // harmless.
		    localBitmap.recycle();
		    localBitmap2.recycle();
		    return path;
		} catch (Exception e) {
			AppUtils.logMessage("Exception");
			e.printStackTrace();
		} 

		return null;
	}
	
	/**
	 * Swaps bytes 0 and 2 of every 4-byte pixel, so B, G, R, A becomes R, G, B, A. A trailing
	 * partial pixel is left alone. Does nothing unless the depth is 4.
	 */
	private static void swapRedBlue(byte[] pixels, int deepth) {
	      if ((deepth == 4) && (pixels != null)) {
	         if (pixels.length != 0) {
	            int i = 0;
	            while (i + 4 <= pixels.length) {
	                byte tmp = pixels[i];
	                pixels[i] = pixels[i + 2];
	                pixels[i + 2] = tmp;
	                i += 4;
	            }
	         }
	      }
	}
	
	private void stopObservers() {
		if (observers != null) {
			AppUtils.logMessage("Observers number=" + observers.size());
			for (int i = 0; i < observers.size(); ++i) {
				((ScreenshotObserver)observers.get(i)).stopWatching();
			}
		}
	}
	
	/**
	 * Blocks the calling thread for 5 to 15 seconds. It starts every observer, waits 3 s, then
	 * polls every 20 ms for up to 10 s. It then stops the observers and waits another 2 s.
	 * Interrupts are ignored. Returns the path, or null.
	 */
	public final String waitForScreenshot() {
		result = null;
		if (observers != null) {
			for (int i = 0; i < observers.size(); ++i) {
				((ScreenshotObserver)observers.get(i)).startWatching();
			}
		}
		
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		
		long startTime = System.currentTimeMillis();
		while (result == null && (System.currentTimeMillis() - startTime) < (10 * 1000)) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				AppUtils.logMessage("waitForScreenshot" + e);
			}
		}
		stopObservers();
		
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			AppUtils.logMessage("waitForScreenshot" + e);
		}
		return result;
	}
	
	@Override
	public final void onPathReady(String path) {
		this.result = path;
	}
}
