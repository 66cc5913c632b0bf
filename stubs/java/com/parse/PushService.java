// Stand-in for the Parse SDK's push service (its push backend can't be had here): it keeps the
// activity that an opened push starts (see ParsePushBroadcastReceiver.onPushOpen). No
// notification is drawn, so the icon is not used.
package com.parse;

import android.app.Activity;
import android.content.Context;

public class PushService {

    static Class<? extends Activity> defaultPushCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls, int icon) {
        defaultPushCallback = cls;
    }
}
