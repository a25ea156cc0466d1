package parsec.appexpert.utils;

import android.graphics.Bitmap;

public final class RotatableBitmap {
    public Bitmap bitmap = null;
    public int    rotation = 0;

    /**
     * Rotations of 90, 270 and -90 swap width and height; 0 and 180 do not. Integer division
     * truncates, so 135 counts as 90.
     */
    private boolean isSideways() {
        return ( ( rotation / 90 ) % 2 != 0 );
    }

    /**
     * bitmap must already be set, or this throws.
     */
    public final int getHeight() {
        if (isSideways()) {
            return bitmap.getWidth();
        }
        return bitmap.getHeight();
    }

    public final int getWidth() {
        if (isSideways()) {
            return bitmap.getHeight();
        }
        return bitmap.getWidth();
    }
}
