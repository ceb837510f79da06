/*
 * Binds SliderColors and an enabled flag to a two-argument draw callback. invoke casts its
 * arguments to DrawScope and Offset and hands them, after the stored values, to one of five
 * SliderDefaults functions picked by variant. The callback keeps no other state, so the same
 * instance can be invoked repeatedly with different scopes and offsets.
 */
package app.callbacks;

import a.yc.d;

import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class SliderDrawLambda implements d{
    public final SliderColors colors;
    public final boolean enabled;
    public final byte variant;

    public SliderDrawLambda(SliderColors colors, boolean enabled, byte variant){
        this.variant = variant;
        this.colors = colors;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object drawScope, Object offset){
        // Variant 0 maps to t, 1 to x, 2 to v and 3 to g; every other value, for example 4 or -1,
        // maps to s.
        switch(this.variant){
            case 0: return SliderDefaults.t(
                this.colors,
                this.enabled,
                (DrawScope)drawScope,
                (Offset)offset
            );

            case 1: return SliderDefaults.x(
                this.colors,
                this.enabled,
                (DrawScope)drawScope,
                (Offset)offset
            );

            case 2: return SliderDefaults.v(
                this.colors,
                this.enabled,
                (DrawScope)drawScope,
                (Offset)offset
            );

            case 3: return SliderDefaults.g(
                this.colors,
                this.enabled,
                (DrawScope)drawScope,
                (Offset)offset
            );

            default: return SliderDefaults.s(
                this.colors,
                this.enabled,
                (DrawScope)drawScope,
                (Offset)offset
            );
        }
    }
}
