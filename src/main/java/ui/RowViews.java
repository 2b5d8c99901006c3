/*
 * The row binding helpers as ContentAdapter names them: the same static methods as app.ui.ViewUtils,
 * which this class inherits.
 */
package ui;

import app.ui.ViewUtils;

public final class RowViews extends ViewUtils {
    private RowViews() {
    }
}
