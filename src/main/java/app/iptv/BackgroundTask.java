/*
 * Holds many unrelated background and callback bodies in one Runnable, and kind picks which one
 * run executes. The three untyped fields are cast differently in each case, so a task must be
 * built with the object types its kind expects. Some cases do blocking work, such as the EPG
 * fetch, the playlist check or the encrypted file write, and then post the result to a main-thread
 * Handler. Others forward values to a target object, settle a future, or release shared resources
 * under a lock.
 */
package app.iptv;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnerex.iptv.IcerikActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;

import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

// Aktivitelerde tekrar eden Runnable gövdelerini temsil eder.
public final class BackgroundTask implements Runnable {
    /**
     * Selects the case in run; an unknown value falls to the default EmojiCompat loading branch.
     */
    public final int kind;
    public final Object context;
    public final Object payload;
    public final Object extra;

    public BackgroundTask(Object context, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.context = context;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Always builds a kind-3 task: payload is the target file, and extra is the plaintext that
     * gets encrypted into it.
     */
    public BackgroundTask(File file, Context context, String str) {
        this.kind = 3;
        this.payload = file;
        this.context = context;
        this.extra = str;
    }

    @Override
    public final void run() {
        List list;
        switch (this.kind) {
            case 0: {
                final Context ctx = (Context)this.context;
                final AccessKey key = (AccessKey)this.payload;
                final HashMap indices = (HashMap)this.extra;
                try {
                    // Any fetch failure turns into a null list, so the posted EpgResultTask always
                    // runs and must cope with null.
                    list = EpgManager.fetchEpgListings(ctx, key);
                } catch (Exception unused) {
                    list = null;
                }
                EpgManager.mainHandler.post(new TaskDispatcher(key, indices, list, ctx, 0));
                return;
            }
            case 1: {
                Profile ci = (Profile)this.context;
                PlaylistType tip = ci.type;
                String silURL = (String)this.payload;
                final Function1 geriAramaTamamlandı = (Function1)this.extra;
                StateBase s = null;
                try {
                    // XTREAM sources go through authenticate and every other type through
                    // checkPlaylist. An exception becomes a result through mapError, so the
                    // callback always receives a PlaylistKotrolSonuc on the main handler.
                    if (tip == PlaylistType.XTREAM) {
                        s = NetworkUtils.authenticate(ci, silURL);
                    } else {
                        s = NetworkUtils.checkPlaylist(ci, silURL);
                    }
                } catch (Exception e) {
                    s = NetworkUtils.mapError(e, tip);
                }
                final StateBase kontrol = s;
                NetworkUtils.mainHandler.post(() -> geriAramaTamamlandı.invoke(kontrol));
                return;
            }
            case 2: {
                IcerikActivity icerikAktivitesi = (IcerikActivity)this.context;
                ProfileSelection ac = (ProfileSelection)this.payload;
                List eklenenYollar = (List)this.extra;
                if (icerikAktivitesi.isDestroyed() || !Intrinsics.areEqual(icerikAktivitesi.pendingKey, ac))
                    return; // ekran kapandı ya da başka bir seçim bekleniyor
                icerikAktivitesi.pendingKey = null;
                icerikAktivitesi.cachedKey = ac;
                icerikAktivitesi.items = eklenenYollar;
                // updateList runs after the new selection and items are stored, and the list is
                // scrolled back to row 0 afterwards.
                icerikAktivitesi.refreshList();
                RecyclerView yayinListesi = icerikAktivitesi.channelList;
                if (yayinListesi != null) {
                    yayinListesi.scrollToPosition(0);
                    return;
                } else
                    Intrinsics.throwUninitializedPropertyAccessException("yayinListesi");
                throw null;
            }
            case 3: {
                File hedef = (File)this.payload;
                Context ctx = (Context)this.context;
                String plain = (String)this.extra;
                try {
                    // Data goes to a sibling file with ".yeni" appended and replaces the target
                    // only through renameTo. If encryption or writing throws, the catch leaves the
                    // existing target untouched.
                    File geciArsuly = new File(hedef.getPath() + ".yeni");
                    PlaylistCache pc = PlaylistCache.INSTANCE;
                    Intrinsics.checkNotNull(ctx);
                    byte[] bytes = plain.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    // Mode 1 is Cipher.ENCRYPT_MODE. No IV is supplied, so getIV returns the one
                    // generated during init. The IV is passed to m0 together with the ciphertext
                    // and written with it, because decrypting needs the same IV.
                    cipher.init(1, pc.getKey(ctx));
                    byte[] iv = cipher.getIV();
                    Intrinsics.checkNotNullExpressionValue(iv, "getIV(...)");
                    byte[] enc = cipher.doFinal(bytes);
                    Intrinsics.checkNotNullExpressionValue(enc, "doFinal(...)");
                    FilesKt.writeBytes(geciArsuly, ArraysKt.plus(iv, enc));
                    geciArsuly.renameTo(hedef);
                } catch (Exception ignored) {}
                return;
            }
            case 4: {
                Function2 report = (Function2)this.context;
                Ref.ObjectRef source = (Ref.ObjectRef)this.payload;
                Ref.ObjectRef target = (Ref.ObjectRef)this.extra;
                // Only the j values of the two objects are passed to report.
                report.invoke(source.element, target.element);
                return;
            }
            /* Kinds that no app code constructs: ExoPlayer, guava-future, AudioTrack and
             * EmojiCompat internals with no public API to compile against.
            case 5: {
                d6.b0_2 ifNotDone = (d6.b0_2)this.context;
                d6.p_2 outputFuture = (d6.h0_2)this.payload;
                d6.r_2 transformationFunction = (d6.r_2)this.extra;
                Object obj;
                try {
                    // z() ExecutionException'ı bildirmeden fırlatabilir
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    // Outcome mapping for the output future: cancellation of the input cancels the
                    // output. An ExecutionException fails it with the cause, or with the exception
                    // itself when the cause is null. Runtime exceptions and Errors fail it
                    // directly.
                    obj = r7.d_2.z(ifNotDone);
                } catch (CancellationException e3) {
                    outputFuture.cancel(false);
                    return;
                } catch (ExecutionException e4) {
                    Throwable t2 = e4.getCause();
                    if (t2 == null)
                        t2 = e4;
                    outputFuture.l(t2);
                    return;
                } catch (RuntimeException t3) {
                    outputFuture.l(t3);
                    return;
                } catch (Error e5) {
                    outputFuture.l(e5);
                    return;
                }
                try {
                    // Anything the transformation throws, checked or not, also fails the output
                    // future instead of escaping run.
                    outputFuture.m(transformationFunction.apply(obj));
                } catch (Throwable cause) {
                    outputFuture.l(cause);
                }
                return;
            }
            case 6: {
                d6.p_2 future = (d6.h0_2)this.context;
                q1.c0_2 futureValue = (q1.c0_2)this.payload;
                r3.j2_2 futureSetter = (r3.j2_2)this.extra;
                try {
                    // futureValue runs and the setter is applied only when the future's j is not a
                    // d6.a_2. A throw from either call fails the future via l.
                    if (!(future.j instanceof d6.a_2)) {
                        futureValue.run();
                        future.k(futureSetter);
                    }
                } catch (Throwable cause) {
                    future.l(cause);
                }
                return;
            }
            case 7: {
                o1.t0_2 holder = (o1.t0_2)this.context;
                y5.j0 sıfırlanıyor = (y5.j0)this.payload;
                y1.c0_2 başlangıçPingKarar = (y1.c0_2)this.extra;
                p1.d_2 iFadeArsuly = holder.c;
                y5.w1_2 tekrarClipler = sıfırlanıyor.f();
                m.t_2 duraklat = iFadeArsuly.m_3;
                h1.f1_2 frameworkTelemetryData = iFadeArsuly.p;
                // getClass is called only for its effect: it throws NullPointerException at once
                // when the object is null.
                frameworkTelemetryData.getClass();
                duraklat.getClass();
                duraklat.b = y5.m0_2.j(tekrarClipler);
                // e and f are set only for a non-empty list; an empty list keeps their previous
                // values.
                if (!tekrarClipler.isEmpty()) {
                    duraklat.e = (y1.c0_2)tekrarClipler.get(0);
                    başlangıçPingKarar.getClass();
                    duraklat.f = başlangıçPingKarar;
                }
                // d is computed only while it is null, so a value that is already set is kept.
                if (((y1.c0_2)duraklat.d) == null) {
                    duraklat.d = m.t_2.d(frameworkTelemetryData, (y5.m0_2)duraklat.b, (y1.c0_2)duraklat.e, (h1.l1_2)duraklat.a);
                }
                duraklat.i(frameworkTelemetryData.s0());
                return;
            }
            case 8: {
                o1.a1_2 dispatcher = (o1.a1_2)this.context;
                Pair pair = (Pair)this.payload;
                r1.r_2 response = (r1.r_2)this.extra;
                p1.d_2 iFadeArsuly = (p1.d_2)dispatcher.k.j;
                // Unpacks the pair as an Integer index and a y1.c0_2 before forwarding them with
                // the response; case 9 does the same with an exception through q.
                iFadeArsuly.F((Integer) pair.first, (y1.c0_2) pair.second, response);
                return;
            }
            case 9: {
                o1.a1_2 dispatcher = (o1.a1_2)this.context;
                Pair pair = (Pair)this.payload;
                Exception t = (Exception)this.extra;
                p1.d_2 iFadeArsuly = (p1.d_2)dispatcher.k.j;
                iFadeArsuly.q((Integer) pair.first, (y1.c0_2) pair.second, t);
                return;
            }
            case 10: {
                AudioTrack audioTrack = (AudioTrack)this.context;
                final Handler anaHandlerArsuly = (Handler)this.payload;
                final k1.u_2 silinecekResim = (k1.u_2)this.extra;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The finally block runs even if flush or release throws. The follow-up is
                    // posted only while the handler's looper thread is alive, so a dead thread is
                    // never posted to.
                    if (anaHandlerArsuly.getLooper().getThread().isAlive()) {
                        anaHandlerArsuly.post(new androidx.lifecycle.z_2(21, silinecekResim));
                    }
                    // s counts active users of the shared executor r and is changed only under the
                    // q lock. With two tracks, the first release takes s from 2 to 1, and the
                    // second takes it to 0, which shuts r down and clears it.
                    synchronized (q1.f0_2.q) {
                        int remaining = q1.f0_2.s - 1;
                        q1.f0_2.s = remaining;
                        if (remaining == 0) {
                            ExecutorService executorService = q1.f0_2.r;
                            executorService.getClass();
                            executorService.shutdown();
                            q1.f0_2.r = null;
                        }
                    }
                }
                return;
            }
            case 11: {
                r1.m_2 targetActivity = (r1.m_2)this.context;
                Object silRunnable = this.payload;
                Exception e = (Exception)this.extra;
                ((r1.n_2)silRunnable).q(targetActivity.a, targetActivity.b, e);
                return;
            }
            case 12: {
                r1.m_2 eğerBaşarısızDeğilse = (r1.m_2)this.context;
                Object kuyruktekileriYoksay = this.payload;
                r1.r_2 a = (r1.r_2)this.extra;
                ((r1.n_2)kuyruktekileriYoksay).F(eğerBaşarısızDeğilse.a, eğerBaşarısızDeğilse.b, a);
                return;
            }
            case 13: {
                e1.d_2 srcKaynakSourceCacheId = (e1.d_2)this.context;
                r3.f0_2 session = (r3.f0_2)this.payload;
                r3.h_2 eventKaydetçi = (r3.h_2)this.extra;
                // Hands a new q1.c0_2 built from the source and recorder to T together with
                // session.l, rather than calling it here.
                k1.p0_2.T(session.l, new q1.c0_2(srcKaynakSourceCacheId, eventKaydetçi, 3));
                return;
            }
            case 14: {
                r3.f0_2 session = (r3.f0_2)this.context;
                AtomicBoolean ditilanKatmanı = (AtomicBoolean)this.payload;
                CountDownLatch alınacakSüre = (CountDownLatch)this.extra;
                r3.d0_2 hedefÖzniSürmeyiİptal = session.u;
                if (hedefÖzniSürmeyiİptal != null) {
                    session.t.e0(hedefÖzniSürmeyiİptal);
                }
                // The compareAndSet lets h.N and g.n run at most once across all tasks sharing
                // this flag. The latch is counted down either way, so a waiting thread is released
                // even when this task does nothing.
                if (ditilanKatmanı.compareAndSet(false, true)) {
                    session.h.N();
                    session.g.n();
                }
                alınacakSüre.countDown();
                return;
            }
            case 15: {
                r3.b0_2 keyHandler = (r3.b0_2)this.context;
                r3.v_2 controller = (r3.v_2)this.payload;
                KeyEvent alınanUrl = (KeyEvent)this.extra;
                r3.f0_2 session = keyHandler.b;
                // When session.i accepts the controller, the key event goes to session.b;
                // otherwise a G call on session.h takes its place. Either way keyHandler.a is
                // cleared afterwards.
                if (session.i(controller)) {
                    session.b(alınanUrl, false, false);
                } else {
                    r3.x0_2 target = session.h;
                    target.getClass();
                    target.G(1, new r3.j0(target, 9), controller.a, true);
                }
                keyHandler.a = null;
                return;
            }
            case 16: {
                r3.f0_2 sourceFütürPlayer = (r3.f0_2)this.context;
                r3.h1_2 hedefFütürPlayer = (r3.h1_2)this.payload;
                r3.w_2 sıfırlanıyorArsuly = (r3.w_2)this.extra;
                // The work runs only while j() reports false; otherwise the task does nothing.
                if (!(sourceFütürPlayer.j())) {
                    sourceFütürPlayer.u();
                    r3.d2_2 zaman = sourceFütürPlayer.t;
                    hedefFütürPlayer.getClass();
                    r7.d_2.V(zaman, sıfırlanıyorArsuly);
                }
                return;
            }
            case 17: {
                m7.d_2 zamanDilim3 = (m7.d_2)this.context;
                SurfaceView burkulmuşGanaklar = (SurfaceView)this.payload;
                androidx.lifecycle.z_2 onSynced = (androidx.lifecycle.z_2)this.extra;
                zamanDilim3.getClass();
                AttachedSurfaceControl onaylamak = burkulmuşGanaklar.getRootSurfaceControl();
                // getRootSurfaceControl returns null when the view is not attached to a window,
                // and then nothing is synced and onSynced is not run. Otherwise the new sync group
                // is kept in k, and its add result is passed to x5.k_2.p before onSynced runs.
                if (onaylamak != null) {
                    SurfaceSyncGroup syncGroup = o0.r1_2.e();
                    zamanDilim3.k = syncGroup;
                    boolean added = syncGroup.add(onaylamak, new t3.c0_2());
                    x5.k_2.p(added);
                    onSynced.run();
                    r3.t0_2.g(onaylamak, s3.r_2.f());
                }
                return;
            }
            default: {
                m7.d_2 zamanDilim2 = (m7.d_2)this.context;
                android.support.v4.media.session.b_2 g = (android.support.v4.media.session.b_2)this.payload;
                ThreadPoolExecutor onaylamak = (ThreadPoolExecutor)this.extra;
                try {
                    w0.g_2 config = r7.l_2.j((Context) zamanDilim2.k);
                    // A device without the EmojiCompat font provider gets a RuntimeException,
                    // which the catch below reports like any other failure.
                    if (config == null)
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    w0.q_2 loader = (w0.q_2) (w0.j) config.b;
                    // The executor is stored under the loader's m lock before the load begins.
                    synchronized (loader.m) {
                        loader.o = onaylamak;
                    }
                    ((w0.j) config.b).h(new w0.m_2(g, onaylamak));
                } catch (Throwable t4) {
                    // Any failure is passed to g.N, and the executor is shut down because the load
                    // that would use it never starts.
                    g.N(t4);
                    onaylamak.shutdown();
                }
                return;
            }
            */
        }
    }
}
