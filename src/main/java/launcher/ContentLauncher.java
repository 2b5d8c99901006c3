/*
 * Starts an on-demand item through its player task, as the episode list names it; the content
 * browser's ui.ViewHelper.launch does the work.
 */
package launcher;

import android.app.Activity;

import app.iptv.Channel;
import app.iptv.ContentType;
import app.iptv.Profile;

import kotlin.jvm.functions.Function0;

import ui.ViewHelper;

public final class ContentLauncher {
    private ContentLauncher() {
    }

    public static void open(Activity activity, Profile profile, ContentType type, Channel channel, Function0 task) {
        ViewHelper.launch(activity, profile, type, channel, task);
    }
}
