/*
 * Base screen for the app's activities, combining a sliding drawer with header buttons, screen
 * setup and a connectivity banner. onCreate puts a menu fragment in the drawer and sizes the
 * drawer by screen class. setContentView locks orientation and applies the stored language before
 * inflating, so ignoreDevice(true) must be called before it to skip the orientation lock. The
 * receiver only gets connectivity broadcasts between registerReceivers and unregisterReceivers.
 * The first broadcast lazily builds a NetworkListener from the views given to
 * setConnectionContainer, so that setter must run first or null views are passed; the show and
 * hide error calls do nothing until the listener exists.
 */
package com.ixtarex.foxcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixtarex.foxcore.util.CallbackFragmentToActivity;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxsports.Menu.MenuFragment;
import com.ixtarex.foxsports.Search.SearchByTagActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity 
implements NetworkListener.NetworkStatus, CallbackFragmentToActivity {

    public String[] layers;
    public ListView menuLL;
    RelativeLayout menuRL;
    ListView notificationsLV;
    RelativeLayout notificationsRL;
    
    protected FrameLayout frameContainer;

    
    protected Fragment mFrag;

    
    protected SlidingMenu slidingMenu;
    
    protected MenuFragment menu;
    
    int position = 0;

    private int mTitleRes;

    protected boolean ignoreOrientation = false;
    
    public BaseActivity(int titleRes) {
        mTitleRes = titleRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(mTitleRes);
        setBehindContentView(R.layout.menu_frame);
        // On a fresh start a new menu fragment is committed; after recreation the fragment manager
        // has already restored it, so it is only looked up, which keeps a second copy out of the
        // frame.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            mFrag = new MenuFragment();
            t.replace(R.id.menu_frame, mFrag);
            t.commit();
        } else {
            mFrag = this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }
        

        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);

        try {
            // Large and extra-large screens give the drawer a fixed width, while smaller ones set
            // how much content stays visible when the drawer is open.
            if(BaseApplication.isTablet(this))
            {
                sm.setBehindWidthRes(R.dimen.slidingmenu_behind_width);
            }else
            {
                sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }
    
    public void ignoreDevice(boolean ignore)
    {
    	ignoreOrientation = ignore;
    }
    
    @Override
	public void setContentView(int layoutResID) {
    	// Unless disabled, large screens are forced to landscape and all others to portrait before
    	// the layout is inflated.
    	if(!ignoreOrientation)
    	{
    		BaseApplication.checkIfTablet(this);
    	}
    	
    	// The locale is applied before the superclass inflates the layout, so the inflated views
    	// pick up strings in the chosen language.
    	if(getApplicationContext()!=null)
        {
			((BaseApplication)getApplicationContext()).setLanguage();
        }

		super.setContentView(layoutResID);
	}
    
    /**
     * Here the menu button closes the activity instead of opening the drawer. If btn_menu is
     * missing, the NullPointerException is swallowed before btn_search gets its listener.
     */
    protected void prepareHeader()
    {
    	View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId()==R.id.btn_menu)
				{
					closeActivity();
				}
				if(v.getId()==R.id.btn_search)
					showSearch();
			}
		};
    	try {
    		
    		findViewById (R.id.btn_menu).setOnClickListener(listener);
    		findViewById (R.id.btn_search).setOnClickListener(listener);
    	} catch (NullPointerException e) {
		}

    }
    
    public void showSearch()
    {
    	Intent intent = new Intent(BaseActivity.this, SearchByTagActivity.class);
	    startActivity(intent);
	    overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out );
    }

    /**
     * Stores the drawer in slidingMenu, which onKeyDown checks. Until this runs, the menu key
     * falls through to the default handling.
     */
    protected SlidingMenu prepareMenu()
    {
    	slidingMenu = this.getSlidingMenu();
    	slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			
			@Override
			public void onOpen() {
				onMenuOpen();
			}
		});
    	slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			
			@Override
			public void onClosed() {
				onMenuClosed();
			}
		});
		return slidingMenu;
	}
    
    public void onMenuOpen(){}
    public void onMenuClosed(){}

    protected View init(int layout)
    {
    	return init(layout, true);
    }
    
    /**
     * Passing head_container as the root attaches the inflated layout to it, so the returned view
     * is the container itself, not the layout's own root.
     */
    protected View init(int layout, boolean hasHeader)
    {
    	LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(layout,
                (ViewGroup)findViewById(R.id.head_container));

    }
    
    public void closeActivity()
    {
    	finish();
		overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_left);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		
		// The hardware menu key toggles the drawer and is consumed. Other keys, or any key before
		// prepareMenu, go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU && slidingMenu != null) {
			if (slidingMenu.isMenuShowing())
				slidingMenu.showContent();
			else
				slidingMenu.showMenu();

			return true;
		} else
			return super.onKeyDown(keyCode, e);
	}
    
    /**
     * Rebinds the header menu button to open the drawer instead of finishing. Unlike
     * prepareHeader, a missing btn_menu is not caught here.
     */
    public void disableBackActivity()
    {
    	View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId()==R.id.btn_menu)
				{
					showMenu();
				}
			}
		};
        findViewById (R.id.btn_menu).setOnClickListener(listener);

    }
    
    
    protected int dpToPixels(int dp)
    {
    	Resources r = getResources();
    	// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
    	// then 5.0, then 5 px.
    	return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()) + 0.5f);
    }
    
    @Override
    protected void onDestroy() {
    	
    	
    	super.onDestroy();
    }
    
    
    protected NetworkListener connection;
    //top notification layout
    protected RelativeLayout connection_container;
    protected ImageButton close;
    
    /** 
	 * setting connection container holder to inflate the
	 * connection status layout view
	 * 
	 * @param layout and button
	 *         
	 */
    protected void setConnectionContainer(RelativeLayout layout, ImageButton closeButton)
    {
    	// Null arguments leave the earlier values in place, and a given container starts hidden.
    	if(layout!=null)
    	{
    		connection_container = layout;
        	connection_container.setVisibility(View.GONE);
    	}
        
    	if(closeButton!=null)
    		close = closeButton;
    }
    
    /** 
	 * when the internet connection changes state, this receiver
	 * manages the behaviour in connection status.
	 *         
	 */
    protected BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	
            // The listener is created once, on the first broadcast, using whatever container and
            // close button are set at that moment.
            if (connection == null)
            	//initialize the receiver
            	connection = new NetworkListener(BaseActivity.this, 
            			BaseActivity.this, connection_container, close);
            if (connection != null)
            	//if its not empty activate the listener
                // - Checking connection status, activate,
                // -  show or remove
            	connection.getConnectivityStatus();
        }
    };
    
    protected void registerReceivers()
    {
    	try {
    	// A registration failure is only printed, so the activity keeps running without
    	// connectivity updates.
    	registerReceiver(mConnReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
    	} catch (Exception e) {
    		e.printStackTrace();
		}
    }
	
    protected void unregisterReceivers()
    {
        // Not guarded, so calling this without a prior successful registerReceivers throws
        // IllegalArgumentException.
        unregisterReceiver(mConnReceiver);
    }
    
    @Override
    public void ConnectionON() {
    }
    
    @Override
    public void ConnectionOFF() {
    }
    
    protected void ShowInternetConnectionError()
    {

	    // Before the first connectivity broadcast has created the listener, both show and hide
	    // calls are no-ops.
	    if (connection != null)
	    {
	    	connection.ActiveAlert();
			connection.showTopImmersiveView();
	    }
    }

    protected void HideInternetConnectionError()
    {
	    
    	if(connection!=null)
    	{
    		connection.RemoveAlert();
        	connection.hideTopImmersiveView();
    	}

    }
    
    @Override
    public void ShowInternetError()
    {
    	ShowInternetConnectionError();
    	
    }
    
    @Override
    public void HideInternetError()
    {
    	HideInternetConnectionError();
    }
    
    /**
     * The default null means no immersive element is supplied.
     */
    @Override
    public RelativeLayout GetImmersiveElement() {
    	//to override by each activity with the immersive layout
    	return null;
    }
    
    @Override
    public void ActionsActivities(String tag) {
    }

}
