/*
 * Handles pushes with action "com.foxnetworks.csl.UPDATE_STATUS" by opening the live poll popup
 * through FoxSportsBaseActivity.pollVotoFOX. It does so only when blockedApp and
 * Tools.getStatusVideo are both false, an app context exists and votofoxon is 0. When
 * getStatusVideo is true it calls Tools.setVotofoxVideo with true instead.
 */
package com.ixtarex.foxsports.Util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.parse.ParsePushBroadcastReceiver;

public class FOXSportsReceiver extends ParsePushBroadcastReceiver {

    private static final String TAG = "FOXSportsReceiver";

    public FOXSportsReceiver(){
        super();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action throws here; the catch only logs it.
            if (intent.getAction().equals("com.foxnetworks.csl.UPDATE_STATUS")) {
                if(!FoxSportsBaseActivity.blockedApp && !Tools.getStatusVideo(context)) {
                    if (FoxSportsBaseActivity.app_context != null && DialogsVotoFOX.votofoxon == 0) {
                        FoxSportsBaseActivity.pollVotoFOX(FoxSportsBaseActivity.app_context);
                    }
                } else if (Tools.getStatusVideo(context)) {
                    Tools.setVotofoxVideo(context, true);
                }
            }
        }catch (Exception e){
            Log.d(TAG, "FOXSportsReceiver: "+e.getMessage());
        }
    }
}
