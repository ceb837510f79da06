/*
 * Runs one of four coroutine bodies chosen by the mode byte, with its inputs held in untyped
 * fields that each branch casts back to the types it needs. Mode 0 races several media-loading
 * tasks and returns the first result a handler produces. Mode 1 exports a video and opens a share
 * chooser. Mode 2 renders an edited photo under a mutex, and any other mode loads a picked photo
 * into one of two slots. Each secondary constructor fills only the fields its mode reads.
 */
package app.async

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.billing.MembershipStatus
import app.billing.QuotaFeature
import app.billing.UsageQuota
import app.callbacks.CallbackLambda
import app.export.ExportRequest
import app.filters.FilterPipeline
import app.imaging.ImageCodec
import app.media.LoadFailure
import app.picker.PhotoLoadStatus
import app.picker.PhotoSlot
import app.project.PhotoSource
import app.share.ExportLambda
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.CreativeRenderer
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Which fields are set, and what they hold, depends on the mode, so a branch that reads a field
 * holding something else fails with ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class ShareLambda(
    private val ref1: Any?,
    private val ref2: Any?,
    private val ref3: Any?,
    private val ref4: Any?,
    private val scope: Any?,
    private val holder: Any?,
    private val extra: Any?,
    private val state: Any?,
    private val mode: Byte,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Mode 2 puts the mutex in scope, the photo source in holder, the application in extra and the
     * result holder in state, to match the casts in runRender.
     */
    constructor(mutex: Mutex, source: PhotoSource, application: PelvaVanApplication, output: AtomicReference<*>) :
        this(null, null, null, null, mutex, source, application, output, 2)

    /**
     * Mode 0 puts the loader, key and session in holder, extra and state, and leaves scope null
     * because runLoad never reads it.
     */
    constructor(loader: MediaLoader, key: String, session: LoadSession) :
        this(null, null, null, null, null, loader, key, session, 0)

    /**
     * Modes 1 and 3 return Unit, mode 0 returns a LoadResult and mode 2 returns the encoded image.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope): Any? = when (mode.toInt()) {
        0 -> runLoad(coroutineScope)
        1 -> runShare()
        2 -> runRender()
        else -> runLoadPhoto()
    }

    private suspend fun runLoad(coroutineScope: CoroutineScope): LoadResult {
        val key = extra as String
        val loader = holder as MediaLoader
        val session = state as LoadSession
        // The select handlers receive the Ref, not the task itself, and a Ref whose element is
        // null leaves that task out of later select rounds.
        val loadTask = Ref.ObjectRef<Deferred<Any?>?>()
        loadTask.element = coroutineScope.async(block = BackgroundLambda(loader, key, session, 1))
        val sessionTask = Ref.ObjectRef<Deferred<Any?>?>()
        sessionTask.element = coroutineScope.async(block = SessionLambda(session, 2))
        val backgroundJob = Ref.ObjectRef<Job?>()
        backgroundJob.element = coroutineScope.launch(block = StandaloneLambda(2, 0))
        val loaderJob = Ref.ObjectRef<Job?>()
        loaderJob.element = coroutineScope.launch(block = LoaderLambda(loader, 0))
        // Waits on whichever task is still running until one of the handlers yields a result.
        while (true) {
            // This check runs before every round, so a cancelled scope returns a failure result
            // instead of selecting again.
            if (!coroutineScope.isActive) {
                return LoadResult(failure = LoadFailure(12))
            }
            // Only tasks whose Ref is still non-null take part in a round. The first clause to
            // complete runs its handler, and a null handler result starts another round through
            // continue.
            val outcome = select<LoadResult?> {
                val load = loadTask.element
                if (load != null) {
                    load.onAwait(AwaitLambda(loadTask, key, 0))
                }
                val sessionLoad = sessionTask.element
                if (sessionLoad != null) {
                    sessionLoad.onAwait(AwaitLambda(sessionTask, key, 1))
                }
                val background = backgroundJob.element
                if (background != null) {
                    background.onJoin(JoinLambda(backgroundJob, loadTask, session))
                }
                val loaderTask = loaderJob.element
                if (loaderTask != null) {
                    loaderTask.onJoin(JobDoneLambda(loaderJob, 0))
                }
            } ?: continue
            // Once a handler produces a result, every task that is still referenced is cancelled,
            // so none keeps running after the result is returned. Cancelling a task that has
            // already completed has no effect.
            loadTask.element?.cancel()
            sessionTask.element?.cancel()
            backgroundJob.element?.cancel()
            loaderJob.element?.cancel()
            return outcome
        }
    }

    private suspend fun runShare() {
        // The export runs on the IO dispatcher and must yield a Uri. The chooser receives read
        // access to that Uri through both the grant flag and the ClipData.
        val context = ref1 as Context
        val busy = state as MutableState<Boolean>
        val exported = extra as MutableState<Any?>
        try {
            val uri = withContext(
                Dispatchers.IO,
                ExportLambda(context, ref3 as ExportRequest, ref4 as MutableState<*>, 0),
            ) as Uri
            val intent = Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.clipData = ClipData.newRawUri(null, uri)
            // The quota is consumed only after the chooser has started, so a failed export or a
            // failed launch uses none of it.
            context.startActivity(Intent.createChooser(intent, null))
            // Only non-members use up their video export quota.
            if (!(scope as State<MembershipStatus>).value.isMember) {
                (ref2 as UsageQuota).consume(QuotaFeature.VideoExport)
            }
        } catch (error: Exception) {
            (holder as MutableState<String?>).value = "分享失败，成片已保留在本机。"
        } finally {
            // This runs on success and on failure alike, so the pending export is cleared and the
            // busy state ends whatever the outcome.
            exported.value = null
            busy.value = false
        }
    }

    private suspend fun runRender(): Any? {
        val mutex = scope as Mutex
        val source = holder as PhotoSource
        val application = extra as PelvaVanApplication
        val output = state as AtomicReference<Any?>
        // The mutex lets only one render run at a time among the callers that share it, and
        // withLock releases it even when a cancellation check throws.
        return mutex.withLock {
            val context = coroutineContext
            // Cancellation is checked before decoding, after filtering and before encoding, so a
            // cancelled render stops with CancellationException at the next stage boundary.
            context.ensureActive()
            val file: File = source.file
            val edit = source.edit
            val length = file.length()
            // A file of length 0, or one longer than 62914560 bytes, fails require with
            // IllegalArgumentException before any decoding happens.
            require(length in 1L..62914560L)
            var image = FilterPipeline.apply(
                ImageCodec.decode(source.file, 1280),
                application.filterContext(),
                edit.adjustments,
            )
            context.ensureActive()
            val composition: CreativeComposition? = edit.composition
            if (composition != null) {
                val rendered = CreativeRenderer.render(
                    image,
                    composition,
                    1280,
                    application.creativeManager().catalog.value as CreativeCatalog,
                    CallbackLambda(20),
                    true,
                )
                // When the render returns null, the filtered image is kept, so the composition
                // step never leaves the result empty.
                if (rendered != null) {
                    image = rendered
                }
            }
            context.ensureActive()
            val encoded = ImageCodec.encode(image)
            // The encoded result is both stored in output and returned to the caller.
            output.set(encoded)
            encoded
        }
    }

    private suspend fun runLoadPhoto() {
        val pending = extra as MutableState<Any?>
        val status = holder as MutableState<PhotoLoadStatus>
        val slot = ref1 as PhotoSlot
        val idle = PhotoLoadStatus.Idle
        try {
            // The read runs on the IO dispatcher. On success, the photo goes into its slot's
            // state, the status returns to Idle and pending is cleared.
            val photo = withContext(Dispatchers.IO, BackgroundLambda(ref2 as Context, ref3 as Uri, slot, 10))
            // Each of the two slots keeps its photo in its own state.
            when (slot.ordinal) {
                0 -> (ref4 as MutableState<Any?>).value = photo
                1 -> (scope as MutableState<Any?>).value = photo
                else -> throw NoWhenBranchMatchedException()
            }
            status.value = idle
            pending.value = null
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // Every other failure also resets status and pending, then sets a message.
            // OutOfMemoryError gets its own message, and any other error shows its own message, or
            // a generic fallback when it has none.
            status.value = idle
            pending.value = null
            (state as MutableState<String?>).value = if (error is OutOfMemoryError) {
                "本机内存不足，请关闭其他应用后重试。"
            } else {
                error.message ?: "照片读取失败，请换一张照片重试。"
            }
        }
    }
}
