/*
 * Builds the side menu's eight entries and, on tablets, a leagues panel that slides over the menu.
 * On every resume, redrawMenu refills resultList and then either creates the adapter or tells it
 * the data changed. It then wires the privacy and terms links. On tablets it also puts a fresh
 * CompetitionHomeFragment into competition_fragment and binds bottomView to the leagues container.
 * The adapter calls showLeagues when competitions is tapped on a tablet, which slides the panel
 * in. The panel's menu button slides it back out, and onStop hides it at once. redrawMenu needs
 * the view inflated by onCreateView.
 */
package com.ixtarex.foxsports.Menu;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxsports.Competition.Fragments.CompetitionHomeFragment;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Menu.Adapters.MenuArrayAdapter;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuFragment  extends FoxSportsFrame{
    View view;
    MenuArrayAdapter adapter;
    ListView list;
    HashMap<String, String> menu;
    public View bottomView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced;
     * that lets notifyDataSetChanged show the new entries.
     */
    ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.menu_fragment, container, false);
        // A kept fragment gets a new view here; its list takes the adapter redrawMenu built before.
        if(adapter!=null) {
            list = ((ListView) view.findViewById(R.id.list_menu_right));
            list.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning to the fragment rebuilds the entries and, on tablets,
        // repeats the panel setup.
        redrawMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hidden directly, without the slide animation, so the panel is closed when the fragment
        // comes back.
        if( bottomView!= null){
            bottomView.setVisibility(View.GONE);
        }
    }

    public void redrawMenu(){
        loadSectionsMenu();
        // The first pass creates and attaches the adapter; later passes only notify it. For a new
        // view, onCreateView has already attached the existing adapter.
        if(adapter==null) {
            list = ((ListView) view.findViewById(R.id.list_menu_right));
            adapter = new MenuArrayAdapter(getActivity(), resultList ,ApplicationRunOnTablet(), this);
            list.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        setListeners();
        if(ApplicationRunOnTablet()){
            // The leagues panel and competition fragment exist only in the tablet layout.
            loadSectionsTablet();
        }
    }

    public void loadSectionsTablet() {
        // A new CompetitionHomeFragment replaces the previous one on each tablet resume.
        CompetitionHomeFragment frame_competencias = CompetitionHomeFragment.newInstance();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.competition_fragment, frame_competencias);
        fragmentTransaction.commit();

        RelativeLayout backMenuTab = ((RelativeLayout)view.findViewById(R.id.backMenu));
        backMenuTab.findViewById(R.id.relativeLayout).setBackgroundColor(getResources().getColor(R.color.dark_blue));
        backMenuTab.findViewById(R.id.btn_search).setVisibility(View.GONE);
        ((TextView)backMenuTab.findViewById(R.id.bigTitleApp)).setText(getResources().getString(R.string.menu_competitions));
        // The panel's menu button closes the panel and reveals the menu list again.
        backMenuTab.findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuAgain();
            }
        });
        bottomView = view.findViewById(R.id.ContainerMenuLeagues);
        // Ends with the panel closed: hideBottomImmersiveView acts only when the panel is VISIBLE,
        // so a panel that is already GONE stays that way.
        showMenuAgain();
    }

    public void showMenuAgain(){
        hideBottomImmersiveView();
    }

    public void showLeagues(){
        showBottomImmersiveView();
    }

    /**
     * Entry order sets list position and so background: home 0, votofox 1, bookmarks 2,
     * competencias 3, foxapps 4, profile 5, programas 6, programacion 7. The bookmarks label is
     * fixed text, not a string resource.
     */
    public void loadSectionsMenu(){
        // Cleared first so each pass yields exactly these entries instead of appending
        // duplicates.
        resultList.clear();
        // Each entry is a new map; the menu field only points at the most recent one while the
        // list is built.
        menu = new HashMap<String, String>() {
            {
                put("id", MenuArrayAdapter.menu_tag_home);
                put("name", getResources().getString(R.string.menu_home));
                put("icon", "drawable_menu_item_home");
            }
        };
        resultList.add(menu);

        menu = new HashMap<String, String>() {
            {
                put("id", MenuArrayAdapter.menu_tag_votofox);
                put("name", getResources().getString(R.string.menu_votofox));
                put("icon", "drawable_menu_item_votofox");
            }
        };
        resultList.add(menu);

        menu = new HashMap<String, String>() {
            {
                put("id", MenuArrayAdapter.menu_tag_bookmarks);
                put("name", "Bookmarks");
                put("icon", "drawable_menu_item_bookmarks");
            }
        };
        resultList.add(menu);

        menu = new HashMap<String, String>() {
            {
                put("id", MenuArrayAdapter.menu_tag_competencias);
                put("name", getResources().getString(R.string.menu_competitions));
                put("icon", "drawable_menu_item_competencias");
            }
        };
        resultList.add(menu);

        menu = new HashMap<String, String>() {
            {
                put("id", MenuArrayAdapter.menu_tag_foxapps);
                put("name", getResources().getString(R.string.menu_foxapps));
                put("icon", "drawable_menu_item_foxapps");
            }
        };
        resultList.add(menu);

        menu = new HashMap<String, String>() {
            {
                put("id", "profile");
                put("name", getResources().getString(R.string.menu_profile));
                put("icon", "drawable_menu_item_profile");
            }
        };
        resultList.add(menu);

        menu = new HashMap<String, String>() {
            {
                put("id", "programas");
                put("name", getResources().getString(R.string.menu_tvshows));
                put("icon", "drawable_menu_item_programas");
            }
        };
        resultList.add(menu);

        menu = new HashMap<String, String>() {
            {
                put("id", "programacion");
                put("name", getResources().getString(R.string.menu_tvschedule));
                put("icon", "drawable_menu_item_programacion");
            }
        };
        resultList.add(menu);
        /*
        temp Privacy & Terms links
         */
        appFontHelper.setAsButtonWithSize(view.findViewById(R.id.tempPrivacy), 12);
        appFontHelper.setAsButtonWithSize(view.findViewById(R.id.tempTerms), 12);
    }

    public void setListeners(){
        // Listeners are set again on each redraw, replacing the previous ones on the same views.
        view.findViewById(R.id.tempPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoxSportsBaseActivity.showTempConditions(getActivity());
            }
        });
        view.findViewById(R.id.tempTerms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoxSportsBaseActivity.showTempTerms(getActivity());
            }
        });
    }

    /**
     * Acts only when the panel is GONE. The view is made VISIBLE as the slide starts and moves
     * from its own height to 0; for a height of 200 it starts 200 px below its place and rises
     * into position.
     */
    public  void showBottomImmersiveView() {
        if(bottomView != null && bottomView.getVisibility() == View.GONE ){
            // A view that has never been laid out reports a measured height of 0, so it is
            // measured with UNSPECIFIED specs to get its natural height.
            if(bottomView.getMeasuredHeight() == 0){
                bottomView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            makeAnimation(bottomView, bottomView.getMeasuredHeight(), 0, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    bottomView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Reverse of the slide-in: it moves from 0 down by its height and becomes GONE only when the
     * animation ends, so it stays visible while it slides.
     */
    public  void hideBottomImmersiveView() {
        if(bottomView != null && bottomView.getVisibility() == View.VISIBLE ){
            if(bottomView.getMeasuredHeight() == 0){
                bottomView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            makeAnimation(bottomView, 0, bottomView.getMeasuredHeight(), new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    /**
     * Vertical-only 300 ms translation. It starts only when the view has no animation attached;
     * otherwise the request, and the listener with its visibility change, is skipped.
     */
    private void makeAnimation(View view, int init, int fin, Animation.AnimationListener listener){
        TranslateAnimation anim = new TranslateAnimation(0, 0, init, fin );
        anim.setDuration(300);
        anim.setAnimationListener(listener);
        if(view.getAnimation() == null){
            view.startAnimation(anim);
        }
    }
}
