/*
 * Loads one page from the view model for the visible count and the holder's current total, then
 * hands it to the sink.
 */
package app.flow3

import app.pipeline.CameraViewModel
import app.result.ResultSink

internal suspend fun collectFlow(loop: ResultSink, cameraViewModel: CameraViewModel, visible: Int, holder: FlowHolder) {
    val total = holder.total.load()
    loop.deliver(cameraViewModel.pages.value.loadPage(visible, total))
}
