/*
 * Packs four untyped arguments and a case number into one Runnable so that unrelated background
 * and callback jobs can share a single class. run() casts the arguments according to caseId, and
 * each case reads them in its own slot order. Cases 0 to 2 serve the app: finishing a guide fetch
 * and updating EpgManager's cache and backoff state, sorting a list and posting it back to the
 * activity, and loading series episodes and posting the outcome to PlaylistCache.mainHandler. The
 * other cases work with media3 session objects, either completing futures or building a queue of
 * description objects once every bitmap future has finished.
 */
package app.iptv;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evnerex.iptv.IcerikActivity;
import com.evnerex.iptv.R;

import java.net.URLEncoder;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

// Runs one of several small tasks; caseId selects which one and how the arguments are read.
public final class TaskDispatcher implements Runnable {
    /**
     * arg1 to arg4 have no fixed type. What each one holds, and which cast run() applies to it,
     * depends on caseId, so a wrong pairing fails with ClassCastException only when run()
     * executes.
     */
    public final int caseId;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * General constructor, with caseId as the last parameter. The caller must put each argument in
     * the slot its case reads; for example, case 0 expects the request, the cache map, the result
     * list and a Context in arg1 to arg4.
     */
    public TaskDispatcher(Object arg1, Object arg2, Object arg3, Object arg4, int caseId) {
        this.caseId = caseId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseId) {
            case 0: {
                AccessKey request = (AccessKey) this.arg1;
                HashMap cache = (HashMap) this.arg2;
                List list = (List) this.arg3;
                Context context = (Context) this.arg4;
                // The key is released before the cache check, so it is freed even when the result
                // is discarded below.
                EpgManager.activeKeys.remove(request.key);
                // The result is stored only if the map captured when the fetch began is still the
                // same object as EpgManager.epgCache. If the cache has been replaced, the stale
                // result is dropped, but the queue is still drained.
                if (cache == EpgManager.epgCache) {
                    long now = System.currentTimeMillis();
                    // Above 3000 entries the whole cache is cleared rather than trimmed, so the
                    // insert below starts a fresh map.
                    if (EpgManager.epgCache.size() > 3000) {
                        EpgManager.epgCache.clear();
                    }
                    // A null list marks a failed fetch. The key gets a five-minute expiry (now +
                    // 300000 ms) and keeps any programs already cached, falling back to h6.l_2.j
                    // when there were none.
                    if (list == null) {
                        ProgramSchedule previous = (ProgramSchedule) EpgManager.epgCache.get(request.key);
                        List previousPrograms = previous != null ? previous.programs : null;
                        EpgManager.epgCache.put(request.key, new ProgramSchedule(300000L + now, previousPrograms == null ? EmptyList.INSTANCE : previousPrograms));
                        // Pause fetching for ten minutes after five failures in a row.
                        EpgManager.backoffCount++;
                        // Example: four earlier failures leave backoffCount at 4. This fifth
                        // failure makes it 5, so the counter resets, fetching is blocked until now
                        // + 600000 ms and queued requests are dropped.
                        if (EpgManager.backoffCount >= 5) {
                            EpgManager.backoffCount = 0;
                            EpgManager.nextAllowedFetchTime = now + 600000L;
                            EpgManager.pendingRequests.clear();
                        }
                    } else {
                        // Any successful response, even an empty one, ends the failure streak.
                        EpgManager.backoffCount = 0;
                        // An empty list is rechecked after one hour. Otherwise the expiry is the
                        // later of now + 600000 and the startTime of the entry that h6.d_2.p0
                        // returns. For example, now = 1,000,000 and startTime 1,400,000 give
                        // 1,600,000, so the entry lives at least ten minutes.
                        EpgManager.epgCache.put(request.key, new ProgramSchedule(list.isEmpty() ? now + 3600000L : Math.max(((EpgEntry) CollectionsKt.last(list)).startTime, 600000L + now), list));
                        if (!list.isEmpty()) {
                            // Listeners get the session id only when programs arrived. Each
                            // listener is taken from h6.d_2.v0(EpgManager.recentKeys).
                            for (Function1 listener : (List<Function1>) CollectionsKt.toList(EpgManager.recentKeys)) {
                                listener.invoke(request.sessionId);
                            }
                        }
                    }
                }
                // Runs on every path, so the next queued fetch starts whether this result was
                // stored, dropped or failed.
                EpgManager.drainFetchQueue(context);
                return;
            }
            case 1: {
                List list = (List) this.arg3;
                SortMode sortMode = (SortMode) this.arg1;
                IcerikActivity icerikActivity = (IcerikActivity) this.arg2;
                ProfileSelection profileSelection = (ProfileSelection) this.arg4;
                // The sort runs on the thread executing this task. Only the sorted list is handed
                // to the activity's delayHandler, where MainThreadTask case 2 applies it together
                // with the profile selection.
                List sorted = SortComparator.sort(list, sortMode);
                icerikActivity.delayHandler.post(new BackgroundTask(icerikActivity, profileSelection, sorted, 2));
                return;
            }
            case 2: {
                Profile profile = (Profile) this.arg1;
                String seriesId = (String) this.arg2;
                String requestTag = (String) this.arg3;
                EpisodeCallback episodeCallback = (EpisodeCallback) this.arg4;
                // result.j is set only on success and error.j only on failure. Both holders are
                // always posted, so the receiver can tell the outcome by which one was filled.
                Ref.ObjectRef result = new Ref.ObjectRef();
                Ref.ObjectRef error = new Ref.ObjectRef();
                try {
                    // The series id is URL-encoded as UTF-8 so characters such as & or spaces
                    // cannot break the query. The value 60000 and a ResponseParser of case 2 are
                    // passed through to requestApi.
                    String response = (String) PlaylistCache.requestApi(profile, "get_series_info&series_id=" + URLEncoder.encode(seriesId, "UTF-8"), requestTag, 60000, new callbacks.ResponseParser(2));
                    result.element = PlaylistCache.parseEpisodes(new JSONObject(response));
                } catch (OutOfMemoryError e) {
                    error.element = R.string.hata_bellek;
                } catch (Exception e) {
                    // Other failures, including network and JSON errors, become a message resource
                    // that NetworkUtils.mapError picks for the profile's type.
                    error.element = NetworkUtils.mapError(e, profile.type).position;
                }
                // Posting on the main handler means the EpisodeCallback runs on the UI thread,
                // whichever worker ran the request.
                PlaylistCache.mainHandler.post(new BackgroundTask(episodeCallback, result, error, 4));
                return;
            }
            /* Cases that no app code constructs: media3-session and concurrent-futures internals
             * with no public API to compile against.
            case 3: {
                r3.f0_2 session = (r3.f0_2) this.arg1;
                t.j future = (t.j) this.arg2;
                r3.v_2 controller = (r3.v_2) this.arg3;
                androidx.media3.decoder.ffmpeg.a_2 argument = (androidx.media3.decoder.ffmpeg.a_2) this.arg4;
                try {
                    // The value of session.c is passed to future.i. A RuntimeException thrown by c
                    // does not escape run(); it is wrapped in t.b_2 and passed with the future to
                    // t.h_2.o.e, and t.h_2.c is called only when that returns true.
                    future.i(session.c(controller, argument));
                } catch (RuntimeException e) {
                    t.b_2 failure = new t.b_2(e);
                    if (t.h_2.o.e(future, null, failure)) {
                        t.h_2.c(future);
                    }
                }
                return;
            }
            case 4: {
                r3.v0_2 owner = (r3.v0_2) this.arg1;
                AtomicInteger doneCount = (AtomicInteger) this.arg2;
                ArrayList mediaItems = (ArrayList) this.arg3;
                ArrayList bitmapFutures = (ArrayList) this.arg4;
                // Each bitmap future triggers this task once. Only the call that lifts doneCount
                // to mediaItems.size() builds the queue, so the queue is built once, after all
                // loads have finished. With three items, the first two calls reach 1 and 2 and
                // return.
                if (doneCount.incrementAndGet() == mediaItems.size()) {
                    ArrayList queue = new ArrayList<>();
                    // mediaItems and bitmapFutures are read by the same index, so the two lists
                    // must line up item for item, and mediaItems must be at least as long.
                    for (int i = 0; i < bitmapFutures.size(); i++) {
                        d6.b0_2 bitmapFuture = (d6.b0_2) bitmapFutures.get(i);
                        Bitmap bitmap = null;
                        // A null future, or one that failed or was cancelled, leaves the bitmap
                        // null; the item is still added without artwork.
                        if (bitmapFuture != null) {
                            try {
                                bitmap = (Bitmap) r7.d_2.z(bitmapFuture);
                            } catch (CancellationException | ExecutionException failure) {
                                // The failure is logged under the k1.a_2.b_3 lock, and only when
                                // k1.a_2.c is 0.
                                synchronized (k1.a_2.b_3) {
                                    if (k1.a_2.c == 0) {
                                        Log.d("MediaSessionLegacyStub", k1.a_2.a("Failed to get bitmap", failure));
                                    }
                                }
                            }
                        }
                        h1.o0_2 mediaItem = (h1.o0_2) mediaItems.get(i);
                        // An empty media id is passed on as null.
                        String mediaId = mediaItem.a.equals("") ? null : mediaItem.a;
                        h1.r0_2 metadata = mediaItem.d;
                        Bundle extras = metadata.K;
                        CharSequence title = metadata.a;
                        CharSequence description = metadata.g;
                        CharSequence subtitle = metadata.f;
                        AbstractCollection actionIds = metadata.L;
                        Integer mediaType = metadata.J;
                        Integer folderType = metadata.q;
                        // The extras are copied so the keys added below never change the
                        // metadata's own Bundle.
                        if (extras != null) {
                            extras = new Bundle(extras);
                        }
                        // A folder type of -1 counts as absent, the same as null.
                        boolean hasFolderType = folderType != null && folderType.intValue() != -1;
                        boolean hasMediaType = mediaType != null;
                        // A Bundle is created only when there is something to put in it, so items
                        // without extras keep a null Bundle.
                        if (hasFolderType || hasMediaType) {
                            if (extras == null) {
                                extras = new Bundle();
                            }
                            if (hasFolderType) {
                                // The folder type is converted by r3.n_2.a before being stored as
                                // a long.
                                extras.putLong("android.media.extra.BT_FOLDER_TYPE", r3.n_2.a(folderType));
                            }
                            if (hasMediaType) {
                                extras.putLong("androidx.media3.session.EXTRAS_KEY_MEDIA_TYPE_COMPAT", mediaType.intValue());
                            }
                        }
                        // actionIds is read without a null check, so metadata.L must be non-null.
                        if (!actionIds.isEmpty()) {
                            if (extras == null) {
                                extras = new Bundle();
                            }
                            extras.putStringArrayList("androidx.media.utils.extras.CUSTOM_BROWSER_ACTION_ID_LIST", new ArrayList<>(actionIds));
                        }
                        CharSequence displayTitle = metadata.e;
                        // With no display title, the title, subtitle and description are replaced,
                        // in the key order of s3.k_2.m. For example, if only the artist and album
                        // are non-empty, they become title and subtitle, and the description
                        // becomes null.
                        if (displayTitle == null) {
                            // Fill up to three text lines from the first non-empty metadata fields.
                            CharSequence[] texts = new CharSequence[3];
                            int count = 0;
                            int keyIndex = 0;
                            // The loop stops after three texts or when the key list runs out. Keys
                            // not handled by the switch yield null and are skipped.
                            while (count < 3 && keyIndex < s3.k_2.m.length) {
                                String metadataKey = s3.k_2.m[keyIndex];
                                keyIndex++;
                                CharSequence text;
                                switch (metadataKey) {
                                    case "android.media.metadata.ARTIST":
                                        text = metadata.b;
                                        break;
                                    case "android.media.metadata.WRITER":
                                        text = metadata.A;
                                        break;
                                    case "android.media.metadata.DISPLAY_SUBTITLE":
                                        text = subtitle;
                                        break;
                                    case "android.media.metadata.DISPLAY_DESCRIPTION":
                                        text = description;
                                        break;
                                    case "android.media.metadata.COMPOSER":
                                        text = metadata.B;
                                        break;
                                    case "android.media.metadata.ALBUM":
                                        text = metadata.c;
                                        break;
                                    case "android.media.metadata.TITLE":
                                        text = title;
                                        break;
                                    case "android.media.metadata.ALBUM_ARTIST":
                                        text = metadata.d;
                                        break;
                                    default:
                                        text = null;
                                        break;
                                }
                                if (!TextUtils.isEmpty(text)) {
                                    texts[count] = text;
                                    count++;
                                }
                            }
                            // Unfilled slots stay null, so the original subtitle or description is
                            // dropped unless it is among the first three texts.
                            displayTitle = texts[0];
                            subtitle = texts[1];
                            description = texts[2];
                        } else {
                            // When a display title exists it is shown as the title, and the plain
                            // title is kept in extras so it is not lost.
                            if (extras == null) {
                                extras = new Bundle();
                            }
                            extras.putCharSequence("androidx.media3.mediadescriptioncompat.title", title);
                        }
                        Uri iconUri = metadata.n;
                        Uri mediaUri = mediaItem.f.a;
                        s3.j descriptionCompat = new s3.j(mediaId, displayTitle, subtitle, description, bitmap, iconUri, extras, mediaUri);
                        // Each item's queue id is its index in the list.
                        long queueId = i;
                        if (i == -1) {
                            queueId = -1;
                        }
                        queue.add(new s3.u_2(descriptionCompat, queueId));
                    }
                    // The finished queue is passed to r3.x0_2.C together with the o field of
                    // owner.n.
                    r3.x0_2.C(((r3.x0_2) owner.n).o, queue);
                }
                return;
            }
            case 5: {
                r3.f0_2 session = (r3.f0_2) this.arg1;
                r3.u1_2 handler = (r3.u1_2) this.arg2;
                r3.v_2 controller = (r3.v_2) this.arg4;
                List list = (List) this.arg3;
                // Nothing is done once session.j() returns true. Otherwise session.u() runs first,
                // and then handler.b receives session.t, the controller and the list.
                if (!session.j()) {
                    session.u();
                    handler.b(session.t, controller, list);
                }
                return;
            }
            case 6: {
                r3.z1_2 owner = (r3.z1_2) this.arg1;
                r3.f0_2 session = (r3.f0_2) this.arg2;
                r3.v_2 controller = (r3.v_2) this.arg3;
                r3.l_2 pending = (r3.l_2) this.arg4;
                // When session.j() is true, the controller is removed from owner.d and pending is
                // passed to r7.l_2.r, and the session is not asked.
                if (session.j()) {
                    owner.d.remove(controller);
                    r7.l_2.r(pending);
                } else {
                    // Otherwise session.m(controller) returns a future. A d6.v_2 wrapping that
                    // future and an a4.x_2 holding owner, controller, session and pending is
                    // attached to it with an o1.b0_2 executor built from owner.
                    d6.b0_2 future = session.m(controller);
                    a4.x_2 callback = new a4.x_2();
                    callback.m = owner;
                    callback.j = controller;
                    callback.k = session;
                    callback.l = pending;
                    o1.b0_2 executor = new o1.b0_2(4, owner);
                    future.a(new d6.v_2(future, callback, 0), executor);
                }
                return;
            }
            // Any other caseId lands here. When session.j() is true, the future completes with
            // null without calling the consumer. Otherwise the consumer receives value and the
            // future completes with null, or with the Throwable if accept throws.
            default: {
                r3.f0_2 session = (r3.f0_2) this.arg1;
                d6.p_2 future = (d6.h0_2) this.arg2;
                k1.k_2 consumer = (k1.k_2) this.arg3;
                d6.b0_2 value = (d6.b0_2) this.arg4;
                if (session.j()) {
                    future.k(null);
                } else {
                    try {
                        consumer.accept(value);
                        future.k(null);
                    } catch (Throwable th) {
                        future.l(th);
                    }
                }
                return;
            }
            */
        }
    }

    /**
     * Fixes caseId 1. The list goes to arg3 and the sort mode to arg1, matching the reads in case
     * 1 rather than the parameter order.
     */
    public TaskDispatcher(List list, SortMode sortMode, IcerikActivity icerikActivity, ProfileSelection profileSelection) {
        this.caseId = 1;
        this.arg3 = list;
        this.arg1 = sortMode;
        this.arg2 = icerikActivity;
        this.arg4 = profileSelection;
    }

    /**
     * Fixes caseId 5, with the controller in arg4 and the list in arg3, as case 5 reads them.
     */
    /* Constructor of case 5, left out with it: its parameter types are media3-session internals.
    public TaskDispatcher(r3.f0_2 session, r3.u1_2 handler, r3.v_2 controller, List list) {
        this.caseId = 5;
        this.arg1 = session;
        this.arg2 = handler;
        this.arg4 = controller;
        this.arg3 = list;
    }
    */
}
