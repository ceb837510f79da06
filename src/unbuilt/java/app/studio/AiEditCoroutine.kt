/*
 * Renders the source on the render dispatcher and sends the bytes to the AI client as a crop or an
 * edit request. The outcome or any failure becomes a StudioAiUi, which is published only if no
 * newer edit has started.
 */
package app.studio

import app.filter2.RasterImage
import app.ui.studio.StudioAiUi
import app.ui.studio.StudioOperation
import com.pelvavan.app.data.aiFailureMessage
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Renders on the shared render dispatcher, then runs the AI request and publishes its result. */
internal class AiEditCoroutine(
    private val model: StudioViewModel,
    private val operation: StudioOperation,
    private val expectedSession: Long,
    private val styleName: String,
    private val adjustments: PhotoAdjustments,
    private val requestId: Long,
    private val source: RasterImage,
) {
    suspend fun run() {
        val result = try {
            // Both AI calls receive this rendered output.
            val bytes = withContext(model.renderDispatcher) {
                model.renderExportBitmaps(operation, source, adjustments)
            }
            // Crop returns crop suggestions, and every other operation asks for an edit suggestion
            // with styleName as the instruction.
            val ui = when (operation) {
                StudioOperation.Crop -> StudioAiUi(cropSuggestions = model.aiClient.crop(bytes, expectedSession))
                else -> StudioAiUi(
                    suggestion = model.aiClient.edit(
                        jpeg = bytes,
                        instruction = styleName,
                        current = adjustments,
                        expectedSession = expectedSession,
                    )
                )
            }
            // The signed-in account may have changed while the request was running.
            if (expectedSession == model.accountSession.current().userId) ui
            else StudioAiUi(message = "登录状态已改变，请重试")
        } catch (cause: CancellationException) {
            // Cancellation is rethrown, so a cancelled request publishes nothing.
            throw cause
        } catch (cause: Exception) {
            // If the account changed, this shows the session message instead of the request's own
            // error.
            StudioAiUi(
                message = if (expectedSession == model.accountSession.current().userId) aiFailureMessage(cause)
                else "登录状态已改变，请重试"
            )
        } catch (error: OutOfMemoryError) {
            System.gc()
            StudioAiUi(message = "设备内存不足，请关闭其他应用后重试。")
        }
        publish(result)
    }

    private fun publish(ui: StudioAiUi) {
        // A newer request has changed editGeneration, so this stale result is dropped.
        if (requestId != model.editGeneration) return
        model.uiState.update { it.copy(ai = ui) }
    }
}
