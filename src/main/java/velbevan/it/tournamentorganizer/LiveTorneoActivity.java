/*
 * Loads a tournament from the database and keeps it in one in-memory model that this activity
 * shares with its fragments. At startup, the tournament, its participants, its phases and their
 * matches are read in that order. Matches must come after phases, because each match is placed
 * inside its phase. When the fragments report that a phase or matchday is complete, the activity
 * marks it finished and saves it. For knockout tournaments it then seeds the next phase with the
 * qualifiers; for round-robin (Italian) tournaments it moves the current day forward, and at the
 * end it sets the winner.
 */
package velbevan.it.tournamentorganizer;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;
import velbevan.it.tournamentorganizer.Dati.FaseDataModel;
import velbevan.it.tournamentorganizer.Dati.IncontroDataModel;
import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Dati.TorneoDataModel;
import velbevan.it.tournamentorganizer.Dialog.DialogPickerSorteggi;
import velbevan.it.tournamentorganizer.Utility.GiornataFragment;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class LiveTorneoActivity extends AppCompatActivity implements  LiveTorneoActivityFragment.CallbacksTo, GiornataFragment.CallbacksTo {


    /**
     * The single shared tournament model; both fragment callbacks hand out this same reference, so
     * fragment edits land in the object that this activity persists.
     */
    public TorneoDataModel mTorneoModel;
    /**
     * Reused for every write from the callbacks; each use opens it and closes it again.
     */
    DBTO_adapter mDBTorneoLiveAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Loaded before setContentView, so mTorneoModel is already set when the fragments in
            // the layout are created. Without extras the model stays null.
            CaricaTorneoAllAvvio();
        }
        setContentView(R.layout.activity_live_torneo);

        mDBTorneoLiveAct = new DBTO_adapter(this);

    }


    @Override
    public TorneoDataModel getObjectTorneo(){
        return mTorneoModel;
    }

    /**
     * Finds the fragment at R.id.fragment and makes it redraw the Italian standings from the data
     * already in mTorneoModel.
     */
    @Override
    public void ClassificaCambiata() {
        // faccio aggiornare la classifica leggendo che ci sono nuovi dati in mTorneoModel
        LiveTorneoActivityFragment myFragment = (LiveTorneoActivityFragment)getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        myFragment.disegnaClassificaItaliana();
    }

    /**
     * Only the default state is saved; on recreation onCreate reloads the tournament from the
     * database using the intent extras.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
    }

    private void CaricaTorneoAllAvvio() {

        // qui dentro si carica tutto il torneo che deve gestire
        Bundle bundle = getIntent().getExtras();

        DBTO_adapter DB_TO = new DBTO_adapter(this);
        DB_TO.open();
        Cursor myt = null;
        // "idtorneo" takes precedence over "nometorneo"; only one lookup runs.
        if(bundle.containsKey("idtorneo")){
            String myid = bundle.getString("idtorneo");
            myt = DB_TO.getTorneofromId(myid);  // il cursore conterrà un solo torneo
            while (myt.moveToNext()){
                long id = myt.getLong(0);
                String nome = myt.getString(1);
                int tipo = myt.getInt(2);
                String data = myt.getString(3);
                int numFasi = myt.getInt(4);
                int faseInAtto = myt.getInt(5);
                long win = myt.getLong(7);

                // If the cursor returned several rows, the last one would win.
                mTorneoModel = TorneoDataModel.create(id, nome, tipo, data, numFasi, faseInAtto, win);
            }
        }else if(bundle.containsKey("nometorneo")){
            String mytorneo = bundle.getString("nometorneo");
            myt = DB_TO.getTorneofromNome(mytorneo);
            while (myt.moveToNext()){
                long id = myt.getLong(0);
                String nome = myt.getString(1);
                int tipo = myt.getInt(2);
                String data = myt.getString(3);
                int numFasi = myt.getInt(4);
                int faseInAtto = myt.getInt(5);
                long win = myt.getLong(7);

                mTorneoModel = TorneoDataModel.create(id, nome, tipo, data, numFasi, faseInAtto, win);
            }
        }

        myt.close();
        DB_TO.close();
        // creo torneo e lo riempio di partecipanti, fasi con incontri

        CaricaPartecipanti();
        // CaricaIncontri depends on ArrayFasi being filled here first.
        CaricaFasi();
        CaricaIncontri();

        // Standings are computed up front only for the two Italian (round-robin) types.
        if(mTorneoModel.tipo == Utility.TORNEO_ITALIANA_AR || mTorneoModel.tipo == Utility.TORNEO_ITALIANA){
            //prima di tutto calcolare la classifica
            mTorneoModel.CalcolaClassifica();
        }
    }

    public void CaricaPartecipanti(){
        DBTO_adapter DB_TO = new DBTO_adapter(this);
        DB_TO.open();

        String myidtu = String.valueOf(mTorneoModel.id);
        Cursor myt = DB_TO.all_Players_Partecipated(myidtu);

        int numplayers = myt.getCount();
        ArrayList<PlayerDataModel> myArrayPlayers = new ArrayList<>(numplayers);

        while (myt.moveToNext()){  // con questo leggo i soli id dei partecipanti
            long myIDl = myt.getLong(0);
            String id = String.valueOf(myt.getLong(0));

            Cursor myPlayer = DB_TO.getPlayerFromId(id);
            // i restarts at 0 for each participant, so every player is inserted at the front and
            // the final list is in reverse cursor order.
            int i =0;
            while (myPlayer.moveToNext()){
                PlayerDataModel p =  PlayerDataModel.create(myIDl,myPlayer.getString(0),myPlayer.getInt(1),myPlayer.getInt(2),myPlayer.getInt(3));
                myArrayPlayers.add(i,p);
                i++;
            }
            myPlayer.close();
        }
        myt.close();
        DB_TO.close();
        mTorneoModel.setArrayPartecipants(myArrayPlayers);
    }

    public void CaricaFasi(){
        DBTO_adapter DB_TO = new DBTO_adapter(this);
        DB_TO.open();

        String myidtu = String.valueOf(mTorneoModel.id);

        // da qui ho le fasi di questo torneo
        Cursor myt = DB_TO.All_FaseFromTournamentID(myidtu);
        while (myt.moveToNext()){
            String myIDfase = myt.getString(0);
            // The stored order is 1-based and converted to a list index; add(index) throws unless
            // the index is at most the current size, so phases must arrive in ascending order.
            // FaseDataModel receives the 1-based value back.
            int myordprogressivo = (myt.getInt(2))-1;
            String mynomefase = myt.getString(3);
            int mynuminc = myt.getInt(4);
            int myfasefinita = myt.getInt(5);

            FaseDataModel f =FaseDataModel.create(myIDfase,mTorneoModel.id,myordprogressivo+1,mynomefase,mynuminc,myfasefinita);
            mTorneoModel.ArrayFasi.add(myordprogressivo,f);
        }

        myt.close();
        DB_TO.close();
    }

    public void CaricaIncontri(){

        DBTO_adapter DB_TO = new DBTO_adapter(this);
        DB_TO.open();
        String myidtu = String.valueOf(mTorneoModel.id);

        // da qui ho tutti gli incontri di questo torneo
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

            IncontroDataModel i = IncontroDataModel.caricate(myInco,mTorneoModel.id,mys1,mys2,data,idfase,pt1,pt2,win,lose,isx,numord,disp,isBye);
            //inserisco l'incontro nell'array corretto
            Integer myposfase = Integer.parseInt(idfase.replace(mTorneoModel.id+"f",""));  //es. da 12f3 lo trasforma in 3
            // Phase ids have the form "<tournamentId>f<n>", so "12f3" gives 3 and list index 2;
            // numord is also 1-based. As with phases, matches must arrive in ascending numord
            // within each phase, or add throws.
            mTorneoModel.ArrayFasi.get(myposfase - 1).ArrayIncontri.add(numord - 1, i);
        }
        myt.close();
        DB_TO.close();
    }


    // questa è la classe che implementa le interfacce dei due fragment

    @Override
    public boolean controllaAvanzamentoTorneo(TorneoDataModel torneoFrag, String idFase) {

        // Strips the "<id>f" prefix to get the phase number, e.g. "12f3" becomes 3, which is
        // passed to getFaseI.
        String myintfase = idFase.replace(torneoFrag.id+"f","");  //es. da 12f3 lo trasforma in 3
        Integer myposfase = Integer.parseInt(myintfase);

        // prendo l'array dal giusto oggetto nell'array di fasi
        ArrayList<IncontroDataModel> Inc = torneoFrag.getFaseI(myposfase).ArrayIncontri;
        ArrayList mieiQualificati = new ArrayList(Inc.size());
        boolean result=false;
        // result ends true only if every match is played or a bye; the first unfinished match
        // stops the loop. An empty phase leaves it false. Qualifier ids are collected in match
        // order.
        for (int i =0; i < Inc.size();i++){
            if(Inc.get(i).disputato || Inc.get(i).isBye ){

                result =true;
                mieiQualificati.add(Long.valueOf(Inc.get(i).getIdQualificato()));
            }else{
                result = false;
                break;
            }
        }
        // Once complete, the phase is marked finished and saved before seeding. This happens even
        // for an unexpected type, which only shows a toast and still returns true.
        if (result){

            // riempi la fase finita
            torneoFrag.getFaseI(myposfase).finita=1;
            mDBTorneoLiveAct.open();
            mDBTorneoLiveAct.updateFase(torneoFrag.getFaseI(myposfase));
            mDBTorneoLiveAct.close();


            // cosa fare nel caso di qualificati se risult =true;
            if (torneoFrag.tipo == Utility.TORNEO_KONCKOUT){
                // Plain knockout keeps match order: the winners of matches 0 and 1 meet in the
                // next phase's first match.
                riempiFaseSuccessiva(torneoFrag,(myposfase+1),mieiQualificati);

            }else if (torneoFrag.tipo == Utility.TORNEO_KONCKOUT_REDRAW){
                // With two or fewer qualifiers (final or the last step), the order is kept and no
                // redraw happens.
                if (mieiQualificati.size() <=2){    //semifinali e finali
                    riempiFaseSuccessiva(torneoFrag, (myposfase+1), mieiQualificati);
                }else { // randomizza il mix
                    // The shuffled order is passed both to the draw dialog and, right after that
                    // call, to riempiFaseSuccessiva.
                    Collections.shuffle(mieiQualificati);
                    DialogPickerSorteggi.showPickerSorteggiDialog(this, torneoFrag, mieiQualificati);
                    riempiFaseSuccessiva(torneoFrag,(myposfase+1),mieiQualificati);
                }
            }else{ Toast.makeText(this," errore modalità non prevista", Toast.LENGTH_SHORT).show();}

        }  // result false uscita

        return result;
    }

    @Override
    public boolean controllaFineGiornataItaliana(TorneoDataModel TorneoLive, String idFase) {

        String myintfase = idFase.replace(TorneoLive.id+"f","");  //es. da 12f3 lo trasforma in 3
        Integer myposfase = Integer.parseInt(myintfase);

        // prendo l'array dal giusto oggetto nell'array di fasi
        ArrayList<IncontroDataModel> Inc = TorneoLive.getFaseI(myposfase).ArrayIncontri;

        boolean result=false;
        // Same completion rule as knockout, but no qualifiers are collected, since standings
        // decide round-robin outcomes.
        for (int i =0; i < Inc.size();i++){
            if(Inc.get(i).disputato || Inc.get(i).isBye ){
                result =true;
            }else{
                result = false;
                break;
            }
        }
        if (result){
            // segna la fase come finita e la salva
            TorneoLive.getFaseI(myposfase).finita=1;
            mDBTorneoLiveAct.open();
            mDBTorneoLiveAct.updateFase(TorneoLive.getFaseI(myposfase));
            mDBTorneoLiveAct.close();

            // The day is marked finished and saved even when the type check fails.
            if (TorneoLive.tipo == Utility.TORNEO_ITALIANA || TorneoLive.tipo == Utility.TORNEO_ITALIANA_AR) {
                controllaRiempiFaseItaliana(TorneoLive,myposfase);

            } else{
                Toast.makeText(this," errore modalità non prevista",Toast.LENGTH_SHORT).show();
            }
        }

        return result;
    }


    /**
     * Advances faseinatto to myfase. Past the last phase the tournament ends: faseinatto becomes 0
     * and the winner is the first (sole) qualifier. Otherwise match i of the new phase gets
     * qualifiers 2i and 2i+1; e.g. 4 qualifiers into 2 matches gives (q0,q1) and (q2,q3). The list
     * must therefore hold at least twice as many ids as there are matches.
     */
    public void riempiFaseSuccessiva(TorneoDataModel torneoFrag, int myfase, ArrayList IdQualificatiArray){

        // qui vengono passati solo IDs qualificati per completare una fase; si modifica il torneo e si aggiorna il DB
        torneoFrag.faseinatto = myfase; // se fosse torneo finito, sarebbe fase > numero fasi.
        boolean finetor=false;
        if (torneoFrag.faseinatto > torneoFrag.numfasi){
            finetor = true;
            torneoFrag.faseinatto = 0;
            torneoFrag.vincitore = (Long) IdQualificatiArray.get(0);
            Toast.makeText(this,getResources().getString(R.string.finetorneo),Toast.LENGTH_SHORT).show();
        }

        // aggiornare record del torneo con fase in atto.
        mDBTorneoLiveAct.open();
        // The tournament row is saved in both cases, so a finished state (faseinatto 0 plus
        // winner) is persisted too.
        mDBTorneoLiveAct.updateTorneo(torneoFrag);

        if(!finetor) {
            // The adapter stays open across the tournament update and all match updates, and is
            // closed once at the end.
            ArrayList<IncontroDataModel> IncArray = torneoFrag.getFaseI(myfase).ArrayIncontri;

            // update inc con Idsq1 e idsq2
            for (int i = 0; i < IncArray.size(); i++) {
                IncontroDataModel myI = IncArray.get(i);
                myI.idSq1 = (Long) IdQualificatiArray.get(i * 2);
                myI.idSq2 = (Long) IdQualificatiArray.get(i * 2 + 1);
                mDBTorneoLiveAct.updateIncontro(myI);
            }
        }
        mDBTorneoLiveAct.close();
    }

    /**
     * Acts only when the finished day is the current one. A day completed out of turn just stays
     * marked finished and is skipped later. Example: 5 days, day 2 finishes, day 3 is already
     * finished and day 4 is not, so faseinatto becomes 4. If every remaining day is finished, the
     * tournament ends.
     */
    public void controllaRiempiFaseItaliana(TorneoDataModel torneoFrag, int myfasefinita) {

        if(torneoFrag.faseinatto == myfasefinita){
            boolean finetor =false;
            boolean avanti = true;
            torneoFrag.faseinatto++;
            if (torneoFrag.faseinatto <= torneoFrag.numfasi) {
                // The loop stops either at the first unfinished day or when it passes numfasi,
                // which ends the tournament.
                while (avanti){
                    // se fase è finita vai avanti con una incrementando già in faseinatto
                    if (torneoFrag.getFaseI(torneoFrag.faseinatto).finita >0){
                        // vai avanti
                        torneoFrag.faseinatto++;
                        if(torneoFrag.faseinatto > torneoFrag.numfasi){
                            finetor =true;
                            avanti = false;
                        }
                    }else {
                        avanti=false;
                    }
                }
            }else{
                finetor =true;
            }

            if ( finetor ){
                torneoFrag.faseinatto =0;
                // The winner is the team in entry 0 of ClassificaMap, read as it stands; the
                // standings are not recomputed here.
                torneoFrag.vincitore = torneoFrag.ClassificaMap.get(0).idsquadra;
                Toast.makeText(this,getResources().getString(R.string.finetorneo),Toast.LENGTH_SHORT).show();
            }

            // aggiornare record del torneo con fase in atto.
            mDBTorneoLiveAct.open();
            mDBTorneoLiveAct.updateTorneo(torneoFrag);
            mDBTorneoLiveAct.close();

        }
    }

    /**
     * Returns the same shared model as getObjectTorneo, for the second fragment interface.
     */
    @Override
    public TorneoDataModel dammiTorneo() {
        return mTorneoModel;
    }
}
