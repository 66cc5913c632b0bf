/*
 * Adds, finds and deletes device calendar events through the calendar content provider,
 * identifying them by title, and binds a toggle button to that state. setCalendar sets the button
 * from checkEventExists. On each click it calls addEvent, which deletes the first event with that
 * title if one exists, or otherwise writes a new one through pushEventToCalender. All methods are
 * static and rely on calendar read and write permission for the provider calls.
 */
package com.ixtarex.foxcore.util.Calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixtarex.foxcore.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarFoxSports {
    private static final String DEBUG_TAG = "FoxSportsCalendarUtils";
    private static Context opContext;

    /**
     * Works as a toggle on the title: when an event of that name exists it is deleted and nothing
     * is added, so a second call with the same title undoes the first.
     */
    public static void addEvent(Context context, String eventName, String description, Date eventStartDate) {
        //search if the event exists, if exists remove it
        boolean eventExists = checkEventExists(context, eventName, true);
        if (!eventExists){
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(eventStartDate);

            // Uses the app name as location, confirmed status, a 15-minute alert reminder and no
            // attendee row.
            pushEventToCalender(context, eventName, description, context.getResources().getString(R.string.app_name), Events.STATUS_CONFIRMED, startTime.getTimeInMillis(), 15, true, false);
        }
    }

    /**
     * Returns the new event id, or 0 when no calendar accepts events or the insert yields no URI.
     * Each event lasts 1.5 hours and carries the device's default time zone.
     */
    public static long pushEventToCalender(Context curContext, String title, String addInfo, String place, int status, long startDate, int reminderTime, boolean needReminder, boolean needMailService) {
        long eventID = 0;

        ContentValues eventValues = new ContentValues();
        // Written to the device's first calendar that takes events; with none, no event is added.
        Cursor calendars = curContext.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?", new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        if (!calendars.moveToFirst()) {
            calendars.close();
            return eventID;
        }
        // Column 0 is the only column requested, the calendar's row id.
        eventValues.put("calendar_id", calendars.getLong(0));
        calendars.close();
        eventValues.put("title", title);
        eventValues.put("description", addInfo);
        eventValues.put("eventLocation", place);

        // 1.5 × 60 × 60 × 1000 = 5,400,000 ms. The sum is computed as a double, and the cast
        // truncates it back to epoch milliseconds.
        long endDate = (long) (startDate + 1.5 * 60 * 60 * 1000); // 1.5 hours later

        eventValues.put("dtstart", startDate);
        eventValues.put("dtend", endDate);

        eventValues.put("eventStatus", status); // tentative (0),
        // confirmed (1) or canceled (2)
        eventValues.put("hasAlarm", 1); // 0 for false, 1 for true

        // The device's current zone is stored with the event; dtstart and dtend remain absolute
        // epoch milliseconds.
        String timeZone = TimeZone.getDefault().getID();
        eventValues.put("eventTimezone", timeZone);
        Uri eventUri = curContext.getContentResolver().insert(Events.CONTENT_URI, eventValues);
        // The new event id is the last path segment of the returned URI. The reminder and attendee
        // rows below need it; a provider that refused the event returns null.
        if (eventUri == null)
            return eventID;
        eventID = Long.parseLong(eventUri.getLastPathSegment());
        if (needReminder) {
            ContentValues reminderValues = new ContentValues();
            // The reminder is tied to the new event and alerts reminderTime minutes before
            // dtstart.
            reminderValues.put("event_id", eventID);
            reminderValues.put("minutes", reminderTime);
            reminderValues.put("method", CalendarContract.Reminders.METHOD_ALERT);
            Uri reminderUri = curContext.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
            Log.e("URI", reminderUri.toString());

        }

        Log.e("eventID", String.valueOf(eventID));
        if (needMailService) {
            ContentValues attendeesValues = new ContentValues();
            // The attendee row is linked to the new event and written only when needMailService is
            // true.
            attendeesValues.put("event_id", eventID);
            attendeesValues.put("attendeeName", "xxxxx");
            // Attendent name
            attendeesValues.put("attendeeEmail", "yyyy@gmail.com");
            // Attendent E-mail
            attendeesValues.put("attendeeRelationship", Attendees.RELATIONSHIP_NONE);
            // Relationship_Attendee(1), Relationship_None(0),
            // Organizer(2),
            // Performer(3), Speaker(4)
            attendeesValues.put("attendeeType", Attendees.TYPE_NONE);
            // None(0), Optional(1), Required(2), Resource(3)
            attendeesValues.put("attendeeStatus", Attendees.ATTENDEE_STATUS_NONE);
            // NOne(0), Accepted(1), Decline(2), Invited(3),
            // Tentative(4)
            Uri attendeuri = curContext.getContentResolver()
                    .insert(Attendees.CONTENT_URI, attendeesValues);
            Log.e("URI", attendeuri.toString());
        }

        return eventID;
    }

    /**
     * Matches titles exactly across every calendar the provider exposes and looks only at the
     * first row. With deleteItem true it deletes just that one event, so others sharing the title
     * remain.
     */
    public static boolean checkEventExists(Context context, String eventName, boolean deleteItem) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(Events.CONTENT_URI,
                new String[]{Events._ID},
                Events.TITLE + " = ? ", new String[]{eventName}, null);

        if (cursor.moveToFirst()) {
            if (deleteItem) {
                Long curEventId = cursor.getLong(0);
                removeEvent(context, curEventId);
            }
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Deletes by row id; res is the number of rows removed, 0 when that id no longer exists.
     */
    public static void removeEvent(Context context, Long event_id_db) {
        ContentResolver cr = context.getContentResolver();
        int res = cr.delete(Events.CONTENT_URI, Events._ID + " =? ", new String[]{Long.toString(event_id_db)});
        System.out.println("delete " + event_id_db + " .... " + res);
    }

    /**
     * Parses ini as "dd/MM/yyyy HH:mm" in the default time zone. On a parse failure the stack
     * trace is printed and the date stays null. The remove and add strings are the labels shown
     * while an event exists or not.
     */
    public static void setCalendar(final Context context, String ini, final String title, ImageButton button, final TextView txtToChange, final int activeColor, final int inactiveColor, final String remove, final String add) {

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Date d1 = null;
        try {
            d1 = df.parse(ini);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Date finalD = d1;
        // The initial state only checks whether an event with this title exists; nothing is
        // deleted here.
        if(checkEventExists(context, title, false)){
            txtToChange.setText(remove);
            txtToChange.setTextColor(activeColor);
            button.setSelected(true);

        }else {
            txtToChange.setText(add);
            txtToChange.setTextColor(inactiveColor);
            button.setSelected(false);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // A date that could not be read adds no event; an existing one can still be removed.
                if (finalD == null && !button.isSelected())
                    return;
                // The label changes before addEvent runs. addEvent then removes or adds according
                // to the provider, which matches the new state as long as the button mirrors the
                // provider.
                button.setSelected(!button.isSelected());

                if(button.isSelected()){
                    txtToChange.setText(remove);
                    txtToChange.setTextColor(activeColor);
                }else {
                    txtToChange.setText(add);
                    txtToChange.setTextColor(inactiveColor);
                }

                // The title doubles as the description. A null date reaches here only when an
                // existing event is being removed, which does not use the date.
                addEvent(context, title, title, finalD);
            }
        });

    }
}
