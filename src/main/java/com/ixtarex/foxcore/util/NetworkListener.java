/*
 * Checks the active network through ConnectivityManager, stores the result in the shared
 * internetOn flag, and then switches the banner and tells the screen. getConnectivityStatus drives
 * everything. With a connection it disarms the close button, hides the banner and calls
 * ConnectionON. Without one it arms the button, shows the banner and calls ConnectionOFF. The
 * banner is kept in the inherited topView field, which the inherited show and hide calls use.
 */
package com.ixtarex.foxcore.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * Reads the connection state for a screen and reports it to its NetworkStatus. The screen's
 * connection_container is the top banner: it slides in while there is no connection and slides out
 * when the connection comes back or its close button is pressed.
 */
public class NetworkListener extends ImmersiveScrollListener {

	public interface NetworkStatus {
		public void ConnectionON();
		public void ConnectionOFF();
	}

	/**
	 * Shared by every screen: the state read by the last getConnectivityStatus call.
	 */
	public static boolean internetOn = false;

	private NetworkStatus status;
	private Activity activity;
	private ImageButton close;

	/**
	 * container and close may be null; the banner calls then do nothing.
	 */
	public NetworkListener(NetworkStatus status, Activity activity, RelativeLayout container, ImageButton close) {
		this.status = status;
		this.activity = activity;
		// topView is declared in ImmersiveScrollListener, not here; it is the view that
		// showTopImmersiveView and hideTopImmersiveView work on.
		this.topView = container;
		this.close = close;
	}

	public void getConnectivityStatus() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = cm != null ? cm.getActiveNetworkInfo() : null;
		// A missing ConnectivityManager, no active network, and a network that exists but is not
		// yet connected all count as offline.
		internetOn = active != null && active.isConnected();
		if (internetOn) {
			RemoveAlert();
			hideTopImmersiveView();
			status.ConnectionON();
		} else {
			ActiveAlert();
			showTopImmersiveView();
			status.ConnectionOFF();
		}
	}

	/**
	 * Arms the close button, which hides the banner.
	 */
	public void ActiveAlert() {
		// Each offline check installs a new listener, which replaces the one before, so repeated
		// checks leave a single handler on the button.
		if (close != null) {
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RemoveAlert();
					hideTopImmersiveView();
				}
			});
		}
	}

	public void RemoveAlert() {
		if (close != null)
			close.setOnClickListener(null);
	}
}
