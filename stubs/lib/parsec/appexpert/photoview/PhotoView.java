// Stand-in for the PhotoView library's PhotoView, kept in the app's package as the code names it: an ImageView that
// fits its image into the view and lets the user zoom it (pinch, or double tap between 1x and 2x) and pan it
// while zoomed. At 1x, or when a pan reaches the image's side, horizontal drags go on to the parent ViewPager.
package parsec.appexpert.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Fits the drawable into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of baseMatrix. */
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                boolean atSide = applyMatrix(distanceX);
                if (atSide && e2.getPointerCount() == 1) {
                    allowParentIntercept(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /** The zoom over the fitted image (1: fitted). */
    public float getScale() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            allowParentIntercept(getScale() <= 1f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void allowParentIntercept(boolean allow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix(0);
    }

    private void resetZoom() {
        if (zoomMatrix == null) {
            return; // ImageView's constructor sets an android:src drawable before these fields exist
        }
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        zoomMatrix.reset();
        baseMatrix.reset();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix(0);
    }

    /**
     * Keeps the zoomed image over the view (centred where it is smaller than the view) and shows it. Returns true
     * when a pan of distanceX (its scroll distance) has run into the image's left or right side.
     */
    private boolean applyMatrix(float distanceX) {
        boolean atSide = false;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
                atSide = true;
            } else if (rect.left > 0) {
                dx = -rect.left;
                atSide = distanceX < 0;
            } else if (rect.right < width) {
                dx = width - rect.right;
                atSide = distanceX > 0;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
        return atSide;
    }
}
