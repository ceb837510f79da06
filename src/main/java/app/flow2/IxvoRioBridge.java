package app.flow2;

import android.content.Context;
import android.graphics.Bitmap;

import app.ixvorio.ImageRenderer;

import com.pelvavan.app.ui.ixvorio.IxvoRioNativeRenderer;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

/**
 * The app's plan renderer: rendering and validation go to the native IxvoRio library through
 * IxvoRioNativeRenderer.
 */
public final class IxvoRioBridge implements ImageRenderer {
    public final byte mode$2;

    /**
     * The context is not kept, and this instance uses mode 2.
     */
    public IxvoRioBridge(Context context) {
        this.mode$2 = (byte) 2;
    }

    @Override
    public final Bitmap render(Bitmap bitmap, String str, File file, Function5<Integer, Integer, String, Bitmap, Double, Unit> onDensityProfiled, Function0<Boolean> function0) {
        // Rendering and validation go straight to the IxvoRioNativeRenderer singleton.
        return IxvoRioNativeRenderer.INSTANCE.render(bitmap, str, file, onDensityProfiled, function0);
    }

    @Override
    public final void validate(String str) {
        IxvoRioNativeRenderer.INSTANCE.validate(str);
    }

    public IxvoRioBridge(byte b) {
        this.mode$2 = b;
    }
}
