/*
 * Supplies the two pages of the home pager: position 0 builds a news fragment and every other
 * position a results fragment. The page titles and the page count both come from the TITLES array
 * of string resource ids, so adding a page means growing that array and extending the branch in
 * getItem together.
 */
package com.ixtarex.foxsports.Home.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixtarex.foxsports.Home.Fragments.HomeNewsFragment;
import com.ixtarex.foxsports.Home.Fragments.HomeResultsFragment;
import com.ixtarex.foxsports.R;

public class HomeFragmentAdapter extends FragmentStatePagerAdapter {

    private final int[] TITLES = new int[]{ R.string.menu_notes, R.string.menu_results};
    private Context context;

    public HomeFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Positions past the array get an empty title instead of an index error.
        if(position < TITLES.length){
            return this.context.getResources().getString(TITLES[position]);
        }else{
            return "";
        }

    }

    @Override
    public Fragment getItem(int position) {

        Fragment f;

        if (position == 0) {
            // First page: news
            f = HomeNewsFragment.newInstance();
        } else {
            // Any other page: results
            f = HomeResultsFragment.newInstance();
        }

        return f;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

}
