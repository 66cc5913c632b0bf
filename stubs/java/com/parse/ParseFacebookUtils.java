// Stand-in for the Parse SDK's Facebook sign-in (the sign-in service can't be had here): logIn
// signs in the account named by the system properties stub.facebook.<field> (id, name, email and
// any other profile field) read at that moment, with no login screen. With no stub.facebook.id it
// fails: the callback gets no user.
package com.parse;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.Session;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ParseFacebookUtils {

    private static final String ACCOUNT_PREFIX = "stub.facebook.";
    private static String appId;
    static Session session;

    public static void initialize(String appId) {
        ParseFacebookUtils.appId = appId;
    }

    private static void checkInitialized() {
        if (appId == null)
            throw new IllegalStateException("ParseFacebookUtils.initialize was not called");
    }

    public static boolean isLinked(ParseUser user) {
        checkInitialized();
        return user.getFacebookId() != null;
    }

    /** The account's email is given only when the permissions ask for it. */
    public static void logIn(Collection<String> permissions, Activity activity, final LogInCallback callback) {
        checkInitialized();
        final Map<String, String> account = new HashMap<String, String>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(ACCOUNT_PREFIX))
                account.put(name.substring(ACCOUNT_PREFIX.length()), System.getProperty(name));
        }
        if (!permissions.contains("email"))
            account.remove("email");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = account.get("id");
                if (id == null || id.length() == 0) {
                    callback.done(null, new ParseException("No Facebook account is set: " + ACCOUNT_PREFIX + "id"));
                    return;
                }
                closeSession();
                session = new Session(account);
                callback.done(ParseUser.logInWithFacebook(id), null);
            }
        });
    }

    public static Session getSession() {
        checkInitialized();
        return session;
    }

    /** Nothing is pending: logIn shows no login screen whose result would come back here. */
    public static void finishAuthentication(int requestCode, int resultCode, Intent data) {
    }

    static void closeSession() {
        if (session != null)
            session.close();
        session = null;
    }
}
