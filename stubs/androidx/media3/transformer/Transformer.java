// Stand-in for androidx.media3.transformer.Transformer (media3 isn't served). It does the export for
// real on a worker thread: the input MP4's H.264 frames are decoded and encoded again into an H.264
// MP4 at the output path with jcodec, and each frame is passed through the GL effects' shader
// programs (configure, drawFrame, release) on the way. Robolectric has no GL, so what those
// programs draw isn't read back and the decoded frame is the one written. Progress is the share
// of frames written; the listeners are called on the builder's looper. The requested mime types
// and encoder settings are kept, as jcodec's encoder picks its own rate. The input's sound track
// (16-bit PCM, as the recorder stand-in writes it) goes into the output as the same samples, each
// packet written beside the frame it plays with; it stays PCM rather than being encoded to the
// AAC asked for, and the audio processors aren't run, as the Sonic one asks for the 48 kHz that
// the recorder writes. An input without sound gives an output without sound.
package androidx.media3.transformer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.Effect;
import androidx.media3.common.VideoFrameProcessor;
import androidx.media3.effect.BaseGlShaderProgram;
import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.transcode.PixelStore;
import org.jcodec.api.transcode.SinkImpl;
import org.jcodec.api.transcode.VideoFrameWithPacket;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.scale.ColorUtil;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class Transformer {
    public static final int PROGRESS_STATE_NOT_STARTED = 0;
    public static final int PROGRESS_STATE_AVAILABLE = 2;
    public static final int PROGRESS_STATE_UNAVAILABLE = 3;

    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {
        }

        default void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        }
    }

    private final Context context;
    private final Looper looper;
    private final List<Listener> listeners;
    private volatile int progress = -1;
    private volatile boolean cancelled;

    private Transformer(Context context, Looper looper, List<Listener> listeners) {
        this.context = context;
        this.looper = looper;
        this.listeners = listeners;
    }

    public static final class Builder {
        private final Context context;
        private Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        private final List<Listener> listeners = new ArrayList<>();
        public String videoMimeType;
        public String audioMimeType;
        public DefaultEncoderFactory encoderFactory;
        public VideoFrameProcessor.Factory videoFrameProcessorFactory;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        public Builder setVideoMimeType(String mimeType) {
            this.videoMimeType = mimeType;
            return this;
        }

        public Builder setAudioMimeType(String mimeType) {
            this.audioMimeType = mimeType;
            return this;
        }

        public Builder setEncoderFactory(DefaultEncoderFactory encoderFactory) {
            this.encoderFactory = encoderFactory;
            return this;
        }

        public Builder setVideoFrameProcessorFactory(VideoFrameProcessor.Factory factory) {
            this.videoFrameProcessorFactory = factory;
            return this;
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Transformer build() {
            return new Transformer(context, looper, listeners);
        }
    }

    public void start(EditedMediaItem item, String path) {
        progress = 0;
        Composition composition = new Composition(item);
        Handler handler = new Handler(looper);
        Thread worker = new Thread(() -> {
            File output = new File(path);
            List<GlShaderProgram> programs = new ArrayList<>();
            try {
                long durationMs = export(item, output, programs);
                if (cancelled) {
                    output.delete();
                    return;
                }
                progress = 100;
                ExportResult result = new ExportResult(durationMs, output.length());
                handler.post(() -> {
                    for (Listener listener : listeners) listener.onCompleted(composition, result);
                });
            } catch (Throwable error) {
                output.delete();
                if (cancelled) return;
                ExportException exception = new ExportException("Export failed: " + error, error);
                handler.post(() -> {
                    for (Listener listener : listeners) listener.onError(composition, new ExportResult(0L, 0L), exception);
                });
            } finally {
                for (GlShaderProgram program : programs) {
                    try {
                        program.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }, "Transformer");
        worker.start();
    }

    private long export(EditedMediaItem item, File output, List<GlShaderProgram> programs) throws Exception {
        File input = new File(item.mediaItem.uri.getPath());
        for (Effect effect : item.effects.videoEffects) {
            if (effect instanceof GlEffect) programs.add(((GlEffect) effect).toGlShaderProgram(context, false));
        }
        try (SeekableByteChannel in = NIOUtils.readableChannel(input); SeekableByteChannel soundIn = NIOUtils.readableChannel(input);
             SeekableByteChannel out = NIOUtils.writableChannel(output)) {
            FrameGrab grab = FrameGrab.createFrameGrab(in);
            DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
            int frames = Math.max(1, meta.getTotalFrames());
            int fps = (int) Math.max(1, Math.round(frames / Math.max(meta.getTotalDuration(), 1e-3)));
            List<DemuxerTrack> soundTracks = MP4Demuxer.createMP4Demuxer(soundIn).getAudioTracks();
            DemuxerTrack sound = soundTracks.isEmpty() ? null : soundTracks.get(0);
            SinkImpl sink = SinkImpl.createWithStream(out, Format.MOV, Codec.H264, sound != null ? Codec.PCM : null);
            sink.init();
            Packet soundPacket = sound != null ? sound.nextFrame() : null;
            boolean configured = false;
            Picture frame;
            int index = 0;
            while (!cancelled && (frame = grab.getNativeFrame()) != null) {
                Picture decoded = frame.getCrop() != null ? frame.cropped() : frame;
                Picture picture = Picture.create(decoded.getWidth(), decoded.getHeight(), ColorSpace.RGB);
                ColorUtil.getTransform(decoded.getColor(), ColorSpace.RGB).transform(decoded, picture);
                long presentationTimeUs = index * 1_000_000L / fps;
                for (GlShaderProgram program : programs) {
                    if (!(program instanceof BaseGlShaderProgram)) continue;
                    BaseGlShaderProgram glProgram = (BaseGlShaderProgram) program;
                    if (!configured) glProgram.configure(picture.getWidth(), picture.getHeight());
                    glProgram.drawFrame(0, presentationTimeUs);
                }
                configured = true;
                Picture encoded = Picture.create(picture.getWidth(), picture.getHeight(), sink.getInputColor());
                ColorUtil.getTransform(ColorSpace.RGB, sink.getInputColor()).transform(picture, encoded);
                Packet videoPacket = Packet.createPacket(null, index, fps, 1, index, Packet.FrameType.KEY, null);
                sink.outputVideoFrame(new VideoFrameWithPacket(videoPacket, new PixelStore.LoanerPicture(encoded, 0)));
                index++;
                // The sound that starts before the next frame goes in beside this one.
                while (soundPacket != null && soundPacket.getPtsD() * fps < index) {
                    sink.outputAudioPacket(soundPacket, sound.getMeta().getAudioCodecMeta());
                    soundPacket = sound.nextFrame();
                }
                progress = Math.min(99, index * 100 / frames);
            }
            while (!cancelled && soundPacket != null) {
                sink.outputAudioPacket(soundPacket, sound.getMeta().getAudioCodecMeta());
                soundPacket = sound.nextFrame();
            }
            sink.finish();
            return index * 1000L / fps;
        }
    }

    public int getProgress(ProgressHolder holder) {
        int current = progress;
        if (current < 0) return PROGRESS_STATE_NOT_STARTED;
        holder.progress = current;
        return PROGRESS_STATE_AVAILABLE;
    }

    public void cancel() {
        cancelled = true;
        progress = -1;
    }
}
