/*
 * Immutable playlist profile that holds connection details, list and EPG addresses, and optional
 * account information, and can be written to JSON. Changes are made by copying: withAccount builds
 * a new profile that keeps every other field.
 */
package app.iptv;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Profile {

    public final String id;

    public final PlaylistType type;

    public final String name;

    public final String server;

    public final String username;

    public final String password;

    public final String listUrl;

    public final String epgUrl;

    public final SubscriptionInfo account;

    /**
     * Argument order is id, type, name, server, username, password, list URL, EPG URL, account.
     * Only the five strings from server through epg are passed to s6.g_2.e.
     */
    public Profile(String str, PlaylistType playlistType, String str2, String str3, String str4, String str5, String str6, String str7, SubscriptionInfo subscriptionInfo) {
        Intrinsics.checkNotNullParameter(str3, "sunucu");
        Intrinsics.checkNotNullParameter(str4, "kullanici");
        Intrinsics.checkNotNullParameter(str5, "sifre");
        Intrinsics.checkNotNullParameter(str6, "liste");
        Intrinsics.checkNotNullParameter(str7, "epg");
        this.id = str;
        this.type = playlistType;
        this.name = str2;
        this.server = str3;
        this.username = str4;
        this.password = str5;
        this.listUrl = str6;
        this.epgUrl = str7;
        this.account = subscriptionInfo;
    }

    /**
     * This profile is left unchanged, so any holder of the old instance keeps the previous
     * account.
     */
    public final Profile withAccount(SubscriptionInfo subscriptionInfo) {
        return new Profile(this.id, this.type, this.name, this.server, this.username, this.password, this.listUrl, this.epgUrl, subscriptionInfo);
    }

    public final JSONObject toJson() throws JSONException {
        // The keys are fixed strings, and the type is stored by its enum constant name, so
        // renaming a PlaylistType constant changes the written value.
        JSONObject jSONObjectPut = new JSONObject().put("id", this.id).put("tur", this.type.name()).put("ad", this.name).put("sunucu", this.server).put("kullanici", this.username).put("sifre", this.password).put("liste", this.listUrl).put("epg", this.epgUrl);
        SubscriptionInfo subscriptionInfo = this.account;
        // The nested hesap object is written only when an account exists; without one the key is
        // missing rather than holding null.
        if (subscriptionInfo != null) {
            jSONObjectPut.put("hesap", new JSONObject().put("durum", subscriptionInfo.status).put("bitis", subscriptionInfo.expiryTime).put("sinir", subscriptionInfo.type).put("denetim", subscriptionInfo.createdAt));
        }
        Intrinsics.checkNotNull(jSONObjectPut);
        return jSONObjectPut;
    }
}
