/*
 * Shows a running tournament and lets the user enter match scores live. onCreateView gets the
 * tournament from the host activity through CallbacksTo, picks a knockout or round-robin layout by
 * tournament type, fixes the screen orientation, and draws the tournament. In knockout mode each
 * match view is filled by inserisciPartitaLiveTabellone. Tapping a score opens
 * lanciaPickeNumberXML, which writes the score to the match and the database; the fix button then
 * confirms the result and asks the host whether to redraw the bracket. onAttach must run before
 * onCreateView, because it sets mActivity and mCallbacks.
 */
package velbevan.it.tournamentorganizer;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import velbevan.it.tournamentorganizer.Adapter.AdapterClassificaLinea;
import velbevan.it.tournamentorganizer.Adapter.PagerGiornataAdapter;
import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;
import velbevan.it.tournamentorganizer.Dati.IncontroDataModel;
import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Dati.TorneoDataModel;
import velbevan.it.tournamentorganizer.Dialog.DialogHelper;
import velbevan.it.tournamentorganizer.Dialog.DialogPickerNumber;
import velbevan.it.tournamentorganizer.Utility.GiornataFragment;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class LiveTorneoActivityFragment extends Fragment {

    /**
     * Host activity stored in onAttach; used for inflating views, reading resources, locking
     * orientation and building the database adapter.
     */
    public Activity mActivity;
    public View mRootView;
    /**
     * Set true only when the inflated layout contains relativeLayoutCentral; it then stays true
     * for this fragment.
     */
    public boolean mTwoPane;
    /**
     * Created in onCreateView; each write opens it, updates one match and closes it again.
     */
    DBTO_adapter mDBTorneo;
    public TextView mTVNomeTorneo;
    /**
     * Tournament returned by the callbacks; score and fix listeners change its match objects in
     * place, and it is passed back to controllaAvanzamentoTorneo.
     */
    TorneoDataModel mTorneoLive;
    /**
     * Replaced by a new adapter each time disegnaClassificaItaliana runs.
     */
    AdapterClassificaLinea mAdapterClassifca;

    /**
     * Contract the host activity must implement: getObjectTorneo supplies the tournament read in
     * onCreateView, and controllaAvanzamentoTorneo is called with the phase id after a result is
     * fixed; a true return makes the bracket redraw.
     */
    public interface CallbacksTo {
        TorneoDataModel getObjectTorneo();
        boolean controllaAvanzamentoTorneo(TorneoDataModel torneoFrag, String idFase);
    }

    /**
     * A dummy implementation of the {@link CallbacksTo} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static CallbacksTo sDummyCallbacks = new CallbacksTo() {
        @Override
        public TorneoDataModel getObjectTorneo() {
            return null;
        }

        @Override
        public boolean controllaAvanzamentoTorneo(TorneoDataModel torneoFrag, String idFase) {
            return false;
        }
    };

    /**
     * The fragment's current callback object, which provides the tournament
     * and checks its advancement.
     */
    private CallbacksTo mCallbacks = sDummyCallbacks;

    /**
     * Empty public constructor, which the framework needs to re-create the fragment.
     */
    public LiveTorneoActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needs onAttach to have already replaced the dummy callbacks, whose getObjectTorneo
        // returns null.
        mTorneoLive = mCallbacks.getObjectTorneo();
        int tipo = mTorneoLive.tipo;
        // Both knockout types share one layout and both round-robin types share another.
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

        // A layout that contains relativeLayoutCentral is treated as two-pane and forces
        // landscape; any other layout forces portrait.
        if (mRootView.findViewById(R.id.relativeLayoutCentral) != null) {
            mTwoPane = true;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mTVNomeTorneo = (TextView) mRootView.findViewById(R.id.nometorneosetting);
        mTVNomeTorneo.setText(mTorneoLive.nome);

        // The adapter must exist before drawing, because the listeners attached while drawing
        // write through it.
        mDBTorneo = new DBTO_adapter(mActivity);
        disegnaTorneo(tipo);
        return mRootView;
    }

    /**
     * Used both for the first draw and for the bracket redraw after a result is fixed.
     */
    public void disegnaTorneo(int tipo) {
        switch (tipo) {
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

    public void disegnaTorneoKnockout() {

        LinearLayout llprincipal = (LinearLayout) mRootView.findViewById(R.id.llfasiprincipalehorizontal);
        // Clearing first lets a redraw rebuild every phase column without duplicating the old
        // ones.
        llprincipal.removeAllViews();

        for (int j =0; j< mTorneoLive.numfasi; j++) {
            LinearLayout ll = new LinearLayout(getActivity());
            ll.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ll.setGravity(Gravity.CENTER_VERTICAL);
            ll.setPadding(6, 6, 6, 4);
            ll.setLayoutParams(params);

            TextView tv = new TextView(getActivity());
            // Phase numbers passed are 1-based along with the total; for example, column j=0 of a
            // 4-phase tournament asks for phase 1 of 4.
            tv.setText(Utility.getNomefase(mActivity, j+1,mTorneoLive.numfasi));
            tv.setTextSize(20);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            tv.setTypeface(null, Typeface.BOLD_ITALIC);
            ll.addView(tv);

            LayoutInflater inflater = mActivity.getLayoutInflater();

            int numpartfase = mTorneoLive.ArrayFasi.get(j).numIncontri;
            for (int i=0; i<numpartfase; i++) {
                View miaviewdialog = inflater.inflate(R.layout.aa_incontro_live, null);

                final IncontroDataModel incontro = (IncontroDataModel) mTorneoLive.ArrayFasi.get(j).ArrayIncontri.get(i);
                // Team ids are narrowed to int; an id of 0 or less is drawn as an empty or bye
                // slot.
                int pri = (int) incontro.idSq1;
                int sec = (int) incontro.idSq2;

                boolean mettiListenerPti;
                // faseinatto is 1-based, so with faseinatto 2 only column j=1 gets editable
                // scores.
                if (mTorneoLive.faseinatto == j+1) {//posso mettere il listener
                    mettiListenerPti = true;
                } else {
                    mettiListenerPti = false;
                }
                inserisciPartitaLiveTabellone(miaviewdialog, pri, sec, incontro, mettiListenerPti);
                // Odd-indexed matches (i=1, 3, …) get the larger abbinamentidisparipadding gap
                // below them and even ones get incontripadding, so the matches appear in pairs.
                if (i%2 == 1) {
                    int mypa = getResources().getDimensionPixelSize(R.dimen.abbinamentidisparipadding);
                    miaviewdialog.setPadding(0,0,0,mypa);
                } else {
                    int mypa = getResources().getDimensionPixelSize(R.dimen.incontripadding);
                    miaviewdialog.setPadding(0,0,0,mypa);
                }
                ll.addView(miaviewdialog);

            }
            llprincipal.addView(ll);
        }
    }

    public void disegnaTorneoItaliana() {

        // Tabs are set up only in single-pane mode; in two-pane mode the calendar and standings
        // are both laid out without tabs.
        if (mTwoPane) {

        } else {
            TabHost tabs = (TabHost) mRootView.findViewById(R.id.tabHost);

            // TabHost.setup() must be called before adding tabs to a TabHost found with
            // findViewById.
            tabs.setup();

            TabHost.TabSpec spec = tabs.newTabSpec("calendario");
            spec.setContent(R.id.pager);
            spec.setIndicator(createTabIndicator(mActivity.getResources().getString(R.string.calendario)));
            tabs.addTab(spec);

            spec = tabs.newTabSpec("classifica");
            spec.setContent(R.id.classifica);
            spec.setIndicator(createTabIndicator(mActivity.getResources().getString(R.string.classifica)));
            tabs.addTab(spec);
        }

        // One GiornataFragment per phase, numbered from 1 like faseinatto.
        List<Fragment> fList = new ArrayList<Fragment>();
        for (int i = 0; i < mTorneoLive.numfasi; i++) {
            fList.add(GiornataFragment.newInstance(i + 1));
        }

        PagerGiornataAdapter pageAdapter = new PagerGiornataAdapter(getActivity(), getFragmentManager(), fList);
        ViewPager pager = (ViewPager) mRootView.findViewById(R.id.pager);
        pager.setAdapter(pageAdapter);
        // Page indices are 0-based, so faseinatto 3 opens page 2, the current round.
        pager.setCurrentItem(mTorneoLive.faseinatto-1);

        disegnaClassificaItaliana();
    }

    public void disegnaClassificaItaliana(){
        // Standings are built from the tournament's ClassificaMap and participant list.
        ListView lvClassifica = (ListView)mRootView.findViewById(R.id.lvClassifica);

        mAdapterClassifca = new AdapterClassificaLinea(mActivity,
                mActivity,
                false,
                android.R.layout.simple_list_item_1,
                mTorneoLive.ClassificaMap,
                mTorneoLive.ArrayPartecipants);
        lvClassifica.setAdapter(mAdapterClassifca);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof CallbacksTo)) {
            // Attaching to an activity without CallbacksTo fails at once instead of leaving the
            // dummy callbacks in place.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (CallbacksTo) activity;
        mActivity = activity;
    }

    /**
     * Fills one inflated match view with names, colours and scores, and attaches the score and fix
     * listeners only when listener is true and the match is not a bye.
     */
    public void inserisciPartitaLiveTabellone(View miaviewdialog, int sq1, int sq2, final IncontroDataModel questoIncontro, boolean listener) {
        boolean isbye = questoIncontro.isBye;
        // Text shown for a slot with no participant; bye matches show BYE instead.
        String nomeVuoto = "- -";
        if (isbye) {
            nomeVuoto = "BYE";
        }


        // Default palette indices given to Utility.dammiColore for an empty slot: 9 for border and
        // fill, 20 for text.
        int mycolrr = 9;

        int mycolsf= 9;
        int mycolsc = 20;
        String nome1 = nomeVuoto;
        if (sq1> 0) {
            PlayerDataModel p1 = mTorneoLive.getPartecipantsConID(sq1);
            // A participant's col3 sets the border, col1 the fill and col2 the text colour.
            mycolrr = p1.col3;
            nome1 = p1.nome;
            mycolsf = p1.col1;
            mycolsc = p1.col2;
        }
        final TextView myPlayer1 = (TextView) miaviewdialog.findViewById(R.id.tvPlayer1);
        myPlayer1.setText(nome1);
        myPlayer1.setTextColor(getActivity().getResources().getColor(Utility.dammiColore(mycolsc)));
        // mutate() gives this view its own drawable state, so recolouring it does not change the
        // backgrounds of other match rows inflated from the same resource.
        GradientDrawable myGrad = (GradientDrawable)myPlayer1.getBackground().mutate();
        myGrad.setColor(getResources().getColor(Utility.dammiColore(mycolsf)));
        myGrad.setStroke(3,getResources().getColor(Utility.dammiColore(mycolrr)));

        int mycolrr2 = 9;
        String nome2 = nomeVuoto;

        int mycolsf2 = 9;
        int mycolsc2 = 20;
        if (sq2> 0) {
            PlayerDataModel p2 = mTorneoLive.getPartecipantsConID(sq2);
            mycolrr2 = p2.col3;
            nome2 = p2.nome;
            mycolsf2 = p2.col1;
            mycolsc2 = p2.col2;
        }
        final TextView myPlayer2 = (TextView) miaviewdialog.findViewById(R.id.tvPlayer2);
        myPlayer2.setText(nome2);

        myPlayer2.setTextColor(getActivity().getResources().getColor(Utility.dammiColore(mycolsc2)));
        GradientDrawable myGrad2 = (GradientDrawable)myPlayer2.getBackground().mutate();
        myGrad2.setColor(getResources().getColor(Utility.dammiColore(mycolsf2)));
        myGrad2.setStroke(3,getResources().getColor(Utility.dammiColore(mycolrr2)));

        final RelativeLayout myrrfix = (RelativeLayout) miaviewdialog.findViewById(R.id.rrfxResult);
        final ImageView myfixIncontro = (ImageView) miaviewdialog.findViewById(R.id.imageButtonFxResult);
        final TextView mypuntPlayer1 = (TextView) miaviewdialog.findViewById(R.id.tvPunteggiop1);
        final TextView mypuntPlayer2 = (TextView) miaviewdialog.findViewById(R.id.tvPunteggiop2);

        // Bye matches leave the score fields untouched and get no listeners.
        if (!isbye) {
            mypuntPlayer1.setText(questoIncontro.getPt1String());
            mypuntPlayer2.setText(questoIncontro.getPt2String());
            if (listener) {
                mypuntPlayer1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Player 1's score goes to slot 1; the current pt1 seeds the picker.
                        lanciaPickeNumberXML(mypuntPlayer1, questoIncontro, 1, questoIncontro.pt1, myrrfix);
                    }
                });
                mypuntPlayer2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lanciaPickeNumberXML(mypuntPlayer2, questoIncontro, 2, questoIncontro.pt2, myrrfix);
                    }
                });

                //editare e consolidare il risultato
                myfixIncontro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A tied result cannot be fixed; the user only gets a warning.
                        if (questoIncontro.getIsLivePareggio()) {
                            Toast.makeText(mActivity, getActivity().getResources().getString(R.string._warning_parita), Toast.LENGTH_SHORT).show();
                        } else {

                            // The confirmation text reads as "name1-name2 result"; both ids must
                            // belong to participants here.
                            String chi = mTorneoLive.getPartecipantsConID((int) questoIncontro.idSq1).nome;
                            chi = chi + "-" + mTorneoLive.getPartecipantsConID((int) questoIncontro.idSq2).nome;
                            chi = chi + " " + questoIncontro.getStrRisultato();

                            DialogHelper.showQuestionDialog(
                                    getActivity(),
                                    getActivity().getResources().getString(R.string.fissarerisultato),
                                    chi,
                                    getActivity().getResources().getString(R.string.ok),
                                    getActivity().getResources().getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // On confirm the match is marked played, its winner
                                            // and loser are computed, it is saved, the fix button
                                            // is hidden and the score fields stop responding.
                                            questoIncontro.disputato = true;
                                            questoIncontro.calcolaWinnerLoser();
                                            mDBTorneo.open();
                                            mDBTorneo.updateIncontro(questoIncontro);
                                            mDBTorneo.close();
                                            myrrfix.setVisibility(View.GONE);
                                            mypuntPlayer1.setOnClickListener(null);
                                            mypuntPlayer2.setOnClickListener(null);

                                            //aggiorno visualizzazione
                                            boolean res = mCallbacks.controllaAvanzamentoTorneo(mTorneoLive,questoIncontro.idFase);
                                            if (res) {
                                                if (mTorneoLive.tipo == Utility.TORNEO_KONCKOUT_REDRAW) {

                                                }
                                                disegnaTorneo(Utility.TORNEO_KONCKOUT);
                                            }
                                        }
                                    }
                            );
                        }
                    }
                });
            }
        }
        // The fix button stays hidden while either score is still negative; for example, pt1=3 and
        // pt2=-1 keeps it hidden until a score for player 2 is entered.
        if ((isbye) || (questoIncontro.disputato) || (questoIncontro.pt1<0) || (questoIncontro.pt2 <0)) {
            myrrfix.setVisibility(View.GONE);
        }

        // Played or bye matches lose any score listeners, so a result fixed earlier stays
        // read-only after a redraw.
        if ((isbye) || (questoIncontro.disputato)) {
            mypuntPlayer1.setOnClickListener(null);
            mypuntPlayer2.setOnClickListener(null);
        }
    }

    /**
     * Opens the number picker seeded with ptSquadra; on confirm it parses the entered text into
     * pt1 or pt2 (numSquadra 1 or 2), saves the match at once and updates the label.
     */
    public void lanciaPickeNumberXML(final TextView vi, final IncontroDataModel mioIncontro, final int numSquadra, int ptSquadra,final RelativeLayout myrrfix) {
        DialogPickerNumber.showPickerNumberDialog(getActivity(),ptSquadra,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String testoImmesso = DialogPickerNumber.getTextResult();
                vi.setText(testoImmesso);
                int mypunt = Integer.parseInt(testoImmesso);
                // Any numSquadra other than 1 or 2 changes only the label and the stored copy, not
                // either score.
                if (numSquadra == 1){
                    mioIncontro.pt1 = mypunt;
                }
                if (numSquadra ==2) {
                    mioIncontro.pt2 = mypunt;
                }

                mDBTorneo.open();
                mDBTorneo.updateIncontro(mioIncontro);
                mDBTorneo.close();

                // Shows the fix button once both scores are zero or more, for example pt1=2 after
                // pt2=0 was already set.
                if ((mioIncontro.pt1 >= 0) && (mioIncontro.pt2 >= 0)) {
                    myrrfix.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Creates a tab indicator view with a custom layout and a title
     * @param label the text shown on the tab
     * @return the inflated indicator view
     */
    private View createTabIndicator(String label) {
        // Inflated with no parent, for use as a TabSpec indicator.
        View tabIndicator = mActivity.getLayoutInflater().inflate(R.layout.tab_indicator, null);
        TextView tv = (TextView) tabIndicator.findViewById(R.id.label);
        tv.setText(label);

        return tabIndicator;
    }

}
