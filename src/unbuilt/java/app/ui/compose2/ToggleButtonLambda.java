/*
 * Captures the arguments of one of three Material calls, IconButtonKt.a, SwitchKt.b or
 * TooltipKt.h, and replays them when the two-argument invoke receives a Composer and an Integer of
 * flags. Each constructor fixes kind and stores its arguments in shared slots. As a result,
 * primary, secondary, tertiary, flag, enabled and content mean different things for each kind, and
 * invoke casts them back according to kind.
 */
package app.ui.compose2;

import a.xc.b;
import a.xc.d;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

public final class ToggleButtonLambda implements d {
    // 0 = icon toggle button, 1 = switch, otherwise tooltip box
    public final byte kind;
    /**
     * Holds the check callback for kinds 0 and 1 and the PopupPositionProvider for kind 2.
     */
    public final Object primary;
    /**
     * Holds the colors for kinds 0 and 1 and the tooltip content for kind 2.
     */
    public final Object secondary;
    /**
     * Holds the interaction source for kinds 0 and 1 and the TooltipState for kind 2.
     */
    public final Object tertiary;
    public final Modifier modifier;
    /**
     * Holds checked for kinds 0 and 1 and focusable for kind 2. The enabled field likewise carries
     * enableUserInput for kind 2.
     */
    public final boolean flag;
    public final boolean enabled;
    public final d content;
    public final int changed;
    public final int defaultFlags;

    public ToggleButtonLambda(boolean checked, b onCheckedChange, Modifier modifier, boolean enabled, IconToggleButtonColors colors, MutableInteractionSource interactionSource, d content, int changed, int defaultFlags) {
        super();
        this.kind = 0;
        this.flag = checked;
        this.primary = onCheckedChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.secondary = colors;
        this.tertiary = interactionSource;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Unlike the kind 0 call, the switch call takes content before enabled, and invoke keeps that
     * order when passing the values on.
     */
    public ToggleButtonLambda(boolean checked, b onCheckedChange, Modifier modifier, d thumbContent, boolean enabled, SwitchColors colors, MutableInteractionSource interactionSource, int changed, int defaultFlags) {
        super();
        this.kind = 1;
        this.flag = checked;
        this.primary = onCheckedChange;
        this.modifier = modifier;
        this.content = thumbContent;
        this.enabled = enabled;
        this.secondary = colors;
        this.tertiary = interactionSource;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The only constructor that fills primary and secondary with values other than a callback and
     * colors. Because kind is fixed to 2 here, those values only ever reach the tooltip branch.
     */
    public ToggleButtonLambda(PopupPositionProvider positionProvider, a.xc.e tooltip, TooltipState state, Modifier modifier, boolean focusable, boolean enableUserInput, d content, int changed, int defaultFlags) {
        super();
        this.kind = 2;
        this.primary = positionProvider;
        this.secondary = tooltip;
        this.tertiary = state;
        this.modifier = modifier;
        this.flag = focusable;
        this.enabled = enableUserInput;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch(this.kind) {
            case 0: {
                return IconButtonKt.a(this.flag, ((b)this.primary), this.modifier, this.enabled, ((IconToggleButtonColors)this.secondary), ((MutableInteractionSource)this.tertiary), this.content, this.changed, this.defaultFlags, (Composer)composer, ((Integer)changedFlags).intValue());
            }
            case 1: {
                return SwitchKt.b(this.flag, ((b)this.primary), this.modifier, this.content, this.enabled, ((SwitchColors)this.secondary), ((MutableInteractionSource)this.tertiary), this.changed, this.defaultFlags, (Composer)composer, ((Integer)changedFlags).intValue());
            }
            // Reached only by kind 2, since no constructor sets any other value.
            default: {
                return TooltipKt.h(((PopupPositionProvider)this.primary), ((a.xc.e)this.secondary), ((TooltipState)this.tertiary), this.modifier, this.flag, this.enabled, this.content, this.changed, this.defaultFlags, (Composer)composer, ((Integer)changedFlags).intValue());
            }
        }
    }
}
