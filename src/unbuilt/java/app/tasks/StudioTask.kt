/*
 * Packs several unrelated suspending jobs into one callable: four untyped slots hold each job's
 * inputs, and taskId picks which branch of invoke reads them and what type each slot is cast to.
 * The secondary constructors fill the slots for the model-load, serial-run and capture-submit
 * jobs; the other jobs must use the primary constructor with the slots in the order their branch
 * casts them. Only the model-load branch returns a value of its own; every other path ends in
 * Unit.
 */
package app.tasks

import android.app.Activity
import androidx.compose.runtime.MutableState
import app.camera.CameraDispatcher
import app.camera.CameraGraphSession
import app.camera.GraphRequest
import app.errors.CaptureFailedException
import app.loading.finishLoading
import app.params.GraphParameters
import app.ui3.loadList
import app.util.Log
import app.util.needsReset
import app.work.SerialRunner
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.PurchaseManager
import com.pelvavan.app.data.StudioProject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Coroutine bodies selected by [taskId]: model loading, serialized execution, project saving,
 * purchasing, flow sharing, capture submission and graph request submission.
 */
class StudioTask(
    private val cmdq_id: Any?,
    private val filter: Any?,
    private val koeff: Any?,
    private val vuid_lower: Any?,
    private val taskId: Byte,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Model-load job with taskId 0: the first slot stays null, and loader, name and options fill
     * the next three.
     */
    constructor(loader: ModelLoader, name: String, options: LoadOptions) :
        this(null, loader, name, options, 0)

    /**
     * Serial-run job with taskId 1: the runner goes in the third slot and the block in the fourth.
     */
    constructor(runner: SerialRunner, block: suspend CoroutineScope.() -> Any?) :
        this(null, null, runner, block, 1)

    /**
     * Capture-submit job with taskId 5: the dispatcher, pending results and requests fill the
     * first three slots, and the fourth stays null.
     */
    constructor(
        dispatcher: CameraDispatcher,
        pending: ArrayList<CompletableDeferred<*>>,
        requests: ArrayList<*>,
    ) : this(dispatcher, pending, requests, null, 5)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Each branch casts slots in its own order, so a slot holding the wrong type fails with
        // ClassCastException at the cast.
        when (taskId.toInt()) {
            0 -> {
                // Loads a model and waits until its state settles
                val loader = filter as ModelLoader
                val name = koeff as String
                val handle = loader.load(name, vuid_lower as LoadOptions) { }.handle
                // A null handle leaves nothing to wait for. finishLoading(name) is called on each
                // normal exit of this branch, whether or not a model came back.
                if (handle == null) {
                    finishLoading(name)
                    return ModelSession(null, null)
                }
                // Suspends until the handle's state emits its first value that is not
                // ModelLoading. Any settled state other than ModelReady yields an empty session.
                val state = handle.state.first { it !is ModelLoading }
                return if (state is ModelReady) {
                    finishLoading(name)
                    ModelSession(state.model, handle)
                } else {
                    finishLoading(name)
                    ModelSession(null, null)
                }
            }
            // A cancelled caller throws from ensureActive before it ever waits on the mutex.
            1 -> {
                // Runs the block while holding the runner's mutex
                scope.ensureActive()
                (koeff as SerialRunner).mutex.withLock {
                    // coroutineScope waits for every child the block launches, so the mutex is
                    // released only after all of that work completes.
                    coroutineScope(vuid_lower as suspend CoroutineScope.() -> Any?)
                }
            }
            2 -> {
                val application = cmdq_id as PelvaVanApplication
                val project = filter as StudioProject
                val name = koeff as String
                withContext(Dispatchers.IO) {
                    application.saveProject(project, name)
                }
                // Because withContext suspends until saving finishes, loadList runs only after
                // saveProject has returned.
                loadList(application, vuid_lower as MutableState<Any?>)
            }
            3 -> {
                val purchaseManager = cmdq_id as PurchaseManager
                val application = filter as PelvaVanApplication
                val activity = koeff as Activity
                val status = vuid_lower as MutableState<Any?>

                // The launcher's result is stored in the status state, and membership is refreshed
                // only after purchase returns.
                purchaseManager.purchase { launcher ->
                    status.value = launcher.launch(activity)
                }
                application.membership.refresh()
            }
            4 -> {
                // Feeds the upstream flow into the shared flow according to the started policy
                val started = cmdq_id as SharingStarted
                val upstream = filter as Flow<Any?>
                val shared = koeff as MutableSharedFlow<Any?>
                val initialValue = vuid_lower
                when {
                    // Eagerly collects at once. Lazily first suspends until the shared flow has at
                    // least one subscriber and then collects without ever stopping.
                    started === SharingStarted.Eagerly -> upstream.collect(shared)
                    started === SharingStarted.Lazily -> {
                        shared.subscriptionCount.first { it > 0 }
                        upstream.collect(shared)
                    }
                    else -> started.command(shared.subscriptionCount)
                        .distinctUntilChanged()
                        .collectLatest { command ->
                            when (command) {
                                // collectLatest cancels the running upstream collection whenever a
                                // new distinct command arrives, so STOP needs no body.
                                SharingCommand.START -> upstream.collect(shared)
                                SharingCommand.STOP -> {}
                                // With no initial value the replay cache is cleared; otherwise
                                // initialValue is emitted with tryEmit, which does not suspend.
                                SharingCommand.STOP_AND_RESET_REPLAY_CACHE ->
                                    if (initialValue == null) shared.resetReplayCache() else shared.tryEmit(initialValue)
                            }
                        }
                }
            }
            5 -> {
                // Submits capture requests; pending results fail if the camera closes meanwhile
                val dispatcher = cmdq_id as CameraDispatcher
                val pending = filter as ArrayList<CompletableDeferred<*>>
                val requests = koeff as ArrayList<*>
                Log.isLoggable(3, "CXCP")
                // This flag is set inside the session block but read after it, so any reset
                // happens only once the session has been released.
                var resetNeeded = false
                try {
                    // use closes the acquired session whether submit returns or throws.
                    dispatcher.sessions.current().acquire().use { session ->
                        resetNeeded = needsReset(requests)
                        if (resetNeeded) {
                            session.prepareReset()
                        }
                        if (Log.isLoggable(3, "CXCP")) {
                            requests.toString()
                        }
                        session.submit(requests)
                    }
                } catch (e: CancellationException) {
                    Log.isLoggable(4, "CXCP")
                    // A cancellation while acquiring or submitting fails every pending result with
                    // a CaptureFailedException instead of leaving it unfinished. The branch then
                    // returns without resetting.
                    for (deferred in pending) {
                        deferred.completeExceptionally(
                            CaptureFailedException("Capture request is cancelled because camera is closed", 3, null)
                        )
                    }
                    return Unit
                }
                // awaitAll waits for every pending result and throws if any of them failed. In
                // that case reset is skipped.
                if (resetNeeded) {
                    pending.awaitAll()
                    dispatcher.resetter.value.reset()
                }
            }
            else -> {
                // Any taskId outside 0 to 5 lands here and suspends on await of the value that
                // submit returns.
                val session = cmdq_id as CameraGraphSession
                session.submit(filter as GraphRequest, koeff as Map<*, *>, vuid_lower as GraphParameters).await()
            }
        }

        // Reached by every branch except model loading, which returns its session directly.
        return Unit
    }
}
