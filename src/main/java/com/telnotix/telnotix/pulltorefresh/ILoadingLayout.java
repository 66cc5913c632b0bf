/*
 * Setters for the labels, drawable and typeface a pull-to-refresh loading layout displays while
 * pulling, releasing and refreshing.
 */
package com.telnotix.telnotix.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
    void setLoadingDrawable(Drawable drawable);
    void setPullLabel(CharSequence pullLabel);
    void setRefreshingLabel(CharSequence refreshingLabel);
    void setReleaseLabel(CharSequence releaseLabel);
    void setTextTypeface(Typeface tf);
}
