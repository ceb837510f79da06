/*
 * Stores the arguments of one of two composable calls and replays that call from its two-argument
 * invoke, using the Composer and Integer it receives. Kind 0 comes from the first constructor and
 * forwards an icon button's modifier, click handler, enabled flag, shape, colors, interaction
 * source and content to IconButtonKt.e. Kind 1 comes from the second constructor and forwards
 * tooltip arguments to BasicTooltipKt.b. The Object fields are reused by both shapes, so their
 * names only fit kind 0.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.jvm.functions.Function0;

public final class IconButtonLambda implements d {
    public final byte kind;
    /**
     * In kind 1, modifier holds the PopupPositionProvider, shape holds the TooltipState, colors
     * holds the a.md.aa value and interactionSource holds the MutableState. The default branch of
     * invoke casts them back using this same mapping.
     */
    public final Object modifier;
    public final Function0 onClick;
    public final boolean enabled;
    public final Object shape;
    public final Object colors;
    public final Object interactionSource;
    public final d content;
    public final int changedFlags;

    public IconButtonLambda(
            Modifier modifier,
            Function0 onClick,
            boolean enabled,
            Shape shape,
            IconButtonColors colors,
            MutableInteractionSource interactionSource,
            d content,
            int changedFlags) {
        this.kind = 0;
        this.modifier = modifier;
        this.onClick = onClick;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    /**
     * The fields are assigned in a different order from the parameters. What matters is that each
     * value lands in the field from which the default branch of invoke reads it.
     */
    public IconButtonLambda(
            PopupPositionProvider positionProvider,
            TooltipState tooltipState,
            Function0 onClick,
            a.md.aa scope,
            boolean enabled,
            MutableState state,
            d content,
            int changedFlags) {
        this.kind = 1;
        this.modifier = positionProvider;
        this.shape = tooltipState;
        this.onClick = onClick;
        this.colors = scope;
        this.enabled = enabled;
        this.interactionSource = state;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0 : {
                // If p1 is not a Composer or p2 is not an Integer, these casts throw
                // ClassCastException before the call is made.
                return IconButtonKt.e(
                        (Modifier) this.modifier,
                        this.onClick,
                        this.enabled,
                        (Shape) this.shape,
                        (IconButtonColors) this.colors,
                        (MutableInteractionSource) this.interactionSource,
                        this.content,
                        this.changedFlags,
                        (Composer) p1,
                        (Integer) p2);
            }
            // Any kind other than 0 ends up here, though the constructors only ever set kind to 0
            // or 1.
            default : {
                return BasicTooltipKt.b(
                        (PopupPositionProvider) this.modifier,
                        (TooltipState) this.shape,
                        this.onClick,
                        (a.md.aa) this.colors,
                        this.enabled,
                        (MutableState) this.interactionSource,
                        this.content,
                        this.changedFlags,
                        (Composer) p1,
                        (Integer) p2);
            }
        }
    }
}
