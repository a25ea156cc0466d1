/*
 * Decodes, downsamples, rotates and recompresses images for use as thumbnails and uploads. The
 * decode helpers all take the same two passes: they read only the image bounds, pick a
 * power-of-two sample size with calculateInSampleSize, then decode again from a freshly opened
 * stream. JPEG output is made smaller by lowering quality step by step until it fits a byte
 * budget. If no thumbnail bytes can be produced, the app logo resource is decoded and used in
 * their place. EXIF orientation is turned into degrees, and rotateBitmap takes that value.
 */
package parsec.appexpert.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;

public class BitmapUtils {

	private static int calculateInSampleSize(int targetSize, BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        AppUtils2.logDebug(BitmapUtils.class.getSimpleName(),
        		String.format("getReduceSampleSize size=%s w=%s h=%s", targetSize, width, height));
		int scale = 1; // 默认是1表示原始大小，是2则长宽各宽高各缩小一倍。

		AppUtils2.logDebug(BitmapUtils.class.getSimpleName(),
				String.format("getReduceSampleSize scale=%s", scale));
		// The scale doubles only while both halved dimensions stay at or above targetSize, so the
		// decoded image is never smaller than targetSize on either side. With integer division, a
		// 1000x800 image and a target of 220 give scale 2: 500 and 400 pass, then 250 passes but
		// 200 fails.
		while (width / (scale) / 2 >= targetSize && height / (scale) / 2 >= targetSize) {
			scale *= 2;
			AppUtils2.logDebug(BitmapUtils.class.getSimpleName(),
					String.format("getReduceSampleSize scale=%s", scale));
		}

		return scale;
	    }
	/**
	 * The bitmap is compressed at quality 100 and then recompressed in a loop, with quality
	 * lowered by 10 after each pass, until the JPEG is at most 204800 bytes. The decrement comes
	 * after each compress, so the value returned is 10 below the quality that produced the last
	 * output. Any exception stops the loop and returns the current value.
	 */
	private static int getReduceQuality(Bitmap bitmap) {
		int quality = 100;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			AppUtils2.logDebug("BitmapUtils", String.format("getReduceQuanlity quality=%s", 100));
			while (out.toByteArray().length > 204800) {
				out.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
				quality -= 10;
				AppUtils2.logDebug("BitmapUtils", String.format("getReduceQuanlity quality=%s", quality));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return quality;
	}

    public static Bitmap decodeResource(Context context, int resourceId) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four. The 16 KB buffer is scratch space for
        // the decoder. The stream is closed in finally, even if decoding throws.
        opts.inTempStorage = new byte[16384];
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resourceId);
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        } finally {
            closeQuietly(is);
        }
        return bitmap;
    }

    /** Closes a stream that was only read; a failure to close is printed. */
    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * orientation is a rotation in degrees, as returned by getExifRotation, and it is applied
     * around the image centre. When a new bitmap is created, the source is recycled, so callers
     * must use only the returned bitmap. On OutOfMemoryError the unrotated source comes back still
     * usable.
     */
    public static Bitmap rotateBitmap(Bitmap srcBitmap, int orientation) {
        if (orientation == 0 || srcBitmap == null) {
            return srcBitmap;
        }
        Matrix matrix = new Matrix();
        
        matrix.setRotate(orientation, srcBitmap.getWidth() / 2.0f, srcBitmap.getHeight() / 2.0f);
        Bitmap destBitmap = null;
        try {
            destBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            if (srcBitmap != destBitmap) {
                srcBitmap.recycle();
                srcBitmap = destBitmap;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            
        }
        return srcBitmap;
    }
	/**
	 * The image is decoded at no less than 220 pixels per side, then scaled so that its longer
	 * side becomes 220. Any failure is printed and the method returns null.
	 */
	public static Bitmap decodeScaledFile(File source) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(source);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inTempStorage = new byte[16384];
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inPurgeable = false;
			opts.inInputShareable = false;

			opts.inJustDecodeBounds = true;
			// This pass only fills outWidth and outHeight and consumes the stream, which is why a
			// second FileInputStream is opened for the real decode.
			android.graphics.BitmapFactory.decodeStream(fis, null, opts);

			int originalSize = 220;

			opts.inSampleSize = calculateInSampleSize(originalSize, opts);
			opts.inJustDecodeBounds = false;
			FileInputStream isNew = new FileInputStream(source);
			Bitmap originalBit;
			try {
				originalBit = BitmapFactory.decodeStream(isNew, null, opts);
			} finally {
				closeQuietly(isNew);
			}
			if (originalBit != null) {
				AppUtils2.logDebug("BitmapUtils", String.format("decodeFile width=%s,height=%s", originalBit.getWidth(),
						originalBit.getHeight()));
				double scaleY = 220;
				double scaleX = 220;
				// The longer side is set to 220 and the other side keeps the aspect ratio. A
				// 500x400 bitmap becomes 220x176, and a 300x600 one becomes 110x220. Smaller
				// images are scaled up the same way, so 100x50 becomes 220x110.
				if (originalBit.getWidth() > originalBit.getHeight()) {
					scaleY = scaleX / originalBit.getWidth() * originalBit.getHeight();
				} else {
					scaleX = originalBit.getWidth() * (scaleY / originalBit.getHeight());
				}
				bitmap = Bitmap.createScaledBitmap(originalBit, (int) (scaleX > 220 ? 220 : scaleX),
						(int) (scaleY > 220 ? 220 : scaleY), false);
				if (bitmap != null) {
					AppUtils2.logDebug("BitmapUtils", String.format("decodeFile createScaledBitmap width=%s,height=%s",
							bitmap.getWidth(), bitmap.getHeight()));
				} else {
					AppUtils2.logDebug("BitmapUtils", String.format("decodeFile createScaledBitmap failed"));
				}
				// createScaledBitmap may return the same object when the size is unchanged, and
				// recycling it then would destroy the result.
				if (originalBit != bitmap) {
					originalBit.recycle();
				}
			} else {
				AppUtils2.logDebug("BitmapUtils", String.format("decodeFile null"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
    /**
     * Unlike decodeScaledFile, this keeps the decoder's default pixel config and only applies the
     * power-of-two sampling, so each side ends between iconWidth and twice iconWidth when the
     * image is large enough. On an exception it returns null, after the finally block has closed
     * the first stream.
     */
    public static Bitmap decodeSampledFile(File source, int iconWidth) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
        	fis = new FileInputStream(source);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inTempStorage = new byte[16384];
            opts.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeStream(
            		fis, null, opts);

            int originalSize = iconWidth;

            opts.inSampleSize = calculateInSampleSize(originalSize, opts);
            opts.inJustDecodeBounds = false;
            FileInputStream isNew = new FileInputStream(source);
            try {
                bitmap = BitmapFactory.decodeStream(isNew, null, opts);
            } finally {
                closeQuietly(isNew);
            }
            if (bitmap != null) {
            	AppUtils2.logDebug("BitmapUtils", String.format("decodeFile width=%s,height=%s",
            			bitmap.getWidth(), bitmap.getHeight()));
            } else {
    			AppUtils2.logDebug("BitmapUtils", String.format("decodeFile null"));
    		}
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally{
        	if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
        }
        return bitmap;
    }

    /**
     * The file is written once, at the quality chosen by getReduceQuality. Any exception returns
     * false, and the stream is closed in every case.
     */
    public static boolean saveBitmapToFile(Bitmap originalBitmap, File target) {
		FileOutputStream output = null;
		try {
			int quality = getReduceQuality(originalBitmap);
			output = new FileOutputStream(target);
			originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
			output.flush();
			AppUtils2.logDebug("BitmapUtils", String.format("compressQuanlity target=%s",target.getAbsolutePath()));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
    }
    /**
	 * 
	 * 压缩缩略图
	 */
	public static byte[] compressThumbData(Bitmap originalBitmap, int thumbSize, boolean forceRecycleOriginal) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (null == originalBitmap) {
			originalBitmap = decodeResource(GlobalApplication.instance, R.drawable.icon_logo);
			forceRecycleOriginal = true;
		}
		byte[] result = null;
		try {
			int quality = 100;
			originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			AppUtils2.logDebug("BitmapUtils", String.format("readThumbDataCompress quality=%s", 100));
			// The budget here is 30720 bytes, with steps of 4. The bytes kept are those from the
			// last compress, so result always matches the quality actually used. The first pass
			// repeats quality 100 before the value begins to drop.
			while (baos.toByteArray().length > 30720) {
				baos.reset();
				originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				quality -= 4;
				AppUtils2.logDebug("BitmapUtils", String.format("readThumbDataCompress quality=%s length=%s", quality, baos.toByteArray().length));
			}
			result = baos.toByteArray();
			AppUtils2.logDebug("BitmapUtils", String.format("readThumbDataCompress result.length=%s", result.length));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// result stays null only if compression threw. The bitmap is then squared to thumbSize by
		// thumbSize and handed on, and the temporary copy is recycled afterwards.
		if (null == result) {
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, thumbSize, thumbSize, true);
			result = com.tencent.mm.sdk.platformtools.o.a(scaledBitmap);
			if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
				scaledBitmap.recycle();
			}
		}
		// When the caller passed null, the logo was decoded here, and forceRecycleOriginal was set
		// so that this bitmap is freed before returning.
		if (forceRecycleOriginal && originalBitmap != null && !originalBitmap.isRecycled()) {
			originalBitmap.recycle();
		}
		return result;
	}
	/**
	 * 读取缩略图
	 */
	public static byte[] readThumbBytes(String path) {
		byte[] result = null;
		RandomAccessFile f = null;
		try {
			File file = new File(path);
			try {
				f = new RandomAccessFile(file, "r");
				long longlength = f.length();
				// Casting to int truncates files of 2 GB or more, so a mismatch is treated as an
				// IOException and leads to the logo fallback instead of a wrong-size array.
				int length = (int) longlength;
				if (length != longlength)
					throw new IOException("File size >= 2 GB");
				byte[] data = new byte[length];
				result = data;
				f.readFully(data);
				return result;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// This is reached only after an IOException, because the success path returns inside the
		// try block once finally has closed the file.
		if (result == null) {
			Bitmap logo = decodeResource(GlobalApplication.instance, R.drawable.icon_logo);
			result = com.tencent.mm.sdk.platformtools.o.a(logo);
		}
		if (null != result) {
			AppUtils2.logDebug("BitmapUtils", String.format("readThumbDataCompress data=%s", result.length));
		}
		return result;
	}

	
	/**
	 * 
	 * Reads the image file's EXIF orientation and reports it as a rotation
	 * 
	 * @return the rotation in degrees (0 if not available)
	 */
	public static int getExifRotation(File file) {
		// Only the three pure rotation values map to degrees. Normal, flipped and transposed
		// orientations, and read failures, all give 0.
		int orientation = readExifOrientation(file);
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		default:
			return 0;
		}
	}

	static private int readExifOrientation(File file) {
		// It stays 0 when the EXIF data cannot be read. A file with no orientation tag gives
		// ORIENTATION_NORMAL instead.
		int orientation = 0;

		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		AppUtils.logMessage("got orientation " + orientation);
		return orientation;
	}

}
