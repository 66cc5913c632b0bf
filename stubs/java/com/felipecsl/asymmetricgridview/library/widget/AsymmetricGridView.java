// Stand-in for the asymmetric grid library's grid view (the served 2.x does not fit the calls
// here): a ListView whose rows an AsymmetricGridViewAdapter packs with items of several spans.
// Given any other adapter it lists it as a plain ListView does.
package com.felipecsl.asymmetricgridview.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AsymmetricGridView extends ListView {

    protected int requestedColumnCount = 1;
    private AsymmetricGridViewAdapter<?> gridAdapter;

    public AsymmetricGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequestedColumnCount(int requestedColumnCount) {
        this.requestedColumnCount = requestedColumnCount;
        if (gridAdapter != null)
            gridAdapter.notifyDataSetChanged();
    }

    /** The width of one grid column in pixels; the screen's width stands in before layout. */
    public int getColumnWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, requestedColumnCount);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        gridAdapter = adapter instanceof AsymmetricGridViewAdapter ? (AsymmetricGridViewAdapter<?>) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rows are sized from the column width, so they are made again for the new width.
        if (w != oldw && gridAdapter != null)
            gridAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // With the grid adapter a row is not an item: its item views report their own clicks.
        return gridAdapter == null && super.performItemClick(view, position, id);
    }

    /** Reports a click on the item view at this index of the adapter's items. */
    void onItemViewClick(View view, int index) {
        OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            listener.onItemClick(this, view, index, index);
        }
    }
}
