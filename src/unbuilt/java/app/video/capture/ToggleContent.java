/*
 * Calls the native video record button again with the stored recording flags, toggle callback,
 * modifier and updated change flags, and returns Unit.
 */
package app.video.capture;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.core.Unit;
import app.functions.Function2;

import kotlin.jvm.functions.Function0;

public final class ToggleContent implements Function2 {
    public final boolean $canRecord;
    public final boolean $recording;
    public final boolean $cameraDegraded;
    public final Function0 $onRecordToggle;
    public final Modifier $modifier;
    public final int $$changed;

    /**
     * Stores every argument unchanged. invoke passes them on in this order, so the order must
     * match the parameters of nativeVideoRecordButton.
     */
    public ToggleContent(boolean canRecord, boolean recording, boolean cameraDegraded, Function0 onRecordToggle, Modifier modifier, int changed) {
        this.$canRecord = canRecord;
        this.$recording = recording;
        this.$cameraDegraded = cameraDegraded;
        this.$onRecordToggle = onRecordToggle;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the lowest bit of the stored flags before updating them. The incoming Integer is
        // unboxed, but its value is not passed on.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        VideoCaptureScreenKt.nativeVideoRecordButton(this.$canRecord, this.$recording, this.$cameraDegraded, this.$onRecordToggle, this.$modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
