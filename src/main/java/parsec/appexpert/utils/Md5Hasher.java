package parsec.appexpert.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 HASH
 */
public final class Md5Hasher {

	private static Md5Hasher instance = null;
	
	private char[] hexChars = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', 
										  '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	private Md5Hasher() {

	}

	/**
	 * Returns a 32-character lowercase hex string, or null if the digest or the read fails.
	 * Reading stops at the first read that returns 0 or less.
	 */
	private String digestStream(InputStream inputStream) {
		BufferedInputStream bis = null;
		final byte[] buffer = new byte[1024];
		String hexDigest = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			bis = new BufferedInputStream(inputStream);
			int r;
			while ((r = bis.read(buffer)) > 0) {
				digest.update(buffer, 0, r);
			}
			bis.close();
			hexDigest = toHex(digest.digest());
		} catch (Exception e) {
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (Exception ie) {
				ie.printStackTrace();
			}
			e.printStackTrace();
		}

		return hexDigest;
	}
	
	/**
	 * Each byte gives two characters, high nibble first; for example, 0x3c gives "3c". Masking
	 * keeps negative bytes from sign-extending into the index.
	 */
	private String toHex(byte[] data) {

		StringBuilder hexResult = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			hexResult.append(hexChars[(data[i] & 0xf0) >>> 4]);
			hexResult.append(hexChars[data[i] & 0x0f]);
		}

		return hexResult.toString();
	}
	
	/**
	 * Builds a new instance on every call.
	 */
	public static Md5Hasher getInstance () {
		Md5Hasher md5Hasher = null;
		try {
			instance = new Md5Hasher();
			md5Hasher = instance;
		} catch (Exception e) {
		}
		
		return md5Hasher;
	}
	
	/**
	 * Uses the platform default charset, so non-ASCII text may hash differently on different
	 * devices. A null message returns null.
	 */
	public final String md5(String message) {
		String digest = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(message.getBytes());
			digest = digestStream(bais);
			bais.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return digest;
	}
}
