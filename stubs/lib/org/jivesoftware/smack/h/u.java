// Stand-in for Smack 3's StringUtils (obfuscated org.jivesoftware.smack.h.u): XML escaping, whose
// escapeForXML the app calls as g.
package org.jivesoftware.smack.h;

public final class u {

    private u() {
    }

    /**
     * StringUtils.escapeForXML: escapes the characters XML gives a meaning (&amp; &lt; &gt; " '),
     * so the text can stand in an element or in an attribute value.
     */
    public static String g(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(ch);
            }
        }
        return out.toString();
    }
}
