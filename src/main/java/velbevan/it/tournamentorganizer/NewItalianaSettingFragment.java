/*
 * Shows the setup screen for a round-robin tournament: it previews the first day's pairings for
 * the chosen participants, lets the user reshuffle who fills each slot, toggles a return leg, and
 * hands the result to the host activity. The host is reached through CallbacksTo, and onCreateView
 * calls lanciaSetUp so the host can fill the public fields (name, date, participants, count)
 * before they are read to size the schedule. The schedule in mTabGiornate holds participant
 * positions, not ids, so reshuffling mModelPartecipanti changes who plays without rebuilding the
 * table. On confirm the host reads mNumFasi, mModelPartecipanti and mTabGiornate back from this
 * fragment.
 */
package velbevan.it.tournamentorganizer;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class NewItalianaSettingFragment extends Fragment{
    /**
     * Starts as sDummyCallbacks so callbacks fired before onAttach do nothing; onAttach replaces
     * it with the host activity.
     */
    private CallbacksTo mCallbacks = sDummyCallbacks;

    public Activity mActivity;

    public String mNomeTorneo;
    public String mDataTorneo;
    /**
     * Number of real participants; any schedule position at or above it is drawn as a rest slot.
     */
    public int mNumPartecipanti;
    /**
     * Slot count returned by Utility.contaPartecipantiItaliana for mNumPartecipanti; it sizes the
     * schedule, and the first-day preview shows half this many matches.
     */
    public int mNumPartecipantiTOrneoCOnBYE;
    public int mTipoTorneo;
    /**
     * Number of days shown to the user; on confirm with the return leg it is replaced by the size
     * of the grown table.
     */
    public int mNumFasi;

    /**
     * Raw list of days; each day is a list of matches, and each match is a list whose first two
     * entries are Integer positions into mModelPartecipanti.
     */
    public ArrayList mTabGiornate;
    /**
     * Filled by the host in lanciaSetUp; its order decides which player each schedule position
     * stands for.
     */
    public List<PlayerDataModel> mModelPartecipanti = new LinkedList<>();

    public View mRootView;
    public TextView mNumGiornate;
    public TextView mTVNomeTorneo;
    public Button mButtinNewTournament;
    public CheckBox mCBRisorteggi;


    public NewItalianaSettingFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_new_italiana, container, false);

        mTVNomeTorneo = (TextView) rootView.findViewById(R.id.nometorneosetting);
        mNumGiornate = (TextView) rootView.findViewById(R.id.textnumgiornate);

        mButtinNewTournament = (Button) rootView.findViewById(R.id.button_new_torneo);
        mButtinNewTournament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tipotorneo = Utility.TORNEO_ITALIANA;
                // The return leg is appended only at confirm time, and mNumFasi is taken from the
                // grown table so the host stores every day.
                if (mCBRisorteggi.isChecked()){
                    tipotorneo = Utility.TORNEO_ITALIANA_AR;
                    mTabGiornate = Utility.aggiungiRitornoTabIncontriItaliana(mTabGiornate);
                    mNumFasi = mTabGiornate.size();
                }
                mCallbacks.crealanciaNewTournament(tipotorneo);
            }
        });

        Button CancelNewTournament = (Button)rootView.findViewById(R.id.button_cancel_new_torneo);
        CancelNewTournament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.cancelNewTournament();}

        });

        Button risorteggiNewTournament = (Button)rootView.findViewById(R.id.button_redraw_new_torneo);
        risorteggiNewTournament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shuffling the players while keeping the table reassigns players to positions;
                // only the first-day preview is redrawn.
                Collections.shuffle(mModelPartecipanti);
                generaTabelloneItaliana(mNumPartecipantiTOrneoCOnBYE);}

        });

        // Stored before lanciaSetUp and before the board is drawn, since generaTabelloneItaliana
        // finds its container through mRootView.
        mRootView = rootView;
        // Must run before the lines below: the host fills mNomeTorneo, mNumPartecipanti and
        // mModelPartecipanti here, and the counts and table are computed from them.
        mCallbacks.lanciaSetUp();

        mTVNomeTorneo.setText(mNomeTorneo);

        mNumPartecipantiTOrneoCOnBYE = Utility.contaPartecipantiItaliana(mNumPartecipanti);
        mNumFasi = Utility.contaFasiItaliana(mNumPartecipantiTOrneoCOnBYE);

        mNumGiornate.setText(getActivity().getResources().getString(R.string.torneogiornate, mNumFasi));

        mTabGiornate = Utility.generaTabIncontriItaliana(mNumPartecipantiTOrneoCOnBYE);

        mCBRisorteggi = (CheckBox) mRootView.findViewById(R.id.cbAndataRitorno);

        mCBRisorteggi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label changes here; the shown count is doubled without touching
                // mTabGiornate or mNumFasi.
                if (mCBRisorteggi.isChecked()){
                    int numGir = mNumFasi*2;
                    mNumGiornate.setText(getActivity().getResources().getString(R.string.torneogiornate, numGir));
                } else {
                    mNumGiornate.setText(getActivity().getResources().getString(R.string.torneogiornate, mNumFasi));
                }
            }
        });

        gestisciSettingTorneo();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof CallbacksTo)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (CallbacksTo) activity;
        mActivity = activity;
    }

    public void gestisciSettingTorneo(){

        generaTabelloneItaliana(mNumPartecipantiTOrneoCOnBYE);

    }


    /**
     * Rebuilds the preview on every call: the container is cleared, then one column gets a title
     * and one inflated row per match of day one (index 0 of mTabGiornate). With
     * numPartecipantsconbye of 6, for example, the loop adds 3 rows.
     */
    public void generaTabelloneItaliana(int numPartecipantsconbye) {
        //impostazioni generali layout linear e diretto
        LinearLayout llprincipal = (LinearLayout) mRootView.findViewById(R.id.llfasiprincipalehorizontal);
        // Clearing first keeps repeated redraws from stacking columns side by side.
        llprincipal.removeAllViews();

        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setPadding(6, 6, 6, 4);
        ll.setBackgroundColor(getActivity().getResources().getColor(R.color.LightGrey));
        ll.setLayoutParams(params);
        //titolo giornata
        TextView tv = new TextView(getActivity());
        tv.setText(getActivity().getResources().getString(R.string.primagiornata));
        tv.setTextSize(20);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(null, Typeface.BOLD_ITALIC);
        ll.addView(tv);
        LayoutInflater inflater = mActivity.getLayoutInflater();

        ArrayList giornata = (ArrayList) mTabGiornate.get(0);
        for (int i=0; i<numPartecipantsconbye/2;i++){
            //layout settaggi partita
            View miaviewdialog = inflater.inflate(R.layout.aa_incontro_shape_horiz_end,null);
            ArrayList partita = (ArrayList) giornata.get(i);
            int pri = (Integer) partita.get(0);
            int sec = (Integer) partita.get(1);

            inserisciPartiteSorteggi(miaviewdialog,pri,sec);
            ll.addView(miaviewdialog);

        }

        llprincipal.addView(ll);

    }

    /**
     * Fills one match row: for each side, a position below mNumPartecipanti takes that player's
     * name and colours (col1 fill, col2 text, col3 border), while any higher position keeps the
     * rest defaults 9, 9 and 20, all mapped through Utility.dammiColore. Score fields are hidden
     * because no result exists yet.
     */
    public void inserisciPartiteSorteggi(View miaviewdialog, int sq1, int sq2) {
        int mycolrr = 9;
        String nome1 = "RIPOSO";
        int mycolsf = 9; int mycolsc = 20;
        if (sq1<mNumPartecipanti){
            mycolrr=mModelPartecipanti.get(sq1).col3;
            nome1=mModelPartecipanti.get(sq1).nome;
            mycolsf = mModelPartecipanti.get(sq1).col1;
            mycolsc=mModelPartecipanti.get(sq1).col2;
        }
        TextView myPlayer1=(TextView)miaviewdialog.findViewById(R.id.tvPlayer1);
        myPlayer1.setText(nome1);
        // mutate() gives this view its own drawable state, so recolouring it does not change other
        // rows inflated from the same background.
        GradientDrawable myGrad = (GradientDrawable) myPlayer1.getBackground().mutate();
        myGrad.setColor(getResources().getColor(Utility.dammiColore(mycolsf)));
        myGrad.setStroke(3,getResources().getColor(Utility.dammiColore(mycolrr)));
        myPlayer1.setTextColor(getActivity().getResources().getColor(Utility.dammiColore(mycolsc)));

        int mycolrr2 = 9; String nome2 = getResources().getString(R.string.riposo);
        int mycolsf2 = 9; int mycolsc2 = 20;
        if (sq2<mNumPartecipanti){
            mycolrr2=mModelPartecipanti.get(sq2).col3;
            nome2=mModelPartecipanti.get(sq2).nome;
            mycolsf2 = mModelPartecipanti.get(sq2).col1;
            mycolsc2=mModelPartecipanti.get(sq2).col2;
        }
        TextView myPlayer2=(TextView)miaviewdialog.findViewById(R.id.tvPlayer2);
        myPlayer2.setText(nome2);
        GradientDrawable myGrad2 = (GradientDrawable) myPlayer2.getBackground().mutate();
        myGrad2.setColor(getResources().getColor(Utility.dammiColore(mycolsf2)));
        myGrad2.setStroke(3,getResources().getColor(Utility.dammiColore(mycolrr2)));
        myPlayer2.setTextColor(getActivity().getResources().getColor(Utility.dammiColore(mycolsc2)));

        TextView mypuntPlayer1=(TextView)miaviewdialog.findViewById(R.id.tvPunteggiop1);
        TextView mypuntPlayer2=(TextView)miaviewdialog.findViewById(R.id.tvPunteggiop2);
        mypuntPlayer1.setVisibility(View.GONE);
        mypuntPlayer2.setVisibility(View.GONE);

    }

    /**
     * Implemented by the host activity; onAttach throws IllegalStateException when the activity
     * does not implement it.
     */
    public interface CallbacksTo {
        public void lanciaSetUp();
        public void crealanciaNewTournament(int tipotorneo);
        public void cancelNewTournament();
    }

    /**
     * Every method does nothing, so the fragment can call mCallbacks without a null check while
     * detached.
     */
    private static CallbacksTo sDummyCallbacks = new CallbacksTo() {
        @Override
        public void lanciaSetUp() {

        }

        @Override
        public void crealanciaNewTournament(int tipotorneo) {

        }

        @Override
        public void cancelNewTournament() {

        }


    };

}
