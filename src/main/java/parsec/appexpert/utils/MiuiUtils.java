/*
 * Reads system build properties by running cat on /system/build.prop and parsing its output. The
 * process and its streams are always released through closeQuietly. isMiui uses the version
 * property to tell whether the device runs MIUI V5.
 */
package parsec.appexpert.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 
 * 判断当前手机是否为miui系统的工具类
 */
public final class MiuiUtils {

	static String buildPropPath = "/system/build.prop";
	static String miuiVersionKey = "ro.miui.ui.version.name=";
	static String miuiV5Tag = "V5";
	static String miuiV4Tag = "V4";

	/**
	 * Returns the text after key on the first line that starts with key and has a non-empty value.
	 * It returns null if no such line exists or the command fails.
	 */
	private static String getBuildProp(String key) {

		String foundMiuiVersionKey = null;
		Process process = null;
		BufferedReader bufferedReader = null;
		try {
			String catProp = "cat " + buildPropPath;

			process = Runtime.getRuntime().exec(catProp);
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while (null != (line = bufferedReader.readLine())) {
				if (!TextUtils.isEmpty(line) && line.startsWith(key)) {
					foundMiuiVersionKey = line.substring(key.length(), line.length());
					if (!TextUtils.isEmpty(foundMiuiVersionKey)) {
						bufferedReader.close();
						return foundMiuiVersionKey;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(bufferedReader, process);
		}
		return null;
	}

	private static void closeQuietly(BufferedReader reader, Process process) {
		try {
			if (reader != null) {
				reader.close();
			}
			if (process != null) {
				process.getOutputStream().close();
				process.getErrorStream().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// destroy runs even when closing the streams threw, so the child process is always ended.
		if (process != null) {
			process.destroy();
		}
	}

	public static boolean isMiui() {
		String miuiVersion = getBuildProp(miuiVersionKey);
		// Only an exact match with V5 counts, so any other version value gives false.
		if (!TextUtils.isEmpty(miuiVersion) && miuiVersion.equals(miuiV5Tag)) {
			return true;
		} else {
			return false;
		}
	}
	public static StringBuilder readBuildPropFile() {
        StringBuilder fileData = new StringBuilder();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            String catProp = "cat " + buildPropPath;
            process = Runtime.getRuntime().exec(catProp);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // On failure, the builder holds the lines read so far, or nothing, and is never null.
            while (null != (line = bufferedReader.readLine())) {
                fileData.append(line).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedReader, process);
        }
        return fileData;
    }
}
