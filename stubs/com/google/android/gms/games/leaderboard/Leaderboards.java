/*
 * Stand-in for Google Play Games services, which no registry reachable here serves: a plain
 * replacement that lets the project's code run, with only the members that it calls.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

/** The leaderboards of Games' state: each holds the signed-in player's score. */
public class Leaderboards {
    /** The status code of a load that the network did not answer. */
    public static final int NETWORK_ERROR = 7;

    /**
     * This stub ignores span, leaderboardCollection and forceReload and returns at most the
     * player's own score, unlike Play Games, which loads the scores around the player for the
     * given time span and collection.
     */
    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String id, int span,
            int leaderboardCollection, int maxResults, boolean forceReload) {
        String player = Games.Players.getCurrentPlayerId(client);
        LoadScoresResult result = new LoadScoresResult(Games.network ? 0 : NETWORK_ERROR);
        Long score = Games.scores.get(id);
        if (Games.network && score != null && maxResults > 0) {
            result.scores.entries.add(new LeaderboardScore(player, score));
        }
        return new PendingResult<>(result);
    }

    /**
     * Here the new score always replaces the stored one, unlike Play Games, which keeps the
     * player's best score on the board.
     */
    public void submitScoreImmediate(GoogleApiClient client, String id, long score) {
        Games.Players.getCurrentPlayerId(client);
        Games.scores.put(id, score);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
        Games.Players.getCurrentPlayerId(client);
        return new Intent("games.LEADERBOARD").putExtra("leaderboard", id);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        Games.Players.getCurrentPlayerId(client);
        return new Intent("games.LEADERBOARDS");
    }

    public static class LoadScoresResult {
        private final Status status;
        final LeaderboardScoreBuffer scores = new LeaderboardScoreBuffer();

        LoadScoresResult(int statusCode) {
            status = new Status(statusCode);
        }

        public Status getStatus() {
            return status;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }

    public static class Status {
        private final int statusCode;

        Status(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    public static class LeaderboardScoreBuffer {
        final List<LeaderboardScore> entries = new ArrayList<>();

        public int getCount() {
            return entries.size();
        }

        public LeaderboardScore get(int i) {
            return entries.get(i);
        }

        public void close() {
            entries.clear();
        }
    }

    public static class LeaderboardScore {
        private final Player holder;
        private final long rawScore;

        LeaderboardScore(String playerId, long rawScore) {
            this.holder = new Player(playerId);
            this.rawScore = rawScore;
        }

        public Player getScoreHolder() {
            return holder;
        }

        public long getRawScore() {
            return rawScore;
        }
    }

    public static class Player {
        private final String playerId;

        Player(String playerId) {
            this.playerId = playerId;
        }

        public String getPlayerId() {
            return playerId;
        }
    }
}
