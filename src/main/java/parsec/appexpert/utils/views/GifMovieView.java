/*
 * Plays an animated image file as a looping Movie, with the path taken from the first attribute of
 * StyleableIds.attrsTertiary. The constructors read that path and call loadMovie, which reads the
 * whole file into memory and decodes it. onDraw then picks the frame from elapsed uptime and
 * invalidates itself so frames keep coming. onMeasure sizes the view to the movie, or to 100x100
 * when none was decoded; without a movie, onDraw decodes bitmapPath at reduced size and sets it as
 * the background.
 */
package parsec.appexpert.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import parsec.appexpert.StyleableIds;
import parsec.appexpert.utils.LogUtils;

public class GifMovieView extends View {
    private String bitmapPath;
    private Context context;
    private String gifPath;
    private Movie movie;
    private long movieStart;
    private float movieHeight = 100.0f;
    private float movieWidth = 100.0f;

    /**
     * No attributes here, so gifPath stays null and loadMovie loads nothing.
     */
    public GifMovieView(Context context) {
        super(context);
        this.context = context;
        loadMovie();
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        loadMovie();
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        loadMovie();
    }

    /**
     * Returns null instead of throwing when the file cannot be opened.
     */
    private static InputStream openFile(String path) {
        try {
            return new FileInputStream(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads 1024-byte chunks until the stream ends; on a read error it returns whatever has
     * arrived so far.
     */
    private static byte[] readStream(InputStream is) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        while (true) {
            try {
                int readBytes = is.read(buffer);
                if (readBytes < 0) {
                    return bytes.toByteArray();
                }
                bytes.write(buffer, 0, readBytes);
            } catch (IOException e) {
                return bytes.toByteArray();
            }
        }
    }

    private void loadMovie() {
        LogUtils.logDebug("GifMovieView", (CharSequence) String.format("gif is %s", new Object[]{this.gifPath}));
        // An empty or null path leaves movie null and requests no layout.
        if (!TextUtils.isEmpty(this.gifPath)) {
            InputStream stream = openFile(this.gifPath);
            if (stream != null) {
                byte[] buffer = readStream(stream);
                // If decoding fails and movie stays null, onDraw falls back to the bitmap.
                this.movie = Movie.decodeByteArray(buffer, 0, buffer.length);
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
            // Runs even when the file could not be opened, so the view measures itself again
            // either way.
            requestLayout();
            invalidate();
        }
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.attrsTertiary, 0, 0);
            String path = a.getString(0);
            if (!TextUtils.isEmpty(path)) {
                this.gifPath = path;
            }
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0);
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // The first drawn frame sets the start time, so playback begins when the view first draws
        // rather than when it loads.
        if (this.movieStart == 0) {
            this.movieStart = now;
        }
        if (this.movie != null) {
            long duration = this.movie.duration();
            // A zero duration becomes 1000 ms so the modulo below never divides by zero. With a
            // duration of 2000 and 4500 ms elapsed, the frame at 500 ms is shown.
            if (duration == 0) {
                duration = 1000;
            }
            int progress = (int) ((now - this.movieStart) % duration);
            this.movie.setTime(progress);
            // Aligns the movie's bottom-right corner with the view's; since onMeasure sizes the
            // view to the movie, this is normally the origin.
            this.movie.draw(canvas, ((float) getWidth()) - ((float) this.movie.width()), ((float) getHeight()) - ((float) this.movie.height()));
            // Requesting another draw on each frame keeps the animation running while the view
            // draws.
            invalidate();
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize 2 halves each dimension, so the decoded bitmap uses about a quarter of the
        // memory.
        opts.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(this.bitmapPath, opts);
        BitmapDrawable d = new BitmapDrawable(this.context.getResources(), bitmap);
        // setBackground exists only from API 16, so older systems use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(d);
        } else {
            setBackground(d);
        }
        if (bitmap != null) {
            bitmap.isRecycled();
        }
        System.gc();
    }

    /**
     * Ignores the parent's measure specs and reports the movie's own size, or 100x100 when no
     * movie was decoded.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.movie != null) {
            this.movieWidth = (float) this.movie.width();
            this.movieHeight = (float) this.movie.height();
        }
        setMeasuredDimension((int) this.movieWidth, (int) this.movieHeight);
    }
}
