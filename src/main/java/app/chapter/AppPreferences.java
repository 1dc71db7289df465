package app.chapter;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    public SharedPreferences preferences;


    public AppPreferences(Context context) {

        // Mode 0 equals Context.MODE_PRIVATE. This file is separate from "share_data".
        preferences = context.getSharedPreferences("cimoc_preferences", 0);
    }

}
