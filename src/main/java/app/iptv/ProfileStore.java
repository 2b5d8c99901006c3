/*
 * Keeps the app's list of playlist profiles in one AES-GCM encrypted JSON file in the app's files
 * directory and keeps the decoded list in a static cache; it also posts a one-time notification
 * for a new app version. loadProfiles reads and decrypts the file once and then answers later
 * calls from cachedProfiles. writeProfiles encrypts a whole new list, replaces the file atomically
 * and swaps the cache. findProfile and saveProfile work on top of these two. The key lives in the
 * Android Keystore, and getSecretKey creates it the first time either path needs it.
 */
package app.iptv;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;
import android.util.AtomicFile;

import androidx.collection.ArraySet;

import com.evnerex.iptv.MainActivity;
import com.evnerex.iptv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

import util.UrlParser;

public final class ProfileStore {
    /**
     * Shared in-memory profile list, null until the first load or write. Once it is set,
     * loadProfiles never reads the file again, so every change has to go through writeProfiles to
     * keep the file and the cache in step.
     */
    public static Object cachedProfiles;
    /**
     * Set when the file existed but could not be read, decrypted or parsed; the cache then holds
     * an empty list. Only a successful writeProfiles clears it.
     */
    public static boolean loadFailed;
    public static final ProfileStore INSTANCE = new ProfileStore();
    public static final ProfileStore instance = INSTANCE;
    private static final String DOSYA_ADI = "profiller.bin";

    /**
     * Linear search that returns the first loaded profile whose id equals the given id. It returns
     * null when nothing matches, which includes an empty store and a failed load.
     */
    public final Profile findProfile(Context c, String id) {
        Intrinsics.checkNotNullParameter(c, "c");
        Iterator iterator = loadProfiles(c).iterator();
        while (iterator.hasNext()) {
            Profile profile = (Profile) iterator.next();
            if (profile.id.equals(id)) {
                return profile;
            }
        }
        return null;
    }

    public final List<Profile> loadProfiles(Context c) {
        Intrinsics.checkNotNullParameter(c, "c");
        Object cached = cachedProfiles;
        // A cached list is returned as the same object, without touching the file.
        if (cached != null) {
            return (List<Profile>) cached;
        }
        File filesDir = c.getApplicationContext().getFilesDir();
        AtomicFile innerAtomicFile = new AtomicFile(new File(filesDir, DOSYA_ADI));
        // Default result when the file is absent or unreadable; an absent file leaves loadFailed
        // as it was.
        List profiles = EmptyList.INSTANCE;
        if (innerAtomicFile.getBaseFile().exists()) {
            try {
                byte[] readFully = innerAtomicFile.readFully();
                // Reads the layout writeProfiles produces: the ciphertext section also ends with
                // the 128-bit (16-byte) GCM tag.
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                SecretKey secretKey = getSecretKey();
                // The file starts with the 12-byte GCM IV, followed by the ciphertext.
                cipher.init(2, secretKey, new GCMParameterSpec(128, readFully, 0, 12));
                // Example: in a 100-byte file, bytes 0 to 11 are the IV and the other 88 bytes go
                // to doFinal, which checks and strips the 16-byte tag and leaves 72 bytes of UTF-8
                // JSON. A wrong key or any altered byte makes doFinal throw, which lands in the
                // catch below.
                byte[] decrypted = cipher.doFinal(readFully, 12, readFully.length - 12);
                Intrinsics.checkNotNullExpressionValue(decrypted, "doFinal(...)");
                JSONArray jsonArray = new JSONArray(new String(decrypted, Charsets.UTF_8));
                int n = jsonArray.length();
                ArrayList arrayList = new ArrayList(n);
                // Each array element becomes a Profile through UrlParser.profileFromJson; one bad
                // element fails the whole load.
                for (int i = 0; i < n; i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(json, "getJSONObject(...)");
                    arrayList.add(UrlParser.profileFromJson(json));
                }
                profiles = arrayList;
            } catch (Exception e) {
                // Any failure, from a missing key to a tag mismatch or malformed JSON, leaves the
                // empty list. That list is cached below, so later calls return it without retrying
                // until writeProfiles succeeds.
                loadFailed = true;
            }
        }
        cachedProfiles = profiles;
        return profiles;
    }

    /**
     * Serialises the given list with Profile.toJson, encrypts it and replaces the file. It returns
     * true only when the file write committed, and then the given list object itself becomes the
     * cache. Any failure returns false and leaves the cache and the loadFailed flag as they were.
     */
    public final boolean writeProfiles(Context c, ArrayList<Profile> yeni) {
        AtomicFile destination = new AtomicFile(new File(c.getApplicationContext().getFilesDir(), DOSYA_ADI));
        try {
            JSONArray diziJson = new JSONArray();
            int size = yeni.size();
            for (int i = 0; i < size; i++) {
                diziJson.put(yeni.get(i).toJson());
            }
            Cipher iptvAnahtarliSifre = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is encrypt, and no IV is passed, so the provider supplies a new IV for this
            // write, which getIV then reads back.
            iptvAnahtarliSifre.init(1, getSecretKey());
            byte[] iv = iptvAnahtarliSifre.getIV();
            Intrinsics.checkNotNullExpressionValue(iv, "getIV(...)");
            String jSONArray = diziJson.toString();
            Intrinsics.checkNotNullExpressionValue(jSONArray, "toString(...)");
            byte[] output = jSONArray.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(output, "getBytes(...)");
            byte[] encrypted = iptvAnahtarliSifre.doFinal(output);
            Intrinsics.checkNotNullExpressionValue(encrypted, "doFinal(...)");
            // The IV is stored ahead of the ciphertext.
            byte[] output2 = new byte[iv.length + encrypted.length];
            // loadProfiles takes exactly the first 12 bytes as the IV, so reading back depends on
            // getIV returning 12 bytes.
            System.arraycopy(iv, 0, output2, 0, iv.length);
            System.arraycopy(encrypted, 0, output2, iv.length, encrypted.length);
            // AtomicFile writes to a separate file and replaces the base file only on finishWrite;
            // failWrite drops the partial data, so an I/O error mid-write keeps the previous
            // profiles readable. The rethrow reaches the outer catch, which returns false and
            // skips the cache update.
            FileOutputStream startWrite = destination.startWrite();
            try {
                startWrite.write(output2);
                destination.finishWrite(startWrite);
            } catch (Exception e) {
                destination.failWrite(startWrite);
                throw e;
            }
            cachedProfiles = yeni;
            loadFailed = false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the AES key stored under a fixed Keystore alias, or generates a 256-bit key with GCM
     * and NoPadding there on first use, matching the transformation both callers request. Because
     * the method is synchronized, a second first-time caller waits and then finds the key the
     * first caller created. Without the lock it could generate a replacement under the same alias,
     * and data encrypted with the first key could no longer be decrypted.
     */
    public final synchronized SecretKey getSecretKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        Key existing = ks.getKey("vivo_iptv_profiller", null);
        // An entry that is not a SecretKey counts as absent, so a new key is generated.
        SecretKey inner = existing instanceof SecretKey ? (SecretKey) existing : null;
        if (inner != null) {
            return inner;
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder("vivo_iptv_profiller", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
        generator.init(keySpec);
        SecretKey key = generator.generateKey();
        Intrinsics.checkNotNullExpressionValue(key, "generateKey(...)");
        return key;
    }

    /**
     * Inserts or replaces a profile by id, persists the whole list through writeProfiles and
     * returns that call's result. When the id is already stored, the loop adds each stored profile
     * in turn and puts profil in place of every one whose id matches. Otherwise profil is
     * appended, so saving D onto [A, B, C] writes [A, B, C, D]. If the earlier load failed,
     * the file is read again first, and only a second failed read rewrites it with profil alone.
     */
    public final boolean saveProfile(Context c, Profile profil) {
        String id = profil.id;
        if (loadFailed) {
            cachedProfiles = null;
        }
        List profiles = loadProfiles(c);
        boolean exists = false;
        if (!profiles.isEmpty()) {
            Iterator it = profiles.iterator();
            while (it.hasNext()) {
                Profile existing = (Profile) it.next();
                if (existing.id.equals(id)) {
                    exists = true;
                    break;
                }
            }
        }
        if (exists) {
            ArrayList<Profile> updated = new ArrayList<>(profiles.size());
            Iterator it3 = profiles.iterator();
            while (it3.hasNext()) {
                Profile item = (Profile) it3.next();
                updated.add(item.id.equals(id) ? profil : item);
            }
            return writeProfiles(c, updated);
        }
        return writeProfiles(c, (ArrayList<Profile>) CollectionsKt.plus(profiles, profil));
    }

    /**
     * Posts at most one notification per version value. It does nothing when the app's
     * notifications are off, or when the version stored under "bildirilen_surum" in the "ayar"
     * preferences equals update.surum. The version is recorded only after notify, so a call made
     * while notifications are off still shows the notification on a later call. The stored default
     * is 0, so version 0 never gets a notification.
     */
    public static final void showUpdateNotification(Context c, UpdateInfo update) {
        long j = update.versionCode;
        NotificationManager manager = c.getSystemService(NotificationManager.class);
        if (manager.areNotificationsEnabled()
                && c.getSharedPreferences("ayar", 0).getLong("bildirilen_surum", 0L) != j) {
            String channelName = c.getString(R.string.bildirim_kanali);
            // The channel is created on each call before posting; the builder below posts to the
            // same "guncelleme" id.
            manager.createNotificationChannel(new NotificationChannel("guncelleme", channelName, 3));
            // Tapping the notification starts MainActivity.
            PendingIntent openIntent = PendingIntent.getActivity(c, 0, new Intent(c, MainActivity.class).addFlags(268435456), 67108864);
            ArrayList actions = new ArrayList<>();
            ArrayList persons = new ArrayList<>();
            ArrayList invisibleActions = new ArrayList<>();
            // A blank Notification supplies default field values (sound, lights, vibrate, content
            // view and others) that are copied into the builder; apart from when, audioStreamType,
            // icon and flag bit 16, its fields keep their defaults.
            Notification it = new Notification();
            it.when = System.currentTimeMillis();
            it.audioStreamType = -1;
            ArrayList people = new ArrayList<>();
            it.icon = R.drawable.ic_indir;
            String title = c.getString(R.string.bildirim_baslik, update.versionName);
            CharSequence limit = title;
            // The title and the body are each cut to 5120 characters; a 6000-character title keeps
            // its first 5120.
            if (limit != null && title.length() > 5120) {
                limit = title.subSequence(0, 5120);
            }
            String text = c.getString(R.string.bildirim_metni);
            CharSequence limit2 = text;
            if (limit2 != null && text.length() > 5120) {
                limit2 = text.subSequence(0, 5120);
            }
            // Bit 16 is read back below as setAutoCancel(true), so tapping the notification
            // dismisses it.
            it.flags |= 16;
            new ArrayList<>();
            Bundle extraNotifications = new Bundle();
            int i = Build.VERSION.SDK_INT;
            Notification.Builder builder = new Notification.Builder(c, "guncelleme");
            builder.setWhen(it.when).setSmallIcon(it.icon, it.iconLevel).setContent(it.contentView).setTicker(it.tickerText, null).setVibrate(it.vibrate).setLights(it.ledARGB, it.ledOnMS, it.ledOffMS).setOngoing((it.flags & 2) != 0).setOnlyAlertOnce((it.flags & 8) != 0).setAutoCancel((it.flags & 16) != 0).setDefaults(it.defaults).setContentTitle(limit).setContentText(limit2).setContentInfo(null).setContentIntent(openIntent).setDeleteIntent(it.deleteIntent).setFullScreenIntent(null, (it.flags & 128) != 0).setNumber(0).setProgress(0, 0, false);
            builder.setLargeIcon((Icon) null);
            builder.setSubText(null).setUsesChronometer(false).setPriority(0);
            Iterator actionIterator = actions.iterator();
            if (actionIterator.hasNext()) {
                actionIterator.next().getClass();
                throw new ClassCastException();
            }
            builder.setShowWhen(true);
            builder.setLocalOnly(false);
            builder.setGroup(null);
            builder.setSortKey(null);
            builder.setGroupSummary(false);
            builder.setCategory(null);
            builder.setColor(0);
            builder.setVisibility(0);
            builder.setPublicVersion(null);
            builder.setSound(it.sound, it.audioAttributes);
            if (i < 28) {
                ArrayList personUris = new ArrayList<>(persons.size());
                Iterator personIterator = persons.iterator();
                if (personIterator.hasNext()) {
                    personIterator.next().getClass();
                    throw new ClassCastException();
                }
                ArraySet combined = new ArraySet(people.size() + personUris.size());
                combined.addAll(personUris);
                combined.addAll(people);
                people = new ArrayList<>(combined);
            }
            if (!people.isEmpty()) {
                int size = people.size();
                for (int index = 0; index < size; index++) {
                    builder.addPerson((String) people.get(index));
                }
            }
            Bundle carBundle;
            if (invisibleActions.size() > 0) {
                carBundle = new Bundle();
                Bundle carExtender = carBundle.getBundle("android.car.EXTENSIONS");
                if (carExtender == null) {
                    carExtender = new Bundle();
                }
                Bundle carExtenderCopy = new Bundle(carExtender);
                Bundle invisibleBundle = new Bundle();
                if (invisibleActions.size() > 0) {
                    Integer.toString(0);
                    if (invisibleActions.get(0) == null) {
                        new Bundle();
                        throw null;
                    }
                    throw new ClassCastException();
                }
                carExtender.putBundle("invisible_actions", invisibleBundle);
                carExtenderCopy.putBundle("invisible_actions", invisibleBundle);
                carBundle.putBundle("android.car.EXTENSIONS", carExtender);
                extraNotifications.putBundle("android.car.EXTENSIONS", carExtenderCopy);
            } else {
                carBundle = null;
            }
            int i4 = Build.VERSION.SDK_INT;
            builder.setExtras(carBundle);
            builder.setRemoteInputHistory((CharSequence[]) null);
            builder.setBadgeIconType(0);
            builder.setSettingsText(null);
            builder.setShortcutId(null);
            builder.setTimeoutAfter(0L);
            builder.setGroupAlertBehavior(0);
            // The channel id literal is non-empty, so this always runs and clears per-notification
            // sound, defaults, lights and vibration on the builder.
            if (!TextUtils.isEmpty("guncelleme")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
            if (i4 >= 28) {
                Iterator personIterator = persons.iterator();
                if (personIterator.hasNext()) {
                    personIterator.next().getClass();
                    throw new ClassCastException();
                }
            }
            if (i4 >= 29) {
                builder.setAllowSystemGeneratedContextualActions(true);
                builder.setBubbleMetadata(null);
            }
            if (i4 >= 36) {
                // (no further setter in the SDK 35 build)
            }
            // The fixed id 1 makes a newer update notification replace an earlier one instead of
            // stacking.
            manager.notify(1, builder.build());
            c.getSharedPreferences("ayar", 0).edit().putLong("bildirilen_surum", j).apply();
        }
    }
}
