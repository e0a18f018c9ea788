/*
 * Holds a team's info text, its coach and its earlier matches, as read by Gson.
 */
package com.app.infoligaindonesia.api.model;

import java.util.ArrayList;
import java.util.List;

import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.google.gson.annotations.SerializedName;

public class TeamInfoModel {

    @SerializedName("info")
    private String info;

    @SerializedName("pelatih")
    private String coach;

    @SerializedName("previousMatch")
    private List<MatchModel> previousMatches;

    public String getCoach() {
        return coach;
    }

    public String getInfo() {
        return info;
    }

    public List<MatchModel> getPreviousMatches() {
        // A missing list yields a new empty ArrayList on each call, so callers can loop without
        // null checks. Items added to that returned list are not kept.
        return previousMatches == null ? new ArrayList<>() : previousMatches;
    }
}
