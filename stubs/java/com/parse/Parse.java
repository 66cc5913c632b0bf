// Stand-in for the Parse SDK's entry point (its push and sign-in backend can't be had here): there
// is no server; the installation and the signed-in user are kept in the app's own preferences.
package com.parse;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class Parse {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();
    private static Context applicationContext;

    /** The application id and client key would name the app to the server; there is none here. */
    public static void initialize(Context context, String applicationId, String clientKey) {
        applicationContext = context.getApplicationContext();
        // A new start reads the installation and the user back from this app's storage.
        ParseInstallation.current = null;
        ParseUser.current = null;
        ParseFacebookUtils.session = null;
    }

    static SharedPreferences store() {
        if (applicationContext == null)
            throw new IllegalStateException("Parse.initialize was not called");
        return applicationContext.getSharedPreferences("parse", Context.MODE_PRIVATE);
    }

    static String newId(int length) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < length; i++)
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        return id.toString();
    }
}
