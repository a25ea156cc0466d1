/*
 * Rewrites the size segment of an image URL so that it requests the normal or the large variant.
 */
package parsec.appexpert.utils;

import android.text.TextUtils;

/**
 * 图片URL工具类
 */
public final class ImageUrlUtils {
    public static String toNormalImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // replaceAll takes a regex, but these patterns have no special characters, so every
            // literal occurrence is replaced, e.g. .../small/a.jpg becomes .../normal/a.jpg. Null
            // or empty input is returned unchanged.
            imageUrl = imageUrl.replaceAll("/large/", "/normal/");
            imageUrl = imageUrl.replaceAll("/small/", "/normal/");
        }
        return imageUrl;
    }

    public static String toLargeImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrl = imageUrl.replaceAll("/small/", "/large/");
            imageUrl = imageUrl.replaceAll("/normal/", "/large/");
        }
        return imageUrl;
    }
}
