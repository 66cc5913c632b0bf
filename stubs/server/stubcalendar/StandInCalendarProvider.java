/*
 * Data lives in a database with no file, so it lasts only while the provider does.
 */
package stubcalendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Stand-in for the device's calendar provider (authority com.android.calendar), a part of the host
 * and not of the app. It keeps the device's calendars and the events and reminders that apps add
 * in an SQLite database: CalendarContract.Calendars, Events and Reminders rows are inserted,
 * queried, updated and deleted by the table that the URI's first path segment names, and deleting
 * an event deletes its reminders. The device has one local calendar; a calendar's access level is
 * its owner's (700) unless one is given. The launcher and the tests register it with
 * AppRunner.calendar().
 */
public class StandInCalendarProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_displayName TEXT, calendar_access_level INTEGER DEFAULT 700)");
		db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER NOT NULL, title TEXT,"
				+ " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventStatus INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
		db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL, minutes INTEGER, method INTEGER)");
		db.execSQL("CREATE TRIGGER events_cleanup_delete DELETE ON events BEGIN DELETE FROM reminders WHERE event_id = old._id; END");
		ContentValues local = new ContentValues();
		local.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Calendario");
		db.insert("calendars", null, local);
		return true;
	}

	/**
	 * Only the first path segment counts: an id appended to the URI is ignored, where the device's
	 * provider acts on that row alone.
	 */
	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table(uri), null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
