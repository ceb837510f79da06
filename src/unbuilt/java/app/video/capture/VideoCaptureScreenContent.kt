/*
 * Lays out the video capture screen inside a BoxWithConstraints. The camera preview, a top control
 * row, a zoom control, the record button, side toggles, a look dock and a camera switch are all
 * placed by absolute offsets computed from maxWidth and maxHeight. Most vertical positions are
 * measured up from the bottom edge. The MutableState parameters belong to the caller: this code
 * only reads and flips them, while capture actions and format choices go through
 * VideoCaptureController. rotationDegrees rotates only the glyphs inside each control, so hit
 * areas stay fixed while icons and labels turn.
 */
package app.video.capture

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Flip
import androidx.compose.material.icons.outlined.GridOff
import androidx.compose.material.icons.outlined.GridOn
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.SwitchCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.camera2.FocusIndicator
import app.ui.camera2.VideoZoomControl
import app.video.preview.PreviewSurface
import com.pelvavan.app.R
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoFormats
import com.pelvavan.app.video.VideoLook

/**
 * The receiver supplies maxWidth and maxHeight for every offset below. Any change to the parameter
 * order must be matched at each call site, because many parameters share the same types.
 */
@Composable
private fun BoxWithConstraintsScope.VideoCaptureScreenContent(
    topInset: Dp,
    bottomInset: Dp,
    previewHolder: PreviewSurface,
    controller: VideoCaptureController,
    isDisabled: Boolean,
    onBackClick: () -> Unit,
    primaryLabel: String,
    primaryHint: String,
    expandedState: MutableState<Boolean>,
    rotationDegrees: Float,
    context: Context,
    pickerLauncher: ActivityResultLauncher<String>,
    gridEnabled: MutableState<Boolean>,
    hideLabel: String,
    hideHint: String,
    audioMuted: MutableState<Boolean>,
    isRecording: MutableState<Boolean>,
    captureState: MutableState<FocusIndicator?>,
    elapsedSeconds: MutableIntState,
    resolutionDescription: String,
    fpsDescription: String,
    flipped: MutableState<Boolean>,
    displayMode: Int,
    ) {
        // The preview is a full-width 9:16 portrait frame. For example, a maxWidth of 360dp gives
        // a videoHeight of 640dp.
        val videoHeight = maxWidth * (16f / 9f)
        // The preview's bottom edge sits 64dp plus topInset above the screen bottom. With
        // maxHeight 800dp, topInset 24dp and videoHeight 640dp, this gives 800 − 88 − 640 = 72dp.
        // On short screens the result can be negative, pushing the preview's top above the box.
        val previewTop = maxHeight - (64.dp + topInset) - videoHeight
        // Rows are anchored to the bottom, so their distance from the screen floor stays the same
        // whatever the screen height.
        val controlsTop = maxHeight - 154.dp
        // The footer row (mute, look dock, camera switch) is centered 58dp above the bottom,
        // because each of its 48dp items is offset by −24dp.
        val footerTop = maxHeight - 58.dp
        // The zoom control's center line sits 92dp above the record row's center.
        val zoomOverlayTop = maxHeight - 246.dp
        // Center line of the top control row: just below the preview's top edge,
        // but never closer to the screen top than the inset allows.
        val bottomRowY = maxOf(26.5.dp + previewTop, maxOf(28.dp, 22.dp + topInset))

        // remember keeps a single lambda instance across recompositions. Each call adds one to the
        // caller-owned elapsedSeconds counter.
        val onPreviewTick = remember { { elapsedSeconds.intValue += 1 } }
        // The arguments are passed positionally: the current grid flag, the recording flag and the
        // focus indicator are read here, so any change to them recomposes this call.
        initialCustomAction(
            previewHolder,
            gridEnabled.value,
            isRecording.value,
            controller,
            captureState.value,
            Modifier
                .offset(y = previewTop)
                .fillMaxWidth()
                .height(videoHeight)
                .testTag("video.native.preview"),
            onPreviewTick,
        )

        // The −22dp offset centers the 44dp button on bottomRowY. The top-center selector and the
        // settings button use the same offset, so all three share one center line.
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .offset(x = 36.dp, y = bottomRowY - 22.dp)
                .size(44.dp),
            enabled = !isDisabled,
        ) {
            // Only the inner Box is rotated, so the 44dp touch target keeps its position and
            // orientation.
            Box(
                modifier = Modifier.rotate(rotationDegrees),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.AutoMirrored.Outlined.ArrowBack,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
        }

        // Centered capture-format selector; while a take is in progress or paused,
        // a duration badge takes its place.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = bottomRowY - 22.dp)
                .height(44.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The duration badge replaces the format selector whenever either controller flag is
            // true. This means the resolution and fps buttons cannot be reached during that time.
            if (controller.isInteractive || controller.paused) {
                VideoDurationBadge(controller = controller, rotationDegrees = rotationDegrees)
            } else {
                Row(
                    modifier = Modifier.rotate(rotationDegrees),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This button is enabled only when canStartRecording is true and
                    // VideoFormats.nextResolution finds another entry for the current format among
                    // supportedFormats. A null result leaves the button disabled.
                    TextButton(
                        onClick = controller::cycleResolution,
                        modifier = Modifier
                            .widthIn(min = 44.dp)
                            .height(44.dp)
                            .testTag("video.format.resolution")
                            .semantics {
                                // The spoken name comes from the caller's resolutionDescription,
                                // while stateDescription reports the current resolution label.
                                contentDescription = resolutionDescription
                                stateDescription = controller.resolutionLabel
                            },
                        enabled = controller.canStartRecording &&
                            VideoFormats.nextResolution(controller.recordingFormat, controller.supportedFormats) != null,
                        contentPadding = PaddingValues(horizontal = 4.dp),
                    ) {
                        Text(
                            text = controller.resolutionLabel,
                            color = accentColor,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                    // The dot is a plain Text with no click handler, so it separates the two
                    // buttons without joining the semantics tree as an action.
                    Text(
                        text = "·",
                        color = Color.White.copy(alpha = 0.5f),
                    )
                    // The frame rate button follows the same enabling rule as the resolution
                    // button, but uses VideoFormats.nextFrameRate.
                    TextButton(
                        onClick = controller::cycleFrameRate,
                        modifier = Modifier
                            .widthIn(min = 44.dp)
                            .height(44.dp)
                            .testTag("video.format.fps")
                            .semantics {
                                contentDescription = fpsDescription
                                stateDescription = controller.fpsLabel
                            },
                        enabled = controller.canStartRecording &&
                            VideoFormats.nextFrameRate(controller.recordingFormat, controller.supportedFormats) != null,
                        contentPadding = PaddingValues(horizontal = 4.dp),
                    ) {
                        Text(
                            text = controller.fpsLabel,
                            color = accentColor,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        }

        // Tapping toggles the caller's expandedState. Its offset of maxWidth − 80dp keeps a 36dp
        // gap to the right edge, matching the back button's 36dp left margin.
        IconButton(
            onClick = { expandedState.value = !expandedState.value },
            modifier = Modifier
                .offset(x = maxWidth - 80.dp, y = bottomRowY - 22.dp)
                .size(44.dp)
                .semantics {
                    contentDescription = primaryLabel
                    stateDescription = primaryHint
                },
            enabled = !isDisabled,
        ) {
            Box(
                modifier = Modifier.rotate(rotationDegrees),
                contentAlignment = Alignment.Center,
            ) {
                // The icon takes accentColor while expandedState is true, which shows that the
                // panel is open.
                Icon(
                    Icons.Outlined.Settings,
                    contentDescription = null,
                    tint = if (expandedState.value) accentColor else Color.White,
                )
            }
        }

        // The control is enabled only when the camera is ready and the zoom range is non-empty. If
        // maxZoomRatio equals minZoomRatio, it stays disabled.
        VideoZoomControl(
            controller.zoomRatio,
            controller.minZoomRatio,
            controller.maxZoomRatio,
            controller.zoomStops,
            controller.isCameraReady && controller.maxZoomRatio > controller.minZoomRatio,
            { ratio ->
                captureState.value = null
                // The focus indicator is cleared first, so the preview stops showing a focus mark
                // from before the zoom change.
                controller.setZoomRatio(ratio)
            },
            Modifier
                .align(Alignment.TopCenter)
                .offset(y = zoomOverlayTop - 22.dp),
            true,
            rotationDegrees,
        )

        // isInteractive feeds both the first and the third flag. The second flag is true while
        // starting or paused, and the third while stopping or interactive.
        RecordButton(
            controller.isInteractive,
            controller.isStarting || controller.paused,
            controller.isStopping || controller.isInteractive,
            {
                // The settings panel is collapsed before toggleRecording runs, so starting or
                // stopping a take always closes it.
                expandedState.value = false
                controller.toggleRecording(context, pickerLauncher)
            },
            Modifier
                .offset(x = maxWidth / 2f - 40.dp, y = controlsTop - 40.dp)
                .size(80.dp),
        )

        // Unlike its neighbors, this button has no enabled argument, so the grid can still be
        // toggled while isDisabled is true.
        IconButton(
            onClick = { gridEnabled.value = !gridEnabled.value },
            modifier = Modifier
                .offset(x = 34.dp, y = controlsTop - 24.dp)
                .size(48.dp)
                .semantics {
                    contentDescription = hideLabel
                    stateDescription = hideHint
                    // selected mirrors gridEnabled, so accessibility services report the toggle
                    // state alongside hideLabel and hideHint.
                    selected = gridEnabled.value
                },
        ) {
            Box(
                modifier = Modifier.rotate(rotationDegrees),
                contentAlignment = Alignment.Center,
            ) {
                // The icon shows the action a tap would perform: GridOff appears while the grid is
                // on, and GridOn while it is off.
                Icon(
                    imageVector = if (gridEnabled.value) Icons.Outlined.GridOff else Icons.Outlined.GridOn,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
        }
        // This button flips only the caller's flipped state, with no controller call. It is placed
        // 82dp from the right edge, mirroring the 34dp left margin of the 48dp grid button.
        IconButton(
            onClick = { flipped.value = !flipped.value },
            modifier = Modifier
                .offset(x = maxWidth - 82.dp, y = controlsTop - 24.dp)
                .size(48.dp),
            enabled = !isDisabled,
        ) {
            Box(
                modifier = Modifier.rotate(rotationDegrees),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Outlined.Flip, contentDescription = stringResource(R.string.video_action_mirror), tint = Color.White)
            }
        }

        // Tapping inverts audioMuted, while the content shows displayMode converted with toString.
        IconButton(
            onClick = { audioMuted.value = !audioMuted.value },
            modifier = Modifier
                .offset(x = 34.dp, y = footerTop - 24.dp)
                .size(48.dp),
            enabled = !isDisabled,
        ) {
            Box(
                modifier = Modifier.rotate(rotationDegrees),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = displayMode.toString(), color = Color.White)
            }
        }

        // Look dock: one equal-width cell per look; the selected look gets a light
        // pill and accent-colored text.
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = footerTop - 24.dp)
                .size(width = 213.dp, height = 48.dp)
                .background(Color.White.copy(alpha = 0.12f), CircleShape),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) splits the fixed 213dp dock equally among VideoLook.all. With three
            // looks, each cell is 71dp wide before its 2dp padding.
            VideoLook.all.forEach { look ->
                val selected = controller.settings.look == look
                // The padding is applied before the background, so the highlight pill sits 2dp
                // inside each cell and inside the dock's own rounded background.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(2.dp)
                        .background(
                            if (selected) Color.White.copy(alpha = 0.16f) else Color.Transparent,
                            CircleShape,
                        )
                        .semantics {
                            // The semantics block compares controller.settings.look again instead
                            // of reusing the local selected. Both read the same value in the same
                            // composition.
                            this.selected = controller.settings.look == look
                        }
                        .clickable(enabled = !isDisabled, role = Role.Button) {
                            // Cells ignore clicks while isDisabled is true. Selecting the look
                            // that is already chosen still calls setLook.
                            controller.setLook(look)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(look.labelRes),
                        modifier = Modifier.rotate(rotationDegrees),
                        color = if (selected) accentColor else Color.White,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }

        // This button calls controller.flip directly, unlike the mirror button above, which only
        // changes local state.
        IconButton(
            onClick = controller::flip,
            modifier = Modifier
                .offset(x = maxWidth - 82.dp, y = footerTop - 24.dp)
                .size(48.dp),
            enabled = !isDisabled,
        ) {
            Box(
                modifier = Modifier.rotate(rotationDegrees),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Outlined.SwitchCamera, contentDescription = stringResource(R.string.video_action_switch_camera), tint = Color.White)
            }
        }
    }
