/*
 * Base screen for the app: it builds the sliding menus, keeps static state shared by every screen,
 * runs checks on each resume, and offers static helpers that open other screens. onCreate sets
 * app_context, unlocks blockedApp and adds the left menu fragment, and setContentView adds a right
 * favorites menu when the stored tablet flag is on. onResume registers receivers, refreshes remote
 * config, may show an update dialog, refreshes the ad reference and tags, and may open the vote
 * screen; onPause unregisters and relocks. Most helpers copy map entries into intent extras and
 * end with RightAnimation, and the favorites helpers join stored favorites into comma-separated
 * strings.
 */
package com.ixtarex.foxsports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.BaseActivity;
import com.ixtarex.foxcore.util.DFP.AdsManager;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.Bookmarks.BookmarksActivity;
import com.ixtarex.foxsports.Competition.CompetitionActivity;
import com.ixtarex.foxsports.Competition.CompetitionHomeActivity;
import com.ixtarex.foxsports.FOXApps.FoxAppsActivity;
import com.ixtarex.foxsports.Favorite.FavoriteActivity;
import com.ixtarex.foxsports.Favorite.Fragments.FavoriteFragments;
import com.ixtarex.foxsports.Home.HomeActivity;
import com.ixtarex.foxsports.Match.LiveMatchActivity;
import com.ixtarex.foxsports.Match.PostMatchActivity;
import com.ixtarex.foxsports.Match.PreMatchActivity;
import com.ixtarex.foxsports.Media.NewsActivity;
import com.ixtarex.foxsports.Media.PhotoActivity;
import com.ixtarex.foxsports.Media.VideoActivityGooglePlayer;
import com.ixtarex.foxsports.Menu.MenuFragment;
import com.ixtarex.foxsports.Menu.TempConditionsFoxSports;
import com.ixtarex.foxsports.Menu.TempTermsFoxSports;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.Profile.ProfileActivity;
import com.ixtarex.foxsports.Programs.ProgramsActivity;
import com.ixtarex.foxsports.Programs.ProgramsDetailsActivity;
import com.ixtarex.foxsports.Schedule.ScheduleCalendarFragment;
import com.ixtarex.foxsports.Search.SearchByTagActivity;
import com.ixtarex.foxsports.Team.Players;
import com.ixtarex.foxsports.Team.TeamActivity;
import com.ixtarex.foxsports.TvShows.TvShowsActivity;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.DialogsFoxSports;
import com.ixtarex.foxsports.Util.FoxSportsFacebookConnect;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;
import com.ixtarex.foxsports.Util.Tools;
import com.ixtarex.foxsports.Util.UIAds;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.newrelic.agent.android.NewRelic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends BaseActivity, whose sliding menu, mFrag field, closeActivity and connection handling it
 * builds on; the network callback interfaces it implements get empty bodies below, so each screen
 * overrides only the ones its own requests use.
 */
public class FoxSportsBaseActivity extends BaseActivity implements FoxSportsFacebookConnect.FacebookResponses,
        JsonArrayNetworkService.JsonRequestFoxSports, JsonObjectNetworkService.JsonRequestFoxSports, UIAds.UI_tags {
    /**
     * Created in onCreate, so it is null before then; updateApp checks isShowing on it so a second
     * update dialog is not stacked on the first.
     */
    public DialogsFoxSports dialogsFoxSports;

    /**
     * Static, so it outlives the screen that set it; the static showCompetitionPage reads the
     * configured competition through it whatever context it is given.
     */
    public static Context app_context = null;
    /**
     * Shared by every screen: it starts true, becomes false in onCreate and onResume and true
     * again in onPause, so while moving between screens it reads true from one screen's onPause
     * until the next one's onResume; showAppStatus only prints it.
     */
    public static boolean blockedApp = true;

    /**
     * The display name is written in the default locale itself, and any name containing "port" or
     * "brasil", ignoring case, gives "pt"; anything else gives "es". For example "Portuguese
     * (Brazil)" and "português (Brasil)" both give "pt", while "English (United States)" gives
     * "es".
     */
    public static String getGlobalLanguage() {
        String res = "es";
        String device_locale = Locale.getDefault().getDisplayName();
        if (device_locale.toLowerCase().indexOf("port") != -1 || device_locale.toLowerCase().indexOf("brasil") != -1)
            res = "pt";
        return res;
    }

    public FoxSportsBaseActivity(int titleRes) {
        super(titleRes);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewRelic.withApplicationToken(
                "NEWRELIC_APP_TOKEN_PLACEHOLDER"
        ).start(this.getApplication());

        FoxSportsFacebookConnect.onInitializeFacebookParse();

        // Both fields are static, so every screen's onCreate writes the same application context
        // and unlocks the app again.
        app_context = getApplicationContext();
        blockedApp = false;
        dialogsFoxSports = new DialogsFoxSports(this);

        setBehindContentView(R.layout.menu_frame);
        // On a fresh start a new menu fragment is added; after a recreation the fragment manager
        // has already restored the old one into menu_frame, so it is looked up instead of adding a
        // second copy.
        if (savedInstanceState == null) {
            android.support.v4.app.FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            mFrag = new MenuFragment();
            t.replace(R.id.menu_frame, mFrag);
            t.commit();
        } else {
            mFrag = this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }

        // configure the SlidingMenu
        getSlidingMenu().setSlidingEnabled(false);
        // Phones get a left menu that cannot be dragged open, with sliding off and no touch area
        // over the content; createRightMenu turns sliding back on when the tablet flag is set.
        getSlidingMenu().setMode(SlidingMenu.LEFT);
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    }

    /**
     * Does nothing when the current layout has no bigTitleApp view, so screens without a title bar
     * can call it without checking first.
     */
    public void setBigTitle(String title) {
        if (findViewById(com.ixtarex.foxsports.R.id.bigTitleApp) != null) {
            ((TextView) findViewById(com.ixtarex.foxsports.R.id.bigTitleApp)).setText(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Runs after the layout is inflated and on every call, so on tablets a screen that calls
        // setContentView twice rebuilds the right menu each time.
        super.setContentView(layoutResID);
        if (ApplicationRunOnTablet())
            createRightMenu();

    }

    /**
     * The flag lives in default shared preferences under "ApplicationRunOnTablet" and is false
     * when never written; nothing in this class writes it, it only reads it.
     */
    public boolean ApplicationRunOnTablet() {
        System.out.println("Activity ApplicationRunOnTablet " + getApplicationContext());
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("ApplicationRunOnTablet", false);
    }

    /**
     * Switches the sliding menu to both sides and places a new favorites fragment in the
     * right-hand frame; showSearch then opens that right menu on tablets instead of starting
     * FavoriteActivity.
     */
    public void createRightMenu() {
        getSlidingMenu().setSlidingEnabled(true);
        getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);
        getSlidingMenu().setSecondaryMenu(R.layout.menu_fragment_right);
        this.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.menu_frame_right, FavoriteFragments.newInstance())
                .commit();
        getSlidingMenu().setShadowDrawable(R.drawable.shadow);

    }


    /**
     * Reports each screen start to the application's tracker; getApplication must return a
     * FoxSportsApplication or the cast throws ClassCastException.
     */
    public void onStart() {
        super.onStart();
        ((FoxSportsApplication) getApplication()).sendTracker(this);
    }

    public void onStop() {
        super.onStop();
        // Closes any open side menu when the screen leaves view, so it comes back showing its
        // content.
        showContent();
    }

    /**
     * The steps run in a fixed order: receivers first, then the lock flag cleared, and updateConf
     * is asked for before updateApp reads the store URL, text and version from ConfigFoxPlay.
     */
    public void onResume() {
        super.onResume();

        // Paired with unregisterReceivers in onPause, so the receivers are registered only between
        // resume and pause.
        registerReceivers();
        blockedApp = false;
        showAppStatus();
        ConfigFoxPlay.getInstance().updateConf(this);
        updateApp();
        UpdateReferenceAds();
        update_tags();
        getVotofox();
    }

    /**
     * The stored flag is cleared before pollVotoFOX is called, so each time it is set the vote
     * screen opens at most once; the video player and the vote screen itself never trigger it.
     */
    public void getVotofox() {
        if (!this.getClass().equals(VideoActivityGooglePlayer.class) && !this.getClass().equals(LaunchVoteActivity.class)) {

            if (getApplicationContext() != null && Tools.getVotofoxVideo(getApplicationContext())) {
                Tools.setVotofoxVideo(getApplicationContext(), false);
                pollVotoFOX(getApplicationContext());
            }

        }
    }

    //funcion especial que valida si se ha recibido un codigo para actualizar los anuncios interestisciales
    public void UpdateReferenceAds() {
        // A screen opened without a "reference" extra still makes the call, with an empty string,
        // so the update runs on every resume either way.
        if (getIntent().getStringExtra("reference") != null) {
            UIAds.UpdateInterstitialReference(getIntent().getStringExtra("reference"));
        } else {
            UIAds.UpdateInterstitialReference("");
        }
    }

    public void onPause() {
        super.onPause();
        unregisterReceivers();
        blockedApp = true;
        showAppStatus();
    }

    /**
     * Shows the update dialog only when none is already showing, the configured store URL and text
     * are both non-empty, and the installed version compares lower than the configured one.
     */
    public void updateApp() {
        if (!dialogsFoxSports.isShowing()) {
            if (!ConfigFoxPlay.getAppUrlStore(this).equals("") && !ConfigFoxPlay.getAppText(this).equals("")) {
                PackageInfo pinfo;
                try {
                    pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String[] version_local = pinfo.versionName.split("\\.");
                    String[] version_server = ConfigFoxPlay.getAppVersion(this).split("\\.");
                    // The versions compare part by part as numbers, a missing or empty part counting
                    // as 0. For example, local "1.10" is newer than server "1.9", and server "1.3" is
                    // newer than local "1.2.3", so only the latter shows the update dialog.
                    int compare = 0;
                    // A version part holding anything but digits, such as "2-beta", makes
                    // Integer.parseInt throw NumberFormatException, which the catch below does not
                    // handle.
                    for (int i = 0; compare == 0 && i < Math.max(version_local.length, version_server.length); i++)
                        compare = Integer.compare(Integer.parseInt("0" + (i < version_local.length ? version_local[i] : "")),
                                Integer.parseInt("0" + (i < version_server.length ? version_server[i] : "")));
                    if (compare < 0) {
                        dialogsFoxSports.UpdateApp(ConfigFoxPlay.getAppText(this), ConfigFoxPlay.getAppUrlStore(this));
                        dialogsFoxSports.show();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Only a failed package lookup is caught; it is logged and no dialog is shown.
                    Log.e("tag", e.getMessage());
                }
            }
        }
    }

    public void showAppStatus() {
        System.out.println("blockedApp " + blockedApp);
    }

    /**
     * Only NewsActivity queues an interstitial, using the ad that UIAds returns for
     * tag_interstitialAd_reference; for every other screen this call does nothing.
     */
    public void checkForInterstitial() {
        if (this.getClass().equals(NewsActivity.class)) {
            AdsManager.addInterstitial(this, UIAds.GetIntestitial(UIAds.tag_interstitialAd_reference));
        }

    }

    public void closeActivity() {
        // The superclass close runs first and the interstitial is queued after, so leaving a news
        // screen by close or by back reaches the same check.
        super.closeActivity();
        checkForInterstitial();
    }

    @Override
    public void onBackPressed() {
        // The check runs before any branch, so on the competition screen it runs even when the
        // exit dialog is then answered NO.
        checkForInterstitial();
        Log.e("FS", "Class: " + this.getClass());
        // The competition screen asks before closing; setCancelable(false) means back or an
        // outside touch cannot dismiss the dialog, only YES, which finishes, or NO, which cancels.
        if (this.getClass().equals(CompetitionActivity.class)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure You want to exit")
                    .setCancelable(false)
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            System.out.println(" onClick ");
                            finish();
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        } else if (this.getClass().equals(LaunchVoteActivity.class)) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_left);
        }
    }

    /**
     * Starts the players screen with "url" and "title" extras, then slides it in from the right.
     */
    public static void goToPlayers(Context context, String url, String title) {
        Intent myIntent = new Intent(context, Players.class);
        myIntent.putExtra("url", url);
        myIntent.putExtra("title", title);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    /**
     * The context is cast to Activity to set the transition, so every helper that ends here needs
     * an Activity; an application or service context throws ClassCastException, after the new
     * screen has already been started.
     */
    public static void RightAnimation(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
    }

    /**
     * CLEAR_TOP with NEW_TASK clears the screens above an existing CompetitionActivity in its
     * task; no extras are sent and no transition is set, so any context works here.
     */
    public static void gotoHome(Context context) {
        Intent myIntent = new Intent(context, CompetitionActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }

    public static void showProfilePage(Context context) {
        Intent myIntent = new Intent(context, ProfileActivity.class);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    /**
     * No transition is applied here and the vote screen starts in a new task, so unlike most
     * helpers this one can be called with the application context, as getVotofox does.
     */
    public static void pollVotoFOX(Context context) {
        Intent myIntent = new Intent(context, LaunchVoteActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("back", true);
        context.startActivity(myIntent);
    }

    public static void showCompetitionPage(Context context) {
        Intent myIntent = new Intent(context, CompetitionHomeActivity.class);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    public static void showFoxApps(Context context) {
        Intent myIntent = new Intent(context, FoxAppsActivity.class);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    public static void showPrograms(Context context) {
        Intent myIntent = new Intent(context, ProgramsActivity.class);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    public static void showTvShows(Context context) {
        Intent myIntent = new Intent(context, TvShowsActivity.class);
        context.startActivity(myIntent);
        RightAnimation(context);

    }

    public static void showTempTerms(Context context) {
        Intent myIntent = new Intent(context, TempTermsFoxSports.class);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    public static void showTempConditions(Context context) {
        Intent myIntent = new Intent(context, TempConditionsFoxSports.class);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    /**
     * The guid entry must be present, or toString throws NullPointerException before anything
     * starts; the whole map also travels as a serializable extra, and "reference" is the extra
     * UpdateReferenceAds reads on resume.
     */
    public static void showNewsPage(Context context, HashMap<String, String> block, String reference) {
        Intent myIntent = new Intent(context, NewsActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("guid", block.get(ServiceTags.news_guid_tag).toString());
        myIntent.putExtra("news_content", block);
        myIntent.putExtra("reference", reference);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    /**
     * The whole map is sent under "content"; the screen starts in a new task, yet the slide still
     * needs an Activity context.
     */
    public static void showProgramsDetail(Context context, HashMap<String, String> block) {
        Intent myIntent = new Intent(context, ProgramsDetailsActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("content", block);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    public static void showBookmarksPage(Context context) {
        Intent myIntent = new Intent(context, BookmarksActivity.class);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    public static void showCompetitionPage(Context context, HashMap<String, String> competition) {
        Intent myIntent = new Intent(context, CompetitionActivity.class);
        // An empty map, as the launcher passes, opens the config's competition, read through
        // app_context. app_context is set only in onCreate, so this needs a
        // FoxSportsBaseActivity to have been created first.
        myIntent.putExtra(CompetitionsParseLabels.competitions_id, ConfigFoxPlay.getCompetitionID(app_context));
        myIntent.putExtra(CompetitionsParseLabels.competitions_name, PrepareMatchs.Translate(context, ConfigFoxPlay.getCompetitionName(app_context)));
        myIntent.putExtra(CompetitionsParseLabels.competitions_parameters, PrepareMatchs.Translate(context, ConfigFoxPlay.getCompetitionParameters(app_context)));
        myIntent.putExtra(CompetitionsParseLabels.competitions_slug, ConfigFoxPlay.getCompetitionSlug(app_context));
        myIntent.putExtra(CompetitionsParseLabels.competitions_logo_url, ConfigFoxPlay.getCompetitionLogoUrl(app_context));
        myIntent.putExtra(CompetitionsParseLabels.competitions_dfp, ConfigFoxPlay.getCompetitionDfp(app_context));
        // A competition chosen in the list or a results header opens itself, with the values of
        // its map; a key the map lacks is sent empty.
        if (!competition.isEmpty()) {
            myIntent.putExtra(CompetitionsParseLabels.competitions_id, competition.get(CompetitionsParseLabels.competitions_id));
            myIntent.putExtra(CompetitionsParseLabels.competitions_name, PrepareMatchs.Translate(context, competition.get(CompetitionsParseLabels.competitions_name)));
            myIntent.putExtra(CompetitionsParseLabels.competitions_parameters, PrepareMatchs.Translate(context, competition.get(CompetitionsParseLabels.competitions_parameters)));
            myIntent.putExtra(CompetitionsParseLabels.competitions_slug, competition.get(CompetitionsParseLabels.competitions_slug));
            myIntent.putExtra(CompetitionsParseLabels.competitions_logo_url, competition.get(CompetitionsParseLabels.competitions_logo_url));
            myIntent.putExtra(CompetitionsParseLabels.competitions_dfp, competition.get(CompetitionsParseLabels.competitions_dfp));
        }
        // Unlike the favorites variant, no slide transition is applied here and the screen starts
        // with NEW_TASK.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }

    /**
     * Favorite records keep their fields under getter-style keys such as "getMongoId" and
     * "getTitle"; the slug is always empty and no dfp extra is sent, so the competition screen
     * gets only what a favorite holds.
     */
    public static void showCompetitionPageFromFavorites(Context context, HashMap<String, String> competition) {
        Intent myIntent = new Intent(context, CompetitionActivity.class);
        myIntent.putExtra(CompetitionsParseLabels.competitions_id, competition.get("getMongoId"));
        myIntent.putExtra(CompetitionsParseLabels.competitions_name, PrepareMatchs.Translate(context, competition.get("getTitle")));
        myIntent.putExtra(CompetitionsParseLabels.competitions_parameters, PrepareMatchs.Translate(context, competition.get("getParams")));
        myIntent.putExtra(CompetitionsParseLabels.competitions_slug, "");
        myIntent.putExtra(CompetitionsParseLabels.competitions_logo_url, competition.get("getImg"));
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    /**
     * The search terms are passed through unchanged under "_parameters".
     */
    public static void showSearchPage(Context context, String _parameters) {
        Intent myIntent = new Intent(context, SearchByTagActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("_parameters", _parameters);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    /**
     * Team keys in the match map carry a "home_" or "visit_" prefix before the label constant;
     * every key read here must be present, since calling toString on a missing entry throws
     * NullPointerException before the screen starts.
     */
    public static void goToPreMatch(Context context, HashMap<String, String> match, String reference) {
        Intent pre_match_page = new Intent(context, PreMatchActivity.class);
        pre_match_page.putExtra("local", match.get("home_" + ResultsParseLabels.foxplay_home_team_name).toString());
        pre_match_page.putExtra("localid", match.get("home_" + ResultsParseLabels.foxplay_home_team_id).toString());
        pre_match_page.putExtra("localurl", match.get("home_" + ResultsParseLabels.foxplay_home_team_logo_url).toString());
        pre_match_page.putExtra("visita", match.get("visit_" + ResultsParseLabels.foxplay_visiting_team_name).toString());
        pre_match_page.putExtra("visitaid", match.get("visit_" + ResultsParseLabels.foxplay_visiting_team_id).toString());
        pre_match_page.putExtra("visitaurl", match.get("visit_" + ResultsParseLabels.foxplay_visiting_team_logo_url).toString());
        pre_match_page.putExtra("date", match.get(ResultsParseLabels.foxplay_full_date).toString());
        pre_match_page.putExtra("competition_name", PrepareMatchs.Translate(context, match.get(ResultsParseLabels.foxplay_home_match_competition_name).toString()));
        pre_match_page.putExtra("competition_id", match.get(ResultsParseLabels.foxplay_competition_id).toString());
        pre_match_page.putExtra("reference", reference);
        context.startActivity(pre_match_page);
        RightAnimation(context);
    }

    /**
     * Reads the same map layout as goToPreMatch, but sends neither team ids nor the competition
     * id, and adds both scores.
     */
    public static void goToPostMatch(Context context, HashMap<String, String> match, String reference) {
        Intent post_match_page = new Intent(context, PostMatchActivity.class);
        post_match_page.putExtra("local", match.get("home_" + ResultsParseLabels.foxplay_home_team_name).toString());
        post_match_page.putExtra("localurl", match.get("home_" + ResultsParseLabels.foxplay_home_team_logo_url).toString());
        post_match_page.putExtra("visita", match.get("visit_" + ResultsParseLabels.foxplay_visiting_team_name).toString());
        post_match_page.putExtra("visitaurl", match.get("visit_" + ResultsParseLabels.foxplay_visiting_team_logo_url).toString());
        post_match_page.putExtra("date", match.get(ResultsParseLabels.foxplay_full_date).toString());
        post_match_page.putExtra("golHome", match.get(ResultsParseLabels.foxplay_home_score).toString());
        post_match_page.putExtra("golVisit", match.get(ResultsParseLabels.foxplay_visiting_score).toString());
        post_match_page.putExtra("competition_name", PrepareMatchs.Translate(context, match.get(ResultsParseLabels.foxplay_home_match_competition_name).toString()));
        post_match_page.putExtra("reference", reference);
        context.startActivity(post_match_page);
        RightAnimation(context);
    }

    /**
     * Sends ids and scores like the other match helpers, plus the live minute, total periods and
     * added minutes, each under its own label constant as the extra key.
     */
    public static void goToLiveMatch(Context context, HashMap<String, String> match, String reference) {
        Intent live_match_page = new Intent(context, LiveMatchActivity.class);
        live_match_page.putExtra("local", match.get("home_" + ResultsParseLabels.foxplay_home_team_name).toString());
        live_match_page.putExtra("localid", match.get("home_" + ResultsParseLabels.foxplay_home_team_id).toString());
        live_match_page.putExtra("localurl", match.get("home_" + ResultsParseLabels.foxplay_home_team_logo_url).toString());
        live_match_page.putExtra("visita", match.get("visit_" + ResultsParseLabels.foxplay_visiting_team_name).toString());
        live_match_page.putExtra("visitaid", match.get("visit_" + ResultsParseLabels.foxplay_visiting_team_id).toString());
        live_match_page.putExtra("visitaurl", match.get("visit_" + ResultsParseLabels.foxplay_visiting_team_logo_url).toString());
        live_match_page.putExtra("golHome", match.get(ResultsParseLabels.foxplay_home_score).toString());
        live_match_page.putExtra("golVisit", match.get(ResultsParseLabels.foxplay_visiting_score).toString());
        live_match_page.putExtra("competition_name", PrepareMatchs.Translate(context, match.get(ResultsParseLabels.foxplay_home_match_competition_name).toString()));
        live_match_page.putExtra(ResultsParseLabels.foxplay_home_live_minute, match.get(ResultsParseLabels.foxplay_home_live_minute).toString());
        live_match_page.putExtra(ResultsParseLabels.foxplay_home_live_total_periods, match.get(ResultsParseLabels.foxplay_home_live_total_periods).toString());
        live_match_page.putExtra(ResultsParseLabels.foxplay_home_live_additional_minutes, match.get(ResultsParseLabels.foxplay_home_live_additional_minutes).toString());
        live_match_page.putExtra("reference", reference);
        context.startActivity(live_match_page);
        RightAnimation(context);
    }

    /**
     * Copies five team fields straight from the map, where a missing key becomes a null extra, and
     * adds the competition id given by the caller.
     */
    public static void goToTeampage(Context context, HashMap<String, String> team_info, String competition_id) {
        Intent teampage_intent = new Intent(context, TeamActivity.class);
        teampage_intent.putExtra(TeamsParseLabels.team_id, team_info.get(TeamsParseLabels.team_id));
        teampage_intent.putExtra(TeamsParseLabels.team_country, team_info.get(TeamsParseLabels.team_country));
        teampage_intent.putExtra(TeamsParseLabels.team_country_logo_url, team_info.get(TeamsParseLabels.team_country_logo_url));
        teampage_intent.putExtra(TeamsParseLabels.team_logo_url, team_info.get(TeamsParseLabels.team_logo_url));
        teampage_intent.putExtra(TeamsParseLabels.team_team_name, team_info.get(TeamsParseLabels.team_team_name));
        teampage_intent.putExtra(TeamsParseLabels.team_competition, competition_id);
        context.startActivity(teampage_intent);
        RightAnimation(context);
    }

    /**
     * Favorites hold no country data, so both country extras are empty and the competition is the
     * config's current one, read through the context given.
     */
    public static void goToTeampageFromFavorites(Context context, HashMap<String, String> team_info) {
        Intent teampage_intent = new Intent(context, TeamActivity.class);
        teampage_intent.putExtra(TeamsParseLabels.team_id, team_info.get(TeamsParseLabels.team_id));
        teampage_intent.putExtra(TeamsParseLabels.team_country, "");
        teampage_intent.putExtra(TeamsParseLabels.team_country_logo_url, "");
        teampage_intent.putExtra(TeamsParseLabels.team_logo_url, team_info.get(TeamsParseLabels.team_logo_url));
        teampage_intent.putExtra(TeamsParseLabels.team_team_name, team_info.get(TeamsParseLabels.team_team_name));
        teampage_intent.putExtra(TeamsParseLabels.team_competition, ConfigFoxPlay.getCompetitionID(context));
        context.startActivity(teampage_intent);
        RightAnimation(context);
    }

    public static void goCalendar(Context context) {
        Intent myIntent = new Intent(context, ScheduleCalendarFragment.class);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    /**
     * The one-argument form opens the same screen without any "type" extra.
     */
    public static void goCalendar(Context context, String type) {
        Intent myIntent = new Intent(context, ScheduleCalendarFragment.class);
        myIntent.putExtra("type", type);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    /**
     * Position travels as a string, together with share URL, title and ad reference, in a new
     * task.
     */
    public static void goGallery(Context context, String gallery_id, String position, String urlToShare, String title, String reference) {
        Intent myIntent = new Intent(context, PhotoActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("gallery_id", gallery_id);
        myIntent.putExtra("position", position);
        myIntent.putExtra("urlToShare", urlToShare);
        myIntent.putExtra("title", title);
        myIntent.putExtra("reference", reference);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    public static void goVideoGallery(Context context, String url, String url_to_share, String category, String reference) {
        Intent myIntent = new Intent(context, VideoActivityGooglePlayer.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("url", url);
        myIntent.putExtra("url_to_share", url_to_share);
        myIntent.putExtra("category", category);
        myIntent.putExtra("reference", reference);
        context.startActivity(myIntent);
        RightAnimation(context);
    }

    /**
     * On tablets the favorites list sits in the right menu built by createRightMenu, so that menu
     * is slid open; phones start FavoriteActivity instead.
     */
    public void showSearch() {
        if (ApplicationRunOnTablet()) {
            showSecondaryMenu();
        } else {
            Intent myIntent = new Intent(this, FavoriteActivity.class);
            startActivity(myIntent);
            RightAnimation(this);
        }
    }

    /**
     * A non-empty type clears that type's own key, the type followed by
     * ScheduleCalendarFragment.CalendarPREF, while an empty type clears the shared
     * "filter_calendar" key. The value is set to an empty string rather than removed, and commit
     * writes synchronously; type "x" clears "x" plus CalendarPREF.
     */
    public static void resetCalendar(Activity activity, String Filter, String type) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();

        if (!type.equals("")) {
            editor.putString(type + ScheduleCalendarFragment.CalendarPREF, "");
        } else {
            editor.putString("filter_calendar", "");
        }

        editor.commit();
    }

    /**
     * Only the shared "filter_calendar" key is cleared, whatever else is stored.
     */
    public static void resetCalendar(Activity activity, String Filter) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("filter_calendar", "");

        editor.commit();
    }

    /**
     * Joins the ids of stored team favorites with commas, so two teams with ids a and b give
     * "a,b"; a null or empty list gives "". A comma is added only once res is non-empty.
     */
    public static String getTeamsFavorites(Activity activity) {
        String res = "";
        ArrayList<DBFoxPlayFavorites> team = DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, "type_team");
        if (team != null) {
            for (int i = 0; i < team.size(); i++) {
                if (!res.equals("")) res += ",";
                res += team.get(i).getMongoId();
            }
        }
        return res;
    }

    /**
     * Same join as getTeamsFavorites, with titles instead of ids.
     */
    public static String getTeamsFavoritesName(Activity activity) {
        String res = "";
        ArrayList<DBFoxPlayFavorites> team = DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, "type_team");
        if (team != null) {
            for (int i = 0; i < team.size(); i++) {
                if (!res.equals("")) res += ",";
                res += team.get(i).getTitle();
            }
        }
        return res;
    }

    /**
     * Same join, over competition favorites and their ids.
     */
    public static String getLeaguesFavorites(Activity activity) {
        String res = "";
        ArrayList<DBFoxPlayFavorites> leagues = DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, "type_competition");
        if (leagues != null) {
            for (int i = 0; i < leagues.size(); i++) {
                if (!res.equals("")) res += ",";
                res += leagues.get(i).getMongoId();
            }
        }
        return res;
    }

    /**
     * Each favorite adds its title and then its params as two entries, teams first and then
     * competitions; team T with params p and competition C with params q give "T,p,C,q".
     */
    public static String getFavoritesToNews(Activity activity) {
        String res = "";
        ArrayList<DBFoxPlayFavorites> team = DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, "type_team");
        if (team != null) {
            for (int i = 0; i < team.size(); i++) {
                if (!res.equals("")) res += ",";
                res += team.get(i).getTitle();
                res += "," + team.get(i).getParams();
            }
        }
        ArrayList<DBFoxPlayFavorites> leagues = DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, "type_competition");
        if (leagues != null) {
            for (int i = 0; i < leagues.size(); i++) {
                if (!res.equals("")) res += ",";
                res += leagues.get(i).getTitle();
                res += "," + leagues.get(i).getParams();
            }
        }
        return res;
    }

    /**
     * Competition titles come first, then team ids rather than team titles, all in one
     * comma-separated string.
     */
    public static String getAllFavorites(Activity activity) {
        String res = "";

        ArrayList<DBFoxPlayFavorites> leagues = DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, "type_competition");
        if (leagues != null) {
            for (int i = 0; i < leagues.size(); i++) {
                if (!res.equals("")) res += ",";
                res += leagues.get(i).getTitle();
            }
        }
        ArrayList<DBFoxPlayFavorites> team = DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, "type_team");

        if (team != null) {
            for (int i = 0; i < team.size(); i++) {
                if (!res.equals("")) res += ",";
                res += team.get(i).getMongoId();
            }
        }
        return res;
    }

    @Override
    protected void registerReceivers() {
        // The connection banner views are handed over before the superclass registration runs; on
        // a layout without connection_container or close_alert, findViewById passes null.
        setConnectionContainer((RelativeLayout) findViewById(R.id.connection_container), (ImageButton) findViewById(R.id.close_alert));
        super.registerReceivers();

    }

    /**
     * Reads the static internetOn flag kept by NetworkListener, shows the connection error when it
     * is false, and returns the same flag, so a caller can guard a request with one call.
     */
    public boolean ValidateConnection() {
        if (!NetworkListener.internetOn) ShowInternetConnectionError();
        return NetworkListener.internetOn;
    }

    /**
     * Empty hooks; on a screen that does not override them a call has no effect.
     */
    public void UseUserInfo() {

    }

    public void ClearUserInfo() {

    }

    /**
     * All JSON array and object callbacks from here down are empty, so a result delivered to a
     * screen that does not override the matching method is dropped.
     */
    @Override
    public void JsonArray_Debug_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_ParseChannels_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_UpdateList_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_Top_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_Bottom_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_No_Request() {

    }

    @Override
    public void JsonArray_DefaultConfiguration_RequestComplete(JSONArray result) {

    }

    @Override
    public void JSONObject_Normal_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_Top_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_Bottom_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_No_Request() {

    }

    @Override
    public void JSONObject_DefaultConfiguration_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_Debug_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_ParseChannels_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_UpdateList_RequestComplete(JSONObject result) {

    }

    public RelativeLayout GetImmersiveElement() {
        // On a tablet whose layout has downViewTablet, that view is used as the immersive element;
        // otherwise the superclass decides.
        return (findViewById(R.id.downViewTablet) != null && ApplicationRunOnTablet()) ? (RelativeLayout) findViewById(R.id.downViewTablet) : super.GetImmersiveElement();
    }


    /**
     * Empty by default, like ActionButtonFav and ActionButtonCal below.
     */
    public void setTabletListeners() {

    }


    public void ActionButtonFav() {
    }

    public void ActionButtonCal() {
    }

    @Override
    public void update_tags() {
        // Only these six screen classes set the home tag as ancestor and refresh banner, video and
        // interstitial tags; any other class leaves tags unchanged unless it overrides this.
        if (this.getClass().equals(HomeActivity.class) ||
                this.getClass().equals(BookmarksActivity.class) ||
                this.getClass().equals(FoxAppsActivity.class) ||
                this.getClass().equals(ProfileActivity.class) ||
                this.getClass().equals(ProgramsActivity.class) ||
                this.getClass().equals(TvShowsActivity.class)) {
            UIAds.UpdateTagAncestor(UIAds.def_home_tag);
            UIAds.UpdateTagBanner(this);
            UIAds.UpdateTagVideos(this);
            UIAds.UpdateTagIntestitial(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.gc only asks the runtime to collect once the screen is torn down; it does not
        // guarantee that memory is freed.
        System.gc();
    }
}
