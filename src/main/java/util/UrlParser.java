/*
 * Reads the addresses the profile screens deal with. parse splits a server or playlist address,
 * with or without a scheme (http:// is assumed), into a RendererClockWrapper of strings: https
 * flag, whether a scheme was written, host, port ("" when none), and the username and password of
 * the query (e.g. http://host:8080/get.php?username=a&password=b), "" when absent. It gives null
 * for an empty text, a scheme other than http or https, or an address without a host.
 * profileFromJson reads a Profile back from the JSON that Profile.toJson writes.
 */
package util;

import android.net.Uri;

import app.iptv.PlaylistType;
import app.iptv.Profile;
import app.iptv.RendererClockWrapper;
import app.iptv.SubscriptionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlParser {
    private UrlParser() {
    }

    public static RendererClockWrapper parse(String text) {
        String address = text.trim();
        if (address.isEmpty() || address.contains(" ")) return null;
        boolean hasScheme = address.contains("://");
        Uri uri = Uri.parse(hasScheme ? address : "http://" + address);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        String host = uri.getHost();
        if (!scheme.equals("http") && !scheme.equals("https") || host == null || host.isEmpty()) return null;
        String user = uri.getQueryParameter("username");
        String password = uri.getQueryParameter("password");
        return new RendererClockWrapper(scheme.equals("https"), hasScheme, host,
                uri.getPort() < 0 ? "" : String.valueOf(uri.getPort()),
                user == null ? "" : user, password == null ? "" : password);
    }

    public static Profile profileFromJson(JSONObject json) throws JSONException {
        JSONObject account = json.optJSONObject("hesap");
        return new Profile(json.getString("id"), PlaylistType.valueOf(json.getString("tur")), json.getString("ad"),
                json.getString("sunucu"), json.getString("kullanici"), json.getString("sifre"),
                json.getString("liste"), json.getString("epg"),
                account == null ? null : new SubscriptionInfo(account.getString("durum"), account.getLong("bitis"),
                        account.getInt("sinir"), account.getLong("denetim")));
    }
}
