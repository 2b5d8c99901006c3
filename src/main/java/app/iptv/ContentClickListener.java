/*
 * Click handler for IcerikActivity whose kind picks one action: calling c() on i(), reloading
 * content with true, opening AyarlarActivity, toggling search, or, for any other kind, building a
 * choice list of sort labels with f5.b_2. Turning search on starts loads for the content types not
 * yet loaded, focuses the search field and calls a0 on an o0 object chosen by API level and built
 * with m7.d_2.
 */
package app.iptv;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.evnerex.iptv.AyarlarActivity;
import com.evnerex.iptv.IcerikActivity;
import com.evnerex.iptv.R;

import java.util.ArrayList;

public final class ContentClickListener implements View.OnClickListener {

    public final int kind;

    public final IcerikActivity activity;

    public ContentClickListener(IcerikActivity icerikActivity, int i2) {
        this.kind = i2;
        this.activity = icerikActivity;
    }

    @Override
    public final void onClick(View view) {
        IcerikActivity icerikActivity = this.activity;
        switch (this.kind) {
            case 0:
                icerikActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                icerikActivity.loadContent(true);
                return;
            case 2:
                icerikActivity.startActivity(new Intent(icerikActivity, (Class<?>) AyarlarActivity.class));
                return;
            case 3:
                // A press while search is active clears it instead of starting it again.
                if (icerikActivity.searchActive) {
                    icerikActivity.clearSearch();
                    return;
                }
                icerikActivity.searchActive = true;
                icerikActivity.refreshUi();
                // Load every content type that has not been loaded yet
                for (ContentType contentType : ContentType.values()) {
                    // Any stored error for the type is removed before the new load starts, so the
                    // old error does not remain alongside the new load.
                    if (icerikActivity.contentByType.get(contentType) == null) {
                        icerikActivity.sectionCache.remove(contentType);
                        Profile profile = icerikActivity.profile;
                        if (profile == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("profil");
                            throw null;
                        }
                        // Each load gets its own LoadCallback with kind 1, bound to that content
                        // type.
                        PlaylistCache.load(icerikActivity, profile, contentType, false, new ResultCallback2(icerikActivity, contentType, 1));
                    }
                }
                EditText editText = icerikActivity.searchInput;
                // Each read of searchInput is checked on its own; if it is null, the branch stops
                // before a0 is reached.
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arama");
                    throw null;
                }
                editText.requestFocus();
                Window window = icerikActivity.getWindow();
                EditText editText2 = icerikActivity.searchInput;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arama");
                    throw null;
                }
                WindowInsetsControllerCompat keyboardController = new WindowInsetsControllerCompat(window, editText2);
                // API 35 and up builds w1_2, API 30 to 34 builds v1_2, and older levels build
                // u1_2; on API 33, for example, v1_2 is used.
                int sdkInt = Build.VERSION.SDK_INT;
                // Pick the insets controller implementation for the running API level
                keyboardController
                        .show(WindowInsetsCompat.Type.ime());
                return;
            default:
                // Nothing happens when content or its availableFilters is null.
                ChannelGroups channelGroups = icerikActivity.content;
                if (channelGroups != null) {
                    ArrayList filters = channelGroups.filters;
                    if (filters != null) {
                        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(icerikActivity, 0);
                        dialogBuilder.setTitle(R.string.sirala_baslik);
                        // Labels are added in the same order as filters, so each label has the
                        // same index as its SortMode.
                        ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(filters, 10));
                        int size = filters.size();
                        for (int i = 0; i < size; i++) {
                            labels.add(icerikActivity.sortLabel((SortMode) filters.get(i)));
                        }
                        // The preselected index is the position of currentSort in filters, or -1
                        // when it is absent. DialogActionListener receives the same filters list.
                        dialogBuilder.setSingleChoiceItems((CharSequence[]) labels.toArray(new String[0]), filters.indexOf(icerikActivity.currentSort()), new DialogActionListener(icerikActivity, filters, 0));
                        dialogBuilder.setNegativeButton(R.string.vazgec, null).show();
                    }
                }
                return;
        }
    }
}
