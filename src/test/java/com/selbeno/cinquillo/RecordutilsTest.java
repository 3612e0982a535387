/*
 * Checks the sync that records1 runs once connected: it loads the player's twelve leaderboards,
 * adds the pending local values to the counts, merges the best and worst values, submits, clears
 * the pending values and unlocks achievements. Other tests cover the case with nothing pending,
 * retries after failed loads and giving up after maxreint failures in a row.
 */
package com.selbeno.cinquillo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class RecordutilsTest extends PlayGamesScreen {

    /** Local totals and pending values, and the player's scores on the server (on another device). */
    private void playedHereAndElsewhere() {
        // Records_ keys hold the totals shown, RecordsP_ keys the values not yet sent; the totals
        // are replaced by server plus pending, not added to, as local 10 games become 32.
        prefs().edit()
                .putInt("Records_Npartidas", 10).putInt("Records_Pganadas", 6).putInt("Records_Pperdidas", 4)
                .putFloat("Records_Ponderadas", 5f).putInt("Records_Nmanos", 40).putInt("Records_Mganadas", 25)
                .putInt("Records_Mperdidas", 15).putFloat("Records_MPonderadas", 12.5f)
                .putInt("RecordsP_Npartidas", 2).putInt("RecordsP_Pganadas", 1).putInt("RecordsP_Pperdidas", 1)
                .putFloat("RecordsP_Ponderadas", 0.5f).putInt("RecordsP_Nmanos", 8).putInt("RecordsP_Mganadas", 5)
                .putInt("RecordsP_Mperdidas", 3).putFloat("RecordsP_MPonderadas", 2.5f)
                .putInt("RecordsP_mpartida", 20).putInt("RecordsP_ppartida", 45)
                .putInt("RecordsP_Mmano", 16).putInt("RecordsP_pmano", -5).commit();
        Games.scores.putAll(boards(30, 18, 12, 150, 60, 35, 25, 300, 25, 40, 12, -3));
        Games.signIn("ana");
    }

    private static Map<String, Long> boards(long... scores) {
        int[] ids = {R.string.leaderboard_partidas_jugadas_cpu, R.string.leaderboard_partidas_ganadas_cpu,
                R.string.leaderboard_partidas_perdidas_cpu, R.string.leaderboard_partidas_victorias_cpu,
                R.string.leaderboard_manos_jugadas_cpu, R.string.leaderboard_manos_ganadas_cpu,
                R.string.leaderboard_manos_perdidas_cpu, R.string.leaderboard_manos_victorias_cpu,
                R.string.leaderboard_mejor_partida_cpu, R.string.leaderboard_peor_partida_cpu,
                R.string.leaderboard_mejor_mano_cpu, R.string.leaderboard_peor_mano_cpu};
        Map<String, Long> map = new HashMap<>();
        for (int i = 0; i < scores.length; i++) {
            map.put(string(ids[i]), scores[i]);
        }
        return map;
    }

    /** Counts add server and pending values; the pending best and worst values are submitted. */
    private static void assertSubmitted() {
        // Counts and victories are server plus pending: 30+2 gives 32 games and 150+5 gives 155,
        // the pending 0.5 victories counted as 5 on the board. The four best and worst boards get
        // the pending 20, 45, 16 and -5.
        assertEquals(boards(32, 19, 13, 155, 68, 40, 28, 325, 20, 45, 16, -5), Games.scores);
    }

    @Test
    public void theChainMergesSubmitsClearsPendingAndUnlocks() {
        playedHereAndElsewhere();
        // Start runs the whole chain; the cells then show 19 of 32 as 59%, the 155 tenths as 15.5
        // (48% of 32), hands as 60+8 = 68 and 325 tenths as 32.5.
        start();

        // Best and worst game keep the smaller value, best and worst hand the larger.
        assertCells("32", "19 (59%)", "13", "15.5 (48%)", "20", "40", "68", "40 (59%)", "28", "32.5 (48%)", "16", "-3");
        // desconectar appears only once the chain has ended, as the last test shows when loads
        // never succeed.
        assertTrue(shown(R.id.desconectar));

        assertSubmitted();
        // Pending counts and sums are zeroed after submitting, the pending best and worst reset to
        // 1000 and -1000, and Records_Npartidas takes the merged 32.
        assertEquals(0, prefs().getInt("RecordsP_Npartidas", -1));
        assertEquals(0, prefs().getInt("RecordsP_Mganadas", -1));
        assertEquals(0f, prefs().getFloat("RecordsP_MPonderadas", -1f), 0f);
        assertEquals(1000, prefs().getInt("RecordsP_mpartida", 0));
        assertEquals(-1000, prefs().getInt("RecordsP_pmano", 0));
        assertEquals(32, prefs().getInt("Records_Npartidas", 0));
        Set<String> unlocked = new HashSet<>();
        for (int id : new int[] {R.string.achievement_ganar_mano_cpu, R.string.achievement_ganar_partida_cpu_25_o_ms,
                R.string.achievement_ganar_mano_cpu_10_o_ms, R.string.achievement_ganar_mano_cpu_15_o_ms}) {
            unlocked.add(string(id));
        }
        assertEquals(unlocked, Games.unlocked);
        // The incremental achievement gets 155 steps, the same value as the submitted games
        // victories board.
        assertEquals(155, (int) Games.steps.get(string(R.string.achievement_conseguir_100_victorias_ponderadas)));
    }

    @Test
    public void withNothingPendingNothingIsSubmittedAndLeavingSavesAndDisconnects() {
        // Only two boards hold scores and nothing is pending, so nothing is submitted and the
        // boards with no score leave their cells blank.
        Map<String, Long> server = new HashMap<>();
        server.put(string(R.string.leaderboard_peor_partida_cpu), 40L);
        server.put(string(R.string.leaderboard_mejor_mano_cpu), 12L);
        Games.scores.putAll(server);
        Games.signIn("ana");
        start();

        assertEquals(server, Games.scores);
        assertCells("0", "0", "0", "0.0", "", "40", "0", "0", "0", "0.0", "12", "");
        // Pause saves the server's 40 and 12 into the local worst game and best hand; stop then
        // disconnects the client.
        controller.pause();
        assertEquals(40, prefs().getInt("Records_ppartida", 0));
        assertEquals(12, prefs().getInt("Records_Mmano", 0));
        controller.stop();
        assertFalse(screen.mGoogleApiClient.isConnected());
    }

    @Test
    public void aFailedLoadRetriesItsOwnBoardAndOnlyFailuresInARowCount() {
        playedHereAndElsewhere();
        // Signing out before start makes the first connection fail; the player then signs in and
        // the sign-in button connects again.
        Games.signIn(null);
        start();
        Games.signIn("ana");
        // Two failures in a row would stop the loads, so the sync finishing shows that a success
        // in between resets the count.
        recordutils.maxreint = 2;
        screen.findViewById(R.id.sign_in_button).performClick();
        // Every load fails once, then its retry answers.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle()) {
            // The network flips before every queued task, so successive tasks see it off and on in
            // turn.
            Games.network = !Games.network;
            looper.runOneTask();
        }
        assertSubmitted();
        assertTrue(shown(R.id.desconectar));
    }

    @Test
    public void loadsStopAfterMaxreintFailures() {
        playedHereAndElsewhere();
        Map<String, Long> server = new HashMap<>(Games.scores);
        // With the network off from the start every load fails; after maxreint failures the sync
        // stops while the client stays connected, with nothing submitted and the local 10 still
        // shown.
        Games.network = false;
        start();

        assertTrue(screen.mGoogleApiClient.isConnected());
        assertEquals(server, Games.scores);
        assertFalse(shown(R.id.desconectar));
        assertCells("10");
    }
}
