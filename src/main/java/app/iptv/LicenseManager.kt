/*
 * Verifies, stores and requests signed licenses. storeLicense checks a server response with
 * verifySignedPayload, which tests it against a bundled EC public key and a hash of this device's
 * keystore public key, then saves it in the "izin" preferences with a clock offset.
 * checkLicenseStatus later reads those preferences, caches the verified expiry in validUntil and
 * compares it with the offset-adjusted clock. buildSignedRequest signs outgoing requests with the
 * keystore private key, postLicenseRequest sends them, and checkLicenseAsync queues a check on the
 * single-thread executor.
 */
package app.iptv

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import app.tasks.LicenseRunnable
import com.evnerex.iptv.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyFactory
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.Executors
import org.json.JSONObject

/** İzin doğrulama, saklama ve sunucu istekleri. */
object LicenseManager {
    // Doğrulanmış iznin geçerlilik sonu (saniye); 0 ise henüz okunmadı
    @JvmField var validUntil = 0L
    @JvmField var refreshing = false
    /**
     * One worker thread, so queued license tasks run one at a time in submission order.
     */
    @JvmField val executor = Executors.newSingleThreadExecutor()
    /**
     * Posts work from the executor thread back onto the main (UI) thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Verifies the ECDSA signature over the Base64-decoded payload, then requires the payload
     * field "a" to equal the hex SHA-256 of the keystore key's public key, which ties the license
     * to this device. A mismatch throws SecurityException, and a missing key alias or malformed
     * Base64 or JSON throws too.
     */
    fun verifySignedPayload(context: Context, izin: String, imza: String): JSONObject {
        val bytes = context.resources.openRawResource(R.raw.izin_anahtari).bufferedReader().use { it.readText() }.trim()
        val pub = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.decode(bytes, Base64.DEFAULT)))
        val payload = Base64.decode(izin, Base64.DEFAULT)
        val sig = Signature.getInstance("SHA256withECDSA").apply { initVerify(pub); update(payload) }
        if (!sig.verify(Base64.decode(imza, Base64.DEFAULT))) throw SecurityException()
        val izinJson = JSONObject(String(payload))
        val key = KeyStore.getInstance("AndroidKeyStore").also { it.load(null) }
        val anahtarOzet = MessageDigest.getInstance("SHA-256").digest(key.getCertificate("vivo_iptv_cihaz").publicKey.encoded)
        // Each byte becomes two lowercase hex digits, so the 32-byte digest gives a 64-character
        // string.
        if (izinJson.getString("a") != anahtarOzet.joinToString("") { "%02x".format(it) })
            throw SecurityException()
        return izinJson
    }

    /**
     * Checks run in this order: the closed flag gives KAPALI, no stored license gives YOK, failed
     * verification or an out-of-range clock gives DOLDU, and anything else gives GECERLI.
     */
    @JvmStatic
    fun checkLicenseStatus(activity: Activity): SubscriptionStatus {
        val app = activity.getSharedPreferences("izin", Context.MODE_PRIVATE)
        if (app.getBoolean("kapali", false)) return SubscriptionStatus.KAPALI
        val izin = app.getString("izin", null) ?: return SubscriptionStatus.YOK
        // The signature is verified only while validUntil is 0. After that the cached value is
        // reused until something changes validUntil.
        val bilinenGecerlilik = validUntil.takeIf { it != 0L }
            ?: try {
                val imza = app.getString("imza", null).orEmpty()
                verifySignedPayload(activity, izin, imza)
                    .getLong("b")
            } catch (e: Exception) {
                return SubscriptionStatus.DOLDU
            }.also { validUntil = it }
        // Device time in seconds, shifted by "fark", the server-minus-device offset saved by
        // storeLicense.
        val simdi = System.currentTimeMillis() / 1000 + activity.getSharedPreferences("izin", Context.MODE_PRIVATE).getLong("fark", 0)
        val enSon = app.getLong("en_son", 0)
        // en_son is the highest time seen so far. It is rewritten only after more than an hour of
        // progress, which limits preference writes.
        if (simdi > enSon + 3600) app.edit().putLong("en_son", simdi).apply()
        // Also fails if the clock is more than a day behind en_son. For example, en_son 1,000,000
        // and simdi 900,000 are 100,000 seconds apart, which is more than 86,400, so the result is
        // DOLDU.
        return if (simdi > bilinenGecerlilik || simdi < enSon - 86400L) SubscriptionStatus.DOLDU
        else SubscriptionStatus.GECERLI
    }

    /**
     * Takes client id "c" from the Base64 JSON in imzala and signs "durum|c|zaman", plus
     * "|cihazAdi" when that is given, with the keystore private key. zaman is in milliseconds. The
     * returned JSON carries the same values so the server can rebuild the signed string.
     */
    @JvmStatic
    fun buildSignedRequest(imzala: String, durum: String, cihazAdi: String?): JSONObject {
        val istemciId = JSONObject(String(Base64.decode(imzala, Base64.DEFAULT))).getString("c")
        val zaman = System.currentTimeMillis().toString()
        val imza = Signature.getInstance("SHA256withECDSA").apply {
            initSign((KeyStore.getInstance("AndroidKeyStore").apply {
                load(null)
            }.getKey("vivo_iptv_cihaz", null) as PrivateKey))
            update((durum + "|" + istemciId + "|" + zaman + (if (cihazAdi == null) "" else "|" + cihazAdi)).toByteArray())
        }
        return JSONObject().put("islem", durum).put("c", istemciId).put("zaman", zaman)
            .put("imza", Base64.encodeToString(imza.sign(), Base64.NO_WRAP))
            .also { json -> if (cihazAdi != null) json.put("veri", cihazAdi) }
    }

    @JvmStatic
    fun storeLicense(context: Context, json: JSONObject) {
        val izin = json.getString("izin")
        val imza = json.getString("imza")
        val izinBilgi = verifySignedPayload(context, izin, imza)
        // Offsets under 60 seconds count as zero. For example, 30 becomes 0, while -120 stays
        // -120.
        val fark = (izinBilgi.getLong("z") - System.currentTimeMillis() / 1000)
            .let { if (Math.abs(it) < 60) 0L else it }
        // clear() first removes every earlier key, including the kapali flag, so en_son restarts
        // at the server time z.
        context.getSharedPreferences("izin", Context.MODE_PRIVATE).edit().clear()
            .putString("izin", izin).putString("imza", imza).putLong("fark", fark)
            .putLong("yenilendi", izinBilgi.getLong("z")).putLong("en_son", izinBilgi.getLong("z")).apply()
        // The verified expiry b is passed to TimestampSetter on the main thread.
        mainHandler.post(TimestampSetter(izinBilgi.getLong("b")))
    }

    /**
     * Returns the parsed response only when HTTP status is 200 and durum is "tamam". Known
     * statuses map to MessageException or AbortException, any other status gives izin_hata, and
     * the finally block disconnects in every case.
     */
    @JvmStatic
    @Throws(AbortException::class)
    fun postLicenseRequest(json: JSONObject): JSONObject = (URL("https://license.example/izin.php").openConnection() as HttpURLConnection).run {
        try {
            requestMethod = "POST"
            connectTimeout = 10000
            readTimeout = 15000
            // With redirects off, a redirect response is not 200 and ends in IOException.
            instanceFollowRedirects = false
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(json.toString().toByteArray()) }
            if (responseCode != 200) throw IOException()
            JSONObject(inputStream.bufferedReader().use { it.readText() }).apply {
                when (optString("durum")) {
                    "davet_doldu" -> throw MessageException(R.string.davet_doldu)
                    "kapali" -> throw AbortException()
                    "bekle" -> throw MessageException(R.string.izin_bekle)
                    "tamam" -> return@run this
                    "kod_yanlis" -> throw MessageException(R.string.izin_kod_yanlis)
                }
                throw MessageException(R.string.izin_hata)
            }
        } finally {
            disconnect()
        }
    }

    /**
     * Without a stored license the callback runs at once on the calling thread with izin_yok.
     * Otherwise the check is queued on the executor.
     */
    @JvmStatic
    fun checkLicenseAsync(context: Activity, callback: (Int?) -> Unit) {
        val app = context.applicationContext
        val izin = app.getSharedPreferences("izin", Context.MODE_PRIVATE).getString("izin", null)
        if (izin == null) {
            callback(R.string.izin_yok)
        } else {
            val sonucBildirici = DispatchLambda(5, callback)
            val istek = LicenseRequestTask(app, izin)
            executor.execute(LicenseRunnable(istek, sonucBildirici, 11))
        }
    }
}
