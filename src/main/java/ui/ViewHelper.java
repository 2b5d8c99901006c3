/*
 * Screen helpers of the content browser: keeping a root view clear of the system bars, and
 * starting an on-demand item (film or series) through its player task.
 */
package ui;

import android.app.Activity;
import android.view.View;

import app.iptv.Channel;
import app.iptv.ContentType;
import app.iptv.Profile;

import kotlin.jvm.functions.Function0;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void applyInsets(View view) {
        ViewInsets.apply(view);
    }

    // The player looks up a saved position itself and resumes from it, so the task is run as is.
    public static void launch(Activity activity, Profile profile, ContentType type, Channel channel, Function0 task) {
        task.invoke();
    }
}
