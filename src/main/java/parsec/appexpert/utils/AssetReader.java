/*
 * Reads a whole file from the app's assets into a String, line by line, and returns an empty
 * string when the asset cannot be opened.
 */
package parsec.appexpert.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {

	public static String readAsset(Context context, String fileName) {
		// Declared outside the try so that finally can close it on every path, including the early
		// returns from the catch blocks.
		InputStream stream = null;
		String content = "";

		try {
			StringBuffer buf = new StringBuffer();
			stream = context.getAssets().open(fileName);
			// readStream handles its own read errors, so a failure partway through returns the
			// lines read so far rather than an empty string.
			readStream(stream, buf);
			content = buf.toString();

		} catch (FileNotFoundException e) {
			AppUtils2.logDebug("readAsset from asset failed1");
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			AppUtils2.logDebug("readAsset from asset failed2");
			e.printStackTrace();
			return "";
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return content;
	}

	private static void readStream(InputStream in, StringBuffer out) {
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;

		try {
			if (in == null)
				return;
			if (in != null) {
				inputStreamReader = new InputStreamReader(in);
				reader = new BufferedReader(inputStreamReader);
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine strips \n, \r or \r\n, and each line gets a single \n back. Line
					// endings therefore become \n, and a final newline is added even if the file
					// lacked one, so "a\r\nb" becomes "a\nb\n".
					out.append(line + "\n");
				}
				reader.close();
				inputStreamReader.close();
			}
		} catch (FileNotFoundException e) {
			AppUtils2.logDebug("readStream failed1");
			e.printStackTrace();
			return;
		} catch (IOException e) {
			AppUtils2.logDebug("readStream failed2");
			e.printStackTrace();
			return;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
