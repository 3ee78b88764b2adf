/*
 * Runs the screen that sets up a new tournament: the user names it, picks a type from a spinner
 * and moves players from an available list into a participants list before moving on to the next
 * setup step. The two model lists are shared by reference with their list adapters, so every move
 * edits them in place and then notifies the adapters. Creating a player, reloading a saved setup
 * and launching the next step are handed to the host activity through CallbacksTo, which onAttach
 * requires. The mInRicarica flag decides whether onStart refills the available players from the
 * database or keeps the lists already in memory.
 */
package velbevan.it.tournamentorganizer;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import velbevan.it.tournamentorganizer.Adapter.AdapterListViewPartecipants;
import velbevan.it.tournamentorganizer.Adapter.AdapterListViewPlayers;
import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;
import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Dialog.DialogHelper;
import velbevan.it.tournamentorganizer.Dialog.DialogPickerColor;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class NewTorneoFragment extends Fragment {

    /**
     * Kept as a field because onStart sets its adapter again after the view has been built.
     */
    private ListView mLVPlayers;
    private AdapterListViewPlayers mArrayAdaptPlayers;
    private AdapterListViewPartecipants mArrayAdaptPartecipants;
    /**
     * Players who are available but not chosen. This is the same list object the players adapter
     * shows, so it is only changed in place (add, remove, clear, addAll) and never reassigned.
     */
    public List<PlayerDataModel> mModelPl = new LinkedList<PlayerDataModel>();
    /**
     * Chosen participants, shared with the participants adapter. Its size drives the count label,
     * the per-type maximum in spostaPlayersinPartecipanti and the minimum and maximum checks on
     * the OK button.
     */
    public List<PlayerDataModel> mModelPartecipanti = new LinkedList<PlayerDataModel>();
    /**
     * Holds the creation day as "dd-MM-yyyy" from datainString. It is also used in the default
     * tournament name.
     */
    public String mDataTorneo;


    private TextView mTVNumPartecip;

    /**
     * When true, onStart does not reload players from the database. This keeps lists that the host
     * filled during a reload, or lists that survived a saved instance state.
     */
    public boolean mInRicarica = false;


    public EditText mETNomeTorneo;

    /**
     * Starts as a no-op stub so that callbacks made before onAttach do nothing instead of failing
     * on null. onAttach replaces it with the host activity.
     */
    private CallbacksTo mCallbacks = sDummyCallbacks;

    private Spinner mSpinnerTipoTorneo = null;

    /**
     * Contract the host activity must implement. The fragment only validates input and delegates
     * creation and navigation through these methods.
     */
    public interface CallbacksTo {

        void lanciaNewTorneoSetting(int tipoTorneo);
        void creaPlayer(String nomeplayer, Integer col1, Integer col2, Integer col3, Integer numplayers);
        void ricaricaTorneoSetting();
    }

    /**
     * Shared stub with empty bodies, used until a real host is attached.
     */
    private static CallbacksTo sDummyCallbacks = new CallbacksTo() {

        @Override
        public void lanciaNewTorneoSetting(int tipoTorneo) {

        }

        @Override
        public void creaPlayer(String nomeplayer, Integer col1, Integer col2, Integer col3, Integer numplayers) {

        }

        @Override
        public void ricaricaTorneoSetting() {

        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        View rootView = inflater.inflate(R.layout.fragment_new_torneo, container, false);
        // Spinner positions are read by index elsewhere: 0 is treated as knockout and 1 as the
        // Italian round-robin. Reordering the string array would change the meaning of every index
        // check.
        mSpinnerTipoTorneo = (Spinner) rootView.findViewById(R.id.spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout




        ArrayAdapter<CharSequence> tipiTorneoAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.tipotornei_arrays,R.layout.spinner_item);
        // Specify the layout to use when the list of choices appears
        tipiTorneoAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);



// Apply the adapter to the spinner
        mSpinnerTipoTorneo.setAdapter(tipiTorneoAdapter);


        String miotornenome;
        String testoPartecipanti=null;


        // The date is taken in the local time zone, so the default name carries the local day.
        TimeZone tz1 = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(tz1,Locale.ITALIAN);
        // For example, a calendar on day 5 of month index 2 gives "05-03-" followed by the year,
        // and this string is appended to the tournament label to form the default name.
        mDataTorneo=datainString(cal);
        miotornenome= getActivity().getApplicationContext().getString(R.string.torney)+" "+mDataTorneo;
        testoPartecipanti =String.format(getResources().getString(R.string.text_partecipanti), "0");








        mETNomeTorneo = (EditText)rootView.findViewById(R.id.editTextNomeTorneo);


        // A positive "ricarica" argument means reload mode. The host's ricaricaTorneoSetting runs
        // synchronously here, and the name field is not given a default. With no arguments, or
        // with ricarica of 0 or less, the date-based default name is used.
        if (getArguments()!=null) {
            int ricarico= getArguments().getInt("ricarica");
            //ricarica>0: si ricarica la configurazione del torneo
        if  (ricarico>0)
			{
           mInRicarica=true; 
        
		   mCallbacks.ricaricaTorneoSetting();
		   // The count is read after the callback returns, so it includes any participants the
		   // host placed into mModelPartecipanti during that call.
		   testoPartecipanti = String.format(getResources().getString(R.string.text_partecipanti),mModelPartecipanti.size() );	
		}
		else{
		 mETNomeTorneo.setText(miotornenome);	
		}
          }
        else {
            mETNomeTorneo.setText(miotornenome);
        }
		 
      





        //info button

        Button myInfoButton = (Button) rootView.findViewById(R.id.infobutton);

        myInfoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only positions 0 and 1 have a description. Any other selection opens no dialog.
                String mynome= mSpinnerTipoTorneo.getSelectedItem().toString();
                if( mSpinnerTipoTorneo.getSelectedItemPosition()==0){
                    DialogHelper.showDialog(getActivity(),mynome, getActivity().getApplicationContext().getString(R.string.descrizione_konockout));
                }
                if(mSpinnerTipoTorneo.getSelectedItemPosition()==1) {
                    DialogHelper.showDialog(getActivity(), mynome, getActivity().getApplicationContext().getString(R.string.descrizione_italiana));
                }


            }

        });









        mTVNumPartecip=(TextView) rootView.findViewById(R.id.text_partecipanti);
        mTVNumPartecip.setText(testoPartecipanti);




        mLVPlayers= (ListView) rootView.findViewById(R.id.lvPlayers);
       ListView LVPartecipants = (ListView) rootView.findViewById(R.id.lvPartecipant);




        // The adapters receive the model lists themselves, which is why every change below is
        // followed by notifyDataSetChanged instead of a new adapter.
        mArrayAdaptPlayers = new AdapterListViewPlayers(getActivity(),getActivity(),false, android.R.layout.simple_list_item_1, mModelPl);
        mArrayAdaptPartecipants = new AdapterListViewPartecipants(getActivity(),getActivity(),false, android.R.layout.simple_list_item_1, mModelPartecipanti);

        TextView emptyViewPl = new TextView(getActivity());

        emptyViewPl.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        emptyViewPl.setText(getActivity().getResources().getString(R.string.emptyplayers));
        emptyViewPl.setVisibility(View.GONE);
        emptyViewPl.setGravity(Gravity.CENTER);
        ((ViewGroup)mLVPlayers.getParent()).addView(emptyViewPl);
        mLVPlayers.setEmptyView(emptyViewPl);

        mLVPlayers.setAdapter(mArrayAdaptPlayers);

        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        emptyView.setText(getActivity().getResources().getString(R.string.emptypartecipants));
        emptyView.setVisibility(View.GONE);
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup)LVPartecipants.getParent()).addView(emptyView);
        LVPartecipants.setEmptyView(emptyView);

        LVPartecipants.setAdapter(mArrayAdaptPartecipants);
        Button newPlayerButton = (Button) rootView.findViewById(R.id.button_new_player);


        // Capture button clicks

        newPlayerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                NuovoPlayer();


            }

        });



        Button okButton = (Button) rootView.findViewById(R.id.button_go_setting_new_torneo);


        // Capture button clicks


        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: empty name, then a name already stored in the database,
                // then the tournament type, then the participant count. The host is called only
                // when every check passes.
                int TipoTorneoScelto=0;


                 String mynome= mETNomeTorneo.getText().toString();
                if (mynome.equals("")) {
                    //nome vuoto
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string._warning_nome_vuoto), Toast.LENGTH_SHORT).show();
                }else {

                    if (controllaNomeTorneo(mynome)) {
                        //nome già usato
                        Toast.makeText(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.nome_usato), Toast.LENGTH_SHORT).show();
                    } else {



                        int indTipoTorneo = mSpinnerTipoTorneo.getSelectedItemPosition();
                        if (indTipoTorneo == 0) {
                            //tipo torneo selezionato KONOCKOUT
                            TipoTorneoScelto = Utility.TORNEO_KONCKOUT;

                        } else {
                            if (indTipoTorneo == 1) {
                                //tipo torneo selezionato ITALIANA
                                TipoTorneoScelto = Utility.TORNEO_ITALIANA;
                            } else {

                                Toast.makeText(getActivity().getApplicationContext(), "3 errore tipo selezionato", Toast.LENGTH_SHORT).show();
                            }


                        }
                        if (TipoTorneoScelto == Utility.TORNEO_KONCKOUT) {
                        	
							// Knockout accepts 2 to 32 participants inclusive. With 1 or 33
							// participants, the warning is shown with the bounds 2 and 32, and
							// nothing is launched.
							if ((mModelPartecipanti.size()>=2)&&(mModelPartecipanti.size()<=32))
						{	
							
                            mCallbacks.lanciaNewTorneoSetting(TipoTorneoScelto);
						 } else {
							 String s= getActivity().getApplicationContext().getString(R.string._warning_min_max,2,32);
						
							
							
                            Toast.makeText(getActivity().getApplicationContext(), s, Toast.LENGTH_SHORT).show();
							 
						 }


                        }
                        // The Italian round-robin accepts 3 to 22 participants inclusive. For
                        // example, 2 participants produce the warning with 3 and 22.
                        if (TipoTorneoScelto == Utility.TORNEO_ITALIANA) {
                            //lanciare il torneo setting per torneo all'italiana
							if ((mModelPartecipanti.size()>=3)&&(mModelPartecipanti.size()<=22))
							{
							
                            mCallbacks.lanciaNewTorneoSetting(TipoTorneoScelto);
							} else {
							 String s= getActivity().getApplicationContext().getString(R.string._warning_min_max,3,22);
                            Toast.makeText(getActivity().getApplicationContext(), s, Toast.LENGTH_SHORT).show();
							}

                        }

                       


                    }


                }

            }

        });










        return rootView;
    }


    /**
     * Returns true when the database returns at least one row for this tournament name. Each call
     * opens its own adapter and closes both the cursor and the adapter before returning.
     */
    public boolean controllaNomeTorneo(String nome){
        // true vuol dire che nome usato ed entro
        boolean result=false;

        DBTO_adapter mDB_TESTU = new DBTO_adapter(getActivity().getApplicationContext());
        mDB_TESTU.open();
        Cursor myc =mDB_TESTU.getIdTorneo(nome);

        while (myc.moveToNext()) {

            result=true;
        }
        myc.close();
        mDB_TESTU.close();


        return result;
    }

    /**
     * Same existence check as controllaNomeTorneo, but against stored player names. NuovoPlayer
     * uses it on the uppercased, trimmed name.
     */
    public boolean controllaNomePlayer(String nome){
        // true vuol dire che nome usato ed entro
        boolean result=false;

        DBTO_adapter mDB_TESTU = new DBTO_adapter(getActivity().getApplicationContext());
        mDB_TESTU.open();
        Cursor myc =mDB_TESTU.getIdPlayer(nome);

        while (myc.moveToNext()) {

            result=true;
        }
        myc.close();
        mDB_TESTU.close();


        return result;
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added. Day and month are padded to two digits, and the
     * year is not padded. For example, day 7 with MONTH 0 gives "07-01-" plus the year.
     */
    public static String datainString(Calendar cal) {

        String gio;
        int n;
        n= cal.get(Calendar.DAY_OF_MONTH);
        if (n<10) {
            gio= "0"+Integer.toString(n);
        }
        else
        gio= Integer.toString(n);

        n=cal.get(Calendar.MONTH)+1;
        String mes;

        if (n<10) {
            mes= "0"+Integer.toString(n);
        }
        else
            mes= Integer.toString(n);
        n =cal.get(Calendar.YEAR);

        String ann= Integer.toString(n);

        return gio +"-"+ mes +"-" + ann;

    }




    /**
     * Picks three random values in 1..20 as starting choices for the colour picker dialog. The
     * result is read back from DialogPickerColor's static getters in the OK listener.
     */
    public void NuovoPlayer(){

        Random generator = new Random();
        Integer caso1 = generator.nextInt(20) + 1;

        Integer caso2 = generator.nextInt(20) + 1;
        Integer caso3= generator.nextInt(20) + 1;
        // Forces the first two starting values to differ. For example, 7 and 7 become 1 and 7, and
        // 1 and 1 become 20 and 1. The third value may still equal either of the others.
        if (caso2.equals(caso1)) {
            //se caso1 è uguale a caso2, caso1 diventa 1
            //oppure 20 se caso1 è già 1
            if (caso1==1) {caso1=20;}
            else {caso1=1;}
        }
        if (caso1==21) {Toast.makeText(getActivity(), "4 errore caso1 = 20 ", Toast.LENGTH_SHORT).show();;}
        if (caso2==21) {Toast.makeText(getActivity(), "4 errore caso2 = 20 ", Toast.LENGTH_SHORT).show();;}
        if (caso3==21) {Toast.makeText(getActivity(), "4 errore caso3 = 20 ", Toast.LENGTH_SHORT).show();;}






        DialogPickerColor.showPickerLayoutDialog(getActivity(),caso1,caso2,caso3, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The name is uppercased and trimmed before the empty and duplicate checks. As a
                // result, " bob" and "BOB" are treated as the same name.
                String value =DialogPickerColor.getTextResult().toUpperCase().trim();
                if (value.equals("")) {
                    //nome vuoto
                    Toast.makeText(getActivity(), getActivity().getApplicationContext().getString(R.string.vuoto_nome_players), Toast.LENGTH_SHORT).show();;
                }
                else {

                    if (controllaNomePlayer(value)) {
                        //nome già usato
                        Toast.makeText(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(  R.string.nome_usato), Toast.LENGTH_SHORT).show();;
                    }
                    else {
                        int c1 = DialogPickerColor.getColor1Result();
                        int c2 = DialogPickerColor.getColor2Result();
                        int c3 = DialogPickerColor.getColor3Result();




                        // Creation is left to the host, with 0 passed as numplayers. The new model
                        // reaches this screen only if the host calls caricaNuovoPlayer.
                        mCallbacks.creaPlayer(value, c1, c2, c3, 0);



                    }
                }

            }
        });



    }



    /**
     * Builds models from a sorted player query by reading columns by position: 0 is the id, 1 is
     * the name and 2 to 4 are the three colours. Both the cursor and the database are closed
     * before the list is returned.
     */
    public ArrayList<PlayerDataModel> caricaPlayersOrdinati () {

        DBTO_adapter mDB_TESTU = new DBTO_adapter(getActivity().getApplicationContext());
        mDB_TESTU.open();
        Cursor myc =mDB_TESTU.fetchAll_Players_sorted();
        ArrayList<PlayerDataModel> tuttiPlayersort = new ArrayList<>();


        while (myc.moveToNext()){
            Long id = myc.getLong(0);
            String ut=myc.getString(1);
            int c1= myc.getInt(2);
            int c2= myc.getInt(3);
            int c3= myc.getInt(4);
            PlayerDataModel p= PlayerDataModel.create(id,ut,c1,c2,c3);
            tuttiPlayersort.add(p);


        }
        myc.close();
        mDB_TESTU.close();
        return tuttiPlayersort;
    }




    /**
     * Inserts at index 0, so a newly created player appears at the top of the available list.
     */
    public void caricaNuovoPlayer(PlayerDataModel newPL){
        mModelPl.add(0,newPL);
        mArrayAdaptPlayers.notifyDataSetChanged();

    }





    /**
     * Moves the player at index i from the available list to the top of the participants list. The
     * cap depends on the spinner: 32 for knockout, 22 for Italian and 40 for any other position. A
     * move is allowed only while the current size is below the cap, so the 23rd Italian
     * participant is refused.
     */
    public void spostaPlayersinPartecipanti(int i){
        //aggiungendo un partecipante verifico il max
        //numero partecipante formato torneo
        int indTipoTorneo=mSpinnerTipoTorneo.getSelectedItemPosition();
        int maxpart=40;
		if (indTipoTorneo == 0) {
			//tipo torneo selezionato KONOCKOUT	
			maxpart= 32;
		}
		else
		{	
			if (indTipoTorneo==1) {
			//tipo torneo selezionato ITALIANA
			maxpart= 22;
			}
			else
			{	
				Toast.makeText(getActivity().getApplicationContext(), "3 errore tipo selezionato", Toast.LENGTH_SHORT).show();
					
			}
		}
		
		
		if (mModelPartecipanti.size()<maxpart) {
        	// The item is read before removal and added to participants before it is removed from
        	// players. The index i must therefore refer to mModelPl as it is now.
        	PlayerDataModel myscambio = mModelPl.get(i);
        	mModelPartecipanti.add(0,myscambio);
        	mModelPl.remove(i);
        	mArrayAdaptPartecipants.notifyDataSetChanged();
        	mArrayAdaptPlayers.notifyDataSetChanged();
			updatePartecipantsText();
			
		}
		else{
			Toast.makeText(getActivity(), getResources().getString(R.string._warning_max_players), Toast.LENGTH_SHORT).show();
			
		} 	
    }



    /**
     * Reverse move back to the top of the available list. There is no limit here, because the
     * available list has no cap.
     */
    public void spostaPartecipantiinPlayers(int i){
        PlayerDataModel myscambio = mModelPartecipanti.get(i);
        mModelPl.add(0,myscambio);
        mModelPartecipanti.remove(i);
        mArrayAdaptPartecipants.notifyDataSetChanged();
        mArrayAdaptPlayers.notifyDataSetChanged();
		updatePartecipantsText();
    }



    /**
     * Deletion is allowed only for a player with zero recorded participations. Otherwise a warning
     * is shown and nothing changes. The index is final so the confirmation listener can remove the
     * same position after the database delete succeeds.
     */
    public void removePlayers (final int i) {
        PlayerDataModel myscambio = mModelPl.get(i);

        //vedere se il player ha già partecipato a tornei

        DBTO_adapter mDB_TESTU=new DBTO_adapter(getActivity().getApplicationContext());
        mDB_TESTU.open();

        int mypart= mDB_TESTU.contaPartecipazioniPlayers(myscambio.id);


        mDB_TESTU.close();

        if (mypart>0){

            Toast.makeText(getActivity().getApplicationContext(),getActivity().getResources().getString(R.string._warning_eilmplayer),Toast.LENGTH_SHORT).show();
        }
        else
        {
            //si può rimuoverlo dal db

            final String nomePlayer=myscambio.nome;
            final long idPlay=myscambio.id;
            //conferma per rimuoverlo dal db

            DialogHelper.showQuestionDialog (getActivity(),getActivity().getResources().getString(R.string.cancellazione), getActivity().getResources().getString(R.string.eliminareplayer,nomePlayer),getActivity().getResources().getString(R.string.ok), getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {





                    DBTO_adapter DB_TO = new DBTO_adapter(getActivity());
                    DB_TO.open();
                    boolean result = DB_TO.deletePlayer(idPlay);
                    DB_TO.close();

                    // The in-memory list is changed only when deletePlayer reports success. This
                    // keeps the screen consistent with the database.
                    if (result) {

             
					mModelPl.remove(i);
                    mArrayAdaptPlayers.notifyDataSetChanged();


                       
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.eliminatoplayer), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), " 6 Errore nell'eliminazione player", Toast.LENGTH_LONG).show();
                    }

        
					



                }
            });



        }



    }


    /**
     * Unless in reload mode, this replaces the contents of mModelPl with the sorted database
     * players while keeping the same list object the adapter holds. Participants are not touched
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!mInRicarica) {
            ArrayList<PlayerDataModel> myr = caricaPlayersOrdinati();
			mModelPl.clear();
            mModelPl.addAll(myr);
		}

        	mLVPlayers.setAdapter(mArrayAdaptPlayers);
	}

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof CallbacksTo)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (CallbacksTo) activity;

    }



	/**
	 * Recomputes the label from the current participant count. It must be called after any change
	 * to mModelPartecipanti, as both move methods do.
	 */
	public void updatePartecipantsText(){
		 String arg=Integer.toString(mModelPartecipanti.size());
		 String testoPartecipanti =String.format(getResources().getString(R.string.text_partecipanti), arg );
       mTVNumPartecip.setText(testoPartecipanti);
	}


   @Override
    public void onResume(){
       super.onResume();
    // Makes the keyboard show a Done action for the name field each time the fragment resumes.
    mETNomeTorneo.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        // Setting the flag here means that after a save, the next onStart keeps the in-memory
        // lists instead of reloading players from the database.
        mInRicarica=true;

    }
}
