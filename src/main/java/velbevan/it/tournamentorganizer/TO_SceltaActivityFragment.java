/*
 * Drives a tournament selection screen: a new-tournament button, a statistics button and a
 * ViewSwitcher paged by Next/Previous buttons, plus two lists of tournament names, one for live
 * and one for concluded tournaments, read from the database. Every button or row tap is passed to
 * the host activity through Callbacks, which onAttach requires the activity to implement. Each
 * list's adapter wraps a field ArrayList, so onResume reloads both from the database and refills
 * those same lists in place. A long press on a live tournament asks for confirmation, deletes it
 * from the database and, if that succeeds, removes the row.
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
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;
import velbevan.it.tournamentorganizer.Dialog.DialogHelper;

/**  Schermata Scelta **/

public class TO_SceltaActivityFragment extends Fragment {

	/**
	 * Starts at the no-op implementation so mCallbacks is never null, even before onAttach swaps
	 * in the activity.
	 */
	private  Callbacks mCallbacks = sDummyCallbacks;
	View mViewFragment;


	ListView mLVTorneiLive;
	ListView mLVTorneiConclusi;
	ArrayAdapter<String> mArrayAdapterLive;
	ArrayAdapter<String> mArrayAdapterFiniti;

	/**
	 * The adapters hold these exact list objects, so they must be cleared and refilled, never
	 * replaced; a new list would leave the adapter showing the old one.
	 */
	ArrayList<String> mArrayTorneiLiveDB = new ArrayList<String>();
	ArrayList<String> mArrayTorneiConclusiDB = new ArrayList<String>();

	ViewSwitcher switcher;
	Button  Next, Previous, Stat;


	/**
	 * The host activity implements this; each method answers one button or one row tap on this
	 * screen.
	 */
	public interface Callbacks {
		public void lanciaNewTorneo();
		public void lanciaLiveTorneo(String nome_torneo);
		public void lanciaConclusoTorneo(String nome_torneo);
		public void lanciaStatistiche();
	}


	/**
	 * Shared no-op target that absorbs calls while no activity is attached.
	 */
	private static Callbacks sDummyCallbacks = new Callbacks() { //valori nulli
		public void lanciaNewTorneo() {
		}

		public void lanciaLiveTorneo(String nome_torneo) {
		}

		public void lanciaConclusoTorneo(String nome_torneo) {
		}

		public void lanciaStatistiche() {
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_to_scelta, container, false);
		mViewFragment = rootView;

		Button newTorneoButton = (Button)rootView.findViewById(R.id.button_new_torneo);
		newTorneoButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mCallbacks.lanciaNewTorneo();
			}
		});
		
		switcher = (ViewSwitcher) rootView.findViewById(R.id.viewSwitcher);
		Next = (Button) rootView.findViewById(R.id.Next);
		Previous = (Button) rootView.findViewById(R.id.Previous);
		Stat = (Button) rootView.findViewById(R.id.stat_button);
		
		 Next.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		        // A ViewSwitcher holds at most two children, so Next and Previous both just flip
		        // to the other page; both set the same entry animation.
		        switcher.setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));
		        switcher.showNext();
		      }
		    });
		 
		 Previous.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		        switcher.setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));
		        switcher.showPrevious();
		      }
		    });
		 
		 
		 Stat.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mCallbacks.lanciaStatistiche();
				}
			});
		 
		/* LisView Schermata*/
		mLVTorneiLive = (ListView)mViewFragment.findViewById(R.id.lvTorneiLive);
		mLVTorneiConclusi = (ListView)mViewFragment.findViewById(R.id.lvTorneiConclusi);
		// The adapters use the application context and render each string with the platform's
		// one-line list row.
		mArrayAdapterLive = new ArrayAdapter<String>(getActivity().getApplicationContext(), 
				android.R.layout.simple_list_item_1,mArrayTorneiLiveDB);	

		mArrayAdapterFiniti = new ArrayAdapter<String>(getActivity().getApplicationContext(),  
				android.R.layout.simple_list_item_1,mArrayTorneiConclusiDB);	

		// Built in code and added to the list's parent so it is part of the layout; setEmptyView
		// then shows it in place of the list whenever the adapter has no rows, and it starts GONE
		// until that happens.
		TextView emptyViewPl = new TextView(getActivity());
		emptyViewPl.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		emptyViewPl.setText(getActivity().getResources().getString(R.string.emptytornei));
		emptyViewPl.setVisibility(View.GONE);
		emptyViewPl.setGravity(Gravity.CENTER);

		((ViewGroup)mLVTorneiLive.getParent()).addView(emptyViewPl);	
		mLVTorneiLive.setEmptyView(emptyViewPl);			
		mLVTorneiLive.setAdapter(mArrayAdapterLive);
		registerForContextMenu(mLVTorneiLive);

		TextView emptyView = new TextView(getActivity());
		emptyView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		emptyView.setText(getActivity().getResources().getString(R.string.emptytornei));
		emptyView.setVisibility(View.GONE);
		emptyView.setGravity(Gravity.CENTER);

		((ViewGroup)mLVTorneiConclusi.getParent()).addView(emptyView);	
		mLVTorneiConclusi.setEmptyView(emptyView);			
		mLVTorneiConclusi.setAdapter(mArrayAdapterFiniti);
		registerForContextMenu(mLVTorneiConclusi);
		/* fine ListView */

		/*************************Listener*******************************/
		mLVTorneiLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int pos,long id) {
				// pos indexes the backing list directly because the adapter shows that list row
				// for row.
				String nomeTorneo = mArrayTorneiLiveDB.get(pos);
				mCallbacks.lanciaLiveTorneo(nomeTorneo);
			}
		});


		mLVTorneiLive.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> av, View v, int pos,long id) {
				// Name and position are captured as finals because the dialog's click handler runs
				// later; the position is used to drop the row after the delete.
				final String nomeTorneo = mArrayTorneiLiveDB.get(pos);
				final int posinterna = pos;

				DialogHelper.showQuestionDialog(getActivity(), getActivity().getResources().getString(R.string.cancellazione), 
						getActivity().getResources().getString(R.string.eliminaretorneo, nomeTorneo), getActivity().getResources().getString(R.string.ok), 
						getActivity().getResources().getString(R.string.cancel), 
						new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) {
						boolean result;
						// The database is opened for this one delete and closed before the result
						// is checked.
						DBTO_adapter DB_TO = new DBTO_adapter(getActivity()); // inizializzare classe database
						DB_TO.open();

						result = DB_TO.elimina_TournamentNonConcluso(nomeTorneo);

						DB_TO.close();

						// The row and adapter change only when the database delete returns true,
						// so the list never drops a tournament that is still stored.
						if(result==true){

							mArrayTorneiLiveDB.remove(posinterna);
							mArrayAdapterLive.notifyDataSetChanged();

							Toast.makeText(getActivity(),  getActivity().getResources().getString(R.string.eliminatotorneo),  Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(getActivity(), " 5 Errore nell'eliminazione torneo",  Toast.LENGTH_LONG).show();
						}

					}
				});
				// Returning true consumes the long press, so the ordinary item click does not also
				// open the tournament.
				return true;
			}
		});

		mLVTorneiConclusi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int pos,long id) {
				// Same direct index into the backing list as for live tournaments, passing the
				// concluded tournament's name to the host.
				String nomeTorneo = mArrayTorneiConclusiDB.get(pos);
				mCallbacks.lanciaConclusoTorneo(nomeTorneo);
			}
		});


		return rootView;
	}

	public void onAttach(Activity activity) {//CAST ACTIVITY
		super.onAttach(activity);

		// Fails fast with IllegalStateException if the host activity cannot receive this screen's
		// events.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}

		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// load records
		ArrayList<String> mytl;
		ArrayList<String> mycl;
		// Both queries finish into new lists before the backing lists are touched; then each is
		// cleared and refilled in place. This runs on every resume, so a tournament created,
		// finished or deleted on another screen shows up when the user returns.
		mytl = caricaTorneiLive();	
		mycl = caricaTorneiConclusi();	

		mArrayTorneiLiveDB.clear();
		mArrayTorneiConclusiDB.clear();

		mArrayTorneiLiveDB.addAll(mytl);
		mArrayTorneiConclusiDB.addAll(mycl);

		mArrayAdapterLive.notifyDataSetChanged();
		mArrayAdapterFiniti.notifyDataSetChanged();
	}


	/**
	 * Opens the database, walks the live-tournament cursor from before the first row to the end,
	 * keeps the string at column index 1 of each row, then closes cursor and database; no rows
	 * gives an empty list.
	 */
	public ArrayList<String> caricaTorneiLive(){	
		DBTO_adapter DB_TO = new DBTO_adapter(getActivity().getApplicationContext()); // inizializzare classe database
		DB_TO.open();
		Cursor myc  = DB_TO.fetchAll_TournamentLive();

		ArrayList<String> tuttiTornilive = new ArrayList<String>(); //lista che contiene le stringhe di tutti i tornei live!

		while (myc.moveToNext()) { //condizione che permette di scorrere la query
			String ut = myc.getString(1);//STRINGA CONTENUTO RECORD ( TABELLA TOURNAMENT)
			tuttiTornilive.add(ut);
		}

		myc.close(); //chiudi puntatore database
		DB_TO.close();

		return tuttiTornilive; //ritorna lista di stringhe
	}

	/**
	 * Same steps as caricaTorneiLive, but over the concluded-tournament query.
	 */
	public ArrayList<String> caricaTorneiConclusi(){	
		DBTO_adapter DB_TO = new DBTO_adapter(getActivity().getApplicationContext()); // inizializzare classe database
		DB_TO.open();
		Cursor myc  = DB_TO.fetchAll_TournamentConclusi();

		ArrayList<String> tuttiTornei = new ArrayList<String>(); //lista che contiene le stringhe di tutti i tornei conclusi!

		while (myc.moveToNext()) { //condizione che permette di scorrere la query
			String ut = myc.getString(1);//STRINGA CONTENUTO RECORD ( TABELLA TOURNAMENT)
			tuttiTornei.add(ut);
		}

		myc.close(); //chiudi puntatore database
		DB_TO.close();

		return tuttiTornei; //ritorna lista di stringhe
	}

}
