/*
 * Writes one int under the key, then hands the editor to ApplyCompat.applyOrCommit, which persists
 * the edit.
 */
package common.util;

import android.content.SharedPreferences;

import app.ui.widget.ApplyCompat;

/**
 * Small writes into preferences.
 */
public class PrefUtils {

    public static void putInt(SharedPreferences preferences, String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        ApplyCompat.applyOrCommit(editor);
    }
}
