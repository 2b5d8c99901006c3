/*
 * Deferred action that records the given channel as the current playback selection for the
 * activity's profile, then starts OynaticiActivity. The state update runs before startActivity, so
 * it is already done when the player is launched.
 */
package app.iptv;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.evnerex.iptv.IcerikActivity;
import com.evnerex.iptv.OynaticiActivity;

public final class OpenPlayerTask implements Function0 {

    public final IcerikActivity activity;

    public final ContentType type;

    public final Channel group;

    public OpenPlayerTask(IcerikActivity icerikActivity, ContentType contentType, Channel channel) {
        this.activity = icerikActivity;
        this.type = contentType;
        this.group = channel;
    }

    @Override
    public final Object invoke() {
        IcerikActivity activity = this.activity;
        Profile profile = activity.profile;
        if (profile != null) {
            // The start position is 0 and the remaining three arguments are null.
            NowPlaying.update(profile, this.type, CollectionsKt.listOf(this.group), 0, null, null);
            activity.startActivity(new Intent(activity, (Class<?>) OynaticiActivity.class));
            return Unit.INSTANCE;
        }
        // Without a profile the task does not return normally.
        Intrinsics.throwUninitializedPropertyAccessException("profil");
        throw null;
    }
}
