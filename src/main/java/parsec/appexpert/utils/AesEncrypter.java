/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding under a key given as a string, and
 * returns the ciphertext as Base64 text after logging it through AppUtils2.logDebug.
 */
package parsec.appexpert.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <pre>
 * Uses: AES加密类
 * </pre>
 */
public class AesEncrypter {
    public static final String TAG = AesEncrypter.class.getSimpleName();

    public static String encrypt(String input, String key) {
        byte[] crypted = null;
        try {
            // The key string's default-charset bytes become the raw AES key, so the key must
            // encode to 16, 24 or 32 bytes.
            SecretKeySpec skey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            crypted = cipher.doFinal(input.getBytes());
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        String result = new String(Base64.encodeToString(crypted, android.util.Base64.DEFAULT));
        AppUtils2.logDebug(TAG, String.format("encrypt\n%s", result));
        return result;
    }
}
