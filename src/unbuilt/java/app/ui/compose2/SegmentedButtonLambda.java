/*
 * Captures every argument for one segmented button call and replays them when the two-argument
 * invoke receives a Composer and an Integer of flags. Kind decides the target, SegmentedButtonKt.f
 * or SegmentedButtonKt.a, and also how scope and onClick are cast. The other fields go through
 * unchanged in constructor order, followed by the composer and the unboxed flags.
 */
package app.ui.compose2;

import a.xc.b;
import a.xc.d;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.MultiChoiceSegmentedButtonRowScope;
import androidx.compose.material3.SegmentedButtonColors;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;

public final class SegmentedButtonLambda implements d {
    // 0 = single-choice segmented button, otherwise multi-choice
    public final byte kind;
    /**
     * Declared as RowScope, but invoke casts it to SingleChoiceSegmentedButtonRowScope for kind 0
     * and to MultiChoiceSegmentedButtonRowScope otherwise. The object passed in must implement the
     * type that matches its kind.
     */
    public final RowScope scope;
    public final boolean selected;
    /**
     * For kind 0 this must also be a Function0, and for any other kind a b. A mismatch throws
     * ClassCastException inside invoke.
     */
    public final a.ic.e onClick;
    public final Shape shape;
    public final Modifier modifier;
    public final boolean enabled;
    public final SegmentedButtonColors colors;
    public final BorderStroke border;
    public final MutableInteractionSource interactionSource;
    public final d icon;
    public final d label;
    /**
     * changed, changed1 and defaultFlags are passed on as captured, after label, and are separate
     * from the flags invoke receives.
     */
    public final int changed;
    public final int changed1;
    public final int defaultFlags;

    public SegmentedButtonLambda(RowScope scope, boolean selected, a.ic.e onClick, Shape shape, Modifier modifier, boolean enabled, SegmentedButtonColors colors, BorderStroke border, MutableInteractionSource interactionSource, d icon, d label, int changed, int changed1, int defaultFlags, byte kind) {
        super();
        this.kind = kind;
        this.scope = scope;
        this.selected = selected;
        this.onClick = onClick;
        this.shape = shape;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.border = border;
        this.interactionSource = interactionSource;
        this.icon = icon;
        this.label = label;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0: {
                SingleChoiceSegmentedButtonRowScope singleScope = (SingleChoiceSegmentedButtonRowScope) this.scope;
                Function0 function = (Function0) this.onClick;
                Composer composer2 = (Composer) composer;
                // Unboxing throws NullPointerException if the caller passes null instead of an
                // Integer.
                int intValue = ((Integer) changedFlags).intValue();
                return SegmentedButtonKt.f(singleScope, this.selected, function, this.shape, this.modifier, this.enabled, this.colors, this.border, this.interactionSource, this.icon, this.label, this.changed, this.changed1, this.defaultFlags, composer2, intValue);
            }
            default: {
                MultiChoiceSegmentedButtonRowScope multiScope = (MultiChoiceSegmentedButtonRowScope) this.scope;
                b function = (b) this.onClick;
                Composer composer2 = (Composer) composer;
                int intValue = ((Integer) changedFlags).intValue();
                return SegmentedButtonKt.a(multiScope, this.selected, function, this.shape, this.modifier, this.enabled, this.colors, this.border, this.interactionSource, this.icon, this.label, this.changed, this.changed1, this.defaultFlags, composer2, intValue);
            }
        }
    }
}
