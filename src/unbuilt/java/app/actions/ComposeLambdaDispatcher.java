/*
 * Packs a target object, an int and a byte selector into one two-argument callback, so many
 * different composable calls can share this class. invoke casts the target to the type its case
 * expects. It then passes the stored int, the first argument as a Composer and the second as an
 * Integer. Case 6 instead reads both arguments as indices into a FloatBuffer. Case 12 and the
 * default case draw through IxvoRioPanels and return VoidResult.INSTANCE. The target's runtime
 * type has to match kind, or the cast throws ClassCastException.
 */
package app.actions;

import app.core.VoidResult;
import app.functions.BiValueCallback;
import app.functions.ValueCallback;
import app.ui.ixvorio.IxvoRioPanels;

import android.graphics.Bitmap;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.ClickableAppBarItem;
import androidx.compose.material3.CustomAppBarItem;
import androidx.compose.material3.SegmentedButtonDefaults;
import androidx.compose.material3.ToggleableAppBarItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.layout.TestModifierUpdaterKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.window.PopupLayout;

import java.nio.FloatBuffer;

import kotlinx.serialization.json.JsonArray;

// kind selects which captured composable call runs with the target and the int argument
public final class ComposeLambdaDispatcher implements BiValueCallback {
    /**
     * In the composable cases this is the int passed ahead of the Composer; in case 6 it is the
     * stride that multiplies the second index.
     */
    public final int argument;
    public final byte kind;
    public final Object target;

    /**
     * Parameters come in the order target, int, kind, unlike the field order; kind alone decides
     * which cast invoke applies to target.
     */
    public ComposeLambdaDispatcher(Object target, int i, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = i;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte kind = this.kind;
        // Returned by the IxvoRioPanels calls, which return nothing themselves.
        VoidResult unit = VoidResult.INSTANCE;
        int i = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                return InfiniteTransition.a((InfiniteTransition) target, i, (Composer) first, (Integer) second);
            case 1:
                return ClickableAppBarItem.a((ClickableAppBarItem) target, i, (Composer) first, (Integer) second);
            case 2:
                return CustomAppBarItem.b((CustomAppBarItem) target, i, (Composer) first, (Integer) second);
            case 3:
                return SegmentedButtonDefaults.b((SegmentedButtonDefaults) target, i, (Composer) first, (Integer) second);
            case 4:
                return ToggleableAppBarItem.b((ToggleableAppBarItem) target, i, (Composer) first, (Integer) second);
            case 5:
                return PopupLayout.e((PopupLayout) target, i, (Composer) first, (Integer) second);
            case 6: {
                // reads the float at (row * stride + column)
                FloatBuffer buffer = (FloatBuffer) target;
                int intValue = ((Integer) first).intValue();
                // Example: with argument 4, first 1 and second 2, the read index is 2 * 4 + 1 = 9.
                // The absolute get leaves the buffer position unchanged and throws
                // IndexOutOfBoundsException if the index is negative or not below the limit.
                return Float.valueOf(buffer.get((((Integer) second).intValue() * this.argument) + intValue));
            }
            case 7:
                return TestModifierUpdaterKt.a((ValueCallback) target, i, (Composer) first, (Integer) second);
            case 8:
                return PagerLazyLayoutItemProvider.a((PagerLazyLayoutItemProvider) target, i, (Composer) first, (Integer) second);
            case 9:
                return ComposeView.c((ComposeView) target, i, (Composer) first, (Integer) second);
            case 10:
                return CoreTextFieldKt.g((TextFieldSelectionManager) target, i, (Composer) first, (Integer) second);
            case 11:
                return TextLinkScope.m((TextLinkScope) target, i, (Composer) first, (Integer) second);
            case 12: {
                JsonArray jsonArray = (JsonArray) target;
                Composer composer = (Composer) first;
                // Setting the lowest bit of the stored int before updateChangedFlags means a
                // stored 6 is passed on as updateChangedFlags(7); the incoming second argument is
                // not read in this case.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                IxvoRioPanels.CurveReadout(jsonArray, composer, updateChangedFlags);
                return unit;
            }
            // Every kind outside 0 through 12 ends up here, so for such a kind the target must be
            // a Bitmap.
            default: {
                Bitmap bitmap = (Bitmap) target;
                Composer composer = (Composer) first;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                IxvoRioPanels.ImageScopes(bitmap, composer, updateChangedFlags);
                return unit;
            }
        }
    }
}
