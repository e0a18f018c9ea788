/*
 * Carries a start date, an end date and a list of matches, which Gson reads from the keys
 * "waktu_awal", "waktu_akhir" and "match". Values are set only through the constructors and read
 * through getters. equals, hashCode and toString all cover the same three fields in the same
 * order, so two instances with equal strings and equal lists compare equal and hash alike.
 */
package com.app.infoligaindonesia.api.model;

import java.util.ArrayList;
import java.util.List;

import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.google.gson.annotations.SerializedName;

public final class MatchApiModel {

    @SerializedName("waktu_awal")
    private final String startDate;

    @SerializedName("waktu_akhir")
    private final String endDate;

    @SerializedName("match")
    private final List<MatchModel> matchLists;

    public MatchApiModel() {
        // Mask 7 sets bits 1, 2 and 4, so both dates become "" and the list becomes a new empty
        // ArrayList. Because Gson starts from this constructor, any key missing from the JSON
        // keeps those values.
        this(null, null, null, 7, null);
    }

    public MatchApiModel(String startDate, String endDate, List<MatchModel> matchLists) {
        // Each check throws if its argument is null, so this constructor never stores a null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startDate, "startDate");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(endDate, "endDate");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(matchLists, "matchLists");
        this.startDate = startDate;
        this.endDate = endDate;
        this.matchLists = matchLists;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public MatchApiModel(String startDate, String endDate, List matchLists, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : startDate, (mask & 2) != 0 ? "" : endDate, (mask & 4) != 0 ? new ArrayList() : matchLists);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise only another MatchApiModel can match,
        // compared field by field with null-safe equality.
        if (this != obj) {
            if (obj instanceof MatchApiModel) {
                MatchApiModel matchApiModel = (MatchApiModel) obj;
                return kotlin.jvm.internal.Intrinsics.areEqual(this.startDate, matchApiModel.startDate) && kotlin.jvm.internal.Intrinsics.areEqual(this.endDate, matchApiModel.endDate) && kotlin.jvm.internal.Intrinsics.areEqual(this.matchLists, matchApiModel.matchLists);
            }
            return false;
        }
        return true;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final List<MatchModel> getMatchLists() {
        return this.matchLists;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    @Override
    public int hashCode() {
        String start = this.startDate;
        // Hashes combine as (start*31 + end)*31 + list, with a null field counting as 0. Any
        // change here must stay consistent with equals.
        int startHash = (start != null ? start.hashCode() : 0) * 31;
        String end = this.endDate;
        int endHash = (startHash + (end != null ? end.hashCode() : 0)) * 31;
        List<MatchModel> matches = this.matchLists;
        return endHash + (matches != null ? matches.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MatchApiModel(startDate=" + this.startDate + ", endDate=" + this.endDate + ", matchLists=" + this.matchLists + ")";
    }
}
