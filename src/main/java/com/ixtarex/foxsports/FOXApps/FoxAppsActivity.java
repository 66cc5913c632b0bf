/*
 * Shows up to six apps fetched from a remote service, and each one opens its link when tapped.
 * onCreate builds the screen and posts the country code, device type and app name. The base
 * class's network callback then delivers the JSON array to JsonArray_Normal_RequestComplete, which
 * fills the layout's fixed image and text slots.
 */
package com.ixtarex.foxsports.FOXApps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.FoxSportsApplication;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoxAppsActivity extends FoxSportsBaseActivity {
	
	public FoxAppsActivity() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foxapps_activity);
		prepareMenu();
		prepareHeader();	
		((TextView)findViewById(R.id.bigTitleApp)).setText(getResources().getString(R.string.title_tab_foxapps).toString());
		String url = ConfigFoxPlay.getAppsURL(getApplicationContext());
		ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
		// Three POST parameters are sent: the country code, a device type chosen by
		// FoxSportsApplication.isTablet, and the app name.
		paramsToLoad.add(new BasicNameValuePair("country_code", ConfigFoxPlay.getCountryCode(getApplicationContext())));
		if(FoxSportsApplication.isTablet(getApplicationContext())){
			paramsToLoad.add(new BasicNameValuePair("type", "android_tablet"));
		}else{
			paramsToLoad.add(new BasicNameValuePair("type", "android_phone"));
		}
		paramsToLoad.add(new BasicNameValuePair("app-name", ConfigFoxPlay.getAppName(getApplicationContext())));

		JsonArrayNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);	
	}
	
	@Override
	public void JsonArray_Normal_RequestComplete(JSONArray result){
		//analis json and show apps;
		int img []  = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5,R.id.img_6};
		int txt []  = {R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5,R.id.txt_6};
		// Each top-level element fills slots from index 0, so when the array holds several, later
		// elements overwrite earlier ones. A JSONException stops the rest of that element's apps
		// and leaves the slots already filled.
		for(int i=0;i<result.length();i++){
			try{
				JSONObject apps_info = result.getJSONObject(i);
				JSONObject device_info = apps_info.getJSONObject("device");
				final JSONArray apps =  device_info.getJSONArray("apps");
				// only as many apps as there are slots in the layout
				for(int j =0; j<apps.length() && j<img.length;j++){
					((TextView)findViewById(txt[j])).setText(apps.getJSONObject(j).getString("appname"));
					// The default badge shows until the logo loads, on a clear background color.
					DownloadImageUrlImageViewHelper.setURLandResource((ImageButton)findViewById(img[j]), R.drawable.default_badge, apps.getJSONObject(j).getString("applogo"), getResources().getColor(R.color.clear_color), false);
					((ImageButton)findViewById(img[j])).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					// Each listener captures its own final copy of j so that it reads its own
					// app's link.
					final int finalJ = j;
					findViewById(img[j]).setOnClickListener(new View.OnClickListener() {
						 @Override
					     public void onClick(View v) {
							 try{
								if(getApplicationContext()!=null){
									// The link is read at tap time; a missing "applink" or no app
									// able to open it is caught and only printed.
									// FLAG_ACTIVITY_NEW_TASK is required because the intent starts
									// from the application context rather than an activity.
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.getJSONObject(finalJ).getString("applink")));
									browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);										
									getApplicationContext().startActivity(browserIntent);
								}
							}catch (JSONException | ActivityNotFoundException ex) {
					  			ex.printStackTrace();					  			
							}
					     }
					});
				}
			}
			catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
}
