/*
 * Launch screen that shows the DialogsVotoFOX popup; push notifications open this screen. When the
 * "back" extra is true, the popup appears at once over a cleared background with the splash images
 * hidden. Otherwise a timer created with 1000 shows the popup when it fires, passing back as
 * false. onDestroy cancels any timer still pending.
 */
package com.ixtarex.foxsports;

import android.os.Bundle;
import android.view.View;

import com.ixtarex.foxcore.util.TimerFoxSports.MinuteTimer;
import com.ixtarex.foxsports.Util.DialogsVotoFOX;

public class LaunchVoteActivity extends LaunchFoxSportsBaseActivity implements MinuteTimer.MinuteTimerResponses {
    private MinuteTimer timerToRefresh;
    public FoxSportsBaseActivity live = null;
    public boolean back = false;
    public LaunchVoteActivity() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_activity);
        back = getIntent().getBooleanExtra("back", false);
        // live is this activity itself; it is passed to the dialog both as its constructor
        // argument and to showVotoFox.
        live = this;
        if(back){
            if(DialogsVotoFOX.votofoxon != 0){
            }
            DialogsVotoFOX popup = new DialogsVotoFOX(live);
            popup.showVotoFox(live,true);
            popup.show();
            findViewById(R.id.imageView).setVisibility(View.GONE);
            // Phone and tablet layouts use different root views, so the background is cleared on
            // whichever one ApplicationRunOnTablet selects.
            if(!ApplicationRunOnTablet()){
                findViewById(R.id.relativeLayout).setBackgroundColor(getResources().getColor(R.color.clear_color));
            }else{
                findViewById(R.id.tablet_layout).setBackgroundColor(getResources().getColor(R.color.clear_color));
                findViewById(R.id.imageView).setVisibility(View.GONE);
                findViewById(R.id.imageView11).setVisibility(View.GONE);
                findViewById(R.id.imageView13).setVisibility(View.GONE);
            }
        }else{
            timerToRefresh = new MinuteTimer(this, 1000);
            timerToRefresh.start();
        }

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // A timer still pending when the screen goes would show the dialog on a closed screen.
        if(timerToRefresh != null) timerToRefresh.cancel();
    }

    @Override
    public void onMinuteComplete() {
        // Cancelled so the popup is created only once.
        timerToRefresh.cancel();
        if(DialogsVotoFOX.votofoxon != 0){
        }
        DialogsVotoFOX popup = new DialogsVotoFOX(live);
        popup.showVotoFox(live, back);
        popup.show();
    }

}
