/*
 * Shows each string in the list as one row of the platform's simple_list_item_1 layout, whose
 * single text view ArrayAdapter fills.
 */
package com.ixtarex.foxsports.Competition.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Social rows: one line of text each.
 */
public class CompetitionSocialAdapter extends ArrayAdapter<String> {

    public CompetitionSocialAdapter(Context context, ArrayList<String> data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }
}
