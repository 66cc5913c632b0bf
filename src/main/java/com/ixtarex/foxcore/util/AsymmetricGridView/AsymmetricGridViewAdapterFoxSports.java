/*
 * Supplies cells for an asymmetric grid. Each cell is a centered TextView that shows the item's
 * position number, and each row built by the base adapter has its dividers removed. Row heights
 * come from the column width scaled to a 16:9 ratio. Spans are derived from the grid's requested
 * column count and its tablet flag. appendItems generates batches of 20 items and numbers them
 * from the running currentOffset, so clearItems must reset that offset along with the item list.
 */
package com.ixtarex.foxcore.util.AsymmetricGridView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.felipecsl.asymmetricgridview.library.widget.IcsLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AsymmetricGridViewAdapterFoxSports extends
		AsymmetricGridViewAdapter<AsymmetricItemFoxSports> {

	public LayoutInflater inflater = null;
	public int currentOffset;
	public int DefaultColWidth;
	public int DefaultRowWidth;
	public LinearLayout row;
	public boolean reset;
	
	public AsymmetricGridViewAdapterFoxSports(Context context, AsymmetricGridView listView, List<AsymmetricItemFoxSports> items) {
		super(context, listView, items);
		inflater = LayoutInflater.from(context);
		currentOffset = 0;
		// With a requested count of 4, DefaultColWidth is 4 and DefaultRowWidth is 2; the integer
		// division rounds odd counts down.
		DefaultColWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount();
		DefaultRowWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 2;
		reset = false;
	}
	
	@Override
	public void clear() { reset = true; }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The casts here and below assume the base adapter builds a LinearLayout row whose
		// children are IcsLinearLayout columns.
		row = (LinearLayout) super.getView(position, convertView, parent);
		row.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
		for (int i = 0; i < row.getChildCount(); i++) {
			IcsLinearLayout column = (IcsLinearLayout) row.getChildAt(i);
			column.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
		}
        return row;
    }
	
	@Override
	public View getActualView(int position, View convertView, ViewGroup parent) {
		TextView v;
		AsymmetricItemFoxSports item = getItem(position);
		
		// Styling and the id are applied only when a new view is created; a recycled view keeps
		// them and only gets its text refreshed.
		if (convertView == null) {
			v = new TextView(getContext());
			v.setGravity(Gravity.CENTER);
			v.setBackgroundColor(Color.parseColor("#ffa02d38"));
			v.setTextColor(Color.parseColor("#ffffff"));
			v.setTextSize(Utils.dpToPx(getContext(), 18));
			v.setId(item.getPosition());
		} else {
			v = (TextView) convertView;
		}
		
		v.setText(String.valueOf(item.getPosition()));
		
		return v;
	}
	
	@Override
	protected int getRowHeight(AsymmetricItem item) {
		int height = 0;
		// Width is the column width times the column span; dividing by 16 and multiplying by 9
		// gives a 16:9 height. With a 100 px column and span 2: 200 / 16 * 9 = 112.5, cast to 112.
		// Items taller than wide scale that height by rowSpan / 2, so a 1x1 item gives 56 * 1 / 2
		// = 28.
		if(item.getColumnSpan() > item.getRowSpan()) height = (int) ((getRowWidth(item.getColumnSpan()) / 16.0 ) * 9.00);
		else height = (int) ((getRowWidth(item.getColumnSpan()) / 16.0 ) * 9.00) * (item.getRowSpan()) /2  ;
        return height;
    }
	
	@Override
	protected int getRowWidth(int columnSpan) {
		return listView.getColumnWidth() * columnSpan;
	}
	
	public void appendItems() {
        final int itemCount = 20;
        final List<AsymmetricItemFoxSports> newItems = new ArrayList<AsymmetricItemFoxSports>();

        for (int i = 0; i < itemCount; i++) {
        	int colSpan = 1;
            int rowSpan = 1;
            // With 4 columns, the first item of each batch spans 4x2 and the rest span 2x1.
            if(i==0) colSpan = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount();
        	else colSpan = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 2;
            
            if(i==0) rowSpan = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 2;
            else rowSpan = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 4;
            
            // Positions continue from currentOffset, so successive batches are numbered 0-19,
            // 20-39 and so on.
            AsymmetricItemFoxSports item = new AsymmetricItemFoxSports(colSpan, rowSpan, currentOffset + i, new HashMap<String, String>());
            newItems.add(item);
        }

        currentOffset += itemCount;
        appendItems(newItems);
    }
	
	public int ItemsSize(){
		return items.size();
	}
	
	public void clearItems(){
		// Resetting the offset restarts numbering at 0 and re-enables the pos == 0 case in
		// setColSpan and setRowSpan.
		currentOffset = 0;
		if(items != null) items.clear();
	}

	public HashMap<String, String> getFirstItem() {
		// Assumes the list is non-empty; the same holds for getLastItem.
		return items.get(0).getContent();
	}
	
	public HashMap<String, String> getLastItem() {
		return items.get(items.size() - 1).getContent();
	}
	
	/**
	 * When isTablet() is true, only item 0 of an adapter at offset 0 spans every column and the
	 * others span half. When it is false, every item spans every column.
	 */
	protected int setColSpan(int pos){
		int ColWidth = 1;
		if(((AsymmetricGridViewFoxSports)listView).isTablet()){
			// currentOffset is 0 only before any appendItems call or after clearItems.
			if(pos==0 && currentOffset == 0) ColWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount();
	        else ColWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 2;
		}
		else ColWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount();
		return ColWidth;
	}
	
	protected int setRowSpan(int pos){
		int RowWidth = 1;
		if(((AsymmetricGridViewFoxSports)listView).isTablet()){
			// On a tablet with 4 columns, item 0 gets row span 2 and the others 1; off tablet,
			// every item gets 2.
			if(pos==0 && currentOffset == 0) RowWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 2;
            else RowWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 4;
		}
		else RowWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 2;
		
		return RowWidth;
	}
	
	protected int getColSpanAds(){
		// Ad cells span the full grid width and half the column count in rows, matching the
		// non-tablet item shape.
		return ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount();
	}
	
	protected int getRowSpanAds(){
		return ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 2;
	}
}
