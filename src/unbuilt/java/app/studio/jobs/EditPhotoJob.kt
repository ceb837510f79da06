/*
 * Runs an AI crop or edit on the displayed image and shows the outcome in the AI tools panel. The
 * input is encoded on the image dispatcher together with the mode and current adjustments, then
 * sent to the matching service call. Results, errors and low-memory messages are written only
 * while requestId still matches sessionId.
 */
package app.studio.jobs

import app.filter2.RgbaImage
import app.ui.studio.AiActionType
import app.ui.studio.PanelState
import com.pelvavan.app.data.aiFailureMessage
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun StudioViewModel.editPhotoJob(
    mode: AiActionType,
    expectedSession: Long,
    prompt: String,
    adjustments: PhotoAdjustments,
    requestId: Long,
    displaySource: RgbaImage
) {
    try {
        val compact = withContext(imageDispatcher) {
            encodeAiInput(mode, displaySource, adjustments)
        }
        // Crop mode fills only the crops field of the panel, while every other mode sends the
        // prompt and adjustments and fills only suggestion.
        val panelState = if (mode == AiActionType.Crop) {
            val edits = aiEditService.value.crop(compact, expectedSession)
            PanelState(crops = edits)
        } else {
            val suggestion = aiEditService.value.edit(compact, prompt, adjustments, expectedSession)
            PanelState(suggestion = suggestion)
        }
        if (requestId == sessionId) {
            _uiState.update {
                it.copy(
                    aiTools = if (expectedSession == app.session().userId) {
                        panelState
                    } else {
                        PanelState(message = "登录状态已改变，请重试")
                    },
                )
            }
        }
    } catch (error: CancellationException) {
        // Cancellation is rethrown so it is not shown as an AI failure.
        throw error
    } catch (error: Exception) {
        if (requestId == sessionId) {
            _uiState.update {
                it.copy(
                    aiTools = PanelState(
                        message = if (expectedSession == app.session().userId) error.aiFailureMessage() else "登录状态已改变，请重试",
                    ),
                )
            }
        }
    } catch (error: OutOfMemoryError) {
        // Requests a garbage collection before posting the low-memory message.
        System.gc()
        if (requestId == sessionId) {
            _uiState.update {
                it.copy(aiTools = PanelState(message = "设备内存不足，请关闭其他应用后重试。"))
            }
        }
    }
}
