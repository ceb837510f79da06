/*
 * Runs one of many small suspend blocks in a single two-argument coroutine class, picking the
 * block by the byte kind fixed at construction. A caller invokes the worker with an argument and a
 * completion; invoke asks create for a fresh copy carrying the kind, the captured object and the
 * value, then starts that copy. The copy's first invokeSuspend picks the block, and suspending
 * runs it with the worker as completion. If the block suspends, its result later re-enters
 * invokeSuspend, which passes it straight on to the caller. Kind 27 is the exception: it keeps a
 * focus flag in the resume field and never runs a block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.tasks

import android.content.Context
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.OnBackInstance
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.camera.RelayCollector
import app.clock.nowMillis
import app.gallery.GalleryPages
import app.imaging.ContextTask
import app.imaging.ImageStore
import app.imaging.TaskCompletionListener
import app.login.LoginViewModel
import app.studio.PhotoDecodeTask
import app.studio.ProjectLoadTask
import app.studio.StudioEdit
import app.studio.StudioEvent
import app.upload.TaskOutcome
import app.video.VideoProjectExporter
import coil3.decode.DataSource
import coil3.fetch.SourceFetchResult
import coil3.network.NetworkFetcher
import coil3.network.NetworkResponse
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.segmentation.Segmenter
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.data.TaskTracker
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.app.video.VideoProject
import java.io.ByteArrayOutputStream
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Coroutine body shared by several suspend blocks; [state] selects which block runs.
 */
class SuspendWorker : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Kind of block to run, from 0 upward; create copies it unchanged, and any kind without its
     * own branch falls to the final gallery-clamping block.
     */
    @JvmField val state: Byte
    /**
     * Object the block works on, cast to a different type per kind; a wrong type for the kind
     * fails with ClassCastException when the block runs.
     */
    @JvmField val captured: Any?
    @JvmField var value: Any? = null

    /** Set once a block has started; for kind 27 it holds the focus flag instead. */
    @JvmField var resume: Boolean = false

    /**
     * Builds only kind 27: the flag is stored in resume, which is safe because invokeSuspend
     * handles kind 27 before it ever reads resume as a started marker.
     */
    constructor(
        flag: Boolean,
        requester: FocusRequester,
        focused: MutableState<Boolean>,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        state = 27
        resume = flag
        value = requester
        captured = focused
    }

    /**
     * Leaves value null; create fills it from its argument for kinds that take their input at
     * invocation time.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, state: Byte) : super(2, completion) {
        this.state = state
        this.captured = captured
    }

    /**
     * Used for kinds whose value is known when the worker is built, so create copies this.value
     * instead of taking a new one.
     */
    constructor(value: Any?, captured: Any?, completion: Continuation<Any?>?, state: Byte) : super(2, completion) {
        this.state = state
        this.value = value
        this.captured = captured
    }

    /**
     * Fixes the kind at 5 and keeps the item to relay in value.
     */
    constructor(relay: RelayCollector, value: Any?, completion: Continuation<Any?>?) : super(2, completion) {
        this.state = 5
        this.captured = relay
        this.value = value
    }

    /**
     * Each call returns a new worker, so one template can be invoked many times without sharing
     * resume or value. Kinds in the first list take value from the argument, kind 8 ignores it,
     * and the rest reuse this worker's value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val next = completion as Continuation<Any?>
        return when (state.toInt()) {
            0, 1, 2, 3, 9, 16, 18, 21, 22, 23, 24, 28 -> SuspendWorker(captured, next, state).also { it.value = value }
            8 -> SuspendWorker(captured, next, state)
            5 -> SuspendWorker(captured as RelayCollector, this.value, next)
            // Copies the focus flag, requester and focused state so the new worker repeats the
            // same check.
            27 -> SuspendWorker(resume, this.value as FocusRequester, captured as MutableState<Boolean>, next)
            else -> SuspendWorker(this.value, captured, next, state)
        } as Continuation<Unit>
    }

    /**
     * The second argument must be a Continuation; the fresh worker starts with a successful Unit
     * result, so it takes the block-starting path.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as SuspendWorker).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Focus is requested only when the flag is set and the focused state is false; the worker
        // never suspends, so it returns Unit.
        if (state == 27.toByte()) {
            result.getOrThrow()
            if (resume && !(captured as MutableState<Boolean>).value) {
                (value as FocusRequester).requestFocus()
            }
            return Unit
        }
        // Second entry: the block already ran and its outcome arrives here, and returning it or
        // rethrowing through getOrThrow hands it to the completion.
        if (resume) {
            return result.getOrThrow()
        }
        result.getOrThrow()
        // Saved before any dispatcher switch so kind 12 passes the caller's context, not the IO
        // context, to its task.
        val callerContext = context
        return when (state.toInt()) {
            0 -> suspending {
                val monitor = captured as CameraAvailabilityMonitor
                val threads = monitor.threads
                val scope = value as ProducerScope<Any?>
                val callback = CameraAvailabilityCallback(scope)
                val manager = monitor.cameraManagerProvider.get() as CameraManager
                // API 28 and later register with the executor; older levels use the handler
                // overload.
                if (Build.VERSION.SDK_INT >= 28) {
                    manager.registerAvailabilityCallback(threads.executor, callback)
                } else {
                    manager.registerAvailabilityCallback(callback, threads.handler)
                }
                // Suspends until the producer scope closes, then unregisters, so the callback
                // lives exactly as long as the flow is collected.
                scope.awaitClose { manager.unregisterAvailabilityCallback(callback) }
                Unit
            }

            1 -> suspending {
                val monitor = captured as CameraAccessMonitor
                val threads = monitor.threads
                val scope = value as ProducerScope<Any?>
                val callback = CameraIdCallback(scope, monitor)
                val manager = monitor.cameraManager
                if (Build.VERSION.SDK_INT >= 28) {
                    manager.registerAvailabilityCallback(threads.callbackExecutor, callback)
                } else {
                    manager.registerAvailabilityCallback(callback, threads.handler)
                }
                // Reads cameraManager from the monitor again at close time instead of reusing the
                // local.
                scope.awaitClose { monitor.cameraManager.unregisterAvailabilityCallback(callback) }
                Unit
            }

            2 -> suspending {
                val repository = captured as CameraIdRepository
                val scope = value as ProducerScope<Any?>
                val callback = CameraIdCallback(repository, scope)
                val manager = repository.cameraManagerProvider.get() as CameraManager
                // Registers on the handler at every API level, unlike kinds 0 and 1.
                manager.registerAvailabilityCallback(callback, repository.threads.handler)
                // The cache is read under the repository lock; when it is empty the ids are
                // queried, and a null query result sends nothing.
                val cached = synchronized(repository.lock) { repository.cachedIds }
                if (cached != null) {
                    Objects.toString(cached)
                    // A failed send is ignored and the block still goes on to await closing.
                    if (scope.trySendBlocking(cached).isFailure) {
                        Objects.toString(cached)
                    }
                } else {
                    val ids = repository.queryIds()
                    if (ids != null) {
                        Objects.toString(ids)
                        if (scope.trySendBlocking(ids).isFailure) {
                            Objects.toString(ids)
                        }
                    }
                }
                scope.awaitClose { manager.unregisterAvailabilityCallback(callback) }
                Unit
            }

            3 -> suspending {
                val command = value as Command
                val handler = captured as CommandHandler
                // Commands outside the four handled subtypes throw NoWhenBranchMatchedException.
                when (command) {
                    is StartCommand -> handler.handle(command)
                    is BindCommand -> handler.handle(command)
                    is SwitchCommand -> handler.handle(command)
                    is StopCommand -> handler.handle(command)
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            // Collecting a state flow never returns.
            4 -> suspending {
                (value as MutableStateFlow<Any?>).collect(StateCollector(captured as StateSink, 1.toByte()))
            }

            5 -> suspending {
                val item = value
                Objects.toString(item)
                val action = (captured as RelayCollector).action
                // Hands this worker to the action as its continuation, so the action may suspend;
                // its return value is discarded and Unit is returned.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> action.invoke(item, continuation) }
                Unit
            }

            6 -> suspending {
                val model = value as LoginViewModel
                try {
                    // The captured string is the first argument to smsCaptcha.
                    val captcha = model.api.smsCaptcha(captured as String, model.captchaScene)
                    model.uiState.update {
                        // Expiry is an absolute time in milliseconds: expiresIn 60 at now
                        // 1,000,000 gives 1,060,000.
                        it.copy(captcha = captcha, captchaExpiresAt = captcha.expiresIn * 1000L + nowMillis())
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown before the general catch, so it is never passed to
                    // onError.
                    throw e
                } catch (e: Exception) {
                    model.onError(e)
                } finally {
                    // Loading is cleared on every path, including errors and cancellation.
                    model.uiState.update { it.copy(isLoading = false) }
                }
                Unit
            }

            7 -> suspending {
                (value as VideoProjectExporter).export(captured as VideoProject)
                Unit
            }

            8 -> suspending {
                val instance = captured as OnBackInstance
                // Without predictive back, onBack receives an empty progress flow.
                if (!instance.isPredictiveBack) {
                    instance.onBack(emptyFlow())
                    return@suspending Unit
                }
                var completed = false
                // The flow completes when the channel closes, and only then is completed set.
                instance.onBack(instance.channel.consumeAsFlow().onCompletion { completed = true })
                // Throws IllegalStateException if onBack returned without collecting the flow to
                // its end.
                check(completed) { "You must collect the progress flow" }
                Unit
            }

            9 -> suspending {
                val fetcher = captured as NetworkFetcher
                val response = value as NetworkResponse
                // A null body throws IllegalStateException with the message body == null.
                val body = checkNotNull(response.body) { "body == null" }
                val source = fetcher.h(body)
                // The result is marked as coming from the network.
                SourceFetchResult(source, NetworkFetcher.d(fetcher.url, response.headers.a()), DataSource.NETWORK)
            }

            10 -> suspending {
                val task = (value as FaceDetector).process(captured as InputImage)
                // Success resumes with the detector's result; failure and cancellation are both
                // passed to a TaskCompletionListener bound to the same continuation.
                suspendCancellableCoroutine<Any?> { continuation ->
                    task.addOnSuccessListener { continuation.resume(it) }
                    task.addOnFailureListener(TaskCompletionListener(continuation))
                    task.addOnCanceledListener(TaskCompletionListener(continuation))
                }
            }

            11 -> suspending {
                val task = (value as Segmenter).process(captured as InputImage)
                // Same bridging as the face detector, applied to the segmenter's task.
                suspendCancellableCoroutine<Any?> { continuation ->
                    task.addOnSuccessListener { continuation.resume(it) }
                    task.addOnFailureListener(TaskCompletionListener(continuation))
                    task.addOnCanceledListener(TaskCompletionListener(continuation))
                }
            }

            12 -> suspending {
                // The function and Android context run on the IO dispatcher, and the task's result
                // is returned as this block's result.
                withContext(
                    Dispatchers.IO,
                    ContextTask(value as Function1<*, *>, captured as Context, callerContext, null, 0.toByte())
                        as suspend CoroutineScope.() -> Any?,
                )
            }

            13 -> suspending {
                val viewModel = value as StudioViewModel
                // Loading runs on IO; openProject is then called from the caller's context.
                val project = withContext(
                    Dispatchers.IO,
                    ProjectLoadTask(viewModel, captured as String, null, 0.toByte())
                        as suspend CoroutineScope.() -> StudioProject?,
                )
                // A null project leaves the view model unchanged.
                if (project != null) {
                    viewModel.openProject(project, 0L, 0L)
                }
                Unit
            }

            14 -> suspending {
                // Returns whatever save returns.
                ImageStore.save((value as StudioViewModel).application, captured as ByteArray)
            }

            15 -> suspending {
                (value as StudioViewModel).applyEdit(captured as StudioEdit, null)
                Unit
            }

            16 -> suspending {
                (captured as StudioViewModel).handleEvent(value as StudioEvent)
            }

            17 -> suspending {
                val refreshing = captured as MutableState<Boolean>
                try {
                    (value as AppViewModel).accountRepository.refresh()
                } finally {
                    // The refreshing flag is cleared even if refresh throws or is cancelled; the
                    // exception still propagates.
                    refreshing.value = false
                }
                Unit
            }

            18 -> suspending {
                val block = captured as suspend () -> Any?
                runCatching { block() }
            }

            19 -> suspending {
                val pages = value as List<*>
                val pager = captured as PagerState
                // Clamps the pager when the list shrank: 5 pages with currentPage 7 scrolls to
                // page 4. An empty list never scrolls.
                if (pages.isNotEmpty() && pager.currentPage >= pages.size) {
                    pager.scrollToPage((pages.size - 1).coerceAtLeast(0))
                }
                Unit
            }

            20 -> suspending {
                val listState = value as LazyListState
                // Scrolls the list so the item two before the current page is in view: page 5
                // targets item 3, page 1 targets item 0.
                listState.animateScrollToItem(((captured as PagerState).currentPage - 2).coerceAtLeast(0))
                Unit
            }

            21 -> suspending {
                (captured as TaskTracker).finish(value as TaskOutcome, false)
                Unit
            }

            22 -> suspending {
                (captured as ChannelFlow<Any?>).collectTo(value as ProducerScope<Any?>)
                Unit
            }

            23 -> suspending {
                (captured as ChannelFlowOperator<Any?, Any?>).flowCollect(value as FlowCollector<Any?>)
                Unit
            }

            24 -> suspending {
                (captured as FlowCollector<Any?>).emit(value)
                Unit
            }

            25 -> suspending {
                val androidContext = value as Context
                val uri = captured as Uri
                // Only content URIs are accepted; any other scheme throws IllegalArgumentException
                // from require.
                require(uri.scheme == "content") { "\u7167\u7247\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002" }
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(32768)
                // A null stream from the resolver throws IllegalStateException.
                val input = androidContext.contentResolver.openInputStream(uri)
                    ?: error("\u7167\u7247\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002")
                // Reads 32 KiB chunks and closes the stream through use on every path.
                input.use { stream ->
                    var total = 0
                    while (true) {
                        val read = stream.read(buffer)
                        if (read < 0) {
                            break
                        }
                        total += read
                        // Reject photos larger than 60 MiB.
                        if (total > 62914560) {
                            throw IllegalArgumentException("\u7167\u7247\u6587\u4ef6\u592a\u5927\uff0c\u8bf7\u9009\u62e9\u8f83\u5c0f\u7684\u7167\u7247\u3002")
                        }
                        output.write(buffer, 0, read)
                    }
                }
                val bytes = output.toByteArray()
                // Decoding runs on the Default dispatcher, and its result is this block's result.
                withContext(
                    Dispatchers.Default,
                    PhotoDecodeTask(bytes, null, 1.toByte()) as suspend CoroutineScope.() -> Any?,
                )
            }

            26 -> suspending {
                val items = captured as List<*>
                val listState = value as LazyListState
                // Clamps the list when it shrank: 3 items with first visible index 5 scrolls to
                // item 2. With no items, any index is at least 0, so it scrolls to item 0.
                if (listState.firstVisibleItemIndex >= items.size) {
                    listState.scrollToItem((items.size - 1).coerceAtLeast(0))
                }
                Unit
            }

            // Publishes the current time once a second while the scope is active.
            28 -> suspending {
                val scope = value as CoroutineScope
                // Also stops when delay throws on cancellation.
                while (scope.isActive) {
                    (captured as MutableState<Long>).value = System.currentTimeMillis()
                    delay(1000L)
                }
                Unit
            }

            else -> suspending {
                val gallery = value as GalleryPages
                val pager = captured as PagerState
                // Same clamp as kind 19, applied to the gallery's items.
                if (gallery.items.isNotEmpty() && pager.currentPage >= gallery.items.size) {
                    pager.scrollToPage((gallery.items.size - 1).coerceAtLeast(0))
                }
                Unit
            }
        }
    }

    /** Marks this worker as started and runs [block] with this worker as its completion. */
    private fun suspending(block: suspend () -> Any?): Any? {
        // Set before starting, so if the block suspends, its later resumption takes the
        // pass-through path instead of running the block again.
        resume = true
        // Returns the block's value directly, or the suspension marker if it suspended.
        return block.startCoroutineUninterceptedOrReturn(this)
    }
}
