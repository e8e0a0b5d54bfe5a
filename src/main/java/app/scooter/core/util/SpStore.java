/*
 * Keeps objects and lists as Gson JSON strings in a private SharedPreferences file named by the
 * caller. Writes go through apply. Reads parse the text back with the class the caller passes, so
 * it must match the type that was stored.
 */
package app.scooter.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Named SharedPreferences that keep objects and lists as JSON. A missing key reads as null.
 */
public class SpStore {
    private static final Gson GSON = new Gson();
    private final SharedPreferences prefs;

    public SpStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putObject(String key, Object object) {
        prefs.edit().putString(key, GSON.toJson(object)).apply();
    }

    public <T> T getObject(String key, Class<T> cls) {
        String json = prefs.getString(key, null);
        return json == null ? null : GSON.fromJson(json, cls);
    }

    public void put(String key, List<?> list) {
        prefs.edit().putString(key, GSON.toJson(list)).apply();
    }

    public <T> List<T> get(String key, Class<T> cls) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        // getParameterized builds List<cls> at runtime; parsing with plain List.class would give
        // back Gson's generic maps instead of cls objects.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
