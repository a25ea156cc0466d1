// Stand-in for Smack 3's ProviderManager (obfuscated org.jivesoftware.smack.f.e): the registry of
// the parsers for IQ children and packet extensions, by element name and namespace.
package org.jivesoftware.smack.f;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class e {

    private static e instance;

    private final Map<String, IQProvider> iqProviders = new ConcurrentHashMap<String, IQProvider>();
    private final Map<String, c> extensionProviders = new ConcurrentHashMap<String, c>();

    private e() {
    }

    /** getInstance. */
    public static synchronized e a() {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    private static String key(String elementName, String namespace) {
        return "<" + elementName + "/><" + namespace + "/>";
    }

    /** addIQProvider. */
    public void a(String elementName, String namespace, IQProvider provider) {
        iqProviders.put(key(elementName, namespace), provider);
    }

    /** addExtensionProvider. */
    public void b(String elementName, String namespace, c provider) {
        extensionProviders.put(key(elementName, namespace), provider);
    }

    public IQProvider getIQProvider(String elementName, String namespace) {
        return iqProviders.get(key(elementName, namespace));
    }

    public c getExtensionProvider(String elementName, String namespace) {
        return extensionProviders.get(key(elementName, namespace));
    }
}
