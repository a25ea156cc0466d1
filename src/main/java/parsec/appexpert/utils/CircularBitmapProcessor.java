/*
 * Turns a bitmap into a circular image sized for the ImageView it will be shown in, then sets the
 * result on that view. For each scale type, it works out which part of the bitmap to draw, where
 * to draw it and how big the output must be. It then paints an opaque circle and draws the bitmap
 * through it in SRC_IN mode, so only the pixels inside the circle survive. If memory runs out, the
 * bitmap passed in is used unchanged.
 */
package parsec.appexpert.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;

public final class CircularBitmapProcessor implements com.a.a.b.c.a_2{

	private static Bitmap createCircularBitmap(Bitmap bitmap, ImageView imageView) {
    	int imageWidth = bitmap.getWidth();
		int imageHeight = bitmap.getHeight();

		int viewWidth = imageView.getWidth();
		int viewHeight = imageView.getHeight();
		// A view that has not been laid out yet reports 0, so the image's own size is used instead
		// and every ratio below stays finite.
		if (viewWidth <= 0) {
			viewWidth = imageWidth;
		}
		if (viewHeight <= 0) {
			viewHeight = imageHeight;
		}

		int destWidth = imageWidth;
		int destHeight = imageHeight;

		Rect bitmapRect = null;

		Rect imageViewRect = null;
		switch (imageView.getScaleType()) {
		case CENTER:
		case MATRIX:
			destWidth = Math.min(viewWidth, imageWidth);
			destHeight = Math.min(viewHeight, imageHeight);

			// The crop is centred. A 300x300 image in a 100x100 view gives x = y = 100 and a
			// 100x100 output.
			int x = (imageWidth - destWidth) / 2;
			int y = (imageHeight - destHeight) / 2;

			bitmapRect = new Rect(x, y, x + destWidth, y + destHeight);
			imageViewRect = new Rect(0, 0, destWidth, destHeight);
			break;
		case CENTER_INSIDE:
			float vRation = (float) viewWidth / viewHeight;
			float iRation = (float) imageWidth / imageHeight;
			if (vRation > iRation) {
				destHeight = Math.min(viewHeight, imageHeight);
				// In this branch, destWidth keeps the image's aspect at the height destHeight. A
				// 200x100 view and a 100x100 image give a 100x100 drawing, placed at left 50 on a
				// 200x100 output.
				destWidth = (int) (imageWidth / ((float) imageHeight / destHeight));
			} else {
				destWidth = Math.min(viewWidth, imageWidth);
				destHeight = (int) (imageHeight / ((float) imageWidth / destWidth));
			}

			int left = (viewWidth - destWidth) / 2;
			int top = (viewHeight - destHeight) / 2;

			bitmapRect = new Rect(0, 0, imageWidth, imageHeight);
			imageViewRect = new Rect(left, top, left + destWidth, top + destHeight);
			// the output bitmap keeps the view's size
			destWidth = viewWidth;
			destHeight = viewHeight;
			break;
		case FIT_XY:
			bitmapRect = new Rect(0, 0, imageWidth, imageHeight);
			imageViewRect = new Rect(0, 0, viewWidth, viewHeight);
			destWidth = viewWidth;
			destHeight = viewHeight;
			break;
		case CENTER_CROP:
			float vRation1 = (float) viewWidth / viewHeight;
			float iRation1 = (float) imageWidth / imageHeight;

			int sampleImageWidth = imageWidth;
			int sampleImageHeight = imageHeight;
			int _x = 0;
			int _y = 0;

			if (vRation1 > iRation1) {
				// The source crop has the view's aspect at image resolution. A 100x100 view and a
				// 200x100 image take the else branch: width 100, _x 50, source rect
				// (50,0,150,100). The output stays at image scale, not view scale.
				sampleImageHeight = (int) (viewHeight * ((float) imageWidth / viewWidth));
				_y = (imageHeight - sampleImageHeight) / 2;
			} else {
				sampleImageWidth = (int) (viewWidth * ((float) imageHeight / viewHeight));
				_x = (imageWidth - sampleImageWidth) / 2;
			}

			bitmapRect = new Rect(_x, _y,  _x + sampleImageWidth, _y + sampleImageHeight);
			imageViewRect = new Rect(0, 0, sampleImageWidth, sampleImageHeight);
			destWidth = sampleImageWidth;
			destHeight = sampleImageHeight;
			break;
		// Other scale types fit the whole image inside the view and keep its aspect. A 200x100
		// view and a 400x400 image give 100x100.
		default:
			float vRation2 = (float) viewWidth / viewHeight;
			float iRation2 = (float) imageWidth / imageHeight;
			destWidth = viewWidth;
			destHeight = viewHeight;
			if (vRation2 > iRation2) {
				destWidth = (int) (imageWidth / ((float) imageHeight / viewHeight));
			} else {
				destHeight = (int) (imageHeight / ((float) imageWidth / viewWidth));
			}
			bitmapRect = new Rect(0, 0, imageWidth, imageHeight);
			imageViewRect = new Rect(0, 0, destWidth, destHeight);
			break;
		}
		Bitmap roundedBitmap = bitmap;

		try {
			Bitmap output = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			Paint paint = new Paint();
			int size = Math.min(destWidth, destHeight);

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0); // transparent color
			paint.setColor(0xff424242);
			// The circle's diameter is the shorter output side. With SRC_IN, the bitmap keeps only
			// the pixels where the circle was painted, and the rest stay transparent.
			canvas.drawCircle(destWidth / 2,  destHeight / 2, size / 2, paint); // circle
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, bitmapRect, imageViewRect, paint);
			roundedBitmap = output;
		} catch (OutOfMemoryError e) {
			com.a.a.c.d.a(e, "Can't create bitmap with rounded corners. Not enough memory.");
		}

		return roundedBitmap;
	
}
	@Override
	public final Bitmap a(Bitmap bitmap, ImageView imageView) {
		Bitmap circularBitmap = createCircularBitmap(bitmap, imageView);
		imageView.setImageBitmap(circularBitmap);
		return circularBitmap;
	}


}
