/*
 * App-wide settings applied when Uygulama starts: the theme picked on the settings screen, stored as
 * the row index "tema" in the "ayar" preferences (0 follows the system, 1 light, 2 dark).
 */
package ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

public final class AppSetup {
    private AppSetup() {
    }

    public static void apply(Context context) {
        int tema = context.getSharedPreferences("ayar", 0).getInt("tema", 0);
        AppCompatDelegate.setDefaultNightMode(tema == 1 ? AppCompatDelegate.MODE_NIGHT_NO
                : tema == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
