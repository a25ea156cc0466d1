/*
 * Layout params for radio group children that fall back to wrap content (-2) when no width or
 * height attribute is given; the no-argument constructor uses the same default.
 */
package parsec.appexpert.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomRadioGroup$LayoutParams extends LinearLayout.LayoutParams {
    public CustomRadioGroup$LayoutParams() {
        super(-2, -2);
    }

    public CustomRadioGroup$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    /**
     * Reads each dimension only if its attribute is present, so a child without layout_width or
     * layout_height still gets wrap content instead of a missing size.
     */
    @Override
    protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
        if (a.hasValue(widthAttr)) {
            this.width = a.getLayoutDimension(widthAttr, "layout_width");
        } else {
            this.width = -2;
        }
        if (a.hasValue(heightAttr)) {
            this.height = a.getLayoutDimension(heightAttr, "layout_height");
        } else {
            this.height = -2;
        }
    }
}
