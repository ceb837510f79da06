/*
 * Asks the AI service for filter suggestions on the displayed image and publishes up to four
 * usable ones to the UI state. The image is compacted on the image dispatcher and sent with the
 * prompt. The reply is accepted only if the request is still current and assetId still equals the
 * session's userId. Every ending path except cancellation clears isAnalyzing.
 */
package app.studio.jobs

import app.filter.FilterPackRegistry
import app.filter2.RgbaImage
import com.pelvavan.app.data.aiFailureMessage
import com.pelvavan.app.studio.StudioViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun StudioViewModel.analyzeSuggestionsJob(
    prompt: String,
    assetId: Long,
    requestId: Long,
    displaySource: RgbaImage
) {
    try {
        val compact = withContext(imageDispatcher) {
            encodeAiInput(displaySource)
        }
        // The prompt is cut to its first 200 characters before sending.
        val choices = app
            .api()
            .aiAnalyze(compact, prompt.take(200), assetId)
        if (requestId != sessionId) return
        // The signed-in account changed while the request was running.
        if (assetId != app.session().userId) {
            _uiState.update {
                it.copy(
                    aiChoices = emptyList(),
                    exportMessage = "登录状态已改变，请重试",
                    isAnalyzing = false,
                )
            }
            return
        }
        val excludedFilterIds = FilterPackRegistry.studioExcludedFilterIds(app.settings())
        // An empty list falls back to primaryChoice alone. Choices are then kept only if offered
        // here and not excluded by settings, and capped at four: six replies with one excluded
        // leaves five, trimmed to four.
        val availableChoices = choices.choices.ifEmpty { listOf(choices.primaryChoice) }
            .filter { choice -> choice.filterId in availableFilterIds() && choice.filterId !in excludedFilterIds }
            .take(4)
        _uiState.update {
            it.copy(
                aiChoices = availableChoices,
                exportMessage = if (availableChoices.isEmpty()) "没有可用的滤镜建议，请重试。" else null,
                isAnalyzing = false,
            )
        }
    } catch (error: CancellationException) {
        // Cancellation is rethrown so the coroutine ends instead of showing a failure message.
        throw error
    } catch (error: Exception) {
        if (requestId == sessionId) {
            _uiState.update {
                it.copy(
                    exportMessage = if (assetId == app.session().userId) error.aiFailureMessage() else "登录状态已改变，请重试",
                    isAnalyzing = false,
                )
            }
        }
    } catch (error: OutOfMemoryError) {
        // Requests a garbage collection before posting the low-memory message, which is shown only
        // if the request is still current.
        System.gc()
        if (requestId == sessionId) {
            _uiState.update {
                it.copy(
                    exportMessage = "设备内存不足，请关闭其他应用后重试。",
                    isAnalyzing = false,
                )
            }
        }
    }
}
