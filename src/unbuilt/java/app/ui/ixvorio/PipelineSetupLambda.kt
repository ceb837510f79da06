/*
 * Builds suspend lambdas for stage navigation and control setup. One jumps to the last stage and
 * marks done. One passes values to a control under DEFAULT. One stores a copied-tag bundle under
 * CAMERA2_CAMERA_CONTROL and then hands a merged result back to the control.
 */
package app.ui.ixvorio

import a.aj.ab
import app.camera.pipeline.bb
import app.util.ah
import app.pipeline.b
import app.pipeline.o0
import app.pipeline.s0
import app.pipeline.y0
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ixvorio.IxvoRioUi
import com.pelvavan.app.data.ProjectRepository
import java.util.LinkedHashMap

fun jumpToLastStageLambda(
    repository: ProjectRepository,
    uiState: State<IxvoRioUi>,
    doneState: MutableState<Boolean>,
): suspend () -> Unit = {
    if (uiState.value.stages.isNotEmpty()) {
        // lastIndex is size minus one, so five stages jump to index 4.
        repository.jump(uiState.value.stages.lastIndex)
    }
    doneState.value = true
}

fun setDefaultParametersLambda(
    control: y0,
    values: Map<*, *>,
    priority: bb,
): suspend () -> Any? = {
    control.p(o0.DEFAULT, values, priority)
}

fun setCameraControlConfigLambda(
    control: y0,
    config: b,
    tags: Map<*, *>,
): suspend () -> Any? = {
    ah.c(3, "CXCP")
    val bundles = control.k
    val builder = ab(2.toByte())
    builder.d(config)
    val tagsCopy = LinkedHashMap(tags)
    val bundle = s0(builder, tagsCopy, null, 12)
    bundles.put(o0.CAMERA2_CAMERA_CONTROL, bundle)
    val merged = y0.n(control.k)
    control.q(merged, null)
}
