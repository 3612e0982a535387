/*
 * Base for the Play Games screen tests: it resets the static Games state before each test, opens
 * records1 through Robolectric and offers helpers to run queued main-looper work, click views,
 * test visibility and read the twelve value cells. Subclasses set the Games state or the
 * preferences first and then call start.
 */
package com.selbeno.cinquillo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs records1 as Android does, on a device whose Play Games state each test sets anew. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayGamesScreen {
    ActivityController<records1> controller;
    records1 screen;

    @Before
    public void newDevice() {
        // Games holds the device state in static fields, which a test's changes leave behind, so
        // each is reset here: nobody signed in, no scores, unlocks or steps, and the network on.
        Games.signIn(null);
        Games.scores.clear();
        Games.unlocked.clear();
        Games.steps.clear();
        Games.network = true;
        // Some tests lower maxreint, so it goes back to 50 for the next one.
        recordutils.maxreint = 50;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cinquillo", 0);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the records screen; its connection and loads run on the main looper. */
    void start() {
        controller = Robolectric.buildActivity(records1.class).setup();
        screen = controller.get();
        // The client's connection and each load result are posted to the main looper by the stubs,
        // so nothing after setup has run until idle.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The twelve value cells, games then hands: played, won, lost, victories, best, worst. */
    void assertCells(String... texts) {
        int[] cells = {R.id.TV_JugadasP, R.id.TV_GanadasP, R.id.TV_PerdidasP, R.id.TV_VictoriasP, R.id.TV_MejorP,
                R.id.TV_PeorP, R.id.TV_JugadasM, R.id.TV_GanadasM, R.id.TV_PerdidasM, R.id.TV_VictoriasM,
                R.id.TV_MejorM, R.id.TV_PeorM};
        // Only as many cells as texts are checked, so assertCells("10") looks at the games-played
        // cell alone.
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) screen.findViewById(cells[i])).getText().toString());
        }
    }
}
