/*
 * Immutable description of a quota hit: which FeatureLimit, the used and limit counts, days until
 * reset and an optional next limit. The nullable nextLimit is handled separately in equals,
 * hashCode and toString; the other fields are always present.
 */
package app.studio.jobs;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;
import app.filter.FeatureLimit;

public final class QuotaMessage {
    /** 한도 종류. */
    public final FeatureLimit kind;
    /**
     * used, limit and daysUntilReset are stored exactly as given; the constructor does not check
     * ranges or their relation.
     */
    public final int used;
    public final int limit;
    public final int daysUntilReset;
    /** 다음 한도, 없으면 null. */
    public final Integer nextLimit;

    public QuotaMessage(@NonNull FeatureLimit kind, int used, int limit, int daysUntilReset, Integer nextLimit) {
        this.kind = kind;
        this.used = used;
        this.limit = limit;
        this.daysUntilReset = daysUntilReset;
        this.nextLimit = nextLimit;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuotaMessage)) {
            return false;
        }
        QuotaMessage other = (QuotaMessage) o;
        if (kind != other.kind) {
            return false;
        }
        if (used != other.used) {
            return false;
        }
        if (limit != other.limit) {
            return false;
        }
        if (daysUntilReset != other.daysUntilReset) {
            return false;
        }
        if (!Intrinsics.areEqual(nextLimit, other.nextLimit)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = kind.hashCode() * 31;
        int withUsed = (result + Integer.hashCode(used)) * 31;
        int withLimit = (withUsed + Integer.hashCode(limit)) * 31;
        int withDays = (withLimit + Integer.hashCode(daysUntilReset)) * 31;
        // The field is read once into a local, and a null nextLimit contributes 0 to the hash.
        // Example: equal kind/used/limit/days with nextLimit null and with 0 both hash the same,
        // though equals tells them apart.
        Integer nextLimit = this.nextLimit;
        return withDays + (nextLimit == null ? 0 : nextLimit.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("QuotaMessage(kind=");
        builder.append(kind);
        builder.append(", used=");
        builder.append(used);
        builder.append(", limit=");
        builder.append(limit).append(", daysUntilReset=").append(daysUntilReset).append(", nextLimit=");
        // StringBuilder.append on a null Integer writes "null", so an absent next limit prints as
        // nextLimit=null.
        return builder.append(nextLimit).append(")").toString();
    }
}
