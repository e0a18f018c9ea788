/*
 * Wraps one row of a mixed list and tags it with a type code that tells the reader which payload
 * to use: a header id, a standing or a top-score event. Each constructor sets one payload, and the
 * other fields stay null or 0.
 */
package com.app.infoligaindonesia.api.model;

import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;

public class ListItemModel {

    private StandingsModel standing;
    private TopScoreModel event;
    private int id;
    private int type;

    /**
     * No payload is set here, and the row is marked with type 4.
     */
    public ListItemModel() {
        type = 4;
    }

    public ListItemModel(int idHeader) {
        type = 0;
        id = idHeader;
    }

    /**
     * The type comes from the caller here, while every other constructor fixes its own.
     */
    public ListItemModel(StandingsModel standing, int type) {
        this.standing = standing;
        this.type = type;
    }

    public ListItemModel(TopScoreModel event) {
        this.event = event;
        this.type = 1;
    }

    public int getId() {
        return id;
    }

    public StandingsModel getStanding() {
        return standing;
    }

    public TopScoreModel getEvent() {
        return event;
    }

    public int getType() {
        return type;
    }
}
