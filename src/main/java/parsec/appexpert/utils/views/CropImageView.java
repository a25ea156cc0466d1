/*
 * Lays crop highlights over a zoomable image and lets touches pick, move and resize them. Each
 * CropHighlight keeps its own copy of the image matrix, and onTranslate and onZoom keep those
 * copies in step with pans and zooms so the overlays stay pinned to the image. Touch handling has
 * two modes, set by cropState.visible. While it is true, a touch only moves focus between
 * highlights, and lifting the finger commits the focused one to cropState.holder and hides the
 * rest. Once it is false, a down event grabs a highlight, move events drag or grow its cropRect in
 * image units, and up zooms and pans to fit it.
 */
package parsec.appexpert.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import parsec.appexpert.AppConfig;
import parsec.appexpert.utils.ViewState;

public class CropImageView extends ImageViewTouchBase {
    /**
     * Hit code saved on down and read on every move to choose between moving the crop and growing
     * one of its edges.
     */
    int dragHandle;
    /**
     * Raw list of CropHighlight objects; every loop casts its elements, so nothing else may be
     * stored in it.
     */
    public ArrayList highlights;
    /**
     * Last touch position in view pixels; each move event measures its delta from here and then
     * overwrites it, so deltas never pile up.
     */
    float touchX;
    float touchY;
    private ViewState cropState = new ViewState();
    /**
     * Highlight being dragged between a down and an up; null when the finger is up or the touch
     * missed every highlight, and move events do nothing while it is null.
     */
    CropHighlight selectedHighlight;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlights = new ArrayList();
        selectedHighlight = null;
    }

    /**
     * Gives focus by hit test; clearing every highlight first means at most one is focused
     * afterwards, and none if the point misses them all.
     */
    private void selectHighlight(MotionEvent e) {
        CropHighlight cropHighlight;
        for (int i = 0; i < highlights.size(); i++) {
            cropHighlight = (CropHighlight) highlights.get(i);
            cropHighlight.focused = false;
            cropHighlight.invalidate();
        }
        // focus only the first highlight under the touch point
        for (int i = 0; i < highlights.size(); i++) {
            cropHighlight = (CropHighlight) highlights.get(i);
            if (cropHighlight.getHit(e.getX(), e.getY()) == 1) {
                continue;
            }
            if (!cropHighlight.focused) {
                cropHighlight.focused = true;
                cropHighlight.invalidate();
            }
            break;
        }
        // Redraws the whole view because the focus shade in onDraw covers everything outside the
        // focused highlight.
        invalidate();
    }

    /**
     * Pans by the amount the highlight's drawRect sticks out of the view's bounds, preferring the
     * left and top overhang when both sides overhang. With getLeft() 0 and drawRect.left -30,
     * deltaX is 30 and the image pans 30 pixels right; with the left inside but drawRect.right 500
     * against getRight() 480, deltaX falls back to -20.
     */
    private void keepInView(CropHighlight hl) {
        Rect highlightBounds = hl.drawRect;
        int deltaX = Math.max(0, getLeft() - highlightBounds.left);
        int deltaX2 = Math.min(0, getRight() - highlightBounds.right);
        int deltaY = Math.max(0, getTop() - highlightBounds.top);
        int deltaY2 = Math.min(0, getBottom() - highlightBounds.bottom);
        if (deltaX == 0) {
            deltaX = deltaX2;
        }
        if (deltaY == 0) {
            deltaY = deltaY2;
        }
        // Skips the pan when no correction is needed.
        if (!(deltaX == 0 && deltaY == 0)) {
            panBy(deltaX, deltaY);
        }
    }

    /**
     * Zooms so the highlight fills about 60% of the view on its tighter axis, but never below
     * scale 1. At scale 1, with a 1000x800 view and a 200x200 drawRect, the width gives 5*0.6=3
     * and the height 4*0.6=2.4, so the target is 2.4.
     */
    private void fitHighlight(CropHighlight hl) {
        Rect highlightBounds = hl.drawRect;
        float size = Math.max(1.0f,
                Math.min((((float) getWidth()) / ((float) highlightBounds.width())) * 0.6f, (((float) getHeight()) / ((float) highlightBounds.height())) * 0.6f) * getScale());
        // Zooms only when the target differs from the current scale by more than 10% of the
        // target, so small drags don't make the image jump.
        if (Math.abs(size - getScale()) / size > 0.1d) {
            // The zoom centre is the crop centre in image coordinates, mapped to view coordinates
            // through the image matrix.
            float[] coords = new float[]{hl.cropRect.centerX(), hl.cropRect.centerY()};
            getImageMatrix().mapPoints(coords);
            zoomTo(size, coords[0], coords[1]);
        }
        // Runs even when no zoom happened, so a highlight pushed off screen is still panned back.
        keepInView(hl);
    }

    /**
     * Adds the pan delta to each highlight matrix so the overlays move with the image.
     */
    @Override
    protected final void onTranslate(float deltaX, float deltaY) {
        super.onTranslate(deltaX, deltaY);
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hl = (CropHighlight) highlights.get(i);
            hl.matrix.postTranslate(deltaX, deltaY);
            hl.invalidate();
        }
    }

    /**
     * After a zoom the image matrix is copied into each highlight matrix, so overlay and image
     * share one transform.
     */
    @Override
    protected final void onZoom(float scale, float centerX, float centerY) {
        super.onZoom(scale, centerX, centerY);
        Iterator it = highlights.iterator();
        while (it.hasNext()) {
            CropHighlight hl = (CropHighlight) it.next();
            hl.matrix.set(getImageMatrix());
            hl.invalidate();
        }
    }

    /**
     * Draws each visible highlight over the image. A focused one shades the view's whole drawing
     * rect except the highlight shape, by clipping out a circle or rectangle path, and then
     * outlines that shape; an unfocused one gets only a rectangle outline.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hl = (CropHighlight) highlights.get(i);
            if (!hl.hidden) {
                canvas.save();
                Path path = new Path();
                if (hl.focused) {
                    Rect r = new Rect();
                    hl.view.getDrawingRect(r);
                    // Circle mode uses the drawRect width as the diameter, centred in the rect, so
                    // the circle ignores the rect's height.
                    if (hl.circle) {
                        float width = (float) hl.drawRect.width();
                        float height = (float) hl.drawRect.height();
                        path.addCircle(((float) hl.drawRect.left) + (width / 2.0f), ((float) hl.drawRect.top) + (height / 2.0f), width / 2.0f, Path.Direction.CW);
                        hl.outlinePaint.setColor(-1112874);
                    } else {
                        path.addRect(new RectF(hl.drawRect), Path.Direction.CW);
                        hl.outlinePaint.setColor(-30208);
                        hl.outlinePaint.setColor(0);
                        // The frame is drawn one pixel outside the rect on each side, so it sits
                        // just outside the crop area.
                        hl.frameDrawable.setBounds(hl.drawRect.left - 1, hl.drawRect.top - 1, hl.drawRect.right + 1, hl.drawRect.bottom + 1);
                        hl.frameDrawable.draw(canvas);
                    }
                    // DIFFERENCE removes the highlight shape from the clip, so the shade drawn
                    // next leaves the crop area unshaded.
                    canvas.clipPath(path, Region.Op.DIFFERENCE);
                    canvas.drawRect(r, hl.focused ? hl.focusPaint : hl.noFocusPaint);
                    // Restores before the outline so the outline itself is not clipped away.
                    canvas.restore();
                    canvas.drawPath(path, hl.outlinePaint);
                } else {
                    hl.outlinePaint.setColor(-16777216);
                    canvas.drawRect(hl.drawRect, hl.outlinePaint);
                }
                if (AppConfig.debugEnabled) {
                    // Crop size in image units, rounded, so a 199.6 by 120.2 cropRect prints as
                    // 200X120; the text is centred horizontally at an eighth of the view's height.
                    String message = Math.round(hl.cropRect.width()) + "X" + Math.round(hl.cropRect.height());
                    canvas.drawText(message, (((float) hl.view.getWidth()) - hl.textPaint.measureText(message)) / 2.0f, ((float) ((hl.view.getHeight() * 1) / 8)), hl.textPaint);
                }
            }
        }
    }

    /**
     * Layout can change the image matrix, so each highlight's matrix is synced again and a focused
     * one is refitted; nothing happens while ImageHolder.image is null.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (ImageHolder.image != null) {
            Iterator it = highlights.iterator();
            while (it.hasNext()) {
                CropHighlight hl = (CropHighlight) it.next();
                hl.matrix.set(getImageMatrix());
                hl.invalidate();
                if (hl.focused) {
                    fitHighlight(hl);
                }
            }
        }
    }

    /**
     * Returning false while cropState.selected is set leaves every touch unconsumed. Actions 0, 1
     * and 2 are MotionEvent's down, up and move.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropState.selected) {
            return false;
        }
        CropHighlight cropHighlight;
        int i;
        switch (event.getAction()) {
            case 0:
                if (cropState.visible) {
                    selectHighlight(event);
                    break;
                }
                // Grabs the first highlight hit, in list order; a touch that misses them all
                // leaves selectedHighlight null, so later moves are ignored.
                for (i = 0; i < highlights.size(); i++) {
                    cropHighlight = (CropHighlight) highlights.get(i);
                    // 1 means the touch missed the highlight, 32 means it hit the inside
                    int hit = cropHighlight.getHit(event.getX(), event.getY());
                    if (hit != 1) {
                        dragHandle = hit;
                        selectedHighlight = cropHighlight;
                        touchX = event.getX();
                        touchY = event.getY();
                        // A touch inside moves the crop, and a touch on an edge resizes it.
                        selectedHighlight.setMode(hit == 32 ? DragMode.Move : DragMode.Grow);
                        break;
                    }
                }
                break;
            case 1:
                // Commits the focused highlight: the others are hidden, it is fitted to the view
                // and selection mode ends. Returning here skips the center() call after the
                // switch.
                if (cropState.visible) {
                    for (i = 0; i < highlights.size(); i++) {
                        cropHighlight = (CropHighlight) highlights.get(i);
                        if (cropHighlight.focused) {
                            cropState.holder = cropHighlight;
                            for (int j = 0; j < highlights.size(); j++) {
                                if (j != i) {
                                    ((CropHighlight) highlights.get(j)).hidden = true;
                                }
                            }
                            fitHighlight(cropHighlight);
                            cropState.visible = false;
                            return true;
                        }
                    }
                } else if (selectedHighlight != null) {
                    // Ending a drag fits the view to the changed highlight and puts it back in
                    // DragMode.None.
                    fitHighlight(selectedHighlight);
                    selectedHighlight.setMode(DragMode.None);
                }
                // Also reached when an up in selection mode finds no focused highlight, so
                // selection mode stays on.
                selectedHighlight = null;
                break;
            case 2:
                if (cropState.visible) {
                    selectHighlight(event);
                } else if (selectedHighlight != null) {
                    CropHighlight dragged = selectedHighlight;
                    int handle = dragHandle;
                    // Deltas are in view pixels since the last event.
                    float deltaX = event.getX() - touchX;
                    float deltaY = event.getY() - touchY;
                    Rect rect = dragged.computeLayout();
                    // Each delta is scaled from view pixels to image units by the cropRect size
                    // over the on-screen rect size: with a 400-unit crop shown 200 pixels wide, a
                    // 10-pixel drag moves the crop 20 units. deltaX is reused to hold the vertical
                    // offset.
                    if (handle == 32) {
                        float deltaX2 = deltaX * (dragged.cropRect.width() / ((float) rect.width()));
                        deltaX = deltaY * (dragged.cropRect.height() / ((float) rect.height()));
                        Rect dirty = new Rect(dragged.drawRect);
                        dragged.cropRect.offset(deltaX2, deltaX);
                        // The two offsets push the crop back inside imageRect, first past the left
                        // and top edges, then past the right and bottom edges, so a move never
                        // leaves the image.
                        dragged.cropRect.offset(Math.max(0.0f, dragged.imageRect.left - dragged.cropRect.left), Math.max(0.0f, dragged.imageRect.top - dragged.cropRect.top));
                        dragged.cropRect.offset(Math.min(0.0f, dragged.imageRect.right - dragged.cropRect.right), Math.min(0.0f, dragged.imageRect.bottom - dragged.cropRect.bottom));
                        dragged.drawRect = dragged.computeLayout();
                        dirty.union(dragged.drawRect);
                        // The dirty area covers the old and new positions, widened by 10 pixels on
                        // each side, so marks drawn just outside the rect are repainted too.
                        dirty.inset(-10, -10);
                        dragged.view.invalidate(dirty);
                    } else if (handle != 1) {
                        // edge bits: 2/4 horizontal, 8/16 vertical
                        if ((handle & 24) == 0) {
                            deltaY = 0.0f;
                        }
                        if ((handle & 6) == 0) {
                            deltaX = 0.0f;
                        }
                        // Converted to image units the same way as in the move case.
                        deltaX *= dragged.cropRect.width() / ((float) rect.width());
                        deltaY *= dragged.cropRect.height() / ((float) rect.height());
                        // Dragging a left (2) or top (8) edge outward gives a negative delta, so
                        // its sign is flipped to make outward mean growth on both sides.
                        float dx = deltaX * ((handle & 2) != 0 ? -1.0f : 1.0f);
                        float dy = deltaY * ((handle & 8) != 0 ? -1.0f : 1.0f);
                        // Keeps the aspect ratio by deriving the other axis from whichever delta
                        // is non-zero, horizontal first.
                        if (dragged.maintainAspectRatio) {
                            if (dx != 0.0f) {
                                dy = dx / dragged.aspectRatio;
                            } else if (dy != 0.0f) {
                                dx = dragged.aspectRatio * dy;
                            }
                        }
                        RectF dragRect = new RectF(dragged.cropRect);
                        // inset grows the rect by dx on both sides, so the width gains 2*dx; this
                        // caps it at the image width. With imageRect 1000 wide, a crop 900 wide
                        // and dx 80, 900+160 exceeds 1000, so dx becomes 50.
                        if (dx > 0.0f && dragRect.width() + (2.0f * dx) > dragged.imageRect.width()) {
                            dx = (dragged.imageRect.width() - dragRect.width()) / 2.0f;
                            if (dragged.maintainAspectRatio) {
                                dy = dx / dragged.aspectRatio;
                            }
                        }
                        if (dy > 0.0f && dragRect.height() + (2.0f * dy) > dragged.imageRect.height()) {
                            dy = (dragged.imageRect.height() - dragRect.height()) / 2.0f;
                            if (dragged.maintainAspectRatio) {
                                dx = dragged.aspectRatio * dy;
                            }
                        }
                        // Resizes symmetrically about the centre: a negative inset grows the rect
                        // and a positive one shrinks it.
                        dragRect.inset(-dx, -dy);
                        // Enforces a minimum width of 25 image units, growing equally on both
                        // sides; the minimum height is 25 divided by the aspect ratio when the
                        // ratio is kept.
                        if (dragRect.width() < 25.0f) {
                            dragRect.inset((-(25.0f - dragRect.width())) / 2.0f, 0.0f);
                        }
                        float minHeight = dragged.maintainAspectRatio ? 25.0f / dragged.aspectRatio : 25.0f;
                        if (dragRect.height() < minHeight) {
                            dragRect.inset(0.0f, (-(minHeight - dragRect.height())) / 2.0f);
                        }
                        // Shifts the rect back inside the image rather than clipping it, so its
                        // size is kept.
                        if (dragRect.left < dragged.imageRect.left) {
                            dragRect.offset(dragged.imageRect.left - dragRect.left, 0.0f);
                        } else if (dragRect.right > dragged.imageRect.right) {
                            dragRect.offset(-(dragRect.right - dragged.imageRect.right), 0.0f);
                        }
                        if (dragRect.top < dragged.imageRect.top) {
                            dragRect.offset(0.0f, dragged.imageRect.top - dragRect.top);
                        } else if (dragRect.bottom > dragged.imageRect.bottom) {
                            dragRect.offset(0.0f, -(dragRect.bottom - dragged.imageRect.bottom));
                        }
                        // A result smaller than minSize on either side is dropped and the crop
                        // keeps its old rect; the touch point below is still updated, so that part
                        // of the drag is lost.
                        if (dragged.minSize <= 0 || ((float) dragged.minSize) <= Math.min(dragRect.width(), dragRect.height())) {
                            dragged.cropRect.set(dragRect);
                            dragged.drawRect = dragged.computeLayout();
                            dragged.view.invalidate();
                        }
                    }
                    touchX = event.getX();
                    touchY = event.getY();
                    // Pans the view if the dragged highlight now sticks out of it.
                    keepInView(selectedHighlight);
                    break;
                }
                break;
        }
        // Up and move events always end with center(), including moves in selection mode.
        switch (event.getAction()) {
            case 1:
            case 2:
                center();
                break;
        }
        return true;
    }
}
