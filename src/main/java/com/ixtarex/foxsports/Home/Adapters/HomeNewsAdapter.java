/*
 * Binds a list of news records, each a string map keyed by ServiceTags constants, into rows built
 * from home_news_listitem. getView fills the text fields and shows a video icon for video items.
 * It then passes the row's 1-based position and the configured banner item count to AdsManager,
 * loads the image from its URL, and opens the news page on click only for news-type items.
 */
package com.ixtarex.foxsports.Home.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.DFP.AdsManager;
import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.UIAds;

import java.util.HashMap;
import java.util.LinkedList;

public class HomeNewsAdapter  extends BaseAdapter{

    /** The inflater used. */
    protected LayoutInflater inflater = null;

    protected LinkedList<HashMap<String, String>> data;
    protected Context context;

    public HomeNewsAdapter(Context mcontext, LinkedList<HashMap<String, String>> data) {
        super();
        this.data = data;
        this.inflater = LayoutInflater.from(mcontext);
        this.context = mcontext;
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        return this.data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no view is recycled, so every field, the icon visibility and
        // the click listener below are set again on each call to keep a reused row from showing
        // the previous item's state.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.home_news_listitem, null);
        }

        // The title, date, category, type and image keys must be present, since calling toString
        // on a missing entry's null value throws NullPointerException.
        final HashMap<String, String> block = (HashMap) getItem(position);

        ((TextView) convertView.findViewById(R.id.competitionTxt)).setText("COMPETENCIAS");
        ((TextView) convertView.findViewById(R.id.titleTxt)).setText(block.get(ServiceTags.news_title_tag).toString());
        ((TextView) convertView.findViewById(R.id.subtitleTxt)).setText(block.get(ServiceTags.news_date_tag).toString());
        ((TextView) convertView.findViewById(R.id.competitionTxt)).setText(block.get(ServiceTags.news_category_tag).toString());

        // Both branches set visibility so that a recycled row that showed a video icon hides it
        // again.
        if(block.get(ServiceTags.news_type_tag).toString().equals(ServiceTags.tag_video)){
            convertView.findViewById(R.id.videoIcon).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(R.id.videoIcon).setVisibility(View.GONE);
        }

        // position + 1 makes the first row 1 rather than 0. The total row count and the configured
        // home banner item count are passed along with it, so the banner decision for this row's
        // adLayout can depend on all three.
        AdsManager.addBannerToAdapter(this.context, (RelativeLayout) convertView.findViewById(R.id.adLayout),
                UIAds.GetBanner(UIAds.def_news_tag), position + 1, getCount(), ConfigFoxPlay.getHomeBannerItems(this.context));

        DownloadImageUrlImageViewHelper.setURL(((ImageView) convertView.findViewById(R.id.newsImage)), block.get(ServiceTags.news_image_tag).toString(), false);


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only types equal to the news tag or to the literal "news" open the news page;
                // any other type does nothing on click.
                if((block.get(ServiceTags.news_type_tag).toString().equals(ServiceTags.tag_news)) ||
                        (block.get(ServiceTags.news_type_tag).toString().equals("news"))){
                    FoxSportsBaseActivity.showNewsPage(context, block, UIAds.def_news_tag);
                }
            }
        });

        appFontHelper.setAsTextView(convertView, R.id.titleTxt);
        appFontHelper.setAsTextView(convertView, R.id.subtitleTxt);
        appFontHelper.setAsTextView(convertView, R.id.competitionTxt);

        return convertView;
    }
}
