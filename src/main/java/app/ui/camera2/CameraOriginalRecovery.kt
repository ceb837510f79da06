/*
 * Captures camera photos into a private library directory and recovers captures that were
 * interrupted before they were handed back. captureAndStore registers a file in activePaths,
 * records the capture with the MediaRecoveryStore, writes the photo through captureToFile, then
 * copies it to the caller's file and clears the record. recoverPendingMedia runs under the mutex
 * and skips active paths. It finishes only those pending entries the store still marks as
 * authorized, and it moves valid JPEGs from the older CameraOriginals directory into the library.
 * Both paths rely on isValidJpeg to reject truncated files.
 */
package app.ui.camera2

import android.content.Context
import android.graphics.BitmapFactory
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.camera2.OriginalStore
import app.filter2.ImageFormat
import app.image.ImageSaver
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ApiException.HttpStatusException
import com.pelvavan.app.data.CameraTrialManager
import app.ixvorio.CameraTrialTicket
import com.pelvavan.app.ui.camera.CameraOriginalManifest
import java.io.File
import java.io.RandomAccessFile
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object CameraOriginalRecovery {
    /**
     * Serializes recovery passes so two passes never store or remove the same entry at once.
     */
    val mutex = Mutex()
    /**
     * Absolute paths of files still being captured; recovery skips these so it never moves a file
     * that is still being written.
     */
    val activePaths: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * Keyed by library directory path, so each context's directory shares one OriginalStore
     * instance.
     */
    val libraries = ConcurrentHashMap<String, OriginalStore>()
    /**
     * SupervisorJob keeps one failed child from cancelling the other children of this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun captureToFile(
        capture: ImageCapture,
        outputFile: File,
        options: ImageCapture.Metadata,
        executor: Executor
    ) {
        // Fails fast if the caller was already cancelled, before the camera is asked to write
        // anything.
        coroutineContext.ensureActive()
        suspendCancellableCoroutine<Unit> { continuation ->
            continuation.invokeOnCancellation {
                // A cancelled capture may leave a partial file, so it is removed.
                outputFile.delete()
            }
            try {
                capture.takePicture(
                    ImageCapture.OutputFileOptions.Builder(outputFile).setMetadata(options).build(),
                    executor,
                    CaptureCallback(continuation, outputFile)
                )
            } catch (error: Exception) {
                outputFile.delete()
                // Resuming a continuation that is already resumed or cancelled would throw, so the
                // synchronous failure is reported only while it is still active.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.failure(error))
                }
            }
        }
        // Cancellation that arrives just after the capture resumes still aborts before the size
        // check.
        coroutineContext.ensureActive()

        // Throws IllegalStateException unless the output exists and is between 4 bytes and 60 MiB,
        // for example when an empty file is left behind.
        check(outputFile.isFile && outputFile.length() in 4L..60L * 1024 * 1024)
    }

    suspend fun captureAndStore(
        context: Context,
        capture: ImageCapture,
        inputFile: File,
        inputOptions: ImageCapture.Metadata,
        inputExecutor: Executor,
        submission: CameraOriginalManifest,
        onMediaReady: () -> Unit
    ): String? {
        // This cast throws if the application is not PelvaVanApplication, whereas recoverFromContext
        // uses as? and passes null.
        val recovery = (context.applicationContext as PelvaVanApplication).cameraTrials
        val library = getLibrary(context)
        val libraryFile = withContext(Dispatchers.IO) {
            library.newCaptureFile(submission).also { activePaths.add(it.absolutePath) }
        }
        var transferId: CameraTrialTicket? = null
        var capturedId: String? = null
        var stored = false

        try {
            val ticket = recovery.startCapture("photo", submission.manifestId, libraryFile.absolutePath)
            transferId = ticket

            val captureTask: suspend () -> Unit = {
                captureToFile(capture, libraryFile, inputOptions, inputExecutor)
            }
            val completeTask: suspend () -> String? = {
                recovery.validateCapture(ticket).also { recovery.finish(it, true) }.id
            }
            val cancelTask: suspend () -> Unit = { recovery.finish(ticket, false) }

            // On any failure, including cancellation, the capture record is cancelled before the
            // error is rethrown; onMediaReady runs only after the file is written and before
            // completion.
            capturedId = coroutineScope {
                try {
                    captureTask()
                    onMediaReady()
                    completeTask()
                } catch (error: Throwable) {
                    cancelTask()
                    throw error
                }
            }

            // NonCancellable lets the store, copy, clear and remove sequence finish even if the
            // caller is cancelled midway.
            return withContext(NonCancellable + Dispatchers.IO) {
                if (!library.originalFile(submission.manifestId).isFile) {
                    library.importOriginal(submission, libraryFile)
                }
                libraryFile.copyTo(inputFile, overwrite = true)
                recovery.clearAuthorizedMedia(libraryFile.absolutePath)
                library.deleteAwaiting(submission.manifestId)
                stored = true
                capturedId
            }
        } catch (error: Exception) {
            // Client errors other than timeout, conflict and rate limiting will not succeed on retry
            val shouldClear = error is HttpStatusException &&
                error.status in 400..499 &&
                error.status !in setOf(408, 409, 429)
            // Example: a 404 removes the entry and marks it rejected, while a 409 or 500 keeps it
            // for a later recovery pass.
            withContext(NonCancellable + Dispatchers.IO) {
                if (shouldClear) {
                    library.deleteAwaiting(submission.manifestId)
                    recovery.clearRejectedMedia(libraryFile.absolutePath)
                }
            }
            throw error
        } finally {
            withContext(NonCancellable) {
                activePaths.remove(libraryFile.absolutePath)
                // Once beginCapture has returned an id, the file is kept so recovery can finish it
                // later; it is deleted only when nothing recorded it.
                if (!stored && transferId == null) {
                    libraryFile.delete()
                }
            }
        }
    }

    suspend fun recoverFromContext(context: Context): List<*> {
        val recovery = (context.applicationContext as? PelvaVanApplication)?.cameraTrials
        return recoverPendingMedia(context, recovery)
    }
    
    /**
     * With a null store every pending entry is skipped, but the legacy migration below still runs.
     */
    suspend fun recoverPendingMedia(context: Context, mediaStore: CameraTrialManager?): List<*> {
        val recovery = mediaStore
        return mutex.withLock {
            val library = getLibrary(context)
            
            for (entry in library.listAwaiting()) {
                val file = entry.file
                val manifest = entry.manifest
                val submissionFingerprint = manifest.manifestId
                if (file.absolutePath in activePaths) continue

                if (recovery != null && recovery.hasRejectedMedia(file.absolutePath)) {
                    library.deleteAwaiting(submissionFingerprint)
                    recovery.clearRejectedMedia(file.absolutePath)
                    continue
                }
                // Only entries the store still reports as recoverable and authorized are
                // completed; the others stay pending.
                if (recovery == null || !recovery.hasRecoverableAuthorizedMedia(file.absolutePath)) continue

                if (!isValidJpeg(entry.file)) continue
                if (!library.originalFile(submissionFingerprint).isFile) {
                    library.importOriginal(manifest, entry.file)
                }
                recovery.clearAuthorizedMedia(file.absolutePath)
                library.deleteAwaiting(submissionFingerprint)
            }
            
            // Originals left behind by the older storage layout are moved into the library
            val originalsDir = File(context.noBackupFilesDir, "CameraOriginals")
            for (file in originalsDir.listFiles().orEmpty()) {
                if (file.extension !in setOf("jpg", "capture") || file.absolutePath in activePaths || !isValidJpeg(file)) {
                    continue
                }
                try {
                    // A name-based UUID maps the same file name to the same id every time, so a
                    // rerun after a partial migration finds the existing copy instead of storing a
                    // duplicate.
                    val id = UUID.nameUUIDFromBytes(file.nameWithoutExtension.toByteArray(Charsets.UTF_8)).toString()
                    if (!library.originalFile(id).isFile) {
                        library.importOriginal(CameraOriginalManifest(id, file.lastModified(), null, null, null, false, 60), file)
                    }
                    // The exception is swallowed so one bad file does not stop the loop; that file
                    // stays in place for the next pass.
                    file.delete()
                } catch (_: Throwable) {
                }
            }
            
            library.listPending()
        }
    }

    /**
     * Writes the given originals of the library to the system gallery, then removes them from the
     * library. Each is marked saved before its removal, so an original whose removal was cut short
     * is removed next time without being saved twice; one that cannot be saved stays for later.
     * Returns the ids that were saved.
     */
    suspend fun saveOriginalsToGallery(context: Context, ids: Set<String>): Set<String> = mutex.withLock {
        val library = getLibrary(context)
        val saved = LinkedHashSet<String>()
        for (id in ids) {
            val original = library.originalFile(id)
            val entry = original.parentFile ?: continue
            if (!entry.isDirectory) continue
            if (!File(entry, "saved").exists()) {
                if (!original.isFile || original.length() <= 0L) continue
                try {
                    ImageSaver.saveImageFile(context, original, ImageFormat.JPEG)
                } catch (error: Exception) {
                    continue
                }
                java.io.FileOutputStream(File(entry, "saved")).use { it.fd.sync() }
            }
            library.deleteEntries(setOf(id))
            saved += id
        }
        saved
    }

    fun getLibrary(context: Context): OriginalStore {
        val file = File(context.noBackupFilesDir, "CameraOriginalLibrary")
        return libraries.getOrPut(file.absolutePath) { OriginalStore(file) }
    }

    fun isValidJpeg(file: File): Boolean {
        val size = file.length()
        // Example: a 3-byte file or a 61 MiB file returns false before the file is opened.
        if (size !in 4L..60L * 1024 * 1024) return false
        return runCatching {
            var validSOI = false
            var validEOI = false
            
            // A complete JPEG starts with the SOI marker and ends with the EOI marker
            RandomAccessFile(file, "r").use { raf ->
                if (raf.readUnsignedShort() == 0xffd8) {
                    validSOI = true
                    raf.seek(file.length() - 2)
                    validEOI = raf.readUnsignedShort() == 0xffd9
                }
            }
            
            if (!validSOI || !validEOI) return@runCatching false
            
            // Decoding only the bounds reads the header without allocating pixels, confirming that
            // a decoder accepts the file as a JPEG with nonzero dimensions.
            val opt = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, opt)
            opt.outWidth > 0 && opt.outHeight > 0 && opt.outMimeType == "image/jpeg"
        }.getOrDefault(false)
    }
}

/**
 * Resumes a capture's continuation when the picture is written, or with the capture error after
 * removing whatever part of the file was written.
 */
private class CaptureCallback(
    private val continuation: CancellableContinuation<Unit>,
    private val outputFile: File,
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(results: ImageCapture.OutputFileResults) {
        if (continuation.isActive) continuation.resume(Unit)
    }

    override fun onError(exception: ImageCaptureException) {
        outputFile.delete()
        if (continuation.isActive) continuation.resumeWithException(exception)
    }
}
