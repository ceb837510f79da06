/*
 * Color string plus a strength, used for one side of a SplitTone. The no-argument constructor
 * supplies #808080 with strength 0.
 */
package app.filter2;

import kotlin.jvm.internal.Intrinsics;

public final class SplitToneSetting {
    public final String color;
    public final float strength;

    public SplitToneSetting(String str, float f) {
        this.color = str;
        this.strength = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SplitToneSetting)) {
            return false;
        }
        SplitToneSetting splitToneSetting = (SplitToneSetting) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode.
        return Intrinsics.areEqual(this.color, splitToneSetting.color) && Float.compare(this.strength, splitToneSetting.strength) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.strength) + (this.color.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SplitToneSetting(color=" + this.color + ", strength=" + this.strength + ")";
    }

    public SplitToneSetting() {
        this("#808080", 0.0f);
    }
}
