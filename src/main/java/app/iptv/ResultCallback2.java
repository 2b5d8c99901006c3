/*
 * Callback that receives loaded channel groups, a status resource and a flag, and updates
 * IcerikActivity for one content type. Mode 0 applies results for the activity's current mediaType
 * and refreshes its list. Other modes store results in contentByType or sectionCache and restart a
 * running search.
 */
package app.iptv;

import android.view.View;

import com.evnerex.iptv.IcerikActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResultCallback2 {
    public final IcerikActivity activity;
    public final int mode;
    public final ContentType category;

    public ResultCallback2(IcerikActivity icerikActivity, ContentType contentType, int mode) {
        this.mode = mode;
        this.activity = icerikActivity;
        this.category = contentType;
    }

    public final void onLoaded(ChannelGroups channelGroups, Integer num, Boolean bool) {
        int mode = this.mode;
        ContentType contentType = this.category;
        IcerikActivity activity = this.activity;
        switch (mode) {
            case 0:
                boolean booleanValue = bool;
                int generation = IcerikActivity.searchGeneration;
                // Results arriving after the activity is destroyed, or for a type other than the
                // current mediaType, are dropped.
                if (activity.isDestroyed() || contentType != activity.mediaType) {
                    return;
                }
                // Rebuilding happens only for a new groups object; receiving the same instance
                // again skips straight to the flag and the list refresh.
                if (channelGroups != null && channelGroups != activity.content) {
                    activity.content = channelGroups;
                    activity.contentByType.put(contentType, channelGroups);
                    ArrayList categories = channelGroups.favorites;
                    // The category map keeps the list's order through LinkedHashMap, maps each
                    // category id to its name, and starts with a capacity of at least 16.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(categories, 10));
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    Map map = new LinkedHashMap<>(initialCapacity);
                    int size = categories.size();
                    for (int index = 0; index < size; index++) {
                        NamedEntry item = (NamedEntry) categories.get(index);
                        map.put(item.id, item.name);
                    }
                    activity.categoryNames = map;
                    if (contentType == ContentType.CANLI) {
                        QualityUtils.scheduleRefresh(channelGroups);
                    }
                }
                // When the flag is set, the cubuk view is hidden with INVISIBLE and the status
                // resource is kept; a missing cubuk ends in an exception.
                if (booleanValue) {
                    View view = activity.progressBar;
                    if (view != null) {
                        view.setVisibility(4);
                        activity.statusResId = num;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cubuk");
                        throw null;
                    }
                }
                activity.updateList();
                return;
            default:
                int currentGeneration = IcerikActivity.searchGeneration;
                if (activity.isDestroyed()) {
                    return;
                }
                // Groups take precedence; a status is stored only when no groups came.
                if (channelGroups != null) {
                    activity.contentByType.put(contentType, channelGroups);
                } else if (num != null) {
                    activity.sectionCache.put(contentType, num);
                }
                if (activity.isSearchActive()) {
                    activity.startSearch();
                    return;
                }
                return;
        }
    }
}
