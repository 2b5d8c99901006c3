/*
 * One release as the version file (https://updates.example/surum.json) describes it; built by
 * UpdateManager.fetchVersionInfo and carried by the update states that concern that release.
 */
package app.iptv

/**
 * versionCode and versionName come from "versionCode" and "versionName", apkUrl from "apk", sha256
 * (lowercase hex) from "sha256", size in bytes from "boyut", notes from "not_tr" or "not_en" and
 * minRequired, the lowest version code still allowed to run, from "enAz" (0 when absent).
 */
class UpdateInfo(
    @JvmField val versionCode: Long,
    @JvmField val versionName: String,
    @JvmField val apkUrl: String,
    @JvmField val sha256: String,
    @JvmField val size: Long,
    @JvmField val notes: String,
    @JvmField val minRequired: Long,
)
