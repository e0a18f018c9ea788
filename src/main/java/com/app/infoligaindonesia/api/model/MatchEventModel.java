/*
 * Holds one in-match moment that Gson reads: a description, a home/away flag, the moment id and
 * name, the player and the minute.
 */
package com.app.infoligaindonesia.api.model;

import java.util.Comparator;

import com.google.gson.annotations.SerializedName;

public class MatchEventModel {

    /**
     * Both counters are static, so every instance and caller shares one value.
     */
    public static int counter = 0;
    public static int defaultSequence = 1;
    /**
     * Sorts ascending by minute. For minutes 12 and 45, 12 - 45 is negative, so 12 comes first,
     * and equal minutes compare as 0.
     */
    public static final Comparator<MatchEventModel> MINUTE_ORDER = (a1, a2) -> a1.minute - a2.minute;

    @SerializedName("deskripsi")
    private String description;

    @SerializedName("home_away")
    private int homeAway;

    @SerializedName("id_moment")
    private int momentId;

    @SerializedName("pemain")
    private String player;

    @SerializedName("moment")
    private String moment;

    @SerializedName("menit")
    private int minute;

    public String getDescription() {
        return description;
    }

    public int getHomeAway() {
        return homeAway;
    }

    public int getMomentId() {
        return momentId;
    }

    public int getMinute() {
        return minute;
    }

    public String getMoment() {
        return moment;
    }

    public String getPlayer() {
        return player;
    }

}
