/*
 * Renders the source image on the render dispatcher, sends the bytes, the prompt cut to 200
 * characters and the session ticket to the AI analyze call, and writes the filter suggestions or
 * an error into the view model's UI state. A result is dropped when editGeneration no longer
 * equals requestId. A ticket that changed during the call becomes a retry message.
 */
package app.studio

import app.filter2.RasterImage
import com.pelvavan.app.data.aiFailureMessage
import com.pelvavan.app.studio.StudioViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class AiSuggestJob(
    private val viewModel: StudioViewModel,
    private val prompt: String,
    private val ticket: Long,
    private val requestId: Long,
    private val source: RasterImage,
) {
    suspend fun run() {
        try {
            val bytes = withContext(viewModel.renderDispatcher) {
                BackgroundJob(viewModel, source).run()
            }
            val ai = viewModel.app.api().aiAnalyze(bytes, prompt.take(200), ticket)
            // A newer edit request has replaced this one, so its UI state is left untouched.
            if (requestId != viewModel.editGeneration) return
            // analyze 期间登录状态已改变时放弃结果。
            if (ticket != viewModel.app.session().ticket) {
                viewModel.uiState.update { it.copy(aiBusy = false, aiSuggestions = emptyList(), aiError = "登录状态已改变，请重试") }
                return
            }
            // Uses the single primary choice when the list is empty, keeps at most four, then
            // drops ids missing from availableFilterIds; five choices with one unknown id among
            // the first four leave three.
            val choices = ai.choices.ifEmpty { listOf(ai.primaryChoice) }
                .take(4)
                .filter { viewModel.availableFilterIds().contains(it.filterId) }
            val error = if (choices.isEmpty()) "没有可用的滤镜建议，请重试。" else null
            viewModel.uiState.update { it.copy(
                aiBusy = false,
                aiSuggestions = choices,
                aiError = error,
            ) }
        } catch (e: CancellationException) {
            // Rethrown so a cancelled coroutine ends instead of showing an error.
            throw e
        } catch (e: Exception) {
            if (requestId == viewModel.editGeneration) {
                val message = if (ticket == viewModel.app.session().ticket) aiFailureMessage(e) else "登录状态已改变，请重试"
                viewModel.uiState.update { it.copy(aiBusy = false, aiError = message) }
            }
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is not an Exception, so only this branch catches it.
            System.gc()
            if (requestId == viewModel.editGeneration) {
                viewModel.uiState.update { it.copy(aiBusy = false, aiError = "设备内存不足，请关闭其他应用后重试。") }
            }
        }
    }
}
