/*
 * One class serves three composable calls, a navigation rail item, a tooltip and a basic tooltip,
 * each reached through the two-argument invoke with a Composer and an integer. Each constructor
 * fixes classId and stores its arguments in shared, loosely typed fields, so a given field holds
 * different things depending on classId. invoke casts the fields back by classId. Constructors and
 * branches must stay in step, or the casts throw ClassCastException.
 */
package app.ui.compose2;

import a.xc.d;
import a.xc.e;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.NavigationRailItemColors;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.jvm.functions.Function0;

public final class PopupLambda implements d {
    public final byte classId;
    public final Object primaryValue;
    public final d composable;
    public final Object stateOrSource;
    public final Modifier modifier;
    public final Function0 function;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final Object secondaryValue;
    public final int changed;
    public final int defaultFlags;

    /**
     * Stores positionProvider in primaryValue and content in secondaryValue, the reverse of the
     * classId 1 constructor. The default branch of invoke reads them back in this order.
     */
    public PopupLambda(PopupPositionProvider positionProvider, d tooltip, TooltipState state, Modifier modifier, Function0 function, boolean firstFlag, boolean secondFlag, boolean thirdFlag, d content, int changed, int defaultFlags) {
        this.classId = 2;
        this.primaryValue = positionProvider;
        this.composable = tooltip;
        this.stateOrSource = state;
        this.modifier = modifier;
        this.function = function;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.secondaryValue = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Case 0 calls NavigationRailKt.a and case 1 calls TooltipKt.a. Any other value, including
        // 2, calls BasicTooltipKt.f.
        switch (this.classId) {
            case 0:
                // secondaryValue holds the label and primaryValue the colors, as stored by the
                // constructor that starts with a boolean. The call places the label right after
                // secondFlag, not at the end.
                d label = (d) this.secondaryValue;
                NavigationRailItemColors navigationRailItemColors = (NavigationRailItemColors) this.primaryValue;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.stateOrSource;
                return NavigationRailKt.a(this.firstFlag, this.function, this.composable, this.modifier, this.secondFlag, label, this.thirdFlag, navigationRailItemColors, mutableInteractionSource, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) this.secondaryValue;
                // Here primaryValue holds a value of type e, not d. The composable field carries
                // the content, which goes to the ninth parameter of TooltipKt.a.
                e tooltip = (e) this.primaryValue;
                return TooltipKt.a(popupPositionProvider, tooltip, (TooltipState) this.stateOrSource, this.modifier, this.function, this.firstFlag, this.secondFlag, this.thirdFlag, this.composable, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                PopupPositionProvider popupPositionProvider2 = (PopupPositionProvider) this.primaryValue;
                TooltipState tooltipState = (TooltipState) this.stateOrSource;
                d content = (d) this.secondaryValue;
                return BasicTooltipKt.f(popupPositionProvider2, this.composable, tooltipState, this.modifier, this.function, this.firstFlag, this.secondFlag, this.thirdFlag, content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Differs from the classId 2 constructor only in the static type of tooltip, e here instead of
     * d. Java overload resolution therefore picks the constructor, and with it the branch, from
     * that static type.
     */
    public PopupLambda(PopupPositionProvider positionProvider, e tooltip, TooltipState state, Modifier modifier, Function0 function, boolean firstFlag, boolean secondFlag, boolean thirdFlag, d content, int changed, int defaultFlags) {
        this.classId = 1;
        this.secondaryValue = positionProvider;
        this.primaryValue = tooltip;
        this.stateOrSource = state;
        this.modifier = modifier;
        this.function = function;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.composable = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The only constructor that starts with a boolean. It fills primaryValue with colors and
     * stateOrSource with an interaction source instead of a tooltip state.
     */
    public PopupLambda(boolean firstFlag, Function0 function, d icon, Modifier modifier, boolean secondFlag, d label, boolean thirdFlag, NavigationRailItemColors colors, MutableInteractionSource interactionSource, int changed, int defaultFlags) {
        this.classId = 0;
        this.firstFlag = firstFlag;
        this.function = function;
        this.composable = icon;
        this.modifier = modifier;
        this.secondFlag = secondFlag;
        this.secondaryValue = label;
        this.thirdFlag = thirdFlag;
        this.primaryValue = colors;
        this.stateOrSource = interactionSource;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }
}
