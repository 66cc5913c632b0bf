/*
 * An AutoCompleteTextView subclass that adds only the inflation constructor, so the field can be
 * named in layout XML.
 */
package com.ixtarex.foxcore.util.AutoComplete;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The search field that AutoCompleteFoxSports fills with suggestions.
 */
public class AutoCompleteTextViewFoxSports extends AutoCompleteTextView {

    public AutoCompleteTextViewFoxSports(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
