// Stand-in for jxmpp's Resourcepart (obfuscated a.a.a.k): the resource part of an XMPP address,
// used as a multi-user chat nickname.
package a.a.a;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;

public final class k {

    private final String resource;

    private k(String resource) {
        this.resource = resource;
    }

    /**
     * Resourcepart.from: prepares the string (Unicode NFKC, as resourceprep does) and checks it:
     * not empty, at most 1023 bytes, no control characters.
     */
    public static k a(String resource) throws l {
        if (resource == null || resource.length() == 0) {
            throw new l(resource, "Resourcepart must not be empty");
        }
        String prepared = Normalizer.normalize(resource, Normalizer.Form.NFKC);
        if (prepared.trim().length() == 0) {
            throw new l(resource, "Resourcepart must not be blank");
        }
        if (prepared.getBytes(StandardCharsets.UTF_8).length > 1023) {
            throw new l(resource, "Resourcepart must not be longer than 1023 bytes");
        }
        for (int i = 0; i < prepared.length(); i++) {
            if (Character.isISOControl(prepared.charAt(i))) {
                throw new l(resource, "Resourcepart must not contain control characters");
            }
        }
        return new k(prepared);
    }

    @Override
    public String toString() {
        return resource;
    }
}
