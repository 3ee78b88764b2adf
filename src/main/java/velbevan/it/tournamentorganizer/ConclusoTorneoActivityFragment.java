/*
 * Builds the screen for a concluded tournament taken from the host activity. onCreateView picks a
 * layout by tournament type and locks the orientation according to whether that layout has a
 * central pane. It then titles the screen with the winner's name and draws either a knockout
 * bracket or round-robin matchday pages with a standings list. The host is captured in onAttach,
 * which must run before onCreateView, because onCreateView reads the tournament and the activity
 * from it.
 */
package velbevan.it.tournamentorganizer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import velbevan.it.tournamentorganizer.Adapter.AdapterClassificaLinea;
import velbevan.it.tournamentorganizer.Adapter.PagerGiornataAdapter;
import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;
import velbevan.it.tournamentorganizer.Dati.IncontroDataModel;
import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Dati.TorneoDataModel;
import velbevan.it.tournamentorganizer.Utility.GiornataFragment;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class ConclusoTorneoActivityFragment extends Fragment {

    /**
     * Host activity stored in onAttach; used for inflating, resources and setting the orientation.
     */
    public Activity mActivity;

    public View mRootView;
    public TextView mTVNomeTorneo;

    DBTO_adapter mDBTorneo;
    TorneoDataModel mTorneoLive;


    AdapterClassificaLinea mAdapterClassifca;


    /**
     * True when the inflated layout contains relativeLayoutCentral; when false,
     * disegnaTorneoItaliana builds the calendar/standings tabs.
     */
    public boolean mTwoPane;
    // The fragment's current callback object.
    private CallbacksTo mCallbacks = sDummyCallbacks;

    /**
     * A callback interface that all activities containing this fragment must
     * implement. It supplies the tournament to display.
     */
    public interface CallbacksTo {


        public TorneoDataModel getObjectTorneo();

    }

    /**
     * A dummy implementation of the {@link CallbacksTo} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static CallbacksTo sDummyCallbacks = new CallbacksTo() {
        @Override
        public TorneoDataModel getObjectTorneo() {
            // Returns null, so onCreateView requires an attached host, since it reads tipo from
            // the returned tournament.
            return null;
        }


    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mTorneoLive = mCallbacks.getObjectTorneo();


        int tipo=mTorneoLive.tipo;

        // Only the two knockout and two round-robin types inflate a layout; any other type leaves
        // mRootView unset.
        switch (tipo) {
            case Utility.TORNEO_KONCKOUT:
            case Utility.TORNEO_KONCKOUT_REDRAW:
                mRootView = inflater.inflate(R.layout.aaa_torneo_live_knockout, container, false);

                break;
            case Utility.TORNEO_ITALIANA:
            case Utility.TORNEO_ITALIANA_AR:
                mRootView = inflater.inflate(R.layout.aaa_torneo_live_italiana, container, false);
                break;
        }

        // The layout that has the central pane is shown in landscape and the other in portrait.
        if (mRootView.findViewById(R.id.relativeLayoutCentral) != null) {
            mTwoPane = true;
            // Set layout to landscape



            mActivity.setRequestedOrientation (
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {

            // Set layout to portrait


            mActivity.setRequestedOrientation (
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mTVNomeTorneo=(TextView)mRootView.findViewById(R.id.nometorneosetting);

        // The winner id is narrowed to int to look up the participant whose name goes in the
        // title, e.g. "Spring Cup Winner: Anna".
        int myIDWIN=(int)mTorneoLive.vincitore;

        mTVNomeTorneo.setText(mTorneoLive.nome +" Winner: "+mTorneoLive.getPartecipantsConID(myIDWIN).nome);
        mDBTorneo = new DBTO_adapter (mActivity);

        disegnaTorneo(tipo);

        return mRootView;


    }


    /**
     * Dispatches on the same type groups that chose the layout in onCreateView.
     */
    public void disegnaTorneo (final int tipo) {

        switch (tipo)
        {
            case Utility.TORNEO_KONCKOUT:
            case Utility.TORNEO_KONCKOUT_REDRAW:
                disegnaTorneoKnockout();

                break;
            case Utility.TORNEO_ITALIANA:
            case Utility.TORNEO_ITALIANA_AR:
                disegnaTorneoItaliana();
                break;
        }

    }



    /**
     * Clears the container and adds one vertical column per phase. Each column holds the phase
     * name, derived from its 1-based number and the phase count, followed by one match view per
     * match.
     */
    public void disegnaTorneoKnockout() {


        LinearLayout llprincipal = (LinearLayout)mRootView.findViewById(R.id.llfasiprincipalehorizontal);
        llprincipal.removeAllViews();
        for(int j=0;j<mTorneoLive.numfasi;j++)
        {
            LinearLayout ll = new LinearLayout(getActivity());
            ll.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            ll.setGravity(Gravity.CENTER_VERTICAL);

            ll.setLayoutParams(params);


            TextView tv = new TextView (getActivity());
            tv.setText(Utility.getNomefase(mActivity, j + 1, mTorneoLive.numfasi));

            tv.setTextSize(20);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            tv.setTypeface(null, Typeface.BOLD_ITALIC);



            ll.addView(tv);

            LayoutInflater inflater = mActivity.getLayoutInflater ();

            // The loop runs to the phase's declared numIncontri, so ArrayIncontri must hold at
            // least that many matches.
            int numpartfase = mTorneoLive.ArrayFasi.get(j).numIncontri;

            for (int i = 0; i < numpartfase; i++)
            {

                View miaviewdialog = inflater.inflate(R.layout.aa_incontro_shape_horiz_end, null);

                IncontroDataModel incontro = (IncontroDataModel) mTorneoLive.ArrayFasi.get(j).ArrayIncontri.get(i);
                // Team ids are narrowed to int; a value of 0 or less is drawn as "BYE" by
                // inserisciPartitaConclusaTabellone.
                int pri = (int) incontro.idSq1;
                int sec = (int) incontro.idSq2;
                inserisciPartitaConclusaTabellone(miaviewdialog, pri, sec, incontro);

                // Matches alternate bottom padding: indices 0, 2, 4 get incontripadding and 1, 3,
                // 5 get abbinamentidisparipadding, so the gap after each pair differs from the gap
                // inside it.
                if (i%2 == 1) {
                    //è dispari
                    int mypa = getResources().getDimensionPixelSize(R.dimen.abbinamentidisparipadding);
                    miaviewdialog.setPadding(0, 0, 0, mypa);
                }else
                {
                    //è pari
                    int mypa = getResources().getDimensionPixelSize(R.dimen.incontripadding);
                    miaviewdialog.setPadding(0, 0, 0, mypa);
                }


                ll.addView(miaviewdialog);


            }

            llprincipal.addView(ll);
        }


    }

    public void disegnaTorneoItaliana() {
        // Tabs are built only in the single-pane layout; setup() must be called before addTab when
        // the TabHost is found by id.
        if (!mTwoPane) {

            TabHost tabs=(TabHost)mRootView.findViewById(R.id.tabHost);

            tabs.setup();

            TabHost.TabSpec spec=tabs.newTabSpec("calendario");

            spec.setContent(R.id.pager);
            spec.setIndicator(createTabIndicator(mActivity.getResources().getString(R.string.calendario)));

            tabs.addTab(spec);

            spec=tabs.newTabSpec("classifica");
            spec.setContent(R.id.classifica);
            spec.setIndicator(createTabIndicator(mActivity.getResources().getString(R.string.classifica)));

            tabs.addTab(spec);



        }
        // One GiornataFragment per phase, numbered from 1.
        List<Fragment> fList = new ArrayList<>();
        for(int i=0;i<mTorneoLive.numfasi;i++){
            fList.add(GiornataFragment.newInstance(i+1));}
        PagerGiornataAdapter pageAdapter = new PagerGiornataAdapter(getActivity(),getFragmentManager(), fList);
        ViewPager pager = (ViewPager)mRootView.findViewById(R.id.pager);
        pager.setAdapter(pageAdapter);
        // Index numfasi is one past the last page, so ViewPager clamps it to the last matchday;
        // with 5 phases, item 5 becomes 4.
        pager.setCurrentItem(mTorneoLive.numfasi);


        disegnaClassificaItaliana();
    }

    /**
     * Rebuilds the standings adapter on each call from the tournament's standings map and
     * participants.
     */
    public void disegnaClassificaItaliana() {

        ListView lvClassifica = (ListView) mRootView.findViewById(R.id.lvClassifica);
        mAdapterClassifca = new AdapterClassificaLinea(mActivity, mActivity, false, android.R.layout.simple_list_item_1, mTorneoLive.ClassificaMap,mTorneoLive.ArrayPartecipants);

        lvClassifica.setAdapter(mAdapterClassifca);

    }

    /**
     * Inflates the custom tab view and sets its label text.
     */
    private View createTabIndicator (String label)
    {
        View tabIndicator= mActivity.getLayoutInflater().inflate (R.layout.tab_indicator, null);

        TextView tv=(TextView)tabIndicator.findViewById(R.id.label);

        tv.setText(label);

        return(tabIndicator);
    }


    /**
     * Rejects any host that does not implement CallbacksTo, so later calls to getObjectTorneo
     * reach the real activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof CallbacksTo)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (CallbacksTo) activity;
        mActivity=activity;

    }





    /**
     * Fills a match view with both players' names, text colour, fill and border. A side whose id
     * is 0 or less shows "BYE" with the default colour codes 9, 9 and 20. For a real player, col1
     * sets the fill, col2 the text and col3 the border.
     */
    public void inserisciPartitaConclusaTabellone(View miaviewdialog, int sq1, int sq2, IncontroDataModel questoIncontro) {


        String nome1 = "BYE";

        int mycolrr = 9, mycolsf =9, mycolsc =20;
        if (sq1 > 0) {
            PlayerDataModel p1 = mTorneoLive.getPartecipantsConID(sq1);
            mycolrr = p1.col3;
            nome1 = p1.nome;
            mycolsf = p1.col1;
            mycolsc = p1.col2;

        }


        TextView myPlayer1 = (TextView)miaviewdialog.findViewById(R.id.tvPlayer1);
        myPlayer1.setText(nome1);

        myPlayer1.setTextColor(getActivity().getResources().getColor(Utility.dammiColore(mycolsc)));
        // mutate() gives this view its own drawable state, so recolouring it does not change other
        // views inflated from the same background.
        GradientDrawable myGrad= (GradientDrawable) myPlayer1.getBackground().mutate();

        myGrad.setColor(getResources().getColor(Utility.dammiColore(mycolsf)));
        myGrad.setStroke(3, getResources().getColor(Utility.dammiColore(mycolrr)));


        int mycolrr2 = 9, mycolsf2 =9, mycolsc2 =20;

        String nome2 = "BYE";

        if (sq2 > 0) {
            PlayerDataModel p2 = mTorneoLive.getPartecipantsConID(sq2);
            mycolrr2=p2.col3;
            nome2 = p2.nome;
            mycolsf2= p2.col1;
            mycolsc2=p2.col2;

        }

        TextView myPlayer2 = (TextView)miaviewdialog.findViewById(R.id.tvPlayer2);
        myPlayer2.setText(nome2);
        myPlayer2.setTextColor(getActivity().getResources().getColor(Utility.dammiColore(mycolsc2)));


        GradientDrawable myGrad2= (GradientDrawable) myPlayer2.getBackground().mutate();
        myGrad2.setColor(getResources().getColor(Utility.dammiColore(mycolsf2)));
        myGrad2.setStroke(3, getResources().getColor(Utility.dammiColore(mycolrr2)));


        TextView mypuntPlayer1=(TextView)miaviewdialog.findViewById(R.id.tvPunteggiop1);
        TextView mypuntPlayer2=(TextView)miaviewdialog.findViewById(R.id.tvPunteggiop2);

        // Scores are written only for non-bye matches; otherwise the score views keep the text
        // from the inflated layout.
        if (!questoIncontro.isBye) {
            mypuntPlayer1.setText(questoIncontro.getPt1String());

            mypuntPlayer2.setText(questoIncontro.getPt2String());
        }

    }
}
