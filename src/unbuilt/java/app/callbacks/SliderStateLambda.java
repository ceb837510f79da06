/*
 * Holds the arguments for one of three SliderDefaults calls and runs it when invoked with a
 * Composer and int. All three targets take the same argument list; they differ only in whether the
 * state is a SliderState (variants 0 and 1) or a RangeSliderState (any other variant). The state
 * is stored as Object so both kinds fit one field, and invoke casts it according to variant. The
 * first constructor fixes variant 1 and accepts only SliderState, while the second lets the caller
 * choose both the state and the variant.
 */
package app.callbacks;

import a.yc.d;
import a.yc.e;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class SliderStateLambda implements d{
    public final SliderDefaults defaults;
    /**
     * The runtime type must match the variant: SliderState for 0 or 1, RangeSliderState otherwise,
     * or the cast in invoke throws.
     */
    public final Object state;
    public final float value;
    public final Modifier modifier;
    public final boolean enabled;
    public final SliderColors colors;
    public final d labelContent;
    public final e content;
    public final float maxValue;
    public final float step;
    public final int changedLow;
    public final int changedHigh;
    public final byte variant;

    /**
     * This constructor takes value after content, whereas the other takes it right after state;
     * both store it in the same field.
     */
    public SliderStateLambda(
        SliderDefaults sliderDefaults, SliderState sliderState, Modifier modifier, boolean enabled,
        SliderColors colors, d labelContent, e content, float value, float maxValue, float step,
        int changedLow, int changedHigh
    ){
        this.variant = 1;
        this.defaults = sliderDefaults;
        this.state   = sliderState;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.labelContent = labelContent;
        this.content    = content;
        this.value  = value;
        this.maxValue  = maxValue;
        this.step  = step;
        this.changedLow = changedLow;
        this.changedHigh = changedHigh;
    }
    public SliderStateLambda(
        SliderDefaults defaults, Object state, float value, Modifier modifier, boolean enabled,
        SliderColors colors, d labelContent, e content,
        float maxValue, float step, int changedLow, int changedHigh, byte variant
    ){
        this.variant = variant;
        this.defaults       = defaults;
        this.state          = state;
        this.value          = value;
        this.modifier       = modifier;
        this.enabled        = enabled;
        this.colors         = colors;
        this.labelContent   = labelContent;
        this.content        = content;
        this.maxValue       = maxValue;
        this.step           = step;
        this.changedLow     = changedLow;
        this.changedHigh    = changedHigh;
    }

    @Override
    public Object invoke(Object changed, Object changed1){
        switch(this.variant){
            // 0 calls e and 1 calls d; both cast state to SliderState.
            case 0: return SliderDefaults.e(
                this.defaults, (SliderState)this.state, this.value, this.modifier,
                this.enabled, this.colors, this.labelContent, this.content, this.maxValue, this.step,
                this.changedLow, this.changedHigh, (Composer)changed, (int)changed1
            );

            case 1: return SliderDefaults.d(
                this.defaults, (SliderState)this.state, this.value, this.modifier,
                this.enabled, this.colors, this.labelContent, this.content, this.maxValue, this.step,
                this.changedLow, this.changedHigh, (Composer)changed, (int)changed1
            );

            // Reached for variant 2 and above and for negative variants; for example, variant 2
            // with a RangeSliderState calls SliderDefaults.a.
            default: return SliderDefaults.a(
                this.defaults, (RangeSliderState)this.state, this.value, this.modifier,
                this.enabled, this.colors, this.labelContent, this.content, this.maxValue, this.step,
                this.changedLow, this.changedHigh, (Composer)changed, (int)changed1
            );
        }
    }
}
