/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixtarex.foxsports.Bookmarks.Adapters;

public class BookmarksFragmentAdapter {
}
