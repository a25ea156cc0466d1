/*
 * An ImageView that draws a rectangular border over its image. The border's color and width come
 * from setters, not from XML attributes.
 */
package parsec.appexpert.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BorderImageView extends ImageView {

	/**
	 * Both stay 0 until their setters run, and color 0 is fully transparent.
	 */
	private int borderColor;
	private int borderWidth;

	public BorderImageView(Context context) {
		super(context);
	}

	public BorderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BorderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setBorderColor(int color) {
		borderColor = color;
	}

	public final void setBorderWidth(int width) {
		borderWidth = width;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = canvas.getClipBounds();
		// Rect's right and bottom edges are exclusive, so pulling each in by one keeps those
		// stroke lines inside the clip.
		rect.bottom--;
		rect.right--;
		Paint paint = new Paint();
		paint.setColor(borderColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		canvas.drawRect(rect, paint);
	}
}
