/*
 * Image view that, on each frame change, scales its drawable uniformly so it covers the padded
 * area on both axes, anchored at the top-left corner because the matrix gets no translation.
 */
package parsec.appexpert.utils.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
    /**
     * Every constructor switches to MATRIX scale type, since the matrix set in setFrame only takes
     * effect in that mode.
     */
    public CustomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        try {
            Matrix matrix = getImageMatrix();
            int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            int drawableWidth = getDrawable().getIntrinsicWidth();
            int drawableHeight = getDrawable().getIntrinsicHeight();
            // scale so the drawable fills the view on both axes
            float scaleFactor;
            // Picks the larger of the two axis scales by comparing cross-products, which avoids a
            // division. A 200x100 drawable in a 100x100 area gives 20000 > 10000, so the scale is
            // 100/100 = 1 and the width overflows to 200.
            if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
                scaleFactor = (float) viewHeight / drawableHeight;
            } else {
                scaleFactor = (float) viewWidth / drawableWidth;
            }
            matrix.setScale(scaleFactor, scaleFactor);
            setImageMatrix(matrix);
        } catch (Exception e) {
            // no drawable yet: keep the current matrix
        }
        // Sizes come from the last measure, not from the l, t, r, b frame passed in.
        return super.setFrame(l, t, r, b);
    }
}
