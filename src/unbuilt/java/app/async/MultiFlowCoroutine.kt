/*
 * Packs several unrelated suspending jobs into one callable. The four untyped slots are cast to
 * whatever the branch chosen by kind expects, so each constructor must fill them in exactly that
 * layout. The branches start a keyed task and wait for it to settle, run a block under a runner's
 * mutex, lock camera metering, reload studio state after IO work, purchase and then refresh
 * entitlements, feed a shared flow according to its start policy, and submit capture requests.
 * Kind 0 returns a TaskResult; every other branch returns Unit.
 */
package app.async

import android.content.Context
import androidx.compose.runtime.MutableState
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.callbacks.StartCallback
import com.pelvavan.app.data.PurchaseManager
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.locking.LockedRunner
import com.pelvavan.app.projects.ProjectTask
import com.pelvavan.app.sharing.ShareCommandAction
import com.pelvavan.app.studio.PurchaseCallback
import com.pelvavan.app.studio.StudioState
import com.pelvavan.app.tasks.TaskRegistry
import com.pelvavan.app.ui.video.VideoCaptureController
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Suspending block run in a [CoroutineScope]; [kind] selects which of the captured tasks it performs.
 */
class MultiFlowCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Fills first, second and third in that order and fixes kind 6, leaving fourth null. Branch 6
     * reads these slots as the owner, results and requests.
     */
    constructor(owner: a.z.an, results: ArrayList<*>, requests: ArrayList<*>) :
        this(owner, results, requests, null, 6)

    /**
     * Leaves first and second null, so it suits only kinds whose branch reads just third and
     * fourth, such as 1 and 2.
     */
    constructor(third: Any?, fourth: Any?, kind: Byte) : this(null, null, third, fourth, kind)

    /**
     * The launcher goes into second, not first, and the key and options go into third and fourth,
     * matching the casts in branch 0.
     */
    constructor(launcher: TaskLauncher, key: String, options: TaskOptions) :
        this(null, launcher, key, options, 0)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind.toInt()) {
            0 -> {
                val key = third as String
                val started = (second as TaskLauncher).start(key, fourth as TaskOptions, StartCallback(7))
                val session = started.session
                // With no session there is nothing to wait on, so the key is released and an empty
                // result is returned at once.
                if (session == null) {
                    TaskRegistry.release(key)
                    return TaskResult(null, null)
                }
                // Suspends until a session state passes the predicate. Both outcomes release the
                // key, but only a TaskFinished state yields its output and the session.
                val state = session.state.first(FlowPredicateLambda(2, null, 3))
                return if (state is TaskFinished) {
                    TaskRegistry.release(key)
                    TaskResult(state.output, session)
                } else {
                    TaskRegistry.release(key)
                    TaskResult(null, null)
                }
            }
            1 -> {
                // Checks for cancellation before taking the lock, so a cancelled scope does not
                // queue on the mutex.
                scope.ensureActive()
                val block = fourth as suspend CoroutineScope.() -> Any?
                (third as LockedRunner).mutex.withLock {
                    // The block runs in a child scope inside the lock, so the mutex stays held
                    // until every coroutine the block launches has finished. The block's value is
                    // discarded.
                    coroutineScope(block)
                }
            }
            2 -> {
                val controller = third as VideoCaptureController
                // Catches an exception from any of the three steps. lockPending is reset only when
                // both earlier calls succeed.
                val result = runCatching {
                    controller.lockMetering((fourth as a.aj.l).a().d())
                    controller.applyLock(false, controller.isExposureLocked())
                    controller.lockPending.value = false
                }
                if (result.exceptionOrNull() != null) {
                    controller.showMessage("\u65e0\u6cd5\u9501\u5b9a\u66dd\u5149\u4e0e\u5bf9\u7126\uff0c\u8bf7\u91cd\u8bd5\u3002")
                }
            }
            3 -> {
                val app = first as PelvaVanApplication
                // The project task runs on the IO dispatcher, and this coroutine resumes only
                // after it finishes, so the reload that follows sees its effects.
                withContext(Dispatchers.IO, ProjectTask(app, second as StudioProject, third as String, null, 4))
                StudioState.reload(app, fourth as MutableState<*>)
            }
            // Entitlements are refreshed only after purchase returns normally.
            4 -> {
                (first as PurchaseManager).purchase(PurchaseCallback(third as Context, fourth as MutableState<*>, null, 0))
                (second as PelvaVanApplication).entitlementStore().refresh()
            }
            5 -> {
                val started = first as a.qd.ax
                val upstream = second as Flow<Any?>
                val shared = third as MutableSharedFlow<Any?>
                when {
                    // The eager policy relays every upstream value into the shared flow
                    // immediately.
                    started === SharingStarted.Eagerly -> upstream.collect(shared)
                    started === SharingStarted.Lazily -> {
                        // Waits for the first subscriber before collecting upstream.
                        shared.subscriptionCount.first(a.qd.af(2, null, 0))
                        // From here on, collection continues whatever the subscriber count
                        // becomes.
                        upstream.collect(shared)
                    }
                    else -> {
                        // Other policies turn the subscription count into a flow of commands.
                        val commands = a.rd.l(
                            a.qd.aw(started, null),
                            shared.subscriptionCount,
                            EmptyCoroutineContext,
                            -2,
                            BufferOverflow.SUSPEND
                        )
                        // After filtering and dropping repeated commands, collectLatest cancels
                        // the running action whenever a new command arrives, so only the newest
                        // command's action keeps going.
                        a.qd.n(commands, FlowPredicateLambda(2, null, 4), 2)
                            .distinctUntilChanged()
                            .distinctUntilChanged()
                            .collectLatest(ShareCommandAction(upstream, shared, fourth, null, 4))
                    }
                }
            }
            6 -> {
                val owner = first as a.z.an
                val results = second as ArrayList<*>
                val requests = third as ArrayList<*>
                a.ga.ah.c(3, "CXCP")
                // Stays false unless the check on requests returns true. When it is false, the
                // branch returns without awaiting any results.
                var submitted = false
                try {
                    val session = owner.i.a().f()
                    // use closes the session even if the block throws.
                    session.use {
                        val graphSession = it as a.ag.c
                        submitted = a.ga.ld.a(requests)
                        if (submitted) {
                            graphSession.l()
                        }
                        if (a.ga.ah.c(3, "CXCP")) {
                            Objects.toString(requests)
                        }
                        graphSession.p(requests)
                    }
                } catch (e: CancellationException) {
                    // The camera closed before submission; fail every pending result.
                    a.ga.ah.c(4, "CXCP")
                    // Waiters on these deferreds resume with the error instead of suspending
                    // forever.
                    for (deferred in results) {
                        (deferred as CompletableDeferred<*>).completeExceptionally(
                            a.aj.bg("Capture request is cancelled because camera is closed", 3, null)
                        )
                    }
                    return Unit
                }
                // Results are awaited only after a submission.
                if (!submitted) {
                    return Unit
                }
                (results as List<Deferred<*>>).awaitAll()
                (owner.k.value as a.z.f1).a()
            }
            else -> {
                // Any other kind starts a job from the four slots and suspends until it completes.
                // join does not rethrow the job's failure.
                val job = (first as a.z.a1).p(second as a.z.n0, third as Map<*, *>, fourth as a.ap.bb)
                job.join()
            }
        }
        return Unit
    }
}
