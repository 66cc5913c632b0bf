/*
 * Reproduces a race in the adapter's filter by calling its protected performFiltering and
 * publishResults through reflection, in an order two threads could interleave. The adapter holds
 * two tags, Barcelona and Madrid. The "ba" pass is published after the "ma" pass has already run,
 * and the adapter must show what was published, the one Barcelona item, rather than anything left
 * by the later pass.
 */
package com.ixtarex.foxcore.util.AutoComplete;

import static org.junit.Assert.assertEquals;

import android.widget.Filter;

import com.ixtarex.foxcore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AutoCompleteAdapterFoxSportsTest {

    @Test
    public void aPassThatRunsWhileTheLastIsPublishedLeavesThoseSuggestions() throws Exception {
        ArrayList<HashMap<String, String>> tags = new ArrayList<>();
        for (String name : new String[] {"Barcelona", "Madrid"}) {
            HashMap<String, String> tag = new HashMap<>();
            tag.put(AutoCompleteFoxSports.KEY_TAG, name);
            tag.put(AutoCompleteFoxSports.KEY_TXT, name);
            tags.add(tag);
        }
        AutoCompleteAdapterFoxSports adapter = new AutoCompleteAdapterFoxSports(RuntimeEnvironment.getApplication(), R.layout.autocomplete_adapter, tags);
        Filter filter = adapter.getFilter();
        // getDeclaredMethod on the runtime class finds only the methods that class itself
        // declares, and setAccessible below opens the protected ones.
        Method perform = filter.getClass().getDeclaredMethod("performFiltering", CharSequence.class);
        // FilterResults is a nested class, so it is loaded by its binary name.
        Method publish = filter.getClass().getDeclaredMethod("publishResults", CharSequence.class, Class.forName("android.widget.Filter$FilterResults"));
        perform.setAccessible(true);
        publish.setAccessible(true);

        // The filter's thread has matched "ba" and matches "ma" while the main thread publishes "ba".
        Object ba = perform.invoke(filter, "ba");
        perform.invoke(filter, "ma");
        publish.invoke(filter, "ba", ba);
        assertEquals(1, adapter.getCount());
        assertEquals("Barcelona", adapter.getItem(0).get(AutoCompleteFoxSports.KEY_TAG));
    }
}
