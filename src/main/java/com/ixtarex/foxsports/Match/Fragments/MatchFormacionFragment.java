/*
 * Shows the two teams' line-ups for one match as player icons placed on a field view. onCreateView
 * reads the match id, competition slug and team names from default shared preferences. When the id
 * and slug are both present, it posts the match id to the live or post-match formation URL. The
 * reply reaches prepareData, where PrepareMatchs fills two player lists and two info maps, and
 * setTempData then wires the team buttons and draws the home side first. loadLocal and loadVisit
 * switch between teams by placing the eleven icons from the formation string, and tapping an icon
 * highlights it and shows that player's name.
 */
package com.ixtarex.foxsports.Match.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Helpers.appFontHelper;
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
 * Clase para Mostrar la información de formaciones de los partidos
 */
public class MatchFormacionFragment extends FoxSportsFrame{

    private String callback;
    /**
     * Holds the inflated layout so the team buttons, layouts and player icons can be looked up
     * after onCreateView has returned.
     */
    private View rootView;
    /**
     * Home players as PrepareMatchs adds them; putFormationsLocal draws entry 0 as the goalkeeper
     * and maps the rest line by line.
     */
    private LinkedList<HashMap<String, String>> local_formation= new LinkedList<HashMap<String, String>>();
    private LinkedList<HashMap<String, String>> visit_formation= new LinkedList<HashMap<String, String>>();
    /**
     * Home team details; its formation key holds a dash-separated string such as 4-4-2 that drives
     * both the icon layout and the label. An empty map makes loadLocal hide the field.
     */
    private HashMap<String, String> local_info= new HashMap<String, String>();
    private HashMap<String, String> visit_info = new HashMap<String, String>();
    /**
     * Set only by newInstanceLive and used to pick the live rather than the post-match formation
     * URL; it is a plain field, not stored in the argument bundle.
     */
    private boolean isLive = false;
    /**
     * Labels for the two team buttons, read from preferences in onCreateView and applied in
     * setTempData.
     */
    private String HomeName = "";
    private String VisitName = "";

    /**
     * Builds the fragment with an empty argument bundle and isLive left false, so the post-match
     * formation URL is requested.
     */
    public static final MatchFormacionFragment newInstance()
    {
        MatchFormacionFragment f = new MatchFormacionFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        return f;
    }

    /**
     * Same as newInstance but sets isLive, so onCreateView requests the live formation URL.
     */
    public static final MatchFormacionFragment newInstanceLive()
    {
        MatchFormacionFragment f = new MatchFormacionFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        f.isLive = true;
        return f;
    }

    public MatchFormacionFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.postpartido_formation_fragment, container, false);
        this.rootView = view;

        // A missing key yields the empty-string default, and an empty id or slug sends the view
        // straight to the no-results state without any request.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String GlobalCode = prefs.getString("match_"+ResultsParseLabels.foxplay_id, "");
        String GlobalSlug = prefs.getString(ResultsParseLabels.foxplay_home_match_competition_slug, "");
        this.HomeName = prefs.getString("home_"+ResultsParseLabels.foxplay_home_team_name,"");
        this.VisitName = prefs.getString("visit_"+ResultsParseLabels.foxplay_visiting_team_name,"");

        // Registers the no-content layout, fallback message and progress bar with the base class;
        // the list argument is null because this screen has no list.
        SetGlobalDataToShowAndHideListViews(view, null, (RelativeLayout) view.findViewById(R.id.no_content),(TextView)view.findViewById(R.id.fallback_message) ,getResources().getString(R.string.no_content),(ProgressBar) view.findViewById(R.id.progressBar) );

        // The field and formation label stay hidden and the preparing-teams view stays shown until
        // loadLocal or loadVisit draws a formation.
        GlobalView.findViewById(R.id.scrollView).setVisibility(View.GONE);
        GlobalView.findViewById(R.id.formations_text).setVisibility(View.GONE);
        GlobalView.findViewById(R.id.prepare_teams).setVisibility(View.VISIBLE);
        ShowLoader();//mostrar el loader

        if(!GlobalCode.equals("") && !GlobalSlug.equals(""))
        {
            String url;
            if(isLive)
                url = ConfigFoxPlay.getFormationLive(getActivity());
            else
                url = ConfigFoxPlay.getFormationPost(getActivity());

            ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_match_id, GlobalCode));
            // The reply arrives later in JSONObject_Normal_RequestComplete, or
            // JSONObject_No_Request is called when there is none.
            JsonObjectNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);
        }else
        {
            // Nothing was requested, so the loader must be dismissed here before the empty state
            // is shown.
            hideLoader();
            noResults();
        }
        //DEFINIR FUNCIÓN DE LLAMADO POR CADA COMPONENTE DE LA VISTA
        setFonts(view);
        // Keeps this instance, with its lists and isLive flag, when the activity is re-created,
        // for example on rotation.
        setRetainInstance(true);
        return view;
    }

    /**
     * Runs after every reply or missing reply. The combined player count sets the empty-state
     * views via noResults, buttons are wired only while attached to an activity, and hideLoader
     * runs in every case so the loader never stays up.
     */
    public void setTempData(View view){
        noResults(local_formation.size()+ visit_formation.size());
        if (getActivity() != null) {
            final Button local_btn = (Button)view.findViewById(R.id.button);
            local_btn.setText(HomeName);
            final Button visit_btn = (Button)view.findViewById(R.id.filterFavsBtn);
            visit_btn.setText(VisitName);
            local_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadLocal();
                }
            });
            visit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadVisit();
                }
            });

            loadLocal();

        }
        hideLoader();
    }

    /**
     * Selects the home button and swaps relativeLayout3 in for relativeLayout2. Icons are placed
     * only when both the info map and the player list are non-empty; otherwise the field and label
     * are hidden and prepare_teams keeps its current visibility.
     */
    public void loadLocal()
    {
        rootView.findViewById(R.id.button).setSelected(true);
        rootView.findViewById(R.id.filterFavsBtn).setSelected(false);

        rootView.findViewById(R.id.relativeLayout3).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.relativeLayout2).setVisibility(View.GONE);

        if(local_info.size() != 0)
        {
            if(local_formation.size() != 0) {
                putFormationsLocal(local_formation, local_info);
                rootView.findViewById(R.id.prepare_teams).setVisibility(View.GONE);
                // The label shows the raw formation string, for example 4-4-2.
                GlobalView.findViewById(R.id.formations_text).setVisibility(View.VISIBLE);
                ((TextView)GlobalView.findViewById(R.id.formations_text)).setText(local_info.get("formation"));
                GlobalView.findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            }else {
                GlobalView.findViewById(R.id.formations_text).setVisibility(View.GONE);
                GlobalView.findViewById(R.id.scrollView).setVisibility(View.GONE);
            }
        }
        else{
            GlobalView.findViewById(R.id.formations_text).setVisibility(View.GONE);
            GlobalView.findViewById(R.id.scrollView).setVisibility(View.GONE);
        }
    }


    /**
     * Away-side counterpart of loadLocal, with the buttons and layouts swapped and
     * putFormationsVisit doing the placement.
     */
    public void loadVisit(){
        rootView.findViewById(R.id.filterFavsBtn).setSelected(true);
        rootView.findViewById(R.id.button).setSelected(false);

        rootView.findViewById(R.id.relativeLayout2).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.relativeLayout3).setVisibility(View.GONE);

        if(visit_info.size() != 0){
            if(visit_formation.size() != 0) {
                putFormationsVisit(visit_formation, visit_info);
                rootView.findViewById(R.id.prepare_teams).setVisibility(View.GONE);
                GlobalView.findViewById(R.id.formations_text).setVisibility(View.VISIBLE);
                ((TextView)GlobalView.findViewById(R.id.formations_text)).setText(visit_info.get("formation"));
                GlobalView.findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            }else{

                GlobalView.findViewById(R.id.formations_text).setVisibility(View.GONE);
                GlobalView.findViewById(R.id.scrollView).setVisibility(View.GONE);
            }
        }
        else{
            GlobalView.findViewById(R.id.formations_text).setVisibility(View.GONE);
            GlobalView.findViewById(R.id.scrollView).setVisibility(View.GONE);
        }
    }

    /**
     * Applies the app fonts to the filter views by id, two of them at size 12.
     */
    public void setFonts(View view)
    {
        appFontHelper.setAsButton(view, R.id.filterFavsBtn);
        appFontHelper.setAsButton(view, R.id.filterAllBtn);
        appFontHelper.setAsButtonWithSize(view, R.id.filterDate, 12);
        appFontHelper.setAsButton(view, R.id.filterAll);
        appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents, 12);
    }

    //llenar las formaciones de ambos equipos a partir del objeto Json
    public void prepareData(JSONObject result)
    {
        // PrepareMatchs fills both lists and both info maps from the reply before setTempData
        // draws them.
        PrepareMatchs.setFormationMatch(result,local_formation,visit_formation,local_info,visit_info,getActivity());
        setTempData(rootView);
    }



    @Override
    public void JSONObject_Normal_RequestComplete(JSONObject result) {
        prepareData(result);
    }

    //sin respuesta: se muestra lo que tienen las formaciones y se informa la carga
    @Override
    public void JSONObject_No_Request() {
        // The lists keep whatever an earlier reply left; on a first load that is nothing, so
        // noResults(0) hides the field.
        setTempData(rootView);
    }

    @Override
    public void noResults(int totalItems)
    {
        // Beyond the base handling, a total of zero hides the field, formation label and name
        // panel, and any other count shows them; this is skipped while GlobalView is null.
        super.noResults(totalItems);

        if(GlobalView != null)
        {
            {
                if(totalItems== 0)
                {

                    GlobalView.findViewById(R.id.scrollView).setVisibility(View.GONE);
                    GlobalView.findViewById(R.id.formations_text).setVisibility(View.GONE);
                    GlobalView.findViewById(R.id.name_players_content).setVisibility(View.GONE);
                }else{
                    GlobalView.findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
                    GlobalView.findViewById(R.id.formations_text).setVisibility(View.VISIBLE);
                    GlobalView.findViewById(R.id.name_players_content).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Gives the highlighted icon to the view whose id equals player and the plain field icon to
     * each of the other ten, so at most one is highlighted.
     */
    public void highlightPlayer(int player){
        for(int i=0; i<players.length;i++)
            if(players[i]==player) {
                ((ImageView) rootView.findViewById(players[i])).setImageDrawable(getResources().getDrawable(R.drawable.ico_player_highlighted));
            }else
                ((ImageView) rootView.findViewById(players[i])).setImageDrawable(getResources().getDrawable(R.drawable.ico_player_field));
    }

    /**
     * Ids of the eleven icons; index 0 is placed as the goalkeeper and the others fill the
     * formation lines in order, so this length fixes how many players are drawn.
     */
    public int[] players = {R.id.player_1,R.id.player_2,R.id.player_3,R.id.player_4,R.id.player_5,R.id.player_6,R.id.player_7,R.id.player_8,R.id.player_9,R.id.player_10,R.id.player_11 };
    
    /**
     * Lays out the home side from left to right. Columns are steps of 75% of the field width over
     * the line count plus one; each line spreads its players over 80% of the height below a 10%
     * top offset.
     */
    public void putFormationsLocal(LinkedList<HashMap<String, String>> formation,HashMap<String, String> local_info){

        RelativeLayout cancha = (RelativeLayout) rootView.findViewById(R.id.campo);
        // Each part must parse as an integer; 4-4-2 gives three lines, taking 4, 4 and 2 of the
        // following icons.
        String[] formation_nums = local_info.get("formation").split("-");//puesto
        // Adding 1.5 and truncating gives the line count plus one, so 3 lines give 4 columns, the
        // first for the goalkeeper.
        int columns = (int) (formation_nums.length+1.5);
        // All sizes come from the field's measured size, so they are zero until it has been
        // measured. For a 400 by 600 field with 4-4-2: column step 300/4 = 75, usable height 480,
        // top offset 60.
        int minimo_w = (int)(cancha.getMeasuredWidth()*.75);/// 75% del ancho, dividido en todas las columnas en las cuales se dividira el area de juego

        int separacion_de_borde_left= minimo_w/columns;

        int minimo_h= (int)(cancha.getMeasuredHeight()*.8);/// 80% del alto, dejando un 10% de margen arriba y abajo

        int diff_cancha_height = (int)(cancha.getMeasuredHeight()*.1);

        int separacion_de_borde_top = minimo_h;//divisor del eje y

        // l is the icon's horizontal centre and t its row offset; curr_col starts at -1 so the
        // first line read becomes column 0, and cuenta is the 1-based row within the current line.
        int l = separacion_de_borde_left;
        int t =0;
        int curr_col=-1;
        int curr_col_players=0;
        int curr_col_players_to_position=0;
        int cuenta=0;

        for(int i=0; i<players.length;i++){
            final ImageView jugador_image = (ImageView)rootView.findViewById(players[i]);

            HashMap<String, String> jugador_info=null;
            if(i!=0) {
                //al terminar una columna se pasa a la siguiente linea de la formacion
                if (curr_col_players == 0) {
                    // When the previous line is used up, the next count is read and the row step
                    // becomes usable height over that count: 480/4 = 120 in the example.
                    cuenta = 1;
                    curr_col++;
                    curr_col_players = Integer.parseInt(formation_nums[curr_col]);
                    curr_col_players_to_position = Integer.parseInt(formation_nums[curr_col]);
                    separacion_de_borde_top = minimo_h / curr_col_players;
                }

                // Column x is step times (line + 2), leaving the first step for the goalkeeper:
                // 150, 225 and 300 in the example, with rows at 0, 120, 240 and 360.
                l = separacion_de_borde_left * (curr_col+2);
                t = separacion_de_borde_top * (cuenta - 1);

                if (curr_col_players != 0 && curr_col_players_to_position != 0) {
                    // diff counts icons already placed in this line, so the index works out to
                    // line start + line size - 1 - diff. In 4-4-2, icons 1 to 4 take entries 4, 3,
                    // 2, 1, icons 5 to 8 take 8 to 5, and 9 and 10 take 10 and 9, reversing each
                    // line; an index past the list end gives null data.
                    int diff = curr_col_players_to_position - curr_col_players;
                    if (((curr_col_players - diff) + i) - 1 < formation.size()) {
                        jugador_info = formation.get(((curr_col_players - diff) + i) - 1);
                    } else {
                        jugador_info = null;
                    }
                }
                curr_col_players--;
            }
            else {
                // The goalkeeper takes the first entry, or null when the list is empty.
                if(i < formation.size())
                    jugador_info = formation.get(i);
                else
                    jugador_info = null;
            }

            jugador_image.setVisibility(View.VISIBLE);

            // Icons are positioned by left and top margins. The i!=0 test comes first, so
            // formation_nums is never read at index -1 for the goalkeeper. Multi-player lines are
            // raised by half the icon height and single ones are not: the goalkeeper's top is 0 +
            // 480*0.25 + 60 = 180, and a four-player row 0 gets 0 + 30 - h/2 + 60.
            RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) jugador_image.getLayoutParams();
            //si es pocicion de portero o es linea con 1 jugador para todas las columnas excepto la ultima no la verifica y le pone el 25% constante de separacion
            if(i!=0 && Integer.parseInt(formation_nums[curr_col]) != 1)
                params.setMargins(l-(jugador_image.getMeasuredWidth()/2), (int)(t+(separacion_de_borde_top*.25)-(jugador_image.getMeasuredHeight()/2)+diff_cancha_height),0,0);//cuando no sea portero se verifica la division de la columna para asignarle un alose
            else
                params.setMargins(l-(jugador_image.getMeasuredWidth()/2), (int)(t+(separacion_de_borde_top*.25)+diff_cancha_height),0,0);

            jugador_image.setLayoutParams(params);
            //icons de jugadores
            jugador_image.setImageDrawable(getResources().getDrawable(R.drawable.ico_player_field));

            //esto se optipmiza para que no sea definido dentro del ciclo
            setPlayerInfo(jugador_image, i, jugador_info);

            //el primero (portero) queda resaltado al cargar
            if(i==0) {
                // Each redraw starts with the goalkeeper highlighted and its name shown.
                highlightPlayer(players[i]);
                ((TextView)GlobalView.findViewById(R.id.name)).setText(jugador_info.get("player-name"));
                GlobalView.findViewById(R.id.name_players_content).setVisibility(View.VISIBLE);
            }
            // Only outfield icons advance the row; starting a new line resets cuenta to 1.
            if(i!=0)
                cuenta++;
        }
    }

    //y este es el es donde se definen las acciones que haran que se mueva la informacion relativa al jugador enfocado (resaltado)
    public void setPlayerInfo(ImageView jugador_image, final int finalI, final HashMap<String, String> jugador_info){
        // Captures the icon index and its data, so a tap highlights that icon and shows the
        // player's name, or an empty name when the data is null.
        jugador_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightPlayer(players[finalI]);
                ((TextView)GlobalView.findViewById(R.id.name)).setText( ((jugador_info!=null)?jugador_info.get("player-name"):""));
                GlobalView.findViewById(R.id.name_players_content).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Mirrors putFormationsLocal for the away side, using the same column and row steps measured
     * from the right edge. Here icon i simply takes entry i, so lines are not reversed, and the
     * click handler is set inline.
     */
    public void putFormationsVisit(LinkedList<HashMap<String, String>> formation,HashMap<String, String> visit_info)
    {
        RelativeLayout cancha = (RelativeLayout) rootView.findViewById(R.id.campo);
        String[] formation_nums = visit_info.get("formation").split("-");//puesto
        int columns = (int) (formation_nums.length+1.5);
        int minimo_w = (int)(cancha.getMeasuredWidth()*.75);/// 75% del ancho, dividido en todas las columnas en las cuales se dividira el area de juego

        int separacion_de_borde_right= minimo_w/columns;

        int minimo_h= (int)(cancha.getMeasuredHeight()*.8);/// 80% del alto, dejando un 10% de margen arriba y abajo

        int diff_cancha_height = (int)(cancha.getMeasuredHeight()*.1);

        int separacion_de_borde_top = minimo_h;//divisor del eje y

        int t =0;
        int curr_col=-1;
        int curr_col_players=0;
        int cuenta=0;

        for(int i=0; i<players.length;i++){
            final ImageView jugador_image = (ImageView)rootView.findViewById(players[i]);
            final HashMap<String, String> jugador_info;
            if(i < formation.size())
                jugador_info = formation.get(i);
            else
                jugador_info = null;

            final int finalI = i;
            jugador_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightPlayer(players[finalI]);
                    ((TextView)GlobalView.findViewById(R.id.name)).setText( ((jugador_info!=null)?jugador_info.get("player-name"):""));
                    GlobalView.findViewById(R.id.name_players_content).setVisibility(View.VISIBLE);
                }
            });

            if(i!=0) {
                //al terminar una columna se pasa a la siguiente linea de la formacion
                if (curr_col_players == 0) {
                    cuenta = 1;
                    curr_col++;
                    curr_col_players = Integer.parseInt(formation_nums[curr_col]);
                    separacion_de_borde_top = minimo_h / curr_col_players;
                }

                t = separacion_de_borde_top * (cuenta - 1);
                curr_col_players--;
            }

            jugador_image.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) jugador_image.getLayoutParams();
            //si es pocicion de portero o es linea con 1 jugador para todas las columnas excepto la ultima no la verifica y le pone el 25% constante de separacion
            if(i!=0 && Integer.parseInt(formation_nums[curr_col]) != 1) {
                params.setMargins(cancha.getMeasuredWidth() - (separacion_de_borde_right*(curr_col+2) - (jugador_image.getMeasuredWidth()/2)+(int)(cancha.getMeasuredWidth()*.1)), (int)(t+(separacion_de_borde_top*.25)-(jugador_image.getMeasuredHeight()/2)+diff_cancha_height), 0, 0);
            }
            else{
                params.setMargins(cancha.getMeasuredWidth() - (separacion_de_borde_right*(curr_col+2) - (jugador_image.getMeasuredWidth()/2)+(int)(cancha.getMeasuredWidth()*.1)), (int)(t+(separacion_de_borde_top*.25)+diff_cancha_height), 0, 0);
            }
            jugador_image.setLayoutParams(params);

            //icons de jugadores
            jugador_image.setImageDrawable(getResources().getDrawable(R.drawable.ico_player_field));

            //el primero (portero) queda resaltado al cargar
            if(i==0) {
                highlightPlayer(players[i]);
                ((TextView)GlobalView.findViewById(R.id.name)).setText(jugador_info.get("player-name"));
                GlobalView.findViewById(R.id.name_players_content).setVisibility(View.VISIBLE);
            }



            if(i!=0)
                cuenta++;
        }
    }


    //esto es cuando la obtencion de datos he realizado satisfactoriamente!
    @Override
    public void hideLoader()
    {
        super.hideLoader();
        // After the base loader handling, completion is passed to iCallback when it implements
        // Tools.pageLoadComplete; otherwise only a message is printed.
        if(iCallback instanceof Tools.pageLoadComplete)
        {
            ((Tools.pageLoadComplete)iCallback).loadComplete();
        }else
        {
            System.out.println("carga error");
        }
    }
}
