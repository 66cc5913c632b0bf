/*
 * Shows one news item, chosen by the "guid" intent extra, and fills the article, its photo and
 * video galleries, its tags and a related-news list. Loading starts from the ConnectionON and
 * ConnectionOFF overrides, not from onCreate: ConnectionON calls initNews, whose array reply
 * reaches JsonArray_Normal_RequestComplete and then PrepareContentNews. That method fires the
 * gallery and video requests through CreateNewsGaleries, and once the tag container has a width it
 * builds tags, which in turn asks for related news through ReadMore. With no network,
 * prepareDefaultContent renders stored content instead, trying a bookmark, then the news cache,
 * then a map passed in the intent. The static fields (guid_id, title, image, globalcontent,
 * parameters) and the flags loadNews, loadTags, createTags and videoposition carry state between
 * these steps and callbacks.
 */
package com.ixtarex.foxsports.Media;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtarex.foxcore.util.DownloadImage.DownloadImagePicasso;
import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.StringHelper;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.PrepareContent.PrepareNews;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.DialogsFoxSports;
import com.ixtarex.foxsports.Util.Models.DBBookmark;
import com.ixtarex.foxsports.Util.Models.DBNews;
import com.ixtarex.foxsports.Util.UIAds;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends FoxSportsBaseActivity {

    /**
     * Set to the instance in onCreate. Click handlers pass it as the context to goGallery and
     * goVideoGallery, so it always refers to the most recently created instance.
     */
    public static Activity GlobalActivity;

    /**
     * These fields are static, so they are shared by every instance.
     */
    public static String guid_id = "", image, title, type, body = "", NewsDate, AuthorInfoTitle, description, urlToShare, parameters = "", globalcontent = "", tags, place = "", category = "";

    /**
     * loadNews lets initNews send the article request only once until ErrorData sets it back to
     * true. tempContent records that fallback content or the fallback message was already shown,
     * so a repeated ConnectionOFF does not redo it. loadTags makes the layout listener build tags
     * only once per PrepareContentNews call. createTags makes createTags run only once for the
     * life of the activity.
     */
    public boolean loadNews = true, tempContent = false, loadTags = true,createTags = true;

    /**
     * Counts video feed responses handled by PrepareContentVideo. The response handled while it is
     * 0 fills the header image, and each later one adds a tile to the video grid.
     */
    public int videoposition = 0;

    /**
     * The "gallery" and "video" objects of the news item, handed to CreateNewsGaleries.
     */
    public JSONObject galeria_photos, galeria_videos;

    /**
     * Passes the app name resource to the base activity.
     */
    public NewsActivity() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_detail);

        //-----------------title--------------------------------------------
        TextView title = (TextView) findViewById(R.id.bigTitleApp);

        // The screen header shows the news tab title, not the article title.
        title.setText(getResources().getString(R.string.title_tab_news).toString());

        prepareMenu();

        prepareHeader();

        // Must be set before any gallery or video tile can be clicked, since those handlers read
        // it.
        GlobalActivity = this;

        guid_id = getIntent().getStringExtra("guid");
        // The share link is the configured prefix with the guid appended. If the extra is missing,
        // string concatenation appends "null".
        urlToShare = getResources().getString(R.string.url_to_share) + guid_id;

        // Kept hidden while the loader or fallback message is shown. PrepareContentNews and the
        // intent-map branch of loadDefaultData make it visible once content is in place.
        findViewById(R.id.scrollView).setVisibility(View.GONE);

    }

    @Override
    public void ConnectionOFF(){

        super.ConnectionOFF();

        if(loadNews && !tempContent) prepareDefaultContent();

    }

    /**
     * With a "news_content" map in the intent, it delegates to loadDefaultData, which tries every
     * stored source. Without one, it shows the no_news message and sets tempContent so later
     * ConnectionOFF calls leave the screen alone.
     */
    public void prepareDefaultContent(){
        // getSerializableExtra returns null when the extra is absent, which selects the else
        // branch.
        HashMap<String, String> news_content = (HashMap<String, String>) getIntent().getSerializableExtra("news_content");
        if (news_content != null){
            loadDefaultData(news_content);
        }
        else{
            tempContent = true;
            findViewById(R.id.loaderNews).setVisibility(View.GONE);
            findViewById(R.id.no_content).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.fallback_message)).setText(getResources().getString(R.string.no_news));

            ShowInternetConnectionError();
        }
    }

    @Override
    public void ConnectionON(){

        try {
            super.ConnectionON();

            if (loadNews && findViewById(R.id.scrollView) != null && findViewById(R.id.loaderNews) != null && findViewById(R.id.no_content) != null) {
                findViewById(R.id.scrollView).setVisibility(View.GONE);
                findViewById(R.id.loaderNews).setVisibility(View.VISIBLE);
                findViewById(R.id.no_content).setVisibility(View.GONE);
                initNews();
            }
        }
        catch (Exception e){

        }

    }

    /**
     * Setting loadNews back to true lets the next ConnectionON send the request again. It also
     * swaps the loader for the no_content message.
     */
    public void ErrorData() {

        loadNews = true;
        findViewById(R.id.loaderNews).setVisibility(View.GONE);
        findViewById(R.id.no_content).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.fallback_message)).setText(getResources().getString(R.string.no_content));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The request needs a guid, connectivity and an unused loadNews. loadNews is cleared before
     * sending so repeated ConnectionON calls do not send duplicate requests. The POST carries
     * country_code and guid, and the array reply comes back through Callback_Normal_Request into
     * JsonArray_Normal_RequestComplete. In every other case the error message is shown.
     */
    public void initNews() {

        ((ImageView)findViewById(R.id.imageViewDetail)).setImageResource(R.drawable.default_full_thumb);

        if (guid_id != null && NetworkListener.internetOn && loadNews) {

            loadNews = false;

            String url = ConfigFoxPlay.getUrlNewsByGuid(this);
            ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
            paramsToLoad.add(new BasicNameValuePair("country_code", ConfigFoxPlay.getCountryCode(getApplicationContext())));
            paramsToLoad.add(new BasicNameValuePair("guid",guid_id));
            JsonArrayNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);

        } else {
            ErrorData();
        }

    }

    /**
     * Tries three sources in order and stops at the first that renders: a bookmark row for guid
     * and country, then a cached DBNews row, then the intent map. showerror stays true only while
     * nothing was rendered. A JSONException while parsing a stored string moves on to the next
     * source. Errors raised inside PrepareContentNews are handled there through ErrorData and do
     * not set showerror back to true.
     */
    public void loadDefaultData(HashMap<String, String> news_content){

        boolean showerror = true;

        ArrayList<DBBookmark> bookmark_data = DBBookmark.getDBBookmark(getApplicationContext(), guid_id, ConfigFoxPlay.getCountryCode(getApplicationContext()));
        if (bookmark_data.size() != 0) {
            // Only non-empty stored content is parsed. An empty string counts as no content.
            if (showerror && bookmark_data.get(0).get_content() != null && !bookmark_data.get(0).get_content().equals("")) {
                showerror = false;
                try {

                    PrepareContentNews(JSONArrayInstrumentation.init(bookmark_data.get(0).get_content()));

                } catch (JSONException e) {
                    showerror = true;
                    e.printStackTrace();
                }
            }
        }

        if (showerror){

            // Reached only when the bookmark was missing, empty or unparsable.
            ArrayList<DBNews> news_data = DBNews.getDBNews(getApplicationContext(), guid_id, ConfigFoxPlay.getCountryCode(getApplicationContext()));
            if (news_data.size() != 0) {
                if (news_data.get(0).get_content() != null && !news_data.get(0).get_content().equals("")) {
                    showerror = false;
                    try {

                        PrepareContentNews(JSONArrayInstrumentation.init(news_data.get(0).get_content()));

                    } catch (JSONException e) {
                        showerror = true;
                        e.printStackTrace();
                    }
                }
            }
        }

        // The intent map gives only a partial view: image, title, type, date and category.
        // Description, author and body are blanked, and the related list stays hidden because
        // ReadMore is never called on this path.
        if(news_content != null && showerror){

            showerror = false;

            tempContent = true;

            // Reads the guid from the intent again. The static field may have been overwritten by
            // another instance since onCreate.
            guid_id = getIntent().getStringExtra("guid");

            //--------------NEWS IMAGE-------------------------------
            image = news_content.get(ServiceTags.news_image_tag).replace(" ", "%20");

            //-----------------------TITLE--------------------------
            title = news_content.get(ServiceTags.news_title_tag);

            //----------------type---------------------------------
            type = news_content.get(ServiceTags.news_type_tag);

            // The map's date string is shown as it is, without the reformatting PrepareContentNews
            // applies to the pubDate.
            NewsDate = news_content.get(ServiceTags.news_date_tag);

            String Categories = news_content.get(ServiceTags.news_category_tag);

            // A null category leaves the lastTag view as it was, and an empty one hides it.
            if (Categories != null) {
                if (Categories.length() > 0) {
                    ((TextView) findViewById(R.id.lastTag)).setText(StringHelper.convertFromHTML(Categories.toUpperCase(),false));
                } else {
                    findViewById(R.id.lastTag).setVisibility(View.GONE);
                }
            }
            ((TextView) findViewById(R.id.bigTitle)).setText(StringHelper.convertFromHTML(title, false));

            // The description block is hidden, and its text is cleared below.
            findViewById(R.id.news_description).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.newsDescription)).setText(StringHelper.convertFromHTML("",false));
            ((TextView) findViewById(R.id.dateTxt)).setText(NewsDate);
            ((TextView) findViewById(R.id.byAuthor)).setText(StringHelper.convertFromHTML("",false));

            ((TextView) findViewById(R.id.bodyContent)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) findViewById(R.id.bodyContent)).setText(StringHelper.convertFromHTML("", false));

            appFontHelper.setAsTextViewWithSize((TextView) findViewById(R.id.newsDescription), 14);

            // Shows the placeholder resource until the map's image loads.
            DownloadImageUrlImageViewHelper.setURLandResource((ImageView) findViewById(R.id.imageViewDetail), R.drawable.default_full_thumb, image, getResources().getColor(R.color.clear_color), false);

            // Binds sharing to the map title and the share URL built in onCreate.
            shareBTN(title, urlToShare);

            // With globalcontent empty, a bookmark created from this state stores empty content.
            // bookmarkBTN and ValidateBookMark read this value, so it must be set before
            // bookmarkBTN runs.
            globalcontent = "";

            bookmarkBTN();

            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);

            // Related news is hidden because no related request is made on this path.
            findViewById(R.id.relacionados).setVisibility(View.GONE);

        }

        if (showerror){
            // None of the three sources produced a view.
            ErrorData();
        }

        // Runs on every path through this method, after rendering or after the error view.
        ShowInternetConnectionError();

    }

    public void PrepareContentNews(JSONArray result) {
        // Renders the first element of the array. Every key read with getString or getJSONObject
        // is required (gallery, video, title, description, type, place, pubDate, author info,
        // categories): if one is missing, the exception reaches the final catch and ErrorData
        // shows the error view. Only the image and body keys are optional.
        try {


            //--------------NEWS IMAGE-------------------------------
            image = (result.getJSONObject(0).has(ServiceTags.news_image_tag)) ? (!result.getJSONObject(0).getString(ServiceTags.news_image_tag).equals("")) ? result.getJSONObject(0).getString(ServiceTags.news_image_tag).replace(" ", "%20") : "#" : "#";

            //---------------------GALERIAS------------------------
            galeria_photos = result.getJSONObject(0).getJSONObject("gallery");
            // Both objects are read before any text field, so CreateNewsGaleries has already sent
            // its gallery and video requests even when a later required key is missing.
            galeria_videos = result.getJSONObject(0).getJSONObject("video");

            CreateNewsGaleries(galeria_photos,galeria_videos);

            //-----------------------TITLE--------------------------
            title = result.getJSONObject(0).getString(ServiceTags.news_title_tag);

            //-------------------DESCRIPTION-------------------------
            description = result.getJSONObject(0).getString(ServiceTags.news_description_tag);

            //----------------type---------------------------------
            type = result.getJSONObject(0).getString(ServiceTags.news_type_tag);

            //--------------------- NEWS PLACE --------------------------------------------------------------------------
            place = result.getJSONObject(0).getString(ServiceTags.news_place_tag);

            //---------------------NEWS DATE---------------------------------------------------------------------------

            Date date = null;
            // Parses the pubDate as UTC, with milliseconds and a literal trailing Z. The output
            // format below has no time zone set, so the date is shown in the device's default zone
            // as day/month/year - hour:minute. A malformed date throws ParseException, which the
            // final catch handles.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = dateFormat.parse( result.getJSONObject(0).getString(ServiceTags.news_pubDate_tag));
            NewsDate = new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(date);

            // The body that follows is empty when its tag is absent; empty "<p>&nbsp;</p>"
            // paragraphs are stripped from it.
            AuthorInfoTitle = result.getJSONObject(0).getJSONObject(ServiceTags.news_AuthorInfo_tag).getString(ServiceTags.news_title_tag);

            //---------------------------NEWS CONTENT--------------------------------------------------------------------

            body = (result.getJSONObject(0).has(ServiceTags.news_body_tag)) ? result.getJSONObject(0).getString(ServiceTags.news_body_tag).replace("<p>&nbsp;</p>","") : "";
            // Categories come from an array inside the categories object. Only its last element is
            // shown and stored.
            JSONArray Categories = result.getJSONObject(0).getJSONObject(ServiceTags.news_categories_tag).getJSONArray(ServiceTags.news_category_tag);

            if (Categories != null) {
                if (Categories.length() > 0) {
                    ((TextView) findViewById(R.id.lastTag)).setText(StringHelper.convertFromHTML((Categories.getString(Categories.length() - 1)).toUpperCase(), false));
                    // The upper-cased last category is kept in the static category field as well
                    // as shown in lastTag.
                    category = Categories.getString(Categories.length() - 1).toUpperCase();
                } else {
                    // An empty category array hides the tag label.
                    findViewById(R.id.lastTag).setVisibility(View.GONE);
                }
            }
            ((TextView) findViewById(R.id.bigTitle)).setText(StringHelper.convertFromHTML(title, false));

            // The description text is set below even though its container stays hidden.
            findViewById(R.id.news_description).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.newsDescription)).setText(StringHelper.convertFromHTML(description,false));
            ((TextView) findViewById(R.id.dateTxt)).setText(NewsDate + " hrs. - " + place);
            ((TextView) findViewById(R.id.byAuthor)).setText("Por "+StringHelper.convertFromHTML(AuthorInfoTitle,false));

            ((TextView) findViewById(R.id.bodyContent)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) findViewById(R.id.bodyContent)).setText(StringHelper.convertFromHTML(body, false));

            appFontHelper.setAsTextViewWithSizeMedium((TextView) findViewById(R.id.newsDescription), 14);
            appFontHelper.setAsTextViewWithSize((TextView) findViewById(R.id.bodyContent), 14);

            appFontHelper.setAsTextViewWithSize((TextView) findViewById(R.id.dateTxt), 13);
            appFontHelper.setAsTextViewWithSize((TextView) findViewById(R.id.byAuthor), 13);

            // Replaces any earlier share listener with one bound to the full article title.
            shareBTN(title, urlToShare);

            // The whole response is kept as JSON text. Bookmark inserts and both DB content
            // updates store this string, so a saved item can later be rendered offline by
            // loadDefaultData.
            globalcontent = (!(result instanceof JSONArray)) ? result.toString() : JSONArrayInstrumentation.toString(result);

            // Runs after globalcontent is set, so an existing bookmark with empty content is
            // filled with this article's JSON.
            bookmarkBTN();

            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);

            //----------------------------------Tags--------------------------------------------
            loadTags = true;

            // This is the same container createTags fills with tag rows.
            final LinearLayout tagList = (LinearLayout) findViewById(R.id.news_tags);
            tagList.setVisibility(View.VISIBLE);
            // A final copy, so the anonymous listener can read the response.
            final JSONArray finalResult = result;
            // Tags are built once the container has been laid out and its width is known
            tagList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // The listener stays registered and fires on every layout pass. loadTags limits
                // the work to one run, and the width check waits until the container has actually
                // been measured so rows can be fitted to it.
                @Override
                public void onGlobalLayout() {
                    if (loadTags && tagList.getWidth() > 0) {
                        loadTags = false;

                        try {

                            // A missing tags object or array only prints the exception. No tags
                            // are shown, and because ReadMore is called from createTags, no
                            // related news is requested either.
                            JSONArray tag = finalResult.getJSONObject(0).getJSONObject(ServiceTags.news_tags_tag).getJSONArray(ServiceTags.news_tag_tag);

                            createTags(tag,tagList.getWidth());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            //------------Save DB CONTENT--------------------------------//
            ArrayList<DBNews> news_data = DBNews.getDBNews(getApplicationContext(), guid_id, ConfigFoxPlay.getCountryCode(getApplicationContext()));
            // The cache is written only when a row already exists, the device is online and the
            // stored content is exactly the empty string. This fills a row saved without content.
            // The update's return value is not used.
            if (news_data.size() != 0 && NetworkListener.internetOn) {
                if (news_data.get(0).get_content() != null && news_data.get(0).get_content().equals("")) {
                    if (DBNews.updateContent(getApplicationContext(), guid_id, globalcontent)) {
                    }
                }
            }

        } catch (Exception e) {
            // Any failure above, whether JSON, date parsing or a view lookup, ends in the error
            // view.
            ErrorData();
            e.printStackTrace();
        }
    }
    /**
     * First joins the non-empty tags into parameters and requests related news with them. It then
     * lays the tag views out in rows whose widths fit the container width dad. The createTags flag
     * makes all of this happen at most once per activity.
     */
    public void createTags(JSONArray tag,int dad){

        if (createTags){
            createTags = false;

            try {
                // Example: tags ["a", "", "b"] give "a,b". Empty tags are skipped and commas go
                // only between kept tags.
                parameters = "";
                for (int i = 0; i < tag.length(); i++) {
                    if (!tag.getString(i).equals("")) {
                        if (!parameters.equals("")) parameters += ",";
                        parameters += tag.getString(i).toString();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Must come after the loop, since ReadMore sends parameters as the category.
            ReadMore();

            final LinearLayout tagList = (LinearLayout) findViewById(R.id.news_tags);
            View convertView = null;
            // Usable row width is the container width minus its horizontal padding.
            int dadSize = dad - tagList.getPaddingLeft() - tagList.getPaddingRight();
            int sizeTextToShow = 0;
            int tempDadSize = dadSize;

            LinearLayout item = null;
            // Tags are wrapped into rows that fit within the container width
            for (int i = 0; i < tag.length(); i++) {
                try {

                    if (item == null){
                        item = new LinearLayout(this);
                        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                    }

                    convertView = LayoutInflater.from(this).inflate(R.layout.tag_item, null);

                    // Display text drops double quotes, turns hyphens into spaces and is
                    // upper-cased. The click handler uses the raw tag instead.
                    String textToShow = StringHelper.convertFromHTML(tag.getString(i).toString().replace("\"", "").replace("-", " "), false).toUpperCase();
                    float halfLength = textToShow.length() / 2;
                    int textWidth = (int)(((TextView) convertView).getTextSize() * halfLength);
                    LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tempParams.bottomMargin = 12;
                    tempParams.leftMargin = 10;
                    ((TextView) convertView).setText(textToShow);
                    ((TextView) convertView).setLayoutParams(tempParams);
                    ((TextView) convertView).measure(0, 0);
                    // measure(0, 0) measures with unspecified specs to get the natural text width.
                    // The added 10 matches the left margin.
                    sizeTextToShow = ((TextView) convertView).getMeasuredWidth() + 10;

                    // The raw tag is the search term. A click opens the search page and closes
                    // this activity, but only if ValidateConnection allows it.
                    final String finalTag = tag.getString(i).toString();
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ValidateConnection()) {
                                FoxSportsBaseActivity.showSearchPage(NewsActivity.this, finalTag);
                                finish();
                            }
                        }
                    });

                    // Greedy row fill. With dadSize 600 and tag widths 250, 250 and 120:
                    // 600-250=350 fits, 350-250=100 fits, 100-120=-20 does not exceed 10. The row
                    // is then added, and a new row starts with 600-120=480 left. If a first tag is
                    // wider than dadSize-10, the still-empty first row is added before it.
                    if (tempDadSize - sizeTextToShow > 10) {
                        tempDadSize = tempDadSize - sizeTextToShow;
                        item.addView(convertView);
                    }
                    else{
                        tagList.addView(item);
                        item = new LinearLayout(this);
                        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                        tempDadSize = dadSize - sizeTextToShow;
                        item.addView(convertView);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Rows are only added when they overflow, so the last row is appended here. item is
            // still null only when the tag array is empty.
            if (tagList.getChildCount() != tag.length() + 1 && item != null) tagList.addView(item);

            tagList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {
        try{
            //---------NORMAL SERVICE-----------------------------------------------------------------------------------------------
           if (result.getJSONObject(0).has(ServiceTags.news_type_tag)){
               PrepareContentNews(result);
           }
           else{
               PrepareContentImages(result);
           }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void JsonArray_Bottom_RequestComplete(JSONArray result) {
        //----------BOTTOM SERVICE-----------------------------------------
        LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();
        PrepareNews.setNewsByJsonArray(result, mListItems, null);
        fillRelatedList(mListItems);
    }

    @Override
    public void JsonArray_No_Request(){

        this.prepareDefaultContent();
    }

    // **************GALERIAS******************************************

    public void CreateNewsGaleries(JSONObject galleryJson, JSONObject videoJson){

        // Collects the video ids joined with commas. LoadVideo splits them apart again.
        String videos = "";

        try {
            // Each gallery code gets its own request through LoadGalery. A missing values or
            // gallery_code key ends this block only, and the video block below still runs. With
            // zero codes, picGrid visibility is not changed here.
            if(galleryJson.getJSONObject("values").getJSONArray("gallery_code").length() > 0){
                for (int gg = 0; gg < galleryJson.getJSONObject("values").getJSONArray("gallery_code").length(); gg++) {
                    String galeria = galleryJson.getJSONObject("values").getJSONArray("gallery_code").getString(gg);
                    LoadGalery(galeria);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Example: ids ["x", "y"] give "x,y". LoadVideo is still called with an empty string,
            // which hides the video grid. A missing key throws before that call, so the grid is
            // then left as it was.
            if(videoJson.getJSONObject("values").getJSONArray("video").length() > 0){
                for (int i = 0; i < videoJson.getJSONObject("values").getJSONArray("video").length(); i++) {
                    if (i != 0) videos += ",";
                    videos += videoJson.getJSONObject("values").getJSONArray("video").getString(i);
                }
            }

            LoadVideo(videos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without videos, or offline, the header shows the article image. Otherwise
        // PrepareContentVideo replaces it with a video thumbnail when the first feed arrives.
        if(videos.equals("") || !NetworkListener.internetOn) DownloadImageUrlImageViewHelper.setURLandResource((ImageView) findViewById(R.id.imageViewDetail), R.drawable.default_full_thumb, image, getResources().getColor(R.color.clear_color), false);
    }

    /**
     * POSTs the gallery guid. The array reply lacks the type key, so
     * JsonArray_Normal_RequestComplete routes it to PrepareContentImages. An empty code or no
     * connection hides the photo grid.
     */
    public void LoadGalery(String galleryCode) {

        if(!galleryCode.equals("") && NetworkListener.internetOn) {

            String url = ConfigFoxPlay.getUrlGalleryByGuid(this);
            ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
            paramsToLoad.add(new BasicNameValuePair("guid", galleryCode));
            JsonArrayNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);

        } else{ findViewById(R.id.picGrid).setVisibility(View.GONE);}
    }

    /**
     * Sends one object request per id. Each reply reaches JSONObject_Normal_RequestComplete, and
     * the first reply handled, whatever its id, becomes the header video.
     */
    public void LoadVideo(String videoIds) {

        if(!videoIds.equals("") && NetworkListener.internetOn) {

            String[] vds = videoIds.split(",");

            for (int i = 0; i < vds.length; i++){
                // The id is placed in the path of the feed URL. The POST carries no parameters.
                String url = "http://feed.calbeto.com/f/flac/FSLAT_ALL/"+vds[i]+"?form=json";
                ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();

                JsonObjectNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);
            }
        } else{ findViewById(R.id.videoGrid).setVisibility(View.GONE);}
    }

    @Override
    public void JSONObject_Normal_RequestComplete(JSONObject result) {

        PrepareContentVideo(result);

    }

    public void PrepareContentImages(JSONArray result) {
        // Builds one tile per entry of the reply's "image" array; a reply without that key is
        // ignored. Each tile URL is imagePath + thumbnail path + image_path, with spaces encoded.
        // A click opens the gallery with its guid and the tile's index as a string. Replies from
        // several galleries append to the same grid.
        try {
            if (result != null) {
                if (result.getJSONObject(0) instanceof JSONObject) {

                    final JSONObject channel = result.getJSONObject(0);
                    if (channel.has("image")) {

                        final String thumbnails;
                        String imagePath;
                        JSONArray images;
                        final String guid;


                        // Stays empty if the thumbnails lookup fails for any reason, since that
                        // exception is swallowed. The tiles then use imagePath + image_path
                        // directly.
                        String thumb = "";

                        try{
                            if (channel.getJSONObject("thumbnails").has("thumbPath")){
                                // The last thumbPath entry is the one used.
                                thumb = channel.getJSONObject("thumbnails").getJSONArray("thumbPath").getString(channel.getJSONObject("thumbnails").getJSONArray("thumbPath").length() - 1);
                            }
                        } catch (Exception e1) {
                        }

                        thumbnails = thumb;
                        // These three keys are required. A missing one jumps to the catch, which
                        // shows a no_content toast.
                        imagePath = channel.getString("imagePath");
                        images = channel.getJSONArray("image");
                        guid = channel.getString("guid");

                        final GridLayout gridLayoutImage = (GridLayout) findViewById(R.id.gridLayoutImage);

                        // Fixed pixel sizes: each 230-wide cell holds a 220-wide image, leaving a
                        // 10 px gap.
                        LinearLayout.LayoutParams Relativeparams = new LinearLayout.LayoutParams(230,124);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(220,124);
                        for (int i = 0; i < images.length(); i++) {

                            RelativeLayout r = new RelativeLayout(getApplicationContext());
                            r.setLayoutParams(Relativeparams);

                            ImageView img = new ImageView(getApplicationContext());

                            DownloadImageUrlImageViewHelper.setURLandResource(img, (imagePath + thumbnails + images.getJSONObject(i).getString("image_path")).replace(" ", "%20"), getResources().getColor(R.color.clear_color), false);

                            img.setLayoutParams(param);
                            img.setScaleType(ImageView.ScaleType.CENTER);
                            // The index as a string, passed to goGallery to pick the starting
                            // image.
                            final String position = "" + i;
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (ValidateConnection()) goGallery(GlobalActivity, guid, position, urlToShare, title, UIAds.def_news_tag);

                                }
                            });

                            r.addView(img);

                            gridLayoutImage.addView(r);
                        }

                        // The arrows are shown only when the grid holds more than three tiles,
                        // counting tiles from earlier gallery replies. Each call creates a new
                        // GalleryFoxSports that re-binds the arrows to scroll 300 px.
                        if (gridLayoutImage.getChildCount() > 3) {
                            new GalleryFoxSports(((HorizontalScrollView) findViewById(R.id.horizontalScrollView)), ((ImageButton) findViewById(R.id.leftBtn)) , ((ImageButton) findViewById(R.id.rightBtn)),300);
                            findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
                            findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
                        }
                        else{
                            findViewById(R.id.leftBtn).setVisibility(View.GONE);
                            findViewById(R.id.rightBtn).setVisibility(View.GONE);
                        }

                        // The photo section is shown only when at least one tile exists.
                        if (gridLayoutImage.getChildCount() == 0 ) findViewById(R.id.picGrid).setVisibility(View.GONE);
                        else findViewById(R.id.picGrid).setVisibility(View.VISIBLE);

                    }

                }
            }
        } catch (JSONException e) {
            // Any missing required key in the gallery reply ends here.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_content), Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }

    }
    /**
     * The first call (videoposition 0) puts the widest thumbnail in the header with a play
     * overlay, and a click there opens that video. Each later call adds a tile with the narrowest
     * thumbnail and a play icon to the video grid.
     */
    public void PrepareContentVideo(JSONObject result) {

        String thumb = "";
        String bigthumb = "";

        int thumbWidth = 0;

        // The first video goes to the main image, the rest into the video grid
        if (videoposition == 0) {
            videoposition++;
            try {

                // The playable URL is the first media$content entry.
                final String url = result.getJSONArray("media$content").getJSONObject(0).getString("plfile$url");

                // thumbWidth starts at 0, so this keeps the thumbnail with the greatest width. Widths
                // arrive as strings and are parsed.
                for (int i = 0; i < result.getJSONArray("media$thumbnails").length(); i++) {
                    // Example: widths "640", "1280" and "320" keep 1280 and its URL. Widths are
                    // parsed with Integer.parseInt.
                    int size = Integer.parseInt(result.getJSONArray("media$thumbnails").getJSONObject(i).getString("plfile$width"));
                    if (size > thumbWidth) {
                        thumbWidth = size;
                        bigthumb = result.getJSONArray("media$thumbnails").getJSONObject(i).getString("plfile$url");
                    }
                }

                // Spaces in the thumbnail URL are encoded before loading.
                DownloadImageUrlImageViewHelper.setURLandResource((ImageView) findViewById(R.id.imageViewDetail), R.drawable.default_full_thumb, bigthumb.replace(" ", "%20"), getResources().getColor(R.color.clear_color), false);

                ((ImageView) findViewById(R.id.imageViewDetail)).setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Shows the play overlay on the header image.
                findViewById(R.id.imageVideo).setVisibility(View.VISIBLE);
                findViewById(R.id.imageViewDetail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ValidateConnection()) goVideoGallery(GlobalActivity, url, urlToShare, title, UIAds.def_news_tag);

                    }
                });

            } catch (JSONException e) {

                // If the feed lacks the expected keys, the header goes back to the article image
                // and gets no click handler.
                DownloadImageUrlImageViewHelper.setURLandResource((ImageView) findViewById(R.id.imageViewDetail), R.drawable.default_full_thumb, image, getResources().getColor(R.color.clear_color), false);

                e.printStackTrace();
            }

        } else {
            // Incremented before parsing, so a failed feed still counts as handled.
            videoposition++;

            try {

                final String url = result.getJSONArray("media$content").getJSONObject(0).getString("plfile$url");

                for (int i = 0; i < result.getJSONArray("media$thumbnails").length(); i++) {
                    // Example: widths 640, 320 and 1280 give 640 first (thumbWidth is 0), then
                    // 320, and 1280 is skipped, so 320 is kept.
                    int size = Integer.parseInt(result.getJSONArray("media$thumbnails").getJSONObject(i).getString("plfile$width"));
                    // The thumbWidth == 0 check seeds the minimum with the first width, so this keeps
                    // the narrowest thumbnail.
                    if (size < thumbWidth || thumbWidth == 0) {
                        thumbWidth = size;
                        thumb = result.getJSONArray("media$thumbnails").getJSONObject(i).getString("plfile$url");
                    }
                }

                final GridLayout gridLayoutVideo = (GridLayout) findViewById(R.id.gridLayoutVideo);

                // Same sizes as the photo tiles: a 220-wide image in a 230-wide cell.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(220,124);
                RelativeLayout.LayoutParams Relativeparams = new RelativeLayout.LayoutParams(230,124);

                RelativeLayout r = new RelativeLayout(getApplicationContext());
                r.setLayoutParams(Relativeparams);

                ImageView img = new ImageView(getApplicationContext());

                img.setLayoutParams(param);
                DownloadImageUrlImageViewHelper.setURLandResource(img,thumb.replace(" ", "%20"), getResources().getColor(R.color.clear_color), false);

                img.setScaleType(ImageView.ScaleType.FIT_CENTER);

                r.addView(img);

                //--------------------------Video icon------------------------------
                ImageView imgVideo = new ImageView(getApplicationContext());
                // A 75x75 play icon centred over the thumbnail.
                imgVideo.setImageResource(R.drawable.home_news_play_btn);
                RelativeLayout.LayoutParams paramVideo = new RelativeLayout.LayoutParams(75,75);
                paramVideo.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                imgVideo.setLayoutParams(paramVideo);
                imgVideo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                r.addView(imgVideo);

                gridLayoutVideo.addView(r);

                // The click listener is on the thumbnail image and opens this feed's video URL,
                // but only if ValidateConnection allows it.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(ValidateConnection()) goVideoGallery(GlobalActivity, url, urlToShare, title, UIAds.def_news_tag);

                    }
                });

                // Mirrors the photo grid: arrows appear past three tiles. The left button is
                // imageButton6 and the right one is imageButton5, matching the constructor's
                // parameter order.
                if (gridLayoutVideo.getChildCount() > 3) {
                    new GalleryFoxSports(((HorizontalScrollView) findViewById(R.id.horizontalScrollView2)), ((ImageButton) findViewById(R.id.imageButton6)) , ((ImageButton) findViewById(R.id.imageButton5)),300);
                    findViewById(R.id.imageButton5).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButton6).setVisibility(View.VISIBLE);
                }
                else{
                    findViewById(R.id.imageButton5).setVisibility(View.GONE);
                    findViewById(R.id.imageButton6).setVisibility(View.GONE);
                }

                // The video section is shown only when at least one tile exists.
                if (gridLayoutVideo.getChildCount() == 0 ) findViewById(R.id.videoGrid).setVisibility(View.GONE);
                else findViewById(R.id.videoGrid).setVisibility(View.VISIBLE);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Wires a left and a right button to animate a HorizontalScrollView's scrollX by move pixels.
     * It also consumes all direct touches on the scroll view. Instances are created only for these
     * side effects and are not kept.
     */
    private class GalleryFoxSports{

        public ImageButton lf, rt;

        public int move;

        public HorizontalScrollView scrollView;

        public GalleryFoxSports(HorizontalScrollView scrollView ,ImageButton lf, ImageButton rt, int move){

            this.lf = lf;
            this.rt = rt;

            this.move = move;

            this.scrollView = scrollView;

            setListeners();

        }

        public void setListeners(){

            if(lf != null) lf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The single target value makes the animator run from the current offset
                        // to move pixels further left.
                        ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollX", new int[]{scrollView.getScrollX() - move });
                        animator.start();

                    }
                });
            if(rt != null) rt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The same animation as the left button, move pixels to the right.
                        ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollX", new int[]{scrollView.getScrollX() + move });
                        animator.start();

                    }
                });

            // Installed on every construction, replacing any earlier touch listener on this scroll
            // view.
            scrollView.setOnTouchListener(new OnTouch());

        }

        // Consumes touches so the gallery only scrolls through the buttons
        private class OnTouch implements View.OnTouchListener{

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        }

    }

    /**
     * The listener captures the title and link given at call time. A later call replaces it, which
     * is how the full article title takes over from the intent-map title.
     */
    public void shareBTN(final String title, final String link) {

        ImageButton shareBtn = (ImageButton) findViewById(R.id.shareBtn);

        if (shareBtn != null) {
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shareItem(title, link, title);

                }
            });
        }
    }

    /**
     * Binds the bookmark toggle and sets its selected state from whether a bookmark exists for
     * guid and country. If the existing bookmark's content is the empty string and the device is
     * online, that content is replaced with globalcontent, which is itself empty when called from
     * the intent-map path.
     */
    public void bookmarkBTN() {

        ImageButton btn_bookmark = (ImageButton) findViewById(R.id.btn_bookmark);

        if (btn_bookmark != null) {
            btn_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ValidateBookMark();

                }
            });

        }

        // Looks up the bookmarks once for the selected state and again for the content check.
        if (DBBookmark.getDBBookmark(getApplicationContext(), guid_id, ConfigFoxPlay.getCountryCode(getApplicationContext())).size() != 0) {
            findViewById(R.id.btn_bookmark).setSelected(true);

            ArrayList<DBBookmark> bookmark_data = DBBookmark.getDBBookmark(getApplicationContext(), guid_id, ConfigFoxPlay.getCountryCode(getApplicationContext()));
            if (bookmark_data.size() != 0 && NetworkListener.internetOn) {
                if (bookmark_data.get(0).get_content() != null && bookmark_data.get(0).get_content().equals("")) {
                    if (DBBookmark.updateContent(getApplicationContext(), guid_id, globalcontent)) {
                    }
                }
            }
        } else {
            findViewById(R.id.btn_bookmark).setSelected(false);
        }
    }

    /**
     * Toggles the bookmark for guid and country. A new bookmark is refused with a dialog once 50
     * already exist for the country. A new one stores the shown title, date, type, image, the
     * lastTag text, the language, the country and globalcontent. On removal the UI changes only if
     * the delete reports success.
     */
    public void ValidateBookMark() {

        if (DBBookmark.getDBBookmark(getApplicationContext(), guid_id, ConfigFoxPlay.getCountryCode(getApplicationContext())).size() == 0) {

            if (DBBookmark.getDBBookmark(getApplicationContext(), ConfigFoxPlay.getCountryCode(getApplicationContext())).size() >= 50) { //Condicional para Limitar el tamaño del Bookmark
                DialogsFoxSports popup = new DialogsFoxSports(this);
                popup.fullBookmark();
                popup.show();
            } else {
                DBBookmark.insertDBBookmark(getApplicationContext(), guid_id, title, NewsDate, type, image, ((TextView) findViewById(R.id.lastTag)).getText().toString(), getGlobalLanguage(), ConfigFoxPlay.getCountryCode(getApplicationContext()), globalcontent);
                addBook();
                findViewById(R.id.btn_bookmark).setSelected(true);
            }
        } else {
            if (DBBookmark.deleteDBBookmark(getApplicationContext(), guid_id, ConfigFoxPlay.getCountryCode(getApplicationContext()))) {
                removeBook();
                findViewById(R.id.btn_bookmark).setSelected(false);
            }
        }

    }

    /**
     * Shows the confirmation dialog for an added bookmark.
     */
    public void addBook() {
        DialogsFoxSports popup = new DialogsFoxSports(this);
        popup.addBookmark();
        popup.show();

    }

    /**
     * Shows the confirmation dialog for a removed bookmark.
     */
    public void removeBook() {
        DialogsFoxSports popup = new DialogsFoxSports(this);
        popup.removeBookmark();
        popup.show();

    }

    /**
     * Sends a plain-text share with the title as subject and "title link" as the body. The tab
     * argument is not used.
     */
    private void shareItem(String title, String link, String tab) {

        String msg = title + " " + link;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT , title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);

        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }

    /**
     * Scrolls the article back to the top.
     */
    public void showAllContent(){

        findViewById(R.id.scrollView).scrollTo(0,0);

    }

    //------------------------BOTTOM SERVICE----------------------------------
    public void ReadMore (){

        // POSTs the country code, the joined tags in parameters as the category, and a fixed
        // parent category. The reply arrives through Callback_Bottom_Request in
        // JsonArray_Bottom_RequestComplete. Offline, the related section is hidden.
        if (NetworkListener.internetOn){
            ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
            paramsToLoad.add(new BasicNameValuePair("country_code",ConfigFoxPlay.getCountryCode(getApplicationContext())));
            paramsToLoad.add(new BasicNameValuePair("category",parameters));
            paramsToLoad.add(new BasicNameValuePair("parent_category","Libertadores"));
            JsonArrayNetworkService.SetJsonNetworkService(this, ConfigFoxPlay.getUrlNewsByCategory(this), ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Bottom_Request);
        } else {
            findViewById(R.id.relacionados).setVisibility(View.GONE);
        }
    }

    /**
     * Removes the first entry whose guid is the current article's, then trims from the end to 9
     * items on a tablet or 3 otherwise. Example on a phone: 6 items including the current one
     * become 5, so diff is 2 and the last two go, leaving 3.
     */
    public void removeRelated(LinkedList<HashMap<String, String>> list){

        int totalToShow;

        if(ApplicationRunOnTablet()) totalToShow = 9;
        else totalToShow = 3;

        for(int i = 0; i < list.size(); i++){

            if(list.get(i).get(ServiceTags.news_guid_tag).equals(guid_id)){

                list.remove(i);
                break;
            }

        }

        final int diff = list.size() - totalToShow;

        if(diff > 0){
            for(int j = 0; j < diff; j++){

               list.removeLast();

            }

        }

    }

    /**
     * Trims the list with removeRelated, then appends one view per item to the related container,
     * or hides the container when nothing is left. Tablets get a card with image, category and
     * video icon, sized 16:9. Phones get a compact row with title and date. Each view opens that
     * item through goToOtherNews.
     */
    public void fillRelatedList(LinkedList<HashMap<String, String>> list) {

        removeRelated(list);

        if (list.size() <= 0) {
            findViewById(R.id.relacionados).setVisibility(View.GONE);
        }
        else{

            LinearLayout ll = (LinearLayout) findViewById(R.id.relacionados);

            // On tablets, the section title is given the measured height of the titleHeight view.
            if (ApplicationRunOnTablet()) findViewById(R.id.textView9).getLayoutParams().height = findViewById(R.id.titleHeight).getMeasuredHeight();

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The height is 9/16 of the container's measured width, with the division done first.
            // Example: width 730 gives 730/16=45, and 45*9=405. The same params object is shared
            // by every tablet card.
            p.height = (ll.getMeasuredWidth() / 16) * 9;

            for (int i = 0; i < list.size(); i++) {

                //----if tablet------
                if (ApplicationRunOnTablet()) {

                    final HashMap<String, String> block = list.get(i);

                    View convertView = LayoutInflater.from(this).inflate(R.layout.home_news_listitem, null);

                    ((TextView) convertView.findViewById(R.id.competitionTxt)).setText("COMPETENCIAS");
                    ((TextView) convertView.findViewById(R.id.titleTxt)).setText(block.get(ServiceTags.news_title_tag).toString());
                    ((TextView) convertView.findViewById(R.id.subtitleTxt)).setText(block.get(ServiceTags.news_date_tag).toString());
                    ((TextView) convertView.findViewById(R.id.competitionTxt)).setText(block.get(ServiceTags.news_category_tag).toString());

                    // The play icon is shown only for items whose type equals the video tag.
                    if(block.get(ServiceTags.news_type_tag).toString().equals(ServiceTags.tag_video)) convertView.findViewById(R.id.videoIcon).setVisibility(View.VISIBLE);
                    else convertView.findViewById(R.id.videoIcon).setVisibility(View.GONE);

                    // Loads the card image with Picasso.
                    DownloadImagePicasso.PicassoImage(getApplicationContext(),block.get(ServiceTags.news_image_tag).toString(),(ImageView)convertView.findViewById(R.id.newsImage));

                    appFontHelper.setAsTextView(convertView, R.id.titleTxt);
                    appFontHelper.setAsTextView(convertView, R.id.subtitleTxt);
                    appFontHelper.setAsTextView(convertView, R.id.competitionTxt);

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            goToOtherNews(block);

                        }
                    });

                    //-------ALTO 16:9---------------

                    convertView.setLayoutParams(p);
                    ll.addView(convertView);

                } else{

                    final HashMap<String, String> block = list.get(i);

                    // Phone rows show only the title and the date.
                    View convertView = LayoutInflater.from(this).inflate(R.layout.inc_related_news_item, null);

                    ((TextView) convertView.findViewById(R.id.competition_team_name)).setText(block.get(ServiceTags.news_title_tag).toString());
                    ((TextView) convertView.findViewById(R.id.textView)).setText(block.get(ServiceTags.news_date_tag).toString());

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            goToOtherNews(block);

                        }
                    });

                    ll.addView(convertView);

                }

            }
            findViewById(R.id.relacionados).setVisibility(View.VISIBLE);
        }

    }

    public void goToOtherNews(HashMap<String, String> block){

        if (block.get(ServiceTags.news_type_tag).toString().equals(ServiceTags.tag_news)) {
            if(ValidateConnection()){
                showNewsPage(this, block, UIAds.def_news_tag);
                finish();
            }
        }

    }

}
