/*
 * Covers the screens for finished tournaments and player statistics, and the deletion of a running
 * tournament. Each test first plays a tournament through AppSteps and the live-screen helpers of
 * the other test classes. It then opens the screen under test and checks what it shows against
 * what was played and stored.
 */
package velbevan.it.tournamentorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velbevan.it.tournamentorganizer.AppSteps.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;

@RunWith(RobolectricTestRunner.class)
public class ConclusiEStatisticheTest {

    /** Opens the first concluded tournament of the main screen, as a tap on it does. */
    private static ConclusoTorneoActivity openConcluded() {
        // Robolectric records the activity a tap would start instead of starting it, so the
        // recorded intent is taken and the concluded screen is built from it by hand.
        TO_SceltaActivity main = Robolectric.buildActivity(TO_SceltaActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.lvTorneiConclusi)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ConclusoTorneoActivity.class, intent).setup().get();
    }

    @Test
    public void concludedKnockoutShowsItsWinnerAndTheWholeBracketReadOnly() {
        long id = create("COPPA", 0, 3, false);
        LiveTorneoActivity live = live(id);
        // With three players, one first-phase match is a bye; real is the index of the match with
        // two players, 1 when match 0 holds the BYE.
        int real = text(LiveKnockoutTest.match(live, 0, 0), R.id.tvPlayer2).equals("BYE") ? 1 : 0;
        LiveKnockoutTest.play(live, 0, real, 2, 1);
        // The final is scored 0–1, so its second player wins, and the checks below expect the
        // returned name in the final's second slot.
        String winner = LiveKnockoutTest.play(live, 1, 0, 0, 1);

        ConclusoTorneoActivity activity = openConcluded();
        assertEquals("COPPA Winner: " + winner, text(activity.getWindow().getDecorView(), R.id.nometorneosetting));
        ViewGroup bracket = (ViewGroup) activity.findViewById(R.id.llfasiprincipalehorizontal);
        // Three players give two phases, so the read-only bracket has two columns.
        assertEquals(2, bracket.getChildCount());
        View bye = LiveKnockoutTest.match(activity, 0, 1 - real);
        assertEquals("BYE", text(bye, R.id.tvPlayer2));
        assertEquals("", text(bye, R.id.tvPunteggiop1));
        View played = LiveKnockoutTest.match(activity, 0, real);
        assertEquals("2", text(played, R.id.tvPunteggiop1));
        assertEquals("1", text(played, R.id.tvPunteggiop2));
        assertTrue(ownFill(played, R.id.tvPlayer1, R.id.tvPlayer2));
        View fin = LiveKnockoutTest.match(activity, 1, 0);
        assertEquals(winner, text(fin, R.id.tvPlayer2));
        assertEquals("1", text(fin, R.id.tvPunteggiop2));
        // Scores can no longer be edited: the final's score view has no click listener.
        assertFalse(fin.findViewById(R.id.tvPunteggiop1).hasOnClickListeners());
    }

    @Test
    public void concludedRoundRobinShowsReadOnlyMatchdaysAndFinalStandings() {
        long id = create("LEGA", 1, 3, false);
        LiveTorneoActivity live = live(id);
        // Three players give three matchdays, and playing every open match of each one ends the
        // tournament.
        for (int page = 0; page < 3; page++) LiveItalianaTest.playAll(live, page);
        // Standing rows are joined with spaces, so element 0 of a split is the leader's name and
        // element 1 the points; the generated names hold no spaces.
        String leader = LiveItalianaTest.standing(live, 0);

        ConclusoTorneoActivity activity = openConcluded();
        assertEquals("LEGA Winner: " + leader.split(" ")[0], text(activity.getWindow().getDecorView(), R.id.nometorneosetting));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on the last matchday, index 2 of three.
        assertEquals(2, pager.getCurrentItem());
        for (int page = 0; page < 3; page++) {
            // The parent of a page's first match holds every entry of that matchday, so each match
            // and rest is checked.
            ViewGroup matches = (ViewGroup) LiveItalianaTest.match(activity, page, 0).getParent();
            for (int i = 0; i < matches.getChildCount(); i++) {
                assertFalse(matches.getChildAt(i).findViewById(R.id.tvPunteggiop1).hasOnClickListeners());
                assertFalse(matches.getChildAt(i).findViewById(R.id.tvPunteggiop2).hasOnClickListeners());
                assertEquals(View.GONE, matches.getChildAt(i).findViewById(R.id.rrfxResult).getVisibility());
            }
        }
        assertEquals(3, count(activity, R.id.lvClassifica));
        assertEquals(leader.split(" ")[0], text(row(activity, R.id.lvClassifica, 0), R.id.nomesqclassifica));
        assertEquals(leader.split(" ")[1], text(row(activity, R.id.lvClassifica, 0), R.id.punticlassifica));
    }

    @Test
    public void longPressDeletesALiveTournamentWithAllItsRowsAfterConfirmation() {
        long id = create("CUP", 0, 2, false);
        TO_SceltaActivity main = Robolectric.buildActivity(TO_SceltaActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.lvTorneiLive);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(string(R.string.eliminaretorneo, "CUP"), message(dialog()));
        cancel();
        // Cancel closes the question without touching the tournament, so the list keeps its one
        // row.
        assertEquals(1, list.getAdapter().getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ok();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(string(R.string.eliminatotorneo), toast());
        DBTO_adapter db = db();
        String key = String.valueOf(id);
        // Confirmation removes the tournament row together with its phases, matches and
        // participations; every query for the id comes back empty.
        assertEquals(0, rows(db.getTorneofromId(key)).size());
        assertEquals(0, rows(db.All_FaseFromTournamentID(key)).size());
        assertEquals(0, rows(db.All_IncontriFromTournamentID(key)).size());
        assertEquals(0, rows(db.all_Players_Partecipated(key)).size());
        db.close();
    }

    @Test
    public void statisticsShowAPlayersTournamentsAndMatchesInItsColours() {
        long id = create("LEGA", 1, 3, false);
        LiveTorneoActivity live = live(id);
        // Scores for each matchday page, first side then second side: a 1–1 draw, then 2–0, then
        // 0–3.
        int[][] scores = {{1, 1}, {2, 0}, {0, 3}};
        String a = null;
        int won = 0, lost = 0;
        for (int page = 0; page < 3; page++) {
            // With three players, each page holds one match and one rest; real is the index of the
            // match, 1 when entry 0 is the rest.
            int real = LiveItalianaTest.rest(LiveItalianaTest.match(live, page, 0)) ? 1 : 0;
            View m = LiveItalianaTest.match(live, page, real);
            if (a == null) a = text(m, R.id.tvPlayer1);
            // side is 0 or 1 when a plays this match and -1 when a rests. won and lost count a's
            // results from the score table; for example, on page 1 with a as the first side, 2–0
            // adds a win.
            int side = a.equals(text(m, R.id.tvPlayer1)) ? 0 : a.equals(text(m, R.id.tvPlayer2)) ? 1 : -1;
            if (side >= 0 && scores[page][side] > scores[page][1 - side]) won++;
            if (side >= 0 && scores[page][side] < scores[page][1 - side]) lost++;
            LiveItalianaTest.play(live, page, real, scores[page][0], scores[page][1]);
        }
        // aWon records whether a tops the standings, which the statistics must count as a
        // tournament won.
        boolean aWon = LiveItalianaTest.standing(live, 0).startsWith(a + " ");
        // SOLO is created after the tournament, so it appears in the statistics list with no
        // tournaments and no matches.
        player("SOLO", 5, 1, 2);

        Stat_Activity stat = Robolectric.buildActivity(Stat_Activity.class).setup().get();
        // The three participants plus SOLO give four rows; their order is not assumed, so
        // positions are found by name.
        assertEquals(4, count(stat, R.id.listView));
        int posA = -1, posSolo = -1;
        for (int i = 0; i < 4; i++) {
            String name = rowName(stat, R.id.listView, i);
            if (name.equals(a)) posA = i;
            if (name.equals("SOLO")) posSolo = i;
        }
        TextView soloRow = (TextView) row(stat, R.id.listView, posSolo).findViewById(R.id.testosquadra1);
        assertEquals(stat.getResources().getColor(R.color.s01), soloRow.getCurrentTextColor());

        tapRow(stat, R.id.listView, posA);
        assertEquals(a, text(stat.getWindow().getDecorView(), R.id.tvPlayer));
        assertEquals(string(R.string.stattorneidisputati, 1), text(stat.getWindow().getDecorView(), R.id.torneipart));
        assertEquals(string(R.string.stattorneivinti, aWon ? 1 : 0), text(stat.getWindow().getDecorView(), R.id.tornevinti));
        // a meets each of the other two players once and rests once, so it played two matches.
        // Since a was taken from page 0's match, the 1–1 draw is one of them.
        assertEquals(string(R.string.statincontridisputati, 2), text(stat.getWindow().getDecorView(), R.id.incontrifatti));
        assertEquals(string(R.string.statincontrivinti, won), text(stat.getWindow().getDecorView(), R.id.incontrivi));
        assertEquals(string(R.string.statincontripareggiati, 1), text(stat.getWindow().getDecorView(), R.id.incontripareg));
        assertEquals(string(R.string.statincontripersi, lost), text(stat.getWindow().getDecorView(), R.id.incontripersi));

        // Tapping another row replaces the detail with SOLO's, with every count at zero.
        tapRow(stat, R.id.listView, posSolo);
        TextView shown = (TextView) stat.findViewById(R.id.tvPlayer);
        assertEquals("SOLO", shown.getText().toString());
        assertEquals(stat.getResources().getColor(R.color.s01), shown.getCurrentTextColor());
        assertTrue(ownFill(stat.getWindow().getDecorView(), R.id.tvPlayer));
        // ownFills also requires more than one visible row, so this checks the list as drawn and
        // not only its adapter.
        assertTrue(ownFills(stat, R.id.listView, R.id.testosquadra1));
        assertEquals(string(R.string.stattorneidisputati, 0), text(stat.getWindow().getDecorView(), R.id.torneipart));
        assertEquals(string(R.string.statincontridisputati, 0), text(stat.getWindow().getDecorView(), R.id.incontrifatti));
        assertEquals(string(R.string.statincontripareggiati, 0), text(stat.getWindow().getDecorView(), R.id.incontripareg));
    }
}
