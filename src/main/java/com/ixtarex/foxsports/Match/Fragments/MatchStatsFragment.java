package com.ixtarex.foxsports.Match.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.TimerFoxSports.MinuteTimer;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Match.Adapters.MatchStatsAdapter;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Clase para Mostrar la información de estadisticas de los partidos
 */
public class MatchStatsFragment extends FoxSportsFrame implements MinuteTimer.MinuteTimerResponses{

    /**
     * Refilled on every response and cleared first, so live refreshes replace rows instead of
     * adding to them.
     */
    private LinkedList<HashMap<String, String>> mListItems= new LinkedList<HashMap<String, String>>();
    private ListView ListToUpdate;
    private MinuteTimer timerToRefresh;
    public MatchStatsAdapter adapter;
    private View rootView;
    /**
     * Set only by newInstanceLive and not saved in the arguments, so a fragment recreated by the
     * system starts as non-live and never refreshes.
     */
    private boolean isLive = false;
    private String GlobalCode;
    private String GlobalSlug;


    //Instancia de la clase
    public static final MatchStatsFragment newInstance()
    {
        MatchStatsFragment f = new MatchStatsFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        return f;
    }

    //Instancia para Obtener el Live de los partidos
    public static final MatchStatsFragment newInstanceLive()
    {
        MatchStatsFragment f = new MatchStatsFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        f.isLive = true;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.postpartido_stats_fragment, container, false);
        rootView = view;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        GlobalCode = prefs.getString("match_"+ResultsParseLabels.foxplay_id, "");
        GlobalSlug = prefs.getString(ResultsParseLabels.foxplay_home_match_competition_slug,"");
        ListToUpdate = (ListView)view.findViewById(R.id.ll_postpartido_statslist);
        SetGlobalDataToShowAndHideListViews(view, ListToUpdate, (RelativeLayout) view.findViewById(R.id.no_content),(TextView)view.findViewById(R.id.fallback_message) ,getResources().getString(R.string.no_content),(ProgressBar) view.findViewById(R.id.progressBar) );
        ShowLoader();
        //han sido pasados todos los parametros necesarios para obtener la informacion?
        if(!GlobalCode.equals("") && !GlobalSlug.equals(""))
        {
            String url;

            // Live and post-match data come from different endpoints; both take only the match id.
            if(isLive)
                url = ConfigFoxPlay.getStatisticsLive(getActivity());
            else
                url = ConfigFoxPlay.getStatisticsPost(getActivity());

            ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
            //el servicio requiere match_id

            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_match_id, GlobalCode));
            JsonObjectNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);
        }else
        {
            // No request is made, so hideLoader still runs to notify the host.
            hideLoader();
            noResults();
        }


        //DEFINIR FUNCIÓN DE LLAMADO POR CADA COMPONENTE DE LA VISTA
        setFonts(view);
        setRetainInstance(true);
        return view;
    }

    //mostrar la informaicon recibida en la lista
    public void setTempData(View view){
        noResults(mListItems.size());
        // A response arriving after detachment still updates the empty state but builds no
        // adapter.
        if (getActivity() != null) {
            // A new adapter is built for each response over the same list.
            adapter = new MatchStatsAdapter(getActivity(), mListItems);
            ListToUpdate.setAdapter(adapter);
        }
        hideLoader();
    }


    //asignacion de todas las fuentes de la vista
    public void setFonts(View view)
    {
        appFontHelper.setAsButton(view, R.id.filterFavsBtn);
        appFontHelper.setAsButton(view, R.id.filterAllBtn);
        appFontHelper.setAsButtonWithSize(view, R.id.filterDate, 12);
        appFontHelper.setAsButton(view, R.id.filterAll);
        appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents, 12);
    }

    //obtener los valores del objeto Json y llenar la lista
    public void prepareData(JSONObject result)
    {
        mListItems.clear();
        PrepareMatchs.setStatsMatch(result, mListItems, getActivity());
        setTempData(rootView);
    }


    //obtencion de datos he realizado satisfactoriamente
    @Override
    public void JSONObject_Normal_RequestComplete(JSONObject result)
    {
        prepareData(result);
    }

    //sin respuesta: se muestra lo que tiene la lista y se informa la carga
    @Override
    public void JSONObject_No_Request()
    {
        setTempData(rootView);
    }

    //esto corre despues del onCreate
    @Override
    public void onResume() {
        super.onResume();
        if(isLive) {
            // A new timer starts on every resume. Refreshes happen only while the fragment is
            // shown, because onPause and onStop cancel it.
            timerToRefresh = new MinuteTimer(this);
            timerToRefresh.start();

        }
    }

    //si se desea destruir por un pausa en el dispositivo
    @Override
    public void onPause() {
        super.onPause();
        // timerToRefresh is created only for live fragments, so the isLive guard must come before
        // cancel.
        if(isLive)
            timerToRefresh.cancel();
    }

    //detener la actualizacion al dejar de mostrarse
    @Override
    public void onStop() {
        super.onStop();
        if(isLive)
            timerToRefresh.cancel();
    }

    //cuando se complete el tiempo del objeto de control del tiempo este llamara nuevamente al servicio para obtenr nuevamente todo
    @Override
    public void onMinuteComplete() {
        // A tick after detachment stops the timer instead of sending a request.
        if(getActivity() != null)
        {

            if(!GlobalCode.equals("") && !GlobalSlug.equals(""))
            {
                // Refreshes always use the live endpoint and the same callback tag, so results go
                // through prepareData again.
                String url = ConfigFoxPlay.getStatisticsLive(getActivity());

                ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
                //el servicio requiere match_id

                paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_match_id, GlobalCode));
                JsonObjectNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);
            }
        }else
            timerToRefresh.cancel();
    }


    //cuando la obtencion de datos fue satisfactoria
    @Override
    public void hideLoader()
    {
        super.hideLoader();
        if(iCallback instanceof Tools.pageLoadComplete)
        {
            ((Tools.pageLoadComplete)iCallback).loadComplete();
        }else
        {
            System.out.println("carga error");
        }
    }



    //recargar el contenido
    public void reloadStats()
    {
        // Does nothing until the first response has built the adapter.
        if(adapter != null)
        {
            adapter.notifyDataSetChanged();
            ListToUpdate.invalidateViews();
        }


    }
}
