package parsec.appexpert.fragment.jiajia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import parsec.appexpert.model.Photo;
import parsec.appexpert.task.CallbackTask;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ViewFactory;

/**
 * Draws the text of ColorfulFragment on the effect's picture and saves it as a PNG; the result is
 * the file path. Params: the text, the effect (Photo, may be null for a plain white picture).
 */
final class ColorfulDrawTask extends CallbackTask
{
	/** The picture is at least this wide, so the text stays readable on small effect images. */
	private static final int MIN_WIDTH = 480;

	private final Context context;

	ColorfulDrawTask(Context context, TaskListener listener)
	{
		super(listener);
		this.context = context;
	}

	/**
	 * The effect's bundled drawable when its thumbnail names one, else its picture from url
	 * (downloaded once to the jiajia image folder), else null.
	 */
	private Bitmap loadEffect(Photo effect) throws Exception
	{
		if (effect == null)
			return null;
		Integer resId = ViewFactory.getDrawableResId(effect.thumbnail);
		if (resId != null && resId > 0)
			return BitmapFactory.decodeResource(context.getResources(), resId);
		if (TextUtils.isEmpty(effect.url))
			return null;
		File file = new File(AppUtils2.getImageFilePath(effect.url));
		if (!file.exists() || file.length() == 0)
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(effect.url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(40000);
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			boolean complete = false;
			try
			{
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
				complete = true;
			} finally
			{
				out.close();
				in.close();
				conn.disconnect();
				if (!complete)
					file.delete();
			}
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	@Override
	protected final Boolean runInBackground(Object... params)
	{
		try
		{
			String text = (String) params[0];
			Photo effect = (Photo) params[1];

			Bitmap background = loadEffect(effect);
			int width = MIN_WIDTH;
			int height = MIN_WIDTH / 2;
			if (background != null)
			{
				// Scaled to at least MIN_WIDTH wide, keeping its proportions.
				float scale = Math.max(1f, (float) MIN_WIDTH / background.getWidth());
				width = Math.round(background.getWidth() * scale);
				height = Math.round(background.getHeight() * scale);
			}

			TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
			paint.setTextSize(width / 12f);
			paint.setColor(background != null ? Color.WHITE : Color.BLACK);
			if (background != null)
				paint.setShadowLayer(3f, 1f, 1f, Color.BLACK);
			int padding = width / 16;
			StaticLayout layout = new StaticLayout(text, paint, width - 2 * padding,
					Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, false);
			// Long text makes the picture taller instead of being cut.
			height = Math.max(height, layout.getHeight() + 2 * padding);

			Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);
			if (background != null)
				canvas.drawBitmap(Bitmap.createScaledBitmap(background, width, height, true), 0, 0, null);
			else
				canvas.drawColor(Color.WHITE);
			canvas.translate(padding, (height - layout.getHeight()) / 2f);
			layout.draw(canvas);

			String path = AppUtils2.getImageFilePath(text + (effect != null ? effect.id : "")
					+ System.currentTimeMillis()) + ".png";
			FileOutputStream out = new FileOutputStream(path);
			try
			{
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally
			{
				out.close();
			}
			result = path;
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			error = e;
			return false;
		}
	}
}
