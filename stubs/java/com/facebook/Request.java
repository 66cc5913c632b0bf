// Stand-in for the Facebook SDK's graph request (the sign-in service can't be had here): the "me"
// request answers, on the main thread, with the profile of the session's account, or with an
// error asking to reopen the session when it is closed.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.Map;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    /**
     * Returns nothing and sends no network request, unlike the SDK's, which returns a
     * RequestAsyncTask. The answer is built from the session's stored account.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session == null || !session.isOpened()) {
                    callback.onCompleted(null, new Response(new FacebookRequestError(
                            FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION, "The session is not open")));
                    return;
                }
                final Map<String, String> account = session.getAccount();
                callback.onCompleted(new GraphUser() {
                    @Override
                    public String getId() {
                        return account.get("id");
                    }

                    @Override
                    public String getName() {
                        return account.get("name");
                    }

                    @Override
                    public Object getProperty(String name) {
                        return account.get(name);
                    }
                }, new Response(null));
            }
        });
    }
}
