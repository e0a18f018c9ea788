/*
 * Holds an article's description and its comment list, which Gson fills from the keys "deskripsi"
 * and "comments".
 */
package com.app.infoligaindonesia.api.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NewsDetailModel {

    @SerializedName("deskripsi")
    private String description;

    @SerializedName("comments")
    List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }

    public String getDescription() {
        return description;
    }
}
