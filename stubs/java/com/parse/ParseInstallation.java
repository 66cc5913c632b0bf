// Stand-in for the Parse SDK's installation (its push backend can't be had here): this device's
// values, push channels included, kept in the app's preferences. It gets a random installation id
// when first made and an object id when first saved.
package com.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ParseInstallation {

    private static final String KEY = "installation";
    static ParseInstallation current;
    private final JSONObject values;

    private ParseInstallation(JSONObject values) {
        this.values = values;
    }

    public static synchronized ParseInstallation getCurrentInstallation() {
        if (current == null) {
            JSONObject values = null;
            String saved = Parse.store().getString(KEY, null);
            try {
                if (saved != null)
                    values = new JSONObject(saved);
                if (values == null)
                    values = new JSONObject().put("installationId", UUID.randomUUID().toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            current = new ParseInstallation(values);
        }
        return current;
    }

    public synchronized void put(String key, Object value) {
        try {
            values.put(key, JSONObject.wrap(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A copy of the list stored under the key, or null when there is none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getList(String key) {
        JSONArray array = values.optJSONArray(key);
        if (array == null)
            return null;
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++)
            list.add((T) array.opt(i));
        return list;
    }

    public synchronized void saveInBackground() {
        if (!values.has("objectId"))
            put("objectId", Parse.newId(10));
        Parse.store().edit().putString(KEY, values.toString()).apply();
    }

    public synchronized String getObjectId() {
        return values.optString("objectId", null);
    }

    public synchronized String getInstallationId() {
        return values.optString("installationId", null);
    }
}
