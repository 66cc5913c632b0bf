/*
 * When a push notification is opened, starts LaunchVoteActivity, whose popup close leads to the
 * competition screen; any failure to start is only logged.
 */
package com.ixtarex.foxsports.Util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixtarex.foxsports.LaunchVoteActivity;
import com.parse.ParsePushBroadcastReceiver;

public class FOXSportsReceiverOpen extends ParsePushBroadcastReceiver {

    private static final String TAG = "FOXSportsReceiver";

    public FOXSportsReceiverOpen(){
        super();
    }

    @Override
    public void onPushOpen(Context context, Intent intent) {
        try {
            Intent launchNotifiedActivity = new Intent(context, LaunchVoteActivity.class);
            // NEW_TASK is required because a receiver's context is not an Activity.
            launchNotifiedActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchNotifiedActivity);
        }catch (Exception e){
            Log.d(TAG, "FOXSportsReceiver: "+e.getMessage());
        }

    }
}
