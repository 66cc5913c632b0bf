/*
 * Shows app popups that the user can mute per kind: each setup method inflates a layout, wires its
 * close controls and reads a boolean preference into show_pupup, which show() then consults. Call
 * a setup method before show(), since the flag is only set there. dismiss() is blocked until close
 * is true, so the popup stays up until the user taps a close control or code sets close. Each
 * "don't show again" button toggles its selected state and writes the matching preference, so the
 * choice applies to later popups of that kind.
 */
package com.ixtarex.foxsports.Util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.Dialog.PopupFoxSports;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;

public class DialogsFoxSports extends PopupFoxSports {

	/**
	 * Gate for dismiss(); public, so callers can allow dismissal too. Nothing resets it, so once
	 * true, every later dismiss() on this instance goes through.
	 */
	public boolean	close = false;
	private Context context;
	/**
	 * Set by this popup's own setup method; the update and alert popups leave it true.
	 */
	private boolean show_pupup = true;
	
	/**
	 * Kept for preference access, string and colour lookups, and starting the update intent.
	 */
	public DialogsFoxSports(Context context) {
		super(context);
		this.context = context;
	}
	
	//Favorite popup	
	public void addFavorite(String TeamName){
		// Reads the "addFavorite" key, defaulting to true, so the popup shows until the user opts
		// out; the button below writes the same key.
		show_pupup = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("addFavorite", true);
		setContentView(R.layout.popup_favorite);
		// The close image and filterAllBtn both set close before dismissing; without that, the
		// overridden dismiss() would ignore them.
		imageToClose((ImageView) findViewById(R.id.close_popup));
		buttonToClose((Button) findViewById(R.id.filterAllBtn));
		
		RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
		// Starts untinted; the button listener tints it black_10 while "don't show again" is
		// selected.
		bgFavorites.setBackgroundColor(Color.TRANSPARENT);
		
		ImageView imageView = (ImageView)findViewById(R.id.imageView);
		// Selected state marks an added favorite; removeFavorite sets it false on the same layout.
		imageView.setSelected(true);		
		
		TextView headTitleFav = (TextView)findViewById(R.id.headTitleFav);
		headTitleFav.setText(context.getResources().getString(R.string.alert_fav_added_title).toString());
		
		TextView middleTextFav = (TextView)findViewById(R.id.middleTextFav);
		// toString() on a null TeamName throws NullPointerException.
		middleTextFav.setText(TeamName.toString());
		
		TextView footerTitleFav = (TextView)findViewById(R.id.footerTitleFav);
		footerTitleFav.setText(context.getResources().getString(R.string.alert_fav_added_subtitle).toString());
		
	

		Button dontShowAgainBtn = (Button) findViewById(R.id.filterFavsBtn);
		
		
		dontShowAgainBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Trace: the first tap sees selected false, tints the background, stores
				// addFavorite=false and then flips the button to selected; a second tap stores
				// true, clears the tint and deselects. The stored value is the inverse of the
				// selected state each tap leaves.
				boolean selected = v.isSelected();
				SharedPreferences prefs;
				if (!selected) {
					RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
					bgFavorites.setBackgroundColor(context.getResources().getColor(R.color.black_10));
					prefs = PreferenceManager.getDefaultSharedPreferences(context);
					Editor editor = prefs.edit();
					editor.putBoolean("addFavorite", false);
					editor.commit();
				} else {
					RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
					bgFavorites.setBackgroundColor(Color.TRANSPARENT);
					prefs = PreferenceManager.getDefaultSharedPreferences(context);
					Editor editor = prefs.edit();
					editor.putBoolean("addFavorite", true);
					editor.commit();
				}

				// Flips after the write so the next tap takes the opposite branch.
				v.setSelected(!v.isSelected());

			}
		});
	}
	
	public void removeFavorite(String TeamName){
		// Same layout, texts and listener flow as addFavorite; only the "removeFavorite" key and
		// the unselected image differ.
		show_pupup = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("removeFavorite", true);
		setContentView(R.layout.popup_favorite);
		imageToClose((ImageView) findViewById(R.id.close_popup));
		buttonToClose((Button) findViewById(R.id.filterAllBtn));
		
		RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
		bgFavorites.setBackgroundColor(Color.TRANSPARENT);
		
		ImageView imageView = (ImageView)findViewById(R.id.imageView);
		imageView.setSelected(false);		
		
		TextView headTitleFav = (TextView)findViewById(R.id.headTitleFav);
		headTitleFav.setText(context.getResources().getString(R.string.alert_fav_added_title).toString());
		
		TextView middleTextFav = (TextView)findViewById(R.id.middleTextFav);
		middleTextFav.setText(TeamName.toString());
		
		TextView footerTitleFav = (TextView)findViewById(R.id.footerTitleFav);
		footerTitleFav.setText(context.getResources().getString(R.string.alert_fav_added_subtitle).toString());
		
	

		Button dontShowAgainBtn = (Button) findViewById(R.id.filterFavsBtn);
		
		
		dontShowAgainBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				boolean selected = v.isSelected();
				SharedPreferences prefs;
				if (!selected) {
					RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
					bgFavorites.setBackgroundColor(context.getResources().getColor(R.color.black_10));
					prefs = PreferenceManager.getDefaultSharedPreferences(context);
					Editor editor = prefs.edit();
					editor.putBoolean("removeFavorite", false);
					editor.commit();
				} else {
					RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
					bgFavorites.setBackgroundColor(Color.TRANSPARENT);
					prefs = PreferenceManager.getDefaultSharedPreferences(context);
					Editor editor = prefs.edit();
					editor.putBoolean("removeFavorite", true);
					editor.commit();
				}

				v.setSelected(!v.isSelected());

			}
		});
	}
	
	//Bookmark Popup
		public void addBookmark(){
			// Reads "addBookmark" (default true); unlike removeBookmark, the title and message
			// keep the text the popup_bookmark layout defines and are only restyled.
			show_pupup = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("addBookmark", true);
			setContentView(R.layout.popup_bookmark);
			imageToClose((ImageView) findViewById(R.id.close_popup));
			buttonToClose((Button) findViewById(R.id.filterAllBtn));
			
			RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
			bgFavorites.setBackgroundColor(Color.TRANSPARENT);
			
			appFontHelper.setAsTitle((TextView) findViewById(R.id.msgBookmark));
			appFontHelper.setAsTitleRegularBold((TextView) findViewById(R.id.titleBookmark));
			
			ImageView imageView= (ImageView)findViewById(R.id.imageView);
			imageView.setSelected(true);		
			

			Button dontShowAgainBtn = (Button) findViewById(R.id.filterFavsBtn);
			
			
			dontShowAgainBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					boolean selected = v.isSelected();
					SharedPreferences prefs;
					if (!selected) {
						RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
						bgFavorites.setBackgroundColor(context.getResources().getColor(R.color.black_10));
						prefs = PreferenceManager.getDefaultSharedPreferences(context);
						Editor editor = prefs.edit();
						editor.putBoolean("addBookmark", false);
						editor.commit();
					} else {
						RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
						bgFavorites.setBackgroundColor(Color.TRANSPARENT);
						prefs = PreferenceManager.getDefaultSharedPreferences(context);
						Editor editor = prefs.edit();
						editor.putBoolean("addBookmark", true);
						editor.commit();
					}

					v.setSelected(!v.isSelected());

				}
			});
		}
		
		public void removeBookmark(){
			// Same layout as addBookmark, but both texts are replaced with the removal strings and
			// the image is left unselected; "removeBookmark" is read here and written by the
			// button.
			show_pupup = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("removeBookmark", true);
			setContentView(R.layout.popup_bookmark);
			imageToClose((ImageView) findViewById(R.id.close_popup));
			buttonToClose((Button) findViewById(R.id.filterAllBtn));
			
			RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
			bgFavorites.setBackgroundColor(Color.TRANSPARENT);
			
			ImageView imageView= (ImageView)findViewById(R.id.imageView);
			imageView.setSelected(false);		
			
			TextView titleFav = (TextView)findViewById(R.id.titleBookmark);
			titleFav.setText(context.getResources().getString(R.string.alert_book_news_remove_title).toString());
			
			TextView middleTextFav = (TextView)findViewById(R.id.msgBookmark);
			middleTextFav.setText(context.getResources().getString(R.string.alert_book_news_remove_subtitle).toString());
			
			appFontHelper.setAsTitle((TextView) findViewById(R.id.msgBookmark));
			appFontHelper.setAsTitleRegularBold((TextView) findViewById(R.id.titleBookmark));

			Button dontShowAgainBtn = (Button) findViewById(R.id.filterFavsBtn);
			
			
			dontShowAgainBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					boolean selected = v.isSelected();
					SharedPreferences prefs;
					if (!selected) {
						RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
						bgFavorites.setBackgroundColor(context.getResources().getColor(R.color.black_10));
						prefs = PreferenceManager.getDefaultSharedPreferences(context);
						Editor editor = prefs.edit();
						editor.putBoolean("removeBookmark", false);
						editor.commit();
					} else {
						RelativeLayout bgFavorites = (RelativeLayout) findViewById(R.id.bgFavorites);
						bgFavorites.setBackgroundColor(Color.TRANSPARENT);
						prefs = PreferenceManager.getDefaultSharedPreferences(context);
						Editor editor = prefs.edit();
						editor.putBoolean("removeBookmark", true);
						editor.commit();
					}

					v.setSelected(!v.isSelected());

				}
			});
		}
		
		public void fullBookmark(){
			// Reads "fullBookmark" (default true); its button listener writes the preference and
			// flips selection without tinting the background.
			show_pupup = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fullBookmark", true);
			setContentView(R.layout.popup_bookmark);
			imageToClose((ImageView) findViewById(R.id.close_popup));
			buttonToClose((Button) findViewById(R.id.filterAllBtn));

			ImageView imageView= (ImageView)findViewById(R.id.imageView);
			imageView.setSelected(false);	
			findViewById(R.id.bottom_popup).setVisibility(View.GONE);
			TextView titleFav = (TextView)findViewById(R.id.titleBookmark);
			titleFav.setText(context.getResources().getString(R.string.alert_book_full_title).toString());
			
			TextView middleTextFav = (TextView)findViewById(R.id.msgBookmark);
			middleTextFav.setText(context.getResources().getString(R.string.alert_book_full_subtitle).toString());
			
			appFontHelper.setAsTitle((TextView) findViewById(R.id.msgBookmark));
			appFontHelper.setAsTitleRegularBold((TextView) findViewById(R.id.titleBookmark));

			Button dontShowAgainBtn = (Button) findViewById(R.id.filterFavsBtn);
			
			
			dontShowAgainBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					boolean selected = v.isSelected();
					SharedPreferences prefs;
					if (!selected) {
						prefs = PreferenceManager.getDefaultSharedPreferences(context);
						Editor editor = prefs.edit();
						editor.putBoolean("fullBookmark", false);
						editor.commit();
					} else {
						prefs = PreferenceManager.getDefaultSharedPreferences(context);
						Editor editor = prefs.edit();
						editor.putBoolean("fullBookmark", true);
						editor.commit();
					}

					v.setSelected(!v.isSelected());

				}
			});
		}
		
		/**
		 * No preference is read here, so show() always displays this popup.
		 */
		public void UpdateApp(String msn, final String url){
			// filterAllBtn is not passed to buttonToClose here because it opens the URL, so only
			// the close image sets close and dismisses the popup.
			setContentView(R.layout.popup_update_app);
			imageToClose((ImageView) findViewById(R.id.close_popup));
			
			// Hides the layout's default image, texts and top block so the message set in
			// textView2 is shown without them.
			findViewById(R.id.imageView).setVisibility(View.GONE);
			findViewById(R.id.textView).setVisibility(View.GONE);
			findViewById(R.id.textView3).setVisibility(View.GONE);
			findViewById(R.id.content_top).setVisibility(View.GONE);
			((TextView)findViewById(R.id.textView2)).setText(msn);
			
			

			Button updateBtn = (Button) findViewById(R.id.filterAllBtn);
			
			
			updateBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Tapping does not close the popup. ACTION_VIEW lets the system pick an app
					// for the URL; if none can handle it, startActivity throws
					// ActivityNotFoundException.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					context.startActivity(browserIntent);

				}
			});
		}

	//Alerts Popup
		public void alerts(){	
			// Only the close image is wired; show_pupup is not read, so the popup shows unless an
			// earlier setup call on this instance left it false.
			setContentView(R.layout.popup_alerts);
			imageToClose((ImageView) findViewById(R.id.close_popup));
		}
			
			/**
			 * Both close helpers must set close before calling dismiss(), since the override drops
			 * the call otherwise.
			 */
			private void imageToClose(ImageView image){
				
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						close=true;
						dismiss();
					}
				});
			
			}
			
			private void buttonToClose(Button button){
				
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						close=true;
						dismiss();
					}
				});
			
			}
		
		// override dismiss and not dismis popup
		@Override
		public void dismiss(){
			// Calls made while close is false, from other code or framework paths, do nothing and
			// the popup stays open.
			if(close){
				super.dismiss();
			}
		}	
		
		/**
		 * show_pupup keeps the value from the last setup method run on this instance, so reusing
		 * an instance for another popup shows or hides it by that call's preference.
		 */
		@Override
		public void show(){
			// When false, show() does nothing. The flag comes from the preference read by this
			// popup's setup method.
			if (show_pupup)
				super.show();
		}

}
