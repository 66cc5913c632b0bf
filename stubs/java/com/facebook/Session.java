// Stand-in for the Facebook SDK's session (the sign-in service can't be had here): the account that
// ParseFacebookUtils.logIn signed in, open until logout closes it.
package com.facebook;

import java.util.HashMap;
import java.util.Map;

public class Session {

    private final Map<String, String> account;
    /**
     * A session is open from construction here, unlike the SDK's Session, which starts unopened.
     */
    private boolean opened = true;

    public Session(Map<String, String> account) {
        this.account = new HashMap<String, String>(account);
    }

    public boolean isOpened() {
        return opened;
    }

    public void close() {
        opened = false;
    }

    Map<String, String> getAccount() {
        return account;
    }
}
