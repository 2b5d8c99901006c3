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
                s6.g_2.e(yeni, "yeni");
                OynaticiActivity activity = (OynaticiActivity) this.target;
                PlayerActionRunnable action = activity.reconnectRunnable;
                Handler handler = activity.handler;
                boolean wasPlaying = activity.wasPlaying;
                Network oncekiAg = activity.currentNetwork;
                // currentNetwork is replaced before the comparison, so the first network seen only
                // records itself, and each later call compares against the one before it.
                activity.currentNetwork = yeni;
                // Only react when switching from one network to another
                if (oncekiAg != null && !oncekiAg.equals(yeni) && !activity.stopped) {
                    // When wasPlaying is false and the player is ready, resumePosition is
                    // refreshed from player.Q0(); if there is no player, it keeps its stored
                    // value.
                    if (!wasPlaying && activity.playerReady) {
                        o1.c0_2 player = activity.player;
                        long position = player != null ? player.Q0() : activity.resumePosition;
                        activity.resumePosition = position;
                    }
                    // retryCount is reset first. If wasPlaying is true, reload(500) takes over;
                    // otherwise any pending reconnectRunnable is removed before it is reposted, so
                    // only one runs 500 ms later, and the player is stopped in between.
                    activity.retryCount = 0;
                    if (wasPlaying) {
                        activity.reload(500L);
                    } else {
                        handler.removeCallbacks(action);
                        o1.c0_2 player = activity.player;
                        if (player != null) {
                            player.stop();
                        }
                        handler.postDelayed(action, 500L);
                    }
                }
                return;
            }
            case 2:
                e1.d_2.e((e1.d_2) this.target, yeni, true);
                return;
            default:
                super.onAvailable(yeni);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        switch (this.kind) {
            case 0: {
                s6.g_2.e(network, "a");
                s6.g_2.e(capabilities, "y");
                KilitActivity activity = (KilitActivity) this.target;
                // Nothing happens unless an update is required: a CheckState without info starts
                // checkForUpdates, a ProfileResult only refreshes the UI, and any other state is
                // left alone.
                if (UpdateManager.isUpdateRequired(activity)) {
                    AppUpdateState state = UpdateManager.state;
                    if (state instanceof CheckState && ((CheckState) state).info == null) {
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
                e1.d_2.e((e1.d_2) this.target, agi, false);
                return;
            default:
                super.onLost(agi);
        }
    }
}
