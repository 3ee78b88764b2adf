/*
 * Drives the live knockout screen end to end through Robolectric and checks each step against both
 * the on-screen bracket and the rows stored for the tournament. The `AppSteps` helpers create a
 * tournament, open it live and read back its stored tournament and match rows. Three local helpers
 * sit on top of them: `match` locates a match view in the bracket, `scores` enters both scores
 * through the score picker, and `play` also fixes the result. The tests cover how a score is
 * saved, refused draws, locked results, qualifiers moving up, byes, reopening from the main list
 * and redrawing before each phase.
 */
package velbevan.it.tournamentorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velbevan.it.tournamentorganizer.AppSteps.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveKnockoutTest {

    /** Match i of phase (both 0-based) as a bracket or a setup preview shows it. */
    static View match(Activity activity, int phase, int i) {
        // Each child of the horizontal layout is one phase column, so `phase` indexes columns
        // directly.
        ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.llfasiprincipalehorizontal)).getChildAt(phase);
        // Child 0 of a column is not a match, so match i sits at child i + 1; with i = 0 the first
        // match is child 1.
        return column.getChildAt(i + 1);
    }

    /**
     * Taps each score field in turn and picks a value. The match view is looked up again before
     * the second tap instead of being reused.
     */
    private static void scores(LiveTorneoActivity activity, int phase, int i, int s1, int s2) {
        match(activity, phase, i).findViewById(R.id.tvPunteggiop1).performClick();
        score(s1);
        match(activity, phase, i).findViewById(R.id.tvPunteggiop2).performClick();
        score(s2);
    }

    /** Enters both scores and fixes the result; returns the winner's name. */
    static String play(LiveTorneoActivity activity, int phase, int i, int s1, int s2) {
        scores(activity, phase, i, s1, s2);
        // The winner's name is read before the result is fixed, because fixing can move names in
        // the bracket. With equal scores this picks player 2, though such a result would then be
        // refused as a draw.
        String winner = text(match(activity, phase, i), s1 > s2 ? R.id.tvPlayer1 : R.id.tvPlayer2);
        match(activity, phase, i).findViewById(R.id.imageButtonFxResult).performClick();
        ok();
        return winner;
    }

    @Test
    public void scoresOfTheCurrentPhaseArePickedAndSavedAtOnce() {
        long id = create("KO", 0, 4, false);
        LiveTorneoActivity activity = live(id);
        View m = match(activity, 0, 0);
        m.findViewById(R.id.tvPunteggiop1).performClick();
        score(3);
        assertEquals("3", text(m, R.id.tvPunteggiop1));
        // Row 0 of the stored matches is the first match. Column 6 holds player 1's score and
        // column 7 player 2's, and each is written as soon as it is picked.
        assertEquals("3", matches(id).get(0).get(6));
        // The fix-result control stays hidden until both scores are set.
        assertEquals(View.GONE, m.findViewById(R.id.rrfxResult).getVisibility());
        m.findViewById(R.id.tvPunteggiop2).performClick();
        score(1);
        assertEquals("1", matches(id).get(0).get(7));
        assertEquals(View.VISIBLE, m.findViewById(R.id.rrfxResult).getVisibility());

        // The final's score field has no click listener while phase 0 is current, so only the
        // current phase is editable.
        assertFalse(match(activity, 1, 0).findViewById(R.id.tvPunteggiop1).hasOnClickListeners());
    }

    @Test
    public void aDrawIsRefusedAndAFixedResultIsStoredAndLocked() {
        long id = create("KO", 0, 4, false);
        LiveTorneoActivity activity = live(id);
        scores(activity, 0, 0, 2, 2);
        match(activity, 0, 0).findViewById(R.id.imageButtonFxResult).performClick();
        assertEquals(string(R.string._warning_parita), toast());
        // Column 12 stays "0" after a draw is refused and turns "1" once a result is fixed.
        assertEquals("0", matches(id).get(0).get(12));

        String winner = play(activity, 0, 0, 2, 1);
        List<String> stored = matches(id).get(0);
        assertEquals("1", stored.get(12));
        // After fixing, columns 8 and 9 must equal the player columns 2 and 3.
        assertEquals(stored.get(2), stored.get(8));
        assertEquals(stored.get(3), stored.get(9));
        // After the 2-1 result, player 1 of the match reads as the winner `play` returned.
        assertEquals(winner, text(match(activity, 0, 0), R.id.tvPlayer1));
        View m = match(activity, 0, 0);
        assertEquals(View.GONE, m.findViewById(R.id.rrfxResult).getVisibility());
        assertFalse(m.findViewById(R.id.tvPunteggiop1).hasOnClickListeners());
    }

    @Test
    public void qualifiersFillTheNextPhaseUntilTheFinalEndsTheTournament() {
        long id = create("KO", 0, 4, false);
        LiveTorneoActivity activity = live(id);
        assertTrue(ownFill(match(activity, 0, 0), R.id.tvPlayer1, R.id.tvPlayer2));
        String first = play(activity, 0, 0, 3, 0);
        String second = play(activity, 0, 1, 0, 2);
        // Column 5 of the tournament row follows the current phase: it reads "2" once both
        // first-round matches are fixed.
        assertEquals("2", torneo(id).get(5));
        View fin = match(activity, 1, 0);
        assertEquals(first, text(fin, R.id.tvPlayer1));
        assertEquals(second, text(fin, R.id.tvPlayer2));
        assertFalse(match(activity, 0, 0).findViewById(R.id.tvPunteggiop1).hasOnClickListeners());

        play(activity, 1, 0, 1, 4);
        assertEquals(string(R.string.finetorneo), toast());
        List<String> torneo = torneo(id);
        // With four players the final is stored as match row 2. Player 2 wins 1-4, so column 7 of
        // the tournament must hold that match's column 3, and column 5 drops to "0" once the
        // tournament ends.
        assertEquals("0", torneo.get(5));
        assertEquals(matches(id).get(2).get(3), torneo.get(7));

        TO_SceltaActivity main = Robolectric.buildActivity(TO_SceltaActivity.class).setup().get();
        // A fresh main screen lists the finished tournament as concluded and no longer as live.
        assertEquals("KO", ((ListView) main.findViewById(R.id.lvTorneiConclusi)).getAdapter().getItem(0));
        assertEquals(0, ((ListView) main.findViewById(R.id.lvTorneiLive)).getAdapter().getCount());
    }

    @Test
    public void byesQualifyTheirPlayerInMatchOrder() {
        // Five players are padded to eight slots, which gives four first-round matches. Three of
        // them pair a player with "BYE" and only one is real.
        long id = create("BYE", 0, 5, false);
        LiveTorneoActivity activity = live(id);
        String[] slots = new String[4];
        int real = -1;
        for (int i = 0; i < 4; i++) {
            String p1 = text(match(activity, 0, i), R.id.tvPlayer1), p2 = text(match(activity, 0, i), R.id.tvPlayer2);
            // A bye's slot takes the other player's name. The single real match is remembered in
            // `real`; the loop relies on there being exactly one.
            if (p1.equals("BYE")) slots[i] = p2;
            else if (p2.equals("BYE")) slots[i] = p1;
            else real = i;
        }
        // The bye winners and the real winner must fill phase 1 in match order: match 0 gives
        // player 1 of the first semifinal, match 1 gives its player 2, and so on.
        slots[real] = play(activity, 0, real, 1, 0);
        assertEquals(slots[0], text(match(activity, 1, 0), R.id.tvPlayer1));
        assertEquals(slots[1], text(match(activity, 1, 0), R.id.tvPlayer2));
        assertEquals(slots[2], text(match(activity, 1, 1), R.id.tvPlayer1));
        assertEquals(slots[3], text(match(activity, 1, 1), R.id.tvPlayer2));
    }

    @Test
    public void reopeningFromTheMainListShowsTheSavedState() {
        long id = create("KO", 0, 4, false);
        // Only scores are entered, not fixed, so the saved state is partial when the tournament is
        // reopened.
        scores(live(id), 0, 1, 5, 7);

        TO_SceltaActivity main = Robolectric.buildActivity(TO_SceltaActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.lvTorneiLive);
        list.performItemClick(null, 0, 0);
        // Robolectric records the intent started by the list tap. That intent is then used to
        // build the live activity, just as the app would open it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("KO", intent.getStringExtra("nometorneo"));
        LiveTorneoActivity activity = Robolectric.buildActivity(LiveTorneoActivity.class, intent).setup().get();
        assertEquals("5", text(match(activity, 0, 1), R.id.tvPunteggiop1));
        assertEquals("7", text(match(activity, 0, 1), R.id.tvPunteggiop2));
        assertEquals(View.VISIBLE, match(activity, 0, 1).findViewById(R.id.rrfxResult).getVisibility());
    }

    @Test
    public void redrawEachRoundReshufflesAndShowsTheDrawBeforeEachPhaseButTheFinal() {
        long id = create("REDRAW", 0, 8, true);
        LiveTorneoActivity activity = live(id);
        for (int i = 0; i < 4; i++) play(activity, 0, i, 1, 0);
        // With redraw on, fixing the last of eight players' four first-round matches brings up the
        // draw dialog. Its two pairs must match phase 1 of the bracket one for one.
        AlertDialog draw = dialog();
        ViewGroup pairs = (ViewGroup) draw.findViewById(R.id.lldialogpickersorteggi);
        assertNotNull(pairs);
        assertEquals(2, pairs.getChildCount());
        assertTrue(ownFill(pairs.getChildAt(0), R.id.tvPlayer1, R.id.tvPlayer2));
        for (int i = 0; i < 2; i++) {
            assertEquals(text(pairs.getChildAt(i), R.id.tvPlayer1), text(match(activity, 1, i), R.id.tvPlayer1));
            assertEquals(text(pairs.getChildAt(i), R.id.tvPlayer2), text(match(activity, 1, i), R.id.tvPlayer2));
        }
        ok();

        play(activity, 1, 0, 1, 0);
        play(activity, 1, 1, 1, 0);
        // After the semifinals a dialog still opens, but it has no draw list because the final is
        // not redrawn. Column 5 then reads "3".
        assertNull(dialog().findViewById(R.id.lldialogpickersorteggi));
        assertEquals("3", torneo(id).get(5));
    }
}
