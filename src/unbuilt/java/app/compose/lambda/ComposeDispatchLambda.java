/*
 * A two-argument callback that, given a Composer and an Integer, calls one of seven composables
 * with state captured at construction, chosen by kind. Kinds 0 to 2 pass the captured values and
 * the Integer straight to Compose foundation and material helpers and return their result. Kinds 3
 * and above only null-check the Integer. They call an app composable with the captured count or-ed
 * with 1 and run through updateChangedFlags, then return Unit. Each constructor puts its arguments
 * into first, second, count and flag, and invoke casts them according to kind.
 */
package app.compose.lambda;

import app.ui.account.AccountComponents;
import app.camera2.CameraLensChrome;
import app.ui.studio.CreativePanelKt;
import app.ui.studio.FilterPickerKt;
import app.ixvorio.PhotoFilterMatch;

import app.core.Callback;
import app.core.Unit;
import app.functions.Function2;
import app.functions.ValueCallback;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import kotlin.jvm.functions.Function0;

public final class ComposeDispatchLambda implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final int count;
    public final boolean flag;
    /**
     * Kind 3's default mask, passed to settingsGroup as given; the other kinds leave it 0.
     */
    public final int mask;

    /**
     * Builds kind 0 with mask 0; count holds the flags value that the kind 0 helper receives.
     */
    public ComposeDispatchLambda(Modifier mod, Function0 onClick, boolean enabled, int flags) {
        this.kind = 0;
        this.first = mod;
        this.second = onClick;
        this.flag = enabled;
        this.count = flags;
        this.mask = 0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int flags = this.count;
        // The boolean is turned into 0 or 1 here because cases 4 and up compare it with zero.
        int enabled = this.flag ? 1 : 0;
        Object onClick = this.second;
        Object mod = this.first;
        switch (kind) {
            // This case and the next two read flag and count directly and return the helper's own
            // result rather than Unit.
            case 0:
                Modifier modifier = (Modifier) mod;
                Function0 function0 = (Function0) onClick;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return AndroidSelectionHandles_androidKt.d(modifier, function0, this.flag, this.count, composer, intValue);
            case 1:
                ResolvedTextDirection resolvedTextDirection = (ResolvedTextDirection) mod;
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) onClick;
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return TextFieldSelectionManagerKt.c(this.flag, resolvedTextDirection, textFieldSelectionManager, this.count, composer2, intValue2);
            case 2:
                TooltipState tooltipState = (TooltipState) mod;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) onClick;
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                return LabelKt.c(this.flag, tooltipState, mutableInteractionSource, this.count, composer3, intValue3);
            case 3:
                String str = (String) mod;
                Function2 function2 = (Function2) onClick;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                // count is or-ed with 1 before updateChangedFlags, so a stored 6 becomes 7; the
                // Integer from the caller is not forwarded.
                AccountComponents.settingsGroup(str, function2, RecomposeScopeImplKt.updateChangedFlags(flags | 1), composer4, this.mask);
                return unit;
            // Kinds 4 to 6 share one call shape: first capture, boolean, callback, Composer and
            // adjusted flags. They differ only in the callee and the callback type.
            case 4:
                String str2 = (String) mod;
                Function0 function02 = (Function0) onClick;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                CameraLensChrome.cameraCategoryPill(str2, enabled != 0, function02, composer5, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            case 5:
                String str3 = (String) mod;
                ValueCallback valueCallback = (ValueCallback) onClick;
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                CreativePanelKt.creativeTabs(str3, enabled != 0, valueCallback, composer6, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            // Covers kind 6 and any other byte the general constructors accept that no case above
            // matches.
            default:
                PhotoFilterMatch photoFilterMatch = (PhotoFilterMatch) mod;
                Function0 function03 = (Function0) onClick;
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).getClass();
                FilterPickerKt.FilterMatchCard(photoFilterMatch, enabled != 0, function03, composer7, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
        }
    }

    /**
     * The Callback is stored untyped in second and cast per kind in invoke, so the object passed
     * must also be a Function0 for kinds 4 and 6 and a ValueCallback for kind 5.
     */
    public ComposeDispatchLambda(Object target, boolean swap, Callback callback, int depth, byte kind) {
        this.kind = kind;
        this.first = target;
        this.flag = swap;
        this.second = callback;
        this.count = depth;
        this.mask = 0;
    }

    /**
     * Differs from the previous constructor only in argument order and typing. Both leave mask at
     * 0, so a kind 3 instance built through either passes 0 to settingsGroup.
     */
    public ComposeDispatchLambda(boolean showFeedback, Object line, Object scope, int flags, byte kind) {
        this.kind = kind;
        this.flag = showFeedback;
        this.first = line;
        this.second = scope;
        this.count = flags;
        this.mask = 0;
    }

    /**
     * Always kind 3. i is kept in mask and passed to settingsGroup unchanged.
     */
    public ComposeDispatchLambda(String str, Function2 function2, int flags, int i) {
        this.kind = 3;
        this.first = str;
        this.second = function2;
        this.count = flags;
        // flag records whether i is non-zero, but the kind 3 branch reads only mask and count.
        this.flag = i != 0;
        this.mask = i;
    }
}
