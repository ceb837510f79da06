/*
 * Function reference that adapts a one-argument callback taking a CameraLook to
 * CameraScreenKt.CameraScreen$selectLook. It captures the style library, the application and
 * eleven state holders at construction, and each invoke forwards all of them plus the look, in a
 * fixed order, then returns a.ic.af.a.
 */
package app.camera2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.ui.camera.CameraLook;

public final class SelectLookHandler extends a.yc.r implements a.xc.b {
    public final CameraStyleLibrary $$this$CameraScreen;
    public final PelvaVanApplication $app;
    /**
     * The only field typed as read-only State; every other state field is a mutable holder.
     */
    public final State $selected$delegate;
    public final MutableState $autoExposureEv$delegate;
    public final MutableState $cropScale$delegate;
    public final MutableState $bwContrast$delegate;
    public final MutableState $boostContrast$delegate;
    public final MutableState $boostVibrance$delegate;
    public final MutableFloatState $autoAwbTemp$delegate;
    public final MutableFloatState $autoAwbTint$delegate;
    public final MutableFloatState $creativeGrain$delegate;
    public final MutableIntState $autoAwbStrength$delegate;
    public final MutableState $lookState;

    public SelectLookHandler(CameraStyleLibrary cameraStyleLibrary, PelvaVanApplication pelvaVanApplication, State state, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, MutableFloatState mutableFloatState3, MutableIntState mutableIntState, MutableState mutableState6) {
        // Arity 1, and the name and JVM signature describe the referenced function; the signature
        // lists parameters in the same order as the call in invoke, ending with the CameraLook, so
        // adding or reordering a parameter means updating the string, the fields and the call
        // together.
        super(1, a.yc.t.class, "selectLook", "CameraScreen$selectLook(Lcom/pelvavan/app/ui/camera/CameraStyleLibrary;Lcom/pelvavan/app/PelvaVanApplication;Landroidx/compose/runtime/State;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableFloatState;Landroidx/compose/runtime/MutableFloatState;Landroidx/compose/runtime/MutableFloatState;Landroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;Lcom/pelvavan/app/ui/camera/CameraLook;)V", 0);
        this.$$this$CameraScreen = cameraStyleLibrary;
        this.$app = pelvaVanApplication;
        this.$selected$delegate = state;
        this.$autoExposureEv$delegate = mutableState;
        this.$cropScale$delegate = mutableState2;
        this.$bwContrast$delegate = mutableState3;
        this.$boostContrast$delegate = mutableState4;
        this.$boostVibrance$delegate = mutableState5;
        this.$autoAwbTemp$delegate = mutableFloatState;
        this.$autoAwbTint$delegate = mutableFloatState2;
        this.$creativeGrain$delegate = mutableFloatState3;
        this.$autoAwbStrength$delegate = mutableIntState;
        this.$lookState = mutableState6;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-CameraLook argument throws ClassCastException here before anything is forwarded.
        CameraLook look = (CameraLook) obj;
        // The five MutableState values fill positions four to eight, the float holders nine to
        // eleven, the int holder twelve and $lookState thirteen, just before the look.
        CameraScreenKt.CameraScreen$selectLook(this.$$this$CameraScreen, this.$app, this.$selected$delegate, this.$autoExposureEv$delegate, this.$cropScale$delegate, this.$bwContrast$delegate, this.$boostContrast$delegate, this.$boostVibrance$delegate, this.$autoAwbTemp$delegate, this.$autoAwbTint$delegate, this.$creativeGrain$delegate, this.$autoAwbStrength$delegate, this.$lookState, look);
        return a.ic.af.a;
    }
}
