/*
 * Fills a social list with twelve numbered placeholder labels, either the favorites set or the all
 * set. fillList builds a new CompetitionSocialAdapter and a new scroll listener on each call, so
 * every switch replaces the list's contents instead of adding to them. onCreateView shows the
 * favorites set first.
 */
package com.ixtarex.foxsports.Team.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtarex.foxcore.util.ImmersiveScrollListener;
import com.ixtarex.foxsports.Competition.Adapters.CompetitionSocialAdapter;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

import java.util.ArrayList;

public class TeamSocialFragment extends FoxSportsFrame {
    public static final TeamSocialFragment newInstance() {
        TeamSocialFragment f = new TeamSocialFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.competition_social_fragment, container, false);
        setListeners(view);
        setFonts(view);
        showFavorites(view);
        this.setRetainInstance(true);
        return view;
    }

    public void setListeners(View view) {

    }

    public void setFonts(View view) {
    }

    /**
     * getView() is null before onCreateView returns; in that case the overload below does nothing.
     */
    public void showFavorites() {
        showFavorites(getView());
    }

    public void showFavorites(View view) {

        if (view != null) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < 12; i++) {
                list.add("Noticia Favorito: " + i);
            }
            fillList(view, list, false);
        }
    }

    @Override
    public void showAll(View view) {
        super.showAll(view);
        ArrayList<String> list = new ArrayList<String>();

        for (int i = 0; i < 12; i++) {
            list.add("Noticia Todos: " + i);
        }

        fillList(view, list, true);
    }

    /**
     * The list's adapter and scroll listener are replaced on every call, so nothing from an
     * earlier fill is kept.
     */
    public void fillList(View view, ArrayList<String> list, Boolean showHeader) {
        ListView ListToUpdate = (ListView) view.findViewById(R.id.ll_competition_social_tweets);
        CompetitionSocialAdapter adapter = new CompetitionSocialAdapter(this.getActivity(), list);
        ListToUpdate.setAdapter(adapter);
        ListToUpdate.setDivider(null);

        ImmersiveScrollListener ImmersiveScroll = new ImmersiveScrollListener();
        ImmersiveScroll.hideBottomImmersiveView();
        ImmersiveScroll.bottomView = view.findViewById(R.id.downView);
        ListToUpdate.setOnScrollListener(ImmersiveScroll);
    }
}
