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

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ResultHandler implements Function1<Object, Unit> {
    public final Object first;
    public final Object second;
    public final int mode;

    public ResultHandler(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // r6.l_2
    public final Unit invoke(Object result) {
        int mode = this.mode;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 0:
                InviteResponseHandler handler = (InviteResponseHandler)first;
                Ref.ObjectRef keyRef = (Ref.ObjectRef)second;
                Integer num = (Integer)result;
                handler.invoke(keyRef.element, num);
                return Unit.INSTANCE;
            default:
                ProfilDuzenleActivity profilDuzenleActivity = (ProfilDuzenleActivity)first;
                Profile originalProfile = (Profile)second;
                StateBase checkResult = (StateBase)result;
                Set<Integer> set = ProfilDuzenleActivity.errorStringIds;
                // A result that arrives while the screen is finishing or destroyed is dropped, so
                // the screen is left untouched.
                if (profilDuzenleActivity.isFinishing() || profilDuzenleActivity.isDestroyed()) {
                    return Unit.INSTANCE;
                }
                profilDuzenleActivity.setSaving(false);
                // An AccountState result means the check passed. The profile's cached playlist is
                // cleared before the updated profile is saved.
                if (checkResult instanceof PlayerStateHolder) {
                    Profile updateProfile = originalProfile.withAccount(((PlayerStateHolder)checkResult).state);
                    PlaylistCache playlistCache = PlaylistCache.INSTANCE;
                    PlaylistCache.clearCache(profilDuzenleActivity, updateProfile.id);
                    if (ProfileStore.instance.saveProfile(profilDuzenleActivity, updateProfile)) {
                        profilDuzenleActivity.finish();
                    } else {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(profilDuzenleActivity);
                        builder.setMessage(builder.getContext().getText(R.string.hata_kayit));
                        profilDuzenleActivity.progressDialog = builder.setPositiveButton(R.string.tamam, null).show();
                    }
                } else if (checkResult instanceof TrackItem) {
                    TrackItem note = (TrackItem)checkResult;
                    // Here position holds the string resource id of the failure message.
                    int messageRes = note.position;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(profilDuzenleActivity);
                    builder.setTitle(R.string.denetim_olmadi);
                    builder.setMessage(builder.getContext().getText(messageRes));
                    AlertDialog.Builder positiveBuilder = builder.setPositiveButton(R.string.duzelt, null);
                    // Save-anyway is offered only when note.enabled is true. Its listener is
                    // DialogClickListener2 in mode 2, which saves the profile with note.source as
                    // its account.
                    if (note.enabled) {
                        positiveBuilder.setNegativeButton(R.string.yine_de_kaydet, new DialogClickListener2(profilDuzenleActivity, originalProfile, note, 2));
                    }
                    // offer the other URL scheme for known connection errors
                    if (originalProfile.type == PlaylistType.XTREAM && ProfilDuzenleActivity.errorStringIds.contains(messageRes)) {
                        String label = profilDuzenleActivity.getString(R.string.sema_dene,
                                profilDuzenleActivity.getString(profilDuzenleActivity.isHttps() ? R.string.sema_http : R.string.sema_https));
                        ProfileDeleteDialogListener retryListener = new ProfileDeleteDialogListener(profilDuzenleActivity, 0);
                        // The retry label and listener are set on the same builder as the fix and
                        // save-anyway buttons.
                        positiveBuilder.setNeutralButton(label, retryListener);
                    }
                    profilDuzenleActivity.progressDialog = positiveBuilder.show();
                } else {
                    // Any other result type reaches the throw.
                    throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
        }
    }
}
