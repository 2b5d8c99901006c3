/*
 * Update (UpdateManager, GuncellemeIsi) against the update stand-in, behind the licence gate: the
 * periodic job notifies about the newer version of stubs/data/surum.json, and the settings screen's
 * update button downloads the APK and hands it to the installer through the FileProvider.
 */
package com.evnerex.iptv;

import static com.evnerex.iptv.IcerikActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import app.iptv.ClosedState;
import app.iptv.EmptyState;
import app.iptv.FileInfoResult;
import app.iptv.ProfileResult;
import app.iptv.SourceState;
import app.iptv.UpdateManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;
import stubs.UpdateHandler;

/**
 * Each test drives the update flow through StubServers, which serve the version file and the APK,
 * inside Robolectric's simulated app, package manager and notification manager.
 */
@RunWith(RobolectricTestRunner.class)
public class GuncellemeTest {
    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // A fresh process: no check has run yet.
        UpdateManager.state = EmptyState.instance;
        // Clearing the listener keeps a screen built by an earlier test from receiving this test's
        // state changes.
        UpdateManager.listener = null;
        UpdateManager.lastCheckTime = 0;
    }

    @Test
    public void sameVersionShowsNoButtonAndAMalformedVersionFileOffersARetry() throws Exception {
        // A temporary copy is served instead of the default version file, so the file under stubs
        // is never edited and can be rewritten between the two halves of the test.
        Path file = Files.createTempDirectory("surum").resolve("surum.json");
        String served = new String(Files.readAllBytes(Paths.get(UpdateHandler.DEFAULT_FILE)), StandardCharsets.UTF_8);
        // The plain string replace only matches the exact spacing of "versionCode": 2 in the
        // default file; turning it into 1 gives the same-version case the test is named after.
        Files.write(file, served.replace("\"versionCode\": 2", "\"versionCode\": 1").getBytes(StandardCharsets.UTF_8));
        System.setProperty(UpdateHandler.FILE_PROPERTY, file.toString());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // waitFor gives up silently after its timeout, so the assertion on the next line is
            // what fails a check that never reaches ClosedState.
            waitFor(() -> UpdateManager.state instanceof ClosedState);
            assertTrue(UpdateManager.state instanceof ClosedState);
            assertEquals(View.GONE, main.newVersionButton.getVisibility());

            // The JSON object is cut off after its first member and cannot be parsed, so the check
            // started by the click must end in SourceState, shown as the retry text on the
            // settings button, while the main screen's button stays hidden.
            Files.write(file, "{\"versionCode\": 3,".getBytes(StandardCharsets.UTF_8));
            AyarlarActivity settings = Robolectric.buildActivity(AyarlarActivity.class).setup().get();
            settings.updateButton.performClick();
            waitFor(() -> UpdateManager.state instanceof SourceState);
            assertEquals("Güncelleme denetlenemedi. Yeniden denemek için dokunun.", settings.updateButton.getText().toString());
            assertEquals(View.GONE, main.newVersionButton.getVisibility());
        } finally {
            // Clearing the property in finally means later tests read the default file even when
            // an assertion above fails.
            System.clearProperty(UpdateHandler.FILE_PROPERTY);
        }
    }

    @Test
    public void periodicJobNotifiesAboutTheNewerVersion() throws Exception {
        // The notification permission is granted first so the job is able to post its
        // notification.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager notifications = RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class);
        // Robolectric's default network is mobile (metered): the user allows updates over it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ayar", 0).edit()
                .putBoolean("guncelleme_mobil", true).apply();
        // The service is only created, and onStartJob is called directly with null parameters; a
        // true return means the work goes on in the background, which is why the test waits for
        // notification id 1 to appear.
        GuncellemeIsi job = Robolectric.buildService(GuncellemeIsi.class).create().get();
        assertTrue(job.onStartJob(null));
        waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        assertNotNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void updateButtonDownloadsTheApkAndOpensTheInstaller() throws Exception {
        AyarlarActivity settings = Robolectric.buildActivity(AyarlarActivity.class).setup().get();
        // Opening the settings screen starts a check, and the download is only offered once the
        // state is a ProfileResult.
        waitFor(() -> UpdateManager.state instanceof ProfileResult);
        // Robolectric's package manager does not parse archives: it is told what the stand-in's APK
        // (stubs/data/surum-2.apk) declares, at the path where the download is verified.
        PackageInfo archive = new PackageInfo();
        // The package name matches the app's and the version code is 2, the newer version, so the
        // check made on the partially downloaded file at guncelleme/indirilen.part in the cache
        // directory sees a matching archive.
        archive.packageName = settings.getPackageName();
        archive.setLongVersionCode(2);
        shadowOf(settings.getPackageManager()).setPackageArchiveInfo(
                new File(settings.getCacheDir(), "guncelleme/indirilen.part").getPath(), archive);
        settings.updateButton.performClick();
        // FileInfoResult is the state after the download finished and was verified.
        waitFor(() -> UpdateManager.state instanceof FileInfoResult);
        assertTrue(UpdateManager.state instanceof FileInfoResult);
        // Activities started earlier are cleared so that the next started activity read below is
        // the one the second click opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // In the FileInfoResult state the same button launches the installer instead of
        // downloading again.
        settings.updateButton.performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String uri = install.getData().toString();
        // The content URI uses the com.evnerex.iptv.dosya authority with the guncelleme path, and
        // the file name ends with the version code, as in -2.apk.
        assertTrue(uri, uri.startsWith("content://com.evnerex.iptv.dosya/guncelleme/") && uri.endsWith("-2.apk"));
    }
}
