/*
 * Holds one player's id, position id, name and jersey number, which Gson fills from the JSON keys
 * and exposes through getters. There are no setters, so nothing in this class changes the values
 * after Gson has filled them.
 */
package com.app.infoligaindonesia.api.model;

import com.google.gson.annotations.SerializedName;

public class PlayerModel {

    @SerializedName("id_pemain")
    private int playerId;

    @SerializedName("id_posisi")
    private int positionId;

    @SerializedName("nama")
    private String name;

    @SerializedName("no_punggung")
    private int jerseyNumber;

    public int getPlayerId() {
        return playerId;
    }

    public int getPositionId() {
        return positionId;
    }

    public String getName() {
        return name;
    }

    public int getJerseyNumber() {
        return jerseyNumber;
    }
}
