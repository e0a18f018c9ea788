/*
 * Holds one word Gson reads from the JSON key "word", read-only.
 */
package com.app.infoligaindonesia.api.model;

import com.google.gson.annotations.SerializedName;

public class KeywordModel {
    @SerializedName("word")
    private String word;

    public String getWord() {
        return word;
    }
}
