/*
 * Runs one export and returns the output file. It fills the builder bg with a main-looper listener
 * set, H.264 video and AAC audio types and an encoder factory, then builds the transformer bh from
 * the builder's fields. It describes the input file as an edited item that carries an audio
 * processor list and one PointerHandler effect. A launched job and a registered listener share the
 * deferred done, and export suspends on it. cancelFlag records a finished export, so the finally
 * block cancels the transformer only when the export did not finish.
 */
package app.video.export

import app.filter2.RecipeRepository
import app.video.capture.ThumbnailEffects
import a.z6.ar
import a.z6.bg
import a.z6.bh
import a.z6.bm

import android.content.Context
import android.net.Uri
import android.os.Looper

import androidx.media3.effect.DefaultVideoFrameProcessor

import com.pelvavan.filtercore.PhotoAdjustments

import java.io.File
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One Media3 [bh] (Transformer) export: re-encodes [inputFile] into [outputFile] with an audio
 * processor and the colour adjustments applied as a video effect, reporting progress
 * through [progress].
 */
class VideoExportJob(
    private val context: Context,
    private val resolution: Int,
    private val progress: (Float) -> Unit,
    private val inputFile: File,
    private val filters: RecipeRepository,
    private val adjustments: PhotoAdjustments,
    private val overlay: VideoRenderContext,
    private val outputFile: File,
    private val cancelFlag: Ref.BooleanRef,
) {
    /**
     * Builds the transformer on the main looper, starts the export and waits until the listener
     * completes with the output file. Unless the export finished, the transformer is cancelled.
     */
    suspend fun export(scope: CoroutineScope): File {
        val maxResolution = resolution
        val done = CompletableDeferred<File>()
        val context = context

        val applicationContext = context.applicationContext
        val encoderBuilder = a.z6.p(applicationContext)
        // The configured resolution goes in as the first argument of bm; the other arguments are
        // the same for every export.
        encoderBuilder.b = bm(maxResolution, 1, -1, -1, 1F, -1, -1, -1L, -1, -1, -1)
        val encoderSelectorFactory = a.z6.p(encoderBuilder)

        val applicationContext1 = context.applicationContext
        val builder = bg(applicationContext1)
        val looper = Looper.getMainLooper()
        builder.m = looper
        val previousListeners = builder.h
        val listenerClock = previousListeners.a_5
        val iterationFinishedEvent = previousListeners.d
        // The condition passed here holds unless iterationFinishedEvent is set while listenerClock
        // is null.
        a.ga.ga.p(listenerClock != null || iterationFinishedEvent == null)
        val listenerSet = previousListeners.e
        val looperThread = looper.thread
        val throwsOnWrongThread = previousListeners.j
        // The listener set is rebuilt from the previous set's fields but bound to the main looper
        // and its thread, the same looper that builder.m names.
        builder.h = a.v4.p(listenerSet, looper, looperThread, listenerClock, iterationFinishedEvent, throwsOnWrongThread)
        // The constant goes through a.s4.am.l before the video-type check, and builder.c stores
        // that result rather than the raw string.
        val mimeType = a.s4.am.l(MIME_VIDEO_H264)
        a.ga.ga.f("Not a video MIME type: %s", a.s4.am.k(mimeType), mimeType)
        builder.c = mimeType
        val mimeType1 = a.s4.am.l(MIME_AUDIO)
        a.ga.ga.f("Not an audio MIME type: %s", a.s4.am.h(mimeType1), mimeType1)
        builder.b = mimeType1
        builder.k = a.bg.ap(encoderSelectorFactory, 14.toByte())
        val videoProcessorFactoryBuilder = DefaultVideoFrameProcessor.Factory.Builder()
        builder.j = videoProcessorFactoryBuilder.build()
        // This listener is added after builder.h was replaced, so it joins the main-looper set; it
        // receives outputFile and done.
        builder.h.a(ThumbnailRepository(outputFile, done))

        val requestSettings = builder.d
        val requestBuilder: a.n5.f
        // With no earlier request settings, a new request builder starts with a_5 set to -1;
        // otherwise the existing settings are copied into a builder. In both cases the audio type
        // from builder.b and the video type from builder.c are applied before builder.d is
        // rebuilt.
        if (requestSettings == null) {
            requestBuilder = a.n5.f(0)
            requestBuilder.a_5 = -1
        } else {
            requestBuilder = requestSettings.a()
        }
        val mimeType2 = builder.b
        if (mimeType2 != null) {
            requestBuilder.i(mimeType2)
        }

        val mimeType3 = builder.c
        if (mimeType3 != null) {
            requestBuilder.j(mimeType3)
        }

        builder.d = requestBuilder.b()
        val audioMimeType = builder.d.b
        val mimeTypeChecker = builder.l
        // Each type carried by the rebuilt request must be in the set that mimeTypeChecker.b
        // returns for a.s4.am.g of that type; a null type skips its check.
        if (audioMimeType != null) {
            val mediaType = a.s4.am.g(audioMimeType)
            a.ga.ga.o("Unsupported sample MIME type %s",
                (mimeTypeChecker.b as ar).c(mediaType).contains(audioMimeType), audioMimeType)
        }

        val videoMimeType = builder.d.c_2
        if (videoMimeType != null) {
            val mediaType1 = a.s4.am.g(videoMimeType)
            a.ga.ga.o("Unsupported sample MIME type %s",
                (mimeTypeChecker.b as ar).c(mediaType1).contains(videoMimeType), videoMimeType)
        }
        val request = builder.d
        val listeners = builder.h
        val frameProcessorFactory = builder.j
        val encoderFactory = builder.k
        val transformerLooper = builder.m
        val builderN = builder.n
        val builderContext = builder.a_5
        val builderE = builder.e
        val builderF = builder.f
        val builderG = builder.g
        val builderI = builder.i
        val builderL = builder.l

        // The builder fields are read here, so a builder change made after this line does not
        // reach the transformer.
        val transformer = bh(builderContext, request, builderE, builderF, builderG, listeners, builderI,
            frameProcessorFactory, encoderFactory, builderL, transformerLooper, builderN)
        val completer = Ref.FloatRef()
        // Launched before the try, so the finally block always cancels this job, whether the
        // export succeeds, fails or the caller is cancelled.
        val progressJob: Job = scope.launch(block = ThumbnailEffects(done, transformer, completer, progress))

        try {
            progress(0F)
            val scanner = a.t4.r(false)
            scanner.c = 48000
            val videoUri = Uri.fromFile(inputFile)
            val mediaMetadata = a.s4.y()
            val metadata = Collections.EMPTY_LIST
            val rendererCapabilitiesList = a.oa.bg.e
            val requestMetadata = a.s4.ab()
            val liveConfiguration = a.s4.ae.a_5

            val mediaItem = if (videoUri != null) a.s4.ad(videoUri, null, null, metadata, rendererCapabilitiesList, -9223372036854775807L) else null
            val mmc = a.s4.aa(mediaMetadata)
            val pp = a.s4.ac(requestMetadata)
            val co = a.s4.aj.ab
            val mediaItem2 = a.s4.ag("", mmc, mediaItem, pp, co, liveConfiguration)
            val editedMediaItemBuilder = a.z6.t()
            editedMediaItemBuilder.a = mediaItem2
            val startTimeMs = if (mediaItem == null) -9223372036854775807L else a.v4.ag.ah(mediaItem.e)
            editedMediaItemBuilder.d = startTimeMs
            editedMediaItemBuilder.e = -2147483647
            // This default is overwritten below by the list built from the scanner and
            // PointerHandler.
            editedMediaItemBuilder.f = a.z6.z.c
            editedMediaItemBuilder.g = a.t4.t.a

            val audioProcessors = a.ga.g9.g(scanner)
            // The filters, adjustments and overlay all go into one PointerHandler, the only entry
            // in the effects list.
            val effects = a.ga.g9.g(PointerHandler(filters, adjustments, overlay))
            editedMediaItemBuilder.f = a.z6.z(audioProcessors, effects)
            val editedMediaItem = a.z6.u(editedMediaItemBuilder)

            transformer.h(editedMediaItem, outputFile.absolutePath)

            // Completed by the listener once the export has been written
            val deferredResult = done.await()
            progress(1F)
            // Set after done yields a file; an error or cancellation while awaiting leaves it
            // false, which triggers transformer.b below.
            cancelFlag.element = true
            return deferredResult
        } finally {
            progressJob.cancel()
            // Cancel the transformer unless the export finished
            if (!cancelFlag.element) {
                transformer.b()
            }
        }
    }

    companion object {
        /**
         * These are the standard MIME types for H.264 video and AAC audio.
         */
        private const val MIME_VIDEO_H264 = "video/avc"
        private const val MIME_AUDIO = "audio/mp4a-latm"
    }
}
