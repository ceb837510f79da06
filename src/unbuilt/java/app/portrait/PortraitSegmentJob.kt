package app.portrait

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.camera.CameraCallbacks
import app.camera2.CameraOriginalEntry
import app.camera2.CameraRollEntry
import app.io.readBuffer
import app.filter3.DetectionTask
import app.filter3.FilterResult
import app.render.StudioTaskCoroutine
import app.filter2.AlphaMask
import app.studio.PendingOriginalsJob
import app.studio.RenderRequest
import app.studio.ResultWrapper
import app.tasks.TaskRunner
import app.thumbnails.ThumbnailJob
import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.disk.DiskCache
import coil3.fetch.SourceFetchResult
import com.google.mlkit.vision.common.InputImage
import com.pelvavan.app.PelvaVanApplication
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Four coroutine bodies sharing one class; [variant] selects the body:
 * 0 stores a network response in the disk cache and builds the fetch result,
 * 1 runs face detection and person segmentation on a photo,
 * 2 runs a render request while holding the task runner's lock,
 * any other value builds entries for camera originals that are not listed yet.
 *
 * The slots hold different values per variant; variant 0 keeps its snapshot and
 * cached-response refs in [originalEntries] and [ownerView].
 */
class PortraitSegmentJob private constructor(
    private val variant: Byte,
    private val subject: Any?,
    private val payload: Any?,
    private val originalEntries: Any?,
    private val ownerView: Any?,
    private val selectedIds: Any?
) : suspend (Any?) -> Any? {

    @Suppress("UNUSED_PARAMETER")
    constructor(
        originalEntries: SnapshotStateList<*>,
        ownerView: CameraCallbacks,
        selectedIds: MutableSet<Any?>,
        application: PelvaVanApplication,
        statusMessage: MutableState<String?>,
        completion: Continuation<*>?
    ) : this(3, application, statusMessage, originalEntries, ownerView, selectedIds)

    @Suppress("UNUSED_PARAMETER")
    constructor(
        snapshotRef: Ref.ObjectRef<DiskCache.Snapshot?>,
        fetcher: NetworkFetcher,
        cacheResponseRef: Ref.ObjectRef<NetworkResponse?>,
        request: NetworkRequest,
        completion: Continuation<*>?
    ) : this(0, fetcher, request, snapshotRef, cacheResponseRef, null)

    @Suppress("UNUSED_PARAMETER")
    constructor(
        subject: Any?,
        payload: Any?,
        completion: Continuation<*>?,
        variant: Byte
    ) : this(variant, subject, payload, null, null, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        // The variant picks one of four unrelated bodies, and each one casts the constructor slots
        // to the types it was built with.
        when (variant.toInt()) {
            0 -> {
                val response = receiver as NetworkResponse
                val snapshotRef = originalEntries as Ref.ObjectRef<DiskCache.Snapshot?>
                val cacheResponseRef = ownerView as Ref.ObjectRef<NetworkResponse?>
                val fetcher = subject as NetworkFetcher

                // The write returns the snapshot to use from now on, and it may be null. The ref
                // is replaced so the caller sees the same snapshot.
                snapshotRef.element = fetcher.writeToDiskCache(snapshotRef.element, cacheResponseRef.element, response)
                fetcher.onResponseCached(response)

                // A fresh snapshot was written: serve the image from the disk cache.
                val snapshot = snapshotRef.element
                if (snapshot != null) {
                    cacheResponseRef.element = fetcher.readCachedResponse(snapshot)
                    // The snapshot was checked for null just above, so the non-null assertion
                    // holds here.
                    val source = fetcher.toImageSource(snapshotRef.element!!)
                    val contentType = cacheResponseRef.element?.headers?.contentType()
                    return SourceFetchResult(source, fetcher.getMimeType(fetcher.url, contentType), DataSource.NETWORK)
                }

                // Otherwise read the response body into memory, if it is not empty.
                val body = response.body ?: throw IllegalStateException("body == null")
                val buffer = readBuffer(body)
                // An empty body gives a null result, so no zero-length image source is ever
                // returned.
                if (buffer.size > 0L) {
                    return SourceFetchResult(
                        ImageSource(buffer, fetcher.fileSystem, null),
                        fetcher.getMimeType(fetcher.url, response.headers.contentType()),
                        DataSource.NETWORK
                    )
                }
                return null
            }

            1 -> {
                val scope = receiver as CoroutineScope
                val bitmap = subject as Bitmap
                val image = payload as InputImage

                // Both detections are started before either is awaited, so they run at the same
                // time.
                val faceDetection = scope.async(
                    block = DetectionTask(bitmap, image, null, 0) as suspend CoroutineScope.() -> List<Any?>
                )
                val segmentation = scope.async(
                    block = DetectionTask(bitmap, image, null, 1) as suspend CoroutineScope.() -> AlphaMask
                )

                var faces: List<Any?>
                var message: String?
                try {
                    faces = faceDetection.await()
                    message = null
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    message = when (e) {
                        is OutOfMemoryError -> "\u8bbe\u5907\u5185\u5b58\u4e0d\u8db3\uff0c\u8bf7\u5173\u95ed\u5176\u4ed6\u5e94\u7528\u540e\u91cd\u8bd5\u4eba\u7269\u8bc6\u522b\u3002"
                        is LinkageError -> "\u672c\u673a\u4eba\u7269\u8bc6\u522b\u7ec4\u4ef6\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u65b0\u5b89\u88c5 App \u540e\u91cd\u8bd5\u3002"
                        else -> "\u4eba\u8138\u8bc6\u522b\u6682\u4e0d\u53ef\u7528\uff0c\u4eba\u7269\u5206\u5272\u4ecd\u5728\u672c\u673a\u8fdb\u884c\u3002"
                    }
                    // If face detection fails, an empty face list is used and segmentation is
                    // still awaited.
                    faces = emptyList()
                }
                // A cancellation that arrives while the failure is handled stops the job here,
                // before the second await.
                coroutineContext.ensureActive()

                var mask: AlphaMask? = null
                try {
                    mask = segmentation.await()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // A segmentation failure replaces any message from face detection. The mask
                    // stays null.
                    message = when (e) {
                        is OutOfMemoryError -> "\u8bbe\u5907\u5185\u5b58\u4e0d\u8db3\uff0c\u8bf7\u5173\u95ed\u5176\u4ed6\u5e94\u7528\u540e\u91cd\u8bd5\u4eba\u7269\u8bc6\u522b\u3002"
                        is LinkageError -> "\u672c\u673a\u4eba\u7269\u8bc6\u522b\u7ec4\u4ef6\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u65b0\u5b89\u88c5 App \u540e\u91cd\u8bd5\u3002"
                        else -> "\u4eba\u7269\u5206\u5272\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002\u52a8\u6001\u6548\u679c\u4fdd\u6301\u539f\u6837\u3002"
                    }
                }
                coroutineContext.ensureActive()
                return FilterResult(mask, faces, message)
            }

            2 -> {
                val scope = receiver as CoroutineScope
                val runner = subject as TaskRunner
                val mutex = runner.mutex
                // The lock is taken outside the try, so a lock call that fails never reaches
                // unlock.
                mutex.lock()
                try {
                    // Set by the render task while it holds a result that still has to be released.
                    val pending = Ref.ObjectRef<ResultWrapper?>()
                    try {
                        try {
                            val result = withContext(
                                runner.dispatcher,
                                StudioTaskCoroutine(runner, payload as RenderRequest, pending, null, 1) as suspend CoroutineScope.() -> Any?
                            )
                            // If the caller's scope was cancelled, this throws before the result
                            // is delivered. The finally block then discards the pending result.
                            scope.ensureActive()
                            runner.onResult.invoke(result)
                            // Clearing the ref after delivery means the finally block never
                            // discards a result that was already handed to onResult.
                            pending.element = null
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            // After an error, any result the task left in the pending ref is still
                            // discarded below.
                            runner.onError.invoke(e)
                        }
                    } finally {
                        pending.element?.let { runner.onDiscard.invoke(it.value) }
                    }
                } finally {
                    mutex.unlock()
                }
                return Unit
            }

            else -> {
                val entriesState = (ownerView as CameraCallbacks).entries
                val application = subject as PelvaVanApplication
                val statusMessage = payload as MutableState<String?>

                // Originals are only imported when the list is still empty.
                if (!(originalEntries as SnapshotStateList<*>).isEmpty()) {
                    return Unit
                }

                val pendingOriginals = withContext(
                    Dispatchers.IO,
                    PendingOriginalsJob(application, statusMessage, null, 3) as suspend CoroutineScope.() -> List<CameraRollEntry>
                )
                for (pending in pendingOriginals) {
                    // Skip originals that already have an entry.
                    if (entriesState.value.any { it.originalId == pending.original.id }) {
                        continue
                    }
                    try {
                        val entry = withContext(
                            Dispatchers.Default,
                            ThumbnailJob(application, pending, null, 18) as suspend CoroutineScope.() -> CameraOriginalEntry
                        )
                        (selectedIds as MutableSet<Any?>).add(entry.id)
                        // A new list is assigned instead of being changed in place, so observers
                        // of the state see the update.
                        entriesState.value = entriesState.value + entry
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        statusMessage.value = "\u539f\u7247\u5df2\u4fdd\u7559\u5728\u672c\u673a\uff0c\u8bf7\u91ca\u653e\u7a7a\u95f4\u540e\u91cd\u65b0\u8fdb\u5165\u76f8\u673a\u3002"
                    } catch (e: OutOfMemoryError) {
                        statusMessage.value = "\u8bbe\u5907\u53ef\u7528\u5185\u5b58\u4e0d\u8db3\uff0c\u90e8\u5206\u539f\u7247\u6682\u672a\u751f\u6210\u7f29\u7565\u56fe\u3002"
                    }
                }
                return Unit
            }
        }
    }
}
