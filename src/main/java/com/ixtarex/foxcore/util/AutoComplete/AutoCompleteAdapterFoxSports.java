/*
 * Backs an autocomplete text field with a list of string maps. Each row shows an entry's TAG
 * value, while typed text is matched against its TXT value. The constructor keeps the caller's
 * list as the adapter's live contents and a shallow copy as the full search set, so later searches
 * still see every entry after the live list has been cleared. The shared filter builds a fresh
 * match list in performFiltering, and publishResults then swaps it into the adapter.
 */
package com.ixtarex.foxcore.util.AutoComplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixtarex.foxcore.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoCompleteAdapterFoxSports extends ArrayAdapter<HashMap<String, String>> {
    private ArrayList<HashMap<String, String>> items;
    private ArrayList<HashMap<String, String>> itemsAll;
    private ArrayList<HashMap<String, String>> suggestions;
    private int viewResourceId;

    public AutoCompleteAdapterFoxSports(Context context, int viewResourceId, ArrayList<HashMap<String, String>> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // Copies the list itself, not the maps inside it. clear() in publishResults empties the
        // list passed to super, so without this copy each later search would only see the previous
        // matches.
        this.itemsAll = (ArrayList<HashMap<String, String>>) items.clone();
        this.suggestions = new ArrayList<HashMap<String, String>>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
        {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent. The layout must contain a TextView with id txt, or
            // setText below fails.
            v = vi.inflate(viewResourceId, null);
        }
        HashMap<String, String> data = getItem(position);
        if (data != null)
        {
            TextView label = (TextView) v.findViewById(R.id.txt);
            // Rows show TAG, while matching and the text put into the field use TXT.
            label.setText(data.get(AutoCompleteFoxSports.KEY_TAG));
        }
        return v;

    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * getFilter hands out this single instance, so every search reuses it.
     */
    Filter nameFilter = new Filter() {
        // Picking a suggestion fills the field with that entry's TXT value.
        public String convertResultToString(Object resultValue) {
            return ((HashMap<String, String>)(resultValue)).get(AutoCompleteFoxSports.KEY_TXT);
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if(constraint != null) {
                // Each pass fills a new list, as the last pass's list may still be in publishResults.
                suggestions = new ArrayList<HashMap<String, String>>();

                for (int i = 0; i < itemsAll.size(); i++) {
                    String s = itemsAll.get(i).get(AutoCompleteFoxSports.KEY_TXT);
                    // Case-insensitive prefix match: typing "ar" matches a TXT of "Arena" but not
                    // "Bar".
                    if (s.toLowerCase().startsWith(constraint.toString().toLowerCase()))
                    {
                        //remove duplicates
                        boolean canAddItem = true;
                        // An entry whose TAG already appears among the matches is skipped, so the
                        // first one in list order wins. This inner scan runs over all current
                        // matches for every hit.
                        for (int j = 0; j < suggestions.size(); j++) {
                            if (suggestions.get(j).get(AutoCompleteFoxSports.KEY_TAG).equals(itemsAll.get(i).get(AutoCompleteFoxSports.KEY_TAG)))
                                canAddItem = false;
                        }
                        if (canAddItem)
                            suggestions.add(itemsAll.get(i));
                    }
                }

                // Now assign the values and count to the FilterResults object
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;

            } else {
                // A null constraint yields zero results, which publishResults ignores, so the
                // shown list stays as it was.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<HashMap<String, String>> filteredList = (ArrayList<HashMap<String, String>>) results.values;
            // With no matches the adapter keeps its previous contents rather than showing an empty
            // list.
            if (results != null && results.count > 0) {
                clear();
                for (HashMap<String, String> c : filteredList) {
                    add(c);
                }
                notifyDataSetChanged();
            }
        }

    };
}
