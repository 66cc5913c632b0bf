/*
 * Lets the user pick a week from a month-by-month calendar and saves it to the default
 * SharedPreferences, where other screens can read it. The activity fills a tab strip and pager
 * with one CalendarFragment per entry in the months array and opens on the current month. Each
 * page gives its grid to a MonthAdapterFox subclass, and that subclass's click handlers write the
 * chosen week into the static Filter string. Static fields are how the static nested fragment
 * reaches the activity's state and views. The OK button stores Filter and closes; Cancel stores an
 * empty string and closes.
 */
package com.ixtarex.foxsports.Schedule;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.ViewPagerNoSwipe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Although named as a fragment, this is an activity subclass: it is built with setContentView and
 * closed with finish.
 */
public class ScheduleCalendarFragment extends FoxSportsBaseActivity {

    private static ImageView ImageViewokBtn;
    private static Button okBtn;
    /**
     * Holds the pending selection. After a day tap it holds seven comma-separated yyyymmdd dates
     * running Monday to Sunday. Empty means nothing is picked, which makes OK do nothing. It is
     * static so the page listeners and the activity's buttons share it.
     */
    private static String Filter = "";
    /**
     * Taken from the intent extra "type" and used as the key prefix; it is null when the extra is
     * absent.
     */
    private static String type = "";
    protected LinearLayout list;
    /**
     * Stays null when the layout lacks R.id.container_calendar; pages then use the full screen
     * width and pass false as the adapter's last argument.
     */
    private static RelativeLayout container_calendar = null;

    /**
     * Suffix added to type, so a type of "league" gives the key "league_filter_calendar".
     */
    public static String CalendarPREF = "_filter_calendar";
    /**
     * Created once when the class loads. It supplies the month the pager opens on and the year
     * that every page shows.
     */
    public static Calendar mCalendar = Calendar.getInstance();

    public static PagerSlidingTabStrip tabs;
    public static ViewPagerNoSwipe pager;
    public static MyPagerAdapter adapter;

    protected LayoutInflater inflater;

    protected ViewGroup container;

    /**
     * Each key and its value are the same yyyymmdd string of a toggled match day. A new empty map
     * is made on every onCreate.
     */
    protected static HashMap<String, String> filterHash;

    /**
     * Read from the preference "multiple_calendar" in onCreate and passed to each MonthAdapterFox.
     */
    protected static boolean multiple_calendar = false;

    public ScheduleCalendarFragment() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_filter_calendar_fragment);
        // Guarded because the container is optional in the layout.
        if (findViewById(R.id.container_calendar) != null)
            container_calendar = (RelativeLayout) findViewById(R.id.container_calendar);

        prepareMenu();
        prepareHeader();

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        multiple_calendar = preferences.getBoolean("multiple_calendar", false);

        // getStringExtra returns null when the extra is missing; both button handlers check for
        // that.
        type = getIntent().getStringExtra("type");

        filterHash = new HashMap<String, String>();
        // A week picked on an earlier opening that was cancelled or left with Back is dropped.
        Filter = "";

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPagerNoSwipe) findViewById(R.id.pager);

        pager.setPagingEnabled(true);

        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current density, so a density of 2.0 gives 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                    .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);

        // Halves the tab strip's current underline and indicator heights.
        tabs.setUnderlineHeight(tabs.getUnderlineHeight() / 2);
        tabs.setIndicatorHeight(tabs.getIndicatorHeight() / 2);
        tabs.setTabBackground(getResources().getColor(R.color.white));
        tabs.setIndicatorColor(getResources().getColor(R.color.sky_blue));
        tabs.setUnderlineColor(getResources().getColor(R.color.sky_blue));
        // Page index equals the zero-based Calendar.MONTH (0 for January), so the pager opens on
        // the current month as long as the months array is in calendar order.
        pager.setCurrentItem(mCalendar.get(Calendar.MONTH));
        ImageViewokBtn = (ImageView) findViewById(R.id.bck_filter_cal);
        // Hidden until a day is tapped; the listener set in setMatchOnDate shows it.
        ImageViewokBtn.setVisibility(View.GONE);
        this.findViewById(R.id.bck_cancel_cal).setVisibility(View.GONE);

        okBtn = (Button) findViewById(R.id.ok_calendar);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, the tap is ignored and the activity stays open.
                if (!Filter.equals("")) {
                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(ScheduleCalendarFragment.this);
                    SharedPreferences.Editor editor = prefs.edit();

                    // Key choice: a non-empty type gives type + CalendarPREF, while null or empty
                    // falls back to the shared "filter_calendar".
                    if (type != null)
                        if (!type.equals(""))
                        {
                            editor.putString(type+CalendarPREF, Filter);

                            ScheduleCalendarFragment.this.findViewById(R.id.bck_filter_cal).setVisibility(View.VISIBLE);

                        }
                        else
                            editor.putString("filter_calendar", Filter);
                    else
                        editor.putString("filter_calendar", Filter);


                    // commit writes synchronously, so the value is stored before finish hands
                    // control back.
                    editor.commit();

                    // Cleared because Filter is static and would otherwise outlive this activity.
                    Filter = "";

                    ScheduleCalendarFragment.this.finish();
                    overridePendingTransition(android.R.anim.fade_in,
                            R.anim.slide_out_left);
                }
            }
        });

        appFontHelper.setAsTitle(((TextView) findViewById(R.id.calendarTitleText)));
        findViewById(R.id.cancel_calendar).setSelected(true);
        findViewById(R.id.cancel_calendar).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Writes an empty string under the same key OK would use, so a week saved earlier
                // for this type is cleared rather than kept.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ScheduleCalendarFragment.this);
                SharedPreferences.Editor editor = prefs.edit();

                if (type != null)
                    if (!type.equals(""))
                    {
                        editor.putString(type+CalendarPREF, "");

                        ScheduleCalendarFragment.this.findViewById(R.id.bck_cancel_cal).setVisibility(View.VISIBLE);

                    }
                    else
                        editor.putString("filter_calendar", "");
                else
                    editor.putString("filter_calendar", "");


                editor.commit();

                ScheduleCalendarFragment.this.finish();
                overridePendingTransition(android.R.anim.fade_in,
                        R.anim.slide_out_left);

            }

        });
    }

    /**
     * One month page. Its position is both the pager index and the zero-based month passed to the
     * adapter.
     */
    public static class CalendarFragment extends FoxSportsFrame {
        private static final String ARG_POSITION = "position";

        private int position;

        private View Monthview;

        /**
         * The position goes into the arguments so the framework can hand it back when it recreates
         * the fragment.
         */
        public static CalendarFragment newInstance(int position) {
            CalendarFragment f = new CalendarFragment();
            Bundle b = new Bundle();
            b.putInt(ARG_POSITION, position);
            f.setArguments(b);

            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            position = getArguments().getInt(ARG_POSITION);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            Monthview = inflater.inflate(R.layout.month_layout, container, false);

            // Copies the screen size into a local object; only this copy is changed below.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                    metrics);

            GridView mGridView = (GridView) Monthview.findViewById(R.id.gridview);

            if (container_calendar != null) {
                RelativeLayout.LayoutParams container_calendar_params = (RelativeLayout.LayoutParams) container_calendar
                        .getLayoutParams();
                // For example, a 1080 px screen with 24 px left and right margins leaves 1032 px.
                // The height then becomes 1032 too, so the adapter gets a square area.
                metrics.widthPixels -= container_calendar_params.leftMargin
                        + container_calendar_params.rightMargin;

                metrics.heightPixels = metrics.widthPixels;
            } else {
                metrics.heightPixels = metrics.widthPixels;
            }

            // The anonymous subclass supplies the match days and the click behaviour. The year
            // always comes from mCalendar, so every page shows the same year. The last argument is
            // true only when the container exists.
            mGridView.setAdapter(new MonthAdapterFox(getActivity(), position,
                    mCalendar.get(Calendar.YEAR), metrics,
                    multiple_calendar, (container_calendar == null) ? false : true) {
                @Override
                protected void setMatchs() {
                    // Fixed day-of-month numbers marked as match days. They are compared only with
                    // the day number, so they apply in every month.
                    PartidosDelMes = new ArrayList<Integer>();

                    PartidosDelMes.add(8);
                    PartidosDelMes.add(12);
                    PartidosDelMes.add(20);

                }

                // Grid cell of the last tapped day on this page, or -1 before any tap. Together
                // with lastDate it locates the week to unmark. Each adapter instance keeps its
                // own, so each month page tracks its own last week.
                private int lastDay = -1;

                private int[] lastDate = null;

                @Override
                protected void hasMatchOnDate(final int date[], int position,
                                              View item) {
                    // An empty list or a null date leaves the cell untouched, with no listener.
                    if (PartidosDelMes.isEmpty())
                        return;
                    if (date == null)
                        return;

                    if (PartidosDelMes.contains(date[0])) {
                        Calendar cal = Calendar.getInstance();
                        // date holds day, zero-based month and year. set(year, month, day) keeps
                        // the current time of day, which the yyyymmdd format ignores.
                        cal.set(date[2], date[1], date[0]);
                        final Time currentTime = new Time();
                        currentTime.set(cal.getTime().getTime());

                        // Restores the selected look when the grid rebuilds a cell whose day is
                        // already toggled on.
                        if (filterHash.get(currentTime.format("%Y%m%d")) != null) {
                            item.setBackgroundResource(R.drawable.bg_indicator_match);
                            ((TextView) item).setTextColor(CalendarFragment.this.getResources()
                                    .getColor(R.color.white));
                        }

                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a match day toggles it. If it is in filterHash it is
                                // removed and gets the match look back; otherwise it is added and
                                // shown as selected with white text.
                                if (filterHash.get(currentTime.format("%Y%m%d")) != null) {
                                    int day = date[0];
                                    int month = date[1];
                                    int year = date[2];
                                    // When a day is deselected, today's cell gets its own
                                    // drawable; isToday comes from MonthAdapterFox.
                                    if (!isToday(day, month, year)) {
                                        filterHash
                                                .remove(currentTime.format("%Y%m%d"));
                                        v.setBackgroundResource(R.drawable.bg_indicator_match);
                                        ((TextView) v)
                                                .setTextColor(CalendarFragment.this.getResources()
                                                        .getColor(R.color.text_color));
                                    } else {
                                        filterHash
                                                .remove(currentTime.format("%Y%m%d"));
                                        v.setBackgroundResource(R.drawable.bg_indicator_match_today);
                                        ((TextView) v)
                                                .setTextColor(CalendarFragment.this.getResources()
                                                        .getColor(R.color.text_color));
                                    }

                                } else {
                                    filterHash.put(currentTime
                                            .format("%Y%m%d"), currentTime
                                            .format("%Y%m%d"));
                                    v.setBackgroundResource(R.drawable.bg_indicator_day_selected);
                                    ((TextView) v).setTextColor(Color.WHITE);
                                }

                            }
                        });

                    }
                }

                @Override
                protected void setMatchOnDate(final int date[], final int position,
                                              View item) {
                    // Cells without a date get no listener.
                    if (date != null) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(date[2], date[1], date[0]);
                        final Time currentTime = new Time();
                        currentTime.set(cal.getTime().getTime());

                        // Highlights the cell only when Filter is exactly this date in the dashed
                        // %Y-%m-%d form.
                        if (Filter.equals(currentTime.format("%Y-%m-%d"))) {
                            item.setBackgroundResource(R.drawable.bg_indicator_day_selected);
                            ((TextView) item).setTextColor(Color.WHITE);
                        }

                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageViewokBtn.setVisibility(View.VISIBLE);
                                // The dashed date lasts only until the next line: markAllWeek
                                // replaces Filter with the week list.
                                Filter = currentTime.format("%Y-%m-%d");
                                markAllWeek(date, position);
                            }

                            // Selects the whole week of the tapped day and stores its dates in Filter
                            private void markAllWeek(int[] date, int position) {
                                Calendar cal = Calendar.getInstance();
                                cal.set(date[2], date[1], date[0]);
                                Time currentTime = new Time();
                                currentTime.set(cal.getTime().getTime());

                                // A first tap only records the cell. A tap on a different cell
                                // first clears the previous week's marks. Tapping the same cell
                                // again skips the unmarking and marks the week again.
                                if (lastDay == -1) {
                                    lastDay = position;
                                    lastDate = date;
                                } else {
                                    if (lastDay != position) {
                                        unmarkAllWeek(lastDate, lastDay);
                                        lastDate = date;
                                        lastDay = position;
                                    }

                                }

                                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so 1 - dow
                                // steps back to the Sunday at or before the day. A Sunday gives 0,
                                // which is forced to -7 so that the week ends on that Sunday. The
                                // loop then adds one day before each use, so the dates run Monday
                                // to Sunday. For a Wednesday (4), first is -3.
                                int first = -cal.get(Calendar.DAY_OF_WEEK) + 1;
                                if (first == 0)
                                    first = -7;
                                cal.add(Calendar.DATE, first);

                                Filter = "";

                                // Builds Filter as seven yyyymmdd dates joined by commas, with no
                                // comma before the first.
                                for (int i = 0; i < 7; i++) {
                                    cal.add(Calendar.DATE, 1);
                                    currentTime.set(cal.getTime().getTime());
                                    if (i != 0)
                                        Filter += ",";
                                    Filter += currentTime.format("%Y%m%d");
                                    // Assumes the grid lays out consecutive days in consecutive
                                    // cells. A Wednesday at cell 10 with first = -3 marks cells 8
                                    // to 14, with the tapped day at i = 2, a left border on cell 8
                                    // and a right border on cell 14.
                                    int tmpPosition = (position + first + 1) + i;
                                    fxItems.get(tmpPosition)
                                            .put("check", "selected");
                                    if (i == 0)
                                        fxItems.get(tmpPosition)
                                                .put("border", "left");
                                    if (i == 6)
                                        fxItems.get(tmpPosition).put("border",
                                                "right");

                                }
                                // Refreshes both this grid and the pager so the new check marks
                                // are drawn.
                                notifyDataSetChanged();
                                pager.invalidate();
                                adapter.notifyDataSetChanged();
                            }

                            // Uses the same offset arithmetic as markAllWeek but only clears the
                            // "check" value of the seven cells; no dates are formatted.
                            private void unmarkAllWeek(int[] date, int position) {
                                Calendar cal = Calendar.getInstance();
                                cal.set(date[2], date[1], date[0]);
                                Time currentTime = new Time();
                                currentTime.set(cal.getTime().getTime());

                                int first = -cal.get(Calendar.DAY_OF_WEEK) + 1;
                                if (first == 0)
                                    first = -7;
                                cal.add(Calendar.DATE, first);

                                for (int i = 0; i < 7; i++) {
                                    int tmpPosition = (position + first + 1) + i;
                                    fxItems.get(tmpPosition).put("check", "");
                                }
                            }

                            private void markOnDay(int[] date, int position,
                                                   View item) {
                                fxItems.get(position).put("check", "selected");
                                if (lastDay == -1) {
                                    lastDay = position;
                                } else {
                                    if (lastDay != position) {
                                        fxItems.get(lastDay).put("check", "");
                                        lastDay = position;
                                    }
                                }
                                notifyDataSetChanged();
                                pager.invalidate();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });

            return Monthview;
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * This field initializer calls the enclosing activity's getResources, which works because
         * this is an inner class. The array's length sets the page count, and each entry is a tab
         * title.
         */
        private final String[] TITLES = getResources().getStringArray(
                R.array.months);

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its FragmentManager does not yet hold a
            // fragment for that position.
            return CalendarFragment.newInstance(position);
        }
    }

}
