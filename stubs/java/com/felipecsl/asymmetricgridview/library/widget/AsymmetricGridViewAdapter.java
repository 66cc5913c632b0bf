// Stand-in for the asymmetric grid library's adapter (the served 2.x does not fit the calls here):
// it packs the items, in order, into rows of the grid's column count by their column and row
// spans. Each list row is a LinearLayout of IcsLinearLayout columns, each column a stack of items.
package com.felipecsl.asymmetricgridview.library.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AsymmetricGridViewAdapter<T extends AsymmetricItem> extends ArrayAdapter<T> {

    protected final AsymmetricGridView listView;
    protected final List<T> items;
    protected final Context context;
    private final List<List<Column>> rows = new ArrayList<List<Column>>();

    /** Items of one width stacked in a row; height counts grid rows. */
    private static class Column {
        final int width;
        int height;
        final List<Integer> indexes = new ArrayList<Integer>();

        Column(int width) {
            this.width = width;
        }
    }

    public AsymmetricGridViewAdapter(Context context, AsymmetricGridView listView, List<T> items) {
        super(context, 0, items);
        this.context = context;
        this.listView = listView;
        this.items = items;
        packRows();
    }

    /** The view of the item at this index of the items. */
    public abstract View getActualView(int position, View convertView, ViewGroup parent);

    /** Item height in pixels; square grid cells unless overridden. */
    protected int getRowHeight(AsymmetricItem item) {
        return listView.getColumnWidth() * item.getRowSpan();
    }

    /** Width in pixels of this many grid columns. */
    protected int getRowWidth(int columnSpan) {
        return listView.getColumnWidth() * columnSpan;
    }

    public void setItems(List<T> newItems) {
        if (newItems != items) {
            items.clear();
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        packRows();
        super.notifyDataSetChanged();
    }

    /** The number of list rows. */
    @Override
    public int getCount() {
        return rows.size();
    }

    /**
     * A row starts as tall as its first item. Each next item goes under an earlier item of its
     * width that leaves room, else into a new column if the row has the width and height for it,
     * else it starts the next row.
     */
    private void packRows() {
        rows.clear();
        int columns = Math.max(1, listView.requestedColumnCount);
        List<Column> row = null;
        int rowHeight = 0;
        int freeWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            int width = Math.min(columns, Math.max(1, items.get(i).getColumnSpan()));
            int height = Math.max(1, items.get(i).getRowSpan());
            Column target = null;
            if (row != null && height <= rowHeight) {
                for (Column column : row) {
                    if (column.width == width && column.height + height <= rowHeight) {
                        target = column;
                        break;
                    }
                }
                if (target == null && width <= freeWidth) {
                    target = new Column(width);
                    row.add(target);
                    freeWidth -= width;
                }
            }
            if (target == null) {
                row = new ArrayList<Column>();
                rows.add(row);
                rowHeight = height;
                target = new Column(width);
                row.add(target);
                freeWidth = columns - width;
            }
            target.indexes.add(i);
            target.height += height;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item views of a recycled row are handed back to getActualView in order.
        List<View> old = new ArrayList<View>();
        LinearLayout rowView;
        if (convertView instanceof LinearLayout) {
            rowView = (LinearLayout) convertView;
            for (int c = 0; c < rowView.getChildCount(); c++) {
                ViewGroup column = (ViewGroup) rowView.getChildAt(c);
                for (int i = 0; i < column.getChildCount(); i++)
                    old.add(column.getChildAt(i));
                column.removeAllViews();
            }
            rowView.removeAllViews();
        } else {
            rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
        }
        int next = 0;
        for (Column column : rows.get(position)) {
            IcsLinearLayout columnView = new IcsLinearLayout(context);
            columnView.setOrientation(LinearLayout.VERTICAL);
            rowView.addView(columnView, new LinearLayout.LayoutParams(getRowWidth(column.width),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            for (final int index : column.indexes) {
                View view = getActualView(index, next < old.size() ? old.get(next++) : null, columnView);
                columnView.addView(view, new LinearLayout.LayoutParams(getRowWidth(column.width),
                        getRowHeight(items.get(index))));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.onItemViewClick(v, index);
                    }
                });
            }
        }
        return rowView;
    }
}
