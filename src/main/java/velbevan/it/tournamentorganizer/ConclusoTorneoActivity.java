/*
 * Loads a finished tournament from the database when the activity starts, then hands it to
 * fragments through callback methods. If the launching intent carries extras, the tournament row
 * is found by id or by name. Participants, phases and matches are then read, in that order, into
 * the same tournament object, and the standings are computed for the two round-robin types. The
 * layout is set only after this loading, so getObjectTorneo and dammiTorneo return the loaded
 * tournament once the views exist.
 */
package velbevan.it.tournamentorganizer;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;
import velbevan.it.tournamentorganizer.Dati.FaseDataModel;
import velbevan.it.tournamentorganizer.Dati.IncontroDataModel;
import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Dati.TorneoDataModel;
import velbevan.it.tournamentorganizer.Utility.GiornataFragment;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class ConclusoTorneoActivity extends AppCompatActivity
    implements ConclusoTorneoActivityFragment.CallbacksTo,GiornataFragment.CallbacksTo {

    /**
     * Single tournament object shared by every loader below and returned to fragments; it stays
     * null when the intent has no extras.
     */
    public TorneoDataModel mTorneoModeConcl;


    DBTO_adapter mDBTorneCnclusoAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent ().getExtras ();
        // Without extras nothing is loaded, and the tournament field remains null.
        if(bundle != null) {
            CaricaTorneoAllAvvio ();

        }
        // Set after loading so that views and fragments asking for the tournament during inflation
        // find it filled in.
        setContentView(R.layout.activity_concluso_torneo);

    }


    @Override
    public TorneoDataModel getObjectTorneo()
    {
        return mTorneoModeConcl;
    }
    /**
     * The "idtorneo" extra takes precedence over "nometorneo". The found row becomes the
     * tournament model, and its child data is then loaded into it.
     */
    private void CaricaTorneoAllAvvio() {
        Bundle bundle = getIntent ().getExtras ();
        DBTO_adapter DB_TO = new DBTO_adapter(ConclusoTorneoActivity.this);
        DB_TO.open();
        Cursor myt = null;
        if (bundle.containsKey("idtorneo")) {
            String myid = bundle.getString("idtorneo");
            myt=DB_TO.getTorneofromId(myid);

            // Each row overwrites the model, so the last row wins; with no rows the field keeps
            // its previous value.
            while(myt.moveToNext())
            {
                long id=myt.getLong(0);
                String nome=myt.getString(1);
                int tipo=myt.getInt(2);
                String data=myt.getString(3);
                int numFasi=myt.getInt(4);
                int faseInAtto=myt.getInt(5);
                // Column 7 holds the winner's id; column 6 is not read here.
                long win = myt.getLong(7);
                mTorneoModeConcl = TorneoDataModel.create(id,nome,tipo,data,numFasi,faseInAtto, win);
            }
        } else if (bundle.containsKey("nometorneo")) {
            String mytorneo = bundle.getString("nometorneo");
            //recupero l'id del torneo
            myt=DB_TO.getTorneofromNome(mytorneo);

            while(myt.moveToNext())
            {
                long id=myt.getLong(0);
                String nome=myt.getString(1);
                int tipo=myt.getInt(2);
                String data=myt.getString(3);
                int numFasi=myt.getInt(4);
                int faseInAtto=myt.getInt(5);
                long win = myt.getLong(7);
                mTorneoModeConcl = TorneoDataModel.create(id,nome,tipo,data,numFasi,faseInAtto, win);
            }
        }
        // Closed before the loaders below, which each open and close their own adapter.
        myt.close ();
        DB_TO.close ();


        // Order matters: CaricaIncontri places each match into ArrayFasi, so phases must be loaded
        // first.
        CaricaPartecipanti();
        CaricaFasi();
        CaricaIncontri ();

        // Standings exist only for the round-robin types and are computed from the participants
        // and matches just loaded.
        if(mTorneoModeConcl.tipo==Utility.TORNEO_ITALIANA_AR || mTorneoModeConcl.tipo==Utility.TORNEO_ITALIANA )
            mTorneoModeConcl.CalcolaClassifica();
    }

    /**
     * Reads the tournament's participant ids, then fetches each player's name and three integer
     * fields by that id.
     */
    public void CaricaPartecipanti() {
            DBTO_adapter DB_TO= new DBTO_adapter(this);
            DB_TO.open();
            String myidtu= String.valueOf(mTorneoModeConcl.id);
            Cursor myt=DB_TO.all_Players_Partecipated(myidtu);
            int numplayers =myt.getCount();
            ArrayList <PlayerDataModel> myArrayPlayers = new ArrayList<>(numplayers);
            while(myt.moveToNext())
            {
                // The id comes from the participation cursor, because the player cursor's columns
                // 0 to 3 are the name and the three integers.
                long myIDl =myt.getLong(0);
                String id=String.valueOf(myt.getLong(0));
                Cursor myPlayer = DB_TO.getPlayerFromId(id);
                // i restarts at 0 for each participant, so every player is inserted at the front;
                // participants read as A, B, C end up as C, B, A.
                int i=0;
                while(myPlayer.moveToNext()){
                    PlayerDataModel p = PlayerDataModel.create(myIDl,myPlayer.getString (0),myPlayer.getInt(1),myPlayer.getInt(2),myPlayer.getInt(3));
                    myArrayPlayers.add(i,p);
                    i++;
                }
                myPlayer.close ();
            }
            myt.close ();
            DB_TO.close();
            mTorneoModeConcl.setArrayPartecipants(myArrayPlayers);
    }

    /**
     * Inserts each phase at the index given by its 1-based position. add(index) throws when the
     * index exceeds the current size, so rows must arrive in an order such as 1, 2, 3.
     */
    public void CaricaFasi() {


            DBTO_adapter DB_TO = new DBTO_adapter(ConclusoTorneoActivity.this);
            DB_TO.open();
            String myidtu = String.valueOf(mTorneoModeConcl.id);
            Cursor myt = DB_TO.All_FaseFromTournamentID(myidtu);
            while (myt.moveToNext()) {

                String myIDfase = myt.getString(0);
                // Converted to a 0-based list index; the +1 below keeps the model's value 1-based.
                int myordprogressivo = myt.getInt(2) - 1;
                String mynomefase = myt.getString(3);
                int mynuminc = myt.getInt(4);
                int myfasefinita = myt.getInt(5);
                FaseDataModel f = FaseDataModel.create(myIDfase, mTorneoModeConcl.id, myordprogressivo + 1, mynomefase, mynuminc, myfasefinita);
                mTorneoModeConcl.ArrayFasi.add(myordprogressivo, f);

            }
            myt.close ();
            DB_TO.close();


    }

    public void CaricaIncontri() {

            DBTO_adapter DB_TO = new DBTO_adapter(ConclusoTorneoActivity.this);
            DB_TO.open();

            //estraggo gli incontri per l'id del torneo e li sistemo nelle varie fasi..
            String myidtu = String.valueOf(mTorneoModeConcl.id);
            Cursor myt = DB_TO.All_IncontriFromTournamentID(myidtu);
            while (myt.moveToNext()) {
                long myInco = myt.getLong(0);
                long mys1 = myt.getLong(2);
                long mys2 = myt.getLong(3);
                String data = myt.getString(4);
                String idfase = myt.getString(5);
                int pt1 = myt.getInt(6);
                int pt2 = myt.getInt(7);
                long win = myt.getLong(8);
                long lose = myt.getLong(9);
                int isx = myt.getInt(10);
                int numord = myt.getInt(11);
                int disp = myt.getInt(12);
                int isBye = myt.getInt(13);


                IncontroDataModel i = IncontroDataModel.caricate(myInco,mTorneoModeConcl.id, mys1, mys2, data, idfase, pt1, pt2, win, lose, isx, numord,disp,isBye);
                //cerco a quale fase si riferisce
                Integer myposfase = Integer.parseInt(idfase.replace(String.valueOf(mTorneoModeConcl.id) + "f", ""));
                // The phase id has the form "<tournamentId>f<n>". For tournament 12, "12f3"
                // becomes "3", which is phase index 2. The match's 1-based numord becomes its
                // index inside that phase, under the same insertion-order rule as the phases.
                mTorneoModeConcl.ArrayFasi.get(myposfase - 1).ArrayIncontri.add(numord - 1, i);

            }

            myt.close ();
            DB_TO.close();


    }

    /**
     * Returns the same object as getObjectTorneo, serving GiornataFragment's callback interface.
     */
    @Override
    public TorneoDataModel dammiTorneo() {
        return mTorneoModeConcl;
    }

    /**
     * Finds the fragment with id "fragment" and asks it to redraw the round-robin standings list.
     */
    @Override
    public void ClassificaCambiata() {
        LiveTorneoActivityFragment fragment = (LiveTorneoActivityFragment) getSupportFragmentManager ().
                findFragmentById(R.id.fragment);

                fragment.disegnaClassificaItaliana();

    }

    /**
     * Returns false for every phase without inspecting the tournament or the phase id.
     */
    @Override
    public boolean controllaFineGiornataItaliana(TorneoDataModel TorneoLive, String idFase) {
        return false;
    }
}
