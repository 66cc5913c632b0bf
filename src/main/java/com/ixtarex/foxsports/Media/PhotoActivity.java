/*
 * Shows one photo gallery full screen as a pager of zoomable images. onCreate stores the intent
 * extras in static fields and POSTs the gallery guid. JsonArray_Normal_RequestComplete then turns
 * the first gallery in the reply into a list of url/epigraph/position maps for
 * ScreenSlidePagerAdapter. The adapter creates one ScreenSlidePageFragment per photo and gives it
 * a reference back to this activity. A single tap on a page calls ShowAndHideByTap, which flips
 * the shared visible flag, slides the top bar, and slides each page's bottom share panel through
 * hideShare. Page fragments read the static gallery_id and title to build their share text.
 */
package com.ixtarex.foxsports.Media;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.ViewPagerNoSwipe;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoActivity extends FoxSportsBaseActivity {
    /**
     * These four statics are written in onCreate and read by page fragments. Being static, they
     * hold the most recently opened gallery's values for every instance.
     */
    public static String gallery_id = "";
    public static String position = "";
    public static String urlToShare = "";
    public static String title = "";
    public ViewPagerNoSwipe pagerInstructions;
    public ScreenSlidePagerAdapter ssa;
    /**
     * Whether the top bar and bottom panels are shown. Each tap flips it, and newly created pages
     * read it to set their downView visibility.
     */
    public boolean visible = true;

    public PhotoActivity() {
        super(R.string.app_name);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ignoreDevice(true);
        // Lets the screen follow the device sensor in any orientation, so the gallery can be
        // viewed in landscape.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.fragment_gallery_fullscreen);
        findViewById(R.id.btn_search).setVisibility(View.GONE);
        findViewById(R.id.barbottom_title).setVisibility(View.GONE);
        // getStringExtra returns null for an absent extra. A null or non-numeric position later
        // makes Integer.parseInt throw, which lands in the outer catch after the adapter is
        // already set, so the pager stays on its first page.
        gallery_id = getIntent().getStringExtra("gallery_id");
        position = getIntent().getStringExtra("position");
        urlToShare = getIntent().getStringExtra("urlToShare");
        title = getIntent().getStringExtra("title");
        String url = ConfigFoxPlay.getUrlGalleryByGuid(this);
        ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
        paramsToLoad.add(new BasicNameValuePair("guid", gallery_id));
        // The Callback_Normal_Request tag routes the reply to JsonArray_Normal_RequestComplete.
        JsonArrayNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);
        prepareMenu();
        prepareHeader();
        ((TextView) findViewById(R.id.bigTitleApp)).setText(getResources().getString(R.string.menu_galleries).toString());
    }

    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        } else {
        }
    }

    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {
        if (result != null) {
            try {
                try {
                    // Only the first gallery in the array is used. An empty array throws
                    // JSONException here, and the pager is never set up.
                    JSONObject gallery = result.getJSONObject(0);
                    String thumbnails = "";
                    String imagePath = gallery.getString("imagePath");
                    JSONArray images = gallery.getJSONArray("image");
                    // This local shadows the static gallery_id, so the static share value stays as
                    // the intent extra.
                    String gallery_id = gallery.getString("guid");
                    GridLayout layout = (GridLayout) findViewById(R.id.gridLayoutImage);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ArrayList<HashMap<String, String>> list_photos = new ArrayList<HashMap<String, String>>();
                    for (int i = 0; i < images.length(); i++) {
                        HashMap<String, String> temp = new HashMap<String, String>();
                        // Spaces in the combined path are encoded as %20, so an image_path of "my
                        // pic.jpg" yields a URL ending in "my%20pic.jpg".
                        String url = (imagePath + thumbnails + images.getJSONObject(i).getString("image_path")).replace(" ", "%20");
                        temp.put("url", url);
                        temp.put("epigraph", images.getJSONObject(i).getString("epigraph"));
                        // The index is stored as a string and later used as the position segment
                        // of that page's share link.
                        temp.put("position", "" + i);
                        list_photos.add(temp);
                    }
                    pagerInstructions = (ViewPagerNoSwipe) findViewById(R.id.photosPager);
                    pagerInstructions.setPagingEnabled(true);
                    ssa = new ScreenSlidePagerAdapter(getSupportFragmentManager());
                    // The list must be set before setAdapter, because the pager immediately calls
                    // getCount, which reads list_photos.
                    ssa.setListPhotos(list_photos);
                    pagerInstructions.setAdapter(ssa);
                    pagerInstructions.refreshDrawableState();
                    pagerInstructions.setCurrentItem(Integer.parseInt(position));
                    // The limit equals the photo count, so every page stays created and attached
                    // as a pager child. That is what lets hideShare find a downView for each
                    // index.
                    pagerInstructions.setOffscreenPageLimit(list_photos.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * visible is flipped first, and hideShare reads the new value. Hiding slides the top bar up by
     * its measured height and sets it GONE when the slide ends. Showing sets it VISIBLE and slides
     * it down from minus its height to zero. The bar is only moved when its current visibility
     * matches the opposite state.
     */
    public void ShowAndHideByTap() {
        if (visible) {
            visible = false;
            if (findViewById(R.id.top_action_bar) != null && findViewById(R.id.top_action_bar).getVisibility() == View.VISIBLE) {
                makeAnimation(findViewById(R.id.top_action_bar), 0,
                        -findViewById(R.id.top_action_bar).getMeasuredHeight(),
                        new TranslateAnimation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                findViewById(R.id.top_action_bar).setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                        });
            }
        } else {
            visible = true;
            if (findViewById(R.id.top_action_bar) != null && findViewById(R.id.top_action_bar).getVisibility() == View.GONE) {
                // A GONE view is not drawn, so the bar is made visible before the slide starts, or
                // the animation would not be seen.
                findViewById(R.id.top_action_bar).setVisibility(View.VISIBLE);
                makeAnimation(findViewById(R.id.top_action_bar), -findViewById(R.id.top_action_bar).getMeasuredHeight(), 0,
                        new TranslateAnimation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                findViewById(R.id.top_action_bar).setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
            }
        }
        // The adapter count is used as the range of child indexes, so every attached page's panel
        // follows the new state.
        for (int i = 0; i < ssa.getCount(); i++) {
            hideShare(i);
        }
    }

    /**
     * pos is used as a pager child index, not an adapter position. A missing child or a child
     * without downView is skipped. When visible, the panel slides from its height down to zero
     * offset; otherwise it slides down by its height and becomes GONE at the end.
     */
    public void hideShare(int pos) {
        RelativeLayout bottomView = null;
        if (pagerInstructions.getChildAt(pos) != null) {
            bottomView = (RelativeLayout) pagerInstructions.getChildAt(pos).findViewById(R.id.downView);
        }
        if (bottomView != null) {
            if (visible) {
                final RelativeLayout finalbottomView = bottomView;
                makeAnimation(bottomView, bottomView.getMeasuredHeight(), 0,
                        new TranslateAnimation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                finalbottomView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
            }

            if (!visible) {
                final RelativeLayout finalbottomView = bottomView;
                makeAnimation(bottomView, 0, bottomView.getMeasuredHeight(),
                        new TranslateAnimation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                finalbottomView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                        });
            }
        }
    }

    /**
     * A 500 ms vertical slide from fromYDelta to toYDelta, with no horizontal movement. It starts
     * only when the view has no animation attached, so a tap during a running slide starts nothing
     * and that listener never fires.
     */
    private void makeAnimation(View view, int fromYDelta, int toYDelta, TranslateAnimation.AnimationListener animationListener) {
        System.out.println("makeAnimation");
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        animation.setDuration(500);
        animation.setAnimationListener(animationListener);
        if (view.getAnimation() == null) {
            view.startAnimation(animation);
        }
    }

    /**
     * One pager page. The adapter fills its fields through the setters and assigns act before the
     * page is shown.
     */
    public static class ScreenSlidePageFragment extends FoxSportsFrame {
        public ImageViewTouch imageDetail;
        /**
         * Stays null unless the adapter assigned it. When null, taps are ignored and downView
         * keeps its layout default.
         */
        PhotoActivity act;
        String imageUrlStr;
        String desc;
        String position;
        View v;

        public void setImageURL(String _imageUrlStr) {
            imageUrlStr = _imageUrlStr;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setposition(String position) {
            this.position = position;
        }

        public void setView(View view) {
            v = view;
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.gallery_full_size, container, false);
            imageDetail = (ImageViewTouch) view.findViewById(R.id.imageView);
            ((TextView) view.findViewById(R.id.epigraph)).setText(desc);
            // The share link combines the outer class's static gallery_id with this page's
            // position string.
            String Mobileurl = "http://www.media-portal.example/fotos/" + gallery_id + "/" + position;
            // The share button gets the static title from the enclosing activity, not a per-photo
            // caption.
            shareBTN(view, title, Mobileurl);
            DownloadImageUrlImageViewHelper.setURLandResource(imageDetail, imageUrlStr, getResources().getColor(R.color.clear_color), false);

            imageDetail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageDetail.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            imageDetail.setSingleTapListener(
                    new ImageViewTouch.OnImageViewTouchSingleTapListener() {

                        @Override
                        public void onSingleTapConfirmed() {
                            if (act != null) {
                                act.ShowAndHideByTap();
                            }
                        }
                    }
            );
            // Matches a newly created page's bottom panel to the current show/hide state, so pages
            // created after a tap agree with the rest.
            if (act != null) {
                if (act.visible) {
                    view.findViewById(R.id.downView).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.downView).setVisibility(View.GONE);
                }
            }
            return view;
        }

        public void shareBTN(View view, final String title, final String link) {
            ImageButton shareBtn = (ImageButton) view.findViewById(R.id.shareBtn);
            // A layout without a share button just gets no click handler.
            if (shareBtn != null) {
                shareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareItem(title, link, title);
                    }
                });
            }
        }

        private void shareItem(String title, String link, String tab) {
            // The shared text is the title and link joined by one space. The title is also set as
            // the subject.
            String msg = title + " " + link;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    /**
     * Turns the list of photo maps into pages. setListPhotos must be called before the adapter is
     * attached, since getCount reads the list directly.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<HashMap<String, String>> list_photos;

        public void setListPhotos(ArrayList<HashMap<String, String>> list_photos) {
            this.list_photos = list_photos;
        }

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String imageUrlStr = list_photos.get(position).get("url");
            // A fresh fragment is built on each call from the map at that index, and is given this
            // activity so taps can reach ShowAndHideByTap.
            ScreenSlidePageFragment sspf = new ScreenSlidePageFragment();
            sspf.setImageURL(imageUrlStr);
            sspf.setDesc(list_photos.get(position).get("epigraph"));
            sspf.setposition(list_photos.get(position).get("position"));
            sspf.act = PhotoActivity.this;
            sspf.setRetainInstance(true);
            return sspf;
        }

        @Override
        public int getCount() {
            return list_photos.size();
        }
    }
}
