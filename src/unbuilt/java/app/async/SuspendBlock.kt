/*
 * Runs one of several coroutine bodies, chosen by a kind byte fixed at construction, with the
 * three untyped fields cast to whatever that body needs. The bodies cover a shutdown drain, a
 * camera exposure and focus lock, a serial video export loop, a delayed preview-frame encode,
 * project reloads after disk work, a focus-indicator animation and an image painter load. No state
 * is shared between kinds. Each instance is meant to be handed to a coroutine builder or
 * withContext as its block, so the work happens only when the instance is invoked.
 */
package app.async

import androidx.camera.core.Camera
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MeteringPoint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.studio.export.FrameExportRequest
import app.studio.jobs.PreviewFrame
import app.studio.render.FrameEncodeTask
import app.ui.camera2.FocusIndicator
import app.ui.reloadProjects
import app.video.export.VideoExportStore
import coil3.compose.AsyncImagePainter
import coil3.compose.asPainter
import coil3.request.ErrorResult
import coil3.request.SuccessResult
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Objects

// Several suspend bodies sharing one class; [kind] selects which one runs.
class SuspendBlock(
    private val holder: Any?,
    private val slot: Any?,
    private val captured: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Used by bodies that need only one captured value; holder and slot stay null, so kinds that
     * read them must use the primary constructor.
     */
    constructor(captured: Any?, kind: Byte) : this(null, null, captured, kind)

    /**
     * The painter goes into slot and the input into captured, and kind 7 has no branch of its own,
     * so it falls through to the else branch.
     */
    constructor(record: AsyncImagePainter, request: AsyncImagePainter.Input) : this(null, record, request, 7)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Every branch casts its fields without checks, so pairing a kind with the wrong arguments
        // fails with ClassCastException at invoke time, not at construction.
        when (kind) {
            (0).toByte() -> {
                val coordinator = captured as ShutdownCoordinator
                // Reads the participant list while holding the coordinator's lock, then runs each
                // stage's prepare outside the lock; a failed prepare does not stop the loop.
                val copy = synchronized(coordinator.lock) { coordinator.participants }
                for (stage in copy) {
                    Objects.toString(stage)
                    val pass = stage.prepare()
                    if (!pass) {
                        Objects.toString(stage)
                    }
                }
                val publisher = coordinator.pipeline
                // The engine is marked as stopping before the drain marker is queued.
                publisher.engine.state.stopping.complete(Unit)
                val waiter = DrainMarker()
                val done = waiter.done
                // A closed queue will never acknowledge the marker, so release the wait right away.
                if (publisher.worker.queue.trySend(waiter).isClosed) {
                    done.complete(Unit)
                }
                // Suspends until the worker acknowledges the marker, or at once if the queue was
                // already closed.
                done.await()
            }
            (1).toByte() -> {
                val controller = holder as VideoCaptureController
                try {
                    val exposure = (slot as Camera).cameraControl
                    // With auto-cancel disabled, CameraX keeps the metering region after the
                    // action completes instead of dropping it after a timeout, which the lock
                    // below relies on.
                    val firstFocus = FocusMeteringAction.Builder(captured as MeteringPoint)
                        .disableAutoCancel()
                        .build()
                    val lock = exposure.startFocusAndMetering(firstFocus)
                    val focusResult = controller.awaitFuture(lock)
                    // An unsuccessful focus shows an error and returns before anything is locked,
                    // so exposureFocusLocked is not set.
                    if (!focusResult.isFocusSuccessful) {
                        controller.showError("对焦尚未完成，请点按主体后重试。")
                        return
                    }
                    controller.lockExposureAndFocus(true, true)
                    controller.exposureFocusLocked.value = true
                } catch (ex: Exception) {
                    // Any exception from the camera calls or the lock lands here and leaves
                    // exposureFocusLocked unchanged.
                    controller.showError("无法锁定曝光与对焦，请重试。")
                }
            }
            (2).toByte() -> {
                val store = captured as VideoExportStore
                val channel = store.wakeups
                val incoming = store.projects
                withContext(Dispatchers.IO, IoTask(store, 9))
                // A failed load is ignored and projects keeps its previous value.
                runCatching { store.repository.loadAll(true) }
                    .onSuccess { incoming.value = it }
                // Sends one wake-up so the pending queue is processed once, even if no other
                // wake-up ever arrives.
                channel.trySend(Unit)
                // Each wake-up runs the pending exports one at a time, oldest first.
                for (signal in channel) {
                    store.refreshQueue()
                    // Project selection uses createdAt, then id to break ties. For example, two
                    // pending projects with the same createdAt and ids 4 and 9 run 4 first.
                    // Projects in skippedIds are never picked. The loop ends when none remain, or
                    // when the store becomes inactive or paused.
                    while (store.active && !store.paused) {
                        val next = incoming.value
                            .filter { it.state == VideoProjectState.pending && !store.skippedIds.contains(it.id) }
                            .minWithOrNull(compareBy<VideoProject> { it.createdAt }.thenBy { it.id })
                            ?: break
                        store.activeProjectId = next.id
                        val job = store.scope.launch(block = ProjectExportTask(store, next, 10))
                        store.activeJob = job
                        // Joining before the next pick keeps at most one export job running from
                        // this loop.
                        job.join()
                        store.activeJob = null
                        store.activeProjectId = null
                        store.refreshQueue()
                    }
                }
            }
            (3).toByte() -> {
                val frame = holder as PreviewFrame
                val viewModel = slot as StudioViewModel
                // Waits 180 ms before encoding on the Default dispatcher.
                delay(180L)
                val bytes = withContext(Dispatchers.Default, FrameEncodeTask(viewModel, frame, 3))
                // Drop the result if a newer preview was requested meanwhile.
                if (bytes != null &&
                    frame.generation == viewModel.previewGeneration &&
                    viewModel.uiState.value.sourceId == frame.sourceId
                ) {
                    viewModel.exportRequests.post(
                        FrameExportRequest(captured as String, bytes, viewModel.uiState.value.format)
                    )
                }
            }
            (4).toByte() -> {
                val app = holder as PelvaVanApplication
                // The disk work finishes on IO before the list is reloaded, so the reload sees its
                // result.
                withContext(Dispatchers.IO, IoTask(app, slot as StudioProject, 15))
                reloadProjects(app, captured as MutableState<List<StudioProject>>)
            }
            (5).toByte() -> {
                val app = slot as PelvaVanApplication
                withContext(Dispatchers.IO, IoTask(holder as List<*>, app, 16))
                reloadProjects(app, captured as MutableState<List<StudioProject>>)
            }
            (6).toByte() -> {
                val indicator = holder as Animatable<Float, AnimationVector1D>
                indicator.animateTo(1.0f, tween(180))
                val fade = captured as Animatable<Float, AnimationVector1D>
                // A locked indicator settles at 0.82 opacity after 650 ms and stays visible.
                // Otherwise it dims to 0.5 at 520 ms and reaches 0 after a further 200 + 150 ms.
                // That is 1120 ms after the 180 ms scale-in ends.
                if ((slot as FocusIndicator).locked) {
                    delay(650L)
                    fade.animateTo(0.82f, tween(250))
                } else {
                    delay(520L)
                    fade.animateTo(0.5f, tween(250))
                    delay(200L)
                    fade.animateTo(0.0f, tween(150))
                }
            }
            else -> {
                val request = captured as AsyncImagePainter.Input
                val record = slot as AsyncImagePainter
                val previewHandler = record.previewHandler
                // With a preview handler, the handler produces the state. Otherwise the request
                // runs through the image loader. The when is exhaustive because Coil's image
                // result is either a success or an error, and an error may carry no image, which
                // gives a null painter.
                val state = if (previewHandler != null) {
                    val preview = record.updateRequest(request.request, true)
                    previewHandler.handle(request.imageLoader, preview)
                } else {
                    val updated = record.updateRequest(request.request, false)
                    when (val result = request.imageLoader.execute(updated)) {
                        is SuccessResult -> AsyncImagePainter.State.Success(
                            result.image.asPainter(result.request.context, record.filterQuality),
                            result,
                        )
                        is ErrorResult -> AsyncImagePainter.State.Error(
                            result.image?.asPainter(result.request.context, record.filterQuality),
                            result,
                        )
                    }
                }
                record.updateState(state)
            }
        }
    }
}
