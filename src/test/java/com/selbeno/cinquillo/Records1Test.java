/*
 * Drives records1 through the states a player sees: stored records shown with percentages, sign-in
 * through the resolution screen, a cancelled sign-in, leaderboard and achievement screens opened
 * only while connected, and sign-out. Each test sets the stub's player and network before start,
 * then checks toasts, dialogs, started intents and which buttons are visible.
 */
package com.selbeno.cinquillo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class Records1Test extends PlayGamesScreen {

    @Test
    public void storedRecordsShowWithTheirPercentages() {
        // Percentages are shares of games or hands played: 7 of 9 is 77.8%, shown as 78%, 4.5 of 9
        // is 50%, and for hands 4 of 10 gives 40%.
        prefs().edit().putInt("Records_Npartidas", 9).putInt("Records_Pganadas", 7).putInt("Records_Pperdidas", 2)
                .putFloat("Records_Ponderadas", 4.5f).putInt("Records_Nmanos", 10).putInt("Records_Mganadas", 4)
                .putInt("Records_Mperdidas", 6).putFloat("Records_MPonderadas", 12.5f)
                .putInt("Records_mpartida", 20).putInt("Records_Mmano", 15).commit();
        start();

        // Best and worst stay blank without a record; no victories percentage above one a hand.
        assertCells("9", "7 (78%)", "2", "4.5 (50%)", "20", "", "10", "4 (40%)", "6", "12.5", "15", "");
    }

    @Test
    public void signingInFromTheButtonConnectsAndSyncs() {
        start();
        // With nobody signed in, the screen shows the conectate toast and keeps the sign-in button
        // visible.
        assertEquals(string(R.string.conectate), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.sign_in_button));

        click(R.id.sign_in_button);
        // The failed connection's resolution is started for result, and its intent carries the
        // stub's SIGN_IN action.
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Games.SIGN_IN, signIn.intent.getAction());
        // The player must be signed in before the result arrives, because a connection succeeds
        // only if Games.player is set when its posted task runs.
        Games.signIn("ana");
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle();

        assertTrue(screen.mGoogleApiClient.isConnected());
        assertEquals(string(R.string.pulsa), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.sign_in_button));
        assertTrue(shown(R.id.logros));
        assertTrue(shown(R.id.desconectar));
    }

    @Test
    public void aCancelledSignInShowsTheErrorAndKeepsTheButton() {
        start();
        click(R.id.sign_in_button);
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Cancelling leaves no player signed in, so the signin_other_error alert shows and the
        // client stays disconnected.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        idle();

        assertEquals(string(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(shown(R.id.sign_in_button));
        assertFalse(screen.mGoogleApiClient.isConnected());
    }

    @Test
    public void aRecordOpensItsLeaderboardWhileConnected() {
        Games.signIn("ana");
        start();
        click(R.id.TV_MejorP);
        ShadowActivity.IntentForResult board = shadowOf(screen).getNextStartedActivityForResult();
        // A record cell opens its own leaderboard with request code 0; the intent's extra names
        // the best-game board for TV_MejorP.
        assertEquals(0, board.requestCode);
        assertEquals(string(R.string.leaderboard_mejor_partida_cpu), board.intent.getStringExtra("leaderboard"));

        // disconnect only clears the stub's flag; a click while disconnected starts nothing and
        // brings back the signed-out buttons.
        screen.mGoogleApiClient.disconnect();
        click(R.id.TV_MejorP);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertSignedOut();
    }

    @Test
    public void achievementsAndLeaderboardsOpenAndAnErrorResultSignsOut() {
        Games.signIn("ana");
        start();
        click(R.id.logros);
        assertEquals(1001, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        click(R.id.records);
        ShadowActivity.IntentForResult boards = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1002, boards.requestCode);

        // Request codes 1001 and 1002 tell the achievements and leaderboards screens apart;
        // receiving result 10001 from the latter signs out, hides the Play Games buttons and
        // disconnects.
        shadowOf(screen).receiveResult(boards.intent, 10001, null);
        assertSignedOut();
        assertFalse(screen.mGoogleApiClient.isConnected());
    }

    @Test
    public void signOutWorksOnlyOnceTheChainHasEnded() {
        Games.signIn("ana");
        // With the network off the loads fail, so the chain has not ended and clicking
        // desconectar, which performClick runs even while hidden, changes nothing.
        Games.network = false;
        start();
        click(R.id.desconectar);
        assertEquals("ana", Games.Players.getCurrentPlayerId(screen.mGoogleApiClient));
        assertTrue(screen.mGoogleApiClient.isConnected());

        Games.network = true;
        // Going through pause, stop, start and resume with the network on reconnects and lets the
        // chain end, after which the same click signs the player out.
        controller.pause().stop().start().resume();
        idle();
        click(R.id.desconectar);
        assertNull(Games.player);
        assertFalse(screen.mGoogleApiClient.isConnected());
        assertSignedOut();
    }

    private void assertSignedOut() {
        assertFalse(shown(R.id.logros));
        assertFalse(shown(R.id.records));
        assertFalse(shown(R.id.desconectar));
        assertTrue(shown(R.id.sign_in_button));
    }
}
