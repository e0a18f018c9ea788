/*
 * Immutable pair of two description strings with value equality; the no-argument constructor sets
 * both to empty strings.
 */
package com.app.infoligaindonesia.api.model.detail;

import kotlin.jvm.internal.Intrinsics;

public final class LegendModel {
    private final String topDesc;
    private final String scnDesc;

    public LegendModel(String topDesc, String scnDesc) {
        this.topDesc = topDesc;
        this.scnDesc = scnDesc;
    }

    public LegendModel() {
        this("", "");
    }

    public String getScnDesc() {
        return scnDesc;
    }

    public String getTopDesc() {
        return topDesc;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LegendModel)) return false;

        LegendModel d = (LegendModel) other;
        return Intrinsics.areEqual(topDesc, d.topDesc)
                && Intrinsics.areEqual(scnDesc, d.scnDesc);
    }

    /**
     * Computes 31 * hash(topDesc) + hash(scnDesc), counting a null string as 0. This agrees with
     * the null-safe equals above, so two legends with the same strings always hash alike.
     */
    @Override
    public int hashCode() {
        int result;

        if (topDesc != null)
            result = topDesc.hashCode();
        else result = 0;

        result *= 31;

        if (scnDesc != null) result += scnDesc.hashCode();

        return result;
    }

    @Override
    public String toString() {
        return "LegendModel(topDesc=" + topDesc + ", scnDesc=" + scnDesc + ")";
    }

}
