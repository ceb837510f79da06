/*
 * Restart block for a composable. When Compose re-runs it with a composer, it calls
 * CameraExposureStrip.exposureStrip again with the zoom values, enabled flag, change callback,
 * modifier, zoom and default mask captured at construction.
 */
package app.ui.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CameraScreenContent2 implements Function2 {
    public final float $initialZoom;
    public final float $maxZoom;
    public final float $minZoom;
    public final boolean $enabled;
    public final Function1 $onZoomChange;
    public final Modifier $modifier;
    public final float $zoom;
    public final int $$changed;
    public final byte $$default;

    /**
     * Argument order is initialZoom, minZoom, maxZoom, then the rest. $$default keeps only the low
     * 8 bits of i2.
     */
    public CameraScreenContent2(float f, float f2, float f3, boolean z, Function1 function1, Modifier modifier, float f4, int i, int i2) {
        $initialZoom = f;
        $minZoom = f2;
        $maxZoom = f3;
        $enabled = z;
        $onZoomChange = function1;
        $modifier = modifier;
        $zoom = f4;
        $$changed = i;
        $$default = (byte) i2;
    }

    @Override
    public Object invoke(Object $composer, Object it) {
        Composer p1 = (Composer) $composer;
        // The lowest bit is set in the stored changed flags before they pass through
        // updateChangedFlags; the result becomes the call's changed argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        CameraExposureStrip.exposureStrip($initialZoom, $minZoom, $maxZoom, $enabled, $onZoomChange, $modifier, $zoom, p1, updateChangedFlags, $$default);
        return Unit.INSTANCE;
    }
}
