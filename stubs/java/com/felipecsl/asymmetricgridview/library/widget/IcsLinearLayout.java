// Stand-in for the asymmetric grid library's IcsLinearLayout (the served 2.x does not fit the
// calls here): the vertical column of items inside a grid row. The platform's LinearLayout already
// draws dividers.
package com.felipecsl.asymmetricgridview.library.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context) {
        super(context);
    }
}
