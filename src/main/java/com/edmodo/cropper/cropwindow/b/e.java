/*
 * Handles a drag of one horizontal edge. That edge is moved to the pointer first. Then the left
 * and right sides are spread or pulled in equally about their midpoint, so the width becomes the
 * new height times the target aspect ratio. Finally either side is corrected when its check
 * against the image rect holds.
 */
package com.edmodo.cropper.cropwindow.b;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.a.a_2;

/**
 * Specialty handler for a horizontal edge.
 */
final class e extends d {

    /**
     * Same edge the superclass holds as a; its vertical slot stays null.
     */
    private a_2 d;

    e(a_2 edge) {
        super(edge, null);
        d = edge;
    }

    @Override
    final void a(float currentX,
                 float currentY,
                 float targetAspectRatio,
                 Rect imageRect,
                 final float snapRadius) {
        // Must run first, because the height read below depends on where this edge lands.
        d.a(currentX, currentY, imageRect, snapRadius, targetAspectRatio);
        final float left = a_2.LEFT.a();
        final float top = a_2.TOP.a();
        final float right = a_2.RIGHT.a();
        final float bottom = a_2.BOTTOM.a();
        final float currentHeight = bottom - top;
        final float currentWidth = right - left;
        final float targetWidth = currentHeight * targetAspectRatio;

        // Expand or shrink the horizontal sides symmetrically against
        // the center, while keeping the width the same as the target
        // width.
        final float dw = (targetWidth - currentWidth) / 2;
        // Example: top 0, bottom 100, ratio 1.5 and width 120 give a target of 150 and dw of 15,
        // so left moves out by 15 and right by 15.
        a_2.LEFT.a(left - dw);
        a_2.RIGHT.a(right + dw);

        if (a_2.LEFT.a(imageRect, snapRadius) && !d.a(a_2.LEFT, imageRect, targetAspectRatio)) {
            final float offset = a_2.LEFT.a(imageRect);
            a_2.RIGHT.b(-offset);
            d.c(targetAspectRatio);
        }

        if (a_2.RIGHT.a(imageRect, snapRadius) && !d.a(a_2.RIGHT, imageRect, targetAspectRatio)) {
            final float offset = a_2.RIGHT.a(imageRect);
            a_2.LEFT.b(-offset);
            d.c(targetAspectRatio);
        }
    }

}
