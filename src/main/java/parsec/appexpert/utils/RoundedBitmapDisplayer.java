/*
 * Draws a loaded bitmap into the ImageView as a circle with a white border. a() calls roundBitmap,
 * which first picks source and destination rectangles from the view's scale type. It then draws
 * the image through a circular mask and centres that on a white disc cornerPadding pixels larger
 * on each side.
 */
package parsec.appexpert.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public final class RoundedBitmapDisplayer implements com.a.a.b.c.a_2
{
	/**
	 * This field is static and shared, but every constructor sets it to 10, so it is 10 whenever
	 * roundBitmap runs through a().
	 */
	private static int cornerPadding = 0;
	
	public RoundedBitmapDisplayer()
	{
		cornerPadding = 10;
	}

	@Override
	public Bitmap a(Bitmap bitmap, ImageView view)
	{
		Bitmap roundedBitmap = roundBitmap(bitmap, view);
		view.setImageBitmap(roundedBitmap);
		return roundedBitmap;
	}
	
	private static Bitmap roundBitmap(Bitmap bitmap, ImageView imageView) 
	{
		Bitmap source = bitmap;
	    Bitmap image = bitmap;
		
		int w = source.getWidth();
		int h = source.getHeight();
		int iw = w;
		int ih = h;
		int vw = imageView.getWidth();
		int vh = imageView.getHeight();
		// A view that is not yet laid out reports 0, so the bitmap's own size is used instead.
		if (vw <= 0)
			vw = w;
		if (vh <= 0)
			vh = h;
		
		Rect src = null;
        Rect dst = null;
		ScaleType scaleType = imageView.getScaleType();
        switch (scaleType)
        {
	        case FIT_XY:
	        	{
		        	src = new Rect(0, 0, w, h);
		        	dst = new Rect(0, 0, vw, vh);
	        	}
	            break;
	        // This is an unscaled centre crop. For example, a 300x200 bitmap in a 100x100 view
	        // takes the source rectangle (100,50)-(200,150).
	        case CENTER:
	        	{
        			vw = Math.min(vw, w);
		            vh = Math.min(vh, h);
		            
		            int ix = (iw - vw) / 2;
		            int iy = (ih - vh) / 2;
		            
		            src = new Rect(ix, iy, ix + vw, iy + vh);
		            dst = new Rect(0, 0, vw, vh);
	        	}
	        	break;
	        // MATRIX is handled exactly like CENTER.
	        case MATRIX:
	        	{
	            	vw = Math.min(vw, w);
		            vh = Math.min(vh, h);
		            
		            int ix = (iw - vw) / 2;
		            int iy = (ih - vh) / 2;
		            
		            src = new Rect(ix, iy, ix + vw, iy + vh);
		            dst = new Rect(0, 0, vw, vh);
	        	}
	            break;
	        // The crop keeps the source pixel scale, so the output size follows the bitmap, not
	        // the view. For example, 400x200 in a 100x100 view gives scaleX 0.25 < scaleY 0.5,
	        // hence ihnew 200, iwnew 200, ix 100 and a 200x200 result.
	        case CENTER_CROP:
	        	{
		            float scaleX = (float)vw / w;
		            float scaleY = (float)vh / h;
		            
		            if (scaleX > scaleY) 
		            {
		                int iwnew = w;
		                int ihnew = (int)(vh * ((float)iwnew / vw));
		                
		                int ix = 0;
		                int iy = (ih - ihnew) / 2;
		                
		                src = new Rect(ix, iy, ix + iwnew, iy + ihnew);
		                dst = new Rect(0, 0, iwnew, ihnew);
		                
		                vw = iwnew;
		                vh = ihnew;
		            }
		            else 
		            {
		                int ihnew = h;
		                int iwnew = (int)((float)ihnew / vh * vw);
		                
		                int ix = (iw - iwnew) / 2;
		                int iy = 0;
		                
		                src = new Rect(ix, iy, ix + iwnew, iy + ihnew);
		                dst = new Rect(0, 0, iwnew, ihnew);
		                
		                vw = iwnew;
		                vh = ihnew;
		            }
	        	}
	            break;
	        // The whole bitmap is fitted and centred on a view-sized canvas. For example, 200x100
	        // in 100x100 gives iwnew 100, ihnew 50 and dst (0,25)-(100,75).
	        case CENTER_INSIDE:
	        	{
	            	float scaleX = (float)vw / w;
		            float scaleY = (float)vh / h;
		        	
		            int ihnew, iwnew;
		            
			        if (scaleX > scaleY) 
			        {    
		                ihnew = Math.min(vh, ih);
		                iwnew = (int)(iw / ((float)ih / ihnew));
			        }
			        else 
			        {
			            iwnew = Math.min(vw, iw);
			            ihnew = (int)(ih / ((float)iw / iwnew));
			        }
			
			        int ix = (vw - iwnew) / 2;
			        int iy = (vh - ihnew) / 2;
			        
			        src = new Rect(0, 0, iw, ih);
			        dst = new Rect(ix, iy, ix + iwnew, iy + ihnew);		        
	        	}
		        break;
	        // FIT_CENTER, FIT_START and FIT_END land here: the whole bitmap is scaled and the
	        // canvas shrinks to its aspect, so 200x100 in 100x100 yields a 100x50 output.
	        default:
	        {
	            float scaleX = (float)vw / w;
	            float scaleY = (float)vh / h;
	            
	            if (scaleX > scaleY) 
	            {
	                vw = (int)(iw / ((float)ih / vh));
	            }
	            else 
	            {
	                vh = (int)(ih / ((float)iw / vw));
	            }
	        	
	        	src = new Rect(0, 0, iw, ih);
		        dst = new Rect(0, 0, vw, vh);
	        	break;
	        }
        }
		
		try 
		{
			// Output size is the target size worked out for the scale type
			int newWidth = vw;
			int newHeight = vh;
			
			Bitmap dstBitmap = Bitmap.createBitmap(newWidth, newHeight, Config.ARGB_8888);
			Canvas canvas = new Canvas(dstBitmap);
	
			Paint paint = new Paint();
			
			int width = newWidth; 
			int height = newHeight;			
			// The mask circle uses the shorter side. On a 100x50 output its radius is 25, and
			// everything outside it stays transparent.
			int size = Math.min(width, height);
			int left = width / 2;
			int top = height / 2;
			int radius = size / 2;
			
			// Clip the image to a circle
			paint.setAntiAlias(true);    
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);    
			canvas.drawCircle(left, top, radius, paint);
			// SRC_IN keeps bitmap pixels only where the grey circle was drawn, so the grey colour
			// itself never shows.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(image, src, dst, paint);
			
			// For example, a 100x100 result becomes 120x120, with a white disc of radius 60 around
			// the radius-50 image, leaving a 10-pixel ring.
			width = dstBitmap.getWidth() + (cornerPadding * 2);
			height = dstBitmap.getHeight() + (cornerPadding * 2);
	
			Bitmap circleDstBitmap = Bitmap.createBitmap(width, height, dstBitmap.getConfig());
			
			// Draw a white circle behind the clipped image to form a border
			canvas = new Canvas(circleDstBitmap);
			paint = new Paint();
			
			size = Math.min(width, height);
			left = width / 2;
			top = height / 2;
			radius = size / 2;
			paint.setAntiAlias(true);
			paint.setColor(0xffffffff);
			canvas.drawCircle(left, top, radius, paint);
			
			
			canvas.drawBitmap(dstBitmap, cornerPadding , cornerPadding, null);
			
			image = circleDstBitmap;
		}
		catch (OutOfMemoryError e) 
		{
			// If either bitmap cannot be allocated, image still refers to the input, which is
			// returned without rounding.
			com.a.a.c.d.a(e, "Can't create bitmap with rounded corners. Not enough memory.");
		}
		return image;
	}
}
