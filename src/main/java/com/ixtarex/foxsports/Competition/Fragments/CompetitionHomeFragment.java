/*
 * Shows the competitions offered for the configured country as a list, taken either from a server
 * reply or from rows stored on the device. onCreateView checks ConfigFoxPlay.getSaveLeagues to
 * pick the source. When it is true, showAll posts a request and the reply is parsed in
 * JsonArray_Normal_RequestComplete; otherwise stored DBCompetitions rows are turned into the same
 * map shape. Both paths refill mListItems in place and call fillList, which builds the adapter
 * over that list once and afterwards only notifies it. The server path can also rewrite the stored
 * rows for the country and then clear the save flag that onCreateView reads.
 */
package com.ixtarex.foxsports.Competition.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Competition.Adapters.CompetitionHomeAdapter;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.Models.DBCompetitions;
import com.newrelic.agent.android.NewRelic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionHomeFragment extends FoxSportsFrame {


    /**
     * Built on the first fillList call and kept afterwards; with the retained instance it outlives
     * the views it is attached to.
     */
    private CompetitionHomeAdapter adapter;
    private ListView ListToUpdate;
    /**
     * Rows shown by the adapter, each a map keyed by CompetitionsParseLabels. It is cleared and
     * refilled but never reassigned, because the adapter was created over this same object and
     * only a notify is sent later.
     */
    private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();
    /**
     * Root of the latest inflated layout, kept so the network callback can fill and unhide the
     * list after onCreateView has returned.
     */
    private View view;

    public static final CompetitionHomeFragment newInstance() {
        CompetitionHomeFragment f = new CompetitionHomeFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.competition_home_fragment, container, false);
        view.findViewById(R.id.downView).setVisibility(View.GONE);
        // Gives the base class the list, the no-content panel, its message view, the text and the
        // progress bar it uses to show and hide content.
        SetGlobalDataToShowAndHideListViews(view, view.findViewById(R.id.ll_competition_teamlist), (RelativeLayout) view.findViewById(R.id.no_content), (TextView) view.findViewById(R.id.fallback_message), getResources().getString(R.string.no_results), (ProgressBar) view.findViewById(R.id.progressBar));
        // A retained instance hands its kept adapter to the new view's list.
        if (adapter != null) {
            ListToUpdate = (ListView) view.findViewById(R.id.ll_competition_teamlist);
            ListToUpdate.setAdapter(adapter);
        }

        if (ConfigFoxPlay.getSaveLeagues(getActivity())) {
            showAll(view);
        } else {
            ArrayList<DBCompetitions> leagues_db = DBCompetitions.getDBCompetitions(getActivity(), ConfigFoxPlay.getCountryCode(getActivity()));
            // The stored rows replace what a retained instance still lists.
            mListItems.clear();
            for (int k = 0; k < leagues_db.size(); k++) {
                HashMap<String, String> res = new HashMap<String, String>();
                // Names are translated for display, while competitions_original_name keeps the
                // stored name untranslated.
                res.put(CompetitionsParseLabels.country_name, PrepareMatchs.Translate(getActivity(), leagues_db.get(k).get_country()));
                res.put(CompetitionsParseLabels.competitions_name, PrepareMatchs.Translate(getActivity(), leagues_db.get(k).get_competition()));
                res.put(CompetitionsParseLabels.competitions_original_name, leagues_db.get(k).get_competition());
                res.put(CompetitionsParseLabels.competitions_id, leagues_db.get(k).get_competition_id());
                res.put(CompetitionsParseLabels.competitions_slug, leagues_db.get(k).get_slug());
                res.put(CompetitionsParseLabels.competitions_parameters, leagues_db.get(k).get_parameters());
                res.put(CompetitionsParseLabels.competitions_logo_url, leagues_db.get(k).get_competitions_logo_url());
                System.out.println("res " + res);
                mListItems.add(res);
            }
            System.out.println("competencias en base de datos");
            // The showHeader argument is not read by fillList.
            fillList(view,mListItems,false);
        }

        setFonts(view);

        // Keeps fields such as adapter and mListItems across recreation, which is why onCreateView
        // reattaches an existing adapter.
        setRetainInstance(true);

        return view;
    }

    public void setFonts(View view) {
        appFontHelper.setAsButton(view, R.id.filterFavsBtn);
        appFontHelper.setAsButton(view, R.id.filterAllBtn);
        appFontHelper.setAsButtonWithSize(view, R.id.filterDate,12);
        appFontHelper.setAsButton(view, R.id.filterAll);
        appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents,12);
        appFontHelper.setAsTextViewWithSize(view, R.id.ll_competition_teamlist,12);


    }

    //Funcion que indica que todas las competencias y paises deben ser mostrados
    @Override
    public void showAll(View view) {
        // The base class runs first, then the request is sent; nothing is listed until the reply
        // arrives.
        super.showAll(view);

        //Seteamos los parametros que vamos a enviar al webservice
        final ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
        paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_countr_code, ConfigFoxPlay.getCountryCode(getActivity())));
        paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_app, ConfigFoxPlay.getAppName(getActivity())));


        // Posts the country code and app name; the Callback_Normal_Request tag matches the
        // JsonArray_Normal_RequestComplete handler below.
        JsonArrayNetworkService.SetJsonNetworkService(this, ConfigFoxPlay.getUrlCategory(getActivity()), ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);
    }




    /**
     * A null view is skipped. Only the first call uses the list argument; later calls just notify
     * the adapter, so a list other than mListItems would not be shown. Callers here always pass
     * mListItems.
     */
    public void fillList(View view, LinkedList<HashMap<String, String>> list, Boolean showHeader) {
        if (view!=null) {
            noResults(list.size(), view);

            //si el adapter de la lista es nulo lo creamos y asignamos
            if (adapter == null) {
                ListToUpdate = ((ListView) view.findViewById(R.id.ll_competition_teamlist));
                //creamos el adaptador
                adapter = new CompetitionHomeAdapter(getActivity(), list, this, ApplicationRunOnTablet());
                // set Adapter
                ListToUpdate.setAdapter(adapter);
                // Removes the separator lines between rows.
                ListToUpdate.setDivider(null);
            } else {
                adapter.notifyDataSetChanged();
            }
            hideLoader(view);
        }
    }


    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {
        try {

            String country_name;
            // The reply replaces what a retained instance still lists.
            mListItems.clear();

            for (int i = 0; i < result.length(); i++) {
                // Holds the countries of this sport only, sorted before their competitions are
                // appended.
                List<JSONObject> CountryjsonValues = new ArrayList<JSONObject>();

                // A JSONException skips the rest of this sport only. Countries of this sport
                // already appended stay, and the country being read when the error was thrown adds
                // nothing, because its temp list is added only after all its competitions are
                // parsed.
                try {
                    // Se leen para validar que el deporte trae estos campos
                    result.getJSONObject(i).getString(CompetitionsParseLabels.sport_type);
                    result.getJSONObject(i).getString(CompetitionsParseLabels.sport_parameters);

                    JSONArray countries = result.getJSONObject(i).getJSONArray(CompetitionsParseLabels.countries);


                    // gurdar  arraylist en arregelo de tipo jsonobject

                    for (int ii = 0; ii < countries.length(); ii++) {

                        CountryjsonValues.add(countries.getJSONObject(ii));

                    }



                    //Ordenar Paises

                    Collections.sort(CountryjsonValues, new Comparator<JSONObject>() {

                        @Override
                        public int compare(JSONObject lhs, JSONObject rhs) {
                            // Compares the translated names ignoring case so the order matches the
                            // displayed text; a country without a name compares as equal.
                            int v = 0;
                            try {
                                v = PrepareMatchs.Translate(getActivity(),lhs.getString(CompetitionsParseLabels.country_name)).compareToIgnoreCase(PrepareMatchs.Translate(getActivity(),rhs.getString(CompetitionsParseLabels.country_name)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return v;
                        }
                    });

                    for (int j = 0; j < CountryjsonValues.size(); j++) {

                        // Collects one country's competitions so they can be sorted before being
                        // appended as one contiguous block.
                        LinkedList<HashMap<String, String>> temp = new LinkedList<HashMap<String, String>>();
                        country_name = CountryjsonValues.get(j).getString(CompetitionsParseLabels.country_name);

                        JSONArray competitions = CountryjsonValues.get(j).getJSONArray(CompetitionsParseLabels.competitions);

                        for (int k = 0; k < competitions.length(); k++) {
                            HashMap<String, String> res = new HashMap<String, String>();
                            res.put(CompetitionsParseLabels.country_name, PrepareMatchs.Translate(getActivity(), country_name));
                            res.put(CompetitionsParseLabels.competitions_name, PrepareMatchs.Translate(getActivity(), competitions.getJSONObject(k).getString(CompetitionsParseLabels.competitions_name)));
                            res.put(CompetitionsParseLabels.competitions_original_name, competitions.getJSONObject(k).getString(CompetitionsParseLabels.competitions_name));
                            res.put(CompetitionsParseLabels.competitions_id, competitions.getJSONObject(k).getString(CompetitionsParseLabels.competitions_id));
                            res.put(CompetitionsParseLabels.competitions_slug, competitions.getJSONObject(k).getString(CompetitionsParseLabels.competitions_slug));
                            res.put(CompetitionsParseLabels.competitions_parameters, competitions.getJSONObject(k).getString(CompetitionsParseLabels.competitions_parameters));
                            res.put(CompetitionsParseLabels.competitions_logo_url, competitions.getJSONObject(k).getString(CompetitionsParseLabels.competitions_logo_url));
                            System.out.println("res " + res);
                            temp.add(res);

                        }

                        //Ordenanr competencias
                        Collections.sort(temp, new Comparator<HashMap<String, String>>() {

                            @Override
                            public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
                                // competitions_name already holds the translated name, so this
                                // sorts by the displayed text.
                                return lhs.get(CompetitionsParseLabels.competitions_name).compareToIgnoreCase(rhs.get(CompetitionsParseLabels.competitions_name));

                            }
                        });

                        mListItems.addAll(temp);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            // The stored rows are rewritten only when the delete flag is set and the network is
            // on. The delete flag is cleared only if the delete reports true, but the inserts run
            // either way.
            if (ConfigFoxPlay.getDeleteLeagues(getActivity())) {
                if (NetworkListener.internetOn) {
                    if (DBCompetitions.deleteDBCompetitionsByCountryCode(getActivity(), ConfigFoxPlay.getCountryCode(getActivity())))
                            ConfigFoxPlay.setDeleteLeagues(getActivity(), false);
                    for (int i = 0; i < mListItems.size(); i++) {
                        // The row stores the untranslated competition name together with the
                        // country name as held in the map, which is the translated one.
                        DBCompetitions.insertDBCompetitions(getActivity(), mListItems.get(i).get(CompetitionsParseLabels.competitions_id), mListItems.get(i).get(CompetitionsParseLabels.competitions_original_name), mListItems.get(i).get(CompetitionsParseLabels.competitions_slug), mListItems.get(i).get(CompetitionsParseLabels.competitions_parameters), mListItems.get(i).get(CompetitionsParseLabels.country_name), mListItems.get(i).get(CompetitionsParseLabels.competitions_logo_url), ConfigFoxPlay.getCountryCode(getActivity()));
                    }
                    // Cleared after the inserts, so onCreateView then takes the stored path.
                    ConfigFoxPlay.setSaveLeagues(getActivity(), false);
                }
            }
            System.out.println("competencias desde servidor");
            fillList(view,mListItems,false);
        } catch (Exception e) {
            e.printStackTrace();

            NewRelic.recordMetric("Android, CBL, CompetitionHomeFragment, "+ "JsonArray_Normal_RequestComplete", "ERROR" );
        }

    }


    /**
     * Called when no request is made; the view-less base overloads hide the loader and show the
     * empty message if nothing is listed.
     */
    @Override
    public void JsonArray_No_Request() {
        hideLoader();
        noResults(mListItems.size());
    }


    /**
     * A null view is ignored; the list is hidden only once it has been looked up.
     */
    public void showLoader(View view) {
        if (view!=null) {
            view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            if (ListToUpdate != null)
                ListToUpdate.setVisibility(View.GONE);
        }
    }

    public void hideLoader(View view) {
        if (view!=null) {
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
            if (ListToUpdate != null)
                ListToUpdate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A size of zero shows the no-content panel with the no-results text; any other size hides it.
     * A null view does nothing.
     */
    public void noResults(int size,View v) {
        if (v!=null) {
            if (size == 0) {
                if (v!=null) {
                    v.findViewById(R.id.no_content).setVisibility(View.VISIBLE);

                    ((TextView) v.findViewById(R.id.fallback_message)).setText(getResources().getString(R.string.no_results));

                    ((TextView) v.findViewById(R.id.fallback_message)).setTextColor(getResources().getColor(R.color.text_color));
                }
            } else {
                v.findViewById(R.id.no_content).setVisibility(View.GONE);
            }
        }
    }


}
