// Part of the stand-in for the Edmodo cropper (com.edmodo.cropper): the crop window's handles, each driven by the
// app's helpers in this package (b corner, e top/bottom side, f left/right side) or by c (the middle).
// com.edmodo.cropper.CropImageView moves the window through them.
package com.edmodo.cropper.cropwindow.b;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.a.a_2;

public enum a {
    TOP_LEFT(new b(a_2.TOP, a_2.LEFT)),
    TOP_RIGHT(new b(a_2.TOP, a_2.RIGHT)),
    BOTTOM_LEFT(new b(a_2.BOTTOM, a_2.LEFT)),
    BOTTOM_RIGHT(new b(a_2.BOTTOM, a_2.RIGHT)),
    LEFT(new f(a_2.LEFT)),
    TOP(new e(a_2.TOP)),
    RIGHT(new f(a_2.RIGHT)),
    BOTTOM(new e(a_2.BOTTOM)),
    CENTER(new c());

    private final d helper;

    a(d helper) {
        this.helper = helper;
    }

    /** Drags this handle to x, y with a free aspect ratio. */
    public void a(float x, float y, Rect imageRect, float snapRadius) {
        helper.a(x, y, imageRect, snapRadius);
    }

    /** Drags this handle to x, y keeping the window at targetAspectRatio (width / height). */
    public void a(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        helper.a(x, y, targetAspectRatio, imageRect, snapRadius);
    }
}
