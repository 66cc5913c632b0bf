/*
 * Wraps one Dialog built in the constructor, with its title removed and its window background made
 * transparent before any content is added; setContentView then inflates the layout and widens the
 * window. The other methods pass straight through to the dialog.
 */
package com.ixtarex.foxcore.util.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * An untitled popup across the screen's width on a transparent window, so the layout set with
 * setContentView draws its own background. The width is set after the content, as a floating
 * dialog window takes wrap_content again when its content is first set. It holds its Dialog
 * instead of being one: a subclass of Dialog would take on DialogInterface's OnClickListener as a
 * member name, in place of the View.OnClickListener the popups import. Back goes through
 * dismiss(), so a subclass that overrides dismiss() decides whether back closes it.
 */
public class PopupFoxSports {

	private final Dialog dialog;

	public PopupFoxSports(Context context) {
		dialog = new Dialog(context) {
			@Override
			public void onBackPressed() {
				// PopupFoxSports.this names the wrapper; a bare dismiss() here would resolve to
				// the Dialog's own method and skip any subclass override.
				PopupFoxSports.this.dismiss();
			}
		};
		// A window feature has to be requested before content is added, which is why this runs in
		// the constructor.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public Context getContext() {
		return dialog.getContext();
	}

	public void setContentView(int layoutResID) {
		dialog.setContentView(layoutResID);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Searches the dialog's content, so the result is null before setContentView or for an id not
	 * in the layout.
	 */
	public View findViewById(int id) {
		return dialog.findViewById(id);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
