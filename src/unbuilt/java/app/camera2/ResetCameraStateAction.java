/*
 * Provides small zero-argument actions over three shared MutableState holders, with the variant
 * selecting which action runs. What each holder contains depends on the variant. Variants 1 and 2
 * treat resultState as an ImageTransform and cropState as a NormalizedCrop. Variants 3 and above
 * write Boolean.FALSE into all three holders.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;

import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.NormalizedCrop;

import kotlin.jvm.functions.Function0;

public final class ResetCameraStateAction implements Function0 {
    public final byte variant;
    public final MutableState resultState$delegate;
    public final MutableState cropState$delegate;
    public final MutableState flagState$delegate;

    public ResetCameraStateAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, byte b) {
        this.variant = b;
        this.resultState$delegate = mutableState;
        this.cropState$delegate = mutableState2;
        this.flagState$delegate = mutableState3;
    }

    @Override
    public final Object invoke() {
        a.ic.af unit = a.ic.af.a;
        MutableState mutableState = this.cropState$delegate;
        MutableState mutableState2 = this.flagState$delegate;
        MutableState mutableState3 = this.resultState$delegate;
        switch (this.variant) {
            case 0:
                // The flag is set to TRUE only if either holder is non-null. This branch never
                // sets it back, so clearing it is left to the other variants.
                if (mutableState3.getValue() != null || mutableState.getValue() != null) {
                    mutableState2.setValue(Boolean.TRUE);
                }
                return unit;
            case 1:
                // This branch requires resultState to hold a non-null ImageTransform. The quarter
                // turns wrap modulo 4, so 3 becomes (3 + 1) % 4 = 0. The crop is reset and the
                // flag set to null after every rotation.
                mutableState3.setValue(ImageTransform.copy$default((ImageTransform) mutableState3.getValue(), (((ImageTransform) mutableState3.getValue()).quarterTurns + 1) % 4, false, null, 6));
                mutableState.setValue(new NormalizedCrop());
                mutableState2.setValue(null);
                return unit;
            case 2:
                // This replaces the transform with a new one built from 0 and null, instead of
                // copying the current one, then resets the crop and flag as in variant 1.
                mutableState3.setValue(new ImageTransform(0, null, 7));
                mutableState.setValue(new NormalizedCrop());
                mutableState2.setValue(null);
                return unit;
            // Variant 3 and every higher value behave identically.
            case 3:
                Boolean bool = Boolean.FALSE;
                mutableState3.setValue(bool);
                mutableState.setValue(bool);
                mutableState2.setValue(bool);
                return unit;
            default:
                Boolean bool2 = Boolean.FALSE;
                mutableState3.setValue(bool2);
                mutableState.setValue(bool2);
                mutableState2.setValue(bool2);
                return unit;
        }
    }
}
