/*
 * Holds a fixed snapshot of a FlagsBuilder: a timestamp, a FlagPolicy and three Boolean flags.
 * Each value is copied once at construction and cast to its declared type. The fields are boxed
 * types, so each of them can hold null.
 */
package app.util;

import app.flags.FlagsBuilder;

public final class ParsedFlags {
    public final Long timestamp;

    public final FlagPolicy policy;

    public final Boolean firstFlag;

    public final Boolean secondFlag;

    public final Boolean thirdFlag;

    public ParsedFlags(FlagsBuilder builder) {
        // A builder value of the wrong type fails here with ClassCastException, so no partly
        // filled instance is ever built.
        this.timestamp = (Long) builder.timestamp;
        this.policy = (FlagPolicy) builder.policy;
        this.firstFlag = (Boolean) builder.firstFlag;
        this.secondFlag = (Boolean) builder.secondFlag;
        this.thirdFlag = (Boolean) builder.thirdFlag;
    }
}
