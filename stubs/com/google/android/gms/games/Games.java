/*
 * Stand-in for Google Play Games services, which no registry reachable here serves: a plain
 * replacement that lets the project's code run, with only the members that it calls.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** One device's Play Games state for this process, and the calls that read and change it. */
public final class Games {
    public static final String API = "games";
    public static final String SCOPE_GAMES = "games";
    /** The action of the sign-in screen that a failed connection resolves with. */
    public static final String SIGN_IN = "games.SIGN_IN";

    /** The signed-in player's id, or null while nobody is signed in. */
    public static String player;
    /** The player's score on each leaderboard id. */
    public static final Map<String, Long> scores = new HashMap<>();
    public static final Set<String> unlocked = new HashSet<>();
    /** The steps set on each incremental achievement id. */
    public static final Map<String, Integer> steps = new HashMap<>();
    /** Whether the network answers; while off, every load fails. */
    public static boolean network = true;

    public static final Leaderboards Leaderboards = new Leaderboards();

    /** What the sign-in screen does: signs the player with this id in. */
    public static void signIn(String playerId) {
        player = playerId;
    }

    public static void signOut(GoogleApiClient client) {
        player = null;
    }

    public static final class Players {
        /** Throws SecurityException while no player is signed in, as the real client does. */
        public static String getCurrentPlayerId(GoogleApiClient client) {
            // Ignores the client; real Games calls also throw while it is not connected.
            if (player == null) {
                throw new SecurityException("No player is signed in");
            }
            return player;
        }
    }

    public static final class Achievements {
        public static void unlockImmediate(GoogleApiClient client, String id) {
            Players.getCurrentPlayerId(client);
            unlocked.add(id);
        }

        public static void setStepsImmediate(GoogleApiClient client, String id, int numSteps) {
            Players.getCurrentPlayerId(client);
            steps.put(id, numSteps);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            Players.getCurrentPlayerId(client);
            return new Intent("games.ACHIEVEMENTS");
        }
    }
}
