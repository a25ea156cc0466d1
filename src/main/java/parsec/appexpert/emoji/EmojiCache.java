/*
 * Builds the emoji lookup tables from the emoji_small.xml asset, once per process. Parsing fills
 * emojiToName, which maps a list of code points to an entry name. It also fills nameToEmoji, which
 * maps each key element's text to that group's entry names. toCodePoints splits a string into code
 * points so callers can look sequences up in emojiToName.
 */
package parsec.appexpert.emoji;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class EmojiCache {
    Context context;
    public HashMap nameToEmoji;
    HashMap emojiToName;

    /**
     * Created on the first getInstance call with the context passed then; later calls return the
     * same cache and ignore their context.
     */
    private static EmojiCache instance;

    private EmojiCache(Context context) {
        this.nameToEmoji = new HashMap();
        this.emojiToName = new HashMap();

        this.context = context;
        this.parseEmojiXml(context);
    }

    public static EmojiCache getInstance(Context context) {
        if (instance == null)
            instance = new EmojiCache(context);

        return instance;
    }

    /**
     * A surrogate pair becomes one value: "a" followed by U+1F600 is three chars and yields {0x61,
     * 0x1F600}.
     */
    static int[] toCodePoints(String str) {
        char[] chrs = str.toCharArray();
        int[] codePoints = new int[Character.codePointCount(chrs, 0, chrs.length)];

        // posn indexes the output and result indexes the char array; result advances by one or two
        // chars per code point.
        for (int posn = 0, point, result = 0; result < chrs.length; ) {
            point = Character.codePointAt(chrs, result);
            codePoints[posn++] = point;
            result += Character.charCount(point);
        }

        return codePoints;
    }

    private void parseEmojiXml(Context context) {
        // Only parse when the mapping is still empty
        if (emojiToName == null || emojiToName.size() == 0) {
            emojiToName = new HashMap();

            InputStream in = null;
            try {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                in = context.getAssets().open("emoji_small.xml");
                parser.setInput(in, "UTF-8");

                // names and key hold the group opened by the latest key tag, so each following e
                // entry joins that group.
                List names = null;
                String key = null;

                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if (parser.getName().equals("key")) {
                                names = new ArrayList();
                                key = parser.nextText();
                                String.format("parse [%s] start", key);
                            }

                            if (parser.getName().equals("e")) {
                                String name = parser.nextText();
                                names.add(name);

                                List codePoints = new ArrayList();

                                // Names longer than six characters hold several hex values joined
                                // by underscores, so "1f1e8_1f1f3" gives [0x1F1E8, 0x1F1F3]. A
                                // shorter name such as "1f600" gives one value.
                                if (name.length() > 6) {
                                    String[] codePointStr = name.split("\\_");
                                    for (String codePoint : codePointStr) {
                                        codePoints.add(Integer.parseInt(codePoint, 16));
                                    }
                                } else {
                                    codePoints.add(Integer.parseInt(name, 16));
                                }

                                // The key is an ArrayList of Integer, so a lookup with any equal
                                // List of Integer matches it, as EmojiSpans relies on; a repeated
                                // sequence keeps the last name.
                                emojiToName.put(codePoints, name);
                                String.format("\t  parse %s %s", codePoints, name);
                            }

                            break;
                        case XmlPullParser.END_TAG:
                            // A group is stored only when its dict element closes, pairing the
                            // latest key with the names collected for it.
                            if (parser.getName().equals("dict")) {
                                String.format("parse [%s] complete", key);
                                nameToEmoji.put(key, names);
                            }
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
