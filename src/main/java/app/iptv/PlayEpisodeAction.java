/*
 * Click action for one episode in BolumlerActivity. a copies the activity's profile, the session's
 * list, the chosen index and the episode into NowPlaying under ContentType.DIZI. It then opens
 * OynaticiActivity with an explicit Intent.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.evnerex.iptv.BolumlerActivity;
import com.evnerex.iptv.OynaticiActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayEpisodeAction implements Function0 {
    public final BolumlerActivity activity;
    public final int index;
    public final Channel episode;
    public final PagedItems session;

    public PlayEpisodeAction(BolumlerActivity activity, PagedItems session, int index, Channel episode) {
        this.activity = activity;
        this.session = session;
        this.index = index;
        this.episode = episode;
    }

    @Override
    public final Object invoke() {
        Profile profile = this.activity.profile;
        // With no profile, s6.g_2.h receives the name and the method ends with throw null.
        // NowPlaying is left untouched and no activity starts.
        if (profile == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profil");
            throw null;
        }
        NowPlaying.update(profile, ContentType.DIZI, this.session.list, this.index, null, this.episode);
        this.activity.startActivity(new Intent(this.activity, OynaticiActivity.class));
        return Unit.INSTANCE;
    }
}
