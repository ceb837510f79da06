/*
 * Runs one of four suspend tasks in a single class, chosen by the case index that each public
 * constructor fixes: saving a video project's recipe, clearing a project's processing state,
 * draining a latest-request runner, or finishing and parking a camera capture. Each constructor
 * packs its arguments into six untyped slots, and invoke casts them back according to the case.
 * Slot meanings therefore differ per case, and only the public constructors keep the slots and the
 * casts in step.
 */
package app.video.capture

import androidx.compose.runtime.MutableState
import com.pelvavan.app.data.CaptureStore
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import app.video.export.VideoExportStore
import app.capture.PendingCapture
import app.studio.chain.LatestRequestRunner
import app.studio.jobs.ValueHolder
import app.ui.camera2.cameraXInFlightShots
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * The private constructor accepts any slot values, so a caseIndex that does not match the slot
 * contents would make the casts in invoke fail.
 */
class VideoSaveJob private constructor(
    private val caseIndex: Int,
    private val owner: Any?,
    private val label: Any?,
    private val session: Any?,
    private val projectRef: Any?,
    private val extra: Any?
) {
    constructor(
        job: Job?,
        exportStore: VideoExportStore,
        project: VideoProject,
        state: MutableState<String?>
    ) : this(0, exportStore, null, job, project, state)

    constructor(
        exportStore: VideoExportStore,
        projectId: String
    ) : this(1, null, null, null, exportStore, projectId)

    constructor(
        runner: LatestRequestRunner
    ) : this(2, null, null, null, null, runner)

    constructor(
        finishFirst: Ref.BooleanRef,
        finishCapture: Ref.ObjectRef<*>,
        file: File,
        parkedCapture: Ref.ObjectRef<*>,
        captureStore: CaptureStore
    ) : this(3, file, finishFirst, finishCapture, parkedCapture, captureStore)

    /**
     * Cases 0 to 2 return Unit; the last case returns null when no capture is parked, otherwise
     * the result of parkCapture.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? = when (caseIndex) {
        0 -> {
            val exportStore = owner as VideoExportStore
            val project = projectRef as VideoProject
            val state = extra as MutableState<String?>
            (session as Job?)?.join()
            try {
                exportStore.updateRecipe(project.id, project.recipe)
            } catch (error: Throwable) {
                // A failed save is reported through the state message instead of propagating to
                // the caller.
                state.value = "视频项目保存失败，原始视频仍保留在本机。"
            }
            Unit
        }
        1 -> {
            val exportStore = projectRef as VideoExportStore
            val projectId = extra as String
            try {
                // The project's processing markers are cleared before the lookup, so they are gone
                // even when the project no longer exists.
                exportStore.processingIds.remove(projectId)
                exportStore.exportStatus.value -= projectId
                val project = exportStore.store.readAll(false).firstOrNull { it.id == projectId } ?: return Unit
                // Only failed or pending projects are finished and announced; projects in any
                // other state are left as they are.
                if (project.state == VideoProjectState.failed || project.state == VideoProjectState.pending) {
                    exportStore.store.finishRender(project)
                    exportStore.refreshProjects()
                    exportStore.projectsChanged.tryEmit(Unit)
                }
            } catch (error: Throwable) {
                // Failures here are ignored.
            }
            Unit
        }
        2 -> {
            val runner = extra as LatestRequestRunner
            // Handles pending requests one at a time while holding the runner's lock.
            runner.mutex.withLock {
                // The request is taken and the pending flags are cleared before processing, so a
                // request that arrives during process sets hasPending again and the loop runs once
                // more.
                while (runner.hasPending) {
                    scope.ensureActive()
                    val request = runner.pendingRequest
                    runner.pendingRequest = null
                    runner.hasPending = false
                    val discarded = Ref.ObjectRef<ValueHolder?>()
                    try {
                        val result = withContext(runner.dispatcher) { runner.process(request, discarded) }
                        scope.ensureActive()
                        // If a newer request arrived meanwhile, this result is not delivered, and
                        // discarded keeps its value so that the finally block passes it to
                        // onDiscard.
                        if (!runner.hasPending) {
                            runner.onResult(result)
                            discarded.element = null
                        }
                    } catch (error: CancellationException) {
                        // Cancellation is rethrown so that it ends the loop instead of being
                        // reported through onError.
                        throw error
                    } catch (error: Throwable) {
                        runner.onError(error)
                    } finally {
                        discarded.element?.let { runner.onDiscard(it.value) }
                    }
                }
            }
            Unit
        }
        else -> {
            val finishFirst = label as Ref.BooleanRef
            val captureStore = extra as CaptureStore
            // When finishFirst is set, the capture held in the session reference is finished
            // first, with true passed to finish.
            if (finishFirst.element) {
                ((session as Ref.ObjectRef<*>).element as PendingCapture?)
                    ?.let { captureStore.finish(it, true) }
            }
            // The file's path leaves the in-flight set whether or not a capture is parked
            // afterwards.
            cameraXInFlightShots.remove((owner as File).absolutePath)
            val capture = (projectRef as Ref.ObjectRef<*>).element as PendingCapture? ?: return null
            captureStore.parkCapture(capture.id)
        }
    }
}
