/*
 * Shows the matches of one round-robin round and lets the user enter scores and confirm results.
 * The hosting activity must implement CallbacksTo: onAttach stores it, and onCreateView asks it
 * for the tournament, picks the round by the index given to newInstance and fills one row per
 * match through inserisciPartitaLiveItaliana. Tapping a score opens a number picker through
 * lanciaPickeNumberXML, which saves the score and reveals the confirm button once both scores are
 * set. Confirming marks the match played, saves it, recalculates the standings and notifies the
 * activity. Each change is written through DBTO_adapter, which is opened and closed around every
 * single update.
 */
package velbevan.it.tournamentorganizer.Utility;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;
import velbevan.it.tournamentorganizer.Dati.FaseDataModel;
import velbevan.it.tournamentorganizer.Dati.IncontroDataModel;
import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Dati.TorneoDataModel;
import velbevan.it.tournamentorganizer.Dialog.DialogHelper;
import velbevan.it.tournamentorganizer.Dialog.DialogPickerNumber;
import velbevan.it.tournamentorganizer.R;

/**
 * Fragment that shows the matches of one round (giornata).
 * Uses the Activity callback interface to get the tournament and report changes.
 */
public class GiornataFragment extends Fragment
{

    /**
     * A callback interface that all activities containing this fragment 
     * must implement. This mechanism provides the tournament and lets
     * activities be notified of result changes.
     */
    public interface CallbacksTo 
    {
    	public TorneoDataModel dammiTorneo();
    	/**
    	 * Called after a result is confirmed, with that match's phase id, so the activity can
    	 * check whether the round is over.
    	 */
    	public boolean controllaFineGiornataItaliana(TorneoDataModel TorneoLive, String idFase);
    	public void ClassificaCambiata();
    }

    /**
     * Set in onAttach, while mTorneoLive and mFaseGiornataLive are set in onCreateView; the row
     * listeners change match objects belonging to the tournament that dammiTorneo returned.
     */
    public Activity mActivity;
    public FaseDataModel mFaseGiornataLive;
    public TorneoDataModel mTorneoLive;
    public View mRootView;
    /**
     * Round index read from the arguments and passed to getFaseI.
     */
    public int mGiornata;
    
    
    // The fragment's current callback object.
    private CallbacksTo mCallbacks = sDummyCallbacks;
    
    
    // CHIAMARE AL POSTO DI COSTRUTTORE
    public static final GiornataFragment newInstance(int giornata) 
    {
    	// The round travels in the arguments Bundle, which the framework keeps when it recreates
    	// the fragment, so onCreateView reads it from there.
    	GiornataFragment f = new GiornataFragment();
        // Supply giornata as an argument.
        final Bundle bdl = new Bundle(1);
        bdl.putInt("giornata", giornata);
        f.setArguments(bdl);

        return f;
    }
    
    /**
     * Created in onCreateView from mActivity, and opened and closed around each single update.
     */
    DBTO_adapter mDBTorneo; 
    
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {

    	// onAttach runs before onCreateView in the fragment lifecycle, so mActivity and mCallbacks
    	// already hold the activity here. With the dummy callbacks, dammiTorneo would return null
    	// and the following lines would throw.
    	mGiornata = getArguments().getInt("giornata");
    	
        mDBTorneo=new DBTO_adapter(mActivity);
        mTorneoLive = mCallbacks.dammiTorneo();
        mFaseGiornataLive = mTorneoLive.getFaseI(mGiornata);

		mRootView = inflater.inflate(R.layout.giornata_fragment, container, false);
        TextView tvTitolo = (TextView) mRootView.findViewById(R.id.tvNomeGiornata);
        tvTitolo.setText(getResources().getString(R.string.giornata) + " " + mFaseGiornataLive.nome);

        LinearLayout llprincipal = (LinearLayout) mRootView.findViewById(R.id.llPricipalGiornata);
        llprincipal.removeAllViews();

    	for (int j=0; j < mFaseGiornataLive.ArrayIncontri.size(); j++) 
    	{
    		View miaviewdialog = inflater.inflate(R.layout.aa_incontro_live, null);   	
        	IncontroDataModel incontro = (IncontroDataModel) mFaseGiornataLive.ArrayIncontri.get(j);
            // A value of 0 or less means that side has no participant.
            int pri = (int) incontro.idSq1;
            int sec = (int) incontro.idSq2;
        	inserisciPartitaLiveItaliana(miaviewdialog, pri, sec, incontro);
        	// Bottom padding of 6 pixels separates the rows.
        	miaviewdialog.setPadding(0, 0, 0, 6);
            llprincipal.addView(miaviewdialog);
    	}
    	
        return mRootView;

    }






	/**
	 * Stores the activity as callback object.
	 */
	@Override
    public void onAttach(Activity activity) 
	{
        super.onAttach(activity);
        
        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof CallbacksTo)) 
        {
            // A missing implementation therefore surfaces at attach time rather than later, inside
            // a listener.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        
        mCallbacks = (CallbacksTo) activity;
        mActivity = activity;
        
    }
	

    /**
     * ---------------------------------------------------------------------------------
     * A dummy implementation of the {@link CallbacksTo} interface that does
     * nothing. Used when this fragment is not attached to an activity.
     * ---------------------------------------------------------------------------------
     */
    private static CallbacksTo sDummyCallbacks = new CallbacksTo()
	{

		@Override
		public TorneoDataModel dammiTorneo() 
		{
			// mCallbacks starts with this object, so it is not null before onAttach. Static
			// initialisation runs before any instance exists, even though this field is declared
			// after mCallbacks.
			return null;
		}

		@Override
		public boolean controllaFineGiornataItaliana(
				TorneoDataModel TorneoLive, String idFase) 
		{
			return false;
		}

		@Override
		public void ClassificaCambiata() {
			
		}
	};
	
	

	//------------------------------------------------
	// ROUND ROBIN
	//------------------------------------------------
	public void inserisciPartitaLiveItaliana (View miaviewdialog, int sq1, int sq2, IncontroDataModel questoIncontro)
	{

		// Placeholder name for a side with no participant: "- -", or the rest-day string when the
		// match is a bye.
		String nomeVuoto = "- -";
		boolean isbye = questoIncontro.isBye;
		if (isbye) nomeVuoto =   getResources().getString(R.string.riposo);

       	//------------------------------------------------------------------
       	// riga 1 livefixtures
		//------------------------------------------------------------------
        int mycolrr = 9;
    	// Empty sides use colour code 9 for the border and fill and 20 for the text. A positive
    	// sq1 replaces these with that participant's name and colours.
    	String nome1 = nomeVuoto;
    	int mycolsf = 9; 
    	int mycolsc = 20;
    	
    	if ( sq1>0 )
    	{
    		PlayerDataModel p1 = mTorneoLive.getPartecipantsConID(sq1);
    		mycolrr = p1.col3;
    		nome1 = p1.nome;
    		mycolsf = p1.col1;
    		mycolsc = p1.col2;	
    	}
    	
		TextView myPlayer1;
		myPlayer1 = (TextView) miaviewdialog.findViewById(R.id.tvPlayer1);
    	myPlayer1.setText(nome1);
    	// Same colour roles as the first row: col2 for text, col1 for fill and col3 for border,
    	// each mapped by Utility.dammiColore; mutate keeps the background change local to this
    	// view.
    	myPlayer1.setTextColor(getActivity().getResources().getColor(Utility.dammiColore(mycolsc)));
        GradientDrawable myGrad = (GradientDrawable)myPlayer1.getBackground().mutate();
        myGrad.setColor(getResources().getColor(Utility.dammiColore(mycolsf)));
        myGrad.setStroke(3, getResources().getColor(Utility.dammiColore(mycolrr)));

       	//------------------------------------------------------------------
       	// riga 2
		//------------------------------------------------------------------
       	int mycolrr2 = 9;
    	String nome2 = nomeVuoto;
    	int mycolsf2 = 9; 
    	int mycolsc2 = 20;

    	if (sq2>0)
    	{
	    	PlayerDataModel p2 = mTorneoLive.getPartecipantsConID(sq2);
	    	mycolrr2 = p2.col3;
	    	nome2 = p2.nome;
	    	mycolsf2 = p2.col1;
	    	mycolsc2 = p2.col2;
    	}
    	
		TextView myPlayer2;
		myPlayer2 = (TextView) miaviewdialog.findViewById(R.id.tvPlayer2);
    	myPlayer2.setText(nome2);
    	myPlayer2.setTextColor(getActivity().getResources().getColor(Utility.dammiColore(mycolsc2)));
        GradientDrawable myGrad2 = (GradientDrawable)myPlayer2.getBackground().mutate();
        myGrad2.setColor(getResources().getColor(Utility.dammiColore(mycolsf2)));
        myGrad2.setStroke(3, getResources().getColor(Utility.dammiColore(mycolrr2)));

    	
        // Gestisco i punteggi e il pulsante per fissare il risultato
    	// ---------------------------------------------------------------------
        RelativeLayout myrrfix = (RelativeLayout) miaviewdialog.findViewById(R.id.rrfxResult);
        ImageView myfixIncontro = (ImageView) miaviewdialog.findViewById(R.id.imageButtonFxResult);
        TextView mypuntPlayer1 = (TextView) miaviewdialog.findViewById(R.id.tvPunteggiop1);
        TextView mypuntPlayer2 = (TextView) miaviewdialog.findViewById(R.id.tvPunteggiop2);

        // ---------------------------------------------------------------------
        // se è un bye non metto i punti
        // ---------------------------------------------------------------------
        if (!isbye)
        {
            // Bye rows skip this block, so their score views get neither text nor listeners.
            mypuntPlayer1.setText(questoIncontro.getPt1String());
            mypuntPlayer2.setText(questoIncontro.getPt2String());
            // Each score view passes its side (1 or 2) and its current value to the picker.
            mypuntPlayer1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    lanciaPickeNumberXML(mypuntPlayer1, questoIncontro, 1,questoIncontro.pt1, myrrfix);
                }
            });
            mypuntPlayer2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    lanciaPickeNumberXML(mypuntPlayer2, questoIncontro, 2, questoIncontro.pt2, myrrfix);
                }
            });
            myfixIncontro.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The confirmation text is the two names joined by "-", then a space and
                    // getStrRisultato.
                    String chi = mTorneoLive.getPartecipantsConID((int)questoIncontro.idSq1).nome;
                    chi = chi + "-" + mTorneoLive.getPartecipantsConID((int)questoIncontro.idSq2).nome;
                    chi = chi + " " + questoIncontro.getStrRisultato();
                    DialogHelper.showQuestionDialog(getActivity(), getActivity().getResources().getString(R.string.fissarerisultato), chi,
                            getActivity().getResources().getString(R.string.ok), getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
                            {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Order matters: the match is marked played and its winner computed
                            // before it is saved, and the standings are recalculated before the
                            // activity is told they changed.
                            questoIncontro.disputato = true;
                            questoIncontro.calcolaWinnerLoser();
                            mDBTorneo.open();
                            mDBTorneo.updateIncontro(questoIncontro);
                            mDBTorneo.close();
                            mTorneoLive.CalcolaClassifica();
                            mCallbacks.ClassificaCambiata();
                            // The row is left as a freshly built row shows a played match: confirm
                            // button hidden and scores no longer tappable.
                            myrrfix.setVisibility(View.GONE);
                            mypuntPlayer1.setOnClickListener(null);
                            mypuntPlayer2.setOnClickListener(null);
                            // Runs last, once this match already counts as played.
                            mCallbacks.controllaFineGiornataItaliana (mTorneoLive, questoIncontro.idFase);
                        }
                    });
                }
            });
        }
        // ---------------------------------------------------------------------
        // se è già disputato, un bye o mancano i punti lo nascondo
        // ---------------------------------------------------------------------
        if (isbye || questoIncontro.disputato || questoIncontro.pt1 <0 || questoIncontro.pt2 < 0)
        {
        	// The confirm button shows only for an unplayed, non-bye match with both scores at 0
        	// or more. For example, pt1=3 and pt2=-1 hide it until the picker sets pt2.
        	myrrfix.setVisibility(View.GONE);
        }
        if (isbye || questoIncontro.disputato)
        {
	        // Played matches lose the listeners set above, so their scores cannot be changed.
	        mypuntPlayer1.setOnClickListener(null);
	        mypuntPlayer2.setOnClickListener(null);
        }

    	
	}
	
    
    
 	
	
	//---------------------------------------------------------------
	// Gestione del click sul punteggio
	//---------------------------------------------------------------
    public void lanciaPickeNumberXML (final TextView vi, final IncontroDataModel mioIncontro, final int numSquadra, int ptSquadra, final RelativeLayout myrrfix)
    {
		// ptSquadra seeds the picker with the current score.
		DialogPickerNumber.showPickerNumberDialog(getActivity(), ptSquadra, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The view shows the text before it is parsed. The text must be a decimal integer,
				// otherwise Integer.parseInt throws NumberFormatException.
				String testoImmesso = DialogPickerNumber.getTextResult();
				vi.setText(testoImmesso);
		    	int mypunt = Integer.parseInt(testoImmesso);
				// numSquadra chooses which score changes; any value other than 1 or 2 still saves
				// the match unchanged.
				if (numSquadra==1) mioIncontro.pt1 = mypunt;
				if (numSquadra==2) mioIncontro.pt2 = mypunt;
    	    	
				// salvo l'incontro modificato
				//-----------------------------------------------------------------
				mDBTorneo.open();
				// Each edit is saved at once, before the result is confirmed.
				mDBTorneo.updateIncontro(mioIncontro);
				mDBTorneo.close();

				// se posso fissare il risultato lo faccio vedere
				// ---------------------------------------------------------------------
		        if (mioIncontro.pt1 >= 0 && mioIncontro.pt2 >= 0) 
		        {
		               // This listener only shows the button and never hides it again.
		               myrrfix.setVisibility(View.VISIBLE);
		        }
				
				
			}
		});
	}
	
	
	
	
}
