/*
 * Handles clicks on the settings screen, with mode choosing the action: 0 closes the screen, 1
 * drives the update button, and any other value opens the invite screen. For mode 1 the action
 * follows the current UpdateManager.state. Known update info starts an update, an already
 * downloaded file is installed directly, and empty or closed states start a fresh check.
 */
package app.iptv;

import kotlin.NoWhenBranchMatchedException;
import android.content.Intent;
import android.view.View;

import com.evnerex.iptv.AyarlarActivity;
import com.evnerex.iptv.DavetActivity;

import java.io.File;

public final class SettingsClickListener implements View.OnClickListener {
    public final AyarlarActivity activity;
    public final int mode;

    public SettingsClickListener(AyarlarActivity ayarlarActivity, int mode) {
        this.mode = mode;
        activity = ayarlarActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        AyarlarActivity context = activity;
        switch (mode) {
            case 0:
                context.finish();
                return;
            case 1:
                // state is read once, so every instanceof test below sees the same value.
                UpdateState state = UpdateManager.state;
                if (state instanceof ProfileResult) {
                    UpdateManager.startUpdate(context, ((ProfileResult)state).info);
                    return;
                }
                if (state instanceof FileInfoResult) {
                    File file = ((FileInfoResult)state).file;
                    // If the downloaded file has been removed, the update is started again from
                    // the same info instead of being installed.
                    if (file.exists()) {
                        context.installUpdate(file);
                        return;
                    } else {
                        UpdateManager.startUpdate(context, ((FileInfoResult)state).info);
                        return;
                    }
                } else if (state instanceof SourceState) {
                    // A SourceState without update info falls back to a new check.
                    if (((SourceState)state).source != null) {
                        UpdateManager.startUpdate(context, ((SourceState)state).source);
                        return;
                    } else {
                        UpdateManager.checkForUpdates(context);
                        return;
                    }
                } else if (!(state instanceof EmptyState) && !(state instanceof ClosedState)) {
                    // Idle and failure states do nothing on click, and any other state type
                    // reaches the throw.
                    if (!(state instanceof IdleState) && !(state instanceof FailureResult)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    return;
                } else {
                    UpdateManager.checkForUpdates(context);
                    return;
                }
            default:
                context.startActivity(new Intent(context, DavetActivity.class));
                return;
        }
    }
}
