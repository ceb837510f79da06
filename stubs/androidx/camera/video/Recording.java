/*
 * Stand-in for CameraX's Recording (androidx.camera.video, not served here): one recording of a
 * Recorder, encoded on its own thread (see Recorder).
 */
package androidx.camera.video;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.util.Consumer;

import org.jcodec.api.transcode.AudioFrameWithPacket;
import org.jcodec.api.transcode.PixelStore;
import org.jcodec.api.transcode.SinkImpl;
import org.jcodec.api.transcode.VideoFrameWithPacket;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.AudioBuffer;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public final class Recording implements AutoCloseable {
    private static final int FRAMES_PER_SECOND = 10;
    private static final int SAMPLE_RATE = 48000;
    private static final Bitmap END = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    private final Recorder recorder;
    private final File file;
    private final boolean audio;
    private final Executor executor;
    private final Consumer<VideoRecordEvent> listener;
    private final BlockingQueue<Bitmap> frames = new LinkedBlockingQueue<>();
    private volatile boolean stopping;

    Recording(Recorder recorder, File file, boolean audio, Executor executor, Consumer<VideoRecordEvent> listener) {
        this.recorder = recorder;
        this.file = file;
        this.audio = audio;
        this.executor = executor;
        this.listener = listener;
        Thread worker = new Thread(this::record, "stand-in recorder");
        worker.setDaemon(true);
        worker.start();
    }

    void offer(Bitmap frame) {
        if (!stopping) frames.offer(frame);
    }

    public void stop() {
        close();
    }

    @Override
    public void close() {
        if (stopping) return;
        stopping = true;
        recorder.finished(this);
        frames.offer(END);
    }

    private void send(VideoRecordEvent event) {
        executor.execute(() -> listener.accept(event));
    }

    private void record() {
        send(new VideoRecordEvent.Start(new RecordingStats(0L)));
        int count = 0;
        int error = VideoRecordEvent.Finalize.ERROR_NONE;
        AudioRecord microphone = null;
        try (SeekableByteChannel out = NIOUtils.writableChannel(file)) {
            SinkImpl sink = SinkImpl.createWithStream(out, Format.MOV, Codec.H264, audio ? Codec.PCM : null);
            sink.init();
            int samplesPerFrame = SAMPLE_RATE / FRAMES_PER_SECOND;
            if (audio) {
                int minimum = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                microphone = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(minimum, samplesPerFrame * 2));
                microphone.startRecording();
            }
            byte[] samples = new byte[samplesPerFrame * 2];
            Bitmap frame;
            while ((frame = frames.take()) != END) {
                int width = frame.getWidth() & ~1;
                int height = frame.getHeight() & ~1;
                Picture rgb = Picture.create(width, height, ColorSpace.RGB);
                byte[] plane = rgb.getPlaneData(0);
                int[] pixels = new int[width * height];
                frame.getPixels(pixels, 0, width, 0, 0, width, height);
                for (int i = 0; i < pixels.length; i++) {
                    plane[i * 3] = (byte) (((pixels[i] >> 16) & 0xff) - 128);
                    plane[i * 3 + 1] = (byte) (((pixels[i] >> 8) & 0xff) - 128);
                    plane[i * 3 + 2] = (byte) ((pixels[i] & 0xff) - 128);
                }
                Picture encoded = Picture.create(width, height, sink.getInputColor());
                ColorUtil.getTransform(ColorSpace.RGB, sink.getInputColor()).transform(rgb, encoded);
                Packet videoPacket = Packet.createPacket(null, count, FRAMES_PER_SECOND, 1, count, Packet.FrameType.KEY, null);
                sink.outputVideoFrame(new VideoFrameWithPacket(videoPacket, new PixelStore.LoanerPicture(encoded, 0)));
                if (microphone != null) {
                    int read = 0;
                    while (read < samples.length) {
                        int n = microphone.read(samples, read, samples.length - read);
                        if (n <= 0) break;
                        read += n;
                    }
                    java.util.Arrays.fill(samples, Math.max(read, 0), samples.length, (byte) 0);
                    Packet audioPacket = Packet.createPacket(null, (long) count * samplesPerFrame, SAMPLE_RATE, samplesPerFrame, count, Packet.FrameType.KEY, null);
                    AudioBuffer buffer = new AudioBuffer(ByteBuffer.wrap(samples.clone()), org.jcodec.common.AudioFormat.MONO_48K_S16_LE, samplesPerFrame);
                    sink.outputAudioFrame(new AudioFrameWithPacket(buffer, audioPacket));
                }
                count++;
                // The recorded time, in this event and in Finalize, comes from the frame count at
                // a fixed ten frames a second, not from the time that has passed, unlike CameraX,
                // which reports the real recording duration. For example, 25 frames give 25 *
                // 1,000,000,000 / 10 = 2,500,000,000 ns, however long they took to arrive.
                send(new VideoRecordEvent.Status(new RecordingStats(count * 1_000_000_000L / FRAMES_PER_SECOND)));
            }
            sink.finish();
            if (count == 0) error = VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA;
        } catch (Exception failure) {
            error = VideoRecordEvent.Finalize.ERROR_ENCODING_FAILED;
        } finally {
            if (microphone != null) {
                microphone.stop();
                microphone.release();
            }
        }
        send(new VideoRecordEvent.Finalize(new RecordingStats(count * 1_000_000_000L / FRAMES_PER_SECOND), error));
    }
}
