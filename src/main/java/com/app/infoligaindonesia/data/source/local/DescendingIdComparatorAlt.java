package com.app.infoligaindonesia.data.source.local;

import com.app.infoligaindonesia.api.model.detail.TournamentModel;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescendingIdComparatorAlt implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // o2 is passed before o1, reversing the order compareValues gives.
        return ComparisonsKt.compareValues(((TournamentModel) o2).getTournamentId(), ((TournamentModel) o1).getTournamentId());
    }
}
