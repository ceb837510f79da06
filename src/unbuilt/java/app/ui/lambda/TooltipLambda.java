/*
 * Holds every argument of a tooltip composable call and replays it, together with the composer and
 * change bits supplied at invocation, to one of two targets chosen by kind.
 */
package app.ui.lambda;

import a.yc.d;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.BasicTooltip_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

/**
 * BasicTooltip 的可组合回调：kind 为 0 时调用 BasicTooltipKt#j，否则调用 BasicTooltip_androidKt#a。
 */
public final class TooltipLambda implements d {
    public final byte kind;
    public final PopupPositionProvider positionProvider;
    public final d content;
    public final BasicTooltipState state;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean persistent;
    public final d tooltipContent;
    /**
     * flags and extraFlags are stored and forwarded unchanged. The changed bits given to invoke
     * are passed separately, after the composer.
     */
    public final int flags;
    public final int extraFlags;

    /**
     * kind comes last in the parameter list but is the first field set. All fields are final, so
     * one instance always replays the same arguments.
     */
    public TooltipLambda(PopupPositionProvider positionProvider, d content,
                         BasicTooltipState state, Modifier modifier,
                         boolean enabled, boolean persistent, d tooltipContent,
                         int flags, int extraFlags, byte kind) {
        this.kind = kind;
        this.positionProvider = positionProvider;
        this.content = content;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.persistent = persistent;
        this.tooltipContent = tooltipContent;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: { // BasicTooltipKt#j
                return BasicTooltipKt.j(positionProvider, content, state, modifier, enabled,
                        persistent, tooltipContent, flags, extraFlags,
                        (Composer) composer, (Integer) changed);
            }
            default: { // BasicTooltip_androidKt#a
                return BasicTooltip_androidKt.a(positionProvider, content, state, modifier, enabled,
                        persistent, tooltipContent, flags, extraFlags,
                        (Composer) composer, (Integer) changed);
            }
        }
    }
}
