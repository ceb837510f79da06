/*
 * Lays out the main editing screen: a full-size preview, a top bar for starting over and comparing
 * against the original, and a bottom bar for reviewing nodes and exporting. Button actions write
 * into the MutableState parameters the caller owns, and the busy, exporting and phase values
 * decide which buttons are enabled. A saveable local flag switches the preview between the
 * processed and original bitmaps.
 */
package app.ui.ixvorio

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.pelvavan.app.PelvaVanApplication
import app.filter.IxvoRioUiState

/**
 * The phase state's value is read as an IxvoRioUiState, so the caller must store that type in it.
 */
@Composable
internal fun WorkbenchContent(newState: MutableState<Boolean>, original: Bitmap, preview: Bitmap?, busy: Boolean, selectedState: MutableState<Boolean>, app: PelvaVanApplication, onNew: () -> Unit, nodesState: MutableState<Boolean>, exporting: Boolean, exportState: MutableState<Boolean>, phase: State<*>) {
    // While true the untouched original is shown instead of the processed preview.
    val state = rememberSaveable(newState.value) { mutableStateOf(false) }
    Box(Modifier.fillMaxSize().background(backgroundColor), contentAlignment = Alignment.TopStart) {
        // The original appears when the flag is set or no preview exists yet, for example right
        // after loading, when preview is null.
        EnginePreview(original, if (state.value || preview == null) original else preview, Modifier.fillMaxSize(), false, { })
        // The compare button has enabled false, so its onClick never runs; interaction goes
        // through pointerInput, which shows the original while a finger is down. New closes the
        // preview and picks another photo; it is disabled while busy.
        Row(Modifier.fillMaxWidth().statusBarsPadding().padding(12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) { TextButton(onClick = { newState.value = false; selectedState.value = true; onNew() }, Modifier.testTag("ixvoRio.new"), enabled = !busy) { Text("\u2190 NEW", color = Color.White, fontFamily = FontFamily.Monospace) }; Spacer(Modifier.weight(1f)); TextButton(onClick = { }, Modifier.testTag("ixvoRio.holdRaw").pointerInput(state) { awaitEachGesture { awaitFirstDown(requireUnconsumed = false); state.value = true; try { waitForUpOrCancellation() } finally { state.value = false } } }, enabled = false) { Text(if (state.value) "RAW" else "HOLD RAW", color = Color.White, fontFamily = FontFamily.Monospace) } }
        // Export enables only when the phase field equals "complete" and no export is running; any
        // other phase string disables it, while review nodes depends solely on exporting.
        Row(Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) { OutlinedButton(onClick = { nodesState.value = true; newState.value = false }, Modifier.weight(1f).testTag("ixvoRio.reviewNodes"), enabled = !exporting) { Text("NODES", color = accentColor) }; Button(onClick = { exportState.value = !exportState.value }, Modifier.weight(1f).testTag("ixvoRio.export.prominent"), enabled = (phase.value as IxvoRioUiState).phase == "complete" && !exporting) { Text("EXPORT") } }
    }
}
