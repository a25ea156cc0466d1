// Stand-in for the GIF view library the app keeps in its package (parsec.appexpert.utils.views.gifview): a View that
// plays an animated GIF file with android.graphics.Movie. setGifPath decodes the file off the UI thread, then plays
// it (fitted into the view, centred, looping) and tells the OnGifLoadedListener; release stops it. Where Movie
// cannot decode the file (a host without Movie's decoder), the GIF's first frame is shown still.
package parsec.appexpert.utils.views.gifview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Movie movie;
    /** The first frame, shown when Movie could not decode the file. */
    private Bitmap still;
    private long movieStart;
    /** Counts setGifPath and release calls, so a decode that finishes after a newer call is dropped. */
    private int generation;
    private OnGifLoadedListener listener;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the view for playing: Movie draws only on a software layer. */
    public void prepare() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnGifLoadedListener(OnGifLoadedListener listener) {
        this.listener = listener;
    }

    /** Decodes the GIF file at path in the background and plays it once decoded. */
    public void setGifPath(final String path) {
        final int loading = ++generation;
        new Thread("GifView") {
            @Override
            public void run() {
                byte[] bytes = read(path);
                Movie decoded = bytes == null ? null : Movie.decodeByteArray(bytes, 0, bytes.length);
                if (decoded != null && (decoded.width() <= 0 || decoded.height() <= 0)) {
                    decoded = null;
                }
                final Movie decodedMovie = decoded;
                final Bitmap decodedStill = bytes == null || decoded != null
                        ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loading != generation || (decodedMovie == null && decodedStill == null)) {
                            return;
                        }
                        movie = decodedMovie;
                        still = decodedStill;
                        movieStart = 0;
                        requestLayout();
                        invalidate();
                        if (listener != null) {
                            listener.onGifLoaded();
                        }
                    }
                });
            }
        }.start();
    }

    private static byte[] read(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Stops playing and lets go of the decoded GIF (and of a decode still running). */
    public void release() {
        generation++;
        movie = null;
        still = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight()
                + (movie != null ? movie.width() : still != null ? still.getWidth() : 0);
        int height = getPaddingTop() + getPaddingBottom()
                + (movie != null ? movie.height() : still != null ? still.getHeight() : 0);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Movie shown = movie;
        Bitmap frame = still;
        if (shown == null && frame == null) {
            return;
        }
        int frameWidth = shown != null ? shown.width() : frame.getWidth();
        int frameHeight = shown != null ? shown.height() : frame.getHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min((float) width / frameWidth, (float) height / frameHeight);
        canvas.save();
        canvas.translate(getPaddingLeft() + (width - frameWidth * scale) / 2,
                getPaddingTop() + (height - frameHeight * scale) / 2);
        canvas.scale(scale, scale);
        if (shown != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = shown.duration() > 0 ? shown.duration() : 1000;
            shown.setTime((int) ((now - movieStart) % duration));
            shown.draw(canvas, 0, 0);
            postInvalidateOnAnimation();
        } else {
            canvas.drawBitmap(frame, 0, 0, null);
        }
        canvas.restore();
    }
}
