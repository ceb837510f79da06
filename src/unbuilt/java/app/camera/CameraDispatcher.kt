/*
 * A multipurpose object whose single target field holds a different collaborator depending on the
 * type byte chosen at construction. Each method casts target to the one type it needs, so calling
 * a method on an instance built for another type throws ClassCastException. The class builds video
 * track labels from locale and role flags, trims JPEG bytes when quirks apply, assembles recording
 * options, keeps listener and control-task bookkeeping, and handles a camera runtime shutdown
 * path. As a future callback it completes, closes or finalizes its target. The type byte also
 * decides which branch onSuccess, onFailure, attach and equals take, and type 15 instances
 * compare, hash and print as their ResolutionSpec.
 */
package app.camera

import app.state.CreationRequest
import app.state.CreationState
import app.state.StateListener
import app.cameracore.QuirkSet
import app.cameracore.ConfigHolder
import app.cameracore.CameraConfig
import app.util.FutureAdapters
import app.util.StateCells
import app.util.Checks
import app.util.JpegConverter
import app.util.Logging
import app.util.ThreadChecks
import app.planes.PlaneAccess
import app.capture.ValueSupplier
import app.capture.CaptureException
import app.capture.CameraImage
import app.capture.ControlSession
import app.capture.ResolutionSpec
import app.capture.CameraRuntime
import app.capture.InitStates
import app.capture.ImageQueue
import app.chain.ResultCallback
import app.chain.AsyncTransform
import app.chain.FutureValues
import app.chain.CompletedFuture
import app.chain.ChainedFuture
import app.chain.CombinedFuture
import app.concurrent.CompleterResolver
import app.concurrent.ResultCompleter
import app.tasks.Cancellable
import app.quirks.DeviceQuirkList
import app.collections.EmptyItems
import app.collections.ListOps
import app.processing.ProcessingInput
import app.packets.ImagePacket
import app.packets.PacketTask
import app.codec.EncodeFailedException
import app.support.ExifData
import app.support.RectTransforms
import app.support.WrappedException
import app.metadata.ExifReader
import app.flow.MutableStateCell
import app.errors.Failures
import app.video.FileOutput
import app.video.FileOutputSpec
import app.video.VideoRecorder
import app.media.TrackFormat
import app.mediautil.MediaPlatform
import app.registry.ListenerRegistry
import app.future.PendingResult
import app.function.ThrowingFunction
import app.inject.InstanceHolder
import app.factories.TypedProvider
import app.lifecycle.ProviderCore
import app.predicates.ProviderPredicate
import app.resolvers.RuntimeResolver
import app.checks.NullChecks

import android.content.Context
import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Size

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk

import com.pelvavan.app.R

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

open class CameraDispatcher : PlaneAccess, ConfigHolder, ValueSupplier, ResultCallback, CompleterResolver, AsyncTransform {

    /**
     * Branch selector read by the constructors and by onSuccess, onFailure, attach, equals,
     * hashCode and toString; it is fixed at construction.
     */
    @JvmField
    val type: Byte
    /**
     * The single collaborator that every method casts to the type it expects, for example
     * Resources for the label methods, MutableStateCell for the creation-state methods and
     * Image.Plane for the plane getters.
     */
    @JvmField
    var target: Any? = null

    /**
     * Fills target from type: 9 gets a new Cancellable, and 24 gets the large-JPEG quirk lookup,
     * whose null result findJpegEndOffset treats as disabled. Any other code gets the shared
     * EmptyItems instance.
     */
    constructor(type: Byte) {
        this.type = type
        when (type.toInt()) {
            9 -> this.target = Cancellable()
            24 -> this.target = DeviceQuirkList.QUIRKS.get(LargeJpegImageQuirk::class.java)
            else -> this.target = EmptyItems.INSTANCE
        }
    }

    constructor(target: Any?, type: Byte) {
        this.target = target
        this.type = type
    }

    /**
     * Type 1: target holds the Resources used by getTrackLabel, getRoleFlagsLabel and
     * joinNonEmpty.
     */
    constructor(resources: Resources) {
        type = 1
        this.target = resources
    }

    /**
     * Type 25 stores the incorrect-metadata quirk lookup directly. Any other type wraps a nested
     * type-25 dispatcher, which is the shape createProcessedImage expects when it reads
     * target.target.
     */
    constructor(quirks: QuirkSet, type: Byte) {
        this.type = type
        when (type.toInt()) {
            25 -> this.target = quirks.get(IncorrectJpegMetadataQuirk::class.java)
            else -> this.target = CameraDispatcher(quirks, 25.toByte())
        }
    }

    /**
     * Type 15 wraps a ResolutionSpec. A null cropRect is reported through NullChecks.fail and then
     * a NullPointerException is thrown, so no instance is built.
     */
    constructor(rotation: Int, cropRect: Rect?, size: Size?) {
        type = 15
        if (cropRect == null) {
            NullChecks.fail("Null cropRect")
            throw NullPointerException()
        }
        this.target = ResolutionSpec(rotation, cropRect, size)
    }

    /**
     * Type 6 starts the cell in PENDING, and ensureNotCreating later swaps it to CREATED; the
     * request argument is not stored.
     */
    constructor(request: CreationRequest) {
        type = 6
        this.target = StateCells.create(CreationState.PENDING)
    }

    /**
     * Type 28 builds the record read by buildRecordingOptions, with both limits set to 0L and the
     * file set, so all three required properties start out present.
     */
    constructor(target: File) {
        type = 28
        val recordBuilder = ParcelRecord(11.toByte(), false)
        recordBuilder.secondary = 0L
        recordBuilder.primary = 0L
        this.target = recordBuilder
        recordBuilder.tertiary = target
    }

    constructor(type: Byte, flag: Boolean) {
        this.type = type
    }

    private fun handleError(error: Throwable) {}

    suspend fun continueSuspend() {
        throw NullPointerException()
        if (!(target as MutableStateCell).compareAndSet(CreationState.PENDING, CreationState.CREATING)) {
            throw NullPointerException()
        }
    }

    /**
     * Checks primary, secondary and tertiary in that order and names each null one. For example, a
     * null tertiary gives the message "Missing required properties: file", reported through
     * Failures.illegalState; if that call returns, the method yields null instead of a FileOutput.
     */
    fun buildRecordingOptions(): FileOutput? {
        var missing = ""
        val r1 = target as ParcelRecord
        if (r1.primary == null) {
            missing += " fileSizeLimit"
        }
        if (r1.secondary == null) {
            missing += " durationLimitMillis"
        }
        if (r1.tertiary == null) {
            missing += " file"
        }
        if (!missing.isEmpty()) {
            Failures.illegalState("Missing required properties:$missing")
            return null
        }
        return FileOutput(
            FileOutputSpec(
                r1.primary as Long, r1.secondary as Long,
                r1.tertiary as File
            )
        )
    }

    /**
     * Builds the label from the language display name, then the role-flag names, and falls back to
     * format.label. An empty or "und" language contributes nothing. Otherwise the name is rendered
     * in the default display locale with its first code point uppercased, so "fr" under a French
     * display locale gives "Français". If both parts are empty, label is returned, or "" when it
     * is empty too.
     */
    fun getTrackLabel(format: TrackFormat): String {
        var trackName: String
        val language: String? = format.language
        val label: String? = format.label
        if (TextUtils.isEmpty(language) || "und" == language) trackName = "" else {
            val locale = Locale.forLanguageTag(language)
            val platformInfo = MediaPlatform.INFO
            val displayLocale = Locale.getDefault(Locale.Category.DISPLAY)
            trackName = locale.getDisplayName(/* inLocale= */displayLocale)
            if (!TextUtils.isEmpty(trackName)) {
                try {
                    // Works per code point rather than per char, so a name starting with a
                    // surrogate pair is uppercased as one character. The IndexOutOfBoundsException
                    // catch leaves the name unchanged if the offset fails.
                    val firstCodePointLength = trackName.offsetByCodePoints( /* index= */0,  /* codePointOffset= */1)
                    trackName = (trackName.substring( /* startIndex= */
                        0,
                        firstCodePointLength
                    ).uppercase(displayLocale) + trackName.substring(firstCodePointLength))
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                trackName = ""
            }
        }
        // Role labels go after the language name, so a language name plus the commentary flag
        // yields the two joined through the list format.
        trackName = joinNonEmpty(trackName, getRoleFlagsLabel(format))
        return if (TextUtils.isEmpty(trackName)) (if (TextUtils.isEmpty(label)) "" else label!!) else trackName
    }

    /**
     * Tests each role bit in a fixed order and joins the matching strings. For example, roleFlags
     * 0x0A (bits 2 and 8) yields alternate joined with commentary. 0x440 matches when bit 0x40 or
     * bit 0x400 is set, and either adds the closed-captions string once.
     */
    fun getRoleFlagsLabel(format: TrackFormat): String {
        val res = target as Resources
        var trackName = ""
        val roleFlags: Int = format.roleFlags
        if (roleFlags and 2 != 0) {
            trackName = res.getString(R.string.exo_track_role_alternate)
        }
        if (roleFlags and 4 != 0) {
            trackName =
                joinNonEmpty(trackName, res.getString(R.string.exo_track_role_supplementary))
        }
        if (roleFlags and 8 != 0) {
            trackName = joinNonEmpty(trackName, res.getString(R.string.exo_track_role_commentary))
        }
        if (roleFlags and 0x440 != 0) {
            trackName =
                joinNonEmpty(trackName, res.getString(R.string.exo_track_role_closed_captions))
        }
        return trackName
    }

    /**
     * Returns how many leading bytes make up the JPEG. On the quirk path this is the offset just
     * past the end-of-image marker; otherwise it is the full array length. The quirk path runs
     * only when target holds the quirk and either the device brand and model match,
     * LargeJpegImageQuirk.e() is true, or the array exceeds 10,000,000 bytes.
     */
    fun findJpegEndOffset(jpegImageData: ByteArray): Int {
        if (target as LargeJpegImageQuirk? != null && ("Samsung".equals(
                Build.BRAND,
                true
            ) && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.e() || jpegImageData.size > 10000000)
        ) {
            var eoiPosition = -1
            // Walk the segments after the start-of-image marker until the start of scan (0xFFDA)
            var i = 2
            while (i + 4 <= jpegImageData.size && jpegImageData[i] == 0xFF.toByte()) {
                // Segment length is the big-endian 16-bit value after the marker and counts its
                // own two bytes, so bytes 0x00 0x10 at i+2 move i forward by 18 to the next
                // marker.
                val segmentLength: Int =
                    (0x000000FF and jpegImageData[i + 2].toInt()) shl 8 or
                            (0x000000FF and jpegImageData[i + 3].toInt())
                if (jpegImageData[i + 1] == 0xDA.toByte()) {
                    // Search the end-of-image marker (0xFFD9) and return the offset right after it
                    var j = i + 2
                    while (j + 2 <= jpegImageData.size) {
                        if (jpegImageData[j] == 0xFF.toByte() && jpegImageData[j + 1] == 0xD9.toByte()) {
                            eoiPosition = j + 2
                            break
                        }
                        j++
                    }
                    break
                }
                i += segmentLength + 2
            }

            // Falls back to the whole array when the walk breaks off before a scan marker or no
            // end marker follows it.
            return if (eoiPosition != -1) eoiPosition else jpegImageData.size
        }
        return jpegImageData.size
    }

    /**
     * Skips empty strings and folds the rest left through the exo_item_list format. So ("", "A",
     * "B") gives format("A", "B"), and three non-empty parts nest as format(format(a, b), c). With
     * no non-empty input the result is "".
     */
    fun joinNonEmpty(vararg strings: String): String {
        var result = ""
        for (string in strings) {
            if (!string.isEmpty()) {
                result = if (TextUtils.isEmpty(result)) string else (target as Resources).getString(
                    R.string.exo_item_list,
                    result,
                    string
                )
            }
        }
        return result
    }

    /**
     * Listeners with keepRegistered set stay in the registry; any other listener is removed while
     * this method holds the listeners list's monitor.
     */
    fun unregisterListener(listener: StateListener) {
        if (!listener.keepRegistered) {
            val registry = target as ListenerRegistry
            synchronized(registry.listeners) {
                registry.listeners.remove(listener)
            }
        }
    }

    /**
     * Copies the first plane's JPEG bytes into a new array and pairs them with the packet's Exif
     * and geometry, passing exifRotation through. target must be a dispatcher whose own target is
     * the incorrect-metadata quirk or null, and the bytes are trimmed only when the quirk is
     * present.
     */
    fun createProcessedImage(
        inImage: ProcessingInput,
        exifRotation: Int,
    ): ImagePacket {
        var jpegBytes: ByteArray
        val outImage = inImage.packet
        val dispatcher = target as CameraDispatcher
        val imageProxy = outImage.data as CameraImage
        if (dispatcher.target as IncorrectJpegMetadataQuirk? != null) {
            val buffer = imageProxy.getPlanes()[0].getBuffer()
            val capacity = buffer.capacity()
            // The copy is sized by capacity, not limit, and the rewind resets the position to 0 so
            // the bulk get reads from the start.
            jpegBytes = ByteArray(capacity)
            (buffer as Buffer).rewind()
            buffer[jpegBytes]
            // Keep the data as is when the segments lead to the start of scan (0xFFDA);
            // otherwise cut it at the start-of-image marker (0xFFD8), if there is one.
            var startIndex = 0
            var segmentOffset = 2
            while (true) {
                if (segmentOffset + 4 <= capacity && jpegBytes[segmentOffset] == 0xFF.toByte()) {
                    if (jpegBytes[segmentOffset + 1] != 0xDA.toByte()) {
                        segmentOffset += ((0x000000FF and jpegBytes[segmentOffset + 2].toInt()) shl 8 or
                                (0x000000FF and jpegBytes[segmentOffset + 3].toInt())) + 2
                        continue
                    }
                } else {
                    var searchOffset = 2
                    while (true) {
                        val nextOffset = searchOffset + 1
                        // The scan stops at capacity minus one so the pair read never indexes past
                        // the array; reaching that point means no start marker was found, marked
                        // by -1.
                        if (nextOffset >= capacity) {
                            startIndex = -1
                            break
                        }
                        if (jpegBytes[searchOffset] == 0xFF.toByte() && jpegBytes[nextOffset] == 0xD8.toByte()) {
                            startIndex = searchOffset
                            break
                        }
                        searchOffset = nextOffset
                    }
                    if (startIndex == -1) {
                        break
                    }
                }
                // When the walk reaches 0xFFDA, startIndex stays 0 and bytes [0, limit) are kept.
                // When the walk breaks and 0xFFD8 is found at offset 10, bytes [10, limit) are
                // kept. When no start marker exists, the loop exits before this line and keeps the
                // full capacity-sized copy.
                jpegBytes = Arrays.copyOfRange(jpegBytes, startIndex, buffer.limit())
                break
            }
        } else {
            // Without the quirk the whole buffer is copied untrimmed.
            val buffer = imageProxy.getPlanes()[0].getBuffer()
            jpegBytes = ByteArray(buffer.capacity())
            (buffer as Buffer).rewind()
            buffer[jpegBytes]
        }
        val exif = outImage.exif
        // Exif is required: a null value throws NullPointerException before the packet is built.
        Objects.requireNonNull(exif)
        return ImagePacket(
            jpegBytes,
            exif,
            exifRotation,
            outImage.size,
            outImage.cropRect,
            outImage.rotationDegrees,
            outImage.transform,
            outImage.captureResult
        )
    }

    /**
     * Sets the cell to CREATED unconditionally, then throws if the value it replaced was CREATING.
     */
    fun ensureNotCreating() {
        if ((target as MutableStateCell).getAndSet(CreationState.CREATED) === CreationState.CREATING) {
            throw NullPointerException()
        }
    }

    /**
     * Takes and clears the pending task id atomically under the pendingTask lock. If an id was
     * pending and differs from session.currentTaskId(), the active task is cleared too; with no
     * pending id nothing else happens.
     */
    fun clearPendingTask() {
        val session = target as ControlSession
        synchronized(session.pendingTask) {
            val pendingControlTask = session.pendingTask.getAndSet(null) as Int?
            if (pendingControlTask != null) {
                if (pendingControlTask != session.currentTaskId()) {
                    session.clearActiveTask()
                }
                return
            }
        }
    }

    @Throws(Exception::class)
    override fun apply(input: Any?): PendingResult {
        return FutureValues.immediate(
            (target as ThrowingFunction).compute(input)
        )
    }

    /**
     * Branches on type: 12, 13 and 27 ignore success, 16 runs its packet task and 22 passes the
     * value to its completer. Any other type treats target as a VideoRecorder and finalizes it
     * with the error code and cause already pending on it.
     */
    override fun onSuccess(result: Any?) {
        when (type.toInt()) {
            12 -> return
            13 -> return
            16 -> {
                (target as PacketTask).run()
            }

            22 -> {
                val completer = target as ResultCompleter
                try {
                    // If set throws, the completer is failed with that throwable instead, so it
                    // still ends up resolved.
                    completer.set(result)
                } catch (e: Throwable) {
                    completer.setException(e)
                }
            }

            27 -> {
            }

            else -> {
                Logging.checkLevel(Log.DEBUG, "Recorder")
                val recording = target as VideoRecorder
                recording.finalizeRecording(recording.pendingErrorCode, recording.pendingErrorCause)
            }
        }
    }

    /**
     * Type 15 instances delegate to the wrapped ResolutionSpec; hashCode and toString make the
     * same switch, so equal specs also hash alike.
     */
    override fun equals(obj: Any?): Boolean {
        return when (type.toInt()) {
            15 -> (target as ResolutionSpec).equals(obj)
            else -> super.equals(obj)
        }
    }

    /**
     * Builds a new kind-3 record on every call from the holder's context and fresh kind-12 and
     * kind-11 providers; nothing is cached.
     */
    override fun get(): Any {
        val builder = target as InstanceHolder
        val context = (builder.instance as Context?)
        val netCid = TypedProvider(12.toByte())
        val NetSid = TypedProvider(11.toByte())
        return ParcelRecord(3.toByte(), context, netCid, NetSid, false)
    }

    override fun hashCode(): Int {
        return if (type.toInt() == 15) (target as ResolutionSpec).hashCode() else super.hashCode()
    }

    /**
     * Branches on type: 12 closes the image, 13 closes the queue, 16 ignores the failure, 22 fails
     * the completer and 27 tears down the provider. Any other type finalizes the recording with
     * code 6 when a pending source exists, or 8 otherwise.
     */
    override fun onFailure(error: Throwable?) {
        when (type.toInt()) {
            12 -> (target as CameraImage).close()
            13 -> (target as ImageQueue).close()
            16 -> return
            22 -> (target as ResultCompleter).setException(error)
            27 -> {
                val selectedState = target as ProviderCore
                // This type-23 task must run on the main thread before shutdown starts, so a
                // caller on another thread blocks until it finishes.
                val task = ProviderTask(selectedState, 23.toByte())
                if (ThreadChecks.isMainThread()) {
                    task.run()
                } else {
                    // Posts the task to the main thread and waits for it.
                    val syncFuture = CountDownLatch(1)
                    val posted = Handler(Looper.getMainLooper())
                        .post(LatchedTask(task, syncFuture, 23.toByte()))
                    Checks.ensure("Unable to post to main thread", posted)
                    try {
                        // Waits at most 30000 ms. A timeout throws IllegalStateException and an
                        // interrupt is rethrown wrapped, so in both cases the shutdown steps below
                        // are skipped.
                        val success = syncFuture.await(30000L, TimeUnit.MILLISECONDS)
                        if (!success) {
                            throw IllegalStateException("Timeout to wait main thread execution")
                        }
                    } catch (exception: InterruptedException) {
                        throw WrappedException(exception)
                    }
                }

                val shutdown: PendingResult
                val runtime = selectedState.runtime as CameraRuntime?
                if (runtime != null) {
                    val entries = runtime.registry.entries
                    // Registry entries matching this provider are removed before the runtime's
                    // state is inspected.
                    ListOps.removeMatching(ProviderPredicate(selectedState, 10.toByte()), entries)
                    val currentRuntime = selectedState.runtime as CameraRuntime
                    shutdown = synchronized(currentRuntime.stateLock) {
                        // Callbacks posted with the retry token are dropped under stateLock, so no
                        // retry runs while shutdown changes the state.
                        currentRuntime.handler.removeCallbacksAndMessages("retry_token")
                        // Ordinal 0 sets state 5 and yields an empty completed result, and ordinal
                        // 1 throws. Ordinals 2 and 3 set state 5, release the worker and create a
                        // new shutdown future. Any other ordinal returns the existing
                        // shutdownFuture.
                        val stateOrdinal = InitStates.ordinalOf(currentRuntime.state)
                        if (stateOrdinal != 0) {
                            if (stateOrdinal == 1) {
                                throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                            }
                            if (stateOrdinal == 2 || stateOrdinal == 3) {
                                currentRuntime.state = 5
                                CameraRuntime.release(currentRuntime.workerHandle)
                                currentRuntime.shutdownFuture =
                                    FutureAdapters.create(RuntimeResolver(currentRuntime, 7.toByte()))
                            }
                            currentRuntime.shutdownFuture
                        } else {
                            currentRuntime.state = 5
                            CompletedFuture.EMPTY
                        }
                    }
                } else {
                    shutdown = CompletedFuture.EMPTY
                }

                // Provider fields are reset under the provider's own lock, so readers see the
                // cleared maps and the new shutdown result together.
                synchronized(selectedState.lock) {
                    selectedState.initFuture = null
                    selectedState.shutdownFuture = shutdown
                    (selectedState.cameraMap as HashMap<*, *>).clear()
                    (selectedState.registeredKeys as HashSet<*>).clear()
                }
                selectedState.assign(null, null)
            }

            else -> {
                val recording = target as VideoRecorder
                // Requires an active recording; without one, Checks.ensure reports the message.
                Checks.ensure("In-progress recording shouldn't be null", recording.activeRecording != null)
                Objects.toString(error)
                Logging.checkLevel(Log.DEBUG, "Recorder")
                recording.finalizeRecording(if (recording.pendingSource != null) 6 else 8, error)
            }
        }
    }

    override fun getBuffer(): ByteBuffer = (target as Image.Plane).buffer

    override fun getRowStride(): Int = (target as Image.Plane).rowStride

    override fun getConfig(): CameraConfig = target as CameraConfig

    override fun toString(): String {
        return if (type.toInt() != 15) super.toString() else (target as ResolutionSpec).toString()
    }

    override fun getPixelStride(): Int = (target as Image.Plane).pixelStride

    /**
     * Stores the completer on the target future, with Checks.ensure guarding against a second
     * assignment, and returns a debug label. Type 20 uses a chained future, and other types use a
     * combined future.
     */
    override fun attach(resultCompleter: ResultCompleter): Any {
        return when (type.toInt()) {
            20 -> {
                val chain = target as ChainedFuture
                Checks.ensure("The result can only set once!", chain.completer == null)
                chain.completer = resultCompleter
                "FutureChain[$chain]"
            }
            else -> {
                val combined = target as CombinedFuture
                Checks.ensure("The result can only set once!", combined.completer == null)
                combined.completer = resultCompleter
                "ListFuture[$this]"
            }
        }
    }

    companion object {

        @JvmStatic
        @Throws(CaptureException::class)
        fun convertYuvToJpeg(input: ProcessingInput): ImagePacket {
            val packet = input.packet
            val image = packet.data as CameraImage
            val cropRect = packet.cropRect
            val jpegBytes: ByteArray
            try {
                jpegBytes = JpegConverter.encode(image, cropRect, input.jpegQuality, packet.rotationDegrees)
            } catch (e: EncodeFailedException) {
                throw CaptureException("Failed to encode the image to JPEG.", 1, e)
            }
            val exif: ExifData
            try {
                exif = ExifData(ExifReader(ByteArrayInputStream(jpegBytes)))
            } catch (e: IOException) {
                throw CaptureException("Failed to extract Exif from YUV-generated JPEG", 0, e)
            }
            val size = Size(cropRect.width(), cropRect.height())
            val rect = Rect(0, 0, cropRect.width(), cropRect.height())
            val rotationDegrees = packet.rotationDegrees
            val transform = packet.transform
            val defaultRect = RectTransforms.DEFAULT_RECT
            // Move the transform's origin to the crop rectangle's corner
            val matrix = Matrix(transform)
            // For example, with a crop whose left is 100 and top is 50, a point the transform maps
            // to (100, 50) lands at (0, 0), matching the new rect at the origin.
            matrix.postTranslate(-cropRect.left.toFloat(), -cropRect.top.toFloat())
            val captureResult = packet.captureResult
            return ImagePacket(jpegBytes, exif, 256, size, rect, rotationDegrees, matrix, captureResult)
        }
    }

}
