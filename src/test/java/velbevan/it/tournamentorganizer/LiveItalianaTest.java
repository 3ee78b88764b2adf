/*
 * Exercises the live round-robin screen: its tabs, one pager page per matchday, entering and
 * fixing scores, the standings, and how the tournament advances to its end. The static helpers
 * match, play, playAll, rest and standing also drive the other test classes, and they act through
 * the views a user would tap.
 */
package velbevan.it.tournamentorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velbevan.it.tournamentorganizer.AppSteps.*;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

import java.util.List;

import velbevan.it.tournamentorganizer.Utility.GiornataFragment;

@RunWith(RobolectricTestRunner.class)
public class LiveItalianaTest {

    /** Match i of matchday page (both 0-based), after the pager has been moved to that page. */
    static View match(Activity activity, int page, int i) {
        // The pager is moved to the page and the main looper idled first, because a page's
        // fragment has no view until the pager has attached it.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(page);
        idle();
        View giornata = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return ((ViewGroup) giornata.findViewById(R.id.llPricipalGiornata)).getChildAt(i);
    }

    /** Enters both scores of a match and fixes the result. */
    static void play(LiveTorneoActivity activity, int page, int i, int s1, int s2) {
        // Each score tap opens the number picker, and the match view is looked up again before
        // every step; the fix button asks for a confirmation, which ok accepts.
        match(activity, page, i).findViewById(R.id.tvPunteggiop1).performClick();
        score(s1);
        match(activity, page, i).findViewById(R.id.tvPunteggiop2).performClick();
        score(s2);
        match(activity, page, i).findViewById(R.id.imageButtonFxResult).performClick();
        ok();
    }

    /** Plays every match of a matchday still open to scores (not a rest, not played), the first side winning. */
    static void playAll(LiveTorneoActivity activity, int page) {
        ViewGroup matches = (ViewGroup) match(activity, page, 0).getParent();
        for (int i = 0; i < matches.getChildCount(); i++) {
            // Only open matches have a click listener on the first score. Rests and fixed matches
            // have none, so they are skipped and played matches are not entered twice.
            if (match(activity, page, i).findViewById(R.id.tvPunteggiop1).hasOnClickListeners()) play(activity, page, i, 1, 0);
        }
    }

    static boolean rest(View match) {
        // A rest is shown as the riposo text in either player slot.
        return text(match, R.id.tvPlayer1).equals(string(R.string.riposo)) || text(match, R.id.tvPlayer2).equals(string(R.string.riposo));
    }

    /** Standings row: name, points, played, won, drawn, lost, goals for, goals against. */
    static String standing(LiveTorneoActivity activity, int row) {
        View v = row(activity, R.id.lvClassifica, row);
        int[] ids = {R.id.nomesqclassifica, R.id.punticlassifica, R.id.giocateclassifica, R.id.vinteclassifica,
                R.id.pareggiateclassifica, R.id.perseclassifica, R.id.golfatticlassifica, R.id.golsubiticlassifica};
        StringBuilder s = new StringBuilder();
        // Columns are joined with single spaces, for example "LEGA1 3 1 1 0 0 2 0" after a 2–0
        // win.
        for (int id : ids) s.append(s.length() > 0 ? " " : "").append(text(v, id));
        return s.toString();
    }

    @Test
    public void screenHasTabsAndOneMatchdayAPageWithRestMatches() {
        long id = create("LEGA", 1, 5, false);
        LiveTorneoActivity activity = live(id);
        TabHost tabs = (TabHost) activity.findViewById(R.id.tabHost);
        // Each tab is looked up by its tag and checked for its label and the view it shows.
        ShadowTabHost.ShadowTabSpec calendario = shadowOf(shadowOf(tabs).getSpecByTag("calendario"));
        ShadowTabHost.ShadowTabSpec classifica = shadowOf(shadowOf(tabs).getSpecByTag("classifica"));
        assertEquals(string(R.string.calendario), text(calendario.getIndicatorAsView(), R.id.label));
        assertEquals(R.id.pager, calendario.getContentViewId());
        assertEquals(string(R.string.classifica), text(classifica.getIndicatorAsView(), R.id.label));
        assertEquals(R.id.classifica, classifica.getContentViewId());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Five players give five matchdays, and the pager starts on the first one.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(4) instanceof GiornataFragment);

        ViewGroup matches = (ViewGroup) match(activity, 0, 0).getParent();
        // Each page lists two matches and one rest, three entries in all.
        assertEquals(3, matches.getChildCount());
        int rests = 0;
        for (int i = 0; i < 3; i++) {
            View m = match(activity, 0, i);
            if (rest(m)) {
                rests++;
                assertEquals("", text(m, R.id.tvPunteggiop1));
                // A rest has no score and cannot be tapped, while an open match shows -- until it
                // is scored.
                assertFalse(m.findViewById(R.id.tvPunteggiop1).hasOnClickListeners());
            } else {
                assertEquals("--", text(m, R.id.tvPunteggiop1));
            }
        }
        assertEquals(1, rests);
        assertTrue(ownFill(match(activity, 0, 0), R.id.tvPlayer1, R.id.tvPlayer2));

        playAll(activity, 0);
        // Once the whole first matchday is played, reopening the screen starts the pager on
        // matchday 2, index 1.
        pager = (ViewPager) live(id).findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void scoresAreSavedAndADrawCanBeFixedAndLocked() {
        long id = create("LEGA", 1, 4, false);
        LiveTorneoActivity activity = live(id);
        match(activity, 1, 0).findViewById(R.id.tvPunteggiop1).performClick();
        score(2);
        assertEquals("2", text(match(activity, 1, 0), R.id.tvPunteggiop1));
        // With only one score entered, the fix-result control stays hidden; it appears only once
        // both sides have a score.
        assertEquals(View.GONE, match(activity, 1, 0).findViewById(R.id.rrfxResult).getVisibility());
        match(activity, 1, 0).findViewById(R.id.tvPunteggiop2).performClick();
        score(2);
        assertEquals(View.VISIBLE, match(activity, 1, 0).findViewById(R.id.rrfxResult).getVisibility());
        match(activity, 1, 0).findViewById(R.id.imageButtonFxResult).performClick();
        ok();

        View m = match(activity, 1, 0);
        assertEquals(View.GONE, m.findViewById(R.id.rrfxResult).getVisibility());
        // Fixing hides the control again and removes the score listeners, so the result can no
        // longer change.
        assertFalse(m.findViewById(R.id.tvPunteggiop1).hasOnClickListeners());
        boolean found = false;
        for (List<String> row : matches(id)) {
            // Only this match has been fixed, so the row flagged 1 in column 12 is the 2–2 draw,
            // with columns 6 and 7 holding the two scores.
            if (row.get(12).equals("1")) {
                found = true;
                assertEquals("2", row.get(6));
                assertEquals("2", row.get(7));
                assertEquals("0", row.get(8));
            }
        }
        assertTrue(found);
    }

    @Test
    public void standingsFollowEachFixedResultByPointsGoalDifferenceAndGoals() {
        long id = create("LEGA", 1, 4, false);
        LiveTorneoActivity activity = live(id);
        String a = text(match(activity, 0, 0), R.id.tvPlayer1), b = text(match(activity, 0, 0), R.id.tvPlayer2);
        String c = text(match(activity, 0, 1), R.id.tvPlayer1), d = text(match(activity, 0, 1), R.id.tvPlayer2);
        play(activity, 0, 0, 3, 1);
        // After a 3–1 win, a leads with 3 points and 3 goals for, 1 against; b is last with the
        // mirror figures.
        assertEquals(a + " 3 1 1 0 0 3 1", standing(activity, 0));
        assertEquals(b + " 0 1 0 0 1 1 3", standing(activity, 3));

        play(activity, 0, 1, 2, 0);
        // c then beats d 2–0, so a and c share 3 points and a +2 difference, and a stays first on
        // 3 goals scored against 2. In the same way, b with 1 goal scored beats d with 0 for third
        // place.
        assertEquals(a + " 3 1 1 0 0 3 1", standing(activity, 0));
        assertEquals(c + " 3 1 1 0 0 2 0", standing(activity, 1));
        assertEquals(b + " 0 1 0 0 1 1 3", standing(activity, 2));
        assertEquals(d + " 0 1 0 0 1 0 2", standing(activity, 3));
        assertTrue(ownFills(activity, R.id.lvClassifica, R.id.nomesqclassifica));

        play(activity, 1, 0, 1, 1);
        play(activity, 1, 1, 0, 0);
        int[] points = new int[4];
        int played = 0;
        for (int row = 0; row < 4; row++) {
            String[] s = standing(activity, row).split(" ");
            points[row] = Integer.parseInt(s[1]);
            played += Integer.parseInt(s[2]);
        }
        for (int row = 1; row < 4; row++) assertTrue(points[row - 1] >= points[row]);
        // After two more drawn matches, every player has played twice: four matches with two
        // players each make 8, and the points do not increase down the list.
        assertEquals(8, played);
    }

    @Test
    public void matchdaysPlayedOutOfOrderAreSkippedAndTheLastEndsTheTournament() {
        long id = create("LEGA", 1, 3, false);
        LiveTorneoActivity activity = live(id);
        playAll(activity, 1);
        // Column 5 of the tournament is the next matchday to play. Playing matchday 2 first leaves
        // it at 1, and playing matchday 1 then moves it to 3, past the matchday already done.
        assertEquals("1", torneo(id).get(5));
        playAll(activity, 0);
        assertEquals("3", torneo(id).get(5));
        playAll(activity, 2);
        // The last matchday ends the tournament: a toast appears, column 5 goes back to 0, and
        // column 7 holds the id of the standings leader.
        assertEquals(string(R.string.finetorneo), toast());
        List<String> torneo = torneo(id);
        assertEquals("0", torneo.get(5));
        String leader = standing(activity, 0).split(" ")[0];
        assertEquals(idOf(leader), torneo.get(7));

        TO_SceltaActivity main = Robolectric.buildActivity(TO_SceltaActivity.class).setup().get();
        // The main screen then lists the tournament among the concluded ones.
        assertEquals("LEGA", ((ListView) main.findViewById(R.id.lvTorneiConclusi)).getAdapter().getItem(0));
    }

    @Test
    public void returnLegPlaysTwiceTheMatchdaysWithHomeAndAwaySwapped() {
        long id = create("AR", 1, 4, true);
        LiveTorneoActivity activity = live(id);
        // Four players with a return leg give twice three, so six matchdays.
        assertEquals(6, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        for (int day = 0; day < 3; day++) {
            for (int i = 0; i < 2; i++) {
                View andata = match(activity, day, i), ritorno = match(activity, day + 3, i);
                // Matchday day+3 repeats matchday day match by match, with the two players' places
                // swapped.
                assertEquals(text(andata, R.id.tvPlayer1), text(ritorno, R.id.tvPlayer2));
                assertEquals(text(andata, R.id.tvPlayer2), text(ritorno, R.id.tvPlayer1));
            }
        }
    }
}
