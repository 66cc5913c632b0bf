/*
 * Adds paging to the immersive bar behavior kept from the superclass. While the first row is at
 * the top, it asks the handler for newer data. When the visible rows come within nine items of the
 * end, it requests more at the bottom, once per change in the item count unless ForceGetMore is
 * set.
 */
package com.ixtarex.foxcore.util;

import android.widget.AbsListView;

public class ImmersiveGMDScrollListener extends ImmersiveScrollListener {
	
	public interface GetMoreData {
	       public void getMoreTopResponses();
	       public void getMoreDownResponses();
	}
	
	public GetMoreData handler;
	public boolean getMore = true;
	public int total;
	public boolean ForceGetMore = false;
	/**
	 * Resetting total makes the next onScroll take a fresh snapshot of the item count.
	 */
	public void setHandler(GetMoreData handler) {
		this.handler = handler;
		total = 0;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if(total == 0) total = totalItemCount;
		if(handler != null){
			// This fires on every onScroll call while row 0 is the first visible row, not once.
			if(firstVisibleItem == 0){
				handler.getMoreTopResponses();
			}else if(firstVisibleItem + visibleItemCount > totalItemCount-9){
				// A changed count means the last request delivered data, so loading is re-armed.
				if(total != totalItemCount || ForceGetMore) getMore = true;
				if(getMore){
					total = totalItemCount;
					getMore = false;
					// Clears the force flag too, so a forced load happens only once.
					ForceGetMore = getMore;
					handler.getMoreDownResponses();
				}
			}
		}
	}

}
