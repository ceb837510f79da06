/*
 * Zero-argument callback over three MutableState slots whose value types depend on kind. Kind 0
 * raises a flag when either of two values is present, and kind 1 turns an image transform, its
 * crop and its aspect ratio by a quarter turn. Kind 2 resets all three slots, and any other kind
 * sets all three to false.
 */
package app.ui.camera2;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.CameraAnalysisResult;
import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.NormalizedCrop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraStateReset implements Function0 {
    public final byte kind;
    public final MutableState transform;
    public final MutableState crop;
    public final MutableState zoom;

    public CameraStateReset(MutableState transform, MutableState crop, MutableState zoom, byte kind) {
        this.kind = kind;
        this.transform = transform;
        this.crop = crop;
        this.zoom = zoom;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState zoom = this.zoom;
        MutableState crop = this.crop;
        MutableState transform = this.transform;
        switch (kind) {
            case 0:
                CameraAnalysisResult cameraAnalysisResult = (CameraAnalysisResult) transform.getValue();
                String text = (String) crop.getValue();
                // For this kind the slots hold a CameraAnalysisResult, a String and a flag. The
                // flag is only ever set here, never cleared.
                if (cameraAnalysisResult != null || text != null) {
                    zoom.setValue(Boolean.TRUE);
                }
                break;
            case 1:
                // The turn count wraps modulo 4, so 3 becomes 0.
                int quarterTurns = (((ImageTransform) transform.getValue()).quarterTurns + 1) % 4;
                transform.setValue(ImageTransform.copy$default((ImageTransform) transform.getValue(), quarterTurns, false, null, 6));
                NormalizedCrop normalizedCrop = (NormalizedCrop) crop.getValue();
                // With cropX 0.1, cropY 0.2, cropWidth 0.5 and cropHeight 0.3, the new values are
                // 0.5, 0.1, 0.3 and 0.5, before clampToBounds runs.
                float cropHeight = normalizedCrop.cropHeight;
                // A quarter turn swaps the crop axes.
                crop.setValue(new NormalizedCrop(1.0f - normalizedCrop.cropY - cropHeight, normalizedCrop.cropX, cropHeight, normalizedCrop.cropWidth).clampToBounds());
                Float ratio = (Float) zoom.getValue();
                // The ratio is inverted, so 0.75 becomes about 1.333, and a null ratio stays null.
                zoom.setValue(ratio != null ? Float.valueOf(1.0f / ratio.floatValue()) : null);
                break;
            case 2:
                ImageTransform imageTransform = new ImageTransform(0, null, 7);
                transform.setValue(imageTransform);
                NormalizedCrop normalizedCrop2 = new NormalizedCrop();
                crop.setValue(normalizedCrop2);
                zoom.setValue(null);
                break;
            default:
                Boolean falseValue = Boolean.FALSE;
                transform.setValue(falseValue);
                crop.setValue(falseValue);
                zoom.setValue(falseValue);
                break;
        }
        return unit;
    }
}
