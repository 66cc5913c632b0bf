/*
 * Profile screen that shows the Facebook user's photo and name, with one button that logs in or
 * out through FoxSportsFacebookConnect. onCreate builds the layout, menu and header before wiring
 * the button. The UseUserInfo and ClearUserInfo overrides switch between a downloaded profile
 * photo and a default image.
 */
package com.ixtarex.foxsports.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.FoxSportsFacebookConnect;
import com.parse.ParseFacebookUtils;

public class ProfileActivity extends FoxSportsBaseActivity {
    /**
     * Sent as both width and height in the picture request, so the image is requested at 400 by
     * 400.
     */
    public String imageSize = "400";

    public ProfileActivity() {
        super(R.string.app_name);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);

        ((TextView) findViewById(R.id.bigTitleApp)).setText(getResources().getString(R.string.menu_profile).toString());


        prepareMenu();
        prepareHeader();

        // Runs last, after the layout and the base class's menu and header setup, because it looks
        // up the button by id.
        prepareContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the Facebook login activity to Parse, which needs this call to
        // finish the authentication that onLogin started.
        ParseFacebookUtils.finishAuthentication(requestCode, resultCode, data);
    }

    public void prepareContent() {

        // The connection is set up before the button label is chosen from facebook_user_activate.
        FoxSportsFacebookConnect.initConnection(ProfileActivity.this);
        SetFacebookButtonActions();
    }

    public void SetFacebookButtonActions() {
        if (FoxSportsFacebookConnect.facebook_user_activate)
            ((Button) findViewById(R.id.fblogin)).setText(getResources().getString(R.string.profile_fb_logout_btn));
        else
            ((Button) findViewById(R.id.fblogin)).setText(getResources().getString(R.string.profile_fb_login_btn));


        // The click reads the static flag at click time and switches the label right after calling
        // onLogin or onLogout, without waiting for the outcome of that call.
        findViewById(R.id.fblogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FoxSportsFacebookConnect.facebook_user_activate) {
                    FoxSportsFacebookConnect.onLogin(ProfileActivity.this);
                    ((Button) findViewById(R.id.fblogin)).setText(getResources().getString(R.string.profile_fb_logout_btn));

                } else {
                    FoxSportsFacebookConnect.onLogout(ProfileActivity.this, true);
                    ((Button) findViewById(R.id.fblogin)).setText(getResources().getString(R.string.profile_fb_login_btn));
                }
            }
        });
    }

    @Override
    public void UseUserInfo() {
        super.UseUserInfo();

        findViewById(R.id.userPhoto).setVisibility(View.VISIBLE);
        findViewById(R.id.userPhotoDefault).setVisibility(View.GONE);

        // Loads the Facebook Graph picture for the stored user id at imageSize pixels per side,
        // using image_profile as the fallback resource.
        DownloadImageUrlImageViewHelper.setURLandResource((ImageView) findViewById(R.id.userPhoto), R.drawable.image_profile,
                                                          "https://graph.facebook.com/" + FoxSportsFacebookConnect.get_fb_facebookId(getApplicationContext()) +
                                                          "/picture?width=" + imageSize + "&height=" + imageSize, getResources()
                .getColor(R.color.clear_color), false);
        ((TextView) findViewById(R.id.userName)).setText(FoxSportsFacebookConnect.get_fb_name(getApplicationContext()));
    }

    @Override
    public void ClearUserInfo() {
        super.ClearUserInfo();
        findViewById(R.id.userPhotoDefault).setVisibility(View.VISIBLE);
        findViewById(R.id.userPhoto).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.userPhoto)).setImageDrawable(getResources().getDrawable(R.drawable.image_profile));
        ((TextView) findViewById(R.id.userName)).setText(getString(R.string.no_logged_user).toString());

    }

}
