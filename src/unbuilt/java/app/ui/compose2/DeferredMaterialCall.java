/*
 * Captures every argument of one Material3 composable call so that the call can run later as an
 * a.xc.d taking a Composer and a boxed Integer. The search-bar constructor fixes mode at 0, while
 * the slider constructor takes mode from the caller. invoke casts the shared Object fields target,
 * shape and colors back to the types its chosen branch expects. It then forwards them, with the
 * stored modifier, enabled flag, content, scope, sizes and counts, to SearchBarKt.e or to one of
 * two SliderDefaults helpers.
 */
package app.ui.compose2;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class DeferredMaterialCall implements a.xc.d {
    /**
     * 0 selects the search-bar call, 1 the RangeSliderState slider call, and any other value the
     * SliderState call. Only the slider constructor can store a value other than 0.
     */
    public final byte mode;

    public final a.xc.d content;

    public final boolean enabled;

    /**
     * Typed Object because it holds an a.xc.b in mode 0 and a SliderDefaults otherwise. invoke
     * casts it back according to mode.
     */
    public final Object target;

    /**
     * Holds a Shape in mode 0. In the slider modes it holds the slider state instead: a
     * RangeSliderState for mode 1 and a SliderState otherwise.
     */
    public final Object shape;

    public final Modifier modifier;

    /**
     * Holds SearchBarColors in mode 0 and SliderColors in every other mode.
     */
    public final Object colors;

    public final int repeatCount;

    public final int index;

    public final float minSize;
    public final float maxSize;
    public final a.xc.e scope;

    /**
     * Slider form. Shape is taken as Object and stored without a check, so the caller must pair
     * mode 1 with a RangeSliderState and any other non-zero mode with a SliderState, matching the
     * casts in invoke.
     */
    public DeferredMaterialCall(SliderDefaults target, Object shape,
                                Modifier modifier, boolean enabled, SliderColors colors,
                                a.xc.d content, a.xc.e scope,
                                float minSize, float maxSize, int repeatCount, int index, byte mode) {
        this.mode = mode;
        this.target = target;
        this.shape = shape;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.content = content;
        this.scope = scope;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.repeatCount = repeatCount;
        this.index = index;
    }

    /**
     * Search-bar form. Its argument order differs from the slider constructor, and it sets no mode
     * parameter, so objects built here always take the SearchBarKt.e branch.
     */
    public DeferredMaterialCall(a.xc.d content, boolean enabled,
                                a.xc.b target, Modifier modifier, Shape shape,
                                SearchBarColors colors, float minSize, float maxSize,
                                a.xc.e scope, int repeatCount, int index) {
        this.mode = (byte) 0;
        this.content = content;
        this.enabled = enabled;
        this.target = target;
        this.modifier = modifier;
        this.shape = shape;
        this.colors = colors;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.scope = scope;
        this.repeatCount = repeatCount;
        this.index = index;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        byte b = this.mode;
        Object object3 = this.colors;
        Object object4 = this.shape;
        Object object5 = this.target;
        // Cases 0 and 1 both return, so neither falls through into the code after the switch.
        switch (b) {
            case 0: {
                a.xc.b valueCallback = (a.xc.b) object5;
                Shape shape = (Shape) object4;
                SearchBarColors searchBarColors = (SearchBarColors) object3;
                Composer composer = (Composer) object;
                // The Integer arrives boxed and is unboxed before forwarding, so a null second
                // argument throws NullPointerException first.
                int n = ((Integer) object2).intValue();
                // content, enabled and the callback lead the argument list here, whereas the
                // slider calls below put the target and state first.
                return SearchBarKt.e(this.content, this.enabled, valueCallback, this.modifier, shape, searchBarColors, this.minSize, this.maxSize, this.scope, this.repeatCount, this.index, composer, n);
            }
            case 1: {
                SliderDefaults sliderDefaults = (SliderDefaults) object5;
                RangeSliderState rangeSliderState = (RangeSliderState) object4;
                SliderColors sliderColors = (SliderColors) object3;
                Composer composer = (Composer) object;
                int n = ((Integer) object2).intValue();
                return SliderDefaults.m(sliderDefaults, rangeSliderState, this.modifier, this.enabled, sliderColors, this.content, this.scope, this.minSize, this.maxSize, this.repeatCount, this.index, composer, n);
            }
        }
        // Reached for mode 2 and for any value other than 0 or 1.
        SliderDefaults sliderDefaults = (SliderDefaults) object5;
        SliderState sliderState = (SliderState) object4;
        SliderColors sliderColors = (SliderColors) object3;
        Composer composer = (Composer) object;
        int n = ((Integer) object2).intValue();
        return SliderDefaults.r(sliderDefaults, sliderState, this.modifier, this.enabled, sliderColors, this.content, this.scope, this.minSize, this.maxSize, this.repeatCount, this.index, composer, n);
    }
}
