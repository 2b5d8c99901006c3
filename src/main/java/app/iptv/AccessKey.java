/*
 * Immutable holder pairing an access key string with a Profile and a session id; each value is
 * passed to a check in the constructor before it is assigned.
 */
package app.iptv;

// Anahtar, profil ve kimliği birlikte tutan kayıt
public final class AccessKey {
    public final String key;
    public final String sessionId;
    public final Profile profile;

    public AccessKey(String key, Profile profile, String id) {
        s6.g_2.e(key, "anahtar");
        s6.g_2.e(profile, "profil");
        s6.g_2.e(id, "id");
        this.key = key;
        this.profile = profile;
        this.sessionId = id;
    }
}
