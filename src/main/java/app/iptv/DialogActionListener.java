/*
 * Handles a click in one of three dialogs, picked by the mode fixed at construction; the host and
 * payload are cast to whatever that mode expects. Mode 0 saves the clicked sort order for the
 * current media type, dismisses the dialog and reapplies the content filter. Mode 1 deletes the
 * payload profile: it clears that profile's cached playlist and playback state, then rewrites the
 * stored profile list without it. Every other mode fills the profile editor from the payload as an
 * Xtream entry and validates and saves it.
 */
package app.iptv;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import checks.NullChecks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.evnerex.iptv.IcerikActivity;
import com.evnerex.iptv.ProfilDuzenleActivity;
import com.evnerex.iptv.R;
import media.CacheState;
import prefs.PrefKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object payload;
    public final AppCompatActivity target;

    public DialogActionListener(AppCompatActivity host, Object obj, int mode) {
        this.mode = mode;
        this.target = host;
        this.payload = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int currentMode = this.mode;
        Object obj = this.payload;
        AppCompatActivity host = this.target;
        switch (currentMode) {
            case 0:
                IcerikActivity icerikActivity = (IcerikActivity) host;
                List<SortMode> list = (List) obj;
                int dialogId = IcerikActivity.dialogId;
                NullChecks.checkParameter(icerikActivity, "c");
                // The key is built from the "sira_" prefix and the activity's media type name, so
                // each media type keeps its own order. The stored value is the constant name at
                // the clicked index, so `which` must index into the payload list.
                icerikActivity.getSharedPreferences("ayar", 0).edit().putString(PrefKeys.join("sira_", icerikActivity.mediaType.name()), list.get(which).name()).apply();
                dialogInterface.dismiss();
                icerikActivity.applyFilter();
                RecyclerView view = icerikActivity.channelList;
                if (view != null) {
                    view.scrollToPosition(0);
                    return;
                } else {
                    // The channel list must be set before this dialog can be answered. The helper
                    // throws, and the `throw null` only ends the branch for the compiler.
                    NullChecks.throwUninitialized("yayinListesi");
                    throw null;
                }
            case 1:
                ProfilDuzenleActivity profilDuzenleActivity = (ProfilDuzenleActivity) host;
                Profile profile = (Profile) obj;
                Set<Integer> set = ProfilDuzenleActivity.errorStringIds;
                PlaylistCache playlistCache = PlaylistCache.INSTANCE;
                PlaylistCache.clearCache(profilDuzenleActivity, profile.id);
                ExecutorService executor = PlaybackStateStore.executor;
                String profileId = profile.id;
                // If the deleted profile is the one currently loaded, the current id is blanked
                // and the cache state is replaced. This keeps the shared playback state from
                // pointing at a removed profile.
                if (NullChecks.areEqual(PlaybackStateStore.currentName, profileId)) {
                    PlaybackStateStore.currentName = "";
                    PlaybackStateStore.state = new CacheState(2);
                }
                File file = PlaybackStateStore.fileFor(profilDuzenleActivity, profileId);
                // The profile's state file is resolved on the calling thread, then handed to a
                // task on the shared executor.
                PlaybackStateStore.executor.execute(file::delete);
                ProfileStore profileStore = ProfileStore.instance;
                Iterable<Profile> loadProfiles = profileStore.loadProfiles(profilDuzenleActivity);
                ArrayList arrayList = new ArrayList();
                // Every stored profile whose id matches is dropped, including duplicates, and all
                // others keep their order.
                for (Object item : loadProfiles) {
                    if (!((Profile) item).id.equals(profileId)) {
                        arrayList.add(item);
                    }
                }
                if (profileStore.writeProfiles(profilDuzenleActivity, arrayList)) {
                    profilDuzenleActivity.finish();
                    return;
                }
                // If the write fails, the activity stays open and an error alert with a plain OK
                // button is built in its place.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(profilDuzenleActivity);
                builder.setMessage(builder.getContext().getText(R.string.hata_kayit));
                int okText = R.string.tamam;
                profilDuzenleActivity.progressDialog = builder.setPositiveButton(okText, (DialogInterface.OnClickListener) null).show();
                return;
            default:
                ProfilDuzenleActivity profilDuzenleActivity2 = (ProfilDuzenleActivity) host;
                RendererClockWrapper rendererClockWrapper = (RendererClockWrapper) obj;
                MaterialButtonToggleGroup materialButtonToggleGroup = profilDuzenleActivity2.typeGroup;
                if (materialButtonToggleGroup == null) {
                    NullChecks.throwUninitialized("tur");
                    throw null;
                }
                materialButtonToggleGroup.check(R.id.tur_xtream);
                profilDuzenleActivity2.fillFromUrl(rendererClockWrapper);
                // The payload's released flag decides the HTTPS setting after the fields are
                // filled from its URL.
                profilDuzenleActivity2.setHttps(rendererClockWrapper.useStandaloneClock);
                profilDuzenleActivity2.validateAndSave();
                return;
        }
    }
}
