/*
 * Holds the fixed values of one particle as an immutable value: tint index, speed, offset, x
 * position, radius, and drift and twinkle phases. equals, hashCode and toString cover all seven
 * fields in the same order, so two particles built from the same numbers behave as equal keys.
 */
package app.ui.home;

import app.compose.ComposeNodeSetter;
import app.modifier.ModifierExt;

public final class UltraHomeParticle {
    public final float driftPhase;
    public final float offset;
    public final float radius;
    public final float speed;
    public final int tintIndex;
    public final float twinklePhase;
    public final float x;

    /**
     * tintIndex comes first among the parameters but last in equals, hashCode and toString.
     */
    public UltraHomeParticle(int tintIndex, float speed, float offset, float x, float radius, float driftPhase, float twinklePhase) {
        this.speed = speed;
        this.offset = offset;
        this.x = x;
        this.radius = radius;
        this.driftPhase = driftPhase;
        this.twinklePhase = twinklePhase;
        this.tintIndex = tintIndex;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UltraHomeParticle)) {
            return false;
        }
        UltraHomeParticle particle = (UltraHomeParticle) object;
        // Float.compare is used instead of ==, so two NaN values count as equal and 0.0f differs
        // from -0.0f. This keeps equals consistent with Float.hashCode.
        if (Float.compare(this.speed, particle.speed) != 0) {
            return false;
        }
        if (Float.compare(this.offset, particle.offset) != 0) {
            return false;
        }
        if (Float.compare(this.x, particle.x) != 0) {
            return false;
        }
        if (Float.compare(this.radius, particle.radius) != 0) {
            return false;
        }
        if (Float.compare(this.driftPhase, particle.driftPhase) != 0) {
            return false;
        }
        if (Float.compare(this.twinklePhase, particle.twinklePhase) != 0) {
            return false;
        }
        return this.tintIndex == particle.tintIndex;
    }

    @Override
    public final int hashCode() {
        // Each float is folded in with multiplier 31, starting from speed. tintIndex is added at
        // the end without a further multiply.
        return Integer.hashCode(this.tintIndex) + ModifierExt.mixFloat(this.twinklePhase, ModifierExt.mixFloat(this.driftPhase, ModifierExt.mixFloat(this.radius, ModifierExt.mixFloat(this.x, ModifierExt.mixFloat(this.offset, Float.hashCode(this.speed) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = ModifierExt.startWithFloats("UltraHomeParticle(speed=", this.speed, ", offset=", this.offset, ", x=");
        ComposeNodeSetter.appendFloat(builder, this.x, ", radius=", this.radius, ", driftPhase=");
        ComposeNodeSetter.appendFloat(builder, this.driftPhase, ", twinklePhase=", this.twinklePhase, ", tintIndex=");
        return ModifierExt.finishWithInt(builder, this.tintIndex, ")");
    }
}
