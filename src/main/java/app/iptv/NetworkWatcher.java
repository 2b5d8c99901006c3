/*
 * Network callback whose kind picks the target and the reaction. Kind 1 restarts playback in
 * OynaticiActivity when the device moves to a different network. Kind 0 rechecks updates for
 * KilitActivity when capabilities change. Kind 2 forwards availability and loss to e1.d_2.e with
 * true or false. Events a kind does not handle fall through to the base NetworkCallback methods.
 */
package app.iptv;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;

import com.evnerex.iptv.KilitActivity;
import com.evnerex.iptv.OynaticiActivity;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object target;

    public NetworkWatcher(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network yeni) {
        switch (this.kind) {
            case 1: {
                Intrinsics.checkNotNullParameter(yeni, "yeni");
                OynaticiActivity activity = (OynaticiActivity) this.target;
                PlayerActionRunnable action = activity.retryAction;
                Handler handler = activity.handler;
                boolean wasPlaying = activity.hasError;
                Network oncekiAg = activity.activeNetwork;
                // currentNetwork is replaced before the comparison, so the first network seen only
                // records itself, and each later call compares against the one before it.
                activity.activeNetwork = yeni;
                // Only react when switching from one network to another
                if (oncekiAg != null && !oncekiAg.equals(yeni) && activity.player != null) {
                    // When wasPlaying is false and the player is ready, resumePosition is
                    // refreshed from player.Q0(); if there is no player, it keeps its stored
                    // value.
                    if (!wasPlaying && activity.isReady) {
                        ExoPlayer player = activity.player;
                        long position = player != null ? player.getCurrentPosition() : activity.resumePosition;
                        activity.resumePosition = position;
                    }
                    // retryCount is reset first. If wasPlaying is true, reload(500) takes over;
                    // otherwise any pending reconnectRunnable is removed before it is reposted, so
                    // only one runs 500 ms later, and the player is stopped in between.
                    activity.retryCount = 0;
                    if (wasPlaying) {
                        activity.handler.postDelayed(activity::resumeFromError, 500L);
                    } else {
                        handler.removeCallbacks(action);
                        ExoPlayer player = activity.player;
                        if (player != null) {
                            player.stop();
                        }
                        handler.postDelayed(action, 500L);
                    }
                }
                return;
            }
            case 2:
                ((Function2) this.target).invoke(yeni, true);
                return;
            default:
                super.onAvailable(yeni);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(network, "a");
                Intrinsics.checkNotNullParameter(capabilities, "y");
                KilitActivity activity = (KilitActivity) this.target;
                // Nothing happens unless an update is required: a CheckState without info starts
                // checkForUpdates, a ProfileResult only refreshes the UI, and any other state is
                // left alone.
                if (UpdateManager.isUpdateRequired(activity)) {
                    UpdateState state = UpdateManager.state;
                    if (state instanceof SourceState && ((SourceState) state).source == null) {
                        UpdateManager.checkForUpdates(activity);
                    } else if (state instanceof ProfileResult) {
                        activity.refreshUi();
                    }
                }
                return;
            }
            default:
                super.onCapabilitiesChanged(network, capabilities);
        }
    }

    @Override
    public void onLost(Network agi) {
        switch (this.kind) {
            case 2:
                ((Function2) this.target).invoke(agi, false);
                return;
            default:
                super.onLost(agi);
        }
    }
}
