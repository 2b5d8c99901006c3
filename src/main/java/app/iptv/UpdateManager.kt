/*
 * Checks a remote JSON manifest for a newer build, downloads the APK into the cache directory,
 * verifies it, and builds an install intent for it. checkForUpdates and startUpdate set the shared
 * state, notify the listener on the calling thread, then queue a runnable on a single-thread
 * executor. fetchVersionInfo and downloadUpdate do blocking network I/O through
 * openHttpConnection. downloadUpdate streams into a temporary file and posts progress to the main
 * thread. Size, SHA-256 digest, package name, version code and signing certificates must match
 * before the file is renamed into place, and createInstallIntent then maps that file to a content
 * URI.
 */
package app.iptv

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.FileProvider
import checker.UpdateCheckRunnable
import ui.Host
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.Executors
import org.json.JSONObject
import progress.ProgressRunnable
import work.LicenseRunnable

/**
 * Process-wide singleton, so state, listener, pendingRelease and lastCheckTime are shared by every
 * caller.
 */
object UpdateManager {
    /**
     * One worker thread, so queued check and update runnables execute one after another in
     * submission order.
     */
    @JvmField
    val executor = Executors.newSingleThreadExecutor()
    /**
     * Targets the main looper so progress posts from the download loop reach UI code on the main
     * thread.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    var listener: ((UpdateState) -> Unit)? = null
    @JvmField
    var pendingRelease: AppActivityCallback? = null

    /**
     * Read by checkForUpdates and startUpdate to refuse new work while a check or a FailureResult
     * state is current.
     */
    @JvmField
    var state: UpdateState = EmptyState.instance

    @JvmField
    var lastCheckTime = 0L

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getVersionCode(context: Context): Long {
        val pi = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode
        else @Suppress("DEPRECATION") pi.versionCode.toLong()
    }

    /**
     * With no stored minimum the default 0 is used, so an update is never required until a
     * positive minimum is saved.
     */
    @JvmStatic
    fun isUpdateRequired(context: Context): Boolean {
        val prefs = context.getSharedPreferences("ayar", 0)
        val minVersion = prefs.getLong("en_az_surum", 0)
        return minVersion > getVersionCode(context)
    }

    /**
     * Redirects are not followed, so a 3xx reply also fails the 200 check and is reported as
     * IOException after disconnecting.
     */
    fun openHttpConnection(url: String): HttpURLConnection {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 10000
        conn.readTimeout = 20000
        conn.useCaches = false
        conn.instanceFollowRedirects = false

        val code = conn.responseCode
        if (code != 200) {
            conn.disconnect()
            throw IOException()
        }
        return conn
    }

    @JvmStatic
    fun fetchVersionInfo(tr: Boolean): UpdateInfo {
        val conn = openHttpConnection("https://updates.example/surum.json")
        try {
            val text = conn.inputStream.use { stream ->
                val buf = ByteArrayOutputStream()
                val chunk = ByteArray(4096)
                while (true) {
                    val n = stream.read(chunk)
                    if (n < 0) break
                    buf.write(chunk, 0, n)
                    // Caps the manifest at 64 KiB; checking after each write means the buffer can
                    // exceed the cap by at most one 4096-byte chunk before throwing.
                    if (buf.size() > 65536) throw IOException()
                }
                buf.toString("UTF-8")
            }

            val json = JSONObject(text)

            val apkUrl = json.getString("apk")
            // Only APK URLs under the same update host prefix are accepted; anything else aborts
            // the fetch.
            if (!apkUrl.startsWith("https://updates.example/")) throw IOException()

            return UpdateInfo(
                versionCode = json.getLong("versionCode"),
                versionName = json.getString("versionName"),
                apkUrl = apkUrl,
                sha256 = json.getString("sha256").lowercase(),
                size = json.getLong("boyut"),
                notes = json.optString(if (tr) "not_tr" else "not_en"),
                minRequired = json.optLong("enAz", 0))
        } finally {
            conn.disconnect()
        }
    }

    @JvmStatic
    fun checkForUpdates(context: Context) {
        // A check already in flight, or a FailureResult state, makes this call a no-op.
        state.let { if (it is IdleState || it is FailureResult) return }
        val appContext = context.applicationContext
        val locale = context.resources.configuration.locales[0].language
        // Any language other than "en" selects the "not_tr" notes field.
        val tr = locale != "en"

        // Elapsed-realtime is monotonic, so this timestamp is unaffected by wall-clock changes.
        lastCheckTime = SystemClock.elapsedRealtime()
        state = IdleState.instance
        listener?.invoke(state)

        executor.execute(UpdateCheckRunnable(appContext, tr))
    }

    @JvmStatic
    fun startUpdate(context: Context, info: UpdateInfo) {
        state.let { if (it is FailureResult) return }
        val appContext = context.applicationContext
        // Setting this state before queuing makes a second startUpdate call return early at the
        // guard above.
        state = FailureResult(0, info)
        listener?.invoke(state)

        executor.execute(LicenseRunnable(info, appContext, 8))
    }

    /**
     * Blocking; must run off the main thread since it performs network and file I/O.
     */
    @JvmStatic
    fun downloadUpdate(context: Context, info: UpdateInfo): File {
        val base = File(context.cacheDir, "guncelleme")
        val target = File(base, "vivo-iptv-${info.versionCode}.apk")

        // Reuse an already downloaded APK if its hash still matches
        if (target.exists() && computeSha256(target) == info.sha256) {
            verifyDownloadedApk(context, target, info)
            return target
        }

        // Clears every earlier file in the folder, including stale APKs and partial downloads,
        // before writing the new temporary file.
        base.deleteRecursively()
        base.mkdirs()
        val tmp = File(base, "indirilen.part")

        val conn = openHttpConnection(info.apkUrl)
        try {
            conn.inputStream.use { input ->
                FileOutputStream(tmp).use { fos ->
                    val buffer = ByteArray(65536)
                    var bytesRead: Int
                    var totalRead = 0L
                    var lastProgress = 0
                    while (input.read(buffer).also { bytesRead = it } >= 0) {
                        fos.write(buffer, 0, bytesRead)
                        totalRead += bytesRead
                        // Overshooting the size from the manifest fails at once; with size 0 any
                        // data throws here before the division below.
                        if (totalRead > info.size) throw VerificationException()
                        // For example, 65536 of 1,000,000 bytes gives 6; a post happens only when
                        // the integer percentage changes, at most about 100 times.
                        val progress = (totalRead * 100 / info.size).toInt()
                        if (progress != lastProgress) {
                            lastProgress = progress
                            mainHandler.post(ProgressRunnable(progress, 1, info))
                        }
                    }
                    // A stream that ends early is a network failure, not a verification failure.
                    if (totalRead < info.size) throw IOException()
                }
            }
        } finally {
            conn.disconnect()
        }

        if (computeSha256(tmp) != info.sha256) throw VerificationException()
        verifyDownloadedApk(context, tmp, info)

        // Renaming only after all checks pass means the target name always holds a verified file,
        // which the reuse check relies on.
        if (!tmp.renameTo(target)) throw IOException()
        return target
    }

    fun verifyDownloadedApk(context: Context, file: File, info: UpdateInfo) {
        val pm = context.packageManager
        val flags = if (Build.VERSION.SDK_INT >= 28) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES
        }

        val pkg = pm.getPackageArchiveInfo(file.path, flags) ?: throw VerificationException()
        if (pkg.packageName != context.packageName) throw VerificationException()

        val pkgVersion =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pkg.longVersionCode
            else @Suppress("DEPRECATION") pkg.versionCode.toLong()
        // The archive must match the manifest version and be strictly newer than the installed
        // one; installed 41 with manifest 42 and archive 42 passes.
        if (pkgVersion != info.versionCode || pkgVersion <= getVersionCode(context))
            throw VerificationException()

        val downloadedCerts = getSigningCertificates(pkg)
        if (downloadedCerts.isNotEmpty()) {
            val installed = pm.getPackageInfo(context.packageName, flags)
            // Compared as sets of char strings, so signer order does not matter.
            if (downloadedCerts != getSigningCertificates(installed))
                throw VerificationException()
        }
    }

    fun getSigningCertificates(pkg: PackageInfo): Set<String> {
        val signatures: Array<Signature>? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pkg.signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION") pkg.signatures
            }
        // Returns an empty set when no signer array is available.
        return signatures?.map { it.toCharsString() }?.toSet().orEmpty()
    }

    fun computeSha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(65536)
            var bytesRead: Int
            while (input.read(buffer).also { bytesRead = it } >= 0) {
                digest.update(buffer, 0, bytesRead)
            }
        }
        // Each byte becomes two lowercase hex digits, giving a 64-character string for SHA-256.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun createInstallIntent(context: Host, file: File): Intent {
        val strategy = ProviderPaths(context, "com.evnerex.iptv.dosya")
        val canonicalPath = try {
            file.canonicalPath
        } catch (e: IOException) {
            throw IllegalArgumentException("Failed to resolve canonical path for $file")
        }

        var bestRoot: MutableMap.MutableEntry<String, File>? = null
        for (entry in strategy.b) {
            val root = entry.value.path
            // Appending '/' keeps a root such as /a/b from matching a sibling path like /a/bc.
            if (canonicalPath.trimEnd('/').startsWith(root.trimEnd('/') + '/')) {
                // The longest matching root wins, so a nested root takes precedence over its
                // parent.
                if (bestRoot == null || root.length > bestRoot.value.path.length) {
                    bestRoot = entry
                }
            }
        }
        val match = bestRoot
            ?: throw IllegalArgumentException(
                "Failed to find configured root that contains $canonicalPath"
            )

        val root = match.value.path
        // For root /data/cache and file /data/cache/guncelleme/x.apk this yields guncelleme/x.apk;
        // a root ending in '/' has no separator to skip.
        val pathToEncode =
            if (root.endsWith("/")) canonicalPath.substring(root.length)
            else canonicalPath.substring(root.length + 1)
        val builder = Uri.Builder().scheme("content").authority(strategy.a)
        val fileName = match.key
        // The root's key forms the first path segment; slashes in the relative path stay unencoded
        // so the directory structure survives.
        builder.encodedPath(Uri.encode(fileName) + "/" + Uri.encode(pathToEncode, "/"))
        val uri = builder.build()

        return Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
