/*
 * The row binding helpers as ChannelListAdapter names them: the same static methods as app.ui.ViewUtils,
 * which this class inherits.
 */
package binding;

import app.ui.ViewUtils;

public final class RowBinder extends ViewUtils {
    private RowBinder() {
    }
}
