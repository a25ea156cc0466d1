package com.edmodo.cropper.cropwindow.b;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.a.a_2;
import com.edmodo.cropper.cropwindow.a.c;

/**
 * Specialty handler for a corner.
 */
final class b extends d {

    b(a_2 horizontalEdge, a_2 verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }

    @Override
    final void a(float currentX, float currentY,
                 float targetAspectRatio, Rect imageRect, final float snapRadius) {

        final float left = b == a_2.LEFT ? currentX : a_2.LEFT.a();

        final float top = a == a_2.TOP ? currentY : a_2.TOP.a();
        final float right = b == a_2.RIGHT ? currentX : a_2.RIGHT.a();

        final float bottom = a == a_2.BOTTOM ? currentY : a_2.BOTTOM.a();

        final float currentAspectRatio = (right - left) / (bottom - top);

        if (currentAspectRatio > targetAspectRatio) {
            c.a = b;
            c.b = a;
        } else {
            c.a = a;
            c.b = b;
        }

        c pair = c;

        a_2 movingEdge = pair.a;
        a_2 stationaryEdge = pair.b;

        movingEdge.a(currentX, currentY, imageRect, snapRadius, targetAspectRatio);
        stationaryEdge.c(targetAspectRatio);

        // If the adjusted edge ends up outside the image, bring it back in
        // and fit the moving edge to the aspect ratio instead.
        if (stationaryEdge.a(imageRect, snapRadius)) {
            stationaryEdge.a(imageRect);
            movingEdge.c(targetAspectRatio);
        }
    }

}
