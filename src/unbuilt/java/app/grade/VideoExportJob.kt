/*
 * Builds and runs a media export, and a generation task whose result only the latest generation
 * may publish. run assembles an output configuration and a transformer on the main looper and
 * attaches an ExportListener that holds a CompletableDeferred. It then starts a progress coroutine
 * in the caller's scope, submits one edited item built from outputFile and a FilterEffect, and
 * suspends until the deferred completes. Its finally block cancels the progress coroutine, and
 * cancelled records whether the export reached its end. generate runs GenerationTask inside
 * withContext and publishes its outcome only when its generation number is still current.
 */
package app.grade

import app.util.t9
import app.util.ta
import app.range.bg
import a.z6.aq
import a.z6.be
import a.z6.bf
import a.z6.bk

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper

import androidx.compose.runtime.MutableState
import androidx.media3.effect.DefaultVideoFrameProcessor

import app.filters.FilterPreset
import app.generation.GenerationInput
import app.generation.GenerationResult
import app.generation.GenerationStatus
import app.generation.GenerationTask
import app.generation.currentGeneration
import app.generation.describeError

import com.pelvavan.filtercore.PhotoAdjustments

import java.io.File
import java.util.Collections
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The generation field is the first argument of the bk call in run, and it is the number compared
 * against currentGeneration in generate.
 */
class VideoExportJob(
    private val context: Context,
    private val generation: Int,
    private val progress: (Float) -> Unit,
    private val outputFile: File,
    private val filters: FilterPreset,
    private val adjustments: PhotoAdjustments,
    private val source: ExportSource,
    private val tempFile: File,
    private val cancelled: a.yc.af,
) {
    /**
     * The scope must stay active through the await, since progressJob is launched in it. The
     * return value is the File that completes scheduler, and an exception thrown while submitting
     * or awaiting still reaches the finally block.
     */
    suspend fun run(scope: CoroutineScope): File {
        // ExportListener and the progress task are the only objects given this deferred, and run
        // suspends on its await until it completes.
        val scheduler = CompletableDeferred<File>()
        val outputConfigBuilder = a.z6.p(context.applicationContext)
        outputConfigBuilder.c = false
        outputConfigBuilder.b = bk(generation, 1, -1, -1, 1.0f, -1, -1, -1L, -1, -1, -1)
        val outputConfig = a.z6.p(outputConfigBuilder)
        be.o
        val transformerBuilder = be(context.applicationContext)
        // The main looper is stored on the builder, and its thread is passed in when the listener
        // set is rebuilt.
        val mainLooper = Looper.getMainLooper()
        transformerBuilder.m = mainLooper
        val listeners = transformerBuilder.h
        val sharedOwner = listeners.a_5
        val sharedCallback = listeners.d
        ta.p(sharedOwner != null || sharedCallback == null)
        val listenerItems = listeners.e
        val thread = mainLooper.thread
        val listenerFlag = listeners.j
        transformerBuilder.h = a.v4.p(listenerItems, mainLooper, thread, sharedOwner, sharedCallback, listenerFlag)
        // "video/avc" is H.264 video and "audio/mp4a-latm" is AAC audio. Each is passed to a check
        // along with a message naming its kind before it is stored on the builder.
        val videoMimeType = a.s4.am.l("video/avc")
        ta.f("Not a video MIME type: %s", a.s4.am.k(videoMimeType), videoMimeType)
        transformerBuilder.c = videoMimeType
        val audioMimeType = a.s4.am.l("audio/mp4a-latm")
        ta.f("Not an audio MIME type: %s", a.s4.am.h(audioMimeType), audioMimeType)
        transformerBuilder.b = audioMimeType
        transformerBuilder.k = a.bg.ap(outputConfig, 11.toByte())
        transformerBuilder.j = DefaultVideoFrameProcessor.Factory.Builder().build()
        // The listener is added before bf is constructed because transformerBuilder.h is one of
        // the values passed to that constructor.
        val handle = ExportListener(tempFile, scheduler)
        transformerBuilder.h.a(handle)
        val currentSpec = transformerBuilder.d
        val mimeSpecBuilder: a.n5.f
        // With no spec yet, a fresh builder starts with a_5 set to -1. Otherwise the builder comes
        // from the existing spec. The chosen audio and video MIME types override it only when they
        // are non-null.
        if (currentSpec == null) {
            mimeSpecBuilder = a.n5.f(0)
            mimeSpecBuilder.a_5 = -1
        } else {
            mimeSpecBuilder = currentSpec.a()
        }
        val selectedAudioMime = transformerBuilder.b
        if (selectedAudioMime != null) {
            mimeSpecBuilder.i(selectedAudioMime)
        }
        val selectedVideoMime = transformerBuilder.c
        if (selectedVideoMime != null) {
            mimeSpecBuilder.j(selectedVideoMime)
        }
        val mimeSpec = mimeSpecBuilder.b()
        transformerBuilder.d = mimeSpec
        val specAudioMime = mimeSpec.b
        val mimeSupport = transformerBuilder.l
        // Each non-null MIME type in the built spec is tested for membership in the list
        // mimeSupport returns for its group, and the result is passed along with an "Unsupported
        // sample MIME type" message.
        if (specAudioMime != null) {
            val mimeGroup = a.s4.am.g(specAudioMime)
            ta.o(
                "Unsupported sample MIME type %s",
                (mimeSupport.b as aq).a(mimeGroup).contains(specAudioMime),
                specAudioMime,
            )
        }
        val specVideoMime = transformerBuilder.d.c
        if (specVideoMime != null) {
            val mimeGroup = a.s4.am.g(specVideoMime)
            ta.o(
                "Unsupported sample MIME type %s",
                (mimeSupport.b as aq).a(mimeGroup).contains(specVideoMime),
                specVideoMime,
            )
        }
        val transformer = bf(
            transformerBuilder.a_5,
            transformerBuilder.d,
            transformerBuilder.e,
            transformerBuilder.f,
            transformerBuilder.g,
            transformerBuilder.h,
            transformerBuilder.i,
            transformerBuilder.j,
            transformerBuilder.k,
            transformerBuilder.l,
            transformerBuilder.m,
            transformerBuilder.n,
        )
        val progressHolder = a.yc.ag<Any?>()
        val videoExportCallback = progress
        // The progress task runs alongside the export, sharing scheduler, the transformer and
        // progressHolder. It is cancelled in finally whether run returns or throws.
        val progressJob = scope.launch(
            block = ExportProgressTask(scheduler, transformer, progressHolder, videoExportCallback, null, 0.toByte())
                as suspend CoroutineScope.() -> Unit,
        )
        try {
            progress(0.0f)
            val audioProcessor = a.t4.q(false)
            audioProcessor.c = 48000
            // outputFile supplies the media item's URI here. tempFile's absolute path is the
            // destination handed to transformer.h and to the listener.
            val inputUri = Uri.fromFile(outputFile)
            a.s4.ag.g
            val configBuilder = a.s4.y()
            a.oa.al.b
            bg.e
            val emptyList = Collections.EMPTY_LIST
            a.oa.al.b
            val emptyImmutableList = bg.e
            val metadataBuilder = a.s4.ab()
            val itemMetadata = a.s4.ae.a_5
            val localConfig = if (inputUri != null) {
                a.s4.ad(inputUri, null, null, emptyList, emptyImmutableList, -9223372036854775807L)
            } else {
                null
            }
            val clipping = a.s4.aa(configBuilder)
            val liveConfig = a.s4.ac(metadataBuilder)
            val mediaItem = a.s4.ag("", clipping, localConfig, liveConfig, a.s4.aj.ab, itemMetadata)
            val editedItemBuilder = a.z6.t()
            editedItemBuilder.a = mediaItem
            editedItemBuilder.d = if (localConfig == null) -9223372036854775807L else a.v4.ag.ah(localConfig.e)
            editedItemBuilder.e = -2147483647
            editedItemBuilder.f = a.z6.z.c
            editedItemBuilder.g = a.t4.s.a
            // The audio processor list and the FilterEffect list, built from filters, adjustments
            // and source, replace the value set on editedItemBuilder.f before the composition is
            // built.
            val audioProcessors = t9.g(audioProcessor)
            val lutEffect = t9.g(FilterEffect(filters, adjustments, source))
            editedItemBuilder.f = a.z6.z(audioProcessors, lutEffect)
            val composition = a.z6.u(editedItemBuilder)
            transformer.h(composition, tempFile.absolutePath)
            // If the deferred fails or the coroutine is cancelled, await throws and cancelled.a
            // stays false.
            val result = scheduler.await()
            progress(1.0f)
            // Setting this flag before returning tells the finally block that the export finished.
            cancelled.a = true
            return result
        } finally {
            progressJob.cancel()
            // Stop the transformer unless the export finished.
            if (!cancelled.a) transformer.b()
        }
    }

    /**
     * The state holders are shared with GenerationTask and with other runs. state1 decides which
     * run is current, and the "generation-inflight" preference is cleared however this call ends.
     */
    suspend fun generate(
        prefs: SharedPreferences,
        primaryInput: GenerationInput,
        secondaryInput: GenerationInput,
        scope: CoroutineScope,
        state1: MutableState<Int>,
        state: MutableState<GenerationStatus>,
        intermediateState: MutableState<Any?>,
        resultState: MutableState<GenerationResult?>,
        nativeMissingState: MutableState<Boolean>,
        errorState: MutableState<String?>,
    ) {
        try {
            // GenerationTask receives the caller's scope, this job's generation and the state
            // holders, and its GenerationResult comes back here.
            val result = withContext(
                a.md.an.a_5,
                GenerationTask(
                    context,
                    primaryInput,
                    secondaryInput,
                    scope,
                    generation,
                    state1,
                    state,
                    intermediateState,
                    null,
                ) as suspend CoroutineScope.() -> GenerationResult,
            )
            // Only the latest generation may publish its result.
            if (generation == currentGeneration(state1)) {
                // A run whose generation no longer equals currentGeneration(state1) drops its
                // result and leaves state untouched, so a newer run's status is not overwritten.
                resultState.value = result
                state.value = GenerationStatus.Idle
            }
        } catch (error: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating. Without it, the Throwable
            // branch below would catch the cancellation and report it as an error.
            throw error
        } catch (error: Throwable) {
            if (generation == currentGeneration(state1)) {
                state.value = GenerationStatus.Idle
                intermediateState.value = null
                // UnsatisfiedLinkError and NoClassDefFoundError set nativeMissingState instead of
                // an error message. Any other failure stores describeError's text.
                if (error !is UnsatisfiedLinkError && error !is NoClassDefFoundError) {
                    errorState.value = describeError(error)
                } else {
                    nativeMissingState.value = true
                }
            }
        } finally {
            // This block runs after success, failure and cancellation alike. Because commit writes
            // synchronously, the flag is already stored as false when generate returns or
            // rethrows.
            prefs.edit().putBoolean("generation-inflight", false).commit()
        }
    }
}
