/*
 * The periodic update job Uygulama schedules (JOB_ID, every 6 hours, any network). It reads the
 * version file on UpdateManager's executor and, when it names a newer version code than the
 * installed one, posts notification 1 through ProfileStore.showUpdateNotification. On a metered
 * network it does nothing unless the "guncelleme_mobil" setting in "ayar" allows updates over
 * mobile data. A failed read is left for the next period.
 */
package com.evnerex.iptv;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.net.ConnectivityManager;

import app.iptv.ProfileStore;
import app.iptv.UpdateInfo;
import app.iptv.UpdateManager;

/** Güncelleme denetimini arka planda yapan periyodik iş. */
public final class GuncellemeIsi extends JobService {
    public static final int JOB_ID = 1;

    @Override
    public final boolean onStartJob(JobParameters params) {
        Context app = getApplicationContext();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        if (connectivity != null && connectivity.isActiveNetworkMetered()
                && !app.getSharedPreferences("ayar", 0).getBoolean("guncelleme_mobil", false)) {
            return false;
        }
        // Any language other than "en" selects the Turkish notes, as in checkForUpdates.
        boolean tr = !"en".equals(app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        UpdateManager.executor.execute(() -> {
            try {
                UpdateInfo info = UpdateManager.fetchVersionInfo(tr);
                if (info.versionCode > UpdateManager.getVersionCode(app)) {
                    ProfileStore.showUpdateNotification(app, info);
                }
            } catch (Exception e) {
                // Unreachable server or unreadable version file: try again next period.
            }
            jobFinished(params, false);
        });
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }
}
