/*
 * The row binding helpers as ContentAdapter2 names them: the same static methods as app.ui.ViewUtils,
 * which this class inherits.
 */
package ui;

import app.ui.ViewUtils;

public final class RowBinder extends ViewUtils {
    private RowBinder() {
    }
}
