/*
 * Runs one of eighteen short background jobs as a two-argument suspend lambda, with caseId
 * choosing which one. Each call to invoke builds a fresh instance through create, which casts the
 * stored payload to the type that case expects, and then runs invokeSuspend at once with a
 * successful Unit result. No branch suspends: each checks the resumed result, does its work
 * synchronously and returns a value or Unit. The jobs include trimming a disk cache, deleting
 * stale cache files, encoding or decoding thumbnails, detaching observers and, in the longest
 * branch, starting a camera graph and setting up its surfaces once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Trace
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.asImageBitmap
import app.batch.BatchPhoto
import app.binding.Binding
import app.ui.dispatch.CallbackDispatcher
import app.pipeline.Actions
import app.pipeline.CameraViewModel
import app.pipeline.Resource
import app.pipeline.Surfaces
import app.pipeline.Wrapper
import app.tasks.CaptureSession
import app.collections.ListHelpers
import app.flow3.ConfigHolder
import app.flow3.StateFlowHolder
import app.ui.ixvorio.CaptureCoroutine
import app.io.BufferWriter
import app.io.ByteArrayBuffer
import app.data.queue.Launcher
import app.media.LogSink
import app.studio.PreviewLambda
import app.request.Defaults
import app.results.ResultHolder
import app.camera.pipeline.Disposable
import app.camera.pipeline.InvalidConfigException
import app.camera.pipeline.Request
import app.camera.pipeline.SessionState
import app.camera.pipeline.Status2
import app.util.EncoderConfig
import app.util.ListUtils
import app.util.Log
import app.util.MathUtils
import app.util.Validator
import app.grade.ProcessTask
import app.grade.VideoRenderManager
import app.grade.VideoSourceFormat
import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Coroutine bodies for several unrelated background jobs; caseId selects the body.
class BackgroundTask(
    @JvmField val payload: Any?,
    completion: Continuation<Any?>?,
    @JvmField val caseId: Byte
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {

    /**
     * Takes the same arguments as the primary constructor in a different order. create uses it for
     * cases 14 and 16.
     */
    constructor(completion: Continuation<Any?>?, payload: Any?, caseId: Byte) :
            this(payload, completion, caseId)

    /**
     * All three arms run the same steps. Only cases 0, 4, 6, 8, 11 and 13 pass invokeSuspend's
     * value back to the caller. Every other case returns Unit, so a null from case 16 never
     * reaches the caller.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? =
        when (caseId.toInt()) {
            16 -> { (create(p1, p2 as Continuation<*>) as BackgroundTask).invokeSuspend(Result.success(Unit)); Unit }
            0, 4, 6, 8, 11, 13 -> (create(p1, p2 as Continuation<*>) as BackgroundTask).invokeSuspend(Result.success(Unit))
            else -> { (create(p1, p2 as Continuation<*>) as BackgroundTask).invokeSuspend(Result.success(Unit)); Unit }
        }

    /**
     * The value argument is ignored, so the new instance reuses this instance's payload. A payload
     * of the wrong type fails here with ClassCastException. Case 9 is the only cast that admits
     * null, and any caseId outside 0..16 is normalised to 17.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (caseId.toInt()) {
            0 -> BackgroundTask(payload as DiskLruCache2, completion as Continuation<Any?>, 0)
            1 -> BackgroundTask(payload as CaptureSession, completion as Continuation<Any?>, 1)
            2 -> BackgroundTask(payload as ResultHolder, completion as Continuation<Any?>, 2)
            3 -> BackgroundTask(payload as Launcher, completion as Continuation<Any?>, 3)
            4 -> BackgroundTask(payload as VideoSourceFormat, completion as Continuation<Any?>, 4)
            5 -> BackgroundTask(payload as Binding<*>, completion as Continuation<Any?>, 5)
            6 -> BackgroundTask(payload as PelvaVanApplication, completion as Continuation<Any?>, 6)
            7 -> BackgroundTask(payload as Context, completion as Continuation<Any?>, 7)
            8 -> BackgroundTask(payload as Bitmap, completion as Continuation<Any?>, 8)
            9 -> BackgroundTask(payload as Request?, completion as Continuation<Any?>, 9)
            10 -> BackgroundTask(payload as FocusRequester, completion as Continuation<Any?>, 10)
            11 -> BackgroundTask(payload as BatchPhoto, completion as Continuation<Any?>, 11)
            12 -> BackgroundTask(payload as Function1<*, *>, completion as Continuation<Any?>, 12)
            13 -> BackgroundTask(payload as String, completion as Continuation<Any?>, 13)
            14 -> BackgroundTask(completion as Continuation<Any?>, payload as Resource, 14)
            15 -> BackgroundTask(payload as Wrapper, completion as Continuation<Any?>, 15)
            16 -> BackgroundTask(completion as Continuation<Any?>, payload as CameraViewModel, 16)
            else -> BackgroundTask(payload as VideoRenderManager, completion as Continuation<Any?>, 17)
        } as Continuation<Unit>

    /**
     * Each branch calls throwOnFailure first, so a failed resume result is rethrown before any
     * work starts.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId.toInt()) {
            0 -> {
                // Trims the cache and rewrites the journal once enough operations piled up.
                result.throwOnFailure()
                val cache = payload as DiskLruCache2
                // Every read and write of the cache flags and journal writer happens under
                // cache.lock. Without the lock, this job would race with other cache operations.
                synchronized(cache.lock) {
                    // An uninitialised or closed cache is left untouched.
                    if (!cache.initialized || cache.closed) {
                        return Unit
                    }
                    try {
                        cache.trimToSize()
                    } catch (e: IOException) {
                        // A failed trim is only recorded; the journal check below still runs.
                        cache.trimFailed = true
                    }
                    try {
                        // The journal is rebuilt only after 2000 or more recorded operations, for
                        // example after 2500 edits but not after 1999.
                        if (cache.operationCount >= 2000) {
                            cache.rebuildJournal()
                        }
                    } catch (ignored: IOException) {
                        // After a failed rebuild, the flag is set and journalWriter is pointed at
                        // a fresh in-memory ByteArrayBuffer, so later journal writes go into that
                        // buffer.
                        cache.rebuildFailed = true
                        val buffer = ByteArrayBuffer()
                        cache.journalWriter = BufferWriter(buffer)
                    }
                }
                return Unit
            }
            1 -> {
                result.throwOnFailure()
                (payload as CaptureSession).unbindTasks(true)
                return Unit
            }
            2 -> {
                result.throwOnFailure()
                (payload as ResultHolder).value = null
                return Unit
            }
            3 -> {
                result.throwOnFailure()
                ((payload as Launcher).callback as CallbackDispatcher).invoke()
                return Unit
            }
            4 -> {
                result.throwOnFailure()
                val format = payload as VideoSourceFormat
                val width = format.width
                val height = format.height
                val frameRate = format.frameRate
                // A null frame rate is treated as 60 fps for the bitrate estimate, but the null
                // itself is still passed to resolveBitrate.
                val fps = frameRate ?: 60.0
                // 12 Mbit/s at 1920x1080 and 30 fps, scaled by pixels and fps, kept within 8..80 Mbit/s.
                return EncoderConfig.resolveBitrate(
                    width, height, frameRate,
                    MathUtils.clamp(width.toDouble() * height / 2.0736E06 * 1.2E07 * fps / 30.0, 8E06, 8E07).toInt()
                )
            }
            5 -> {
                result.throwOnFailure()
                val binding = payload as Binding<*>
                val holder = binding.observerHolder
                if (holder != null) {
                    val lifecycle = holder.lifecycle
                    // The holder's job is cancelled before its observers are detached from the
                    // lifecycle.
                    holder.job.cancel(null)
                    val observer = holder.observer
                    if (observer != null && lifecycle != null) {
                        lifecycle.removeObserver(observer)
                    }
                    if (lifecycle != null) {
                        // The holder itself is registered as an observer, so it is removed
                        // separately from the inner observer.
                        lifecycle.removeObserver(holder)
                    }
                }
                // Cleared whether or not a holder was present, so running this twice does nothing
                // on the second run.
                binding.observerHolder = null
                return Unit
            }
            6 -> {
                result.throwOnFailure()
                return (payload as PelvaVanApplication).getProjects().load()
            }
            7 -> {
                // Deletes camera cache files older than one hour.
                result.throwOnFailure()
                // listFiles returns null when the directory is missing or is not a directory, and
                // then nothing is deleted.
                val files = File((payload as Context).getCacheDir(), "camera").listFiles()
                if (files != null) {
                    val expired = ArrayList<File>()
                    for (file in files) {
                        // Directories are skipped. A file modified 3,600,001 ms ago is expired,
                        // while one modified exactly an hour ago is kept.
                        if (file.isFile && System.currentTimeMillis() - file.lastModified() > 3_600_000L) {
                            expired.add(file)
                        }
                    }
                    val iterator: Iterator<File> = expired.iterator()
                    while (iterator.hasNext()) {
                        // The result of delete is ignored, so a file that cannot be removed is
                        // simply left in place.
                        iterator.next().delete()
                    }
                }
                return Unit
            }
            8 -> {
                // Encodes a JPEG preview no larger than 320 px on its longer side.
                result.throwOnFailure()
                val source = payload as Bitmap
                // For 1280x720 the scale is 320/1280 = 0.25, giving 320x180. For 200x100 the scale
                // is min(1, 1.6) = 1, so the size is unchanged.
                val scale = Math.min(1f, 320f / Math.max(source.width, source.height))
                val bitmap = Bitmap.createScaledBitmap(
                    source,
                    Math.max((source.width * scale).toInt(), 1),
                    Math.max((source.height * scale).toInt(), 1), true
                )
                try {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // check throws IllegalStateException if compress reports failure. The finally
                    // block still runs in that case.
                    check(bitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream))
                    return byteArrayOutputStream.toByteArray()
                } finally {
                    // createScaledBitmap can hand back the source itself when the size is
                    // unchanged. The source must not be recycled because the caller still owns it.
                    if (bitmap != source) {
                        bitmap.recycle()
                    }
                }
            }
            9 -> {
                result.throwOnFailure()
                val request = payload as Request?
                if (request != null) {
                    val listener = request.listener
                    if (listener != null) {
                        listener.onRequest(request)
                    }
                }
                return Unit
            }
            10 -> {
                result.throwOnFailure()
                (payload as FocusRequester).requestFocus()
                return Unit
            }
            11 -> {
                result.throwOnFailure()
                val thumbnail = (payload as BatchPhoto).thumbnail
                if (thumbnail != null) {
                    // decodeByteArray returns null for undecodable bytes, so this job yields null
                    // when the thumbnail is missing or corrupt.
                    val bitmap = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.size)
                    if (bitmap != null) {
                        return bitmap.asImageBitmap()
                    }
                }
                return null
            }
            12 -> {
                result.throwOnFailure()
                (payload as (Boolean) -> Any?).invoke(false)
                return Unit
            }
            13 -> {
                result.throwOnFailure()
                // Returns the Boolean result of delete: false when the file did not exist or could
                // not be removed.
                return File(payload as String).delete()
            }
            14 -> {
                result.throwOnFailure()
                val loader = (payload as Resource).loader
                loader?.close()
                return Unit
            }
            15 -> {
                result.throwOnFailure()
                val pendingTasks = (payload as Wrapper).pendingTasks
                pendingTasks?.clear()
                Log.isLoggable(3, "CXCP")
                return Unit
            }
            16 -> {
                result.throwOnFailure()
                val vm = payload as CameraViewModel

                // Once the view model is stopped, this branch only logs and falls through to
                // return Unit.
                if (vm.stopped.isSet()) {
                    Log.isLoggable(3, "CXCP")
                } else {
                    // The graph is captured once, and the same graph is used for the start, the
                    // surface setup and the later checks.
                    val graph = vm.registry.currentGraph()
                    val registry = vm.registry
                    registry.graphHolder.graph = registry.currentGraph()

                    // Moves the state tracker to CLOSED before the graph is started.
                    val sessBridge = registry.stateTracker
                    val capOpenClose = registry.currentGraph()
                    synchronized(sessBridge.lock) {
                        Log.isLoggable(3, "CXCP")
                        val closed = SessionState.CLOSED
                        // A tracker that is not already CLOSED is walked through CLOSING and then
                        // CLOSED, so transition sees both steps. An already-closed tracker skips
                        // both transitions.
                        if (sessBridge.state != closed) {
                            sessBridge.transition(SessionState.CLOSING, null)
                            sessBridge.transition(closed, null)
                        }
                        // The graph and CLOSED state are assigned under the tracker's lock in
                        // every case, including when no transition happened.
                        sessBridge.graph = capOpenClose
                        sessBridge.state = closed
                    }

                    // A graph that was already closed is not started, and the branch returns null
                    // after logging.
                    if (graph.closed.isSet()) {
                        LogSink.write("Cannot start ", graph, " after calling close()")
                        return null
                    }
                    Trace.beginSection("$graph#start")
                    val engineGate = graph.streams
                    engineGate.toString()
                    // The controller receives START before each configured link applies it to its
                    // own target.
                    engineGate.controller.update(Defaults.START)
                    for (link in engineGate.configs as List<ConfigHolder>) {
                        link.target.applyState(link.descriptor(), Defaults.START)
                    }
                    val queue = graph.requestQueue
                    // startLocked is called only while the queue's lock is held.
                    synchronized(queue.lock) { queue.startLocked() }
                    Trace.endSection()

                    val streamConfig = vm.registry.streamConfig.value as Map<*, *>
                    val activeHolder = vm.activeCamera.value as StateFlowHolder
                    // Without an active camera status, activeReq is null and the stream binding
                    // below is skipped.
                    val activeReq = if ((activeHolder.status.value as Status2).isActive()) {
                        activeHolder.request.value as Request?
                    } else null

                    if (activeReq != null) {
                        val mapped = Collections.unmodifiableList(activeReq.configuredStreams.items)
                        // First stream of the request that is not configured yet.
                        val missing = activeReq.streams().firstOrNull { it !in mapped } as Disposable?
                        if (missing != null) {
                            ListHelpers.pickFirst(vm.registry.bind(ListUtils.singletonList(missing)))
                        }
                    }

                    Log.isLoggable(3, "CXCP")

                    // Sets up the surfaces once for the active camera.
                    if (((vm.activeCamera.value as StateFlowHolder).status.value as Status2).isActive()) {
                        val setKey = vm.surfaces.value as Surfaces
                        val activeCamera = vm.activeCamera.value as StateFlowHolder
                        val job: Job = synchronized(setKey.lock) {
                            // These three checks make the setup one-shot: a second call, a call
                            // after stopping, or one with a pending setup throws
                            // IllegalStateException inside the lock.
                            if (setKey.setupJob != null)
                                throw IllegalStateException("Surfaces should only be set up once!")
                            if (setKey.stopSignal != null)
                                throw IllegalStateException("Surfaces being setup after stopped!")
                            if (setKey.pendingSetup != null)
                                throw IllegalStateException("Check failed.")
                            val outputs = activeCamera.outputs.value as List<*>
                            try {
                                Validator.validate(outputs)
                            } catch (ex: InvalidConfigException) {
                                Log.isLoggable(5, "CXCP")
                                setKey.owner.scope.launch(block = CaptureCoroutine(activeCamera, ex, null, 5))
                                return@synchronized CompletableDeferred(false)
                            }
                            val deferred = setKey.owner.scope.async(
                                block = ProcessTask(activeCamera, setKey, outputs, streamConfig, graph, null)
                            )
                            deferred.invokeOnCompletion(PreviewLambda(outputs, 5))
                            // Recording the deferred under the lock is what makes a later call
                            // fail the setupJob check.
                            setKey.setupJob = deferred
                            deferred
                        }
                        // The completion handler is attached to whichever job was produced, the
                        // real setup or the completed false one.
                        job.invokeOnCompletion(Actions.instance)
                    } else {
                        Log.isLoggable(6, "CXCP")
                    }
                }
            }
            else -> {
                result.throwOnFailure()
                val frameSignal = (payload as VideoRenderManager).frameSignal
                // Posts a single Unit to the frame signal on each run.
                frameSignal.post(Unit)
                return Unit
            }
        }
        // Reached only by case 16 when it does not return null earlier.
        return Unit
    }
}
