/*
 * Two-argument callbacks for IcerikActivity that receive a ContentType and a Channel, with kind
 * fixed at construction selecting the action. Kind 0 opens the item and kind 1 toggles its
 * favorite. Kind 2 returns the PlaybackStateStore.containsId result, and any other kind returns
 * the stored playback position. Unlike ContentActionHandler, the content type comes from the
 * caller rather than from the activity's current media type.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

import com.evnerex.iptv.IcerikActivity;

import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// İçerik ekranındaki öğe açma/favori/izleme ilerlemesi işlemlerinin
// geri çağrıları
public final class ContentLoadHandler implements Function2 {
    public final int kind;
    public final IcerikActivity activity;

    public ContentLoadHandler(IcerikActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final ContentType contentType = (ContentType) obj;
        final Channel channel = (Channel) obj2;
        int i = this.kind;
        // Stays null unless the non-live branch runs with a profile present.
        PlaybackProgress position = null;
        final IcerikActivity activity = this.activity;
        switch (i) {
            case 0:
                final ContentType typeToOpen = contentType;
                Channel channel2 = channel;
                int i2 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(typeToOpen, "b");
                Intrinsics.checkNotNullParameter(channel2, "y");
                activity.openItem(typeToOpen, channel2);
                return Unit.INSTANCE;
            case 1:
                final ContentType typeToToggle = contentType;
                Channel channel3 = channel;
                int i3 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(typeToToggle, "b");
                Intrinsics.checkNotNullParameter(channel3, "y");
                activity.toggleFavorite(typeToToggle, channel3);
                return Unit.INSTANCE;
            case 2:
                ContentType type = contentType;
                Channel channel4 = channel;
                int i4 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(type, "b");
                Intrinsics.checkNotNullParameter(channel4, "y");
                ExecutorService executorService = PlaybackStateStore.ioExecutor;
                Profile profile = activity.profile;
                if (profile != null) {
                    return PlaybackStateStore.containsId(activity, profile.id, type, channel4.id);
                }
                Intrinsics.throwUninitializedPropertyAccessException("profil");
                // A missing profile ends the call with an exception instead of returning a result.
                throw null;
            default:
                ContentType type2 = contentType;
                Channel channel5 = channel;
                int i5 = IcerikActivity.CLASS_TAG;
                Intrinsics.checkNotNullParameter(type2, "b");
                Intrinsics.checkNotNullParameter(channel5, "y");
                // Live content returns null without reading the store.
                if (type2 == ContentType.CANLI) {
                    return null;
                }
                ExecutorService executorService2 = PlaybackStateStore.ioExecutor;
                Profile profile2 = activity.profile;
                if (profile2 != null) {
                    position = PlaybackStateStore.getPosition(activity, profile2.id, type2, channel5.id);
                    return position;
                }
                Intrinsics.throwUninitializedPropertyAccessException("profil");
                throw null;
        }
    }
}
