/*
 * Repeats the main-screen and live-screen checks under a large landscape configuration. In this
 * configuration the main screen holds both tournament lists at once, and the round robin shows its
 * matchdays and standings together.
 */
package velbevan.it.tournamentorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velbevan.it.tournamentorganizer.AppSteps.*;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Large screens: the sw600dp layouts give the two-pane mode, locked to landscape. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
public class DuePanelliTest {

    @Test
    public void mainScreenShowsBothListsAndDoesWhatTheSinglePaneDoes() {
        // FINITO is played to the end so that the concluded list has a row, while LIVE stays open.
        long finito = create("FINITO", 1, 3, false);
        LiveTorneoActivity live = live(finito);
        for (int page = 0; page < 3; page++) LiveItalianaTest.playAll(live, page);
        create("LIVE", 0, 2, false);

        TO_SceltaActivity main = Robolectric.buildActivity(TO_SceltaActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof TO_SceltaActivityFragmentTP);
        assertTrue(main.mTwoPane);
        ShadowActivity shadow = shadowOf(main);
        // Both screens lock themselves to landscape in this mode.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        ListView lives = (ListView) main.findViewById(R.id.lvTorneiLive);
        ListView conclusi = (ListView) main.findViewById(R.id.lvTorneiConclusi);
        assertEquals("LIVE", lives.getAdapter().getItem(0));
        assertEquals("FINITO", conclusi.getAdapter().getItem(0));

        // Taps reach the same targets as on a phone: the live screen named by the tournament, the
        // concluded screen, the new-tournament screen and the statistics screen.
        lives.performItemClick(null, 0, 0);
        assertEquals("LIVE", shadow.getNextStartedActivity().getStringExtra("nometorneo"));
        conclusi.performItemClick(null, 0, 0);
        assertEquals(ConclusoTorneoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.button_new_torneo);
        assertEquals(NewTorneoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.stat_button);
        assertEquals(Stat_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Long-press deletion with confirmation also works from the two-pane list.
        lives.getOnItemLongClickListener().onItemLongClick(lives, null, 0, 0);
        ok();
        assertEquals(0, lives.getAdapter().getCount());
        assertEquals(string(R.string.eliminatotorneo), toast());
    }

    @Test
    public void roundRobinShowsMatchdaysAndStandingsSideBySideWithoutTabs() {
        // Four players give three matchdays, hence three pages.
        long id = create("LEGA", 1, 4, false);
        LiveTorneoActivity activity = live(id);
        assertNotNull(activity.findViewById(R.id.relativeLayoutCentral));
        // This layout has no TabHost; the central layout is present instead.
        assertNull(activity.findViewById(R.id.tabHost));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());

        String winner = text(LiveItalianaTest.match(activity, 0, 0), R.id.tvPlayer1);
        LiveItalianaTest.play(activity, 0, 0, 2, 0);
        // A 2–0 win puts the winner on top with 3 points, 1 played, 1 won, none drawn or lost, 2
        // goals for and 0 against.
        assertEquals(winner + " 3 1 1 0 0 2 0", LiveItalianaTest.standing(activity, 0));
    }
}
