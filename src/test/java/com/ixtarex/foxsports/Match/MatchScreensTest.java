/*
 * Tests the pre-match, live and post-match screens as the competition screen's results rows open
 * them, along with the calendar reminder button. competition() launches the app as far as the
 * competition screen, and row() finds a match's row by its team names. The tests then click the
 * row and take the screen it starts, either through AppRunner.next or the application shadow. To
 * reach the failure and timing paths, they rewrite service URLs in the default preferences with
 * breakService and shorten private minute timers by reflection. So they depend on the field names
 * timerToRefresh and wait.
 */
package com.ixtarex.foxsports.Match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtarex.foxcore.util.TimerFoxSports.MinuteTimer;
import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.LaunchActivity;
import com.ixtarex.foxsports.Match.Adapters.GlobalMatchResumenAdapter;
import com.ixtarex.foxsports.Match.Adapters.LifeMatchFragmentAdapter;
import com.ixtarex.foxsports.Match.Adapters.MatchStatsAdapter;
import com.ixtarex.foxsports.Match.Adapters.PostMatchFragmentAdapter;
import com.ixtarex.foxsports.Media.VideoActivityGooglePlayer;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.PostMatchParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.UIAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The match screens as the results rows of the competition screen open them: pre-match, live and
 * post-match against the stand-in server, and the match reminder in the device's calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchScreensTest {

    /**
     * The team pairs of the three matches used here: one being played, one finished, one still to
     * come.
     */
    private static final String LIVE_HOME = "Atlético Sierra Norte", LIVE_VISIT = "Club Río Claro";
    private static final String FINAL_HOME = "Juventud Puerto Viejo", FINAL_VISIT = "Deportivo Alerces";
    private static final String NEXT_HOME = "Unión Cañaveral", NEXT_VISIT = "Estrella del Sur";

    @Test
    public void preMatchShowsTeamsDateCountdownBothSquadsAndAlerts() {
        View row = row(competition(), NEXT_HOME, NEXT_VISIT);
        row.performClick();
        // AppRunner.next gives the screen the click started.
        Activity pre = AppRunner.next();
        assertTrue(pre instanceof PreMatchActivity);
        ListView squad = pre.findViewById(R.id.ll_competition_toplist);
        // The squad list first shows the home team; a known home player marks that it has loaded.
        assertTrue(AppRunner.until(() -> AppRunner.texts(squad).contains("Ramiro Villalba"), 10000));
        // The home squad is expected to hold exactly 13 rows.
        assertEquals(13, squad.getAdapter().getCount());
        assertEquals(NEXT_HOME, text(pre, R.id.homeTeamNameTxt));
        assertEquals(NEXT_VISIT, text(pre, R.id.visitTeamNameTxt));
        // The date and time are carried over unchanged from the results row.
        assertEquals(text(row, R.id.datetext), text(pre, R.id.datetext));
        assertEquals(text(row, R.id.horatext), text(pre, R.id.horatext));
        // Worked case: "Faltan 2 días 03:04:05", "Faltan 1 día 03:04:05" and "Faltan 03:04:05" all
        // match; the days part is optional and can be singular.
        assertTrue(text(pre, R.id.countDown), text(pre, R.id.countDown).matches("Faltan( \\d+ días?)? \\d\\d:\\d\\d:\\d\\d"));
        // The menu icon only counts as loaded once an image has been decoded into a
        // BitmapDrawable.
        assertTrue(AppRunner.until(() -> ((ImageView) pre.findViewById(R.id.iconMenu)).getDrawable() instanceof BitmapDrawable, 10000));

        // The right-hand button switches the list to the visiting squad, and the left one back to
        // the home squad.
        pre.findViewById(R.id.filterTeamBtnRight).performClick();
        assertTrue(AppRunner.until(() -> AppRunner.texts(squad).contains("Cristian Molina"), 10000));
        pre.findViewById(R.id.filterTeamBtnLeft).performClick();
        assertTrue(AppRunner.until(() -> AppRunner.texts(squad).contains("Ramiro Villalba"), 2000));

        pre.findViewById(R.id.buttonAlert).performClick();
        // The alert button builds a dialog, so the latest dialog is the alerts popup.
        Dialog alerts = ShadowDialog.getLatestDialog();
        assertTrue(alerts.isShowing());
        alerts.findViewById(R.id.close_popup).performClick();
        assertFalse(alerts.isShowing());
    }

    @Test
    public void preMatchOpensTheLiveScreenOncePlaysArrive() {
        Activity competition = competition();
        View row = row(competition, LIVE_HOME, LIVE_VISIT);
        // A pre-match screen opened before kickoff finds the match started: its countdown is over.
        openPreMatch(competition, row);
        Activity pre = AppRunner.next();
        // Its check for plays finds some, so it has to start the live screen on its own.
        assertTrue(AppRunner.until(() -> next(LiveMatchActivity.class) != null, 10000));
        // The pre-match screen finishes after handing over to the live screen.
        assertTrue(pre.isFinishing());
        // The live screen's intent carries the home team under "local".
        assertEquals(LIVE_HOME, next(LiveMatchActivity.class).getStringExtra("local"));
    }

    @Test
    public void preMatchKeepsPollingAfterAFailedCheckAndWhenShownAgain() throws Exception {
        Activity competition = competition();
        View row = row(competition, LIVE_HOME, LIVE_VISIT);
        // The play check fails from its first call. The working URL is kept so it can be restored.
        String service = breakService(ConfigFoxPlay.tag_get_play_to_play_live);
        openPreMatch(competition, row);
        // The controller is built from the consumed start intent, so the test can pause and resume
        // this same screen.
        ActivityController<PreMatchActivity> controller = AppRunner.controller(PreMatchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PreMatchActivity pre = controller.get();
        ListView squad = pre.findViewById(R.id.ll_competition_toplist);
        // The timer only exists once the screen has started polling; the squad must also be loaded
        // so its row count can be compared later.
        assertTrue(AppRunner.until(() -> field(pre, "timerToRefresh") != null && squad.getAdapter().getCount() > 0, 10000));
        int players = squad.getAdapter().getCount();
        // After the failed check no live screen was started.
        assertEquals(null, next(LiveMatchActivity.class));

        prefs().edit().putString(ConfigFoxPlay.tag_get_play_to_play_live, service).commit();
        // Only the timer's next start uses the shorter interval, which is why the screen is hidden
        // and shown again below.
        shortenMinute(field(pre, "timerToRefresh"));
        // Hidden and shown again, the screen has to start polling anew; with the service restored,
        // that poll finds plays.
        controller.pause().stop().restart().resume();
        assertTrue(AppRunner.until(() -> next(LiveMatchActivity.class) != null, 10000));
        // Two seconds for the squad count to change, then the assertion that it did not: polling
        // must not reload the squad.
        AppRunner.until(() -> squad.getAdapter().getCount() != players, 2000);
        assertEquals(players, squad.getAdapter().getCount());
    }

    @Test
    public void liveMatchShowsScoreMinuteSummaryStatisticsAndFormation() {
        View row = row(competition(), LIVE_HOME, LIVE_VISIT);
        row.performClick();
        // A match being played opens the live screen directly.
        LiveMatchActivity live = (LiveMatchActivity) AppRunner.next();
        assertEquals(LIVE_HOME, text(live, R.id.homeTeamNameTxt));
        assertEquals(text(row, R.id.homeScoreTxt), text(live, R.id.homeScoreTxt));
        assertEquals(text(row, R.id.visitScoreTxt), text(live, R.id.visitScoreTxt));
        assertEquals(text(row, R.id.dateTxt), text(live, R.id.dateTxt));
        // The loading dialog closes once the screen's requests are done.
        assertTrue(AppRunner.until(() -> !live.GlobalDialog.isShowing(), 10000));

        LifeMatchFragmentAdapter pages = (LifeMatchFragmentAdapter) live.pagerInstructions.getAdapter();
        View summary = pages.instLiveMatchResumenFragment.getView();
        ListView plays = summary.findViewById(R.id.listViewSummary);
        assertEquals(View.GONE, summary.findViewById(R.id.progressBar).getVisibility());
        // -1 until a video play turns up; the data has to hold one, since getView below uses this
        // index.
        int clip = -1;
        for (int i = 0; i < plays.getCount(); i++) {
            HashMap<String, String> play = item(plays, i);
            if (i > 0) {
                // Minutes never increase down the list, so the newest play comes first; for
                // example, 45 followed by 12 passes.
                assertTrue(Integer.parseInt(play.get(PostMatchParseLabels.foxplay_minutes))
                        <= Integer.parseInt(item(plays, i - 1).get(PostMatchParseLabels.foxplay_minutes)));
            }
            // A side of "liveclip" marks a play that carries a video; the last one in the list is
            // kept.
            if ("liveclip".equals(play.get(PostMatchParseLabels.foxplay_playbyplay_global_side))) {
                clip = i;
            }
        }
        // Fifth from the end, which with newest first is an early play: the goal at minute 12.
        View goal = plays.getAdapter().getView(plays.getCount() - 5, null, plays);
        // Minutes are shown with a leading apostrophe.
        assertEquals("'12", text(goal, R.id.homeplayMinute));
        assertEquals("Gol", text(goal, R.id.homeplayTitle));
        assertTrue(text(goal, R.id.homeplayDescription).startsWith("¡Gol de "));
        assertNotNull(((ImageView) goal.findViewById(R.id.icon_right)).getDrawable());
        View video = plays.getAdapter().getView(clip, null, plays);
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_content).getVisibility());
        // Tapping the clip's thumbnail starts the video player with that play's video URL.
        video.findViewById(R.id.mini_video).performClick();
        Intent player = next(VideoActivityGooglePlayer.class);
        assertEquals(item(plays, clip).get(PostMatchParseLabels.foxplay_videourl), player.getStringExtra("url"));

        // Page 1 is the statistics tab; its first row is the goals row.
        live.pagerInstructions.setCurrentItem(1);
        ListView stats = pages.instMatchStatsFragment.getView().findViewById(R.id.ll_postpartido_statslist);
        View goals = stats.getChildAt(0);
        assertEquals("Goles", text(goals, R.id.textView));
        assertEquals(text(row, R.id.homeScoreTxt), text(goals, R.id.textView3));
        ProgressBar bar = goals.findViewById(R.id.home_bar);
        // The bar animates, so the test polls until it settles at 50.
        assertTrue(AppRunner.until(() -> bar.getProgress() == 50, 5000));

        // Page 2 is the formation tab, which first shows the home side's formation and first
        // player.
        live.pagerInstructions.setCurrentItem(2);
        View formation = pages.instMatchFormacionFragment.getView();
        assertEquals("4-4-2", text(formation, R.id.formations_text));
        assertEquals("#1 - Martín Robles", text(formation, R.id.name));
        int onPitch = 0;
        // players holds the ids of the pitch's player views; all eleven must be visible.
        for (int id : pages.instMatchFormacionFragment.players) {
            onPitch += formation.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(11, onPitch);
        formation.findViewById(R.id.player_11).performClick();
        // Worked form: "#7 - " followed by a name; tapping another player changes the label.
        assertTrue(text(formation, R.id.name), text(formation, R.id.name).matches("#\\d+ - \\S.+"));
        assertNotEquals("#1 - Martín Robles", text(formation, R.id.name));
        // Here filterFavsBtn switches the formation to the other team, which plays 4-3-3.
        formation.findViewById(R.id.filterFavsBtn).performClick();
        assertEquals("4-3-3", text(formation, R.id.formations_text));
        assertEquals("#1 - Marcos Villalba", text(formation, R.id.name));
    }

    @Test
    public void liveMatchRefreshesAgainWhenShownAgain() throws Exception {
        row(competition(), LIVE_HOME, LIVE_VISIT).performClick();
        ActivityController<LiveMatchActivity> controller = AppRunner.controller(LiveMatchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        LiveMatchActivity live = controller.get();
        LifeMatchFragmentAdapter pages = (LifeMatchFragmentAdapter) live.pagerInstructions.getAdapter();
        ListView plays = pages.instLiveMatchResumenFragment.getView().findViewById(R.id.listViewSummary);
        assertTrue(AppRunner.until(() -> plays.getAdapter() != null, 10000));
        int[] refreshed = new int[1];
        // The observer counts each data-set change, which is how a refresh of the summary is
        // detected.
        plays.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0]++;
            }
        });
        // A tick of the screen writes the minute that the summary kept into the header again.
        ((TextView) live.findViewById(R.id.dateTxt)).setText("");

        // Both timers are shortened, the screen's and the summary fragment's, so that each ticks
        // soon after the restart.
        shortenMinute(field(live, "timerToRefresh"));
        shortenMinute(field(pages.instLiveMatchResumenFragment, "timerToRefresh"));
        // Hiding and showing the screen restarts both timers.
        controller.pause().stop().restart().resume();
        // The summary has reloaded, and the header again shows the minute stored under the minutes
        // key.
        assertTrue(AppRunner.until(() -> refreshed[0] > 0
                && prefs().getString(PostMatchParseLabels.foxplay_minutes, "").equals(text(live, R.id.dateTxt)), 10000));
    }

    @Test
    public void liveSummaryKeepsItsPlaysAfterARotation() {
        row(competition(), LIVE_HOME, LIVE_VISIT).performClick();
        ActivityController<LiveMatchActivity> controller = AppRunner.controller(LiveMatchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The summary list is found through the activity, so it can be compared with the list in
        // the recreated one.
        ListView plays = controller.get().findViewById(R.id.listViewSummary);
        assertTrue(AppRunner.until(() -> plays.getCount() > 0, 10000));
        controller.recreate();
        ListView[] again = new ListView[1];
        // Recreation builds new views, so the list is looked up again in the new activity; its row
        // count must match the one from before.
        assertTrue(AppRunner.until(() -> (again[0] = controller.get().findViewById(R.id.listViewSummary)) != null
                && again[0].getCount() == plays.getCount(), 10000));
        controller.pause();
    }

    @Test
    public void aStatisticsRowBoundAgainFillsItsBarsToItsOwnShares() {
        LinkedList<HashMap<String, String>> stats = new LinkedList<>();
        // The same statistic twice with the shares swapped: 3-1 gives 3/(3+1) = 75% and 25%, and
        // 1-3 gives 25% and 75%.
        for (String[] values : new String[][] {{"3", "1"}, {"1", "3"}}) {
            HashMap<String, String> stat = new HashMap<>();
            stat.put("home_stats-type", "Tiros");
            stat.put("home_stats-value", values[0]);
            stat.put("visit_stats-value", values[1]);
            stats.add(stat);
        }
        // A static flag turns the bar animation on; the finally block turns it off again so other
        // tests do not animate.
        MatchStatsAdapter.stats_animation = true;
        try {
            MatchStatsAdapter adapter = new MatchStatsAdapter(RuntimeEnvironment.getApplication(), stats);
            ListView list = new ListView(RuntimeEnvironment.getApplication());
            // The list recycles the first row's view for the second while its bars still fill.
            View row = adapter.getView(1, adapter.getView(0, null, list), list);
            ProgressBar home = row.findViewById(R.id.home_bar), visit = row.findViewById(R.id.visit_bar);
            // The second row's bars reach at least their own shares, 25 and 75.
            assertTrue(AppRunner.until(() -> home.getProgress() >= 25 && visit.getProgress() >= 75, 5000));
            // Give the first row's animation, still running on the recycled view, a second to push
            // home past 25 toward its 75.
            AppRunner.until(() -> home.getProgress() > 25, 1000);
            // The bars hold at the second row's shares, so the first row's animation no longer
            // moves them.
            assertEquals(25, home.getProgress());
            assertEquals(75, visit.getProgress());
        } finally {
            MatchStatsAdapter.stats_animation = false;
        }
    }

    @Test
    public void postMatchShowsFinalScoreDateAndTheThreeTabs() {
        View row = row(competition(), FINAL_HOME, FINAL_VISIT);
        row.performClick();
        PostMatchActivity post = (PostMatchActivity) AppRunner.next();
        // The finished match ends 1-2.
        assertEquals("1", text(post, R.id.homeScoreTxt));
        assertEquals("2", text(post, R.id.visitScoreTxt));
        // On the results row, liveTxt holds the date that the post-match screen shows in datetext.
        assertEquals(text(row, R.id.liveTxt), text(post, R.id.datetext));
        assertEquals("Final", text(post, R.id.dateTxt));
        assertTrue(AppRunner.until(() -> !post.GlobalDialog.isShowing(), 10000));

        View summary = ((PostMatchFragmentAdapter) post.pagerInstructions.getAdapter()).instPostMatchResumenFragment.getView();
        // Newest first, so the top row is the last play: the final whistle at minute 90.
        View last = ((ListView) summary.findViewById(R.id.listViewSummary)).getChildAt(0);
        assertEquals("'90", text(last, R.id.homeplayMinute));
        assertEquals("Final del partido: gana Deportivo Alerces.", text(last, R.id.homeplayDescription));
        assertEquals(View.GONE, summary.findViewById(R.id.progressBar).getVisibility());
        List<String> shows = AppRunner.texts(post.getWindow().getDecorView());
        // Texts from all three tabs (summary, statistics, formation) are shown together; the list
        // is the failure message.
        assertTrue(shows.toString(), shows.containsAll(List.of("Goles", "Tiros a puerta", "4-4-2", "#1 - Damián Suárez")));
    }

    @Test
    public void matchScreensCloseTheirLoadingDialogWhenASummaryRequestFails() {
        Activity competition = competition();
        // Both summary services are broken before the rows are clicked, so both screens' first
        // summary requests fail.
        breakService(ConfigFoxPlay.tag_get_play_to_play_live);
        breakService(ConfigFoxPlay.tag_get_play_to_play_post);

        row(competition, LIVE_HOME, LIVE_VISIT).performClick();
        LiveMatchActivity live = (LiveMatchActivity) AppRunner.next();
        // The loading dialog has to close even though its request failed.
        assertTrue(AppRunner.until(() -> !live.GlobalDialog.isShowing(), 10000));
        View summary = ((LifeMatchFragmentAdapter) live.pagerInstructions.getAdapter()).instLiveMatchResumenFragment.getView();
        // The summary shows its no-content view in place of the plays.
        assertEquals(View.VISIBLE, summary.findViewById(R.id.no_content).getVisibility());

        row(competition, FINAL_HOME, FINAL_VISIT).performClick();
        PostMatchActivity post = (PostMatchActivity) AppRunner.next();
        assertTrue(AppRunner.until(() -> !post.GlobalDialog.isShowing(), 10000));
        summary = ((PostMatchFragmentAdapter) post.pagerInstructions.getAdapter()).instPostMatchResumenFragment.getView();
        assertEquals(View.VISIBLE, summary.findViewById(R.id.no_content).getVisibility());
    }

    @Test
    public void shootOutSaveReadsAsASave() {
        HashMap<String, String> play = new HashMap<>();
        // A shoot-out save event with no second player, built without any server.
        play.put(PostMatchParseLabels.foxplay_event_text, PostMatchParseLabels.foxplay_event_shotout_save);
        play.put(PostMatchParseLabels.foxplay_first_player_name, "Bruno Juárez");
        play.put(PostMatchParseLabels.foxplay_second_player_name, "");
        play.put(PostMatchParseLabels.foxplay_minutes, "120");
        play.put(PostMatchParseLabels.foxplay_home_score, "1");
        play.put(PostMatchParseLabels.foxplay_visiting_score, "1");
        play.put(PostMatchParseLabels.foxplay_playbyplay_global_side, "local");
        LinkedList<HashMap<String, String>> plays = new LinkedList<>();
        plays.add(play);
        // The adapter is used on its own, with a bare ListView as the parent.
        View view = new GlobalMatchResumenAdapter(RuntimeEnvironment.getApplication(), plays)
                .getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        assertEquals("Penal atajado", text(view, R.id.homeplayTitle));
        assertEquals("Penal de Bruno Juárez atajado en la tanda de penales.", text(view, R.id.homeplayDescription));
    }

    @Test
    public void reminderAddsAMatchEventAndRemovesItOnTheNextPress() throws Exception {
        View row = row(competition(), NEXT_HOME, NEXT_VISIT);
        String title = NEXT_HOME + " vs. " + NEXT_VISIT;
        // A match still to come offers to be added to the calendar.
        assertEquals("Agregar al calendario", text(row, R.id.dateTxt));
        row.findViewById(R.id.buttonAgenda).performClick();
        // The same button now offers removal.
        assertEquals("Quitar del calendario", text(row, R.id.dateTxt));
        // The match's full date, in the form dd/MM/yyyy HH:mm, parsed in the default time zone,
        // gives the expected event start.
        long start = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(match(row).get(ResultsParseLabels.foxplay_full_date)).getTime();
        long event;
        // The event is found by its title, "home vs. visit".
        try (Cursor events = resolver().query(CalendarContract.Events.CONTENT_URI, new String[] {CalendarContract.Events._ID,
                CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND}, CalendarContract.Events.TITLE + " = ?", new String[] {title}, null)) {
            assertEquals(1, events.getCount());
            events.moveToFirst();
            event = events.getLong(0);
            assertEquals(start, events.getLong(1));
            // The event lasts 90 minutes: 90 × 60000 = 5,400,000 ms after the start.
            assertEquals(start + 90 * 60000L, events.getLong(2));
        }
        // One reminder, 15 minutes before the start.
        assertEquals(List.of(15), reminders(event));

        // The pre-match screen has to show the state the row set: selected and offering removal.
        row.performClick();
        Activity pre = AppRunner.next();
        assertEquals("Quitar del calendario", text(pre, R.id.dateTxt));
        assertTrue(pre.findViewById(R.id.buttonAgenda).isSelected());
        pre.findViewById(R.id.buttonAgenda).performClick();
        assertEquals("Agregar al calendario", text(pre, R.id.dateTxt));
        try (Cursor events = resolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            // The event is gone, and no other event is left.
            assertEquals(0, events.getCount());
        }
        // Its reminders went with it.
        assertEquals(List.of(), reminders(event));
    }

    @Test
    public void reminderGoesIntoTheDevicesOwnCalendar() {
        View row = row(competition(), NEXT_HOME, NEXT_VISIT);
        // Clears the calendars, so the two inserted below are the only ones and their order is
        // known.
        resolver().delete(CalendarContract.Calendars.CONTENT_URI, null, null);
        // A calendar the user may only read, such as a holidays one, comes first.
        ContentValues holidays = new ContentValues();
        holidays.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Feriados");
        // A read-only calendar is inserted first, so a choice of simply the first calendar would
        // land there.
        holidays.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_READ);
        resolver().insert(CalendarContract.Calendars.CONTENT_URI, holidays);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Personal");
        long own = ContentUris.parseId(resolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar));
        // The user's calendar must not have id 1, so a fixed id of 1 could not pass by chance.
        assertNotEquals(1, own);
        row.findViewById(R.id.buttonAgenda).performClick();
        try (Cursor events = resolver().query(CalendarContract.Events.CONTENT_URI, new String[] {CalendarContract.Events.CALENDAR_ID}, null, null, null)) {
            assertEquals(1, events.getCount());
            events.moveToFirst();
            // The event went into the writable calendar the user owns.
            assertEquals(own, events.getLong(0));
        }
    }

    @Test
    public void aMatchDateInAnotherFormAddsNoReminder() {
        Activity competition = competition();
        HashMap<String, String> match = new HashMap<>(match(row(competition, NEXT_HOME, NEXT_VISIT)));
        // The yyyy-MM-dd form does not parse as dd/MM/yyyy HH:mm, so no start time can be derived.
        match.put(ResultsParseLabels.foxplay_full_date, "2030-05-12 20:00");
        // The pre-match screen is opened directly with the altered match, bypassing the row.
        FoxSportsBaseActivity.goToPreMatch(competition, match, UIAds.def_results_tag);
        Activity pre = AppRunner.next();
        pre.findViewById(R.id.buttonAgenda).performClick();
        // The label stays unchanged and no event is written.
        assertEquals("Agregar al calendario", text(pre, R.id.dateTxt));
        try (Cursor events = resolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, events.getCount());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The app from its launcher intent to the competition screen, on a device with a calendar. */
    private static Activity competition() {
        // The launcher intent of the manifest, as a device would use it, with the connection on.
        AppRunner.online();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppRunner.start(LaunchActivity.class, launch);
        Activity[] screen = new Activity[1];
        // The screen the launch screen starts within 20 s is the competition screen.
        assertTrue(AppRunner.until(() -> (screen[0] = AppRunner.next()) != null, 20000));
        return screen[0];
    }

    /** The clickable block of the results row of a match, once the competition screen shows it. */
    private static View row(Activity screen, String home, String visit) {
        View[] found = new View[1];
        // The results list loads after the screen shows, so the row is searched for again until it
        // appears.
        assertTrue(AppRunner.until(() -> (found[0] = find(screen.getWindow().getDecorView(), home, visit)) != null, 15000));
        return found[0];
    }

    /**
     * Depth-first search for the first content_block whose home and visit names both match; null
     * when none does.
     */
    private static View find(View view, String home, String visit) {
        if (view.getId() == R.id.content_block && home.equals(text(view, R.id.homeTeamNameTxt)) && visit.equals(text(view, R.id.visitTeamNameTxt))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), home, visit);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The match a results row shows, as its list holds it. */
    @SuppressWarnings("unchecked")
    private static HashMap<String, String> match(View row) {
        View item = row;
        // Climbs from the clickable block to the list item, the view whose parent is the ListView;
        // the row must be inside a ListView.
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ListView list = (ListView) item.getParent();
        // The view's position in the list gives the match map behind it.
        return (HashMap<String, String>) list.getItemAtPosition(list.getPositionForView(item));
    }

    /** Opens the pre-match screen of a row's match, the row having kept the match in the preferences. */
    private static void openPreMatch(Activity competition, View row) {
        // Per the helper's note, the click stores the match in the preferences; the screen it
        // starts depends on the match's state.
        row.performClick();
        // That start is consumed, so that the next started activity is the pre-match screen opened
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FoxSportsBaseActivity.goToPreMatch(competition, match(row), UIAds.def_results_tag);
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, String> item(ListView list, int position) {
        return (HashMap<String, String>) list.getAdapter().getItem(position);
    }

    /** The intent of the last started activity when it opens the given screen. */
    private static Intent next(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // peekNextStartedActivity leaves the intent in place; null when nothing was started or
        // something else was.
        return intent != null && intent.getComponent().getClassName().equals(screen.getName()) ? intent : null;
    }

    private static String text(Object parent, int id) {
        // Looks the id up in either an Activity or a View; the view has to be a TextView.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Points a service of the configuration at a name the server doesn't answer; returns its URL. */
    private static String breakService(String name) {
        String url = prefs().getString(name, "");
        // Checks that the stored URL ends with the service's own name, as the suffix below relies
        // on.
        assertTrue(url, url.endsWith(name));
        // The appended suffix gives an address the server does not answer.
        prefs().edit().putString(name, url + "_sin_servicio").commit();
        // The working URL, for a test that restores it later.
        return url;
    }

    /** A private field of a screen, such as its minute timer. */
    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField only searches the object's own class, not its superclasses.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so callers need no handler.
            throw new IllegalStateException(e);
        }
    }

    /** Makes a minute timer's next start tick every 200 ms, so that a test sees its ticks. */
    private static void shortenMinute(Object timer) throws Exception {
        Field wait = MinuteTimer.class.getDeclaredField("wait");
        wait.setAccessible(true);
        // The new interval only applies from the timer's next start, hence the stop and restart in
        // the tests.
        wait.setInt(timer, 200);
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static List<Integer> reminders(long event) {
        List<Integer> minutes = new ArrayList<>();
        try (Cursor reminders = resolver().query(CalendarContract.Reminders.CONTENT_URI, new String[] {CalendarContract.Reminders.MINUTES},
                CalendarContract.Reminders.EVENT_ID + " = ?", new String[] {String.valueOf(event)}, null)) {
            while (reminders.moveToNext()) {
                minutes.add(reminders.getInt(0));
            }
        }
        return minutes;
    }
}
