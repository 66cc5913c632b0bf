/*
 * Exposes two setters that take the view shown when content is empty.
 */
package com.telnotix.telnotix.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyView(View emptyView);

    public void setEmptyViewInternal(View emptyView);
}
