/*
 * Deferred action that records the given channel as the current playback selection for the
 * activity's profile, then starts OynaticiActivity. The state update runs before startActivity, so
 * it is already done when the player is launched.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.evnerex.iptv.IcerikActivity;
import com.evnerex.iptv.OynaticiActivity;

public final class OpenPlayerTask implements r6.a_2 {

    public final IcerikActivity activity;

    public final ContentType type;

    public final Channel group;

    public OpenPlayerTask(IcerikActivity icerikActivity, ContentType contentType, Channel channel) {
        this.activity = icerikActivity;
        this.type = contentType;
        this.group = channel;
    }

    @Override
    public final Object a() {
        IcerikActivity activity = this.activity;
        Profile profile = activity.profile;
        if (profile != null) {
            // The start position is 0 and the remaining three arguments are null.
            PlayerState.update(profile, this.type, r7.d_2.J(this.group), 0, null, null);
            activity.startActivity(new Intent(activity, (Class<?>) OynaticiActivity.class));
            return g6.h_2.c;
        }
        // Without a profile the task does not return normally.
        Intrinsics.throwUninitializedPropertyAccessException("profil");
        throw null;
    }
}
