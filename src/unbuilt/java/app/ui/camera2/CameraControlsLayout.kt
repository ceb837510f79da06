/*
 * Builds a camera screen with a top bar of controls above a preview area and two caller-supplied
 * action slots, and arranges the body by the width and height the enclosing BoxWithConstraints
 * reports. The class keeps only state holders and callbacks. Its composable invoke reads a few of
 * them (busy, recording, session, menu-open) to decide which buttons are enabled and whether the
 * menu shows. It passes the rest, as holders rather than values, to the action objects that serve
 * as click handlers. Every control is disabled while isBusy is true.
 */
package app.ui.camera2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ExportAction
import app.camera.CameraHolder
import app.common.ComposableContent
import app.video.capture.CaptureCounterAction
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the callbacks and Compose state holders that the layout and its click-handler objects
 * share; it owns none of the state, so every change made through a holder is visible to whoever
 * passed it in.
 */
class CameraControlsLayout(
    private val previewContent: @Composable (Modifier) -> Unit,
    private val primaryAction: @Composable () -> Unit,
    private val secondaryAction: @Composable () -> Unit,
    private val menuItems: List<Any?>,
    private val onCaptureClick: () -> Unit,
    private val cameraHolder: AtomicReference<CameraHolder?>,
    private val isBusy: State<Boolean>,
    private val recentItems: SnapshotStateList<Any?>,
    private val orientationState: MutableState<Any?>,
    private val photoModeState: MutableState<Any?>,
    private val timerState: MutableState<Any?>,
    private val selectedItem: MutableState<Any?>,
    private val lensState: MutableState<Any?>,
    private val gridState: MutableState<Any?>,
    private val flashState: MutableState<Any?>,
    private val zoomState: MutableState<Any?>,
    private val recordingState: MutableState<Boolean>,
    private val exposureState: MutableIntState,
    private val exposureValue: MutableFloatState,
    private val focusModeState: MutableIntState,
    private val whiteBalanceState: MutableState<Any?>,
    private val isoState: MutableState<Any?>,
    private val zoomValue: MutableFloatState,
    private val brightnessValue: MutableFloatState,
    private val sharpnessValue: MutableFloatState,
    private val sessionState: MutableState<Any?>,
    private val sessionMode: MutableState<Any?>,
    private val modeIndex: MutableIntState,
    private val flashMenuOpen: MutableState<Boolean>,
    private val settingsState: MutableState<Any?>,
    private val resolutionState: MutableState<Any?>,
    private val aspectRatioState: State<Any?>,
    private val exposureMenuState: MutableState<Any?>,
    private val focusState: MutableState<Any?>,
    private val gridVisible: MutableState<Boolean>
) {
    // As an operator, an instance is called like a composable function, and it needs the
    // BoxWithConstraintsScope for the measured maximum size.
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Only a strictly wider box counts as landscape: 800×600 dp gives true, while a square
        // 600×600 dp falls to the portrait branch.
        val isLandscape = scope.maxWidth > scope.maxHeight
        // Read once so every button in this pass uses the same busy value, and so a change to
        // isBusy recomposes this function.
        val isBusyValue = isBusy.value
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp)
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Rebuilt only when menuItems or onCaptureClick change; the other state holders
                // are captured once, which works because they are holders whose values can still
                // change after capture.
                val onSettingsAction =
                    remember<CaptureAction>(
                        menuItems,
                        onCaptureClick
                    ) {
                        CaptureAction(
                            recentItems,
                            menuItems,
                            onCaptureClick,
                            isBusy,
                            orientationState,
                            photoModeState,
                            timerState,
                            selectedItem,
                            lensState,
                            gridState,
                            flashState
                        )
                    }
                TextButton(
                    onClick = onSettingsAction,
                    enabled = !isBusyValue,
                    contentPadding = PaddingValues(
                        horizontal = 8.dp
                    ),
                    modifier = Modifier
                        .widthIn(min = 56.dp)
                        .heightIn(min = 48.dp)
                ) {
                    // Gets the TextButton's RowScope as its receiver argument.
                    ButtonLabels.captureLabel(this)
                }
                // Same keying as the first action, but this one gets zoomState in place of
                // orientationState, gridState and flashState.
                val onExportClick =
                    remember<ExportAction>(
                        menuItems,
                        onCaptureClick
                    ) {
                        ExportAction(
                            recentItems,
                            menuItems,
                            onCaptureClick,
                            isBusy,
                            photoModeState,
                            timerState,
                            selectedItem,
                            lensState,
                            zoomState
                        )
                    }
                TextButton(
                    onClick = onExportClick,
                    enabled = !isBusyValue,
                    contentPadding = PaddingValues(
                        horizontal = 4.dp
                    ),
                    modifier = Modifier
                        .widthIn(min = 48.dp)
                        .heightIn(min = 48.dp)
                ) {
                    ButtonLabels.exportLabel(this)
                }
                Spacer(Modifier.weight(1f, false))
                // Needs recordingState to be true as well as the layout not being busy; if
                // recordingState is false the flash button stays disabled even when idle.
                val enabled = recordingState.value && !isBusyValue

                // Keyed only on cameraHolder, so a new AtomicReference builds a new handler, while
                // swapping the holder inside the same reference keeps the old handler.
                val onFlashClick =
                    remember<FlashToggleAction>(
                        cameraHolder
                    ) {
                        FlashToggleAction(
                            cameraHolder,
                            recordingState,
                            isBusy,
                            exposureState,
                            exposureValue,
                            selectedItem,
                            focusModeState,
                            lensState,
                            whiteBalanceState,
                            isoState,
                            zoomValue,
                            brightnessValue,
                            sharpnessValue,
                            sessionState,
                            sessionMode
                        )
                    }
                IconButton(
                    onClick = onFlashClick,
                    enabled = enabled,
                    modifier = Modifier.size(48.dp)
                ) {
                    ButtonLabels.flashIcon()
                }
                // sessionState must hold null or a CameraHolder, since any other value makes this
                // cast throw during composition.
                val currentHolder = sessionState.value as CameraHolder?
                val cameraCharacteristics =
                    currentHolder?.capabilities()
                // A null session or missing capabilities disables the mode button, and so does a
                // capability that reports no mode switch; for example, with no camera open,
                // enabled2 is false.
                val enabled2 =
                    cameraCharacteristics != null && cameraCharacteristics.supportsModeSwitch() && !isBusyValue
                // Remembered with no keys, so a single instance lives as long as this call site
                // stays in the composition.
                val onTimerAction =
                    remember<CaptureCounterAction> { CaptureCounterAction(modeIndex, 0x3) }
                IconButton(
                    onClick = onTimerAction,
                    enabled = enabled2,
                    modifier = Modifier.size(48.dp)
                ) {
                    // Built anew on every recomposition and invoked at once, drawing content from
                    // modeIndex and sessionState.
                    ComposableContent(modeIndex, sessionState, 0x15)()
                }
                // The Box gives the icon button and the DropdownMenu a common parent, and
                // DropdownMenu positions itself relative to that parent.
                Box {
                    val enabled3: Boolean = !isBusyValue

                    // This handler and onMenuDismiss both act on flashMenuOpen, so opening and
                    // dismissing share one flag, which is read just below as the expanded state.
                    val onThemeAction =
                        remember<ToggleMenuAction> { ToggleMenuAction(flashMenuOpen, 0x2) }
                    IconButton(
                        onClick = onThemeAction,
                        enabled = enabled3,
                        modifier = Modifier.size(48.dp)
                    ) {
                        ButtonLabels.menuIcon()
                    }
                    val menuExpanded = flashMenuOpen.value
                    val onMenuDismiss =
                        remember<ToggleMenuAction> { ToggleMenuAction(flashMenuOpen, 0x3) }
                    // Not remembered, so a fresh MenuContent is made on each recomposition of this
                    // Box, though it still receives the same holders.
                    val menuContent =
                        MenuContent(
                            settingsState,
                            flashMenuOpen,
                            isBusy,
                            resolutionState,
                            aspectRatioState,
                            exposureMenuState,
                            focusState,
                            gridVisible
                        )
                    // Dismissing from outside the menu goes through onMenuDismiss; the menu
                    // content gets the menu's ColumnScope.
                    DropdownMenu(menuExpanded, onMenuDismiss) { menuContent(this) }
                }
            }
            // The body takes the height left under the top bar, because weight(1f) children are
            // measured after their unweighted siblings.
            if (isLandscape) {
                // Landscape: preview on the left, both action areas in a fixed-width column on the right
                Row(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // The caller's preview must apply the given modifier for the weight to take
                    // effect, or the side column would not get its space.
                    previewContent(
                        Modifier
                            .weight(1f)
                            .fillMaxSize()
                    )
                    // The fixed 240 dp width comes out of the row first; for example, an 800 dp
                    // wide screen leaves 560 dp for the preview.
                    Column(
                        Modifier
                            .width(240.dp)
                            .align(Alignment.CenterVertically)
                    ) {
                        primaryAction()
                        secondaryAction()
                    }
                }
            } else {
                // In portrait the action slots are measured at their natural height first, and the
                // preview gets what remains; for example, 800 dp total, a 56 dp bar and 200 dp of
                // actions leave 544 dp.
                previewContent(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
                // Both slots stack below the preview in the same order as the landscape column.
                primaryAction()
                secondaryAction()
            }
        }
    }

}
