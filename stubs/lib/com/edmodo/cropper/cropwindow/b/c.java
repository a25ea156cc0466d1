// Part of the stand-in for the Edmodo cropper (com.edmodo.cropper): the helper for the crop window's middle, beside
// the app's corner and side helpers (b, e, f, on d) in this package. It moves the whole window so that
// its centre follows the drag, kept inside the image at its size.
package com.edmodo.cropper.cropwindow.b;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.a.a_2;

final class c extends d {

    c() {
        super(null, null);
    }

    @Override
    void a(float x, float y, Rect imageRect, float snapRadius) {
        a(x, y, 1f, imageRect, snapRadius);
    }

    @Override
    void a(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        float dx = x - (a_2.LEFT.a() + a_2.RIGHT.a()) / 2;
        float dy = y - (a_2.TOP.a() + a_2.BOTTOM.a()) / 2;
        a_2.LEFT.b(dx);
        a_2.RIGHT.b(dx);
        a_2.TOP.b(dy);
        a_2.BOTTOM.b(dy);

        if (a_2.LEFT.a(imageRect, snapRadius)) {
            a_2.RIGHT.b(a_2.LEFT.a(imageRect));
        } else if (a_2.RIGHT.a(imageRect, snapRadius)) {
            a_2.LEFT.b(a_2.RIGHT.a(imageRect));
        }
        if (a_2.TOP.a(imageRect, snapRadius)) {
            a_2.BOTTOM.b(a_2.TOP.a(imageRect));
        } else if (a_2.BOTTOM.a(imageRect, snapRadius)) {
            a_2.TOP.b(a_2.BOTTOM.a(imageRect));
        }
    }
}
