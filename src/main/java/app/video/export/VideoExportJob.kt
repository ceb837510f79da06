/*
 * Runs one export and returns the output file. It builds a Transformer with a main-looper
 * listener, H.264 video and AAC audio types and an encoder factory. It describes the input file as
 * an edited item that carries an audio processor list and one VideoRendererFactory effect. A
 * launched job and a registered listener share the deferred done, and export suspends on it. cancelFlag records a finished export, so the finally
 * block cancels the transformer only when the export did not finish.
 */
package app.video.export

import app.filter2.RecipeRepository
import app.grade.ExportListener
import app.grade.ExportProgressTask
import app.grade.VideoRendererFactory

import android.content.Context
import android.net.Uri
import android.os.Looper

import androidx.media3.common.MediaItem
import androidx.media3.common.audio.SonicAudioProcessor
import androidx.media3.effect.DefaultVideoFrameProcessor
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings

import com.pelvavan.filtercore.PhotoAdjustments

import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One Media3 [Transformer] export: re-encodes [inputFile] into [outputFile] with an audio
 * processor and the colour adjustments applied as a video effect, reporting progress
 * through [progress].
 */
class VideoExportJob(
    private val context: Context,
    private val bitrate: Int,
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
        val done = CompletableDeferred<File>()

        // The bitrate goes in as the requested encoder bitrate; the other encoder settings are
        // the same for every export.
        val encoderFactory = DefaultEncoderFactory.Builder(context.applicationContext)
            .setRequestedVideoEncoderSettings(VideoEncoderSettings.Builder().setBitrate(bitrate).build())
            .build()
        // Listener callbacks are bound to the main looper, and this listener receives outputFile
        // and done.
        val transformer = Transformer.Builder(context.applicationContext)
            .setLooper(Looper.getMainLooper())
            .setVideoMimeType(MIME_VIDEO_H264)
            .setAudioMimeType(MIME_AUDIO)
            .setEncoderFactory(encoderFactory)
            .setVideoFrameProcessorFactory(DefaultVideoFrameProcessor.Factory.Builder().build())
            .addListener(ExportListener(outputFile, done))
            .build()
        val completer = Ref.FloatRef()
        // Launched before the try, so the finally block always cancels this job, whether the
        // export succeeds, fails or the caller is cancelled.
        val progressJob: Job = scope.launch(block = ExportProgressTask(done, transformer, completer, progress))

        try {
            progress(0F)
            val scanner = SonicAudioProcessor()
            scanner.setOutputSampleRateHz(48000)
            val mediaItem = MediaItem.fromUri(Uri.fromFile(inputFile))
            // The filters, adjustments and overlay all go into one VideoRendererFactory, the only
            // entry in the effects list.
            val effects = Effects(listOf(scanner), listOf(VideoRendererFactory(filters, adjustments, overlay)))
            val editedMediaItem = EditedMediaItem.Builder(mediaItem).setEffects(effects).build()

            transformer.start(editedMediaItem, outputFile.absolutePath)

            // Completed by the listener once the export has been written
            val deferredResult = done.await()
            progress(1F)
            // Set after done yields a file; an error or cancellation while awaiting leaves it
            // false, which triggers transformer.cancel below.
            cancelFlag.element = true
            return deferredResult
        } finally {
            progressJob.cancel()
            // Cancel the transformer unless the export finished
            if (!cancelFlag.element) {
                transformer.cancel()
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
