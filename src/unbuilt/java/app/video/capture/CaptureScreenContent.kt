/*
 * Lays out a portrait video capture screen inside a BoxWithConstraints. It positions each control
 * by absolute offsets computed from the box's maximum width and height. A 16:9 preview sits above
 * the controls, topped by a row with the back button, a format selector or recording timer, and an
 * overlay toggle. Below it come a zoom control, the record button, and two bottom rows of toggles,
 * look pills and flip. The caller owns the MutableState fields and shares them with this code: the
 * toggle actions here write them, and the controller is re-read on every composition.
 */
package app.video.capture

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.compose2.DescriptionLambda
import app.ui3.IntStateStepper
import app.camera2.CameraZoomControl
import app.camera2.CameraZoomStop
import app.camera2.LensType
import app.ui.compose.CaptureController
import app.ui.PermissionLauncher
import com.pelvavan.app.ui.video.VideoCaptureController
import app.ui3.I18n
import com.pelvavan.app.video.VideoFormatCycler
import com.pelvavan.app.video.VideoLook
import app.ui5.MultiActionCallback
import app.ui.studio.DeferredAction
import app.ui.ixvorio.StateSetterAction

/**
 * Holds per-composition inputs from the caller. The MutableState and MutableIntState fields are
 * shared with it, so writes made here by the click actions are seen by the caller and trigger
 * recomposition. The plain values (insets, labels, rotation, lock flag) are fixed for this
 * instance, so a change needs a new instance.
 */
internal class CaptureScreenContent(
    private val topInset: Float,
    private val previewState: CaptureController,
    private val controller: VideoCaptureController,
    private val isLocked: Boolean,
    private val onBack: () -> Unit,
    private val labelText: String,
    private val hintText: String,
    private val showOverlay: MutableState<Boolean>,
    private val rotationDegrees: Float,
    private val context: Context,
    private val permissionState: PermissionLauncher,
    private val isMenuOpen: MutableState<Boolean>,
    private val menuLabel: String,
    private val menuHint: String,
    private val isFlipped: MutableState<Boolean>,
    private val isPanelVisible: MutableState<Boolean>,
    private val frameIndex: MutableIntState,
    private val resolutionLabel: String,
    private val fpsLabel: String,
    private val isSettingsOpen: MutableState<Boolean>,
    private val iconStyle: Int,
) {
    /**
     * Being an operator, an instance is called like a function with the enclosing
     * BoxWithConstraintsScope. That scope supplies maxWidth/maxHeight for every offset and the
     * align modifier for centred rows, so this must run inside BoxWithConstraints content during
     * composition.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val c = controller
        val state = c.startTimeMillis
        val width = scope.maxWidth
        val height = scope.maxHeight

        // 16:9 portrait preview placed right above the bottom controls
        val preview16x9Height = width * 1.7777778f
        val controlsHeight = 64.dp
        // The vertical slack left after the controls strip, the top inset and the preview. For
        // example, with height 800dp, topInset 24 and a 640dp preview: 800 - (64 + 24) - 640 =
        // 72dp. The preview is shifted down by this amount, and the top controls follow it. A
        // negative value moves them upward.
        val flexibleSpace = height - (controlsHeight + topInset.dp) - preview16x9Height

        val recordButtonY = height - 154.dp
        val bottomRowY = height - 58.dp
        val zoomY = height - 246.dp
        // The centre line of the top control row, which follows flexibleSpace. With the 72dp
        // example above, this is 98.5dp.
        val controlsY = 26.5.dp + flexibleSpace
        val iconSize = 44.dp
        val recordButtonSize = 80.dp
        val flipFrameSize = 48.dp

        val expandedPip = isMenuOpen.value
        val panelVisible = isPanelVisible.value

        // The preview's top is offset by flexibleSpace, so its bottom lands flexibleSpace +
        // previewHeight from the box top.
        val swipeModifier = Modifier
            .offset(y = flexibleSpace)
            .fillMaxWidth()
            .height(preview16x9Height)
            .testTag("video.native.preview")

        // This is remembered without keys, so the stepper built from the first frameIndex instance
        // is reused on later compositions.
        val onSwipe = remember { IntStateStepper(frameIndex, 4) }
        NativeVideoPreview(previewState, expandedPip, panelVisible, c, swipeModifier, onSwipe)

        val enabled = !isLocked
        val settingsModifier = Modifier
            .offset(x = 36.dp, y = controlsY - 22.dp)
            .size(iconSize)
        IconButton(
            onClick = onBack,
            modifier = settingsModifier,
            enabled = enabled,
        ) {
            RotatedIconContent(rotationDegrees, 2)(currentComposer, 0)
        }

        val formatRowModifier = with(scope) { Modifier.align(Alignment.TopCenter) }
            .offset(y = controlsY - 22.dp)
            .height(iconSize)

        Box(
            modifier = formatRowModifier,
            contentAlignment = Alignment.Center,
        ) {
            // While recording, the format selectors are replaced by an elapsed-time readout.
            if (c.isRecording) {
                // The value is split into minutes and seconds, so 125 shows as "02:05". Past 99
                // minutes the minute field simply widens, because %02d only pads and never
                // truncates.
                val minutes = state.value / 60L
                val seconds = state.value % 60L
                val timer = String.format("%02d:%02d", minutes, seconds)
                Text(
                    text = timer,
                    modifier = Modifier.rotate(rotationDegrees),
                    color = Color.Red,
                    style = MaterialTheme.typography.labelLarge,
                )
            } else {
                val textModifier = Modifier.rotate(rotationDegrees)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = textModifier,
                ) {
                    val cycleResolution = remember(c) { c::cycleResolution }
                    // The resolution button is enabled only when the controller allows format
                    // switching and the cycler finds a next format with the next width in the
                    // supported list. A null result (no such format) disables it.
                    val canResolutionCycle =
                        c.canSwitchFormat() &&
                            VideoFormatCycler.nextFormatNextWidth(c.format, c.supportedFormats) != null
                    val resolutionModifier = Modifier
                        .widthIn(min = iconSize)
                        .height(iconSize)
                        .testTag("video.format.resolution")
                    // The semantics lambda is keyed on the label and the controller, so it is
                    // rebuilt when either changes. The trailing integer chooses which of the two
                    // format values it describes.
                    val resolutionSemantics = remember(resolutionLabel, c) { ValueCallback(resolutionLabel, c, 0) }
                    TextButton(
                        onClick = cycleResolution,
                        modifier = resolutionModifier.semantics(properties = resolutionSemantics),
                        enabled = canResolutionCycle,
                        contentPadding = PaddingValues(horizontal = 4.dp),
                    ) {
                        ControllerDescription(c, 0)(currentComposer, 0)
                    }

                    Text("\u00b7", color = Color.White.copy(alpha = 0.5f))

                    val cycleFps = remember(c) { c::cycleFrameRate }
                    // Like the resolution check, but this one looks for a next format with the
                    // same width. The frame-rate button is disabled when none exists.
                    val canFpsCycle =
                        c.canSwitchFormat() &&
                            VideoFormatCycler.nextFormatSameWidth(c.format, c.supportedFormats) != null
                    val fpsModifier = Modifier
                        .widthIn(min = iconSize)
                        .height(iconSize)
                        .testTag("video.format.fps")
                    val fpsSemantics = remember(fpsLabel, c) { ValueCallback(fpsLabel, c, 1) }
                    TextButton(
                        onClick = cycleFps,
                        modifier = fpsModifier.semantics(properties = fpsSemantics),
                        enabled = canFpsCycle,
                        contentPadding = PaddingValues(horizontal = 4.dp),
                    ) {
                        ControllerDescription(c, 1)(currentComposer, 0)
                    }
                }
            }
        }

        val ratioModifier = Modifier
            .offset(x = width - 80.dp, y = controlsY - 22.dp)
            .size(iconSize)
        // The overlay toggle's accessibility description is rebuilt only when its label or hint
        // text changes.
        val ratioSemantics = remember(labelText, hintText) { DescriptionLambda(labelText, hintText, 3) }
        val onToggleOverlay = remember(showOverlay) { StateSetterAction(showOverlay, 7) }
        IconButton(
            onClick = onToggleOverlay,
            modifier = ratioModifier.semantics(properties = ratioSemantics),
            enabled = enabled,
        ) {
            ControllerContent(rotationDegrees, showOverlay, 1)(currentComposer, 0)
        }

        // The raw bounds are handed to CameraZoomControl; only the stop list below uses the
        // sanitised copies.
        val currentZoomRatio = c.zoomRatio.value
        val minZoom = c.minZoom
        val maxZoom = c.maxZoom
        var safeMinZoom = c.minZoom
        var safeMaxZoom = c.maxZoom
        val lowLight = c.isLowLight

        // Fall back to a usable range when the camera reports non-finite or inverted zoom bounds
        if (!safeMinZoom.isFinite()) {
            safeMinZoom = 1.0f
        }
        // For example, a NaN min becomes 1.0. If max is then NaN or below min, it collapses to
        // min, giving a zero-width range where no stop except a possible ultra-wide one can pass
        // its checks.
        if (!safeMaxZoom.isFinite() || safeMaxZoom < safeMinZoom) {
            safeMaxZoom = safeMinZoom
        }

        // Stops are added in ascending order, and each is added only if it lies inside the
        // sanitised range. For example, with min 0.6 and max 10 the stops are 0.6 ultra-wide, 1
        // wide, 2 and 3 crop; low light drops the 3x stop.
        val sliderStops =
            buildList {
                if (safeMinZoom < 0.95f) {
                    add(CameraZoomStop(safeMinZoom, LensType.UltraWide))
                }

                if (safeMinZoom <= 1.0f && 1.0f <= safeMaxZoom) {
                    add(CameraZoomStop(1.0f, LensType.Wide))
                }

                if (safeMinZoom <= 2.0f && 2.0f <= safeMaxZoom) {
                    add(CameraZoomStop(2.0f, LensType.Crop))
                }

                if (!lowLight && safeMinZoom <= 3.0f && 3.0f <= safeMaxZoom) {
                    add(CameraZoomStop(3.0f, LensType.Crop))
                }
            }.ifEmpty {
                listOf(CameraZoomStop(safeMinZoom, LensType.Crop))
            }

        // Zoom is enabled only when ready to record and the raw range is non-empty. If either
        // bound is NaN, the comparison is false, which disables the control.
        val zoomEnabled = c.isReadyToRecord && c.maxZoom > c.minZoom
        val requestZoom = remember(c) { c::requestZoom }

        CameraZoomControl(
            zoomRatio = currentZoomRatio,
            minZoom = minZoom,
            maxZoom = maxZoom,
            sliderStops = sliderStops,
            isZoomEnabled = zoomEnabled,
            requestZoom = requestZoom,
            modifier = with(scope) { Modifier.align(Alignment.TopCenter) }
                .offset(y = zoomY - 22.dp),
            isRecording = true,
            rotationDegrees = rotationDegrees,
        )

        val isRecording = c.isRecording
        // The button's busy flags merge several controller states; isStopping is also true
        // throughout recording.
        val isPreparing = c.isExposureLocked || c.isPreparing
        val isStopping = c.isStopping || c.isRecording
        val captureContext = context
        val permission = permissionState
        // The click action captures the controller, context, permission launcher and overlay
        // state. Keying remember on all four rebuilds it when any of them changes, so it never
        // holds a stale instance.
        val onRecord = remember(c, showOverlay, captureContext, permission) {
            RecordClickAction(c, captureContext, permission, showOverlay)
        }

        NativeVideoRecordButton(
            isRecording,
            isPreparing,
            isStopping,
            onRecord,
            Modifier
                .offset(x = width / 2.0f - 40.dp, y = recordButtonY - 40.dp)
                .size(recordButtonSize),
        )

        // The menu button has no enabled argument, so unlike its neighbours it stays clickable
        // when isLocked is true.
        val onToggleMenu = remember(isMenuOpen) { StateSetterAction(isMenuOpen, 8) }
        val menuModifier = Modifier
            .offset(x = 34.dp, y = recordButtonY - 24.dp)
            .size(flipFrameSize)
        val menuSemantics = remember(menuLabel, menuHint, isMenuOpen) {
            MultiActionCallback(menuLabel, menuHint, isMenuOpen, 10)
        }
        IconButton(
            onClick = onToggleMenu,
            modifier = menuModifier.semantics(properties = menuSemantics),
        ) {
            ControllerContent(rotationDegrees, isMenuOpen, 0)(currentComposer, 0)
        }

        val settingsModifier2 = Modifier
            .offset(x = width - 82.dp, y = recordButtonY - 24.dp)
            .size(flipFrameSize)
        // This is remembered without keys, so the action built from the first isSettingsOpen
        // instance is reused on later compositions.
        val onToggleSettings = remember { StateSetterAction(isSettingsOpen, 5) }
        IconButton(
            onClick = onToggleSettings,
            modifier = settingsModifier2,
            enabled = enabled,
        ) {
            RotatedIconContent(rotationDegrees, 0)(currentComposer, 0)
        }

        val lookTypeModifier =
            Modifier
                .offset(x = 34.dp, y = bottomRowY - 24.dp)
                .size(flipFrameSize)
        val onToggleFlipped = remember(isFlipped) { StateSetterAction(isFlipped, 6) }
        IconButton(
            onClick = onToggleFlipped,
            modifier = lookTypeModifier,
            enabled = enabled,
        ) {
            StyledIconContent(iconStyle, rotationDegrees)(currentComposer, 0)
        }

        // The pill is 213dp wide and centred. Each look below takes an equal weight-1 share of it,
        // so the segment width shrinks as VideoLook.all grows.
        val lookPillModifier =
            with(scope) { Modifier.align(Alignment.TopCenter) }
                .offset(y = bottomRowY - 24.dp)
                .size(213.dp, flipFrameSize)
                .background(
                    Color.White.copy(alpha = 0.12f),
                    CircleShape,
                )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = lookPillModifier,
        ) {
            // A look counts as selected when it equals the controller's current recipe look. That
            // look gets a faint filled circle and the indicator colour for its label; every other
            // look stays transparent with white text.
            VideoLook.all.forEach { look ->
                val boxModifier =
                    Modifier
                        .weight(1.0f)
                        .fillMaxHeight()
                        .padding(2.dp)

                val backgroundColor =
                    if (c.recipe.look == look) Color.White.copy(alpha = 0.16f) else Color.Transparent
                val shape = CircleShape
                // Both the semantics and click actions are keyed on the controller and the look,
                // so each pill keeps its own stable callbacks across recompositions.
                val lookSemantics = remember(c, look) { ControllerCallback(c, look, 1) }
                val insetModifier = boxModifier
                    .background(backgroundColor, shape)
                    .semantics(properties = lookSemantics)
                val onSelectLook = remember(c, look) { DeferredAction(c, look, 11) }
                val clickModifier = insetModifier.clickable(
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onSelectLook,
                )
                Box(
                    modifier = clickModifier,
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = I18n.translate(look.kind),
                        modifier = Modifier.rotate(rotationDegrees),
                        color = if (c.recipe.look == look) indicatorColor else Color.White,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }

        // Like the other controller method references, this one is remembered per controller, so
        // IconButton receives the same lambda until the controller changes.
        val onFlip = remember(c) { c::flip }
        val flipModifier = Modifier
            .offset(x = width - 82.dp, y = bottomRowY - 24.dp)
            .size(flipFrameSize)

        IconButton(
            onClick = onFlip,
            modifier = flipModifier,
            enabled = enabled,
        ) {
            RotatedIconContent(rotationDegrees, 1)(currentComposer, 0)
        }
    }
}
