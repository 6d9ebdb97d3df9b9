// Stand-in for the Firebase Realtime Database (a server, not served here): reads its node once on a
// worker thread and answers on the main thread with the types Firebase hands out (objects as
// HashMap, arrays as ArrayList, whole numbers as Long), or with onCancelled when it can't be read.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DatabaseReference {
    private final String url;

    DatabaseReference(String url) {
        this.url = url;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Object value = toFirebase(new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)).nextValue());
                    main.post(new Runnable() {
                        public void run() {
                            listener.onDataChange(new DataSnapshot(value));
                        }
                    });
                } catch (Exception e) {
                    // Any failure here, such as an unreachable server or a missing node file under
                    // a file: URL, ends in onCancelled, whereas the real client waits for a
                    // connection and reports a missing node to onDataChange with a null value.
                    final DatabaseError error = DatabaseError.fromException(e);
                    main.post(new Runnable() {
                        public void run() {
                            listener.onCancelled(error);
                        }
                    });
                }
            }
        }).start();
    }

    private static Object toFirebase(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toFirebase(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toFirebase(array.get(i)));
            }
            return list;
        }
        if (json instanceof Integer) {
            return ((Integer) json).longValue();
        }
        return json == JSONObject.NULL ? null : json;
    }
}
