/*
 * Builds the list of video recording formats the device can offer by combining camera stream data
 * with hardware encoder capabilities. findSupportedFormats opens capture sessions on the pipeline
 * context and reads the camera's stream configuration map and fixed frame-rate ranges. It then
 * builds one CameraFormatSpec for 1920x1080 and one for 3840x2160, in that order. Each spec
 * records profile availability, the fixed frame rates, a frame duration and the encoder-accepted
 * rates. discardUnsupportedFormats then keeps each entry of VideoRecordingFormat.supportedFormats
 * that some spec fully matches. Only the back-facing camera's capture profiles are consulted.
 */
package app.camera.format;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodecInfo;
import android.util.Range;
import android.util.Size;

import app.camera.binding.CameraFacing;
import app.camera.future.CaptureProfileSet;
import app.camera.future.CaptureSession;
import app.camera.future.FutureResult;
import app.camera.future.Quality;
import app.camera.id.CameraIdResolver;
import app.camera.id.CameraIdResolverCompanion;
import app.camera.pipeline.PipelineContext;
import app.camera.profile.CaptureProfile;
import app.collections.ArrayFormatter;
import app.collections.CollectionUtils;
import app.collections.CollectionsKt;
import app.collections.EmptyList;
import app.grade.CameraFormatSpec;
import app.objects.Objects2;
import app.result.Failure;
import app.result.Pair2;
import app.util.EncoderConfig;
import app.util.ListUtils;
import app.util.Preconditions;

import com.pelvavan.app.video.VideoRecordingFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class CameraFormats {

    /**
     * Returns the recording formats that both the camera and an available encoder support.
     */
    public static List findSupportedFormats(PipelineContext pipelineContext) {
        // configOne is opened once here and reused inside the loop as the source for the
        // availability check, while each loop pass opens a session of its own to read the profile
        // size.
        FutureResult configOne = CaptureSession.open(1, pipelineContext);
        pipelineContext.prepare();

        // without a stream configuration map no format can be offered
        CameraIdResolver deviceCharacteristics = CameraIdResolverCompanion.resolve(pipelineContext);
        CameraCharacteristics.Key<StreamConfigurationMap> inputType = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
        // The early return below happens after the session above has already been opened and
        // prepared.
        StreamConfigurationMap configurationMap = (StreamConfigurationMap) deviceCharacteristics.get(inputType);
        if (configurationMap == null) {
            return EmptyList.INSTANCE;
        }

        // keep only the fixed frame-rate ranges (lower == upper)
        Set valueRange = pipelineContext.deviceEntity.getFpsRanges();
        // Example: ranges [15,30], [30,30] and [60,60] leave [30,30] and [60,60]; the bounds are
        // compared with Objects2.equal on their boxed values.
        List candidates = new ArrayList();
        for (Object element : (Iterable) valueRange) {
            Range range = (Range) element;
            if (Objects2.equal(range.getLower(), range.getUpper())) {
                candidates.add(element);
            }
        }

        // collect the fixed frame rates
        List allCandidates = new ArrayList(CollectionUtils.capacityOf(candidates, 10));
        int i = 0;
        for (int x = candidates.size(); i < x; ++i) {
            allCandidates.add((Integer) ((Range) candidates.get(i)).getUpper());
        }
        // Continuing the example, upperBounds is {30, 60}. If there are no fixed ranges it is
        // empty, and every format is then rejected later.
        Set upperBounds = CollectionsKt.toHashSet(allCandidates);

        // 34 = ImageFormat.PRIVATE
        Size[] sizes =
                configurationMap.getOutputSizes(34);

        // A null size array becomes empty, so FHD_UHD is empty and no size can be marked
        // available.
        sizes = sizes != null ? sizes : new Size[0];
        Set FHD_UHD = ArrayFormatter.asSet(sizes);

        // The encoder capabilities are fetched once and shared by every size and frame rate tested
        // below.
        ArrayList bestCodecSelection = EncoderConfig.codecs();
        // One spec is appended per pair, FHD first, even when that size turns out unavailable.
        Iterable preferences = (Iterable) ListUtils.asList(new Pair2[]{
                new Pair2(1920, 1080), new Pair2(3840, 2160)});

        List compatibleWithHWCodec = new ArrayList(CollectionUtils.capacityOf(preferences, 10));

        for (Object element : preferences) {
            Pair2 pair = (Pair2) element;
            int width = ((Number) pair.first).intValue();
            int height = ((Number) pair.second).intValue();

            Quality quality;
            // Only width 3840 maps to UHD; any other width, here just 1920, maps to FHD.
            if (width == 3840) {
                quality = Quality.UHD;
            } else {
                quality = Quality.FHD;
            }

            Size size = new Size(width, height);

            // Stays 0 unless the size proves available and its duration can be read; 0 later fails
            // the positive-duration test.
            long longValue = 0L;

            boolean contains = Quality.SUPPORTED.contains(quality);

            Preconditions.checkArgument("Invalid quality: " + quality, contains);
            FutureResult outputStream_1 = CaptureSession.open(1, pipelineContext);

            pipelineContext.prepare();

            boolean availableRecording = false;
            CaptureProfileSet sessionAction_1 = outputStream_1.get(CameraFacing.BACK);
            Size size_1 = null;

            CaptureProfile profile;
            // With no back-camera profile set, or no profile for this quality, size_1 stays null
            // and cannot equal size.
            if (sessionAction_1 != null && ((profile =
                    sessionAction_1.profileFor(quality)) != null)) {
                size_1 = profile.sizeProvider.get();
            }

            FutureResult outputStream_2 = configOne;
            sessionAction_1 = outputStream_2.get(CameraFacing.BACK);

            // determine if the recording format is available on the camera:
            if (sessionAction_1 != null) {
                contains = Quality.SUPPORTED.contains(quality);
                Preconditions.checkArgument("Unknown quality: " + quality, contains);
                // Three things must hold: configOne has a profile for the quality, the fresh
                // session's profile reports exactly this size, and the stream map lists the size.
                // Example: a UHD profile reporting 1920x1080 fails the equality test.
                availableRecording = (sessionAction_1.profileFor(quality) != null)
                        && (Objects2.equal(size_1, size)
                            && FHD_UHD.contains(size));
            }

            // minimum frame duration, 0 when it cannot be read
            if (availableRecording) {
                Object sessionAction_3;
                try {
                    sessionAction_3 = configurationMap.getOutputMinFrameDuration(34, size);
                } catch (Throwable throwable) {
                    // Any throwable from the duration query is wrapped in Failure, which the next
                    // step turns into 0.
                    sessionAction_3 = new Failure(throwable);
                }

                if (sessionAction_3 instanceof Failure) {
                    sessionAction_3 = 0L;
                }

                longValue = ((Number) sessionAction_3).longValue();
            }

            Iterable frameRates = (Iterable) ListUtils.asList(new Integer[]{24, 30, 60});

            // keep each frame rate that at least one encoder supports at this size
            List supportedFrameRates = new ArrayList();
            for (Object rate : frameRates) {
                int fps = ((Number) rate).intValue();

                // Codecs are tried in list order; the first that accepts width, height and fps
                // adds the rate once and ends the scan for that rate.
                for (int codecIndex = 0, codecCount = bestCodecSelection.size(); codecIndex < codecCount; codecIndex++) {
                    MediaCodecInfo.CodecCapabilities codec =
                            (MediaCodecInfo.CodecCapabilities) bestCodecSelection.get(codecIndex);

                    double frameRate = fps;
                    Object supported;
                    try {
                        MediaCodecInfo.VideoCapabilities videoCapabilities = codec.getVideoCapabilities();
                        // A codec without video capabilities counts as unsupported, as does one
                        // whose query throws.
                        supported = videoCapabilities != null
                                && videoCapabilities.areSizeAndRateSupported(width, height, frameRate);
                    } catch (Throwable throwable) {
                        supported = new Failure(throwable);
                    }

                    if (supported instanceof Failure) {
                        supported = Boolean.FALSE;
                    }

                    if ((Boolean) supported) {
                        supportedFrameRates.add(rate);
                        break;
                    }
                }
            }

            // Example: if only 24 and 30 pass at 3840x2160, this set is {24, 30}, so no 60 fps UHD
            // format can survive the filter.
            Set compatibleWithCodecs = CollectionsKt.toHashSet(supportedFrameRates);

            CameraFormatSpec format =
                    new CameraFormatSpec(
                            width,
                            height,
                            availableRecording,
                            upperBounds,
                            longValue,
                            compatibleWithCodecs
                    );

            compatibleWithHWCodec.add(format);
        }

        return discardUnsupportedFormats(compatibleWithHWCodec);
    }

    /**
     * Keeps the app's recording formats that match a camera format in size and frame rate
     * and whose minimum frame duration allows that frame rate.
     */
    private static List discardUnsupportedFormats(Iterable inputList) {
        // The output order follows the app's supportedFormats list, not the order of the camera
        // specs.
        ArrayList identifiedAvailableFormats = VideoRecordingFormat.supportedFormats;

        int i = 0;
        List result = new ArrayList();
        for (int x = identifiedAvailableFormats.size(); i < x; ++i) {
            Object element = identifiedAvailableFormats.get(i);
            VideoRecordingFormat format = (VideoRecordingFormat) element;
            int fps = format.framesPerSecond;
            // The break stops at the first matching spec, so each app format is added at most
            // once.
            for (Object formatElement : inputList) {
                CameraFormatSpec supportedFormat = (CameraFormatSpec) formatElement;
                int widthMatch = supportedFormat.width;
                if (widthMatch == format.width
                        && supportedFormat.height == format.height
                        && supportedFormat.allowed
                        && supportedFormat.upperBounds.contains(fps)
                        && supportedFormat.frameRates.contains(fps)) {
                    long duration = supportedFormat.maxFrameDuration;

                    // nanoseconds per frame, with 1 µs tolerance
                    if (duration > 0L &&
                            duration <= (1000000000L / fps) + 1000L) {
                        result.add(element);
                        break;
                    }
                }
            }
        }

        // The list is empty when no spec matches any app format, for instance when the stream map
        // listed none of the sizes.
        return result;
    }
}
