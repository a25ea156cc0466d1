// Stand-in for the Edmodo cropper's Edge enum, under the obfuscated name com.edmodo.cropper.cropwindow.a.a_2 that
// the handle helpers (cropwindow.b) call. Each edge holds one coordinate of the crop window, in view pixels: x for
// LEFT and RIGHT, y for TOP and BOTTOM. There is one crop window at a time, as the helpers expect.
package com.edmodo.cropper.cropwindow.a;

import android.graphics.Rect;

public enum a_2 {
    LEFT, TOP, RIGHT, BOTTOM;

    /** The crop window is never narrower or lower than this, in view pixels. */
    static final float MIN_LENGTH = 40;

    private float coordinate;

    /** This edge's coordinate. */
    public float a() {
        return coordinate;
    }

    public void a(float coordinate) {
        this.coordinate = coordinate;
    }

    /** Moves this edge by distance. */
    public void b(float distance) {
        coordinate += distance;
    }

    /**
     * Moves this edge to the dragged point (x for LEFT/RIGHT, y for TOP/BOTTOM). Within snapRadius of the image's
     * side, or past it, the edge goes onto that side; it keeps the minimum length (for a window of aspectRatio)
     * from the opposite edge.
     */
    public void a(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
        float minWidth = MIN_LENGTH * Math.max(1f, aspectRatio);
        float minHeight = MIN_LENGTH * Math.max(1f, 1f / aspectRatio);
        switch (this) {
            case LEFT:
                coordinate = Math.min(x - imageRect.left < snapRadius ? imageRect.left : x, RIGHT.coordinate - minWidth);
                break;
            case TOP:
                coordinate = Math.min(y - imageRect.top < snapRadius ? imageRect.top : y, BOTTOM.coordinate - minHeight);
                break;
            case RIGHT:
                coordinate = Math.max(imageRect.right - x < snapRadius ? imageRect.right : x, LEFT.coordinate + minWidth);
                break;
            default:
                coordinate = Math.max(imageRect.bottom - y < snapRadius ? imageRect.bottom : y, TOP.coordinate + minHeight);
                break;
        }
    }

    /** Sets this edge from the other three so that width / height equals aspectRatio. */
    public void c(float aspectRatio) {
        coordinate = fitted(this, LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate, aspectRatio);
    }

    private static float fitted(a_2 edge, float left, float top, float right, float bottom, float aspectRatio) {
        switch (edge) {
            case LEFT:
                return right - (bottom - top) * aspectRatio;
            case TOP:
                return bottom - (right - left) / aspectRatio;
            case RIGHT:
                return left + (bottom - top) * aspectRatio;
            default:
                return top + (right - left) / aspectRatio;
        }
    }

    /** True when this edge lies within margin of the image's side, or beyond it. */
    public boolean a(Rect imageRect, float margin) {
        switch (this) {
            case LEFT:
                return coordinate - imageRect.left < margin;
            case TOP:
                return coordinate - imageRect.top < margin;
            case RIGHT:
                return imageRect.right - coordinate < margin;
            default:
                return imageRect.bottom - coordinate < margin;
        }
    }

    /** Puts this edge onto the image's side; returns how far it moved (new minus old coordinate). */
    public float a(Rect imageRect) {
        float old = coordinate;
        coordinate = side(imageRect);
        return coordinate - old;
    }

    private float side(Rect imageRect) {
        switch (this) {
            case LEFT:
                return imageRect.left;
            case TOP:
                return imageRect.top;
            case RIGHT:
                return imageRect.right;
            default:
                return imageRect.bottom;
        }
    }

    /**
     * Whether the window would leave the image if edge were put onto the image's side, its opposite edge moved
     * back by the same distance, and this edge then set for aspectRatio (the helpers' next steps).
     */
    public boolean a(a_2 edge, Rect imageRect, float aspectRatio) {
        float[] c = {LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate};
        float offset = edge.side(imageRect) - c[edge.ordinal()];
        c[edge.ordinal()] += offset;
        c[(edge.ordinal() + 2) % 4] -= offset; // the opposite edge: LEFT, TOP, RIGHT, BOTTOM go round
        c[ordinal()] = fitted(this, c[0], c[1], c[2], c[3], aspectRatio);
        return c[0] < imageRect.left || c[1] < imageRect.top || c[2] > imageRect.right || c[3] > imageRect.bottom;
    }
}
