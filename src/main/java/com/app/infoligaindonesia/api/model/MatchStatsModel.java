/*
 * Holds fourteen per-match counters that are set and read through plain setters and getters. It
 * also offers a win-chance estimate that depends only on its two arguments and never reads those
 * counters.
 */
package com.app.infoligaindonesia.api.model;

public class MatchStatsModel {

    /**
     * Every field starts at 0, and nothing here checks ranges, so negative values or a possession
     * above 100 are stored as given.
     */
    private int shots, corners, possession, shotsOnTarget, passes, tackles,
            dribbles, fouls, offsides, yellowCards, redCards, saves, interceptions, crosses;

    public void setCorners(int corners) {
        this.corners = corners;
    }

    //winning rate with this str
    public float calculateWinChance(int str, int against) {
        // The result is a percentage picked from fixed tiers by which side is larger and by how
        // much. The two differences are the same gap with opposite signs.
        int diff = str - against;
        int ish = against - str;
        // Equality is checked first, so 0 against 0 gives 50 rather than the 99 or 1 cases.
        if (str == against) return 50f;
        if (str > against) {
            // When ahead, a zero opponent gives 99. Otherwise the gap picks a tier: for example,
            // 10 against 6 is a gap of 4, which gives 75.
            if (against == 0) return 99f;
            if (diff <= 3) return 60f;
            if (diff <= 5) return 75f;
            if (diff <= 8) return 85f;
            return 90f;
        } else {
            // A zero strength against any larger value gives 1, even when the opponent is above
            // 50.
            if (str == 0) return 1f;
            // This check runs before the gap tiers, so an opponent above 50 sets the result
            // directly. For example, 3 against 60 gives 40 even though the gap is 57.
            if (against > 50) return 100 - against;
            if (ish <= 3) return 40f;
            if (ish <= 5) return 30f;
            if (ish <= 8) return 25f;
            // Gaps above 8 fall through to 10; for example, 5 against 20 has a gap of 15.
            return 10f;
        }

    }

    public int getSaves() {
        return saves;
    }

    public int getFouls() {
        return fouls;
    }

    public int getPossession() {
        return possession;
    }

    public int getYellowCards() {
        return yellowCards;
    }

    public int getInterceptions() {
        return interceptions;
    }

    public int getDribbles() {
        return dribbles;
    }

    public int getCrosses() {
        return crosses;
    }

    public int getRedCards() {
        return redCards;
    }

    public int getOffsides() {
        return offsides;
    }

    public int getShots() {
        return shots;
    }

    public int getPasses() {
        return passes;
    }

    public int getShotsOnTarget() {
        return shotsOnTarget;
    }

    public int getTackles() {
        return tackles;
    }

    public int getCorners() {
        return corners;
    }

    public void setSaves(int saves) {
        this.saves = saves;
    }

    public void setFouls(int fouls) {
        this.fouls = fouls;
    }

    public void setPossession(int possession) {
        this.possession = possession;
    }

    public void setYellowCards(int yellowCards) {
        this.yellowCards = yellowCards;
    }

    public void setInterceptions(int interceptions) {
        this.interceptions = interceptions;
    }

    public void setDribbles(int dribbles) {
        this.dribbles = dribbles;
    }

    public void setCrosses(int crosses) {
        this.crosses = crosses;
    }

    public void setRedCards(int redCards) {
        this.redCards = redCards;
    }

    public void setOffsides(int offsides) {
        this.offsides = offsides;
    }

    public void setShots(int shots) {
        this.shots = shots;
    }

    public void setTackles(int tackles) {
        this.tackles = tackles;
    }

    public void setShotsOnTarget(int shotsOnTarget) {
        this.shotsOnTarget = shotsOnTarget;
    }

    public void setPasses(int passes) {
        this.passes = passes;
    }
}
