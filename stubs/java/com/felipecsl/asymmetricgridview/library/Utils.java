// Stand-in for the asymmetric grid library's Utils (the served 2.x does not fit the calls here).
package com.felipecsl.asymmetricgridview.library;

import android.content.Context;

public class Utils {

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
