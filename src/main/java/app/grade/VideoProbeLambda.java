/*
 * Runs one of three file jobs as a Kotlin suspend lambda, chosen by the kind byte: creating an
 * output directory, reading a file's bytes, or probing a video file into a VideoSourceFormat.
 * invoke builds a fresh instance through create with the same kind and file, then calls
 * invokeSuspend, which does the work synchronously with no suspension point. The probe opens a
 * MediaExtractor and accepts exactly one H.264 or HEVC video track without an HDR transfer and at
 * most one mono or stereo audio track. The extractor is released on every path, and any failure
 * leaves invokeSuspend as an exception.
 */
package app.grade;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class VideoProbeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0 creates the output directory, 1 reads the file, any other value probes the video source format
    public final byte kind;
    /**
     * File that every kind works on; create passes it unchanged to the new instance.
     */
    public final File input;

    /**
     * The 2 given to SuspendLambda matches the two-argument Function2 this class implements.
     */
    public VideoProbeLambda(File file, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.input = file;
    }

    /**
     * Copies kind and file into a new instance bound to the given continuation and ignores the
     * first argument. Any kind other than 0 or 1 becomes 2, which invokeSuspend handles as the
     * probe.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        byte kind = this.kind;
        File input = this.input;
        switch (kind) {
            case 0:
                return new VideoProbeLambda(input, continuation, (byte) 0);
            case 1:
                return new VideoProbeLambda(input, continuation, (byte) 1);
            default:
                return new VideoProbeLambda(input, continuation, (byte) 2);
        }
    }

    /**
     * Kind 0 discards what invokeSuspend returns and yields Unit, while kinds 1 and 2 return the
     * bytes or the format directly.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0:
                {
                    ((VideoProbeLambda) create(obj, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 1:
                return ((VideoProbeLambda) create(obj, continuation)).invokeSuspend(unit);
            default:
                return ((VideoProbeLambda) create(obj, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte kind = this.kind;
            Object value = null;
            File file = this.input;
            switch (kind) {
                case 0:
                    // throwOnFailure rethrows if the incoming result holds a failure, before any
                    // file work starts; each branch does this first.
                    ResultKt.throwOnFailure(result);
                    // mkdirs also returns false when the directory already exists. Both that case
                    // and a real error throw.
                    if (file.mkdirs()) {
                        value = Unit.INSTANCE;
                    } else {
                        throw new IllegalArgumentException("Video output directory could not be created");
                    }
                    return value;
                case 1:
                    ResultKt.throwOnFailure(result);
                    // Returns the whole file contents as a single byte array.
                    return FilesKt.readBytes(file);
                default:
                    ResultKt.throwOnFailure(result);
                    // A missing or zero-length file throws without reaching MediaExtractor.
                    if (file.isFile() && file.length() > 0L) {
                        MediaExtractor mediaExtractor = new MediaExtractor();
                        VideoSourceFormat videoSourceFormat;
                        try {
                            // setDataSource throws for a file the extractor cannot open; the
                            // finally block below still releases the extractor.
                            mediaExtractor.setDataSource(file.getAbsolutePath());
                            int trackCount = mediaExtractor.getTrackCount();
                            videoSourceFormat = null;
                            int videoTracks = 0;
                            int audioTracks = 0;
                            // Walks every track. Tracks whose mime starts with neither video/ nor
                            // audio/ are ignored, including a missing mime that was mapped to
                            // empty.
                            for (int i = 0; i < trackCount; i++) {
                                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                                String mime = trackFormat.getString("mime");
                                if (mime == null) {
                                    mime = "";
                                }
                                if (StringsKt.startsWith(mime, "video/", false)) {
                                    // The count rises before the codec check, so an unsupported
                                    // codec throws at once instead of reaching the track-count
                                    // test.
                                    videoTracks++;
                                    if (!mime.equals("video/avc") && !mime.equals("video/hevc")) {
                                        throw new IllegalArgumentException("Unsupported video codec");
                                    }
                                    // getInteger throws when the key is absent, so a video track
                                    // without width or height aborts the probe.
                                    int width = trackFormat.getInteger("width");
                                    int height = trackFormat.getInteger("height");
                                    if (trackFormat.containsKey("color-transfer")) {
                                        int colorTransfer = trackFormat.getInteger("color-transfer");
                                        // 6 is ST 2084 (PQ), 7 is HLG
                                        if (colorTransfer == 6 || colorTransfer == 7) {
                                            throw new IllegalArgumentException("HDR input is not supported");
                                        }
                                    }
                                    Double frameRate;
                                    if (trackFormat.containsKey("frame-rate")) {
                                        // The frame rate may be stored as an integer or as a float
                                        Object rate;
                                        // getInteger fails on a float-typed value. That failure is
                                        // captured as a Result.Failure and detected by instanceof,
                                        // so getFloat is tried next; either path widens the value
                                        // to double.
                                        try {
                                            rate = (double) trackFormat.getInteger("frame-rate");
                                        } catch (Throwable e) {
                                            rate = new Result.Failure(e);
                                        }
                                        if (rate instanceof Result.Failure) {
                                            rate = (double) trackFormat.getFloat("frame-rate");
                                        }
                                        frameRate = (Double) rate;
                                    } else {
                                        frameRate = null;
                                    }
                                    // Constructing the format enforces the 4K and 60 fps limits,
                                    // so an oversized track throws here, inside the try.
                                    videoSourceFormat = new VideoSourceFormat(width, height, frameRate);
                                } else if (StringsKt.startsWith(mime, "audio/", false)) {
                                    audioTracks++;
                                    int channelCount = trackFormat.getInteger("channel-count");
                                    // Accepts only 1 or 2 channels: 0 fails the first test and 6
                                    // fails the second.
                                    if (1 > channelCount || channelCount >= 3) {
                                        throw new IllegalArgumentException("Only mono/stereo audio is supported");
                                    }
                                }
                            }
                            // Example: one video track with two audio tracks throws here, while
                            // one video track with no audio passes.
                            if (videoTracks != 1 || audioTracks > 1) {
                                throw new IllegalArgumentException("Unsupported media tracks");
                            }
                            if (videoSourceFormat == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                        } finally {
                            // Runs both when probing returns and when any step above throws, so
                            // the extractor is released either way.
                            mediaExtractor.release();
                        }
                        value = videoSourceFormat;
                    } else {
                        throw new IllegalArgumentException("Video source is unavailable");
                    }
                    return value;
            }
        } catch (Throwable throwable) {
            // Every failure above leaves through here as the original throwable, not wrapped, even
            // though invokeSuspend declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
