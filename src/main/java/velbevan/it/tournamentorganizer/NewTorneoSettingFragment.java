/*
 * Builds a preview of a knockout bracket for a tournament about to be created, and lets the user
 * reshuffle it, confirm it or cancel. onCreateView wires the buttons and then calls the host's
 * lanciaSetUp before it reads mNomeTorneo and mNumPartecipanti, so those values must be set by
 * that point. It then derives the phase count, the BYE-padded size and the pairing table through
 * Utility, and draws the bracket with generaTabelloneKnockout. Redraw shuffles the participant
 * list and redraws with the same pairing table, so only who sits at each index changes. The create
 * button hands the chosen tournament type back to the host.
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

public class NewTorneoSettingFragment extends Fragment   {

    public View mRootView;
    public TextView mTVNomeTorneo;
    public Button mButtinNewTournament;
    public CheckBox mCBRisorteggi;

    public String mNomeTorneo;
    public String mDataTorneo;
    public int mNumFasi;
    public int mNumPartecipanti;
    /**
     * Bracket size returned by Utility.contaPartecipantiKnockout; pairing indices from
     * mNumPartecipanti up to this value are drawn as BYE.
     */
    public int mNumPartecipantiTOrneoCOnBYE;
    public int mTipoTorneo;

    /**
     * Raw list of pairings from Utility.generaTabIncontri. Each element is read as an ArrayList
     * whose entries 0 and 1 are Integer indices into mModelPartecipanti, and element i fills the
     * i-th match of the first phase.
     */
    public ArrayList mTabIncontri;

    public Activity mActivity;
    /**
     * Participants in bracket order: an index from mTabIncontri picks a player here, so shuffling
     * this list changes who meets whom without touching the pairing table.
     */
    public List<PlayerDataModel> mModelPartecipanti = new LinkedList<PlayerDataModel>();

    /**
     * No-op callbacks, so mCallbacks is never null before onAttach assigns the host.
     */
    private static CallbacksTo sDummyCallbacks = new CallbacksTo() {
        @Override
        public void lanciaSetUp() {

        }

        @Override
        public void crealanciaNewTournament(int tipoTorneo) {

        }

        @Override
        public void cancelNewTournament() {

        }
    };

    private CallbacksTo mCallbacks = sDummyCallbacks;

    /**
     * Contract the host activity must implement; onAttach rejects any activity that does not.
     */
    public static interface CallbacksTo {

        public void lanciaSetUp();
        public void crealanciaNewTournament(int tipoTorneo);
        public void cancelNewTournament();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_new_konckout, container, false);

        mTVNomeTorneo = (TextView) rootView.findViewById(R.id.nometorneosetting);
        mButtinNewTournament = (Button) rootView.findViewById(R.id.button_new_torneo);
        mButtinNewTournament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type sent to the host is plain knockout, or the redraw variant when the checkbox
                // is ticked. mCBRisorteggi is looked up later in onCreateView, which works because
                // clicks only arrive after the view has been returned.
                int tipotorneo = Utility.TORNEO_KONCKOUT;
                if (mCBRisorteggi.isChecked()) {
                    tipotorneo = Utility.TORNEO_KONCKOUT_REDRAW;
                }
                mCallbacks.crealanciaNewTournament(tipotorneo);
            }
        });

        Button CancelNewTournament = (Button)  rootView.findViewById(R.id.button_cancel_new_torneo);
        CancelNewTournament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.cancelNewTournament();
            }
        });

        Button risorteggiNewTournament = (Button) rootView.findViewById(R.id.button_redraw_new_torneo);
         risorteggiNewTournament.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                // Reorders the players in place and rebuilds the whole bracket. mTabIncontri is
                // left as it was, so the same index pairs now resolve to different players.
                Collections.shuffle(mModelPartecipanti);
                generaTabelloneKnockout(mNumFasi,mNumPartecipantiTOrneoCOnBYE);
            }
        });

        mRootView = rootView;
        // Host hook that runs before the tournament name and participant count are read below, so
        // any setup values it provides are the ones used.
        mCallbacks.lanciaSetUp();
        mTVNomeTorneo.setText(mNomeTorneo);
        // Phase count, padded bracket size and pairing table all derive from the real participant
        // count. The table is built on the padded size, so its indices can reach the BYE slots.
        mNumFasi = Utility.contaFasiKnockout(mNumPartecipanti);
        mNumPartecipantiTOrneoCOnBYE = Utility.contaPartecipantiKnockout(mNumPartecipanti);
        mTabIncontri = Utility.generaTabIncontri(mNumPartecipantiTOrneoCOnBYE);
        mCBRisorteggi = (CheckBox) mRootView.findViewById(R.id.cbRisorrteggia);

        // Draws the initial bracket only after the fields above are set, because
        // generaTabelloneKnockout reads mRootView, mTabIncontri and mModelPartecipanti.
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

            // Fails at attach time, so every later callback goes to a real host.
            if (!(activity instanceof CallbacksTo)) {
                throw new IllegalStateException("Activity must implement fragment's callbacks.");
            }

            mCallbacks = (CallbacksTo) activity;
        mActivity = activity;
    }

    public void gestisciSettingTorneo(){

        generaTabelloneKnockout(mNumFasi,mNumPartecipantiTOrneoCOnBYE);

    }

    public void generaTabelloneKnockout(int numfasi, int numPart){

        // Clears the container first, so a redraw replaces the previous bracket instead of
        // appending a second one.
        LinearLayout llprincipal = (LinearLayout) mRootView.findViewById(R.id.llfasiprincipalehorizontal);
        llprincipal.removeAllViews();



        // The first phase holds half the padded size in matches, and the count halves after each
        // column. For 8 slots and 3 phases, the columns hold 4, 2 and 1 matches.
        int numpartfase = numPart / 2;
        // One vertical column per phase, headed by the phase name that Utility.getNomefase returns
        // for the 1-based phase number and the total.
        for (int j = 0; j < numfasi; j++) {
            LinearLayout ll = new LinearLayout(getActivity());

            ll.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ll.setGravity(Gravity.CENTER_VERTICAL);

            int mypadding = 6;
            ll.setPadding(mypadding, mypadding, mypadding, mypadding - 2);
            ll.setBackgroundColor(getActivity().getResources().getColor(R.color.LightGrey));
            ll.setLayoutParams(params);


            TextView tv = new TextView(getActivity());
            tv.setText(Utility.getNomefase(mActivity, j + 1, numfasi));
            tv.setTextSize(20);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);

            tv.setTypeface(null, Typeface.BOLD_ITALIC);
            ll.addView(tv);


          LayoutInflater inflater = mActivity.getLayoutInflater();

            for (int i = 0; i < numpartfase; i++) {


                    // Each match is a fresh view from the incontro layout, either filled from the
                    // pairing table or styled as an empty slot.
                    View miaviewdialog = inflater.inflate(R.layout.aa_incontro_shape_horiz_end, null);

                    // only the first phase shows the drawn pairings, later phases are empty slots
                    if (j == 0) {
                        // Reads the i-th pairing; this relies on mTabIncontri holding at least
                        // numpartfase entries for the first phase.
                        ArrayList coppia = (ArrayList) mTabIncontri.get(i);
                        int pri = (Integer) coppia.get(0);
                        int sec = (Integer) coppia.get(1);
                        inserisciPartiteSorteggi(miaviewdialog,pri,sec);
                    } else {
                        coloraPartiteSorteggi(miaviewdialog);
                    }

                    // Odd-indexed matches get the abbinamentidisparipadding bottom gap and even
                    // ones get incontripadding, which groups the matches of a column two by two.
                    if(i%2==1){
                        int mypa = getResources().getDimensionPixelSize(R.dimen.abbinamentidisparipadding);
                        miaviewdialog.setPadding(0, 0, 0, mypa);}
                    else {
                        int mypa = getResources().getDimensionPixelSize(R.dimen.incontripadding);
                        miaviewdialog.setPadding(0, 0, 0, mypa);
                    }

                    ll.addView(miaviewdialog);


                }

            // The next phase has half as many matches; integer division drops the remainder of an
            // odd count.
            numpartfase = numpartfase / 2;

            llprincipal.addView(ll);

        }
    }




    /**
     * Fills both player boxes of one first-phase match from participant indices sq1 and sq2, using
     * the name and the three colour codes of each PlayerDataModel.
     */
    public void inserisciPartiteSorteggi(View miaviewdialog, int sq1, int sq2){

        // indices beyond the real participants are BYE slots
        int mycolrr = 9;
        // Defaults used when the index is a BYE slot: the label BYE and fixed colour codes, passed
        // through Utility.dammiColore like any player's codes.
        String nome1 = "BYE";
        int mycolsf = 9;
        int mycolsc = 20;
        // An index below the real participant count is a player. With 5 players and 8 slots, index
        // 6 stays BYE while index 4 reads mModelPartecipanti.get(4). col1 fills the box, col2
        // colours the text and col3 the border.
        if (sq1<mNumPartecipanti) {
            mycolrr = mModelPartecipanti.get(sq1).col3;
            nome1 = mModelPartecipanti.get(sq1).nome;
            mycolsf = mModelPartecipanti.get(sq1).col1;
            mycolsc = mModelPartecipanti.get(sq1).col2;
        }

        TextView myPlayer1 = (TextView) miaviewdialog.findViewById(R.id.tvPlayer1);
        myPlayer1.setText(nome1);
        // mutate gives this view its own drawable state, so recolouring one box leaves other views
        // inflated from the same background unchanged.
        GradientDrawable myGrad = (GradientDrawable) myPlayer1.getBackground().mutate();
        myGrad.setColor(getResources().getColor(Utility.dammiColore(mycolsf)));
        myGrad.setStroke(3, getResources().getColor(Utility.dammiColore(mycolrr)));
        myPlayer1.setTextColor(getActivity().getResources().getColor(Utility.dammiColore(mycolsc)));

        int mycolrr2 = 9;
        String nome2 = "BYE";
        int mycolsf2 = 9;
        int mycolsc2 = 20;
        if (sq2<mNumPartecipanti ) {
            mycolrr2 = mModelPartecipanti.get(sq2).col3;
            nome2 = mModelPartecipanti.get(sq2).nome;
            mycolsf2 = mModelPartecipanti.get(sq2).col1;
            mycolsc2 = mModelPartecipanti.get(sq2).col2;
        }

        TextView myPlayer2 = (TextView) miaviewdialog.findViewById(R.id.tvPlayer2);
        myPlayer2.setText(nome2);
        GradientDrawable myGrad2 = (GradientDrawable) myPlayer2.getBackground().mutate();
        myGrad2.setColor(getResources().getColor(Utility.dammiColore(mycolsf2)));
        myGrad2.setStroke(3, getResources().getColor(Utility.dammiColore(mycolrr2)));
        myPlayer2.setTextColor(getActivity().getResources().getColor(Utility.dammiColore(mycolsc2)));

        TextView mypuntPlayer1 = (TextView) miaviewdialog.findViewById(R.id.tvPunteggiop1);
        TextView mypuntPlayer2 = (TextView) miaviewdialog.findViewById(R.id.tvPunteggiop2);
        // Score fields are hidden because no match has been played in the preview.
        mypuntPlayer1.setVisibility(View.GONE);
        mypuntPlayer2.setVisibility(View.GONE);


    }

    /**
     * Styles a later-phase match whose players are not known yet: both boxes get a beige fill and
     * a black border, and no name is set.
     */
    public void coloraPartiteSorteggi(View miaviewdialog){

        TextView myPlayer1 = (TextView) miaviewdialog.findViewById(R.id.tvPlayer1);
        GradientDrawable myGrad = (GradientDrawable) myPlayer1.getBackground().mutate();
        myGrad.setColor(getResources().getColor(R.color.Beige));
        myGrad.setStroke(3, getResources().getColor(R.color.Nero));
        TextView myPlayer2 = (TextView) miaviewdialog.findViewById(R.id.tvPlayer2);
        GradientDrawable myGrad2 = (GradientDrawable) myPlayer2.getBackground().mutate();
        myGrad2.setColor(getResources().getColor(R.color.Beige));
        myGrad2.setStroke(3, getResources().getColor(R.color.Nero));


    }


}
