/*
 * Builds two UI pieces for a video capture panel. The first is a drag callback that forwards each
 * pointer change to a selection-state routine along with the handlers it captured. The second is a
 * composable block that shows the capture format, a trial or entitlement status line, and a
 * checkbox tied to caller-owned state.
 */
package app.ui.selection

import app.compose.ModifierExt
import app.drag.DragHandler
import app.ui3.I18n

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

import com.pelvavan.app.data.CameraTrialEntitlement
import com.pelvavan.app.ui.video.VideoCaptureController

/**
 * Captures its arguments once, and each call of the returned lambda passes them on with that
 * event's change and drag amount. The key handle is passed before the key event handler, which is
 * not the order of the parameters here.
 */
fun handleDragCallback(
    dragHandler: DragHandler,
    keyEventHandler: DragHandler,
    keyDragHandle: Handle,
    selectionState: TextFieldSelectionState,
    isStartHandle: Boolean
): (PointerInputChange, Offset) -> Unit = { change, dragAmount ->
    TextFieldSelectionState.g(
        dragHandler,
        selectionState,
        keyDragHandle,
        keyEventHandler,
        isStartHandle,
        change,
        dragAmount
    )
}

/**
 * Returns the content as a lambda instead of drawing it, so the caller must invoke it inside
 * composition, where state reads take effect.
 */
internal fun VideoCaptureContent(
    controller: VideoCaptureController,
    openHistoryRequestState: State<CameraTrialEntitlement?>,
    deleteOnUnfavoriteEnabled: MutableState<Boolean>,
    allowDeleteOnUnfavorite: Boolean,
    deleteOnUnfavoriteLabel: String
): @Composable () -> Unit = {
    Column {
        // Only a width of exactly 3840 gives "4K". Any other width, such as 1920, shows "HD".
        val quality = if (controller.captureFormat().width == 3840) "4K" else "HD"
        val fps = controller.captureFormat().fps
        Text("$quality · $fps fps · SDR")

        val entitlement = openHistoryRequestState.value
        // A paid entitlement shows the first string. A null entitlement falls through the elvis to
        // the last string. An unpaid one shows its counts, and a remaining count of -1 is shown as
        // 0.
        val text = if (entitlement != null && entitlement.paidAt()) {
            ModifierExt.groupedString(currentComposer, -2104906540, "会员相机不限次数", currentComposer, 6)
        } else {
            // Remaining and total free video trials, never shown below zero
            entitlement?.let {
                I18n.translateFormat(
                    "免费视频试拍剩余 %ld / %ld 段",
                    arrayOf<Any>(
                        it.remainingFor("video").coerceAtLeast(0),
                        it.limitFor("video").coerceAtLeast(0)
                    ),
                    currentComposer
                )
            } ?: ModifierExt.groupedString(currentComposer, -2104900330, "免费试拍需登录并联网", currentComposer, 6)
        }
        Text(text)

        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = deleteOnUnfavoriteEnabled.value,
                onCheckedChange = { deleteOnUnfavoriteEnabled.value = it },
                enabled = !allowDeleteOnUnfavorite
            )
            Text(deleteOnUnfavoriteLabel)
        }
    }
}
