// Stand-in for PowerPreference (not served here): maps are stored as Gson JSON and read back as the
// MapStructure's types, so nested objects come back as Gson's LinkedTreeMap.
package com.preference;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Map;

public class Preference {
    private final SharedPreferences preferences;

    Preference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void putMap(String key, Map<?, ?> map) {
        preferences.edit().putString(key, new Gson().toJson(map)).apply();
    }

    public Map<?, ?> getMap(String key, MapStructure structure) {
        return new Gson().fromJson(preferences.getString(key, "{}"), structure.type);
    }
}
