package com.calbeto.pdk.warming.view.impl.android;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.calbeto.pdk.warming.view.api.shared.WarmingImageView;

import java.net.URI;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Implementation of the WarmingImageView interface to provide
 * a warming ImageView for ThePlatform PDK's for Android.
 */
public class WarmingImageViewAndroidImpl extends ImageView implements WarmingImageView {
    private ViewGroup parentView;
    /**
     * Ensures show() adds this view to parentView only once.
     */
    private Boolean isAddedToParent;
    /**
     * The thumbnail load in progress; a newer show() or a hide() cancels it.
     */
    private BitmapLoader fetchArtTask;

    @Inject
    public WarmingImageViewAndroidImpl(@Named(value = "playerView") ViewGroup parentView) {
        // Takes its context from the player view it is later added to. It stays invisible until a
        // bitmap has loaded.
        super(parentView.getContext());
        this.parentView = parentView;
        this.isAddedToParent = false;
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * Show the WarmingImageView with a bitmap from the input URI
     * @param thumbnailURI thumbnail URI to load into view
     */
    @Override
    public void show(URI thumbnailURI) {
        if (!isAddedToParent) {
            addToParent();
        }
        if (thumbnailURI != null) {
            // Hidden during loading so an earlier bitmap is not shown for a new URI. It becomes
            // visible only on a successful load; after a failed load it stays hidden.
            hide();
            fetchArtTask = new BitmapLoader(new BitmapLoader.Callback() {
                @Override public void onSuccess(Bitmap bitmap) {
                    setImageBitmap(bitmap);
                    setVisibility(View.VISIBLE);
                }
                @Override public void onFailure(Throwable throwable) {}
            });
            AsyncTaskInstrumentation.execute(fetchArtTask, thumbnailURI);

        } else {
            hide();
        }
    }

    /**
     * Set the visibility of the WarmingImageView to 'invisible' (i.e. hide it)
     */
    @Override
    public void hide() {
        if (fetchArtTask != null) {
            fetchArtTask.cancel(false);
        }
        setVisibility(View.INVISIBLE);
    }

    /**
     * Add the WarmingImageView to the parent view group
     */
    private void addToParent() {
        // The view is added on the first show() and fills the parent.
        isAddedToParent = true;
        parentView.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }
}
