/*
 * Result callback with two modes. Mode 0 passes the Integer result, together with keyRef.j, to an
 * InviteResponseHandler. Any other mode completes a profile check in the editor. If the screen is
 * still alive, it leaves the saving state and then either saves the profile with the returned
 * account or explains why the check failed. The failure explanation offers to fix the entry, to
 * save anyway, or to retry with the other URL scheme.
 */
package app.iptv;

import com.evnerex.iptv.ProfilDuzenleActivity;
import com.evnerex.iptv.R;

import java.util.Set;

public final class ResultHandler implements r6.l_2 {
    public final Object first;
    public final Object second;
    public final int mode;

    public ResultHandler(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // r6.l_2
    public final Object b(Object result) {
        int mode = this.mode;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 0:
                InviteResponseHandler handler = (InviteResponseHandler)first;
                s6.l_2 keyRef = (s6.l_2)second;
                Integer num = (Integer)result;
                handler.handleResponse(keyRef.j, num);
                return g6.h_2.c;
            default:
                ProfilDuzenleActivity profilDuzenleActivity = (ProfilDuzenleActivity)first;
                Profile originalProfile = (Profile)second;
                CheckResult checkResult = (CheckResult)result;
                Set<Integer> set = ProfilDuzenleActivity.errorStringIds;
                // A result that arrives while the screen is finishing or destroyed is dropped, so
                // the screen is left untouched.
                if (profilDuzenleActivity.isFinishing() || profilDuzenleActivity.isDestroyed()) {
                    return g6.h_2.c;
                }
                profilDuzenleActivity.setSaving(false);
                // An AccountState result means the check passed. The profile's cached playlist is
                // cleared before the updated profile is saved.
                if (checkResult instanceof AccountState) {
                    Profile updateProfile = originalProfile.withAccount(((AccountState)checkResult).account);
                    PlaylistCache playlistCache = PlaylistCache.INSTANCE;
                    PlaylistCache.clearCache(profilDuzenleActivity, updateProfile.id);
                    if (ProfileStore.instance.saveProfile(profilDuzenleActivity, updateProfile)) {
                        profilDuzenleActivity.finish();
                    } else {
                        f5.b_2 builder = new f5.b_2(profilDuzenleActivity, 0);
                        h.b_2 params = builder.a;
                        params.f = params.a.getText(R.string.hata_kayit);
                        profilDuzenleActivity.progressDialog = builder.c(R.string.tamam, null).a();
                    }
                } else if (checkResult instanceof TrackItem) {
                    TrackItem note = (TrackItem)checkResult;
                    // Here position holds the string resource id of the failure message.
                    int messageRes = note.position;
                    f5.b_2 builder = new f5.b_2(profilDuzenleActivity, 0);
                    builder.f(R.string.denetim_olmadi);
                    h.b_2 params = builder.a;
                    params.f = params.a.getText(messageRes);
                    f5.b_2 positiveBuilder = builder.c(R.string.duzelt, null);
                    // Save-anyway is offered only when note.enabled is true. Its listener is
                    // DialogClickListener2 in mode 2, which saves the profile with note.source as
                    // its account.
                    if (note.enabled) {
                        positiveBuilder.b(R.string.yine_de_kaydet, new DialogClickListener2(profilDuzenleActivity, originalProfile, note, 2));
                    }
                    // offer the other URL scheme for known connection errors
                    if (originalProfile.type == PlaylistType.XTREAM && ProfilDuzenleActivity.errorStringIds.contains(messageRes)) {
                        String label = profilDuzenleActivity.getString(R.string.sema_dene,
                                profilDuzenleActivity.getString(profilDuzenleActivity.isHttps() ? R.string.sema_http : R.string.sema_https));
                        SchemeRetryListener retryListener = new SchemeRetryListener(profilDuzenleActivity, 0);
                        // The retry label and listener are set on the same builder as the fix and
                        // save-anyway buttons.
                        h.b_2 neutralParams = positiveBuilder.a;
                        neutralParams.k = label;
                        neutralParams.l = retryListener;
                    }
                    profilDuzenleActivity.progressDialog = positiveBuilder.a();
                } else {
                    // Any other result type reaches the throw.
                    throw new b1.r_2();
                }
                return g6.h_2.c;
        }
    }
}
