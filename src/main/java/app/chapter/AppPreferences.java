/*
 * Opens one private SharedPreferences file from the given Context and exposes it as a public
 * field.
 */
package app.chapter;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    public SharedPreferences preferences;


    public AppPreferences(Context context) {

        // This file is separate from "share_data".
        preferences = context.getSharedPreferences("cimoc_preferences", Context.MODE_PRIVATE);
    }

}
