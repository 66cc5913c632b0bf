/*
 * Drives a bottom-aligned DFP banner in a RelativeLayout that slides in, shows a close button and
 * hides itself after a delay. initAd builds the ad view and close button and wires the load
 * listener, which records the load and hands off to AdsManager.showToasted. showToasted slides the
 * banner up, then places the close button and starts a timer thread that posts hideToasted back
 * through a Handler after SHOWAD_TIME. hideToasted and destroy interrupt that thread. pause,
 * resume and destroy forward to the ad view, and resume shows the banner again once an ad has
 * loaded.
 */
package com.ixtarex.foxcore.util.DFP;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtarex.foxcore.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class ToastedAd extends View {
    private PublisherAdView adView;
    private ImageButton closeBtn;
    private String unitId;
    private Thread updater;
    /**
     * Public and static, so a change applies to every instance; the timer reads it again on each
     * loop iteration.
     */
    public static long SHOWAD_TIME = 15000;  // 15 sec
    /**
     * Set on the first successful load and never cleared here, so resume can show the banner again
     * after it was hidden.
     */
    private boolean adAlreadyLoaded = false;

    public ToastedAd(Context context) {
        super(context);
    }

    /**
     * Stores the id for initAd and, if the ad view already exists, applies it at once, so it may
     * be called before or after initAd.
     */
    public void setUnidId(String unitId) {
        this.unitId = unitId;
        if (adView != null) {
            adView.setAdUnitId(unitId);
        }
    }

    public String getUnidId() {
        return this.unitId;
    }


    /**
     * Bound to the looper of the thread that constructs this object; the timer thread posts
     * hideToasted through it so the view changes run on that thread.
     */
    private Handler handlerAd = new Handler();


    /**
     * Each call creates and adds a new ad view, while the null check means the close button is
     * created and added only on the first call.
     */
    public void initAd(RelativeLayout layout, int CloseButtonResource) {
        adView = new PublisherAdView(getContext());
        adView.setAdUnitId(unitId);
        adView.setAdSizes(AdSize.SMART_BANNER);
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the banner to the bottom of the layout, which the vertical slide animations move
        // from and to.
        lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(adView, lay);
        if (closeBtn == null) {
            closeBtn = new ImageButton(getContext());
            closeBtn.setImageResource(CloseButtonResource);
            closeBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    AdsManager.hideToasted(getContext());
                }
            });
            // Kept hidden until the slide-in animation finishes; lay2 carries no rules because the
            // button's real placement is set in onAnimationEnd.
            closeBtn.setVisibility(View.GONE);
            closeBtn.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams lay2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(closeBtn, lay2);
        }
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The flag is set before the hand-off to AdsManager, so it is already true when
                // any show follows.
                adAlreadyLoaded = true;
                AdsManager.showToasted(getContext());
            }

        });
    }

    /**
     * Sleeps SHOWAD_TIME, then hides the ad if it is visible. If it is not visible, the thread
     * sleeps another full period. An interrupt from hideToasted, destroy or the next show's timer
     * ends the sleep through the empty catch.
     */
    public void startCloseTimer() {
        // Interrupting the previous thread ends its sleep, so only the newest timer can hide the
        // banner.
        if (updater != null) {
            updater.interrupt();
        }
        updater = new Thread(new Runnable() {
            public void run() {
                try {
                    while (Thread.currentThread().isAlive()) {
                        Thread.sleep(SHOWAD_TIME);
                        if (adView.getVisibility() == View.VISIBLE) {
                            // The hide is posted to handlerAd because this runnable runs on the
                            // timer thread, not the one that owns the views.
                            handlerAd.post(new Runnable() {
                                public void run() {

                                    hideToasted();
                                }
                            });
                            // Sets this thread's own interrupt flag, so the next Thread.sleep
                            // throws at once and the loop ends after a single hide.
                            Thread.currentThread().interrupt();
                        }
                    }
                } catch (InterruptedException e) {

                }
            }
        });
        updater.start();
    }

    /**
     * Duration in milliseconds of both the slide-in and the slide-out.
     */
    private static int animationTime = 500;

    public void showToasted() {

        if (adView != null) {
            // The banner moves from its measured height back to zero: a 100 px banner starts 100
            // px below its place and rises over 500 ms, while a height of 0 (not yet measured)
            // gives no visible movement.
            int bannerHeight = adView.getMeasuredHeight();
            TranslateAnimation animation = new TranslateAnimation(0, 0, bannerHeight, 0);
            animation.setDuration(animationTime);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Made visible only when the animation starts, since hideToasted leaves it
                    // GONE.
                    adView.setVisibility(View.VISIBLE);
                    adView.setBackgroundColor(Color.BLACK);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    closeBtn.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lay;
                    lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lay.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // The id must be set before ALIGN_TOP can reference the ad view.
                    adView.setId(R.id.toasterAdId);
                    lay.addRule(RelativeLayout.ALIGN_TOP, adView.getId());
                    // At density 2.0 the margin is -(int)(5 * 2.0 + 0.5) = -10 px, lifting the
                    // button 10 px above the banner's top edge.
                    lay.setMargins(0, -dpToPixels(closeBtn.getContext(), 5), 0, 0); // para que se salga el btn de close
                    lay.width = dpToPixels(closeBtn.getContext(), 45);
                    lay.height = dpToPixels(closeBtn.getContext(), 45);
                    closeBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    closeBtn.bringToFront();
                    closeBtn.setLayoutParams(lay);
                    // The timer starts only after the slide-in ends, so SHOWAD_TIME counts from
                    // the moment the banner is fully shown.
                    startCloseTimer();


                }
            });
            adView.startAnimation(animation);
        }
    }

    /**
     * Scales dp by the screen density and rounds to nearest by adding 0.5 before truncating: 45 dp
     * at density 1.5 gives (int)(67.5 + 0.5) = 68 px.
     */
    public static int dpToPixels(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * The close button is hidden on every call, but the slide-out runs only while the banner is
     * visible, and the timer is interrupted so it cannot post a second hide.
     */
    public void hideToasted() {
        if (closeBtn != null) {
            closeBtn.setVisibility(View.GONE);
        }
        if (adView != null && adView.getVisibility() == View.VISIBLE) {
            if (updater != null) {
                updater.interrupt();
            }
            int bannerHeight = adView.getMeasuredHeight();
            // The reverse of showToasted, moving the banner down by its measured height.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, bannerHeight);
            animation.setDuration(animationTime);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is the state resume checks before showing the banner again.
                    adView.setVisibility(View.GONE);

                }
            });
            adView.startAnimation(animation);
        }
    }

    /**
     * Unlike the other forwarders this has no null check, so initAd must run first or a
     * NullPointerException is thrown.
     */
    public AdSize getAdSize() {
        return adView.getAdSize();
    }

    public void loadAd(PublisherAdRequest publsherAdRequest) {
        if (adView != null) {
            adView.loadAd(publsherAdRequest);
        }
    }

    /**
     * Ends the timer thread's loop before destroying the ad view.
     */
    public void destroy() {
        if (updater != null) {
            updater.interrupt();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
            // Shows the banner again only if an ad has loaded and the banner is currently GONE.
            if (adAlreadyLoaded && adView.getVisibility() == View.GONE) {
                showToasted();
            }
        }
    }
}
