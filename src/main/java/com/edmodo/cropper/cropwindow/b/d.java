package com.edmodo.cropper.cropwindow.b;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.a.a_2;
import com.edmodo.cropper.cropwindow.a.c;

/**
 * Assists in the updating of crop window edges while a handle is dragged.
 */
abstract class d {

    a_2 a;
    a_2 b;

    c c;

    d(a_2 horizontalEdge, a_2 verticalEdge) {
        a = horizontalEdge;
        b = verticalEdge;
        c = new c(a, b);
    }

    /**
     * Updates the crop window for a drag to the given x and y coordinates.
     *
     * @param x An x coordinate in the display coordinate system
     * @param y A y coordinate in the display coordinate system
     * @param targetAspectRatio The aspect ratio to maintain
     * @param imageRect The bounding rectangle of the image being cropped
     * @param snapRadius The snap distance to a bounding edge
     */
    abstract void a(float x,
                    float y,
                    float targetAspectRatio,
                    Rect imageRect,
                    float snapRadius);

    /**
     * Updates both edges of the pair to the given point, passing an
     * aspect ratio of 1.
     */
    void a(float x, float y, Rect imageRect, float snapRadius) {

        c pair = this.c;

        a_2 first = pair.a;
        a_2 second = pair.b;

        if (first != null) first.a(x, y, imageRect, snapRadius, 1.0F);
        if (second != null) second.a(x, y, imageRect, snapRadius, 1.0F);
    }

}
