/*
 * Entry screen that picks a one- or two-pane layout and routes the callbacks of
 * TO_SceltaActivityFragment and TO_SceltaActivityFragmentTP to the other screens. Creating a
 * tournament is a round trip: NewTorneoActivity is started for a result, and when it returns
 * result code 1 with the new id, the live tournament screen opens on that id.
 */
package velbevan.it.tournamentorganizer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class TO_SceltaActivity extends AppCompatActivity implements TO_SceltaActivityFragment.Callbacks, TO_SceltaActivityFragmentTP.Callbacks {

    public boolean mTwoPane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_scelta);

        // Locks the orientation to match the layout that was inflated: landscape for two panes,
        // portrait otherwise.
        if (findViewById(R.id.fragmentNewTorneoTP) != null) {
            // This view only exists in the two-pane layout
            mTwoPane = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

    }


    @Override
    public void lanciaNewTorneo(){
        Intent newTorneoIntent = new Intent(this, NewTorneoActivity.class);
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(newTorneoIntent, 1);
    }

    @Override
    public void lanciaStatistiche() {
        Intent statIntent = new Intent(this, Stat_Activity.class);
        this.startActivity(statIntent);
    }

    @Override
    public void lanciaLiveTorneo(String nome_torneo){
        Intent myLiveTorneo = new Intent(this, LiveTorneoActivity.class);
        // The live screen receives the tournament name under nometorneo here, but after creation
        // it receives the id as a String under idtorneo.
        myLiveTorneo.putExtra("nometorneo", nome_torneo);
        this.startActivity(myLiveTorneo);
    }

    @Override
    public void lanciaConclusoTorneo(String nome_torneo){
        Intent myConcTorneo = new Intent(this, ConclusoTorneoActivity.class);
        myConcTorneo.putExtra("nometorneo", nome_torneo);
        this.startActivity(myConcTorneo);
    }



    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        if (requestCode == 1)  {
            // Result code 1 marks a created tournament; any other code opens nothing.
            if (resultCode == 1) {
                Long myidtorneonuovo = data.getExtras().getLong("nuovotorneoid");
                Intent myLiveTorneo = new Intent(this, LiveTorneoActivity.class);
                // The long id is passed on as a String.
                String id = String.valueOf(myidtorneonuovo);
                myLiveTorneo.putExtra("idtorneo", id);
                this.startActivity(myLiveTorneo);
            }
        }

    }
}
