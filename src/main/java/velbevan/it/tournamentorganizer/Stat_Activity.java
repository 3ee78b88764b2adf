/*
 * Lists every player from the database and fills a panel of per-player tournament and match
 * statistics. The list model mModelPl is handed to AdapterStatistic in onCreate and refilled in
 * place on every onStart from caricaPlayersOrdinati, so the list picks up database changes made
 * while the activity was stopped. caricascriviStatPlayer queries one player's counts through
 * DBTO_adapter and writes them, along with the player's colours, into the summary TextViews.
 */
package velbevan.it.tournamentorganizer;

import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import velbevan.it.tournamentorganizer.Adapter.AdapterStatistic;
import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;
import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class Stat_Activity extends AppCompatActivity {

    /**
     * Same list instance the adapter holds, so it is cleared and refilled rather than replaced.
     */
    public List<PlayerDataModel> mModelPl= new LinkedList<PlayerDataModel>();
    private AdapterStatistic mArrayAdaptPlayers;
    public TextView player, trPlay ,trWon, matchPl, matchWon, matchDrawn, matchLost;
    private ListView mLVPlayers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistic_activity);
        mLVPlayers = (ListView) findViewById(R.id.listView);
        mArrayAdaptPlayers = new AdapterStatistic(this, this,false, android.R.layout.simple_list_item_1, mModelPl);
        player = (TextView) findViewById(R.id.tvPlayer);
        trPlay  = (TextView)  findViewById(R.id.torneipart);
        trWon = (TextView)  findViewById(R.id.tornevinti);
        matchPl = (TextView)  findViewById(R.id.incontrifatti);
        matchWon = (TextView)  findViewById(R.id.incontrivi);
        matchDrawn = (TextView)  findViewById(R.id.incontripareg);
        matchLost = (TextView)  findViewById(R.id.incontripersi);


        // Message for an empty list. It is added to the ListView's parent because setEmptyView
        // only toggles the visibility of a view already in the hierarchy.
        TextView emptyViewPl = new TextView(this);
        emptyViewPl.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        emptyViewPl.setText(getResources().getString(R.string.statemptyplayers));
        emptyViewPl.setVisibility(View.GONE);
        emptyViewPl.setGravity(Gravity.CENTER);
        ((ViewGroup)mLVPlayers.getParent()).addView(emptyViewPl);
        mLVPlayers.setEmptyView(emptyViewPl);
        mLVPlayers.setAdapter(mArrayAdaptPlayers);

    }

    public ArrayList<PlayerDataModel> caricaPlayersOrdinati(){

        // Opens a fresh connection on each call and closes both the cursor and the adapter before
        // returning. Columns 0 to 4 are read as the id, the name and the three colour codes passed
        // to PlayerDataModel.create.
        DBTO_adapter mDB_TESTU = new DBTO_adapter(getApplicationContext());
        mDB_TESTU.open();
        Cursor myc = mDB_TESTU.fetchAll_Players_sorted();
        ArrayList<PlayerDataModel> tuttiPlayersort = new ArrayList<PlayerDataModel>();
        while (myc.moveToNext()) {
            Long id = myc.getLong(0);
            String ut = myc.getString(1);
            int c1 = myc.getInt(2);
            int c2= myc.getInt(3);
            int c3 = myc.getInt(4);
            PlayerDataModel p = PlayerDataModel.create(id,ut,c1,c2,c3);
            tuttiPlayersort.add(p);
        }
        myc.close();
        mDB_TESTU.close();

        return tuttiPlayersort;
    }

    @Override
    public void onStart(){
        super.onStart();

        ArrayList<PlayerDataModel> myr = caricaPlayersOrdinati();
        mModelPl.clear();
        mModelPl.addAll(myr);
        // Setting the adapter again makes the ListView rebuild its rows from the refilled list.
        mLVPlayers.setAdapter(mArrayAdaptPlayers);

    }

    /**
     * Each count comes from a separate query on one open connection. When the player has no
     * participations, the other queries are skipped and every figure stays 0.
     */
    public void caricascriviStatPlayer(PlayerDataModel playerdm){
        int idplayer = playerdm.getIdPlayers();
        int numtorneivinti = 0;
        int numincontri = 0;
        int numvinti= 0;
        int numpareggiate = 0;
        int numperse= 0;

        DBTO_adapter mDB_TESTU = new DBTO_adapter(getApplicationContext());
        mDB_TESTU.open();
        int numpart = mDB_TESTU.contaPartecipazioniPlayers(idplayer);
        if (numpart> 0) {
            numtorneivinti = mDB_TESTU.contaTorneiVintiPlayers(idplayer);
            numincontri = mDB_TESTU.contaIncontriDisputatoPlayers(idplayer);
            numvinti = mDB_TESTU.contaIncontriVintiPlayers(idplayer);
            numperse = mDB_TESTU.contaIncontriPersiPlayers(idplayer);
            // Draws are derived rather than queried: 10 played, 6 won and 3 lost give 1 draw.
            numpareggiate = numincontri - (numvinti+numperse);
        }
        mDB_TESTU.close();

        player.setText(playerdm.nome);
        player.setTextColor(getResources().getColor(Utility.dammiColore(playerdm.col2)));
        // mutate keeps the recolouring local to this view's background; col1 fills it, col3
        // outlines it and col2 colours the text.
        GradientDrawable myGrad = (GradientDrawable) player.getBackground().mutate();
        myGrad.setColor(getResources().getColor(Utility.dammiColore(playerdm.col1)));
        myGrad.setStroke(3, getResources().getColor(Utility.dammiColore(playerdm.col3)));

        // Each string resource is a format that takes the count as its single argument.
        trPlay.setText(getApplicationContext().getString(R.string.stattorneidisputati, numpart));
        trWon.setText(getApplicationContext().getString(R.string.stattorneivinti, numtorneivinti));
        matchPl.setText(getApplicationContext().getString(R.string.statincontridisputati, numincontri));
        matchWon.setText(getApplicationContext().getString(R.string.statincontrivinti, numvinti));
        matchDrawn.setText(getApplicationContext().getString(R.string.statincontripareggiati, numpareggiate));
        matchLost.setText(getApplicationContext().getString(R.string.statincontripersi, numperse));



    }

}
