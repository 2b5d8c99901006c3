/*
 * Applies AppSetup and registers itself for activity lifecycle callbacks. It clears notification 1
 * and schedules a persisted periodic GuncellemeIsi job when job 1 is not already pending. Every
 * activity start records the foreground activity and runs checkAccess. That check may start an
 * update check, and it redirects to KilitActivity in a new cleared task when an update is required
 * or the license status is not GECERLI. Otherwise it may start a background license refresh.
 * foreground is cleared only when that same activity stops.
 */
package com.evnerex.iptv;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import app.iptv.AppActivityCallback;
import app.iptv.DispatchLambda;
import app.iptv.LicenseManager;
import app.iptv.SubscriptionStatus;
import app.iptv.UpdateBusyState;
import app.iptv.UpdateManager;

import ui.AppSetup;

/** Uygulama sınıfı; her aktivite başlarken erişim denetimini yapar ve periyodik
 * güncelleme işini planlar. */
public final class Uygulama extends Application implements Application.ActivityLifecycleCallbacks {

    public Activity foreground;

    @Override
    public final void onCreate() {
        super.onCreate();
        AppSetup.apply(this);
        registerActivityLifecycleCallbacks(this);
        int jobId = GuncellemeIsi.JOB_ID;
        getSystemService(NotificationManager.class).cancel(1);
        JobScheduler scheduler = getSystemService(JobScheduler.class);
        // Güncelleme işi yalnızca henüz planlanmamışsa 6 saatte bir çalışacak şekilde kurulur.
        if (scheduler.getPendingJob(1) == null) {
            // setPersisted keeps the job across reboots, and network type 1 is
            // JobInfo.NETWORK_TYPE_ANY, so the job waits for any connection.
            scheduler.schedule(
                new JobInfo.Builder(
                    1,
                    new ComponentName(this, GuncellemeIsi.class)
                )
                    .setPeriodic(21600000L)
                    .setRequiredNetworkType(1)
                    .setPersisted(true)
                    .build()
            );
        }

        // Stores a callback bound to this application in UpdateManager's static pendingRelease
        // field.
        UpdateManager.pendingRelease = new AppActivityCallback(this, 0);
    }

    /** Aktivite başlarken güncellemeyi denetler; güncelleme zorunluysa ya da lisans geçerli
     * değilse kilit ekranına yönlendirir, gerekiyorsa lisansı arka planda yeniler. */
    public final void checkAccess(Activity act) {
        // Skipping the lock screen itself and finishing activities keeps the redirect below from
        // looping.
        if (act instanceof KilitActivity || act.isFinishing()) return;

        boolean oynatici = act instanceof OynaticiActivity;
        // Outside the player, an update check starts when none has run yet (0) or at least 3600000
        // ms (one hour) of elapsed realtime have passed, and no UpdateBusyState is active.
        if (!oynatici
            && (UpdateManager.lastCheckTime == 0L
                || SystemClock.elapsedRealtime() - UpdateManager.lastCheckTime >= 3600000L)
            && !(UpdateManager.state instanceof UpdateBusyState)) {
            UpdateManager.checkForUpdates(act);
        }

        // && binds tighter than ||, so the player is exempt from the update requirement but not
        // from the license check.
        if (!oynatici && UpdateManager.isUpdateRequired(act)
            || LicenseManager.checkLicenseStatus(act) != SubscriptionStatus.GECERLI) {
            // NEW_TASK with CLEAR_TASK drops the existing back stack, so the user cannot navigate
            // back past the lock screen.
            act.startActivity(new Intent(act, KilitActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            act.finish();
            return;
        }

        AppActivityCallback callback = new AppActivityCallback(this, 1);
        // The flag is set before the asynchronous call, so activities started meanwhile do not
        // launch a second refresh.
        if (!LicenseManager.refreshing) {
            // Times are in seconds and "fark" is added to the current time; for example fark 0,
            // yenilendi 1000 and now 87400 give 86400, which triggers a refresh.
            long simdi = System.currentTimeMillis() / 1000;
            // Son yenilemeden bu yana bir gün geçtiyse lisans yeniden denetlenir.
            if (act.getSharedPreferences("izin", 0).getLong("fark", 0L) + simdi
                - act.getSharedPreferences("izin", 0).getLong("yenilendi", 0L) >= 86400L) {
                LicenseManager.refreshing = true;
                LicenseManager.checkLicenseAsync(act, new DispatchLambda(4, callback));
            }
        }
    }

    @Override public final void onActivityCreated(Activity a, Bundle bundle) {}
    @Override public final void onActivityStarted(Activity activity) {
        foreground = activity;
        checkAccess(activity);
    }
    @Override public final void onActivityDestroyed(Activity a) {}
    @Override public final void onActivityPaused(Activity a) {}
    @Override public final void onActivityResumed(Activity a) {}
    @Override public final void onActivityStopped(Activity activity) {
        // Clearing only on a match keeps a newer activity that started before the old one stopped.
        if (foreground == activity) foreground = null;
    }
    @Override public final void onActivitySaveInstanceState(Activity a, Bundle b) {}
}
