/*
 * Handles a drag of one vertical edge. That edge is moved to the pointer first. Then top and
 * bottom are spread or pulled in equally about their midpoint, so the height becomes the new width
 * divided by the target aspect ratio. Finally either one is corrected when its check against the
 * image rect holds.
 */
package com.edmodo.cropper.cropwindow.b;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.a.a_2;

/**
 * Specialty handler for a vertical edge.
 */
final class f extends d {

    private a_2 d;

    f(a_2 edge) {
        // The horizontal slot is null, so the inherited four-argument update skips it.
        super(null, edge);
        d = edge;
    }

    @Override
    final void a(float currentX,
                 float currentY,
                 float targetAspectRatio,
                 Rect imageRect,
                 final float snapRadius) {
        // Must run first, because the width read below depends on where this edge lands.
        d.a(currentX, currentY, imageRect, snapRadius, targetAspectRatio);

        final float left = a_2.LEFT.a();
        final float top = a_2.TOP.a();
        final float right = a_2.RIGHT.a();
        final float bottom = a_2.BOTTOM.a();
        final float currentWidth = right - left;
        final float currentHeight = bottom - top;
        final float targetHeight = currentWidth / targetAspectRatio;

        // Expand or shrink the vertical sides symmetrically against
        // the center line, while keeping the height the same as the
        // target height.
        final float dh = (targetHeight - currentHeight) / 2;
        // Example: width 150, ratio 1.5 and height 80 give a target of 100 and dh of 10, so top
        // moves up by 10 and bottom down by 10.
        a_2.TOP.a(top - dh);
        a_2.BOTTOM.a(bottom + dh);

        if (a_2.TOP.a(imageRect, snapRadius) && !d.a(a_2.TOP, imageRect, targetAspectRatio)) {
            final float offset = a_2.TOP.a(imageRect);
            a_2.BOTTOM.b(-offset);
            d.c(targetAspectRatio);
        }

        if (a_2.BOTTOM.a(imageRect, snapRadius) && !d.a(a_2.BOTTOM, imageRect, targetAspectRatio)) {
            final float offset = a_2.BOTTOM.a(imageRect);
            a_2.TOP.b(-offset);
            d.c(targetAspectRatio);
        }
    }
}
