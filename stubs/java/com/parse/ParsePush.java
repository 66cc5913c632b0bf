// Stand-in for the Parse SDK's push channels (its push backend can't be had here): subscribing
// and unsubscribing change and save the installation's "channels" list.
package com.parse;

import java.util.ArrayList;
import java.util.List;

public class ParsePush {

    public static void subscribeInBackground(String channel) {
        changeChannels(channel, true);
    }

    public static void unsubscribeInBackground(String channel) {
        changeChannels(channel, false);
    }

    private static void changeChannels(String channel, boolean subscribe) {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        synchronized (installation) {
            List<Object> channels = installation.getList("channels");
            if (channels == null)
                channels = new ArrayList<Object>();
            if (!subscribe)
                channels.remove(channel);
            else if (!channels.contains(channel))
                channels.add(channel);
            installation.put("channels", channels);
            installation.saveInBackground();
        }
    }
}
