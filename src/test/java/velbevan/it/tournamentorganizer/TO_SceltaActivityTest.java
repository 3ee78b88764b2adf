/*
 * Checks that the main screen splits stored tournaments into a live list and a concluded list, and
 * that the Next and Previous buttons flip its `ViewSwitcher` between its two children. Both
 * tournaments are written through the database adapter before the activity is built, so the lists
 * are filled from storage.
 */
package velbevan.it.tournamentorganizer;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;
import velbevan.it.tournamentorganizer.Dati.TorneoDataModel;

@RunWith(RobolectricTestRunner.class)
public class TO_SceltaActivityTest {

    @Test
    public void liveAndConcludedTournamentsAreListedAndNextPreviousSwitch() {
        DBTO_adapter db = AppSteps.db();
        db.createTorneo("LIVE", 1, "2026-12-01", 2);
        long id = db.createTorneo("FINITO", 3, "2026-11-01", 3);
        TorneoDataModel finito = TorneoDataModel.create(id, "FINITO", 3, "2026-11-01", 3, 0, 0);
        // Updating FINITO with its last two values set to 0 is what moves it into the concluded
        // list, while LIVE, left as created, stays live.
        db.updateTorneo(finito);
        db.close();

        TO_SceltaActivity activity = Robolectric.buildActivity(TO_SceltaActivity.class).setup().get();
        ListView live = (ListView) activity.findViewById(R.id.lvTorneiLive);
        ListView conclusi = (ListView) activity.findViewById(R.id.lvTorneiConclusi);
        assertEquals(1, live.getAdapter().getCount());
        assertEquals("LIVE", live.getAdapter().getItem(0));
        assertEquals(1, conclusi.getAdapter().getCount());
        assertEquals("FINITO", conclusi.getAdapter().getItem(0));

        ViewSwitcher switcher = (ViewSwitcher) activity.findViewById(R.id.viewSwitcher);
        // The switcher starts on child 0; Next shows child 1 and Previous returns to child 0.
        assertEquals(0, switcher.getDisplayedChild());
        activity.findViewById(R.id.Next).performClick();
        assertEquals(1, switcher.getDisplayedChild());
        activity.findViewById(R.id.Previous).performClick();
        assertEquals(0, switcher.getDisplayedChild());
    }
}
