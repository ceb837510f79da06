/*
 * Stores the arguments for either an adjustment slider (kind 0) or an effect panel (kind 1) and
 * replays the call with the Composer given to invoke. Both layouts share the same fields, so
 * callback and onFinish mean different things for each kind. invoke restores each constructor's
 * argument order when it forwards them.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.studio.StudioUiState;
import com.pelvavan.filtercore.TextureAdjustments;

import kotlin.jvm.functions.Function0;

public final class StudioTextureComposable implements a.xc.d {
    public final byte kind;
    public final Object data;
    public final Object extra;
    public final float amount;
    public final a.xc.b onChange;
    /**
     * Holds onReset for kind 0 and the finish callback for kind 1.
     */
    public final Function0 onFinish;
    /**
     * Holds onDefault for kind 0 and onReset for kind 1.
     */
    public final a.ic.e callback;
    public final int changedFlags;

    public StudioTextureComposable(String title, float value, a.fd.a_2 range,
                                   a.xc.b onChange, a.xc.b onDefault,
                                   Function0 onReset, int changedFlags) {
        this.kind = 0;
        this.data = title;
        this.amount = value;
        this.extra = range;
        this.onChange = onChange;
        // For kind 0 the slider receives callback before onFinish, so onDefault precedes onReset
        // exactly as in this constructor.
        this.callback = onDefault;
        this.onFinish = onReset;
        this.changedFlags = changedFlags;
    }

    public StudioTextureComposable(StudioUiState state, float amount, TextureAdjustments intensities,
                                   a.xc.b onChange, Function0 onFinish, Function0 onReset,
                                   int changedFlags) {
        this.kind = 1;
        this.data = state;
        this.amount = amount;
        this.extra = intensities;
        this.onChange = onChange;
        this.onFinish = onFinish;
        this.callback = onReset;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedLike) {
        byte k = kind;
        // Any kind other than 0 opens the effect panel. Both branches set bit 0 of the saved
        // changedFlags before updateChangedFlags.
        switch (k) {
            case 0:
                StudioEditorControls.adjustSlider(
                        (String) data, amount, (a.fd.a_2) extra,
                        onChange, (a.xc.b) callback, onFinish,
                        (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return a.ic.af.a;
            default:
                StudioEditorControls.effectPanel(
                        (StudioUiState) data, amount, (TextureAdjustments) extra, onChange, onFinish,
                        (Function0) callback,
                        (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return a.ic.af.a;
        }
    }
}
