/*
 * Turns text into a SpannableStringBuilder with emoji drawn as images. First it rewrites each code
 * point, or pair of adjacent code points, found in EmojiCache's table as an [e]name[/e] tag. Then
 * it finds each tag with a regex and covers it with an ImageSpan of the drawable named emoji_
 * followed by the name.
 */
package parsec.appexpert.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiSpans {

    public static SpannableStringBuilder replaceEmoji(String text, Context context) {
        Pattern p = Pattern.compile("\\[e\\](.*?)\\[/e\\]"); // regex of text to search for
        Resources res = context.getResources();

        EmojiCache emojiCache = EmojiCache.getInstance(context);

        // Null or empty text yields an empty builder.
        if (text != null && text.length() > 0) {
            StringBuilder sb = new StringBuilder();

            int[] codePoints = EmojiCache.toCodePoints(text);
            for (int i = 0; i < codePoints.length; i++) {
                List<Integer> emoji = new ArrayList<Integer>();

                // A two-code-point match is tried first and consumes both code points; otherwise
                // the single code point is looked up, or copied unchanged.
                if (i + 1 < codePoints.length) {
                    emoji.add(codePoints[i]);
                    emoji.add(codePoints[i + 1]);

                    if (emojiCache.emojiToName.containsKey(emoji)) {
                        String name = (String) emojiCache.emojiToName.get(emoji);
                        if (name != null) {
                            sb.append("[e]" + name + "[/e]");
                        }
                        i++;
                        continue;
                    }
                }

                emoji.clear();
                emoji.add(codePoints[i]);
                if (emojiCache.emojiToName.containsKey(emoji)) {
                    String name = (String) emojiCache.emojiToName.get(emoji);
                    if (name != null) {
                        sb.append("[e]" + name + "[/e]");
                    }
                } else {
                    sb.append(Character.toChars(codePoints[i]));
                }
            }

            text = sb.toString();
        } else {
            text = "";
        }

        Matcher m = p.matcher(text);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text); // text to be modified
        // Tags typed literally in the input are matched too. For "hi" plus a code point mapped to
        // "1f600", the text becomes "hi[e]1f600[/e]", and the span covers indices 2 to 14.
        while (m.find()) {
            String group = m.group().toLowerCase();
            try {
                // The name lies between the first ']' and the last '[' and is lowercased before
                // the drawable lookup. When getIdentifier returns 0, the tag stays as plain text.
                String tag = group.substring(group.indexOf("]") + 1, group.lastIndexOf("["));
                int resId = res.getIdentifier("emoji_" + tag, "drawable", context.getPackageName());
                if (resId != 0) {
                    Drawable image = res.getDrawable(resId);
                    ssb.setSpan(new ImageSpan(context, resId, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // On any failure the builder is returned with the spans set so far.
                return ssb;
            }
        }

        return ssb;
    }
}
