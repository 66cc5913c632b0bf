/*
 * Connects an autocomplete field to the filtering adapter and reports a picked entry back to the
 * caller. The constructor stores the list, field and handler, then init builds the adapter from
 * the handler's application context and installs a click listener that passes the chosen map to
 * the handler.
 */
package com.ixtarex.foxcore.util.AutoComplete;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ixtarex.foxcore.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoCompleteFoxSports {
    public static String KEY_TAG = "TAG";
    public static String KEY_IMG = "IMG";
    public static String KEY_TXT = "TXT";
    private ArrayList<HashMap<String, String>> aList;
    private AutoCompleteTextViewFoxSports autoComplete;
    private AutocompleteHandler handler;


    public static interface AutocompleteHandler {
        public void onFindResults(HashMap<String, String> results);
    }

    public AutoCompleteFoxSports(ArrayList<HashMap<String, String>> aList, AutoCompleteTextViewFoxSports autoComplete, AutocompleteHandler handler){
        this.aList = aList;
        this.autoComplete = autoComplete;
        this.handler = handler;
        init();
    }

    private void init() {
        // The handler must be an Activity, since its context is taken through this cast; any other
        // implementation throws ClassCastException here.
        AutoCompleteAdapterFoxSports adapter = new AutoCompleteAdapterFoxSports(((Activity) handler ).getApplicationContext(), R.layout.autocomplete_adapter, aList);

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read from the adapter, so position indexes the filtered matches currently shown,
                // not the original list.
                HashMap<String, String> hm = (HashMap<String, String>) parent.getAdapter().getItem(position);
                handler.onFindResults(hm);
            }
        };

        autoComplete.setOnItemClickListener(itemClickListener);
        autoComplete.setAdapter(adapter);
    }
}
