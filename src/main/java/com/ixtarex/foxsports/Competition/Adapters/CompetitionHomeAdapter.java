/*
 * Builds list rows of leagues from maps keyed by CompetitionsParseLabels, showing a country header
 * only where the country changes from the previous row. The list must therefore be ordered so that
 * leagues of one country are adjacent. Each row is restyled in full on every getView call, with
 * separate colours and padding for tablet and phone. Tapping a league opens its competition page,
 * or asks the parent frame to show an internet error when the shared NetworkListener flag is off.
 */
package com.ixtarex.foxsports.Competition.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

import java.util.HashMap;
import java.util.LinkedList;

//Adapter para la lista de ligas, agrupadas por país
public class CompetitionHomeAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private LinkedList<HashMap<String, String>> data;
    private Context context;

    /**
     * Parent frame, used only to report the no-connection case from a row click.
     */
    private FoxSportsFrame FragmentParent;
    /**
     * Selects the tablet or phone styling applied in getView.
     */
    private boolean FragmentRunOnTablet;

    public CompetitionHomeAdapter(Context context,
            LinkedList<HashMap<String, String>> data, FoxSportsFrame fragmentParent,
            boolean FragmentRunOnTablet) {
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.context = context;
        FragmentParent = fragmentParent;
        this.FragmentRunOnTablet = FragmentRunOnTablet;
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
        // Rows are recycled, so every visibility, colour and padding below is set on each call to
        // overwrite whatever an earlier row left behind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.competition_teamlist_item,
                    null);
        }

        final HashMap<String, String> block = (HashMap<String, String>) getItem(position);

        appFontHelper.setAsTextView(
                ((TextView) convertView.findViewById(R.id.competition_team_name)),
                16, convertView.getResources().getColor(R.color.sky_blue));

        // The country header is only shown on the first league of each country
        int isVisible = View.VISIBLE;
        // Row 0 has no predecessor and always shows its header. Example: countries [Spain, Spain,
        // England] show the header on rows 0 and 2 and hide it on row 1.
        if (position - 1 >= 0) {
            HashMap<String, String> previous = (HashMap<String, String>) getItem(position - 1);
            if (previous != null) {
                if (previous.get(CompetitionsParseLabels.country_name).equals(
                        block.get(CompetitionsParseLabels.country_name))) {
                    isVisible = View.GONE;
                }
            }
        }

        convertView.findViewById(R.id.country_group)
                .setVisibility(isVisible);
        // This is the tablet colour; on a phone, the block further down overwrites it with
        // black_10.
        convertView.findViewById(R.id.country_group)
                .setBackgroundColor(convertView.getResources().getColor(
                        FragmentRunOnTablet ? R.color.white_25
                                : R.color.clear_color));

        // This row layout is shared with the team list; here the left button and the team image
        // are hidden and only the right arrow is kept.
        convertView.findViewById(R.id.imageButton).setVisibility(View.GONE);
        ((ImageView) convertView.findViewById(R.id.imageButton3))
                .setImageResource(R.drawable.icn_right_arrow);
        ((ImageView) convertView.findViewById(R.id.imageButton3))
                .setScaleType(ImageView.ScaleType.CENTER);

        if (FragmentRunOnTablet) {
            ((ImageView) convertView.findViewById(R.id.imageButton3))
                    .setImageResource(R.drawable.icn_right_arrow_white);
        }

        // Base indent for tablets. Phones replace it with 40 below.
        convertView.findViewById(R.id.competition_team_name)
                .setPadding(20, 0, 0, 0);
        convertView.findViewById(R.id.competition_team_image).setVisibility(
                View.GONE);

        ((TextView) convertView.findViewById(R.id.country)).setText(block.get(
                CompetitionsParseLabels.country_name).toUpperCase());
        ((TextView) convertView.findViewById(R.id.competition_team_name))
                .setText(block.get(CompetitionsParseLabels.competitions_name));

        ((TextView) convertView.findViewById(R.id.country)).setTextColor(
                convertView.getResources().getColor(
                        FragmentRunOnTablet ? R.color.white
                                : R.color.lightGray));
        ((TextView) convertView.findViewById(R.id.competition_team_name))
                .setTextColor(convertView.getResources().getColor(
                        FragmentRunOnTablet ? R.color.white
                                : R.color.text_color));

        // Phone styling runs after the shared setup on purpose, so its background and padding win
        // over the values set earlier.
        if (!FragmentRunOnTablet) {
            convertView.findViewById(R.id.imageView2)
                    .setBackgroundColor(convertView.getResources().getColor(
                            R.color.black_10));
            convertView.findViewById(R.id.liga_group)
                    .setBackgroundColor(convertView.getResources().getColor(
                            R.color.white));
            convertView.findViewById(R.id.country_group)
                    .setBackgroundColor(convertView.getResources().getColor(
                            R.color.black_10));

            convertView.findViewById(R.id.competition_team_name)
                    .setPadding(40, 0, 0, 0);
        }

        // The click target is the league area, not the whole row, so the country header does not
        // react to taps.
        convertView.findViewById(R.id.liga_group)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the current value of the static connectivity flag at tap time, not
                        // at bind time.
                        if (NetworkListener.internetOn) {
                            // Passes the row's whole map, captured as final, to the competition
                            // page launcher.
                            FoxSportsBaseActivity.showCompetitionPage(context,
                                    block);
                        }
                        else {
                            FragmentParent.ShowCallbackInternetError();
                        }
                    }
                });

        return convertView;
    }
}
