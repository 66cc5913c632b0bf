/*
 * Exercises NewsActivity as the grids open it, through FoxSportsBaseActivity.showNewsPage, against
 * a fresh ORMLite database and the feed configuration loaded by ConfigFoxPlay. Each test builds a
 * grid row, opens the article and reads the shown views, the intents recorded by the Robolectric
 * application, the latest dialog, and the DBNews and DBBookmark tables. Connectivity is switched
 * through the ConnectivityManager shadow, and that switch decides whether the article comes from a
 * fetched reply or from stored data: the bookmark first, then the news cache, then the row itself.
 * Small helpers find views by text, measure the bitmaps shown and read popups.
 */
package com.ixtarex.foxsports.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsApplication;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Search.SearchByTagActivity;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.DBHelperFoxSports;
import com.ixtarex.foxsports.Util.Models.DBBookmark;
import com.ixtarex.foxsports.Util.Models.DBNews;
import com.ixtarex.foxsports.Util.UIAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The news article as the grids open it: its reply, offline sources, share, bookmark, tags, related news, galleries and videos. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /**
     * The Robolectric application context, shared by the database helpers, the connectivity shadow
     * and the configuration.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void configured() {
        // The app keeps ORMLite's database helper for the whole process; each test gets its own database.
        OpenHelperManager.getHelper(app, DBHelperFoxSports.class).close();
        // Closing the process-wide helper and clearing it makes the next getHelper build a new
        // one, so rows stored by one test are not seen by the next.
        OpenHelperManager.setHelper(null);
        AppRunner.online();
        ConfigFoxPlay.getInstance().updateConf(app);
        // The article's address comes from the configuration, so the wait lets updateConf finish
        // before any article opens; its result is not asserted, so setup goes on even if the limit
        // passes.
        AppRunner.until(() -> !ConfigFoxPlay.getUrlNewsByGuid(app).equals(""), 10000);
    }

    /** A news row as the grids hold it. */
    private static HashMap<String, String> row(String guid, String title) {
        // Keys are ServiceTags constants and the type is always tag_news. Date, image and category
        // are fixed, so tests vary only guid and title, and the offline test expects this exact
        // date shown unchanged.
        HashMap<String, String> row = new HashMap<>();
        row.put(ServiceTags.news_guid_tag, guid);
        row.put(ServiceTags.news_title_tag, title);
        row.put(ServiceTags.news_type_tag, ServiceTags.tag_news);
        row.put(ServiceTags.news_date_tag, "14/12/2026 - 19:00");
        row.put(ServiceTags.news_image_tag, "http://img.deportes.example/img/nota-2.png");
        row.put(ServiceTags.news_category_tag, "COPA DEL VALLE");
        return row;
    }

    /** Opens the article with the intent the app builds from a grid's screen, and waits until it shows. */
    private static NewsActivity open(HashMap<String, String> row) {
        // A plain Activity taken through its lifecycle gives showNewsPage a screen to start the
        // article from.
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        FoxSportsBaseActivity.showNewsPage(grid, row, UIAds.def_news_tag);
        NewsActivity news = (NewsActivity) AppRunner.next();
        // The scroll view turns visible once the article's content is bound, whether from a reply
        // or from stored data.
        assertTrue(AppRunner.until(() -> news.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE, 10000));
        return news;
    }

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection; otherwise it reports a
        // connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given one, or
     * null when none matches, so a click on a missing label fails with a NullPointerException.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The width of the picture an image view shows, or -1 while it shows none. */
    private static int width(View image) {
        Drawable picture = ((ImageView) image).getDrawable();
        // Telling the placeholder from the loaded picture by bitmap width; a drawable that is not
        // a BitmapDrawable, or none at all, gives -1.
        return picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap().getWidth() : -1;
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so successive calls yield the
        // started activities in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<String> popup() {
        // Only the most recent dialog is read, so each popup check must come right after the click
        // that showed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return AppRunner.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void theArticleShowsTheReplyForItsGuid() {
        NewsActivity news = open(row("nota-03", "Cañaveral recibe a Estrella del Sur"));

        // The reply's category replaces the row's "COPA DEL VALLE", which shows the screen was
        // filled from the fetched reply.
        assertEquals("PRIMERA DIVISIÓN", text(news, R.id.lastTag));
        assertEquals("Cañaveral recibe a Estrella del Sur", text(news, R.id.bigTitle));
        assertEquals("Unión Cañaveral prepara el partido de mañana con el plantel completo.", text(news, R.id.newsDescription));
        // The date is matched by pattern because it is shown reformatted, with a suffix the row
        // lacks; the message argument prints the actual text on failure.
        assertTrue(text(news, R.id.dateTxt), text(news, R.id.dateTxt).matches("\\d\\d/\\d\\d/\\d{4} - \\d\\d:\\d\\d hrs\\. - Cañaveral"));
        assertEquals("Por Redacción", text(news, R.id.byAuthor));
        assertTrue(text(news, R.id.bodyContent).startsWith("Unión Cañaveral prepara el partido de mañana"));
        // The article's image (320 px wide) replaces the placeholder (64 px).
        assertTrue(AppRunner.until(() -> width(news.findViewById(R.id.imageViewDetail)) == 320, 5000));
    }

    @Test
    public void offlineTheArticleComesFromTheBookmarkThenTheCacheThenTheRowItWasOpenedWith() throws Exception {
        // The grids store each row they show with empty content; a visit online fills it with the reply.
        DBNews.insertDBNews(app, "nota-05", "La Copa del Valle ya tiene sus cruces", "14/12/2026 - 19:00", "", "new", "", "COPA DEL VALLE", "es", "XA", "");
        open(row("nota-05", "La Copa del Valle ya tiene sus cruces"));
        String reply = DBNews.getDBNews(app, "nota-05", "XA").get(0).get_content();
        assertTrue(reply, reply.contains("\"guid\":\"nota-05\""));

        network(false);
        // Offline, with nothing stored for this guid, the screen falls back to the row: its title
        // and date as given, no author, related news hidden and the description in robotoLight.
        NewsActivity fromRow = open(row("nota-06", "Alerces entrena ante su gente"));
        assertEquals("Alerces entrena ante su gente", text(fromRow, R.id.bigTitle));
        assertEquals("14/12/2026 - 19:00", text(fromRow, R.id.dateTxt));
        assertEquals("", text(fromRow, R.id.byAuthor));
        assertEquals(View.GONE, fromRow.findViewById(R.id.relacionados).getVisibility());
        assertSame(FoxSportsApplication.robotoLight, ((TextView) fromRow.findViewById(R.id.newsDescription)).getTypeface());

        // A stored reply without a body shows none, not the body of the article shown before it.
        JSONArray bodiless = new JSONArray(reply);
        // Dropping body from the stored reply's first object checks that the body view is reset
        // rather than keeping the text of the article shown before it.
        bodiless.getJSONObject(0).remove("body");
        DBNews.updateContent(app, "nota-05", bodiless.toString());
        // The row's title differs from the cached one, so the shown title proves the cache won
        // over the row.
        NewsActivity fromCache = open(row("nota-05", "Fila de la grilla"));
        assertEquals("La Copa del Valle ya tiene sus cruces", text(fromCache, R.id.bigTitle));
        assertEquals("Por Luis Pereyra", text(fromCache, R.id.byAuthor));
        assertEquals("", text(fromCache, R.id.bodyContent));

        // The bookmark's copy of the reply carries an altered title, so seeing that title and a
        // selected button proves the bookmark is read before the cache.
        DBBookmark.insertDBBookmark(app, "nota-05", "", "", "new", "", "", "es", "XA", reply.replace("La Copa del Valle ya tiene sus cruces", "Guardada: la copa"));
        NewsActivity fromBookmark = open(row("nota-05", "Fila de la grilla"));
        assertEquals("Guardada: la copa", text(fromBookmark, R.id.bigTitle));
        assertTrue(fromBookmark.findViewById(R.id.btn_bookmark).isSelected());
    }

    @Test
    public void shareSendsTitleAndLinkAndTheBookmarkToggleStoresTheReply() {
        NewsActivity news = open(row("nota-02", "Alerces ganó en Puerto Viejo y sigue arriba"));

        news.findViewById(R.id.shareBtn).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Alerces ganó en Puerto Viejo y sigue arriba", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the title, a space and the article's link, while the subject holds
        // the title alone.
        assertEquals("Alerces ganó en Puerto Viejo y sigue arriba https://deportes.example/noticias/nota-02", share.getStringExtra(Intent.EXTRA_TEXT));

        View bookmark = news.findViewById(R.id.btn_bookmark);
        assertFalse(bookmark.isSelected());
        // One click stores the fetched reply as a bookmark and selects the button; a second click
        // deletes the row and deselects it, each time with its own popup.
        bookmark.performClick();
        assertTrue(bookmark.isSelected());
        assertTrue(popup().contains("Noticia guardada"));
        List<DBBookmark> stored = DBBookmark.getDBBookmark(app, "nota-02", "XA");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).get_content().contains("Con dos goles de visitante"));

        bookmark.performClick();
        assertFalse(bookmark.isSelected());
        assertTrue(popup().contains("Noticia quitada"));
        assertEquals(0, DBBookmark.getDBBookmark(app, "nota-02", "XA").size());
    }

    @Test
    public void fiftyBookmarksAreFullAndABookmarkMadeOfflineGetsItsOwnReplyLater() {
        network(false);
        NewsActivity offline = open(row("nota-02", "Alerces ganó en Puerto Viejo y sigue arriba"));
        offline.findViewById(R.id.btn_bookmark).performClick();
        // A bookmark made offline stores empty content because there is no reply to copy.
        assertEquals("", DBBookmark.getDBBookmark(app, "nota-02", "XA").get(0).get_content());

        network(true);
        // Another article is opened first, so the reply later written into nota-02's bookmark must
        // be nota-02's own and not the last one fetched.
        open(row("nota-01", "Sierra Norte y Río Claro juegan el clásico de la fecha"));
        NewsActivity news = open(row("nota-02", "Alerces ganó en Puerto Viejo y sigue arriba"));
        String content = DBBookmark.getDBBookmark(app, "nota-02", "XA").get(0).get_content();
        assertTrue(content, content.contains("\"guid\":\"nota-02\"") && !content.contains("nota-01"));
        assertTrue(news.findViewById(R.id.btn_bookmark).isSelected());

        // With nota-02's bookmark already stored, these 49 rows make fifty; the next bookmark must
        // then be refused with a popup, an unselected button and no stored row.
        for (int i = 2; i <= 50; i++) {
            DBBookmark.insertDBBookmark(app, "guardada-" + i, "Guardada " + i, "", "new", "", "", "es", "XA", "");
        }
        NewsActivity full = open(row("nota-03", "Cañaveral recibe a Estrella del Sur"));
        full.findViewById(R.id.btn_bookmark).performClick();
        assertTrue(popup().contains("Guardados llenos"));
        assertFalse(full.findViewById(R.id.btn_bookmark).isSelected());
        assertEquals(0, DBBookmark.getDBBookmark(app, "nota-03", "XA").size());
    }

    @Test
    public void tagChipsOpenTheSearchAndRelatedNewsOpenTheirArticle() {
        NewsActivity news = open(row("nota-01", "Sierra Norte y Río Claro juegan el clásico de la fecha"));
        View related = news.findViewById(R.id.relacionados);
        assertTrue(AppRunner.until(() -> related.getVisibility() == View.VISIBLE, 10000));

        // Tag chips show names upper-cased, while the search below receives the name in its
        // original case.
        assertEquals(Arrays.asList("ATLÉTICO SIERRA NORTE", "CLUB RÍO CLARO", "CLÁSICO"), AppRunner.texts(news.findViewById(R.id.news_tags)));
        List<String> items = AppRunner.texts(related);
        // Six related items, led by nota-05's title, and the article itself is left out.
        assertEquals(6, items.size());
        assertEquals("La Copa del Valle ya tiene sus cruces", items.get(0));
        assertFalse(items.contains("Sierra Norte y Río Claro juegan el clásico de la fecha"));

        find(news.findViewById(R.id.news_tags), "CLUB RÍO CLARO").performClick();
        Intent search = started();
        assertEquals(SearchByTagActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Club Río Claro", search.getStringExtra("_parameters"));
        // Opening the search finishes the article.
        assertTrue(news.isFinishing());

        ((View) find(related, "La Copa del Valle ya tiene sus cruces").getParent()).performClick();
        Intent next = started();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("nota-05", next.getStringExtra("guid"));
    }

    @Test
    public void embeddedGalleryAndVideosOpenThePhotoGalleryAndThePlayer() {
        NewsActivity news = open(row("nota-01", "Sierra Norte y Río Claro juegan el clásico de la fecha"));
        GridLayout photos = (GridLayout) news.findViewById(R.id.gridLayoutImage);
        GridLayout videos = (GridLayout) news.findViewById(R.id.gridLayoutVideo);
        // The photo and video grids fill after the reply, so the test waits for four photos, one
        // extra video and the main video icon.
        assertTrue(AppRunner.until(() -> photos.getChildCount() == 4 && videos.getChildCount() == 1
                && news.findViewById(R.id.imageVideo).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.VISIBLE, news.findViewById(R.id.picGrid).getVisibility());
        assertEquals(View.VISIBLE, news.findViewById(R.id.rightBtn).getVisibility());
        assertEquals(View.VISIBLE, news.findViewById(R.id.videoGrid).getVisibility());

        ((ViewGroup) photos.getChildAt(2)).getChildAt(0).performClick();
        Intent gallery = started();
        assertEquals(PhotoActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("g01", gallery.getStringExtra("gallery_id"));
        assertEquals("2", gallery.getStringExtra("position"));
        assertEquals("Sierra Norte y Río Claro juegan el clásico de la fecha", gallery.getStringExtra("title"));

        news.findViewById(R.id.imageViewDetail).performClick();
        Intent main = started();
        ((ViewGroup) videos.getChildAt(0)).getChildAt(0).performClick();
        Intent more = started();
        assertEquals(VideoActivityGooglePlayer.class.getName(), main.getComponent().getClassName());
        assertEquals(VideoActivityGooglePlayer.class.getName(), more.getComponent().getClassName());
        // The main image and the strip's video each open the player; their addresses are sorted
        // before comparing, so the test does not depend on which video is the main one.
        assertEquals(Arrays.asList("http://feed.calbeto.com/static/v01.mp4", "http://feed.calbeto.com/static/v02.mp4"),
                Arrays.asList(main.getStringExtra("url"), more.getStringExtra("url")).stream().sorted().collect(java.util.stream.Collectors.toList()));
        // The strip shows the narrowest thumbnail, under a play icon.
        assertTrue(AppRunner.until(() -> width(((ViewGroup) videos.getChildAt(0)).getChildAt(0)) == 160, 5000));
        assertNotNull(((ImageView) ((ViewGroup) videos.getChildAt(0)).getChildAt(1)).getDrawable());
    }
}
