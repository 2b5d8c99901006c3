/*
 * Checks an IPTV profile over HTTP before it is used. An M3U profile is checked by reading the
 * start of its list, and an Xtream profile by calling the server's player_api.php login. loadAsync
 * runs either check on a shared cached thread pool and posts the resulting StateBase to the main
 * looper. Both checks go through openConnection, which follows redirects by hand, and readBytes,
 * which caps how much is read. mapError turns any thrown exception into an error TrackItem.
 */
package app.iptv

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.MalformedJsonException

import com.evnerex.iptv.R

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.security.cert.CertificateException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.net.ssl.SSLException
import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONException
import org.json.JSONObject

object NetworkUtils {
    private const val CONNECT_TIMEOUT_MS = 10_000
    private const val LIST_READ_TIMEOUT_MS = 20_000
    private const val AUTH_TIMEOUT_MS = 20_000
    private const val VALIDATION_MAX_BYTES = 8 * 1024
    private const val AUTH_MAX_BYTES = 1024 * 1024
    private const val MAX_REDIRECTS = 5
    private const val USER_AGENT_PREFIX = "VivoIPTV/"

    /**
     * Shared by every loadAsync call; a cached pool starts new threads on demand, so concurrent
     * checks don't queue behind one another.
     */
    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Bound to the main looper, so callbacks posted through it run on the main thread whichever
     * pool thread produced the result.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Returns a connection that has already answered 200, or throws; the caller must disconnect
     * it. ilk is the start URL and kimlik is sent as the User-Agent.
     */
    @JvmStatic
    fun openConnection(timeoutMillis: Int, ilk: String, kimlik: String): HttpURLConnection {
        var current = URL(ilk)
        var hops = 0
        // Each pass makes one request, so at most five requests are made; a redirect on the fifth
        // leaves the loop and ends in a bare IOException.
        while (hops < MAX_REDIRECTS) {
            val connection = current.openConnection() as HttpURLConnection
            connection.connectTimeout = CONNECT_TIMEOUT_MS
            connection.readTimeout = timeoutMillis
            connection.useCaches = false
            // Redirects are followed manually below so that each hop's scheme can be checked.
            connection.instanceFollowRedirects = false
            connection.setRequestProperty("User-Agent", kimlik)
            // Reading responseCode is what actually connects and sends the request.
            val code = connection.responseCode
            if (code == HttpURLConnection.HTTP_OK) return connection
            val location = connection.getHeaderField("Location")
            // Each redirect response is closed before the next hop; only the 200 connection is
            // handed back.
            connection.disconnect()
            // Any other status, including a 3xx without a Location header, surfaces as
            // HttpStatusException carrying that code.
            if (code !in 300..399 || location == null) throw HttpStatusException(code)
            // Resolved against the current URL, so a relative Location such as /list.m3u works.
            val next = URL(current, location)
            val downgrade = next.protocol == "http" && current.protocol == "https"
            // Only http and https targets are allowed, and an https URL may not redirect to http;
            // either case fails with the redirect's status.
            if ((next.protocol != "https" && next.protocol != "http") || downgrade) throw HttpStatusException(code)
            current = next
            hops++
        }
        throw IOException()
    }

    /**
     * Branch order matters: 401/403 and 5xx must come before the general HttpStatusException case,
     * and SSLPeerUnverifiedException is a subclass of SSLException, so it must be checked before
     * the generic TLS branch. For example, a 404 gives hata_yanit for Xtream and hata_liste
     * otherwise.
     */
    @JvmStatic
    fun mapError(error: Exception, playlist: PlaylistType): TrackItem = when {
        error is HttpStatusException && (error.statusCode == 401 || error.statusCode == 403) ->
            TrackItem(R.string.hata_red, true, null)
        error is HttpStatusException && error.statusCode >= 500 ->
            TrackItem(R.string.hata_sunucu, true, null)
        error is HttpStatusException ->
            TrackItem(if (playlist == PlaylistType.XTREAM) R.string.hata_yanit else R.string.hata_liste, true, null)
        error is NetworkIoException ->
            TrackItem(R.string.hata_liste, true, null)
        error is JSONException || error is MalformedJsonException || error is IllegalStateException ->
            TrackItem(R.string.hata_yanit, true, null)
        error is UnknownHostException ->
            TrackItem(R.string.hata_adres_yok, true, null)
        error is SSLPeerUnverifiedException || hasCause(error, CertificateException::class.java) ->
            TrackItem(R.string.hata_sertifika, true, null)
        error is SSLException ->
            TrackItem(R.string.hata_https, true, null)
        else -> TrackItem(R.string.hata_ulasilamadi, true, null)
    }

    /**
     * Arka plandan ağa çıkar, sonucu ana akışta bildirir.
     */
    @JvmStatic
    fun loadAsync(context: Context, profile: Profile, callback: (StateBase) -> Unit) {
        // Read on the caller's thread before the hand-off, so the pool thread never touches the
        // Context.
        val currentVersion = UpdateManager.getVersionName(context)
        val userAgent = USER_AGENT_PREFIX + currentVersion
        executor.execute {
            val result = try {
                if (profile.type == PlaylistType.XTREAM) authenticate(profile, userAgent)
                else checkPlaylist(profile, userAgent)
            } catch (e: InterruptedException) {
                null // sessizce vazgeç
            } catch (e: Exception) {
                mapError(e, profile.type)
            }
            // An interrupted check yields null and posts nothing, so the callback is skipped
            // rather than given an error.
            if (result != null) mainHandler.post { callback(result) }
        }
    }

    /**
     * Succeeds with PlayerStateHolder(null) when the first bytes begin with #EXTM3U or #EXTINF in
     * any letter case. Anything else, such as an HTML page served with 200, becomes hata_liste.
     */
    @JvmStatic
    fun checkPlaylist(profile: Profile, userAgent: String): StateBase {
        // M3U dosyasının başlangıcı okunup geri kalanı kapatılır; büyük
        // listeler varlık denetimi için tamamen indirilmez.
        val connection = openConnection(LIST_READ_TIMEOUT_MS, profile.listUrl, userAgent)
        val body = try {
            // At most 8 KiB is read; a multi-byte character cut at the end may decode badly, which
            // doesn't affect the prefix check.
            // A leading byte order mark or whitespace is skipped before that check.
            readBytes(connection, VALIDATION_MAX_BYTES).toString(Charsets.UTF_8)
                .trimStart { it == '\uFEFF' || it.isWhitespace() }
        } finally {
            // Runs even when reading throws, so the connection is released before the exception
            // reaches loadAsync.
            connection.disconnect()
        }
        return if (body.startsWith("#EXTM3U", ignoreCase = true)
            || body.startsWith("#EXTINF", ignoreCase = true)) PlayerStateHolder(null)
        else TrackItem(R.string.hata_liste, true, null)
    }

    @JvmStatic
    fun authenticate(profile: Profile, userAgent: String): StateBase {
        // Username and password are form-encoded so that characters like & or spaces can't break
        // the query; profile.server is appended as given.
        val endpoint = StringBuilder()
            .append(profile.server).append("/player_api.php")
            .append("?username=").append(URLEncoder.encode(profile.username, "UTF-8"))
            .append("&password=").append(URLEncoder.encode(profile.password, "UTF-8"))
            .toString()
        val connection = openConnection(AUTH_TIMEOUT_MS, endpoint, userAgent)
        val body = try {
            readBytes(connection, AUTH_MAX_BYTES).toString(Charsets.UTF_8)
        } finally {
            connection.disconnect()
        }
        // A body that isn't a JSON object throws JSONException, which maps to hata_yanit; valid
        // JSON without user_info gives the same message here.
        val user = JSONObject(body).optJSONObject("user_info") ?: return TrackItem(R.string.hata_yanit, true, null)
        // auth defaults to 1, so only an explicit 0 counts as a failed login; this is the only
        // error built with false.
        if (user.optInt("auth", 1) == 0) return TrackItem(R.string.hata_giris, false, null)
        // A JSON null status becomes an empty string, so it compares as empty rather than as the
        // text of JSON null.
        val status = if (user.isNull("status")) "" else user.optString("status")
        val subscription = SubscriptionInfo(
            status,
            user.optLong("exp_date", 0),
            user.optInt("max_connections", 0),
            System.currentTimeMillis(),
        )
        // Banned or Disabled is checked before expiry, and both error cases still carry the
        // subscription.
        return when {
            status.equals("Banned", true) || status.equals("Disabled", true) ->
                TrackItem(R.string.hata_kapali, true, subscription)
            subscription.isExpired ->
                TrackItem(R.string.hata_sure, true, subscription)
            else -> PlayerStateHolder(subscription)
        }
    }

    /** Yanıt en fazla verilen sınıra kadar okunur. */
    fun readBytes(connection: HttpURLConnection, max: Int): ByteArray {
        val buffer = ByteArrayOutputStream()
        val input = connection.inputStream
        val chunk = ByteArray(8_192)
        // Each read asks for no more than what is left under max, so the result never exceeds max.
        // For example, with max 8192 the loop stops at exactly 8192 bytes. The end of the stream
        // breaks out early.
        while (buffer.size() < max) {
            val read = input.read(chunk, 0, minOf(chunk.size, max - buffer.size()))
            if (read < 0) break
            buffer.write(chunk, 0, read)
        }
        return buffer.toByteArray()
    }

    /**
     * Walks the cause chain starting at error itself and checks at most eight links, so a cyclic
     * or very deep chain can't loop forever.
     */
    private fun hasCause(error: Throwable?, type: Class<out Throwable>): Boolean {
        var current = error
        repeat(8) {
            if (current == null) return false
            if (type.isInstance(current)) return true
            current = current?.cause
        }
        return false
    }
}
