/*
 * Binds rows of match statistics. Each row map holds a home value, a visitor value and a stat
 * type. Each value is shown as text and as a bar set to that side's percentage of their sum. When
 * the static flag is set, one background thread per bar raises its progress one step at a time, so
 * the bar fills in about half a second. Tags on the bars let a newer bind of a recycled row stop
 * the older threads.
 */
package com.ixtarex.foxsports.Match.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;

import java.util.HashMap;
import java.util.LinkedList;

public class MatchStatsAdapter extends BaseAdapter {
    /**
     * Static, so the flag is shared by every adapter instance. It is read at each bind, so it
     * affects only rows bound after it changes.
     */
    public static boolean stats_animation=false;

    private Context context;
    private LinkedList<HashMap<String, String>> data;
    private LayoutInflater inflater = null;

    public MatchStatsAdapter(Context c, LinkedList<HashMap<String, String>> d) {
        data = d;
        inflater = LayoutInflater.from(c);
        context = c;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.postpartido_stats_listitem, null);
        }

        // Even rows use the cell color and odd rows the list color.
        if (position % 2 == 0) {
            convertView.findViewById(R.id.conten_list_data).setBackgroundColor(context.getResources().getColor(R.color.bck_summary_cell));
        } else {
            convertView.findViewById(R.id.conten_list_data).setBackgroundColor(context.getResources().getColor(R.color.bck_summary_list));
        }

       final HashMap<String, String> block = (HashMap<String, String>) getItem(position);

        // Both values are parsed as decimals. For example, home 6 and visitor 4 give a total of
        // 10.
        final double total= Double.parseDouble(block.get("home_stats-value"))+Double.parseDouble(block.get("visit_stats-value"));

        appFontHelper.setAsTitle((TextView) convertView.findViewById(R.id.textView));

        ((TextView) convertView.findViewById(R.id.textView3)).setText(block.get("home_stats-value"));
        // Each bind tags both bars anew, so a fill thread of an earlier bind of this recycled row
        // sees another tag and stops.
        final Object fill = new Object();
        convertView.findViewById(R.id.home_bar).setTag(fill);
        convertView.findViewById(R.id.visit_bar).setTag(fill);
        ((ProgressBar) convertView.findViewById(R.id.home_bar)).setProgress(0);

        // The check compares the text with "0", so only that exact text hides the bar.
        if(!block.get("home_stats-value").equals("0")) {

            // The share is truncated to a whole percent. With 6 of 10 the share is 60, and with 2
            // of 3 it is 66.
            final int maxLocal = (int) ((Double.parseDouble(block.get("home_stats-value"))/total)*100);
            final ProgressBar progressHome=((ProgressBar) convertView.findViewById(R.id.home_bar));
            progressHome.setMax(100);
            // Milliseconds per step, chosen so the fill takes about 500 ms. At 60 steps this is
            // 8.33 ms, cast to 8 for sleep.
            final double wait_local= (double)500/(double)maxLocal;
            progressHome.setVisibility(View.VISIBLE);

            // With the flag off, no thread starts and the bar keeps the progress of 0 set above.
            if(stats_animation) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Adds one step at a time and stops once progress reaches the share,
                            // or once the row is bound again.
                            while (progressHome.getTag() == fill && progressHome.getProgress() <= maxLocal) {
                                progressHome.setProgress(progressHome.getProgress() + 1);
                                // Stops when progress reaches the share, so the bar ends at
                                // maxLocal.
                                if (progressHome.getProgress() >= maxLocal) {
                                    break;
                                } else {
                                    Thread.sleep((long) wait_local);
                                }
                            }
                        } catch (Exception e) {
                            // An interrupt during sleep, or any other exception, ends the fill
                            // after the stack trace is printed.
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }else
        {
            convertView.findViewById(R.id.home_bar).setVisibility(View.GONE);
        }

        ((TextView) convertView.findViewById(R.id.textView2)).setText(block.get("visit_stats-value"));

        ((ProgressBar) convertView.findViewById(R.id.visit_bar)).setProgress(0);

        if(!block.get("visit_stats-value").equals("0")) {

            // Same rule as for the home bar. With 4 of 10 the share is 40 and each step waits 12
            // ms.
            final int maxVisit=(int) ((Double.parseDouble(block.get("visit_stats-value")) / total) * 100);
            final ProgressBar progressVisit=((ProgressBar) convertView.findViewById(R.id.visit_bar));
            progressVisit.setMax(100);
            final double wait_visit= (double)500/(double)maxVisit;
            progressVisit.setVisibility(View.VISIBLE);

            if(stats_animation) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (progressVisit.getTag() == fill && progressVisit.getProgress() <= maxVisit) {
                                progressVisit.setProgress(progressVisit.getProgress() + 1);
                                if (progressVisit.getProgress() >= maxVisit) {
                                    break;
                                } else {
                                    Thread.sleep((long) wait_visit);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        }else
        {
            convertView.findViewById(R.id.visit_bar).setVisibility(View.GONE);
        }

        ((TextView) convertView.findViewById(R.id.textView)).setText(block.get("home_stats-type"));

        return convertView;
    }


} //ends class
