/*
 * Lays out the camera screen inside a BoxWithConstraints: a toolbar row of buttons on top, then a
 * scene slot with upper and lower slots placed below or beside it, depending on whether the box is
 * wider than tall. The class keeps all screen state as constructor fields. Invoke hands subsets of
 * that state to click handlers and menu content, so those handlers change the same state objects
 * that the rest of the screen reads. Every toolbar button after the first is disabled while isBusy
 * is true, and the first checks it through isCapturing. The caller supplies the scene, upper and
 * lower slots, and this class only chooses where they go and what modifiers they get.
 */
package app.camera2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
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
import app.ui.account.StateResetAction
import app.camerastate.CameraUiState
import app.ui.dispatch.ComposeLambda2
import app.ui3.IntStateStepper
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeFilterPreset
import com.pelvavan.app.creative.CreativeOverlayPreset
import com.pelvavan.app.creative.SocialProfilePreset
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements the composable receiver-lambda type, so an instance can be passed straight in as
 * BoxWithConstraints content. Swapping any state object passed in here changes what the handlers
 * built in invoke read and write.
 */
class CameraScreenLayout(
    val sceneContent: @Composable (Modifier) -> Unit,
    val upperContent: @Composable () -> Unit,
    val lowerContent: @Composable () -> Unit,
    val profileOptions: MutableList<SocialProfilePreset>,
    val onProfileSelected: () -> Unit,
    val resultRef: AtomicReference<String?>,
    val resultOptions: MutableList<String>,
    val isBusy: State<Boolean>,
    val isWide: MutableState<Boolean>,
    val flashState: MutableState<Boolean>,
    val zoomState: MutableState<Boolean>,
    val gridState: MutableState<Boolean>,
    val exposureState: MutableState<Boolean>,
    val historyList: SnapshotStateList<HistoryEntry?>,
    val whiteBalanceState: MutableState<Boolean>,
    val tintState: MutableState<Boolean>,
    val canSaveState: MutableState<Boolean>,
    val sharpnessState: MutableIntState,
    val brightnessState: MutableFloatState,
    val contrastState: MutableIntState,
    val saturationState: MutableState<Float>,
    val filterState: MutableState<CreativeFilterPreset?>,
    val grainState: MutableFloatState,
    val vignetteState: MutableFloatState,
    val cameraController: CaptureController,
    val app: PelvaVanApplication,
    val presetState: MutableState<SocialProfilePreset?>,
    val selectedPreset: MutableState<Boolean>,
    val presetName: MutableState<String?>,
    val shutterState: MutableState<Boolean>,
    val focusState: MutableState<Boolean>,
    val ratioState: MutableFloatState,
    val ratioValueState: MutableFloatState,
    val timerState: MutableIntState,
    val menuState: MutableState<MenuEntry?>,
    val previewState: MutableState<CameraUiState?>,
    val menuOpenState: MutableState<Boolean>,
    val menuItemsState: MutableState<Boolean>,
    val menuSelectionState: MutableState<Pair<Boolean, String>?>,
    val menuOverlayState: State<CreativeOverlayPreset>,
    val menuAnimState: MutableState<Boolean>,
    val menuDismissState: MutableState<Boolean>,
    val menuFlagState: MutableState<Boolean>,
) : @Composable BoxWithConstraintsScope.() -> Unit {
    // Runs with the BoxWithConstraints scope and reads its constraints on each recomposition, so
    // resizing or rotating the box switches the layout without any extra state.
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Compares the measured constraints: an 800 by 400 dp box gives wide = true, while a
        // square or taller box gives false and takes the stacked branch below.
        val wide = scope.maxWidth > scope.maxHeight
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The 56 dp minimum height gives the 48 dp buttons some room, and the horizontal
            // padding keeps the first and last buttons off the row's edges.
            Row(
                modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp).padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The profile button's handler is remembered with the option list and callback as
                // keys. A new list or callback instance rebuilds it, and every other recomposition
                // reuses the same object.
                TextButton(
                    onClick = remember(this@CameraScreenLayout.profileOptions, this@CameraScreenLayout.onProfileSelected) {
                        StateListAction(
                            this@CameraScreenLayout.profileOptions,
                            this@CameraScreenLayout.onProfileSelected,
                            this@CameraScreenLayout.isBusy,
                            this@CameraScreenLayout.isWide,
                            this@CameraScreenLayout.flashState,
                            this@CameraScreenLayout.zoomState,
                            this@CameraScreenLayout.gridState,
                            this@CameraScreenLayout.exposureState,
                        )
                    },
                    modifier = Modifier.widthIn(min = 56.dp).heightIn(min = 48.dp),
                    enabled = !isCapturing(this@CameraScreenLayout.isBusy),
                    contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 8.dp),
                    content = ComposableLambdas.profileButtonLabel,
                )
                // The history button's handler captures a different subset of state, including
                // historyList. Its remember keys are only profileOptions and onProfileSelected, so
                // it keeps the state objects captured when those two keys last changed.
                TextButton(
                    onClick = remember(this@CameraScreenLayout.profileOptions, this@CameraScreenLayout.onProfileSelected) {
                        StateListAction(
                            this@CameraScreenLayout.historyList,
                            this@CameraScreenLayout.profileOptions,
                            this@CameraScreenLayout.onProfileSelected,
                            this@CameraScreenLayout.isBusy,
                            this@CameraScreenLayout.whiteBalanceState,
                            this@CameraScreenLayout.flashState,
                            this@CameraScreenLayout.zoomState,
                            this@CameraScreenLayout.tintState,
                        )
                    },
                    modifier = Modifier.widthIn(min = 48.dp).heightIn(min = 48.dp),
                    enabled = !this@CameraScreenLayout.isBusy.value,
                    contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 4.dp),
                    content = ComposableLambdas.historyButtonLabel,
                )
                // This weighted spacer takes all leftover width, which pushes the advice, timer
                // and menu buttons to the end of the row.
                Spacer(modifier = Modifier.weight(1.0f))
                // The advice button's handler receives most of the adjustment, preset, controller
                // and timer state, so one click can write many of them. The button is enabled only
                // when isReady accepts canSaveState and isBusy is false.
                IconButton(
                    onClick = remember(this@CameraScreenLayout.resultRef, this@CameraScreenLayout.resultOptions) {
                        CameraAdviceApplier(
                            this@CameraScreenLayout.resultRef,
                            this@CameraScreenLayout.resultOptions,
                            this@CameraScreenLayout.canSaveState,
                            this@CameraScreenLayout.isBusy,
                            this@CameraScreenLayout.sharpnessState,
                            this@CameraScreenLayout.brightnessState,
                            this@CameraScreenLayout.flashState,
                            this@CameraScreenLayout.contrastState,
                            this@CameraScreenLayout.zoomState,
                            this@CameraScreenLayout.saturationState,
                            this@CameraScreenLayout.filterState,
                            this@CameraScreenLayout.grainState,
                            this@CameraScreenLayout.vignetteState,
                            this@CameraScreenLayout.cameraController,
                            this@CameraScreenLayout.app,
                            this@CameraScreenLayout.presetState,
                            this@CameraScreenLayout.selectedPreset,
                            this@CameraScreenLayout.presetName,
                            this@CameraScreenLayout.shutterState,
                            this@CameraScreenLayout.focusState,
                            this@CameraScreenLayout.ratioState,
                            this@CameraScreenLayout.ratioValueState,
                            this@CameraScreenLayout.timerState,
                            this@CameraScreenLayout.menuState,
                        )
                    },
                    modifier = Modifier.size(48.dp),
                    enabled = isReady(this@CameraScreenLayout.canSaveState) && !this@CameraScreenLayout.isBusy.value,
                    content = ComposableLambdas.adviceIcon,
                )
                // Read once per recomposition. When it is null, the safe-call chain below gives
                // null, which is not equal to true, so the timer button stays disabled.
                val cs = this@CameraScreenLayout.previewState.value
                // The timer stepper is remembered without keys. It is built on first composition
                // and keeps the original timerState object after that.
                IconButton(
                    onClick = remember { IntStateStepper(this@CameraScreenLayout.timerState, 2) },
                    modifier = Modifier.size(48.dp),
                    enabled = (cs?.capabilities()?.isModeAvailable() == true && !this@CameraScreenLayout.isBusy.value),
                    content = ComposeLambda2(this@CameraScreenLayout.timerState, this@CameraScreenLayout.previewState, 18),
                )
                // The Box gives the dropdown the icon's position as its anchor, rather than the
                // start of the whole row.
                Box(contentAlignment = Alignment.TopStart) {
                    // Opening and dismissing both wrap menuOpenState in StateResetAction and
                    // differ only in the number argument, so both go through the same state that
                    // expanded reads.
                    IconButton(
                        onClick = remember { StateResetAction(this@CameraScreenLayout.menuOpenState, 17) },
                        modifier = Modifier.size(48.dp),
                        enabled = !this@CameraScreenLayout.isBusy.value,
                        content = ComposableLambdas.menuIcon,
                    )
                    // The menu's visibility follows menuOpenState directly. The content gets the
                    // menu states together with isBusy, so its items can read and change them.
                    DropdownMenu(
                        expanded = this@CameraScreenLayout.menuOpenState.value,
                        onDismissRequest = remember { StateResetAction(this@CameraScreenLayout.menuOpenState, 18) },
                        content = ContentLambda(
                            this@CameraScreenLayout.menuItemsState,
                            this@CameraScreenLayout.menuOpenState,
                            this@CameraScreenLayout.isBusy,
                            this@CameraScreenLayout.menuSelectionState,
                            this@CameraScreenLayout.menuOverlayState,
                            this@CameraScreenLayout.menuAnimState,
                            this@CameraScreenLayout.menuDismissState,
                            this@CameraScreenLayout.menuFlagState,
                        ),
                    )
                }
            }
            // The wide branch puts the scene on the left, filling the leftover width, and a fixed
            // 240 dp column on the right holds the upper and lower slots.
            if (wide) {
                Row(
                    modifier = Modifier.fillMaxWidth().weight(1.0f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Inside the Row, weight(1f) gives the scene all width left over after the
                    // fixed column. For example, an 800 dp box minus 240 dp leaves 560 dp for the
                    // scene.
                    this@CameraScreenLayout.sceneContent(Modifier.weight(1.0f).fillMaxSize())
                    // This column is centred vertically in the row, so short slot content sits in
                    // the middle beside the scene and not at the top.
                    Column(
                        modifier = Modifier.width(240.dp).align(Alignment.CenterVertically),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        this@CameraScreenLayout.upperContent()
                        this@CameraScreenLayout.lowerContent()
                    }
                }
            } else {
                // The tall branch: the Column measures the two unweighted slots first at their
                // natural height, and the weighted scene gets whatever height is left under the
                // toolbar.
                this@CameraScreenLayout.sceneContent(Modifier.fillMaxWidth().weight(1.0f))
                this@CameraScreenLayout.upperContent()
                this@CameraScreenLayout.lowerContent()
            }
        }
    }
}
