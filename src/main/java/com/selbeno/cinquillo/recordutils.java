/*
 * Keeps the Cinquillo record counters in the "Cinquillo" shared preferences and merges them with
 * Google Play Games leaderboards once the API client connects. Each record has a saved total and a
 * pending value, the matching field with a p prefix, which holds what the server has not received
 * yet. onConnected reloads the preferences and starts a chain of twelve leaderboard loads. Each
 * result handler combines the server score with the pending value, submits when something is
 * pending, clears and saves what it sent, then queues the next load. A failed load is retried on
 * the same leaderboard under a cap, and after the twelfth success actualizacpu recomputes the
 * played totals.
 */
package com.selbeno.cinquillo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * An Activity that is also the connection callback for mGoogleApiClient. The client is not built
 * in this class, so it must be assigned before onStart, which calls connect on it without a null
 * check. Plain fields such as npar and mangan hold totals, their p-prefixed twins hold pending
 * amounts, and anpar and anman hold the counts last read from leaderboard_partidas_jugadas_cpu and
 * leaderboard_manos_jugadas_cpu.
 */
public class recordutils extends Activity implements GoogleApiClient.ConnectionCallbacks {
    /**
     * Cap on failed loads of one leaderboard. Every failure path raises reintentos and
     * actualizacpu resets it after each successful step, so the cap counts failures of the current
     * step only; while online is true it is not applied at all.
     */
    public static int maxreint = 50;
    /**
     * Number of successful steps after which actualizacpu recomputes totals. The chain has twelve
     * result handlers and each adds one to initcpu on success, so the count first reaches 12 in
     * processResultPerM_CPU, the last step.
     */
    static int numrec = 12;
    static int onumrec = 8;
    int anman;
    int anpar;
    GoogleApiClient mGoogleApiClient;
    int mangan;
    int manper;
    int mejman;
    int mejpar;
    float mpond;
    int nman;
    int npar;
    int pargan;
    int parper;
    int perman;
    int perpar;
    int pmangan;
    int pmanper;
    int pmejman;
    int pmejpar;
    float pmpond;
    int pnman;
    int pnpar;
    float pond;
    int ppargan;
    int pparper;
    int pperman;
    int pperpar;
    float ppond;
    int pungana;
    /**
     * Failures of the current step; set to 0 in onConnected and in actualizacpu, raised in each
     * failure path and compared with maxreint.
     */
    int reintentos;
    /**
     * Load default for the counters and for both float values when no key is stored.
     */
    int defrec = 0;
    /**
     * Sentinel for mejman, perman and their pending twins: a pending value equal to -1000 means
     * nothing to submit, and processResultMejM_CPU and processResultPerM_CPU put it back after
     * sending.
     */
    int defrec2 = -1000;
    /**
     * Sentinel for mejpar, perpar and their pending twins, used like defrec2; those steps keep the
     * smaller value, so 1000 loses to any server score below it.
     */
    int defrec3 = 1000;
    /**
     * Successful steps since the last onConnected; actualizacpu compares it with numrec.
     */
    int initcpu = 0;
    int initonl = 0;
    /**
     * Gate for the four steps that submit nman, mangan, manper and mpond; set in onConnected and
     * positive only when something for them is pending.
     */
    long pmcpu = 0L;
    /**
     * Gate for the four steps that submit npar, pargan, parper and pond, computed the same way in
     * onConnected.
     */
    long pparcpu = 0L;
    /**
     * Id of the signed-in player; each handler merges a server score only when the first returned
     * entry belongs to this id, so an entry held by another player is ignored.
     */
    String cplayer = "";
    /**
     * When true, failed loads are queued again without regard to maxreint.
     */
    boolean online = false;

    /**
     * Writes the twelve totals under keys starting with Records_ and the twelve pending values
     * under keys starting with RecordsP_, the same keys cargarecords reads. Handlers call it right
     * after clearing a pending value, so the cleared state is stored before the next step runs;
     * onPause calls it too.
     */
    public void guardrecords() {
        SharedPreferences.Editor editor = getSharedPreferences("Cinquillo", MODE_PRIVATE).edit();
        editor.putInt("Records_Npartidas", this.npar);
        editor.putInt("Records_Pganadas", this.pargan);
        editor.putInt("Records_Pperdidas", this.parper);
        editor.putInt("Records_Nmanos", this.nman);
        editor.putInt("Records_Mganadas", this.mangan);
        editor.putInt("Records_Mperdidas", this.manper);
        editor.putFloat("Records_Ponderadas", this.pond);
        editor.putInt("Records_Mmano", this.mejman);
        editor.putInt("Records_pmano", this.perman);
        editor.putInt("Records_mpartida", this.mejpar);
        editor.putInt("Records_ppartida", this.perpar);
        editor.putFloat("Records_MPonderadas", this.mpond);
        editor.putInt("RecordsP_Npartidas", this.pnpar);
        editor.putInt("RecordsP_Pganadas", this.ppargan);
        editor.putInt("RecordsP_Pperdidas", this.pparper);
        editor.putInt("RecordsP_Nmanos", this.pnman);
        editor.putInt("RecordsP_Mganadas", this.pmangan);
        editor.putInt("RecordsP_Mperdidas", this.pmanper);
        editor.putFloat("RecordsP_Ponderadas", this.ppond);
        editor.putInt("RecordsP_Mmano", this.pmejman);
        editor.putInt("RecordsP_pmano", this.pperman);
        editor.putInt("RecordsP_mpartida", this.pmejpar);
        editor.putInt("RecordsP_ppartida", this.pperpar);
        editor.putFloat("RecordsP_MPonderadas", this.pmpond);
        // commit writes synchronously and returns only after the write, unlike apply.
        editor.commit();
    }

    /**
     * Loads the values guardrecords writes. Missing counters and floats default to defrec (0),
     * missing mejman and perman to defrec2 (-1000) and missing mejpar and perpar to defrec3
     * (1000). Called from onStart and again from onConnected, overwriting the in-memory values
     * each time.
     */
    public void cargarecords(SharedPreferences prefs) {
        this.npar = prefs.getInt("Records_Npartidas", this.defrec);
        this.nman = prefs.getInt("Records_Nmanos", this.defrec);
        this.pargan = prefs.getInt("Records_Pganadas", this.defrec);
        this.parper = prefs.getInt("Records_Pperdidas", this.defrec);
        this.mangan = prefs.getInt("Records_Mganadas", this.defrec);
        this.manper = prefs.getInt("Records_Mperdidas", this.defrec);
        this.pond = prefs.getFloat("Records_Ponderadas", this.defrec);
        this.mejman = prefs.getInt("Records_Mmano", this.defrec2);
        this.perman = prefs.getInt("Records_pmano", this.defrec2);
        this.mejpar = prefs.getInt("Records_mpartida", this.defrec3);
        this.perpar = prefs.getInt("Records_ppartida", this.defrec3);
        this.mpond = prefs.getFloat("Records_MPonderadas", this.defrec);
        // Pending keys must be read after the totals: each pending default is the total just
        // loaded, so when no RecordsP_ key exists yet the whole local total counts as pending and
        // is sent on the next connect; for example npar 7 with no pending key gives pnpar 7.
        this.pnpar = prefs.getInt("RecordsP_Npartidas", this.npar);
        this.pnman = prefs.getInt("RecordsP_Nmanos", this.nman);
        this.ppargan = prefs.getInt("RecordsP_Pganadas", this.pargan);
        this.pparper = prefs.getInt("RecordsP_Pperdidas", this.parper);
        this.pmangan = prefs.getInt("RecordsP_Mganadas", this.mangan);
        this.pmanper = prefs.getInt("RecordsP_Mperdidas", this.manper);
        this.ppond = prefs.getFloat("RecordsP_Ponderadas", this.pond);
        this.pmejman = prefs.getInt("RecordsP_Mmano", this.mejman);
        this.pperman = prefs.getInt("RecordsP_pmano", this.perman);
        this.pmejpar = prefs.getInt("RecordsP_mpartida", this.mejpar);
        this.pperpar = prefs.getInt("RecordsP_ppartida", this.perpar);
        this.pmpond = prefs.getFloat("RecordsP_MPonderadas", this.mpond);
    }

    /**
     * Runs once mGoogleApiClient is connected. Reloads records so the pending values match the
     * last save, zeroes the step and retry counters, computes the two submission gates, reads the
     * player id and queues step one, the leaderboard_partidas_jugadas_cpu load.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        cargarecords(getSharedPreferences("Cinquillo", MODE_PRIVATE));
        this.initcpu = 0;
        this.initonl = 0;
        // pnpar adds to the gate only when positive. The (long) cast binds to ppond before the
        // multiply, so the float is truncated first: ppond 2.7 contributes 2 * 10 = 20, and ppond
        // 0.5 contributes 0, so with every other pending game value at 0 the gate stays closed.
        if (this.pnpar > 0) {
            this.pparcpu = this.pnpar + this.ppargan + this.pparper + (long) this.ppond * 10L;
        } else {
            this.pparcpu = this.ppargan + this.pparper + (long) this.ppond * 10L;
        }
        // Same gate for processResultMJ_CPU, MG, MP and MV, with pnman added whatever its sign.
        // Example: pnman 3, pmangan 2, pmanper 1 and pmpond 1.5 give 3 + 2 + 1 + 10 = 16, which is
        // positive, so those four steps submit.
        this.pmcpu = this.pnman + this.pmangan + this.pmanper + (long) this.pmpond * 10L;
        this.reintentos = 0;
        // Read once per connection and compared by every handler with the holder of the first
        // score entry.
        this.cplayer = Games.Players.getCurrentPlayerId(this.mGoogleApiClient);
        // Starts the chain of leaderboard loads; each handler requests the next one
        try {
            // Every load in the chain asks for at most one entry centered on the player and forces
            // a reload, so the handler sees the current server score rather than a cached one.
            Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_jugadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                @Override
                public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                    recordutils.this.processResultPJ_CPU(scoresResult);
                }
            });
        } catch (SecurityException e) {
            // A SecurityException here means no step was queued; the client is disconnected and
            // the chain does not start.
            desconectabotones();
        }
    }

    /**
     * Called after every successful step. It always resets reintentos, giving the next leaderboard
     * a fresh retry budget, but recomputes only when initcpu equals numrec, which is reached in
     * processResultPerM_CPU.
     */
    public void actualizacpu() {
        this.reintentos = 0;
        if (this.initcpu == numrec) {
            // Example: step one read 40 with pnpar 3, so npar 43 was submitted and anpar became
            // 43; step two gave pargan 22 and step three parper 21. Here npar = 22 + 21 = 43 and
            // pnpar = 43 - 43 = 0. Any gap between pargan + parper and anpar stays in pnpar for a
            // later save and connect.
            this.npar = this.pargan + this.parper;
            this.pnpar = (this.pargan + this.parper) - this.anpar;
            // nman and pnman are recomputed the same way from mangan, manper and anman.
            this.nman = this.mangan + this.manper;
            this.pnman = (this.mangan + this.manper) - this.anman;
            // npar / 2 is integer division: with npar 121 it is 60, so pond must exceed 60 for the
            // unlock.
            if (this.npar >= 100 && this.pond > this.npar / 2 && this.mGoogleApiClient.isConnected()) {
                Games.Achievements.unlockImmediate(this.mGoogleApiClient, getString(R.string.achievement_ganar_en_partidas));
            }
        }
    }

    /**
     * Disconnects the client if it is connected. Every handler calls it on SecurityException;
     * since each next load is queued only while isConnected is true, this ends the chain.
     */
    protected void desconectabotones() {
        if (this.mGoogleApiClient.isConnected()) {
            this.mGoogleApiClient.disconnect();
        }
    }

    /**
     * Step five, for leaderboard_manos_jugadas_cpu. anman becomes the player's server score, or 0
     * when the list is empty or the first entry is someone else's, and nman = anman + pnman. When
     * pmcpu is positive nman is submitted and pnman cleared; either way the step counts as done
     * and step six is queued. A failed load is queued again under the retry rules.
     */
    private void processResultMJ_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.anman = 0;
                if (result.getScores().getCount() > 0) {
                    if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                        this.anman = (int) result.getScores().get(0).getRawScore();
                    }
                }
                // Example: server score 120 and pnman 5 give nman 125.
                this.nman = this.anman + this.pnman;
                if (this.pmcpu > 0 && this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_manos_jugadas_cpu), this.nman);
                    // anman follows the submitted value, so pnman = mangan + manper - anman in
                    // actualizacpu is measured against what the server now holds.
                    if (this.nman > this.anman) {
                        this.anman = this.nman;
                    }
                    // pnman is cleared only after submitScoreImmediate returns without throwing; a
                    // SecurityException from the call skips this and leaves the pending value for
                    // the next connect.
                    if (this.pnman > 0) {
                        this.pnman = 0;
                        guardrecords();
                    }
                }
                this.initcpu++;
                actualizacpu();
                if (this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_manos_ganadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultMG_CPU(scoresResult);
                        }
                    });
                }
                // The score buffer is released on both paths, here after queuing the next load.
                result.getScores().close();
                return;
            }
            this.reintentos++;
            result.getScores().close();
            if (this.mGoogleApiClient.isConnected()) {
                if (this.reintentos < maxreint || this.online) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_manos_jugadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultMJ_CPU(scoresResult);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    /**
     * Step six, for leaderboard_manos_ganadas_cpu. Unlike the step-five counter, mangan adds the
     * player's server score to pmangan instead of keeping them apart: server 30 and pmangan 2 give
     * 32, submitted when pmcpu is positive. With no matching entry mangan is just pmangan.
     */
    private void processResultMG_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.mangan = this.pmangan;
                if (result.getScores().getCount() > 0) {
                    if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                        this.mangan = (int) (this.pmangan + result.getScores().get(0).getRawScore());
                    }
                }
                if (this.pmcpu > 0 && this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_manos_ganadas_cpu), this.mangan);
                    if (this.pmangan > 0) {
                        this.pmangan = 0;
                        guardrecords();
                    }
                }
                this.initcpu++;
                actualizacpu();
                // This unlock depends only on mangan being positive, not on the gate, so it is
                // requested on every connect where mangan > 0.
                if (this.mangan > 0 && this.mGoogleApiClient.isConnected()) {
                    Games.Achievements.unlockImmediate(this.mGoogleApiClient, getString(R.string.achievement_ganar_mano_cpu));
                }
                if (this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_manos_perdidas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultMP_CPU(scoresResult);
                        }
                    });
                }
                result.getScores().close();
                return;
            }
            this.reintentos++;
            result.getScores().close();
            if (this.mGoogleApiClient.isConnected()) {
                if (this.reintentos < maxreint || this.online) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_manos_ganadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultMG_CPU(scoresResult);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    /**
     * Step seven, for leaderboard_manos_perdidas_cpu: manper = pmanper plus the player's server
     * score, submitted and pmanper cleared when pmcpu is positive, then step eight is queued.
     */
    private void processResultMP_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.manper = this.pmanper;
                if (result.getScores().getCount() > 0) {
                    if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                        this.manper = (int) (this.pmanper + result.getScores().get(0).getRawScore());
                    }
                }
                if (this.pmcpu > 0 && this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_manos_perdidas_cpu), this.manper);
                    if (this.pmanper > 0) {
                        this.pmanper = 0;
                        guardrecords();
                    }
                }
                this.initcpu++;
                actualizacpu();
                if (this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_manos_victorias_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultMV_CPU(scoresResult);
                        }
                    });
                }
                result.getScores().close();
                return;
            }
            this.reintentos++;
            result.getScores().close();
            if (this.mGoogleApiClient.isConnected()) {
                if (this.reintentos < maxreint || this.online) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_manos_perdidas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultMP_CPU(scoresResult);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    /**
     * Step eight, for leaderboard_manos_victorias_cpu. The server value is ten times mpond: the
     * raw score is divided by 10 before adding pmpond, and mpond is multiplied by 10 when
     * submitted. Example: raw 135 and pmpond 2.0 give mpond 15.5 and a submitted score of 155.
     */
    private void processResultMV_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.mpond = this.pmpond;
                if (result.getScores().getCount() > 0 && result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                    this.mpond = (float) (this.pmpond + (result.getScores().get(0).getRawScore() / 10.0d));
                }
                if (this.pmcpu > 0 && this.mGoogleApiClient.isConnected()) {
                    // The cast truncates toward zero, so any fraction below a tenth of a unit is
                    // dropped.
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_manos_victorias_cpu), (long) (this.mpond * 10.0f));
                    // Only a positive pmpond is cleared; a zero or negative pending value stays as
                    // it is.
                    if (this.pmpond > 0.0f) {
                        this.pmpond = 0.0f;
                        guardrecords();
                    }
                }
                this.initcpu++;
                actualizacpu();
                if (this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_mejor_partida_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultMejP_CPU(scoresResult);
                        }
                    });
                }
                result.getScores().close();
                return;
            }
            // Failures of this step are retried until reintentos reaches maxreint, or without
            // limit while online is true; the early return expresses the same rule as the nested
            // test in the other steps.
            this.reintentos++;
            result.getScores().close();
            if (this.reintentos >= maxreint) {
                if (!this.online) {
                    return;
                }
            }
            if (this.mGoogleApiClient.isConnected()) {
                Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_manos_victorias_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                        recordutils.this.processResultMV_CPU(scoresResult);
                    }
                });
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    /**
     * Step one, for leaderboard_partidas_jugadas_cpu, following the pattern of step five: anpar is
     * the player's server score or 0, npar = anpar + pnpar is submitted when pparcpu is positive,
     * pnpar is cleared and saved, and step two is queued.
     */
    private void processResultPJ_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.anpar = 0;
                if (result.getScores().getCount() > 0) {
                    if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                        this.anpar = (int) result.getScores().get(0).getRawScore();
                    }
                }
                // Example: server score 40 and pnpar 3 give npar 43; after the submit anpar
                // becomes 43 as well.
                this.npar = this.anpar + this.pnpar;
                if (this.pparcpu > 0 && this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_jugadas_cpu), this.npar);
                    if (this.npar > this.anpar) {
                        this.anpar = this.npar;
                    }
                    if (this.pnpar > 0) {
                        this.pnpar = 0;
                        guardrecords();
                    }
                }
                // Counted even when nothing was submitted, so a step with no pending value still
                // moves initcpu toward numrec.
                this.initcpu++;
                actualizacpu();
                if (this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_ganadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultPG_CPU(scoresResult);
                        }
                    });
                }
                result.getScores().close();
                return;
            }
            // Any non-zero status is a failure. The buffer is still released and the same
            // leaderboard is queued again only while connected and either below maxreint or
            // online; otherwise the chain stops here, the later steps do not run in this
            // connection and initcpu stays below numrec.
            this.reintentos++;
            result.getScores().close();
            if (this.mGoogleApiClient.isConnected()) {
                if (this.reintentos < maxreint || this.online) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_jugadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultPJ_CPU(scoresResult);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    /**
     * Step two, for leaderboard_partidas_ganadas_cpu: pargan = ppargan plus the player's server
     * score, for example 2 + 20 = 22, submitted and ppargan cleared when pparcpu is positive; then
     * step three is queued.
     */
    private void processResultPG_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.pargan = this.ppargan;
                if (result.getScores().getCount() > 0) {
                    if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                        this.pargan = (int) (this.ppargan + result.getScores().get(0).getRawScore());
                    }
                }
                if (this.pparcpu > 0 && this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_ganadas_cpu), this.pargan);
                    if (this.ppargan > 0) {
                        this.ppargan = 0;
                        guardrecords();
                    }
                }
                this.initcpu++;
                actualizacpu();
                if (this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_perdidas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultPP_CPU(scoresResult);
                        }
                    });
                }
                result.getScores().close();
                return;
            }
            this.reintentos++;
            result.getScores().close();
            if (this.mGoogleApiClient.isConnected()) {
                if (this.reintentos < maxreint || this.online) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_ganadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultPG_CPU(scoresResult);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    /**
     * Step three, for leaderboard_partidas_perdidas_cpu, the same merge as step two applied to
     * parper and pparper; its success queues step four.
     */
    private void processResultPP_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.parper = this.pparper;
                if (result.getScores().getCount() > 0) {
                    if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                        this.parper = (int) (this.pparper + result.getScores().get(0).getRawScore());
                    }
                }
                if (this.pparcpu > 0 && this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_perdidas_cpu), this.parper);
                    if (this.pparper > 0) {
                        this.pparper = 0;
                        guardrecords();
                    }
                }
                this.initcpu++;
                actualizacpu();
                if (this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_victorias_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultPV_CPU(scoresResult);
                        }
                    });
                }
                result.getScores().close();
                return;
            }
            this.reintentos++;
            result.getScores().close();
            if (this.mGoogleApiClient.isConnected()) {
                if (this.reintentos < maxreint || this.online) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_perdidas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultPP_CPU(scoresResult);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    /**
     * Step four, for leaderboard_partidas_victorias_cpu. As in step eight the server value is ten
     * times pond: pond = ppond + raw / 10, and pond * 10 is submitted when pparcpu is positive.
     * Success then queues step five, moving the chain on to leaderboard_manos_jugadas_cpu.
     */
    private void processResultPV_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.pond = this.ppond;
                if (result.getScores().getCount() > 0 && result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                    this.pond = (float) (this.ppond + (result.getScores().get(0).getRawScore() / 10.0d));
                }
                if (this.pparcpu > 0 && this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_victorias_cpu), (long) (this.pond * 10.0f));
                    if (this.ppond > 0.0f) {
                        this.ppond = 0.0f;
                        guardrecords();
                    }
                }
                this.initcpu++;
                actualizacpu();
                if (this.pond > 0.0f && this.mGoogleApiClient.isConnected()) {
                    // setStepsImmediate sets the step count to the given total rather than adding
                    // to it, so repeating this on every connect does not inflate it. Example: pond
                    // 15.5 sets 155 steps.
                    Games.Achievements.setStepsImmediate(this.mGoogleApiClient, getString(R.string.achievement_conseguir_100_victorias_ponderadas), (int) (this.pond * 10.0f));
                }
                if (this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_manos_jugadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultMJ_CPU(scoresResult);
                        }
                    });
                }
                result.getScores().close();
                return;
            }
            // Same retry rule as step eight, written with an early return.
            this.reintentos++;
            result.getScores().close();
            if (this.reintentos >= maxreint) {
                if (!this.online) {
                    return;
                }
            }
            if (this.mGoogleApiClient.isConnected()) {
                Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_partidas_victorias_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                        recordutils.this.processResultPV_CPU(scoresResult);
                    }
                });
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    /**
     * Step ten, for leaderboard_mejor_mano_cpu, which keeps the larger value: mejman becomes the
     * player's server score when it exceeds pmejman, otherwise pmejman. Example: pmejman 12 and
     * server 18 give 18, which unlocks the 10 and 15 achievements but not the 20 one. With no
     * pending value pmejman is -1000, so any higher server score is taken.
     */
    private void processResultMejM_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.mejman = this.pmejman;
                if (result.getScores().getCount() > 0) {
                    if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                        int manGan = (int) result.getScores().get(0).getRawScore();
                        if (manGan > this.pmejman) {
                            this.mejman = manGan;
                        }
                    }
                }
                if (this.mejman >= 10 && this.mGoogleApiClient.isConnected()) {
                    Games.Achievements.unlockImmediate(this.mGoogleApiClient, getString(R.string.achievement_ganar_mano_cpu_10_o_ms));
                }
                if (this.mejman >= 15 && this.mGoogleApiClient.isConnected()) {
                    Games.Achievements.unlockImmediate(this.mGoogleApiClient, getString(R.string.achievement_ganar_mano_cpu_15_o_ms));
                }
                if (this.mejman >= 20 && this.mGoogleApiClient.isConnected()) {
                    Games.Achievements.unlockImmediate(this.mGoogleApiClient, getString(R.string.achievement_ganar_mano_cpu_20_o_ms));
                }
                // Only a real pending value is sent, and it is pmejman itself rather than the
                // merged mejman; afterwards it goes back to the sentinel and is saved so it is not
                // sent again.
                if (this.pmejman != this.defrec2 && this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_mejor_mano_cpu), this.pmejman);
                    this.pmejman = this.defrec2;
                    guardrecords();
                }
                this.initcpu++;
                actualizacpu();
                if (this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_peor_partida_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultPerP_CPU(scoresResult);
                        }
                    });
                }
                result.getScores().close();
                return;
            }
            this.reintentos++;
            result.getScores().close();
            if (this.mGoogleApiClient.isConnected()) {
                if (this.reintentos < maxreint || this.online) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_mejor_mano_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultMejM_CPU(scoresResult);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    /**
     * Step nine, for leaderboard_mejor_partida_cpu, which keeps the smaller value: mejpar becomes
     * the player's server score when it is below pmejpar. Achievements test 50 - mejpar: mejpar 20
     * gives 30 and unlocks only the first, mejpar 0 gives 50 and unlocks all three. With no data
     * mejpar stays 1000, 50 - 1000 is negative and nothing unlocks.
     */
    private void processResultMejP_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.mejpar = this.pmejpar;
                if (result.getScores().getCount() > 0) {
                    if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                        int parGan = (int) result.getScores().get(0).getRawScore();
                        if (parGan < this.pmejpar) {
                            this.mejpar = parGan;
                        }
                    }
                }
                // These unlocks do not depend on a pending value, so they are requested on every
                // connect once the merged value qualifies.
                if (this.mGoogleApiClient.isConnected()) {
                    if (50 - this.mejpar >= 25) {
                        Games.Achievements.unlockImmediate(this.mGoogleApiClient, getString(R.string.achievement_ganar_partida_cpu_25_o_ms));
                    }
                    if (50 - this.mejpar >= 50) {
                        Games.Achievements.unlockImmediate(this.mGoogleApiClient, getString(R.string.achievement_ganar_partida_cpu_50_o_ms));
                    }
                    if (this.mejpar == 0) {
                        Games.Achievements.unlockImmediate(this.mGoogleApiClient, getString(R.string.achievement_dejar_oponente_a_0));
                    }
                }
                // Submits pmejpar only when it differs from defrec3, then restores the sentinel
                // and saves.
                if (this.pmejpar != this.defrec3 && this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_mejor_partida_cpu), this.pmejpar);
                    this.pmejpar = this.defrec3;
                    guardrecords();
                }
                this.initcpu++;
                actualizacpu();
                if (this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_mejor_mano_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultMejM_CPU(scoresResult);
                        }
                    });
                }
                result.getScores().close();
                return;
            }
            this.reintentos++;
            result.getScores().close();
            if (this.mGoogleApiClient.isConnected()) {
                if (this.reintentos < maxreint || this.online) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_mejor_partida_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultMejP_CPU(scoresResult);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    /**
     * Step eleven, for leaderboard_peor_partida_cpu, also keeping the smaller value: perpar
     * becomes the player's server score when below pperpar. A pending pperpar other than defrec3
     * is submitted, reset and saved; then step twelve is queued.
     */
    private void processResultPerP_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.perpar = this.pperpar;
                if (result.getScores().getCount() > 0) {
                    if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                        int parPer = (int) result.getScores().get(0).getRawScore();
                        if (parPer < this.pperpar) {
                            this.perpar = parPer;
                        }
                    }
                }
                if (this.pperpar != this.defrec3 && this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_peor_partida_cpu), this.pperpar);
                    this.pperpar = this.defrec3;
                    guardrecords();
                }
                this.initcpu++;
                actualizacpu();
                if (this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_peor_mano_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultPerM_CPU(scoresResult);
                        }
                    });
                }
                result.getScores().close();
                return;
            }
            this.reintentos++;
            result.getScores().close();
            if (this.mGoogleApiClient.isConnected()) {
                if (this.reintentos < maxreint || this.online) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_peor_partida_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultPerP_CPU(scoresResult);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    /**
     * Step twelve and the last, for leaderboard_peor_mano_cpu, keeping the larger value: perman
     * becomes the player's server score when above pperman. It queues no further load, so its
     * actualizacpu call is the one that finds initcpu equal to numrec and recomputes the totals.
     */
    private void processResultPerM_CPU(Leaderboards.LoadScoresResult result) {
        try {
            if (result.getStatus().getStatusCode() == 0) {
                this.perman = this.pperman;
                if (result.getScores().getCount() > 0) {
                    if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(this.cplayer)) {
                        int manPerd = (int) result.getScores().get(0).getRawScore();
                        if (manPerd > this.pperman) {
                            this.perman = manPerd;
                        }
                    }
                }
                // Same sentinel rule as step ten, using defrec2.
                if (this.pperman != this.defrec2 && this.mGoogleApiClient.isConnected()) {
                    Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, getString(R.string.leaderboard_peor_mano_cpu), this.pperman);
                    this.pperman = this.defrec2;
                    guardrecords();
                }
                this.initcpu++;
                actualizacpu();
                result.getScores().close();
                return;
            }
            this.reintentos++;
            result.getScores().close();
            if (this.mGoogleApiClient.isConnected()) {
                if (this.reintentos < maxreint || this.online) {
                    Games.Leaderboards.loadPlayerCenteredScores(this.mGoogleApiClient, getString(R.string.leaderboard_peor_mano_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                            recordutils.this.processResultPerM_CPU(scoresResult);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            desconectabotones();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves every record when the activity pauses, so values changed in memory, such as pnpar set
     * by actualizacpu, are stored even if no step writes them.
     */
    @Override
    public void onPause() {
        super.onPause();
        guardrecords();
    }

    /**
     * Loads records before connecting; the connection result arrives in onConnected, which loads
     * them again before computing the gates.
     */
    @Override
    public void onStart() {
        super.onStart();
        cargarecords(getSharedPreferences("Cinquillo", MODE_PRIVATE));
        this.mGoogleApiClient.connect();
    }

    /**
     * After disconnecting, a handler that still runs finds isConnected false and queues no further
     * load.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.mGoogleApiClient.isConnected()) {
            this.mGoogleApiClient.disconnect();
        }
    }

    /**
     * Left empty: the counters and the position in the chain are not touched when the connection
     * is suspended.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Logs each message under the tag "Cinquillo"; a toast is shown as well, but only when the
     * package name equals com.selbeno.cinquillo_on.
     */
    protected void Depuracion(String mensaje) {
        if (getPackageName().equals("com.selbeno.cinquillo_on")) {
            Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_SHORT).show();
        }
        Log.d("Cinquillo", mensaje);
    }
}
