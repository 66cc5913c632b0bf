/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.ixtarex.foxsports.Profile.Adapters;

public class ProfileFragmentAdapter {
}
