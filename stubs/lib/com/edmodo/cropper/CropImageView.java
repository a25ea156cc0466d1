// Stand-in for the Edmodo cropper's CropImageView (com.edmodo:cropper), with the members the app calls: a(Bitmap)
// shows a bitmap fitted into the view, a(int) turns it by degrees, b() fixes the crop window's aspect ratio (1:1),
// getCroppedBitmap() cuts the window's part out of the bitmap. The crop window is the four edges of
// cropwindow.a.a_2; dragging a corner, a side or the middle moves it through the handles of cropwindow.b.a.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.edmodo.cropper.cropwindow.a.a_2;
import com.edmodo.cropper.cropwindow.b.a;

public class CropImageView extends View {
    private Bitmap bitmap;
    /** Where the bitmap is drawn, in view pixels; the crop window stays inside it. */
    private final Rect imageRect = new Rect();
    private boolean fixedAspectRatio;
    private float aspectRatio = 1f;

    private final float handleRadius;
    private final float snapRadius;
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private a pressedHandle;
    private float touchOffsetX;
    private float touchOffsetY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 24 * density;
        snapRadius = 3 * density;
        shadePaint.setColor(0xB0000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4 * density);
    }

    /** Shows bitmap, with a new crop window over it. */
    public void a(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    /** Turns the shown image by degrees (clockwise when positive); the crop window starts anew. */
    public void a(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        layoutImage();
    }

    /** Keeps the crop window at a fixed aspect ratio (1:1) from now on. */
    public void b() {
        fixedAspectRatio = true;
        layoutImage();
    }

    /** The part of the bitmap inside the crop window, or null when there is no image or the window holds no pixel. */
    public Bitmap getCroppedBitmap() {
        Bitmap source = bitmap;
        if (source == null || imageRect.isEmpty()) {
            return null;
        }
        float scale = (float) source.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((a_2.LEFT.a() - imageRect.left) * scale));
        int top = Math.max(0, Math.round((a_2.TOP.a() - imageRect.top) * scale));
        int right = Math.min(source.getWidth(), Math.round((a_2.RIGHT.a() - imageRect.left) * scale));
        int bottom = Math.min(source.getHeight(), Math.round((a_2.BOTTOM.a() - imageRect.top) * scale));
        if (right - left < 1 || bottom - top < 1) {
            return null;
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the bitmap into the view and puts the crop window over its middle 80%. */
    private void layoutImage() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            imageRect.setEmpty();
            invalidate();
            return;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int shownWidth = Math.round(bitmap.getWidth() * scale);
        int shownHeight = Math.round(bitmap.getHeight() * scale);
        int left = getPaddingLeft() + (width - shownWidth) / 2;
        int top = getPaddingTop() + (height - shownHeight) / 2;
        imageRect.set(left, top, left + shownWidth, top + shownHeight);

        float cropWidth = imageRect.width() * 0.8f;
        float cropHeight = imageRect.height() * 0.8f;
        if (fixedAspectRatio) {
            if (cropWidth / cropHeight > aspectRatio) {
                cropWidth = cropHeight * aspectRatio;
            } else {
                cropHeight = cropWidth / aspectRatio;
            }
        }
        a_2.LEFT.a(imageRect.exactCenterX() - cropWidth / 2);
        a_2.RIGHT.a(imageRect.exactCenterX() + cropWidth / 2);
        a_2.TOP.a(imageRect.exactCenterY() - cropHeight / 2);
        a_2.BOTTOM.a(imageRect.exactCenterY() + cropHeight / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, imagePaint);
        float left = a_2.LEFT.a();
        float top = a_2.TOP.a();
        float right = a_2.RIGHT.a();
        float bottom = a_2.BOTTOM.a();
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, top, shadePaint);
        canvas.drawRect(imageRect.left, bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, imageRect.right, bottom, shadePaint);
        canvas.drawRect(new RectF(left, top, right, bottom), borderPaint);
        float corner = handleRadius / 2;
        float[] corners = {
                left, top, left + corner, top, left, top, left, top + corner,
                right, top, right - corner, top, right, top, right, top + corner,
                left, bottom, left + corner, bottom, left, bottom, left, bottom - corner,
                right, bottom, right - corner, bottom, right, bottom, right, bottom - corner};
        canvas.drawLines(corners, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = handleAt(event.getX(), event.getY());
                if (pressedHandle == null) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle == null) {
                    return false;
                }
                float x = event.getX() + touchOffsetX;
                float y = event.getY() + touchOffsetY;
                if (fixedAspectRatio) {
                    pressedHandle.a(x, y, aspectRatio, imageRect, snapRadius);
                } else {
                    pressedHandle.a(x, y, imageRect, snapRadius);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedHandle == null) {
                    return false;
                }
                pressedHandle = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
            default:
                return pressedHandle != null;
        }
    }

    /**
     * The handle under x, y (corners first, then sides, then the middle), or null. touchOffsetX/Y are set to the
     * distance from the touch to the point the handle moves, so the window does not jump to the finger.
     */
    private a handleAt(float x, float y) {
        float left = a_2.LEFT.a();
        float top = a_2.TOP.a();
        float right = a_2.RIGHT.a();
        float bottom = a_2.BOTTOM.a();
        boolean nearLeft = Math.abs(x - left) <= handleRadius;
        boolean nearRight = Math.abs(x - right) <= handleRadius;
        boolean nearTop = Math.abs(y - top) <= handleRadius;
        boolean nearBottom = Math.abs(y - bottom) <= handleRadius;
        boolean betweenX = x > left && x < right;
        boolean betweenY = y > top && y < bottom;
        a handle;
        float pointX = x;
        float pointY = y;
        if (nearLeft && nearTop) {
            handle = a.TOP_LEFT;
            pointX = left;
            pointY = top;
        } else if (nearRight && nearTop) {
            handle = a.TOP_RIGHT;
            pointX = right;
            pointY = top;
        } else if (nearLeft && nearBottom) {
            handle = a.BOTTOM_LEFT;
            pointX = left;
            pointY = bottom;
        } else if (nearRight && nearBottom) {
            handle = a.BOTTOM_RIGHT;
            pointX = right;
            pointY = bottom;
        } else if (nearLeft && betweenY) {
            handle = a.LEFT;
            pointX = left;
        } else if (nearRight && betweenY) {
            handle = a.RIGHT;
            pointX = right;
        } else if (nearTop && betweenX) {
            handle = a.TOP;
            pointY = top;
        } else if (nearBottom && betweenX) {
            handle = a.BOTTOM;
            pointY = bottom;
        } else if (betweenX && betweenY) {
            handle = a.CENTER;
            pointX = (left + right) / 2;
            pointY = (top + bottom) / 2;
        } else {
            return null;
        }
        touchOffsetX = pointX - x;
        touchOffsetY = pointY - y;
        return handle;
    }
}
