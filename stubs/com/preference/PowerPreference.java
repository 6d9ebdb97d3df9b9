// Stand-in for PowerPreference (not served here): its default file is the app's default
// SharedPreferences.
package com.preference;

import android.content.Context;
import android.preference.PreferenceManager;

public class PowerPreference {
    private static Context context;

    public static void init(Context context) {
        PowerPreference.context = context.getApplicationContext();
    }

    public static Preference getDefaultFile() {
        return new Preference(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
