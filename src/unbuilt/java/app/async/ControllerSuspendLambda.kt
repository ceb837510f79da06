/*
 * Runs one of several suspend tasks chosen by caseId, casting receiver to the type that task
 * needs, so a receiver of the wrong type makes the cast throw ClassCastException. The tasks cover
 * camera state waits, request processing, idle timeouts, component shutdown, scrolling, preloading
 * and request submission. invoke returns Unit or the value of the last call in the chosen case.
 */
package app.async

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import app.availability.ComponentRegistry
import app.core.IdleTimeout
import app.core.RequestProcessor
import app.core.Suspender
import app.filter.FilterPackRegistry
import app.pipeline.PipelineStep
import app.processing.submitRequests
import app.requests.RequestBatch
import app.requests.RequestFactory
import app.state.Defaults
import app.ui.home.BitmapCache
import app.ui.home.FeaturedPacks
import app.views.BackgroundTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll

class ControllerSuspendLambda(
    private val receiver: Any?,
    private val caseId: Byte,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        return when (caseId.toInt()) {
            0 -> {
                val receiver = receiver as CameraLifecycle
                // Suspends until the first state the predicate accepts, then updates the
                // controller once.
                receiver.camera.state.first(CameraStatePredicate(2, 0))
                receiver.controller.update()
                Unit
            }

            1 -> {
                val receiver = receiver as CameraFacade
                receiver.events.collect(CameraFacadeCollector(receiver, 0))
                Unit
            }

            2 -> {
                val receiver = receiver as VirtualCameraState
                val state = receiver.state.first(CameraStatePredicate(2, 2)) as CameraState
                // An open camera yields a result holding the receiver. A closing or closed camera
                // disconnects and carries the state's error, and an unopened state disconnects and
                // then throws IllegalStateException.
                when (state) {
                    is CameraStateOpen -> OpenCameraResult(receiver, null, 2)
                    is CameraStateClosing -> {
                        receiver.disconnect()
                        OpenCameraResult(null, state.error, 1)
                    }
                    is CameraStateClosed -> {
                        receiver.disconnect()
                        OpenCameraResult(null, state.error, 1)
                    }
                    is CameraStateUnopened -> {
                        receiver.disconnect()
                        error("Unexpected CameraState: $state")
                    }
                }
            }

            3 -> {
                (receiver as Suspender).suspendForever()
            }

            4 -> {
                val receiver = receiver as RequestProcessor
                coroutineScope(ProcessorBlock(receiver, 2))
                Unit
            }

            5 -> {
                (receiver as Job).join()
            }

            6 -> {
                // Waits one second before checking whether the timeout still applies.
                delay(1000L)
                val receiver = receiver as IdleTimeout
                synchronized(receiver.lock) {
                    // Skips the timeout if it is already closed or if references were taken during
                    // the wait.
                    if (receiver.closed || receiver.refCount != 0) {
                        return Unit
                    }
                    receiver.timeoutJob = null
                    // Marking closed under the lock lets only one caller reach onIdle, which then
                    // runs after the lock is released.
                    receiver.closed = true
                }
                receiver.onIdle()
                Unit
            }

            7 -> {
                val receiver = receiver as ComponentRegistry
                receiver.components.values.map { component ->
                    component.session.scope.cancel()
                    component.owner.scope.async(block = ComponentCloseBlock(component, 0))
                }.joinAll()
                Unit
            }

            8 -> {
                val receiver = receiver as ScrollState
                // Scroll down by half a viewport, capped at the end
                val target: Int = (receiver.value + receiver.viewportSize / 2)
                    .coerceAtMost(receiver.maxValue)
                receiver.animateScrollTo(target)
                Unit
            }

            9 -> {
                (receiver as Flow<*>).collect()
                Unit
            }

            10 -> {
                (receiver as BringIntoViewRequester).bringIntoView()
                Unit
            }

            11 -> {
                // Ids with no registered pack or no cover asset are dropped.
                val coverAssets = FeaturedPacks.ids.mapNotNull {
                    FilterPackRegistry.packOrNull(it)?.coverAsset
                }
                BitmapCache.preload(receiver as Context, coverAssets, 720)
                Unit
            }

            12 -> {
                (receiver as BackgroundTask).job.join()
            }

            else -> {
                // Any caseId outside 0 to 12 lands here, so receiver must then be a list of
                // PipelineStep; the result of submitRequests is returned.
                val steps = receiver as List<PipelineStep>
                val requests = steps.map { RequestFactory.create(it.build()) }
                submitRequests(RequestBatch(ArrayList(requests), false, Defaults.create()))
            }
        }
    }
}
