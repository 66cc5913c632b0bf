/*
 * Loads a URL into an ImageView with Picasso, tagged by the context and without fade-in, then sets
 * center-crop scaling.
 */
package com.ixtarex.foxcore.util.DownloadImage;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class DownloadImagePicasso {

	public static void PicassoImage(Context context, String Url, ImageView mImageView) {
		Picasso.with(context).load(Url).tag(context).noFade().into(mImageView);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

}
