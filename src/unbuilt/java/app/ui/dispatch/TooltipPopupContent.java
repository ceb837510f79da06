/*
 * Holds a full set of tooltip parameters and replays them as a two-argument composable call.
 * Invoke receives a Composer and a changed-flags Integer and forwards them, after the nine stored
 * values, to one of two library functions. The byte kind picks the target, and both branches pass
 * the stored values in the same order. Adding or reordering a field therefore means updating the
 * constructor and both calls together.
 */
package app.ui.dispatch;

import a.xc.d;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.BasicTooltip_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

/**
 * Delegates tooltip composition to BasicTooltipKt or BasicTooltip_androidKt, chosen by {@code kind}.
 */
public final class TooltipPopupContent implements d {
    /**
     * Zero selects BasicTooltipKt.j; any other value selects BasicTooltip_androidKt.a.
     */
    public final byte kind;
    public final PopupPositionProvider positionProvider;
    public final d contentBuilder;
    public final BasicTooltipState tooltipState;
    public final Modifier modifier;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final d contentSlot;
    public final int spacingX;
    public final int spacingY;

    /**
     * kind is the last parameter, although it is the first field assigned.
     */
    public TooltipPopupContent(PopupPositionProvider positionProvider,
                               d contentBuilder,
                               BasicTooltipState tooltipState,
                               Modifier modifier,
                               boolean flagOne,
                               boolean flagTwo,
                               d contentSlot,
                               int spacingX,
                               int spacingY,
                               byte kind) {
        this.kind = kind;
        this.positionProvider = positionProvider;
        this.contentBuilder = contentBuilder;
        this.tooltipState = tooltipState;
        this.modifier = modifier;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.contentSlot = contentSlot;
        this.spacingX = spacingX;
        this.spacingY = spacingY;
    }

    @Override
    public Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Unboxing throws NullPointerException if the second argument is null, and the cast fails
        // if it is not an Integer.
        int changed = ((Integer) changedObject).intValue();

        switch (kind) {
            case 0:
                return BasicTooltipKt.j(
                        positionProvider,
                        contentBuilder,
                        tooltipState,
                        modifier,
                        flagOne,
                        flagTwo,
                        contentSlot,
                        spacingX,
                        spacingY,
                        composer,
                        changed);
            default:
                // Uses the same argument list as the kind-0 branch; only the function being called
                // differs.
                return BasicTooltip_androidKt.a(
                        positionProvider,
                        contentBuilder,
                        tooltipState,
                        modifier,
                        flagOne,
                        flagTwo,
                        contentSlot,
                        spacingX,
                        spacingY,
                        composer,
                        changed);
        }
    }
}
