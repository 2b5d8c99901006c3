/*
 * Names of preference keys that are built from a prefix and a part, such as "sira_" and a content
 * type's name.
 */
package prefs;

public final class PrefKeys {
    private PrefKeys() {
    }

    public static String join(String prefix, String part) {
        return prefix + part;
    }
}
