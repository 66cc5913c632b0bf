// Stand-in for the Parse SDK's push receiver (its push backend can't be had here): onReceive hands
// the push intents to onPushReceive and onPushOpen, which subclasses override.
package com.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ParsePushBroadcastReceiver extends BroadcastReceiver {

    private static final String ACTION_RECEIVE = "com.parse.push.intent.RECEIVE";
    private static final String ACTION_OPEN = "com.parse.push.intent.OPEN";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The real receiver also sends the delete action to onPushDismiss; here that and any other
        // action do nothing.
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action))
            onPushReceive(context, intent);
        else if (ACTION_OPEN.equals(action))
            onPushOpen(context, intent);
    }

    /** A received push draws no notification in this stand-in. */
    protected void onPushReceive(Context context, Intent intent) {
    }

    /** Starts the activity given to PushService.setDefaultPushCallback, with the push's extras. */
    protected void onPushOpen(Context context, Intent intent) {
        if (PushService.defaultPushCallback == null)
            return;
        Intent open = new Intent(context, PushService.defaultPushCallback);
        if (intent.getExtras() != null)
            open.putExtras(intent.getExtras());
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
