// Stand-in for the Parse SDK's sign-in callback (its backend can't be had here): a user and no
// error, or no user and the error.
package com.parse;

public interface LogInCallback {

    void done(ParseUser user, ParseException e);
}
