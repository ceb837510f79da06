/*
 * Holds up to five captured values and, when its two-argument invoke runs with a Composer and an
 * Integer of flags, forwards them to one of five composable calls chosen by kind. Each constructor
 * fixes kind and decides which of the shared fields carries which argument, so the casts in invoke
 * depend on which constructor was used. Kind 0 passes the incoming flags straight through and
 * returns the callee's result. The other kinds ignore the incoming flags, derive their own from
 * changed, and return af.a.
 */
package app.ui.compose2;

import a.ic.af;
import a.xc.b;
import a.xc.d;

import app.studio.StudioUiState;
import app.ui.studio.CreativePanelKt;
import app.ui.studio.FilterPickerKt;
import app.ui.studio.StudioEditorControls;
import app.ui.studio.StudioFilterPanelKt;
import app.ixvorio.PhotoPickerChoice;

import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ComposeAction implements d {
    // selects which composable this lambda invokes
    public final byte kind;
    public final boolean flag;
    public final Object secondary;
    public final Object tertiary;
    /**
     * For kinds 1 to 4, invoke sets bit 0 of this value before handing it on. Kind 0 passes it
     * unchanged, next to the incoming flags.
     */
    public final int changed;
    public final Object primary;

    public ComposeAction(Modifier modifier, AnalogTimePickerState analogTimePickerState, TimePickerColors timePickerColors, boolean z, int i) {
        super();
        this.kind = (byte)0;
        this.primary = modifier;
        this.secondary = analogTimePickerState;
        this.tertiary = timePickerColors;
        this.flag = z;
        this.changed = i;
    }

    public ComposeAction(CreativeComposition creativeComposition, CreativeCatalog creativeCatalog, boolean z, Function0 function0, int i) {
        super();
        this.kind = 1;
        this.primary = creativeComposition;
        this.secondary = creativeCatalog;
        this.flag = z;
        this.tertiary = function0;
        this.changed = i;
    }

    /**
     * Unlike the other fixed constructors, this one puts the Modifier in primary and the
     * PhotoPickerChoice in secondary, and case 2 casts them back in that order.
     */
    public ComposeAction(PhotoPickerChoice choice, boolean selected, Modifier modifier, Function0 onClick, int i) {
        super();
        this.kind = 2;
        this.secondary = choice;
        this.flag = selected;
        this.primary = modifier;
        this.tertiary = onClick;
        this.changed = i;
    }

    /**
     * The kind argument must match the casts in invoke. For 3, primary must be a StudioUiState,
     * secondary a b, and the callback also a Function0. Any value outside 0 to 3 takes the default
     * branch, which needs a String, a List and a b. A mismatch throws ClassCastException when
     * invoke runs.
     */
    public ComposeAction(Object obj, boolean z, Object obj2, a.ic.e callback, int i, byte kind) {
        super();
        this.kind = kind;
        this.primary = obj;
        this.flag = z;
        this.secondary = obj2;
        this.tertiary = callback;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        byte kind = this.kind;
        af unit = af.a;
        int changed = this.changed;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        Object primary = this.primary;

        switch (kind) {
            case 0: {
                Modifier modifier = (Modifier) primary;
                AnalogTimePickerState state = (AnalogTimePickerState) secondary;
                TimePickerColors colors = (TimePickerColors) tertiary;
                Composer composer2 = (Composer) composer;
                int intValue = (Integer) changedFlags;
                // Only this case uses the caller's flags, and it returns whatever TimePickerKt.q
                // returns rather than af.a.
                return TimePickerKt.q(modifier, state, colors, this.flag, this.changed, composer2, intValue);
            }
            case 1: {
                ((Integer) changedFlags).intValue();
                // Sets bit 0 of the stored flags before the update, so a stored 6 becomes 7 and a
                // stored 7 stays 7. The incoming changedFlags are only unboxed above, so a null
                // there throws NullPointerException.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                CreativePanelKt.socialProfileButton((CreativeComposition) primary,
                    (CreativeCatalog) secondary, this.flag, (Function0) tertiary, (Composer) composer,
                    updateChangedFlags);
                return unit;
            }
            case 2: {
                ((Integer) changedFlags).getClass();
                // Same derivation as case 1: the incoming value is only checked for null and type,
                // and the flags passed on come from changed with bit 0 set.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                FilterPickerKt.ChoiceCard((PhotoPickerChoice) secondary, this.flag,
                    (Modifier) primary, (Function0) tertiary, (Composer) composer,
                    updateChangedFlags);
                return unit;
            }
            case 3: {
                ((Integer) changedFlags).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                StudioEditorControls.portraitPanel((StudioUiState) primary, this.flag, (b) secondary, (Function0) tertiary,
                    (Composer) composer,
                    updateChangedFlags);
                return unit;
            }
            // Reached for kind 4 and for any other value outside 0 to 3, which only the generic
            // constructor can set.
            default: {
                ((Integer) changedFlags).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                StudioFilterPanelKt.browseMenu((String) primary, this.flag, (List) secondary, (b) tertiary, (Composer) composer,
                    updateChangedFlags);
                return unit;
            }
        }
    }
}
