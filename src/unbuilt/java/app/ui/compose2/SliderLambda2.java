/*
 * Defers one of three SliderDefaults composable calls until composition supplies a Composer and
 * change flags. All slider arguments are captured in fields, and kind decides both which function
 * runs and how the untyped state field is cast. Kinds 0 and 1 treat state as a SliderState, and
 * every other kind treats it as a RangeSliderState. The generic constructor lets the caller choose
 * kind, so the caller must pair it with a matching state object.
 */
package app.ui.compose2;

import a.xc.d;
import a.xc.e;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class SliderLambda2 implements d {
    public final byte kind;
    public final SliderColors colors;
    /**
     * Typed as Object because it holds a SliderState for kinds 0 and 1 and a RangeSliderState for
     * any other kind.
     */
    public final Object state;
    public final d content;
    public final e scopedContent;
    public final Modifier modifier;
    public final float size;
    public final float secondSize;
    public final float thirdSize;
    public final int changedFlags;
    public final boolean enabled;
    public final int defaultFlags;
    public final SliderDefaults sliderDefaults;

    /**
     * The caller supplies kind here. A RangeSliderState paired with kind 0 or 1, or a SliderState
     * paired with any other kind, throws ClassCastException when invoke runs.
     */
    public SliderLambda2(SliderDefaults sliderDefaults, Object state, float size, Modifier modifier, boolean enabled, SliderColors colors, d content, e scopedContent, float secondSize, float thirdSize, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.sliderDefaults = sliderDefaults;
        this.state = state;
        this.size = size;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.content = content;
        this.scopedContent = scopedContent;
        this.secondSize = secondSize;
        this.thirdSize = thirdSize;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes kind 1, and its SliderState parameter guarantees the cast in the kind 1 branch
     * succeeds. size comes later in this parameter list than in the generic constructor, but it
     * lands in the same field.
     */
    public SliderLambda2(SliderDefaults sliderDefaults, SliderState sliderState, Modifier modifier, boolean enabled, SliderColors colors, d content, e scopedContent, float size, float secondSize, float thirdSize, int changedFlags, int defaultFlags) {
        this.kind = (byte) 1;
        this.sliderDefaults = sliderDefaults;
        this.state = sliderState;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.content = content;
        this.scopedContent = scopedContent;
        this.size = size;
        this.secondSize = secondSize;
        this.thirdSize = thirdSize;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Modifier modifier;
        SliderColors sliderColors;
        d content;
        e scopedContent;
        boolean enabled;
        switch (this.kind) {
            case 0: {
                SliderState sliderState = (SliderState) this.state;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                modifier = this.modifier;
                enabled = this.enabled;
                sliderColors = this.colors;
                content = this.content;
                scopedContent = this.scopedContent;
                // Kind 0 goes to SliderDefaults.e, and kind 1 below goes to SliderDefaults.d. Both
                // receive identical arguments, so only the target function differs between them.
                return SliderDefaults.e(this.sliderDefaults, sliderState, this.size, modifier, enabled, sliderColors, content, scopedContent, this.secondSize, this.thirdSize, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            case 1: {
                SliderState sliderState = (SliderState) this.state;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                modifier = this.modifier;
                enabled = this.enabled;
                sliderColors = this.colors;
                content = this.content;
                scopedContent = this.scopedContent;
                return SliderDefaults.d(this.sliderDefaults, sliderState, this.size, modifier, enabled, sliderColors, content, scopedContent, this.secondSize, this.thirdSize, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            default: {
                RangeSliderState rangeSliderState = (RangeSliderState) this.state;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                modifier = this.modifier;
                enabled = this.enabled;
                sliderColors = this.colors;
                content = this.content;
                scopedContent = this.scopedContent;
                // Every kind other than 0 and 1 goes to SliderDefaults.a, with state read as a
                // RangeSliderState.
                return SliderDefaults.a(this.sliderDefaults, rangeSliderState, this.size, modifier, enabled, sliderColors, content, scopedContent, this.secondSize, this.thirdSize, this.changedFlags, this.defaultFlags, composer, intValue);
            }
        }
    }
}
