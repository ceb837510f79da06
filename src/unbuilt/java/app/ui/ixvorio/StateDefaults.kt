/*
 * Produces the initial value for one UI slot chosen by kind: mostly fresh MutableState holders,
 * plus a few constants and renderer checks. The result is returned as Any, so the caller must cast
 * it to the type it expects. Every call creates new objects, so the state lasts only as long as
 * the caller keeps the returned instance.
 */
package app.ui.ixvorio

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.pipeline.EmptyRecord
import com.pelvavan.app.ui.ixvorio.IxvoRioNativeRenderer

/** 按序号创建 IxvoRio 界面使用的默认值和初始状态。 */
class StateDefaults(val kind: Byte) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0.toByte() -> mutableStateOf(false)
        1.toByte() -> mutableStateOf("")
        2.toByte() -> "ultra_hue_single"
        3.toByte() -> mutableFloatStateOf(0.5f)
        4.toByte() -> mutableStateOf(false)
        5.toByte() -> mutableStateOf(false)
        6.toByte() -> mutableStateOf(false)
        7.toByte() -> mutableStateOf(false)
        // Kind 8 and every kind outside 0 to 28, negatives included, yield Unit.
        8.toByte() -> Unit
        9.toByte() -> mutableStateOf(false)
        10.toByte() -> mutableStateOf<Any?>(null)
        11.toByte() -> mutableStateOf<Any?>(null)
        12.toByte() -> mutableStateOf(false)
        13.toByte() -> mutableStateOf<Any?>(null)
        14.toByte() -> mutableStateOf(false)
        15.toByte() -> mutableStateOf(false)
        16.toByte() -> mutableStateOf("JPEG")
        17.toByte() -> mutableStateOf<Any?>(null)
        18.toByte() -> mutableStateOf<String?>(null)
        // Kinds 19 and 20 query the native renderer on each call rather than returning a stored
        // flag.
        19.toByte() -> IxvoRioNativeRenderer.isLibraryLoaded()
        20.toByte() -> IxvoRioNativeRenderer.isAvailable()
        21.toByte() -> mutableIntStateOf(0)
        22.toByte() -> EmptyRecord()
        23.toByte() -> mutableStateOf(false)
        24.toByte() -> mutableStateOf(false)
        25.toByte() -> mutableStateOf<String?>(null)
        26.toByte() -> mutableStateOf<String?>(null)
        27.toByte() -> mutableStateOf(true)
        28.toByte() -> mutableStateOf<Any?>(null)
        else -> Unit
    }
}
