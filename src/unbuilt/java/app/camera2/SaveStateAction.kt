/*
 * When invoked, copies the current Compose state values, plus values captured at construction,
 * into atomic holders, so code outside composition can read them later. Each call overwrites every
 * holder, and none are read back here.
 */
package app.camera2

import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.filtercore.PhotoAdjustments
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class SaveStateAction(
    val nameRef: AtomicReference<String?>,
    val sizeRef: AtomicReference<Int?>,
    val adjustRef: AtomicReference<PhotoAdjustments?>,
    val adjustments: PhotoAdjustments?,
    val adjustedRef: AtomicReference<PhotoAdjustments?>,
    val compositionRef: AtomicReference<CreativeComposition?>,
    val sourceHolder: Source,
    val catalogRef: AtomicReference<CreativeCatalog?>,
    val profileRef: AtomicReference<CaptureConfig?>,
    val flagRef: AtomicBoolean,
    val flagValue: Boolean,
    val savedRef: AtomicBoolean,
    val nameState: MutableState<String?>,
    val sizeState: MutableIntState,
    val catalogState: MutableState<CreativeCatalog?>,
    val profileState: MutableState<CaptureConfig?>,
    val flagState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        nameRef.set(nameState.value)
        sizeRef.set(sizeState.intValue)
        adjustRef.set(adjustments)
        // Stores the result of copy() rather than the instance held in adjustRef; a null
        // adjustments leaves null here too.
        adjustedRef.set(adjustments?.copy())
        // Reads sourceHolder.composition at invoke time, not when the action was built.
        compositionRef.set(sourceHolder.composition)
        catalogRef.set(catalogState.value)
        profileRef.set(profileState.value)
        // flagValue was fixed at construction, while savedRef gets the live flagState value at
        // call time, so the two flags can differ.
        flagRef.set(flagValue)
        savedRef.set(flagState.value)
    }
}
