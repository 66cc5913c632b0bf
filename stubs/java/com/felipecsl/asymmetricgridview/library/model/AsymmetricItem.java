// Stand-in for the asymmetric grid library's item (the served 2.x does not fit the calls here):
// how many grid columns and rows an item covers.
package com.felipecsl.asymmetricgridview.library.model;

import android.os.Parcelable;

public interface AsymmetricItem extends Parcelable {

    int getColumnSpan();

    int getRowSpan();
}
