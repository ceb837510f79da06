/*
 * Immutable snapshot of a free-quota banner: an unlimited-week flag, remaining and limit counts,
 * and days until reset.
 */
package app.studio.jobs;


public final class FreeQuotaBanner {
    public final boolean isUnlimitedWeek;
    public final int remaining;
    public final int limit;
    public final int daysUntilReset;

    public FreeQuotaBanner(boolean isUnlimitedWeek, int remaining, int limit, int daysUntilReset) {
        this.isUnlimitedWeek = isUnlimitedWeek;
        this.remaining = remaining;
        this.limit = limit;
        this.daysUntilReset = daysUntilReset;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FreeQuotaBanner) {
                FreeQuotaBanner other = (FreeQuotaBanner) o;
                if (isUnlimitedWeek == other.isUnlimitedWeek && remaining == other.remaining
                        && limit == other.limit && daysUntilReset == other.daysUntilReset) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are folded in declaration order, starting from the flag's hash times 31.
        // remaining and limit are folded in with 31, and daysUntilReset's hash is added last,
        // so equal banners always hash alike.
        int result = Boolean.hashCode(isUnlimitedWeek) * 31;
        int withRemaining = (result + Integer.hashCode(remaining)) * 31;
        int withLimit = (withRemaining + Integer.hashCode(limit)) * 31;
        return Integer.hashCode(daysUntilReset) + withLimit;
    }

    @Override
    public final String toString() {
        return "FreeQuotaBanner(isUnlimitedWeek=" + isUnlimitedWeek + ", remaining=" + remaining + ", limit=" + limit
                + ", daysUntilReset=" + daysUntilReset + ")";
    }
}
