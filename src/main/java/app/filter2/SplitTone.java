/*
 * Immutable pair of split-tone settings for highlights and shadows. It is compared and hashed by
 * both members. The no-argument constructor gives each side a new default SplitToneSetting, so two
 * default SplitTone objects are equal.
 */
package app.filter2;

import kotlin.jvm.internal.Intrinsics;

public final class SplitTone {
    public final SplitToneSetting highlight;
    public final SplitToneSetting shadow;

    public SplitTone() {
        this(new SplitToneSetting(), new SplitToneSetting());
    }

    public SplitTone(SplitToneSetting splitToneSetting, SplitToneSetting splitToneSetting2) {
        this.highlight = splitToneSetting;
        this.shadow = splitToneSetting2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SplitTone)) {
            return false;
        }
        SplitTone splitTone = (SplitTone) obj;
        if (Intrinsics.areEqual(this.highlight, splitTone.highlight)) {
            return Intrinsics.areEqual(this.shadow, splitTone.shadow);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed as highlight·31 + shadow, so swapping the two settings usually changes the
        // hash.
        return this.shadow.hashCode() + (this.highlight.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SplitTone(highlight=" + this.highlight + ", shadow=" + this.shadow + ")";
    }
}
