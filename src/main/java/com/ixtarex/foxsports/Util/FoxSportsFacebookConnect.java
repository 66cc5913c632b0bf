/*
 * Links the app's Parse user to Facebook and keeps a copy of the Facebook profile in the default
 * shared preferences, reporting changes through a FacebookResponses callback. Call
 * onInitializeFacebookParse first, then initConnection at startup: a Parse user linked to Facebook
 * triggers UseUserInfo, and anything else logs out. onLogin runs the Parse Facebook login, then
 * PrepareUserDetails and makeMeRequest fetch the Graph profile, store it on the Parse user and in
 * preferences, and fire UseUserInfo. Logout ends the Parse session, blanks the stored fields and
 * fires ClearUserInfo. The progress dialog and the facebook_user_activate flag are static state
 * shared across all of these calls.
 */
package com.ixtarex.foxsports.Util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoxSportsFacebookConnect {
	/**
	 * Login and logout share this field, and each show replaces the reference, so only the most
	 * recent dialog can be dismissed from here.
	 */
	public  static  ProgressDialog progressDialog;
	/* Facebook Key */
	public static String fb_app_id  = "YOUR_FACEBOOK_APP_ID";
	/* TAG */
	public static String fb_tag         = "FBConnect";
	/* UserInfo */
	public static String fb_facebookId = "facebookId";
	/**
	 * fb_name and the names from fb_first_name to fb_link act as profile JSON keys and preference
	 * keys, and from fb_id on they are also the Graph user property names read in makeMeRequest,
	 * so renaming one changes what is read and what is stored.
	 */
	public static String fb_name 	   = "name";
	/**
	 * Name of the field on the Parse user that holds the whole profile JSON.
	 */
	public static String fb_profile    = "profile";
	public static String fb_id		   = "id";
	public static String fb_first_name = "first_name";
	public static String fb_last_name  = "last_name";
	public static String fb_gender     = "gender";
	public static String fb_timezone   = "timezone";
	public static String fb_email      = "email";
	public static String fb_locale     = "locale";
	public static String fb_link       = "link";
	/**
	 * objectId and username are taken from the current Parse user, not from Facebook.
	 */
	public static String fb_objectId   = "objectId";
	public static String fb_username   = "username";
	/**
	 * Set true when a linked user is found or a profile is saved, and false on every logout; no
	 * code here reads it.
	 */
	public static boolean facebook_user_activate = false;

	/* Controller del facebook desde Parse */
	public static void onInitializeFacebookParse(){
		// Registers the app id with the Parse Facebook helper, which the login, link check and
		// session lookups below go through.
		ParseFacebookUtils.initialize(fb_app_id);
		
	}
	
	
	/* Propagacion de eventos */
	public static void initConnection(final FacebookResponses responses){
		ParseUser currentUser = ParseUser.getCurrentUser();
        // A cached Parse user that is not linked to Facebook counts the same as no user: logout
        // runs without a dialog, blanks the stored profile and fires ClearUserInfo.
        if ((currentUser != null) && ParseFacebookUtils.isLinked(currentUser)) {
        	facebook_user_activate = true;
        	responses.UseUserInfo();
        } else {
        	onLogout(responses,false);
        }
	}
	
	
	/* Controlador del login del facebook */
	public  static void onLogin(final FacebookResponses responses){
		// responses must be an Activity, because both the dialog and the login need one; any other
		// implementer makes this cast throw ClassCastException.
		progressDialog = ProgressDialog.show((Activity) responses, "", "Logging in...", true);
		// Only the email permission is requested, which is why each optional profile field below
		// is checked for null.
		List<String> permissions = Arrays.asList(fb_email);
		ParseFacebookUtils.logIn(permissions,(Activity)responses,new LogInCallback() {
		  @Override
		  public void done(ParseUser user, ParseException err) {
			// The dialog is dismissed on every outcome before the branch.
			progressDialog.dismiss();
		    // With no user nothing more runs and no callback fires.
		    if (user == null) {
		      Log.d(fb_tag,"Uh oh. The user cancelled the Facebook login.");
		    } else if (user.isNew()) {
		      Log.d(fb_tag,"User signed up and logged in through Facebook!");
		      PrepareUserDetails(responses);
		    } else {
		      Log.d(fb_tag,"User logged in through Facebook!");
		      PrepareUserDetails(responses);
		    }
		  }
		});		
	}
	
	
	
	public static void PrepareUserDetails(final FacebookResponses responses){
		Session session = ParseFacebookUtils.getSession();
		// If no session is open, no request is made and no callback fires.
		if(session != null && session.isOpened())
			makeMeRequest(responses);
	}
	
	public static void makeMeRequest(final FacebookResponses responses) {
        // The Graph "me" request runs asynchronously, and its callback gets either a user or an
        // error inside the response.
        Request request = Request.newMeRequest(ParseFacebookUtils.getSession(), new Request.GraphUserCallback() {
          @Override
          public void onCompleted(GraphUser user, Response response) {
            if (user != null) {
              JSONObject userProfile = new JSONObject();
              try {
                // Id and name are always written, and each other field only when the Graph user
                // has it, so absent fields are left out of the JSON.
                userProfile.put(fb_facebookId, user.getId());
                userProfile.put(fb_name, user.getName());
                if(user.getProperty(fb_id)!=null)
                	userProfile.put(fb_id, user.getProperty(fb_id));
                if(user.getProperty(fb_first_name)!=null)
                	userProfile.put(fb_first_name, user.getProperty(fb_first_name));
                if(user.getProperty(fb_last_name)!=null)
                	userProfile.put(fb_last_name, user.getProperty(fb_last_name));
                if(user.getProperty(fb_gender)!=null)
                	userProfile.put(fb_gender, user.getProperty(fb_gender));
                if(user.getProperty(fb_timezone)!=null)
                	userProfile.put(fb_timezone, user.getProperty(fb_timezone));
                if(user.getProperty(fb_email)!=null)
                	userProfile.put(fb_email, user.getProperty(fb_email));
                if(user.getProperty(fb_locale)!=null)
                	userProfile.put(fb_locale, user.getProperty(fb_locale));
                if(user.getProperty(fb_link)!=null)
                	userProfile.put(fb_link, user.getProperty(fb_link));                
                
                Log.d(fb_tag,userProfile.toString());
                ParseUser currentUser = ParseUser.getCurrentUser();
                // The profile is saved on the Parse user in the background, without waiting for
                // the result, before the local copy is made and the callback fires.
                currentUser.put(fb_profile, userProfile);
                currentUser.saveInBackground();
                
                // Preferences are written before UseUserInfo, so the getters already return the
                // new values when the callback reads them.
                onSaveFBUser(userProfile,responses);
                responses.UseUserInfo();
              } catch (JSONException e) {
            	  Log.d(fb_tag,"Error parsing returned user data.");
              }
            } else if (response.getError() != null) {
              // Only these two authentication categories force a logout; any other error is just
              // logged and the stored profile is kept.
              if ((response.getError().getCategory() == FacebookRequestError.Category.AUTHENTICATION_RETRY)
                  || (response.getError().getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION)) {
            	  Log.d(fb_tag,"The facebook session was invalidated.");
                onLogout(responses,false);
              } else {
            	  Log.d(fb_tag,
                    "Some other error: " + response.getError().getErrorMessage());
              }
            }
          }
        });
        request.executeAsync();         
	}

	
	/* Cierra sesion de Facebook */
	public  static void onLogout(final FacebookResponses responses,final boolean showDialog){
		// With showDialog the dialog stays up for about one second on a background thread, while
		// disableSesion runs at once, so the logout itself does not wait for the dialog.
		if(showDialog){
			progressDialog = ProgressDialog.show((Activity) responses, "", "Logging out...", true);
			new Thread(new Runnable(){
	   			public void run() {
	   				try {
	   					Thread.sleep(1000);
	   					progressDialog.dismiss();
	   				} catch (InterruptedException e) {
	   					e.printStackTrace();
	   				}
	   			}
	   		}).start();
			disableSesion(responses);
		}else{
			disableSesion(responses);
		}
	}
	
	public static void disableSesion(FacebookResponses responses){
		Log.d(fb_tag, "LogOut");
		// The Parse logout runs first, then the stored fields are blanked and ClearUserInfo fires,
		// so the callback already reads empty values from the getters.
		ParseUser.logOut();
		onCleanFBUser(responses);
        responses.ClearUserInfo();
        facebook_user_activate = false;
	}
	
	/* CallBack */
	public interface FacebookResponses {
		/* Shooters */
		public void ClearUserInfo(); 
		/**
		 * UseUserInfo fires after a profile is saved or when a linked user is found, and
		 * ClearUserInfo after every logout; implementers must be Activities, because this class
		 * casts them.
		 */
		public void UseUserInfo();
	}
	
	
	/* Save UserInfo */	
	public static void onSaveFBUser(JSONObject userdata,FacebookResponses responses){
		// Default preferences belong to the application, so the getters see these values through
		// any Context.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(((Activity)responses).getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();

		try {
			// makeMeRequest always adds the id and the name, and only the optional fields it
			// received; a missing optional field is stored as "", as the getters read it.
			editor.putString(fb_facebookId,userdata.getString(fb_facebookId));
			editor.putString(fb_name,userdata.getString(fb_name));
			editor.putString(fb_first_name,userdata.optString(fb_first_name));
			editor.putString(fb_last_name,userdata.optString(fb_last_name));
			editor.putString(fb_gender,userdata.optString(fb_gender));
			editor.putString(fb_timezone,userdata.optString(fb_timezone));
			editor.putString(fb_email,userdata.optString(fb_email));
			editor.putString(fb_locale,userdata.optString(fb_locale));
			editor.putString(fb_link,userdata.optString(fb_link));
			// objectId and username come from the current Parse user, which the login has just
			// set.
			editor.putString(fb_objectId,ParseUser.getCurrentUser().getObjectId().toString());
			editor.putString(fb_username,ParseUser.getCurrentUser().getUsername().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// commit runs even if a getString threw, so the fields written before the failure are
		// kept: with no name, for example, only the id is stored.
		editor.commit();
		facebook_user_activate = true;
	}
	
	public static void onCleanFBUser(FacebookResponses responses){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(((Activity)responses).getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();

		// Keys are set to empty strings rather than removed, and the getters return "" in both
		// cases, so a cleared profile looks the same as one that was never saved.
		editor.putString(fb_facebookId,"");
		editor.putString(fb_name,"");
		editor.putString(fb_first_name,"");
		editor.putString(fb_last_name,"");
		editor.putString(fb_gender,"");
		editor.putString(fb_timezone,"");
		editor.putString(fb_email,"");
		editor.putString(fb_locale,"");
		editor.putString(fb_link,"");
		editor.putString(fb_objectId,"");
		editor.putString(fb_username,"");
		editor.commit();
	}
	
	/* KeyHash Generate FB */
	public static void KeyHashGenerateFB(Context context){
		String PACKAGE_NAME =  context.getPackageName();
        try {
             PackageInfo info = context.getPackageManager().getPackageInfo(PACKAGE_NAME, PackageManager.GET_SIGNATURES);
             for (Signature signature : info.signatures){
                     // Each signing certificate is hashed with SHA and logged in Base64, the key
                     // hash form that Facebook registers for Android apps.
                     MessageDigest md = MessageDigest.getInstance("SHA");
                     md.update(signature.toByteArray());
                     Log.d(fb_tag, Base64.encodeToString(md.digest(), Base64.DEFAULT));
             }
        } catch (NoSuchAlgorithmException e) {
        	e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
              e.printStackTrace();
        }
	}
	
	
	/* Get Functions */
	
	public static String get_fb_facebookId(Context context ){
		// Each getter reads one key from the default preferences and returns "" when that key is
		// missing or cleared.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		return prefs.getString(FoxSportsFacebookConnect.fb_facebookId, "");
	}
	public static String get_fb_name(Context context ){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		return prefs.getString(FoxSportsFacebookConnect.fb_name, "");
	}
	
	public static String get_fb_first_name(Context context ){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		return prefs.getString(FoxSportsFacebookConnect.fb_first_name, "");
	}
	
	public static String get_fb_last_name(Context context ){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		return prefs.getString(FoxSportsFacebookConnect.fb_last_name, "");
	}
	
	public static String get_fb_gender(Context context ){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		return prefs.getString(FoxSportsFacebookConnect.fb_gender, "");
	}
	
	public static String get_fb_timezone(Context context ){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		return prefs.getString(FoxSportsFacebookConnect.fb_timezone, "");
	}
	
	public static String get_fb_email(Context context ){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		return prefs.getString(FoxSportsFacebookConnect.fb_email, "");
	}
	
	public static String get_fb_locale(Context context ){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		return prefs.getString(FoxSportsFacebookConnect.fb_locale, "");
	}
	
	public static String get_fb_link(Context context ){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		return prefs.getString(FoxSportsFacebookConnect.fb_link, "");
	}
	
	public static String get_fb_objectId(Context context ){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		return prefs.getString(FoxSportsFacebookConnect.fb_objectId, "");
	}
	
	public static String get_fb_username(Context context ){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		return prefs.getString(FoxSportsFacebookConnect.fb_username, "");
	}

}
