// Stand-in for the Facebook SDK's user profile (the sign-in service can't be had here): the fields
// of the signed-in account.
package com.facebook.model;

public interface GraphUser {

    String getId();

    String getName();

    Object getProperty(String name);
}
