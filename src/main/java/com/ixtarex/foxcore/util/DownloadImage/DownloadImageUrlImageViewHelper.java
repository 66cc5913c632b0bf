/*
 * Loads an image URL into an ImageView through UrlImageViewHelper, then sets center-crop scaling
 * and a background. Each of the four methods clears any animation on the view and requests the
 * drawable with the shared timer value. When animation is true, they attach a callback that scales
 * freshly downloaded images in from the centre. They differ only in the background (fixed black, a
 * resource id, or a colour value) and, in the last one, a placeholder resource. Any exception,
 * such as the NullPointerException from url.toString() on a null url, is caught and logged, so
 * callers never see a failure.
 */
package com.ixtarex.foxcore.util.DownloadImage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class DownloadImageUrlImageViewHelper {
	/**
	 * Passed to UrlImageViewHelper as the cache duration in milliseconds; 43200000 ms is 12 hours.
	 * Public and static, so a change applies to every later call.
	 */
	public static int timer = 43200000;
	public static String TAG = "DownloadImage";

	public static void setURL(ImageView imageview, String url, boolean animation) {
		Log.d(TAG, "url " + url);
		try {
			if (animation) {
				// Clears an animation left on the view by an earlier call before the new load
				// starts.
				imageview.setAnimation(null);
				// The null default means no placeholder drawable is set while the image downloads.
				UrlImageViewHelper.setUrlDrawable(imageview, url.toString(), null, timer, new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
						// Images served from the cache appear without animation; only fresh
						// downloads play the scale-in.
						if (!loadedFromCache) {
							// Scales both axes from 0 to 1 with the pivot at half the view's own
							// width and height, so the image grows from its centre over 700 ms.
							ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
							scale.setDuration(700);
							// OvershootInterpolator carries the scale past full size before it
							// settles back.
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setBackgroundColor(Color.BLACK);
			} else {
				imageview.setAnimation(null);
				UrlImageViewHelper.setUrlDrawable(imageview, url.toString(), null, timer);
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setBackgroundColor(Color.BLACK);
			}
		} catch (Exception e) {
			Log.d(TAG, "url ERROR " + url);
			e.printStackTrace();
		}

	}

	/**
	 * Here color is passed to setBackgroundResource, so it must be a resource id, not a colour
	 * value.
	 */
	public static void setURL(ImageView imageview, String url, int color, boolean animation) {
		Log.d(TAG, "url " + url);
		try {
			if (animation) {
				imageview.setAnimation(null);
				UrlImageViewHelper.setUrlDrawable(imageview, url.toString(), null, timer, new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
						if (!loadedFromCache) {
							ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
							scale.setDuration(700);
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setBackgroundResource(color);
			} else {
				imageview.setAnimation(null);
				UrlImageViewHelper.setUrlDrawable(imageview, url.toString(), null, timer);
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setBackgroundResource(color);
			}
		} catch (Exception e) {
			Log.d(TAG, "url ERROR " + url);
			e.printStackTrace();
		}

	}

	/**
	 * Here color goes to setBackgroundColor and must be an ARGB colour value, unlike the setURL
	 * overload that takes a color.
	 */
	public static void setURLandResource(ImageView imageview, String url, int color, boolean animation) {
		Log.d(TAG, "url " + url);
		try {
			if (animation) {
				imageview.setAnimation(null);
				UrlImageViewHelper.setUrlDrawable(imageview, url.toString(), null, timer, new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
						if (!loadedFromCache) {
							ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
							scale.setDuration(700);
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setBackgroundColor(color);
			} else {
				imageview.setAnimation(null);
				UrlImageViewHelper.setUrlDrawable(imageview, url.toString(), null, timer);
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setBackgroundColor(color);
			}
		} catch (Exception e) {
			Log.d(TAG, "url ERROR " + url);
			e.printStackTrace();
		}

	}

	/**
	 * loader is a drawable resource id, passed as the placeholder shown until the download
	 * finishes.
	 */
	public static void setURLandResource(ImageView imageview, int loader, String url, int color, boolean animation) {
		Log.d(TAG, "url " + url);
		try {
			if (animation) {
				imageview.setAnimation(null);
				UrlImageViewHelper.setUrlDrawable(imageview, url.toString(), loader, timer, new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
						if (!loadedFromCache) {
							ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
							scale.setDuration(700);
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setBackgroundColor(color);
			} else {
				imageview.setAnimation(null);
				UrlImageViewHelper.setUrlDrawable(imageview, url.toString(), loader, timer);
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setBackgroundColor(color);
			}
		} catch (Exception e) {
			Log.d(TAG, "url ERROR " + url);
			e.printStackTrace();
		}

	}
}
