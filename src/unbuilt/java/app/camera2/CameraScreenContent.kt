/*
 * Renders a vertically scrolling column with a status line, an optional button that applies the
 * current analysis result, and a secondary action button. All screen state comes in through
 * Compose state holders, so reading their values inside invoke() makes this content recompose when
 * those values change. The apply button's click handler is built from the entries, controls,
 * application, catalog and capture controller together with many of the mutable holders, and it is
 * remembered across recompositions. Both buttons are disabled while busy reads true.
 */
package app.camera2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.CameraAnalysisResult
import com.pelvavan.app.data.AppCatalog
import app.ui3.ClickAction2
import app.capture.CaptureController

private class CameraScreenContent(
        private val items: List<CameraOriginalEntry>,
        private val controller: CameraControls,
        private val app: PelvaVanApplication,
        private val repository: AppCatalog,
        private val navigator: CaptureController,
        private val statusText: MutableState<String?>,
        private val analysisResult: MutableState<CameraAnalysisResult?>,
        private val busy: State<Boolean>,
        private val canRetry: MutableState<Boolean>,
        private val canSave: MutableState<Boolean>,
        private val isRecording: MutableState<Boolean>,
        private val showPreview: MutableState<Boolean>,
        private val showDialog: MutableState<Boolean>,
        private val zoomLevel: MutableFloatState,
        private val exposure: MutableFloatState,
        private val brightness: MutableFloatState,
        private val frameIndex: MutableIntState,
        private val flashMode: MutableState<Any>,
        private val focusLocked: MutableState<Boolean>,
        private val scaleX: MutableFloatState,
        private val scaleY: MutableFloatState,
        private val rotation: MutableFloatState,
        private val selectedTab: MutableState<Any>,
        private val errorMessage: MutableState<String?>,
        private val hasPermission: MutableState<Boolean>,
        private val uploadProgress: MutableState<Float>,
        private val canNavigate: MutableState<Boolean>,
    ) {

        /**
         * Declared as an operator so an instance can be called directly from composable code, as
         * in CameraScreenContent(...)().
         */
        @Composable operator fun invoke() {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null status shows an empty line rather than removing the Text.
        Text(statusText.value.orEmpty())
        val analysis = analysisResult.value
        // Read once so that both buttons use the same busy value within one composition.
        val capturing = busy.value
        // The apply button exists only while an analysis result is present, and it leaves the
        // composition when the result is cleared.
        if (analysis != null) {
            // Only the five constructor values are remember keys, so a new handler is built only
            // when one of them changes. The state holders are passed as objects rather than as
            // their current values.
            TextButton(onClick = remember(items, controller, app, repository, navigator) {
                CameraAdviceApplier(
                    items,
                    navigator,
                    analysisResult,
                    controller,
                    app,
                    busy,
                    canRetry,
                    canSave,
                    isRecording,
                    showPreview,
                    showDialog,
                    zoomLevel,
                    exposure,
                    brightness,
                    frameIndex,
                    flashMode,
                    repository,
                    focusLocked,
                    scaleX,
                    scaleY,
                    rotation,
                    selectedTab,
                    statusText,
                    errorMessage,
                )
            }, enabled = hasPermission.value && !capturing, content = CameraIcons.applyAnalysisContent)
        }
        // remember has no keys here, so the handler built on the first composition is kept for as
        // long as this call site stays in the composition. The button is enabled only when busy is
        // false and canNavigate is false.
        TextButton(
            onClick = remember { ClickAction2(errorMessage, uploadProgress) },
            enabled = !capturing && !canNavigate.value,
            content = CameraIcons.secondaryActionContent
        )
    }
}
    }
