// Stand-in for the Parse SDK's user (its sign-in backend can't be had here): each Facebook account
// that signs in gets a user with a random object id and user name, kept in the app's preferences
// with the values put on it; the signed-in one is the current user until logOut.
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseUser {

    private static final String CURRENT = "currentUser";
    static ParseUser current;
    private final JSONObject data;
    private final boolean isNew;

    private ParseUser(JSONObject data, boolean isNew) {
        this.data = data;
        this.isNew = isNew;
    }

    public static synchronized ParseUser getCurrentUser() {
        if (current == null) {
            String facebookId = Parse.store().getString(CURRENT, null);
            if (facebookId != null)
                current = load(facebookId);
        }
        return current;
    }

    private static ParseUser load(String facebookId) {
        String saved = Parse.store().getString("user." + facebookId, null);
        try {
            return saved == null ? null : new ParseUser(new JSONObject(saved), false);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Signs in the user linked to this Facebook account, making it on the account's first sign-in. */
    static synchronized ParseUser logInWithFacebook(String facebookId) {
        ParseUser user = load(facebookId);
        if (user == null) {
            user = new ParseUser(new JSONObject(), true);
            user.put("objectId", Parse.newId(10));
            user.put("username", Parse.newId(25));
            user.put("facebookId", facebookId);
            user.saveInBackground();
        }
        current = user;
        Parse.store().edit().putString(CURRENT, facebookId).apply();
        return user;
    }

    public static synchronized void logOut() {
        current = null;
        Parse.store().edit().remove(CURRENT).apply();
        ParseFacebookUtils.closeSession();
    }

    public boolean isNew() {
        return isNew;
    }

    public synchronized void put(String key, Object value) {
        try {
            data.put(key, JSONObject.wrap(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized void saveInBackground() {
        Parse.store().edit().putString("user." + getFacebookId(), data.toString()).apply();
    }

    public String getObjectId() {
        return data.optString("objectId", null);
    }

    public String getUsername() {
        return data.optString("username", null);
    }

    String getFacebookId() {
        return data.optString("facebookId", null);
    }
}
