/*
 * Routes one-argument callbacks from the IcerikActivity content screen back into that activity,
 * with the action code fixed at construction choosing the branch in b. Channel arguments lead to a
 * stored-state check, a favorite toggle, opening the item, watch progress, a category name lookup
 * or an EPG request. A String argument selects a category or, for live content, a channel by id.
 * An Integer argument opens the item at that position in the channel adapter. Branches that need
 * the activity's profile end with an exception when it is null.
 */
package app.iptv;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnerex.iptv.IcerikActivity;
import com.evnerex.iptv.OynaticiActivity;

import java.util.Map;
import java.util.concurrent.ExecutorService;

// İçerik ekranındaki liste geri çağrıları: öğe açma, favori,
// kategori seçimi vb.
public final class ContentActionHandler implements ItemCallback {
    /**
     * Chooses the branch in b: values 0 to 8 have their own cases, and any other value takes the
     * EPG branch. Cases 4 and 7 both return watchProgress.
     */
    public final int action;
    public final IcerikActivity activity;

    public ContentActionHandler(IcerikActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object b(Object obj) {
        String categoryName;
        int i = this.action;
        // CANLI is the reference type here; cases 5, 6, 8 and the default branch behave
        // differently for it.
        ContentType contentType = ContentType.CANLI;
        final IcerikActivity activity = this.activity;
        switch (i) {
            case 0:
                Channel channel = (Channel) obj;
                int i2 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(channel, "it");
                ExecutorService executorService = PlaybackStateStore.ioExecutor;
                Profile profile = activity.profile;
                if (profile != null) {
                    // Returns the PlaybackStateStore.containsId result for the active profile, the
                    // activity's current media type and the channel's id.
                    return PlaybackStateStore.containsId(activity, profile.id, activity.mediaType, channel.id);
                }
                Intrinsics.throwUninitializedPropertyAccessException("profil");
                throw null;
            case 1:
                Channel channel2 = (Channel) obj;
                int i3 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(channel2, "it");
                activity.toggleFavorite(activity.mediaType, channel2);
                return Unit.INSTANCE;
            case 2:
                String str = (String) obj;
                // An active search is cleared before the new category is stored and marked open.
                if (activity.searchActive) {
                    activity.clearSearch();
                }
                activity.selectedCategory = str;
                activity.categoryOpen = true;
                CategoryAdapter categoryAdapter = activity.categoryAdapter;
                Unit unit = Unit.INSTANCE;
                // The old selection's index is looked up before selectedValue is overwritten. Both
                // the old and the new row are then passed to d, each only when indexOfKey finds
                // it, which means a result of 0 or more.
                int indexOfKey = categoryAdapter.indexOfKey(categoryAdapter.selectedValue);
                categoryAdapter.selectedValue = str;
                if (indexOfKey >= 0) {
                    categoryAdapter.notifyItemChanged(indexOfKey, unit);
                }
                int indexOfKey2 = categoryAdapter.indexOfKey(str);
                if (indexOfKey2 >= 0) {
                    categoryAdapter.notifyItemChanged(indexOfKey2, unit);
                }
                // The filter is applied for the new category before the channel list is moved back
                // to its first position.
                activity.applyFilter();
                RecyclerView recyclerView = activity.channelList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("yayinListesi");
                    throw null;
                }
                recyclerView.scrollToPosition(0);
                // In the narrow layout a DeferredAction is posted to the list view, so it runs
                // later on the view's message queue rather than inside this call.
                if (!activity.wideLayout) {
                    View view = activity.channelList;
                    if (view != null) {
                        view.post(new ActivityActionRunnable(activity, 1));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("yayinListesi");
                        throw null;
                    }
                }
                return unit;
            case 3:
                Channel channel3 = (Channel) obj;
                int i4 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(channel3, "it");
                activity.openItem(activity.mediaType, channel3);
                return Unit.INSTANCE;
            case 4:
                Channel channel4 = (Channel) obj;
                int i5 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(channel4, "it");
                return activity.watchProgress(channel4);
            case 5:
                int intValue = ((Integer) obj).intValue();
                ChannelListAdapter channelListAdapter = activity.channelAdapter;
                ContentType contentType2 = activity.mediaType;
                // For live content the adapter's whole item list and the chosen index go to
                // NowPlaying.update, and then the player screen starts. Other types open only the
                // item at that index, which must lie within items.
                if (contentType2 == contentType) {
                    Profile profile2 = activity.profile;
                    if (profile2 != null) {
                        NowPlaying.update(profile2, contentType2, channelListAdapter.items, intValue, activity.content, null);
                        activity.startActivity(new Intent(activity, (Class<?>) OynaticiActivity.class));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("profil");
                    throw null;
                }
                activity.openItem(contentType2, (Channel) channelListAdapter.items.get(intValue));
                return Unit.INSTANCE;
            case 6:
                String str2 = (String) obj;
                int i6 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(str2, "it");
                ContentType contentType3 = activity.mediaType;
                ContentType type = contentType;
                // Selecting a channel by id applies only to live content; other types return
                // without changing the adapter.
                if (contentType3 == type) {
                    activity.channelAdapter.selectById(str2);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 7:
                Channel channel5 = (Channel) obj;
                int i7 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(channel5, "it");
                return activity.watchProgress(channel5);
            case 8:
                Channel channel6 = (Channel) obj;
                int i8 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(channel6, "it");
                // For live channels the category id is mapped to its name through categoryNames.
                // Any other type, or an id with no entry, yields an empty string.
                if (activity.mediaType == contentType && (categoryName = (String) ((Map) activity.categoryNames).get(channel6.group)) != null) {
                    return categoryName;
                }
                return "";
            default:
                Channel channel7 = (Channel) obj;
                int i9 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(channel7, "it");
                // Non-live items return null, so no EPG request is made for them.
                if (activity.mediaType != contentType) {
                    return null;
                }
                ExecutorService executorService2 = EpgManager.fetchExecutor;
                Profile profile3 = activity.profile;
                if (profile3 != null) {
                    return EpgManager.requestEpg(activity, profile3, channel7);
                }
                Intrinsics.throwUninitializedPropertyAccessException("profil");
                throw null;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        return b(obj);
    }
}
