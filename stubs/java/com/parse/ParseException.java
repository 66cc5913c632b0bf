// Stand-in for the Parse SDK's error (its backend can't be had here).
package com.parse;

public class ParseException extends Exception {

    /**
     * Message only; the real exception also carries an error code.
     */
    public ParseException(String message) {
        super(message);
    }
}
