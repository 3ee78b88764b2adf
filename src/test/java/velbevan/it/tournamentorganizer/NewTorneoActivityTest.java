/*
 * Exercises the new-tournament screen through Robolectric. It covers creating players with a
 * colour picker, moving players between the players and participants lists, participant caps by
 * tournament type, deleting players on long press, the type description dialog, and the checks run
 * before moving on to the settings fragment. Players are seeded through `AppSteps` and the
 * database adapter, and results are read back from list rows, toasts, dialogs and stored colours.
 */
package velbevan.it.tournamentorganizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static velbevan.it.tournamentorganizer.AppSteps.*;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;

@RunWith(RobolectricTestRunner.class)
public class NewTorneoActivityTest {

    /** Taps a colour part (radio) and a swatch in the open colour picker. */
    private static void pick(AlertDialog dialog, int radio, int swatch) {
        dialog.findViewById(radio).performClick();
        dialog.findViewById(swatch).performClick();
    }

    /** Background s04, text s20, border s08, whatever colours the picker opened with. */
    private static void pickColours(AlertDialog dialog) {
        // A pick is refused when background and text would be equal, so the order matters.
        // Background is set, then text, then background and text again, then border, so that each
        // colour lands on its target whatever the picker opened with.
        pick(dialog, R.id.radioButtonSfondo, R.id.textView0);
        pick(dialog, R.id.radioButtonScritta, R.id.textView19);
        pick(dialog, R.id.radioButtonSfondo, R.id.textView3);
        pick(dialog, R.id.radioButtonScritta, R.id.textView19);
        pick(dialog, R.id.radioButtonBordo, R.id.textView7);
    }

    private static void newPlayer(NewTorneoActivity activity, String name) {
        click(activity, R.id.button_new_player);
        ((EditText) dialog().findViewById(R.id.editText)).setText(name);
        pickColours(dialog());
        ok();
    }

    @Test
    public void newPlayerIsStoredWithItsColoursAndShownFirst() {
        player("ALFA", 1, 2, 3);
        NewTorneoActivity activity = newTorneo();
        // The name is stored trimmed and in upper case ("MARIO"). The new player shows at row 0
        // even though ALFA already exists.
        newPlayer(activity, " mario ");

        // The stored colours are background 4, text 20 and border 8, matching the swatches from
        // `pickColours`.
        assertArrayEquals(new int[] {4, 20, 8}, colours("MARIO"));
        assertEquals("MARIO", rowName(activity, R.id.lvPlayers, 0));
        TextView row = (TextView) row(activity, R.id.lvPlayers, 0).findViewById(R.id.testosquadra1);
        assertEquals(activity.getResources().getColor(R.color.s20), row.getCurrentTextColor());
    }

    @Test
    public void newPlayerIsRefusedWithEmptyOrUsedNameAndSameBackgroundAndText() {
        player("ALFA", 1, 2, 3);
        NewTorneoActivity activity = newTorneo();

        newPlayer(activity, "  ");
        assertEquals(string(R.string.vuoto_nome_players), toast());
        // "alfa" clashes with the stored "ALFA", so the name check ignores case. The player list
        // keeps only its one row.
        newPlayer(activity, "alfa");
        assertEquals(string(R.string.nome_usato), toast());
        assertEquals(1, count(activity, R.id.lvPlayers));

        click(activity, R.id.button_new_player);
        pickColours(dialog());
        // Swatch 19 is also the text colour, so this background pick is refused. The later save
        // keeps background 4.
        pick(dialog(), R.id.radioButtonSfondo, R.id.textView19);
        assertEquals(string(R.string._warning_sfondoscritta), toast());
        ((EditText) dialog().findViewById(R.id.editText)).setText("beta");
        ok();
        assertEquals(4, colours("BETA")[0]);
    }

    @Test
    public void tapsMovePlayersToParticipantsAndBack() {
        player("ALFA", 1, 2, 3);
        player("BETA", 4, 5, 6);
        NewTorneoActivity activity = newTorneo();
        TextView counter = (TextView) activity.findViewById(R.id.text_partecipanti);
        assertTrue(ownFills(activity, R.id.lvPlayers, R.id.testosquadra1));
        assertEquals(string(R.string.text_partecipanti, "0"), counter.getText().toString());

        tapRow(activity, R.id.lvPlayers, 0);
        assertEquals("ALFA", rowName(activity, R.id.lvPartecipant, 0));
        assertEquals(1, count(activity, R.id.lvPlayers));
        assertEquals(string(R.string.text_partecipanti, "1"), counter.getText().toString());

        tapRow(activity, R.id.lvPartecipant, 0);
        assertEquals(0, count(activity, R.id.lvPartecipant));
        assertEquals("ALFA", rowName(activity, R.id.lvPlayers, 0));
        assertEquals(string(R.string.text_partecipanti, "0"), counter.getText().toString());
    }

    @Test
    public void participantsAreCappedAt32ForKnockoutAnd22ForRoundRobin() {
        // Thirty-three players are created and row 0 is tapped 33 times, each tap moving the
        // current top player. The 33rd tap is refused with a warning, leaving 32.
        for (int i = 0; i < 33; i++) player("P" + i, 1, 2, 3);
        NewTorneoActivity activity = newTorneo();
        for (int i = 0; i < 33; i++) tapRow(activity, R.id.lvPlayers, 0);
        assertEquals(32, count(activity, R.id.lvPartecipant));
        assertEquals(string(R.string._warning_max_players), toast());

        activity = newTorneo();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        for (int i = 0; i < 23; i++) tapRow(activity, R.id.lvPlayers, 0);
        assertEquals(22, count(activity, R.id.lvPartecipant));
    }

    @Test
    public void longPressDeletesAPlayerAfterConfirmationUnlessItPlayed() {
        long played = player("ALFA", 1, 2, 3);
        player("BETA", 4, 5, 6);
        DBTO_adapter db = db();
        // Linking ALFA to a participation marks it as having played, so its long press must be
        // refused and both rows kept.
        db.createPartecipazione(7, (int) played);
        db.close();
        NewTorneoActivity activity = newTorneo();

        row(activity, R.id.lvPlayers, 0).findViewById(R.id.testosquadra1).performLongClick();
        idle();
        assertEquals(string(R.string._warning_eilmplayer), toast());
        assertEquals(2, count(activity, R.id.lvPlayers));

        row(activity, R.id.lvPlayers, 1).findViewById(R.id.testosquadra1).performLongClick();
        // The confirmation message names the player, and confirming removes both the row and the
        // stored colours.
        assertEquals(string(R.string.eliminareplayer, "BETA"), message(dialog()));
        ok();
        assertEquals(1, count(activity, R.id.lvPlayers));
        assertEquals("ALFA", rowName(activity, R.id.lvPlayers, 0));
        assertNull(colours("BETA"));
    }

    @Test
    public void infoShowsTheDescriptionOfTheSelectedType() {
        NewTorneoActivity activity = newTorneo();
        click(activity, R.id.infobutton);
        assertEquals(string(R.string.descrizione_konockout), message(dialog()));
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        click(activity, R.id.infobutton);
        assertEquals(string(R.string.descrizione_italiana), message(dialog()));
    }

    @Test
    public void okChecksNameAndParticipantsBeforeTheSetup() {
        NewTorneoActivity activity = setup("CUP", 0, 2);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentNewTorneo) instanceof NewTorneoSettingFragment);

        activity = newTorneo();
        SimpleDateFormat today = new SimpleDateFormat("dd-MM-yyyy");
        EditText name = (EditText) activity.findViewById(R.id.editTextNomeTorneo);
        // The name field starts as the localized tournament word followed by today's date in
        // dd-MM-yyyy.
        assertEquals(string(R.string.torney) + " " + today.format(new Date()), name.getText().toString());

        tapRow(activity, R.id.lvPlayers, 0);
        click(activity, R.id.button_go_setting_new_torneo);
        // One knockout participant is below the minimum of 2, so the warning reports the range 2
        // to 32.
        assertEquals(string(R.string._warning_min_max, 2, 32), toast());
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        tapRow(activity, R.id.lvPlayers, 0);
        click(activity, R.id.button_go_setting_new_torneo);
        // Round robin needs 3 to 22 participants, and two are still too few.
        assertEquals(string(R.string._warning_min_max, 3, 22), toast());

        name.setText("");
        click(activity, R.id.button_go_setting_new_torneo);
        // The empty name is reported even though the participant count is still below 3, so the
        // name is checked first.
        assertEquals(string(R.string._warning_nome_vuoto), toast());

        DBTO_adapter db = db();
        // A tournament stored as USATO makes that name taken. The screen stays on
        // `NewTorneoFragment` instead of moving to the settings fragment.
        db.createTorneo("USATO", 1, "2026-01-01", 1);
        db.close();
        name.setText("USATO");
        click(activity, R.id.button_go_setting_new_torneo);
        assertEquals(string(R.string.nome_usato), toast());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentNewTorneo) instanceof NewTorneoFragment);
    }
}
