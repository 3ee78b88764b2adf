/*
 * Runs plain JUnit checks on the bracket generators in `Utility`. For round robin, every pair must
 * meet once and each team must play once per matchday. For knockout, the padded size and phase
 * count must be right and the slots must be drawn so that two padding slots never meet.
 */
package velbevan.it.tournamentorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import velbevan.it.tournamentorganizer.Utility.Utility;

public class UtilityTest {

    @Test
    public void roundRobinMeetsEveryPairOnceAndEachTeamOnceAMatchday() {
        // Only even team counts from 2 to 22 are tested.
        for (int n = 2; n <= 22; n += 2) {
            ArrayList<ArrayList<ArrayList<Integer>>> giornate = Utility.generaTabIncontriItaliana(n);
            assertEquals(n - 1, giornate.size());
            Set<String> pairs = new HashSet<>();
            for (ArrayList<ArrayList<Integer>> giornata : giornate) {
                Set<Integer> teams = new HashSet<>();
                for (ArrayList<Integer> partita : giornata) {
                    // `add` returns false on a repeat, so a team showing up twice in one matchday
                    // fails here.
                    assertTrue(teams.add(partita.get(0)));
                    assertTrue(teams.add(partita.get(1)));
                    pairs.add(Math.min(partita.get(0), partita.get(1)) + "-" + Math.max(partita.get(0), partita.get(1)));
                }
                assertEquals(n, teams.size());
            }
            // There are n - 1 matchdays of n / 2 matches, which is n(n-1)/2 matches in all; with n
            // = 4 that is 3 × 2 = 6. Reaching that many distinct pairs proves none repeats.
            assertEquals(n * (n - 1) / 2, pairs.size());
        }
    }

    @Test
    public void knockoutDrawUsesEverySlotOnceAndPadsToAPowerOfTwo() {
        // Each row holds the player count, the padded power of two and the phase count. For
        // example, 5 players pad to 8 slots and play 3 phases, and 17 pad to 32 with 5 phases.
        int[][] sizes = {{2, 2, 1}, {3, 4, 2}, {5, 8, 3}, {9, 16, 4}, {17, 32, 5}, {32, 32, 5}};
        for (int[] s : sizes) {
            assertEquals(s[1], Utility.contaPartecipantiKnockout(s[0]));
            assertEquals(s[2], Utility.contaFasiKnockout(s[0]));
            ArrayList<ArrayList<Integer>> tab = Utility.generaTabIncontri(s[1]);
            assertEquals(s[1] / 2, tab.size());
            Set<Integer> slots = new HashSet<>();
            for (ArrayList<Integer> coppia : tab) {
                assertTrue(slots.add(coppia.get(0)));
                assertTrue(slots.add(coppia.get(1)));
                // Slots from n upward are padding, so each pair needs at least one real slot. With
                // 5 players, slots 5, 6 and 7 each face a real player.
                assertTrue(coppia.get(0) < s[0] || coppia.get(1) < s[0]);
            }
            assertEquals(s[1], slots.size());
        }
    }
}
