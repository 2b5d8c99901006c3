/*
 * Immutable holder pairing an access key string with a Profile and a session id; each value is
 * passed to a check in the constructor before it is assigned.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

// Anahtar, profil ve kimliği birlikte tutan kayıt
public final class AccessKey {
    public final String key;
    public final String sessionId;
    public final Profile profile;

    public AccessKey(String key, Profile profile, String id) {
        Intrinsics.checkNotNullParameter(key, "anahtar");
        Intrinsics.checkNotNullParameter(profile, "profil");
        Intrinsics.checkNotNullParameter(id, "id");
        this.key = key;
        this.profile = profile;
        this.sessionId = id;
    }
}
