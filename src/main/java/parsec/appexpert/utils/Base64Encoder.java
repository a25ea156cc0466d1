/*
 * Encodes a string's UTF-8 bytes as standard Base64 with = padding, split into lines of at most 76
 * characters, each ending in CRLF.
 */
package parsec.appexpert.utils;

public final class Base64Encoder {
	private static String base64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	public static String encode(String text) {
		String result = "";
		byte[] bytes = null;
		
		try {
			bytes = text.getBytes("UTF-8");
		} catch (Exception e) {
			bytes = text.getBytes();
		}
		
		// make sure that byte's length is multipled of 3.
        int extra = 0;
        // Sets extra to the number of zero bytes needed to reach a multiple of 3: a length of 5
        // gives 1, 4 gives 2, and 6 gives 0.
        for (int i = bytes.length % 3; i > 0 && i < 3; ++i) {
            extra = 3 - (bytes.length % 3);
        }
        byte[] from = new byte[bytes.length + extra];
        System.arraycopy(bytes, 0, from, 0, bytes.length);
        
		int val = 0;
		for (int i = 0; i < from.length; i += 3) {
			val = (0xFF & from[i]) << 16 | (0xFF & from[i + 1]) << 8 | (0xFF & from[i + 2]);
			result += base64.charAt(0x3F & (val >> 18));
			result += base64.charAt(0x3F & (val >> 12));
			result += base64.charAt(0x3F & (val >> 6));
			result += base64.charAt(0x3F & (val));
		}
		
		// The last extra characters come only from the zero pad, so they are replaced with '='.
		// For example, "ab" encodes to "YWIA" and becomes "YWI=".
		result = result.substring(0, result.length() - extra) + "==".substring(0, extra);
		
		result = insertLineBreaks(result);
		
		return result;
	}
	
	private static String insertLineBreaks(String result) {
		String lineBreaked = "";
        int idx = 0;
        while (idx < result.length()) {
            lineBreaked += result.substring(idx, Math.min(result.length(), idx + 76));
            // Every line, including the last, ends in CRLF, and empty input returns an empty
            // string.
            lineBreaked += "\r\n";
            idx += 76;
        }
        
        return lineBreaked;
	}
	
}
