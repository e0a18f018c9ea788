package com.app.infoligaindonesia.api.contract;

/**
 * A contract only. Scores are plain ints and isValidScore fixes no range here.
 */
public interface MatchScoreCalculator {

    int computePoints(boolean first, int firstScore, int secondScore);

    int computeDifference(int firstScore, int secondScore);

    boolean isValidScore(int score);
}
