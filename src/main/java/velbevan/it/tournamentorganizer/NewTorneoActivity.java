/*
 * Runs the new-tournament flow by swapping fragments in one container: NewTorneoFragment to name
 * the tournament and pick participants, then a setup fragment for knockout or round-robin, and
 * back again on cancel. Data moves through this activity's fields: lanciaNewTorneoSetting copies
 * name, date and lists from the first fragment, lanciaSetUp pushes them into the setup fragment
 * when it builds its view, and crealanciaNewTournament pulls the final participants, phase count
 * and match table back out. Those are written through DBTO_adapter as a tournament row, its phases
 * and matches, and one participation per player, and the new id goes back to the caller with
 * result code 1.
 */
package velbevan.it.tournamentorganizer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;
import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class NewTorneoActivity extends AppCompatActivity implements NewTorneoFragment.CallbacksTo, NewTorneoSettingFragment.CallbacksTo, NewItalianaSettingFragment.CallbacksTo {

    /**
     * Opened and closed around each group of writes rather than kept open.
     */
    DBTO_adapter mDBTorneo;

    NewTorneoFragment mNewTorneoFragment;
    NewTorneoSettingFragment mNewSettingTorneoFragment;
    NewItalianaSettingFragment mNewItalianaSettingFragment;

    public String mNomeTorneo;
    public String mDataTorneo;
    public int mTipoTorneo;
    public int mNumPartecipanti;
    public int mNumFasi;

    /**
     * Participants in the order the table positions refer to; replaced by the setup fragment's
     * list on confirm.
     */
    private List<PlayerDataModel> mModelPartecipants = new LinkedList<>();
    /**
     * Player list taken from NewTorneoFragment.mModelPl and handed back by ricaricaTorneoSetting
     * after a cancel.
     */
    private List<PlayerDataModel> mModelPlaersRes = new LinkedList<>();

    /**
     * Match table taken from the setup fragment; its matches carry Integer positions into
     * mModelPartecipants, not player ids.
     */
    public ArrayList mTabIncontri = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_torneo);

        mDBTorneo = new DBTO_adapter(this);

        mNewTorneoFragment = new NewTorneoFragment();
        Bundle arg = new Bundle();
        // ricarica 0 marks a fresh start; cancelNewTournament passes 1 instead.
        arg.putInt("ricarica", 0);
        mNewTorneoFragment.setArguments(arg);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentNewTorneo, mNewTorneoFragment)
                .commit();

    }

    @Override
    public void creaPlayer(String myvar, Integer col1 , Integer col2, Integer col3, Integer numplayer){
        mDBTorneo.open();
        Long myid = mDBTorneo.createPlayer(myvar,col1,col2,col3, numplayer);
        mDBTorneo.close();

        PlayerDataModel p = PlayerDataModel.create(myid,myvar,col1,col2,col3);

        mNewTorneoFragment.caricaNuovoPlayer(p);

    }

    /**
     * Reads the final state from whichever setup fragment sent the request; the two type groups
     * are separate ifs and only one matches. On a positive id the activity ends with result 1 and
     * the id under nuovotorneoid; otherwise the error Toast has been shown and the activity stays
     * open.
     */
    @Override
    public void crealanciaNewTournament(int tipoTorneo) {

        if (tipoTorneo == Utility.TORNEO_KONCKOUT || tipoTorneo == Utility.TORNEO_KONCKOUT_REDRAW){
            mNumFasi = mNewSettingTorneoFragment.mNumFasi;
            // Takes the setup fragment's own list, so any reshuffle made there is the order the
            // table positions refer to when writing.
            mModelPartecipants = mNewSettingTorneoFragment.mModelPartecipanti;
            mNumPartecipanti = mModelPartecipants.size();
            mTabIncontri = mNewSettingTorneoFragment.mTabIncontri;
            mTipoTorneo = tipoTorneo;

            //genera il torneo nel database e restituisce l'id del torneo > 0 se creato
            long myid = generascriviMetadatiNewTournmentKnockOut();
            if (myid > 0) {
                Intent risposta = new Intent();
                risposta.putExtra("nuovotorneoid",myid);
                setResult(1, risposta);
                finish();
            }
        }

        if (tipoTorneo == Utility.TORNEO_ITALIANA || tipoTorneo == Utility.TORNEO_ITALIANA_AR){
            mNumFasi = mNewItalianaSettingFragment.mNumFasi;
            mModelPartecipants = mNewItalianaSettingFragment.mModelPartecipanti;
            mNumPartecipanti = mModelPartecipants.size();
            mTabIncontri = mNewItalianaSettingFragment.mTabGiornate;
            mTipoTorneo = tipoTorneo;

            //genera il torneo nel database e restituisce l'id del torneo > 0 se creato
            long myidit = generascriviMetadatiNewTournmentItaliana();
            if (myidit > 0) {
                Intent risposta = new Intent();
                risposta.putExtra("nuovotorneoid",myidit);
                setResult(1, risposta);
                finish();
            }
        }


    }

    //GESTIONE TORNEO SELEZIONATO
    @Override
    public void lanciaNewTorneoSetting(int tipotorneo) {
        // Snapshot taken here because lanciaSetUp later reads these activity fields, not the entry
        // fragment.
        mNomeTorneo = mNewTorneoFragment.mETNomeTorneo.getText().toString();
        mDataTorneo = mNewTorneoFragment.mDataTorneo;
        mModelPartecipants = mNewTorneoFragment.mModelPartecipanti;
        mModelPlaersRes = mNewTorneoFragment.mModelPl;
        mNumPartecipanti = mModelPartecipants.size();

        mTipoTorneo = tipotorneo;

        // Only the plain knockout and plain round-robin types open a setup screen; the redraw and
        // return-leg variants are chosen later inside those screens, and any other value only
        // shows a Toast.
        if (mTipoTorneo == Utility.TORNEO_KONCKOUT) {
            mNewSettingTorneoFragment = new NewTorneoSettingFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentNewTorneo, mNewSettingTorneoFragment)
                    .commit();

        } else if (mTipoTorneo == Utility.TORNEO_ITALIANA) {
            mNewItalianaSettingFragment = new NewItalianaSettingFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentNewTorneo, mNewItalianaSettingFragment)
                    .commit();
        }else {
            Toast.makeText(getApplicationContext(), "tipo di torneo non ancora implementato", Toast.LENGTH_SHORT).show();
        }
    }



    //Gestione cancellazione nuovo torneo
    @Override
    public void cancelNewTournament() {
        // The activity fields still hold the earlier name and lists, which ricaricaTorneoSetting
        // gives back to this new entry fragment.
        mNewTorneoFragment = new NewTorneoFragment();
        Bundle arg = new Bundle();
        arg.putInt("ricarica",1);
        mNewTorneoFragment.setArguments(arg);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentNewTorneo, mNewTorneoFragment)
                .commit();
    }


    @Override
    public void ricaricaTorneoSetting() {
        // Assigns the same list objects saved by lanciaNewTorneoSetting, not copies.
        mNewTorneoFragment.mModelPartecipanti = mModelPartecipants;
        mNewTorneoFragment.mModelPl = mModelPlaersRes;
        mNewTorneoFragment.mETNomeTorneo.setText(mNomeTorneo);
    }

    //Back al Main
    @Override
    public void onBackPressed(){
        // Ends with result code 999 and extra codice 1 instead of a tournament id.
        Intent risposta = new Intent();
        risposta.putExtra("codice",1);
        setResult(999, risposta);
        finish();
    }

    @Override
    public void lanciaSetUp() {
        // Called from the setup fragment's onCreateView; mTipoTorneo picks which fragment to fill.
        // addAll copies the players into the fragment's own list, so a reshuffle there leaves
        // mModelPartecipants untouched until confirm.
        if (mTipoTorneo == Utility.TORNEO_KONCKOUT || mTipoTorneo == Utility.TORNEO_KONCKOUT_REDRAW){
            mNewSettingTorneoFragment.mNomeTorneo = mNomeTorneo;
            mNewSettingTorneoFragment.mDataTorneo = mDataTorneo;
            mNewSettingTorneoFragment.mModelPartecipanti.addAll(mModelPartecipants);
            mNewSettingTorneoFragment.mNumPartecipanti = mModelPartecipants.size();
            mNewSettingTorneoFragment.mTipoTorneo = mTipoTorneo;
        }
        if (mTipoTorneo == Utility.TORNEO_ITALIANA || mTipoTorneo == Utility.TORNEO_ITALIANA_AR){
            mNewItalianaSettingFragment.mNomeTorneo =mNomeTorneo;
            mNewItalianaSettingFragment.mDataTorneo = mDataTorneo;
            mNewItalianaSettingFragment.mModelPartecipanti.addAll(mModelPartecipants);
            mNewItalianaSettingFragment.mNumPartecipanti = mModelPartecipants.size();
            mNewItalianaSettingFragment.mTipoTorneo = mTipoTorneo;
        }


    }

    public void spostaInPartecipanti(int i) {
        mNewTorneoFragment.spostaPlayersinPartecipanti(i);
    }

    public void EliminaPlayers(int i) {
        mNewTorneoFragment.removePlayers(i);
    }

    public void spostaInPlayers(int i) {
        mNewTorneoFragment.spostaPartecipantiinPlayers(i);
    }

    /**
     * Returns the new tournament id, or 0 when scriviTorneo gives no positive id; phases, matches
     * and participations are written only after the tournament row exists.
     */
    public long generascriviMetadatiNewTournmentKnockOut() {
        long result=0;
        long num = scriviTorneo( mNomeTorneo,mTipoTorneo, mDataTorneo, mNumFasi);
        if (num > 0) {
            scriviFasiIncontri(num);
            scriviPartecipazioni(num);
            result=num;

        } else {
            Toast.makeText(getApplicationContext(), "Error 1", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    public long generascriviMetadatiNewTournmentItaliana() {
        long result=0;
        long num = scriviTorneo( mNomeTorneo,mTipoTorneo, mDataTorneo, mNumFasi);
        if (num > 0) {
            scriviFasiIncontriItaliana(num);
            scriviPartecipazioni(num);
            result=num;

        } else {
            Toast.makeText(getApplicationContext(), "Error 1", Toast.LENGTH_SHORT).show();
        }
        return result;
    }


    /**
     * The date is converted from display format to database format before insert; the adapter's id
     * is returned unchanged.
     */
    public long scriviTorneo(String mynome, Integer tipo, String mydata, Integer numfasi){
        mDBTorneo.open();
        String myd=  Utility.DataFormattata_ViewtoDB(mydata);
        Long myid = mDBTorneo.createTorneo(mynome,tipo,myd,numfasi);
        mDBTorneo.close();

        return myid;
    }

    /**
     * One participation row per participant, using the player id cast to int.
     */
    public void scriviPartecipazioni(long idTorneo) {
        mDBTorneo.open();

        for (int j = 0; j < mModelPartecipants.size(); j++) {
            PlayerDataModel s1 = mModelPartecipants.get(j);
            int idsq1 = (int) s1.id;

            mDBTorneo.createPartecipazione(idTorneo,idsq1);
        }
        mDBTorneo.close();
    }

    /**
     * numpartite starts at Utility.contaPartecipantiKnockout(mNumPartecipanti) and is halved
     * before each phase, so a start of 8 with mNumFasi 3 gives phases of 4, 2 and 1 matches. Only
     * the first phase gets player ids from mTabIncontri; later phases are written with ids 0 and
     * no bye flag. Phase keys join the id and phase number, e.g. tournament 12, phase 1 gives
     * 12f1.
     */
    public void scriviFasiIncontri(long idtorneo) {

        int numpartite = Utility.contaPartecipantiKnockout(mNumPartecipanti);

        //TORNEO a ELIMINAZIONE DIRETTA
        if (mTipoTorneo == Utility.TORNEO_KONCKOUT || mTipoTorneo == Utility.TORNEO_KONCKOUT_REDRAW) {
            int i; int j;
            for (j = 0; j < mNumFasi; j++) {
                numpartite /= 2;
                String mynome = Utility.getNomefase(getApplication(),(j+1),mNumFasi);
                mDBTorneo.open();
                mDBTorneo.createFase(idtorneo + "f" + (j+1), idtorneo, j+1, mynome, numpartite, 0);
                for (i = 0; i < numpartite; i++) {
                    ArrayList coppia = (ArrayList) mTabIncontri.get(i);
                    int pri = (Integer) coppia.get(0);
                    int sec = (Integer) coppia.get(1);
                    int idsq1 = 0; int idsq2 = 0;
                    int partitabye = 0;
                    int isx = 0;

                    if (j == 0) {

                        // A position at or past the participant count is an empty slot: id 0 and
                        // the bye flag set.
                        if (pri >= mNumPartecipanti) {
                            idsq1 = 0;
                            partitabye = 1;
                        } else {
                            PlayerDataModel s1 = mModelPartecipants.get(pri);
                            idsq1 = (int) s1.id;
                        }
                        if (sec >= mNumPartecipanti) {
                            idsq2 = 0;
                            partitabye = 1;
                        } else {
                            PlayerDataModel s2 = mModelPartecipants.get(sec);
                            idsq2 = (int) s2.id;
                        }

                    }
                    // isx is 0 for every knockout match; the round-robin writer passes 1.
                    mDBTorneo.createIncontro(idtorneo, idsq1, idsq2, idtorneo + "f" + (j + 1), i + 1, isx, partitabye);

                }
                mDBTorneo.close();
            }
        }

    }

    /**
     * Writes one phase per day with the same match count each day, half of
     * Utility.contaPartecipantiItaliana(mNumPartecipanti), reading day j of mTabIncontri for phase
     * j. With 5 participants and a count of 6, each day stores 3 matches, and the pair holding
     * position 5 gets id 0 on that side and the rest flag 1.
     */
    public void scriviFasiIncontriItaliana(long idtorneo) {

        int numpartite = Utility.contaPartecipantiItaliana(mNumPartecipanti) / 2;

        //TORNEO all'italiana (solo andata o andata e ritorno)
        if (mTipoTorneo == Utility.TORNEO_ITALIANA || mTipoTorneo == Utility.TORNEO_ITALIANA_AR) {
            int i; int j; int partitaRiposo = 0;
            for (j = 0; j < mNumFasi; j++) {

                // Phase name is just the day number, e.g. "3" for the third day.
                String mynome = Integer.toString(j + 1);
                mDBTorneo.open();
                mDBTorneo.createFase(idtorneo + "f" + (j + 1), idtorneo, j + 1, mynome, numpartite, 0);
                ArrayList Giornata = (ArrayList) mTabIncontri.get(j);

                for (i = 0; i < numpartite; i++) {
                    ArrayList coppia = (ArrayList) Giornata.get(i);
                    int pri = (Integer) coppia.get(0);
                    int sec = (Integer) coppia.get(1);
                    int idsq1 = 0; int idsq2 = 0;
                    int isx = 1;
                    // Reset per match so a rest flag does not carry over to the next pair.
                    partitaRiposo = 0;
                    if (pri >= mNumPartecipanti) {
                        idsq1 = 0;
                        partitaRiposo = 1;
                    } else {
                        PlayerDataModel s1 = mModelPartecipants.get(pri);
                        idsq1 = (int) s1.id;
                    }
                    if (sec >= mNumPartecipanti) {
                        idsq2 = 0;
                        partitaRiposo = 1;
                    } else {
                        PlayerDataModel s2 = mModelPartecipants.get(sec);
                        idsq2 = (int) s2.id;
                    }


                    mDBTorneo.createIncontro(idtorneo, idsq1, idsq2, idtorneo + "f" + (j + 1), i + 1, isx, partitaRiposo);

                }
                mDBTorneo.close();
            }
        }

    }
}
