/*
 * Drives the two-step new-tournament screen through AppSteps. It checks the preview drawn in the
 * setup step, redraws, cancelling back to the first step, what creating a tournament stores, and
 * how the main screen hands over to the live screen. Stored rows are read back by column index
 * through the database adapter.
 */
package velbevan.it.tournamentorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velbevan.it.tournamentorganizer.AppSteps.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;

@RunWith(RobolectricTestRunner.class)
public class CreaTorneoTest {

    /** The texts of one column of the setup preview: its title, then the players of each match. */
    private static List<String> column(NewTorneoActivity activity, int index) {
        // Each child of the horizontal layout is one column: a title view first, then one match
        // view per match.
        ViewGroup col = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.llfasiprincipalehorizontal)).getChildAt(index);
        List<String> texts = new ArrayList<>();
        texts.add(((TextView) col.getChildAt(0)).getText().toString());
        for (int i = 1; i < col.getChildCount(); i++) {
            texts.add(text(col.getChildAt(i), R.id.tvPlayer1));
            texts.add(text(col.getChildAt(i), R.id.tvPlayer2));
        }
        return texts;
    }

    private static int occurrences(List<String> texts, String text) {
        int n = 0;
        for (String t : texts) if (t.equals(text)) n++;
        return n;
    }

    @Test
    public void knockoutSetupShowsOneColumnAPhaseWithByesAndRedraws() {
        NewTorneoActivity activity = setup("CUP", 0, 5);
        // Five players fill a four-match first phase, so the preview has three columns:
        // quarter-finals, semi-final and final.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.llfasiprincipalehorizontal)).getChildCount());
        List<String> first = column(activity, 0);
        assertEquals(string(R.string.quarti), first.get(0));
        // The title plus two slots for each of four matches give 9 texts; 8 slots minus 5 players
        // leave 3 BYE.
        assertEquals(9, first.size());
        assertEquals(3, occurrences(first, "BYE"));
        assertTrue(ownFill(LiveKnockoutTest.match(activity, 0, 0), R.id.tvPlayer1, R.id.tvPlayer2));
        assertEquals(string(R.string.semifinale), column(activity, 1).get(0));
        assertEquals(string(R.string.finale), column(activity, 2).get(0));

        List<String> redrawn = first;
        // A redraw is random and may repeat the same pairing, so it is retried up to 20 times
        // until the first column changes.
        for (int i = 0; i < 20 && redrawn.equals(first); i++) {
            click(activity, R.id.button_redraw_new_torneo);
            redrawn = column(activity, 0);
        }
        assertNotEquals(first, redrawn);
        // After the redraw the number of byes is still 3.
        assertEquals(3, occurrences(redrawn, "BYE"));
    }

    @Test
    public void roundRobinSetupShowsTheFirstMatchdayAndTheMatchdayCount() {
        NewTorneoActivity activity = setup("LEGA", 1, 5);
        List<String> giornata = column(activity, 0);
        assertEquals(string(R.string.primagiornata), giornata.get(0));
        // Five players give three pairs per matchday, 6 slots plus the title; the sixth slot is
        // the rest, shown with the riposo text.
        assertEquals(7, giornata.size());
        assertEquals(1, occurrences(giornata, string(R.string.riposo)));
        assertTrue(ownFill(LiveKnockoutTest.match(activity, 0, 0), R.id.tvPlayer1, R.id.tvPlayer2));

        TextView label = (TextView) activity.findViewById(R.id.textnumgiornate);
        // Five players play five matchdays. Ticking the return leg doubles that to ten and
        // unticking restores five, and the label is redrawn each time.
        assertEquals(string(R.string.torneogiornate, 5), label.getText().toString());
        click(activity, R.id.cbAndataRitorno);
        assertEquals(string(R.string.torneogiornate, 10), label.getText().toString());
        click(activity, R.id.cbAndataRitorno);
        assertEquals(string(R.string.torneogiornate, 5), label.getText().toString());

        List<String> redrawn = giornata;
        for (int i = 0; i < 20 && redrawn.equals(giornata); i++) {
            click(activity, R.id.button_redraw_new_torneo);
            redrawn = column(activity, 0);
        }
        assertNotEquals(giornata, redrawn);
    }

    @Test
    public void cancelGoesBackToTheFirstStepAsItWas() {
        // Runs once for each type, knockout then round robin, with fresh player names each time.
        for (int type = 0; type < 2; type++) {
            NewTorneoActivity activity = setup("CUP" + type, type, 3);
            click(activity, R.id.button_cancel_new_torneo);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentNewTorneo) instanceof NewTorneoFragment);
            assertEquals("CUP" + type, ((EditText) activity.findViewById(R.id.editTextNomeTorneo)).getText().toString());
            assertEquals(3, count(activity, R.id.lvPartecipant));
            assertTrue(ownFills(activity, R.id.lvPartecipant, R.id.testosquadra1));
            // the second round's players list still holds the first round's three players
            assertEquals(3 * type, count(activity, R.id.lvPlayers));
            // The participant count label still shows the 3 chosen players after going back.
            assertEquals(string(R.string.text_partecipanti, "3"),
                    ((TextView) activity.findViewById(R.id.text_partecipanti)).getText().toString());
        }
    }

    @Test
    public void createStoresKnockoutWithPhasesMatchesByesAndParticipations() {
        // Passing true ticks cbRisorrteggia for a knockout before the tournament is created.
        long id = create("CUP", 0, 5, true);
        List<String> torneo = torneo(id);
        assertEquals("CUP", torneo.get(1));
        assertEquals("2", torneo.get(2));
        // Column 4 holds 3, one per phase, which matches the three phase rows read below; column 5
        // starts at 1.
        assertEquals("3", torneo.get(4));
        assertEquals("1", torneo.get(5));
        DBTO_adapter db = db();
        List<List<String>> fasi = rows(db.All_FaseFromTournamentID(String.valueOf(id)));
        assertEquals(3, fasi.size());
        // A phase id joins the tournament id and f1 for the first phase.
        assertEquals(id + "f1", fasi.get(0).get(0));
        assertEquals("4", fasi.get(0).get(4));
        assertEquals(5, rows(db.all_Players_Partecipated(String.valueOf(id))).size());
        db.close();
        List<List<String>> matches = matches(id);
        // The three phases hold 4 + 2 + 1 = 7 matches, byes included.
        assertEquals(7, matches.size());
        int byes = 0;
        for (List<String> m : matches) {
            // A 1 in column 13 marks a bye; all three byes must sit in the first phase, whose id
            // is in column 5.
            if (m.get(13).equals("1")) {
                byes++;
                assertEquals(id + "f1", m.get(5));
            }
        }
        assertEquals(3, byes);
    }

    @Test
    public void createStoresRoundRobinWithOrWithoutReturnLeg() {
        long andata = create("LEGA", 1, 5, false);
        // A single round robin stores 3 in column 2 and 5 matchdays in column 4, with one phase
        // row for each matchday.
        assertEquals("3", torneo(andata).get(2));
        assertEquals("5", torneo(andata).get(4));
        DBTO_adapter db = db();
        assertEquals(5, rows(db.All_FaseFromTournamentID(String.valueOf(andata))).size());
        db.close();
        int rests = 0;
        for (List<String> m : matches(andata)) if (m.get(13).equals("1")) rests++;
        // One rest per matchday gives 5 rest rows, flagged like byes in column 13.
        assertEquals(5, rests);

        long ritorno = create("RITORNO", 1, 5, true);
        assertEquals("4", torneo(ritorno).get(2));
        assertEquals("10", torneo(ritorno).get(4));
        // With a return leg, column 2 is 4, and ten matchdays of three rows each make 30 matches.
        assertEquals(30, matches(ritorno).size());
    }

    @Test
    public void mainScreenOpensTheCreatedTournamentAndListsItLive() {
        ActivityController<TO_SceltaActivity> main = Robolectric.buildActivity(TO_SceltaActivity.class).setup();
        click(main.get(), R.id.button_new_torneo);
        ShadowActivity shadow = shadowOf(main.get());
        // The new-tournament button only records an intent for NewTorneoActivity; the tournament
        // itself is made by a separate activity below.
        Intent request = shadow.getNextStartedActivity();
        assertEquals(NewTorneoActivity.class.getName(), request.getComponent().getClassName());

        long id = create("CUP", 0, 4, false);
        // Pausing before the result and resuming after it follow the lifecycle of coming back from
        // the started activity.
        main.pause();
        shadow.receiveResult(request, 1, new Intent().putExtra("nuovotorneoid", id));
        main.resume();
        // The result makes the main screen start the live screen for that id and list the
        // tournament as live.
        Intent live = shadow.getNextStartedActivity();
        assertEquals(LiveTorneoActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(String.valueOf(id), live.getStringExtra("idtorneo"));
        assertEquals("CUP", ((ListView) main.get().findViewById(R.id.lvTorneiLive)).getAdapter().getItem(0));
    }
}
