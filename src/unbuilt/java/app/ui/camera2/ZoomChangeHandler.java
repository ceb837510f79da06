/*
 * Function reference that forwards a zoom value and a boolean flag to CameraScreenKt.applyZoom. It
 * passes along five captured Compose states: current zoom, minimum ratio, maximum ratio, the zoom
 * stop list and the zoom-enabled flag. Because it extends FunctionReferenceImpl, the super call
 * records the target's name and JVM signature with arity 2, matching invoke's two arguments.
 */
package app.ui.camera2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomChangeHandler extends FunctionReferenceImpl implements Function2 {
    public final MutableFloatState $zoomState;
    public final MutableFloatState $minZoomRatioState;
    public final MutableFloatState $maxZoomRatioState;
    public final MutableState $zoomStopsState;
    public final MutableState $zoomEnabledState;

    public ZoomChangeHandler(MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, MutableFloatState mutableFloatState3, MutableState mutableState, MutableState mutableState2) {
        super(2, Intrinsics.Kotlin.class, "applyZoom", "CameraScreen$applyZoom(Landroidx/compose/runtime/MutableFloatState;Landroidx/compose/runtime/MutableFloatState;Landroidx/compose/runtime/MutableFloatState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;FZ)V", 0);
        $zoomState = mutableFloatState;
        $minZoomRatioState = mutableFloatState2;
        $maxZoomRatioState = mutableFloatState3;
        $zoomStopsState = mutableState;
        $zoomEnabledState = mutableState2;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        // p0 may be any Number and is narrowed to float. p1 must be a non-null Boolean, because
        // unboxing null throws a NullPointerException.
        float value = ((Number) p0).floatValue();
        boolean z = (Boolean) p1;
        MutableState<List<CameraZoomStop>> zoomStops = $zoomStopsState;
        MutableState<Boolean> zoomEnabled = $zoomEnabledState;
        CameraScreenKt.applyZoom($zoomState, $minZoomRatioState, $maxZoomRatioState, zoomStops, zoomEnabled, value, z);
        return Unit.INSTANCE;
    }
}
