// Stand-in for the Facebook SDK's request error (the sign-in service can't be had here).
package com.facebook;

public class FacebookRequestError {

    /**
     * There are only two values here, where the SDK's Category enum has more, such as THROTTLING.
     */
    public enum Category {
        AUTHENTICATION_RETRY,
        AUTHENTICATION_REOPEN_SESSION
    }

    private final Category category;
    private final String errorMessage;

    FacebookRequestError(Category category, String errorMessage) {
        this.category = category;
        this.errorMessage = errorMessage;
    }

    public Category getCategory() {
        return category;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
