/*
 * Immutable value object that carries one export refusal: the filter pack, the filter's id and
 * name, and an untested count. equals, hashCode and toString all cover the same four fields, so
 * two instances that print alike also compare equal.
 */
package app.studio.jobs;

import androidx.annotation.NonNull;

import app.filter.EraFilterPack;

import kotlin.jvm.internal.Intrinsics;

public final class EraPackExportQuotaExhausted {
    public final EraFilterPack pack;
    public final String filterId;
    public final String filterName;
    public final int untestedCount;

    public EraPackExportQuotaExhausted(
        @NonNull EraFilterPack pack,
        @NonNull String filterId,
        @NonNull String filterName,
        int untestedCount
    ) {
        this.pack = pack;
        this.filterId = filterId;
        this.filterName = filterName;
        this.untestedCount = untestedCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EraPackExportQuotaExhausted)) {
            return false;
        }
        EraPackExportQuotaExhausted other = (EraPackExportQuotaExhausted) o;
        if (!Intrinsics.areEqual(pack, other.pack)) {
            return false;
        }
        if (!Intrinsics.areEqual(filterId, other.filterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(filterName, other.filterName)) {
            return false;
        }
        return untestedCount == other.untestedCount;
    }

    @Override
    public final int hashCode() {
        // pack.hashCode() is called directly, so a null pack (despite @NonNull) would throw
        // NullPointerException here rather than in the constructor.
        int partial = ((pack.hashCode() * 31 + filterId.hashCode()) * 31 + filterName.hashCode()) * 31;
        return Integer.hashCode(untestedCount) + partial;
    }

    @Override
    public final String toString() {
        return "EraPackExportQuotaExhausted(pack=" + pack + ", filterId=" + filterId + ", filterName=" + filterName
                + ", untestedCount=" + untestedCount + ")";
    }
}
