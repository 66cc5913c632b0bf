/*
 * Lists a competition's teams from maps keyed by TeamsParseLabels. The adapter uses a list-row
 * layout on phones and a grid-cell layout on tablets, with isTablet fixed when it is constructed.
 * Each bind sets the team name, loads the logo from its URL with a default badge, and applies
 * styling for the mode. A tap opens the team page for the row's map and the stored competition_id,
 * or reports a missing connection through the parent frame.
 */
package com.ixtarex.foxsports.Competition.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxcore.util.FontsHelper;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

import java.util.HashMap;
import java.util.LinkedList;

public class CompetitionTeamsAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private LinkedList<HashMap<String, String>> data;

    /**
     * The frame supplies the inflater's activity, the colour resources and the internet-error
     * callback.
     */
    private FoxSportsFrame FrameParent;
    /**
     * Passed unchanged to the team page with every click, so all rows open within this
     * competition.
     */
    private String competition_id;
    private boolean isTablet;

    public CompetitionTeamsAdapter(FoxSportsFrame frameParent,
            LinkedList<HashMap<String, String>> data, boolean isTablet,
            String competition_id) {
        this.data = data;
        this.isTablet = isTablet;
        this.competition_id = competition_id;
        inflater = LayoutInflater.from(frameParent.getActivity());
        FrameParent = frameParent;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view always comes from the same layout here, because isTablet never changes
        // for this adapter.
        if (convertView == null) {
            if (!isTablet)
                convertView = inflater.inflate(R.layout.competition_teamlist_item,
                        null);
            else {
                convertView = inflater.inflate(R.layout.tb_competition_teamgrid_item,
                        null);
            }
        }

        final HashMap<String, String> block = (HashMap<String, String>) getItem(position);

        // The phone row reuses the league-list layout: the country header is hidden, a right arrow
        // is shown, and the left button stays INVISIBLE as spacing.
        if(!isTablet){
            convertView.findViewById(R.id.country_group).setVisibility(View.GONE);
            ((ImageView) convertView.findViewById(R.id.imageButton3)).setImageResource(R.drawable.icn_right_arrow);
            ((ImageView) convertView.findViewById(R.id.imageButton3)).setScaleType(ImageView.ScaleType.CENTER);
            convertView.findViewById(R.id.imageButton).setVisibility(View.INVISIBLE);

            // The spacer's width is set in layout-parameter units, which are pixels, to give a
            // narrow left margin.
            ViewGroup.LayoutParams params = convertView.findViewById(R.id.imageButton).getLayoutParams();
            params.width = 15;
            convertView.findViewById(R.id.imageButton).setLayoutParams(params);

            convertView.findViewById(R.id.liga_group).setBackgroundColor(FrameParent.getResources().getColor(R.color.clear_color));
            convertView.findViewById(R.id.imageView2).setBackgroundColor(FrameParent.getResources().getColor(R.color.black_10));
        }
        
        // Tablet cells get a white background and no divider image.
        if(isTablet){
            convertView.findViewById(R.id.liga_group).setBackgroundColor(FrameParent.getResources().getColor(R.color.white));
            convertView.findViewById(R.id.imageView2).setVisibility(View.GONE);
        }

        ((TextView) convertView.findViewById(R.id.competition_team_name))
                .setText(block.get(TeamsParseLabels.team_team_name));
        // The font is applied after the text is set, on each bind.
        FontsHelper
                .setAsTextView(((TextView) convertView
                        .findViewById(R.id.competition_team_name)));

        // Shows default_badge until the logo URL loads, and leaves it shown if the download does
        // not replace it. The clear_color value is passed as the background argument.
        DownloadImageUrlImageViewHelper.setURLandResource(
                ((ImageView) convertView
                        .findViewById(R.id.competition_team_image)),
                R.drawable.default_badge,
                block.get(TeamsParseLabels.team_logo_url), FrameParent
                        .getResources().getColor(R.color.clear_color), false);

        ((ImageView) convertView.findViewById(R.id.competition_team_image))
                .setScaleType(ImageView.ScaleType.FIT_CENTER);

        
        // The listener is replaced on every bind, so it always captures the map for the current
        // position rather than a recycled one.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the static connectivity flag at tap time.
                if (NetworkListener.internetOn) {
                    FoxSportsBaseActivity.goToTeampage(
                            FrameParent.getActivity(), block, competition_id);
                }
                else {
                    FrameParent.ShowCallbackInternetError();
                }
            }
        });
        return convertView;
    }
}
