/*
 * Update (UpdateManager, GuncellemeIsi) against the update stand-in, behind the licence gate: the
 * periodic job notifies about the newer version of stubs/data/surum.json, and the settings screen's
 * update button downloads the APK and hands it to the installer through the FileProvider.
 */
package com.evnerex.iptv;

import static com.evnerex.iptv.KilitActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;

import app.iptv.FileInfoResult;
import app.iptv.ProfileResult;
import app.iptv.UpdateManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class GuncellemeTest {
    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @Test
    public void periodicJobNotifiesAboutTheNewerVersion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager notifications = RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class);
        // Robolectric's default network is mobile (metered): the user allows updates over it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ayar", 0).edit()
                .putBoolean("guncelleme_mobil", true).apply();
        GuncellemeIsi job = Robolectric.buildService(GuncellemeIsi.class).create().get();
        assertTrue(job.onStartJob(null));
        waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        assertNotNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void updateButtonDownloadsTheApkAndOpensTheInstaller() throws Exception {
        AyarlarActivity settings = Robolectric.buildActivity(AyarlarActivity.class).setup().get();
        waitFor(() -> UpdateManager.state instanceof ProfileResult);
        // Robolectric's package manager does not parse archives: it is told what the stand-in's APK
        // (stubs/data/vivo-iptv-2.apk) declares, at the path where the download is verified.
        PackageInfo archive = new PackageInfo();
        archive.packageName = settings.getPackageName();
        archive.setLongVersionCode(2);
        shadowOf(settings.getPackageManager()).setPackageArchiveInfo(
                new File(settings.getCacheDir(), "guncelleme/indirilen.part").getPath(), archive);
        settings.updateButton.performClick();
        waitFor(() -> UpdateManager.state instanceof FileInfoResult);
        assertTrue(UpdateManager.state instanceof FileInfoResult);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        settings.updateButton.performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.evnerex.iptv.dosya/guncelleme/vivo-iptv-2.apk", install.getData().toString());
    }
}
