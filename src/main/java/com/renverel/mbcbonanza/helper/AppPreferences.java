/*
 * Wraps the app-private "ah_firebase" preferences so screens can read stored strings by key, such
 * as the registration id and the last push message.
 */
package com.renverel.mbcbonanza.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, kept in the "ah_firebase" preferences.
 */
public class AppPreferences {

    public static final String KEY_REG_ID = "regId";
    public static final String KEY_MESSAGE = "message";

    private SharedPreferences pref;

    public AppPreferences(Context context) {
        pref = context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
    }

    public String getStringKeyValue(String key) {
        // A missing key yields an empty string, never null.
        return pref.getString(key, "");
    }
}
