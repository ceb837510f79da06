/*
 * Bundles many unrelated suspend bodies into one class. Every constructor fills the same five
 * fields, and invoke casts those fields and its receiver to the types the chosen kind expects. The
 * bodies cover opening a camera, draining a request worker, timed hint dismissal, bitmap caching,
 * reading picked photos, pager selection, snackbars, camera graph updates and cancelling queued
 * captures. Several bodies hand off to ActionTask, WorkTask, LoadTask or WorkBlock with their own
 * kind byte, and most write into Compose state rather than returning a value. Arguments that don't
 * match the paired kind fail at run time with ClassCastException.
 */
package app.async

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.concurrent.futures.await
import app.callback.ChannelCallback
import app.camera.CameraError
import app.camera.CameraId
import app.capture.CameraGraphSession
import app.capture.CaptureConfig
import app.capture.CaptureRequestQueue
import app.capture.PendingCapture
import app.errors.CaptureCancelledException
import app.hint.CaptureHint
import app.loader.LoadTask
import app.options.RegistrationOptions
import app.pager.PageItem
import app.pager.PagerContent
import app.params.ParameterSet
import app.photo.PhotoCallback
import app.presence.CameraPresenceSource
import app.queue.RequestWorker
import app.registry.CallbackRegistry
import app.source.CallbackSource
import app.task.WorkHandle
import app.ui.Screen
import app.ui.UnregisterAction
import app.ui.loadHome
import app.work.WorkBlock
import app.work.WorkRunner
import app.work.bindJob
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.ui.video.VideoCaptureController
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A set of coroutine bodies; [kind] selects which one [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalCoroutinesApi::class)
class CaptureTask private constructor(
    private val kind: Byte,
    private val target: Any?,
    private val arg: Any?,
    private val enabled: Boolean,
    private val extra: Any?,
) {
    /**
     * Pager selection body with kind fixed at 16. It is the only constructor that can set enabled
     * to true; every other constructor passes false.
     */
    constructor(pages: PagerContent, pagerState: PagerState, enabled: Boolean, onPageSelected: (String) -> Unit) :
        this(16, pages, pagerState, enabled, onPageSelected)

    /**
     * Puts the session in target, so the kind given must cast target to CameraGraphSession, as 18
     * and 19 do.
     */
    constructor(session: CameraGraphSession, arg: Any?, extra: Any?, kind: Byte) :
        this(kind, session, arg, false, extra)

    /**
     * Only extra is set, so this suits kinds that read nothing but extra and the receiver, such as
     * the default capture-reset branch.
     */
    constructor(extra: Any?, kind: Byte) : this(kind, null, null, false, extra)

    /**
     * Leaves target null, so it fits kinds that read only arg, extra and the receiver, such as 6,
     * 9, 11 and 12.
     */
    constructor(arg: Any?, extra: Any?, kind: Byte) : this(kind, null, arg, false, extra)

    /**
     * Because enabled is always false here, a kind 16 task built this way never calls its page
     * callback.
     */
    constructor(target: Any?, arg: Any?, extra: Any?, kind: Byte) : this(kind, target, arg, false, extra)

    /**
     * Kind 13 body, which loads the given path on the IO dispatcher into the produce-state
     * receiver.
     */
    constructor(path: String) : this(13, null, path, false, null)

    /**
     * Depending on kind, receiver is a CoroutineScope, ProducerScope, ProduceStateScope or camera
     * list. Most kinds return Unit or null, kind 6 returns a ChannelResult, and the others return
     * what their last awaited call yields.
     */
    suspend operator fun invoke(receiver: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                val states = (target as StateFlowSource).states as Flow<Any?>
                // Collects until the flow completes or the caller is cancelled, handing each value
                // to a StateCollector built from the string arg and the observer in extra.
                states.collect(StateCollector(arg as String, extra as StateObserver, 0.toByte()))
                Unit
            }
            1 -> {
                val callback = extra as OpenCallback
                val cameraId = arg as String
                try {
                    (target as CameraOpener).deviceManager.openCamera(cameraId, callback)
                    return null
                } catch (e: Exception) {
                    // Failures are not rethrown. Only exceptions that CameraError maps to a
                    // non-zero code reach the callback's onError, as a CAMERA2_EXCEPTION event,
                    // and every path returns null.
                    CameraId.from(cameraId)
                    val errorCode = CameraError.codeOf(e)
                    if (errorCode != 0) {
                        val error = CameraError(errorCode)
                        callback.onError(null, CameraErrorEvent(CameraErrorType.CAMERA2_EXCEPTION, error, e, 2))
                    }
                    CameraError.codeOf(e)
                    return null
                }
            }
            2 -> {
                // Runs queued requests one at a time until the scope is no longer active.
                val scope = receiver as CoroutineScope
                val worker = extra as RequestWorker
                val pending = worker.pending
                var activeJob: Job? = null
                var failure: Throwable? = null
                while (scope.isActive) {
                    try {
                        // Each pass waits for whichever comes first: a new incoming message,
                        // handled by ActionTask kind 4, or the end of the running job, which
                        // clears activeJob so the next pending item can start.
                        select<Unit> {
                            worker.incoming.onReceive { ActionTask(worker, 4.toByte())(it) }
                            activeJob?.onJoin { activeJob = null }
                        }
                    } catch (e: CancellationException) {
                        // Cancellation ends the loop quietly, while any other error is kept so
                        // finish sees it and it is rethrown afterwards.
                        break
                    } catch (e: Throwable) {
                        failure = e
                        break
                    }
                    // At most one job runs at a time. The head of pending is peeked and launched,
                    // and it is removed only if the new job is not already cancelled, so a
                    // cancelled scope leaves it queued.
                    if (pending.isNotEmpty() && activeJob == null) {
                        val next = pending.first()
                        val job = scope.launch { WorkTask(worker, next)(this) }
                        if (job.isCancelled) {
                            next.toString()
                            break
                        }
                        pending.removeFirst()
                        activeJob = job
                    }
                }
                // Runs on every exit from the loop, with null after a normal stop or cancellation.
                worker.finish(failure)
                if (failure != null) {
                    throw failure
                }
                null
            }
            3 -> {
                val hintState = extra as MutableState<CaptureHint?>
                val shown = hintState.value ?: return Unit
                // Hints shown while recording stay 2000 ms and others stay 1300 ms.
                delay(if (shown.whileRecording) 2000L else 1300L)
                val current = hintState.value
                // Clears only if the same hint (by id) is still up, so a newer hint set during the
                // delay survives. A recording hint also survives while the controller still
                // reports recording.
                if (current != null && current.id == shown.id &&
                    (!shown.whileRecording || !(arg as VideoCaptureController).isRecording())
                ) {
                    hintState.value = null
                }
                Unit
            }
            4 -> {
                val key = arg as String
                val cache = target as SnapshotStateMap<String, ImageBitmap>
                // Skips keys already cached and stops adding once the map holds 64 entries.
                // Nothing is evicted here, so once 64 keys are stored this body decodes no further
                // files.
                if (cache.containsKey(key) || cache.size >= 64) {
                    return Unit
                }
                val file = extra as File
                // Decoding runs on the IO dispatcher through WorkTask kind 6, and the snapshot map
                // write afterwards notifies Compose readers.
                val bitmap = withContext(Dispatchers.IO) { WorkTask(file, 6.toByte())(this) }
                cache[key] = bitmap as ImageBitmap
                Unit
            }
            5 -> {
                // Loads home data only while the current screen is Home; otherwise nothing
                // happens.
                if ((target as MutableState<Screen>).value == Screen.Home) {
                    loadHome(arg as PelvaVanApplication, extra as MutableState<Any?>)
                }
                Unit
            }
            6 -> {
                val channel = arg as SendChannel<Any?>
                // send may suspend while the channel is full. A failure such as a closed channel
                // becomes ChannelResult.closed carrying the cause instead of throwing.
                val result = runCatching { channel.send(extra) }
                if (result.isSuccess) {
                    ChannelResult.success(Unit)
                } else {
                    ChannelResult.closed<Unit>(result.exceptionOrNull())
                }
            }
            7 -> {
                val source = arg as CallbackSource
                val producer = receiver as ProducerScope<Any?>
                val callback = ChannelCallback(producer, 5.toByte())
                (source.registry as CallbackRegistry).register(target as Context? ?: extra as Context, RegistrationOptions(0.toByte()), callback)
                // Suspends until the producer's channel closes, and then UnregisterAction kind 4
                // removes this same callback, so registration lasts as long as the flow is
                // collected.
                awaitCloseFor(producer, UnregisterAction(source, callback, 4.toByte()))
                Unit
            }
            8 -> {
                val elapsedSeconds = target as MutableIntState
                val running = arg as MutableState<Boolean>
                // Resets the counter before checking running, so a stopped timer reads 0.
                elapsedSeconds.intValue = 0
                if (!running.value) {
                    return Unit
                }
                delay(1000L)
                while (true) {
                    // Whole seconds since the start time in extra, capped at 20. For example, a
                    // start 25,300 ms ago gives 25, which is stored as 20.
                    var seconds = ((SystemClock.elapsedRealtime() - (extra as MutableLongState).longValue) / 1000L).toInt()
                    if (seconds > 20) {
                        seconds = 20
                    }
                    elapsedSeconds.intValue = seconds
                    // Running is checked after each write, so the last value kept is from the tick
                    // that saw the timer stop.
                    if (!running.value) {
                        return Unit
                    }
                    delay(1000L)
                }
                @Suppress("UNREACHABLE_CODE")
                Unit
            }
            9 -> {
                val scope = receiver as CoroutineScope
                val collector = arg as FlowCollector<Any?>
                // Produces the ChannelFlow's channel in the caller's scope and forwards every
                // element to the collector until that channel closes.
                collector.emitAll((extra as ChannelFlow<Any?>).produceImpl(scope))
                Unit
            }
            10 -> {
                val context = target as Context
                val uri = arg as Uri
                // Only content URIs are read, and any other scheme ends in an
                // IllegalStateException from error.
                if (uri.scheme == "content") {
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(32768)
                    try {
                        val input = context.contentResolver.openInputStream(uri)
                            ?: throw IllegalStateException("\u7167\u7247\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002")
                        // total counts bytes read so far. The read throws IllegalArgumentException
                        // once total passes 62914560, before that chunk is copied into output.
                        var total = 0
                        input.use { stream ->
                            var read = stream.read(buffer)
                            while (read >= 0) {
                                total += read
                                if (total > 62914560) {
                                    throw IllegalArgumentException("\u7167\u7247\u6587\u4ef6\u592a\u5927\uff0c\u8bf7\u9009\u62e9\u8f83\u5c0f\u7684\u7167\u7247\u3002")
                                }
                                output.write(buffer, 0, read)
                                read = stream.read(buffer)
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        throw e
                    } catch (e: IllegalStateException) {
                        throw e
                    } catch (e: SecurityException) {
                        error("\u7167\u7247\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u6362\u4e00\u5f20\u7167\u7247\u91cd\u8bd5\u3002")
                    } catch (e: IOException) {
                        error("\u7167\u7247\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u6362\u4e00\u5f20\u7167\u7247\u91cd\u8bd5\u3002")
                    }
                    val bytes = output.toByteArray()
                    val callback = extra as PhotoCallback
                    // The fully buffered bytes and the callback go to ActionTask kind 25 on the
                    // Default dispatcher, and its result is returned.
                    return withContext(Dispatchers.Default) { ActionTask(bytes, callback, 25.toByte())(this) }
                }
                error("\u7167\u7247\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002")
            }
            11 -> {
                val waitForInit = extra as Ref.BooleanRef
                val presence = arg as CameraPresenceSource
                val cameras = receiver as List<*>
                cameras.joinToString()
                // Camera updates that arrive while monitoring is off are logged and dropped.
                if (!presence.monitoring.get()) {
                    Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped.")
                    return Unit
                }
                // Once waitForInit is false, updates go straight to onCamerasChanged. The first
                // update only waits for initialization and clears the flag, and its list is not
                // passed on.
                if (!waitForInit.element) {
                    presence.onCamerasChanged(cameras, null)
                    return Unit
                }
                presence.initialization().await()
                waitForInit.element = false
                Unit
            }
            12 -> {
                val handle = extra as WorkHandle
                val runner = arg as WorkRunner
                val scope = receiver as CoroutineScope
                // The work runs as a child job on the runner's configured context. bindJob ties
                // that job to the handle, and this body suspends until it completes.
                val job = scope.launch(runner.settings.workContext.value) {
                    WorkBlock(runner, handle, 1.toByte())(this)
                }
                bindJob(handle, job).job().join()
            }
            13 -> {
                val state = receiver as ProduceStateScope<Any?>
                val path = arg as String
                // Reading runs on IO, and the produced state is set once, when loading is done.
                state.value = withContext(Dispatchers.IO) { LoadTask(path, 0.toByte())(this) }
                Unit
            }
            14 -> {
                val state = receiver as ProduceStateScope<Any?>
                val item = extra as PageItem
                // The page item is processed on the Default dispatcher before being published to
                // the produced state.
                state.value = withContext(Dispatchers.Default) { LoadTask(item, 3.toByte())(this) }
                Unit
            }
            15 -> {
                val host = target as SnackbarHostState
                // Suspends until the snackbar is dismissed or its duration runs out.
                host.showSnackbar(arg as String, duration = extra as SnackbarDuration)
                Unit
            }
            16 -> {
                val pages = target as PagerContent
                // getOrNull gives null when currentPage is past the end of items, so an
                // out-of-range page does nothing.
                val page = pages.items.getOrNull((arg as PagerState).currentPage) as PageItem?
                if (page != null) {
                    val pageId = page.id
                    val onPageSelected = extra as (String) -> Unit
                    // Calls back only for a page that differs from the selected one and only when
                    // enabled, so settling on the already selected page does not fire.
                    if (pageId != pages.selectedId && enabled) {
                        onPageSelected(pageId)
                    }
                }
                Unit
            }
            17 -> {
                val state = receiver as ProduceStateScope<Any?>
                // Clears the previous value first, so old output is not shown while the new bytes
                // load.
                state.value = null
                val bytes = extra as ByteArray
                state.value = withContext(Dispatchers.IO) { LoadTask(bytes, 5.toByte())(this) }
                Unit
            }
            // Suspends until the future returned by the controller completes, and returns its
            // value.
            18 -> {
                (target as CameraGraphSession).controller()
                    .applyParameters(arg as Map<*, *>, extra as ParameterSet)
                    .await()
            }
            // Like kind 18 but applies a capture config; it suspends on the returned future and
            // yields its value.
            19 -> {
                (target as CameraGraphSession).controller()
                    .applyConfig(arg as CaptureConfig, extra as Map<*, *>)
                    .await()
            }
            else -> {
                val queue = extra as CaptureRequestQueue
                // While holding the queue lock, empties requests and fails each pending result
                // with CaptureCancelledException, so every waiter gets a cancellation instead of a
                // result.
                queue.lock.withLock {
                    while (!queue.requests.isEmpty()) {
                        val pending = queue.requests.poll() as PendingCapture?
                        if (pending != null) {
                            pending.result.fail(CaptureCancelledException("Capture request is cancelled due to a reset", 3, null))
                        }
                    }
                }
                Unit
            }
        }
    }

    private suspend fun awaitCloseFor(producer: ProducerScope<Any?>, onClose: () -> Unit) {
        // onClose runs when the producer's channel is closed or the producer is cancelled.
        producer.awaitClose(onClose)
    }
}
