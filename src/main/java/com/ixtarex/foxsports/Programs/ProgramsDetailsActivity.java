/*
 * Shows the details of one TV program. Its fields arrive as a HashMap in the intent extra content,
 * using the same keys that preparePrograms in ProgramsActivity stores. Connection callbacks drive
 * loading: ConnectionON fills the views through initNews while loadNews is true. ConnectionOFF and
 * JsonArray_No_Request fall back to prepareDefaultContent, which reports the connection error.
 * initNews also wires the share button, whose click builds one send intent per app that accepts
 * plain text and offers them all in a chooser.
 */
package com.ixtarex.foxsports.Programs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ProgramsDetailsActivity   extends FoxSportsBaseActivity{

	public static Activity GlobalActivity = null;
	
	public static String NewsDate;
	public static String description;
	
	public static String guid_id = "";
	
	public static String AuthorInfoTitle;
	
	public static String title;
	public static String tags;
	public static String type;
	
	public static String parameters = "";

	/**
	 * Only ever set to true, here and again in ErrorData, so every ConnectionON call runs
	 * initNews.
	 */
	public boolean loadNews = true;
	

	public static String urlToShare;
	
	public static String globalcontent = "";
	/*
	 * Body Content
	 * */
	public static String body = "";
	
	
	public static String image;
	
	// Program data received from the list
	public HashMap<String, String> block;
	
	// Constructor
	public ProgramsDetailsActivity() {
		// Activity title string
		super(R.string.app_name);
		
	}
		
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// Set main layout files
		setContentView(R.layout.tvprogram_detail);
		((TextView)findViewById(R.id.bigTitleApp)).setText(getResources().getString(R.string.menu_tvshows).toString());
        
		// Unchecked cast; block is null when the starting intent has no content extra.
		// prepareDefaultContent handles that case, while initNews expects a non-null map.
		block 			= (HashMap<String, String>) getIntent().getSerializableExtra("content");
		
		prepareMenu();
		prepareHeader();
		
		
		
	}
	
	@Override
	public void ConnectionOFF () {
		super.ConnectionOFF();
		// tempContent makes the no-content fallback run at most once: after prepareDefaultContent
		// sets it, later disconnects skip the fallback.
		if( loadNews && !tempContent )
			prepareDefaultContent();
			
	}
	
	/**
	 * Set only when the fallback ran without any program data.
	 */
	public boolean tempContent = false;
	public void prepareDefaultContent(){
		
		// When program data is present, no views change here; loadDefaultData only reports the
		// connection error.
		if(block!=null){
			loadDefaultData( block);
		}else{
			tempContent=true;
			findViewById(R.id.loaderNews).setVisibility(View.GONE);
			findViewById(R.id.no_content).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.fallback_message)).setText(getResources().getString(R.string.no_content));
			ShowInternetConnectionError();
		}
			
		
	}
	
	@Override
	public void ConnectionON () {
		super.ConnectionON();
		if( loadNews )
			initNews();
	}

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
	
	public void initNews ( ) {

		
		// Set default image plus then the real one
		((ImageView)findViewById(R.id.imageViewDetail)).setImageResource(R.drawable.default_full_thumb);
		// Every key read here must exist in block, or get returns null and the equals call fails.
		// The string null marks an absent value, which is what org.json getString gives for a JSON
		// null. The default thumbnail set above stays when there is no image.
		if(!block.get("Thumbnail").equals("null")){
			DownloadImageUrlImageViewHelper.setURLandResource( ((ImageView)findViewById(R.id.imageViewDetail)) ,R.drawable.default_full_thumb,block.get("Thumbnail").toString(), getResources().getColor( R.color.clear_color ) ,false );
		}	
		
		// A missing title is hidden with INVISIBLE, which keeps its space, while hashtag and
		// synopsis use GONE.
		if(block.get("title").equals("null")){
			findViewById(R.id.textView2).setVisibility(View.INVISIBLE);
		}else{
			((TextView)findViewById(R.id.textView2)).setText(block.get("title").toString());
		}
		if(block.get("hastag").equals("null")){
			findViewById(R.id.textView).setVisibility(View.GONE);
		}else{
			((TextView)findViewById(R.id.textView)).setText(block.get("hastag").toString());
		}
		// The check hides txt_tvshow, but the text goes into bodyContent, so both views depend on
		// synopsis.
		if(block.get("synopsis").equals("null")){
			findViewById(R.id.txt_tvshow).setVisibility(View.GONE);
		}else{
			((TextView)findViewById(R.id.bodyContent)).setText(block.get("synopsis").toString());
		}
		// Without an id, the share button is hidden and gets no listener. Otherwise the share
		// label prefers the hashtag, then the title, then a fixed channel name. For hashtag #Show
		// and id 42, the shared text is #Show followed by the program page link ending in 42.
		if(block.get("id").equals("null")){
			findViewById(R.id.shareBtn).setVisibility(View.INVISIBLE);
		}else{
			if(!block.get("hastag").equals("null")){
			shareBTN(block.get("hastag").toString(), "http://www.tvguide.example/television/programas/"+block.get("id"));
			}else
				if(!block.get("title").equals("null")){
				shareBTN(block.get("title").toString(), "http://www.tvguide.example/television/programas/"+block.get("id"));
				}else{
					shareBTN("SportsChannel", "http://www.tvguide.example/television/programas/"+block.get("id"));
				}
		}
			
	}
	
	public void loadDefaultData( HashMap<String, String> program_content ) {
		// Only a null map leads to ErrorData; the connection error is shown in either case.
		boolean showerror = true;
		if(program_content!= null){
			showerror = false;
		
		}
		if(showerror)
			ErrorData();
		ShowInternetConnectionError();	
	}	
	
	public void PrepareContentNews( JSONArray result ) {
		
	}
	
	@Override
	public void JsonArray_Normal_RequestComplete(JSONArray result) {
		// Receive Json Array from Normal Request
		PrepareContentNews(result);
	}
	@Override
	public void JsonArray_No_Request () {
		prepareDefaultContent();
	}
	
	/**
	 * If the layout has no shareBtn, nothing is wired. The title serves as both the message text
	 * and the chooser title.
	 */
	public void shareBTN(final String title, final String link) {

		ImageView shareBtn = (ImageView) findViewById(R.id.shareBtn);
		if (shareBtn != null) {
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shareItem(title,link,title);

                }
            });

        }
	}
	
	private void shareItem(String title, String link, String tab) {

        String msg = title + " " + link;

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // Check if the any app are avaible on device
        List<ResolveInfo> resInfo = this.getPackageManager().queryIntentActivities(share, 0);

        if (!resInfo.isEmpty()){
            List<Intent> targetedShareIntents = new ArrayList<Intent>();

            // Builds one targeted intent per resolved activity, so a package with several send
            // activities appears several times.
            for (ResolveInfo resolveInfo : resInfo){
                String packageName = resolveInfo.activityInfo.packageName;

                Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                targetedShareIntent.setType("text/plain");

                // Twitter gets "title link" on one line. Gmail and the stock email app get a
                // subject plus a plain-text body, split by CRLF and by LF respectively.
                if("com.twitter.android".equals(packageName)){
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                }else
                if("com.google.android.gm".equals(packageName)){
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, title+"\r\n"+link);
                }else
                if("com.android.email".equals(packageName)){
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, title+"\n"+link);
                }else{
                    // Any other app gets the same one-line text as the first branch.
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                }

                // setPackage pins each intent to its app, so each chooser entry carries its own
                // extras.
                targetedShareIntent.setPackage(packageName);

                targetedShareIntents.add(targetedShareIntent);

            }

            // The first intent becomes the chooser's main target and the rest are added as initial
            // intents. With three apps, one is the target and two are extras. The list cannot be
            // empty here because resInfo was not.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), tab);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            // Uses request code 0, and this class overrides no result handler.
            startActivityForResult(chooserIntent, 0);
        }
			
	}
}
