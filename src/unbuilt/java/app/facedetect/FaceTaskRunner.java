/*
 * Acts as a multipurpose adapter whose type byte, fixed at construction, and untyped delegate
 * field decide what each method does. Most methods cast delegate to one specific type. That type
 * is a CountDownLatch for the success, failure and cancel countdowns, or a BitmapAssetLoader for
 * turning bitmaps into image requests. It is a CameraSession for ranges and sources, a ListParcel
 * for a one-way binder transaction, or a RequestEncoder for gzip JSON posts. It is a
 * StreamConfigurationMap for output queries, a Pipeline for range updates, or a zzse for detection
 * requests. A caller must use an instance built with the matching delegate, or the cast throws
 * ClassCastException.
 */
package app.facedetect;

import app.binder.ParcelWriter;
import app.call.Acceptor;
import app.camera.DispatchTask;
import app.camera.pipeline.PanelContent;
import app.client.ClientHolder;
import app.client.ClientTransport;
import media.codec.MediaCodecAdapterImpl;
import app.confirm.AlertConfirmContent;
import app.confirm.PendingContinuation;
import app.detection.DetectionRequest;
import app.encoding.EncoderConfig;
import app.encoding.PayloadEncoder;
import app.errors.TransportException;
import app.exo.ExoMediaSource;
import app.handler.AnalyzeBytesBlock;
import app.handler.Envelope;
import app.host.ProviderHost;
import app.image.ColorSettings;
import app.image.ImageRequest;
import app.image.ImageRequestBuilder;
import app.image.MediaTypeChecker;
import app.lookup.HolderProvider;
import app.lookup.LookupImpl;
import app.lookup.MediaLookup;
import app.media.ActionHandler;
import app.media.BitmapAssetLoader;
import app.media.CameraBinding;
import app.media.CameraColors;
import app.media.CameraSession;
import app.media.Pipeline;
import app.media.SourceWrapper;
import app.monitor.TaskMonitor;
import app.parcel.ListParcel;
import app.payload.LogResponse;
import app.payload.Payload;
import app.quirk.QuirkSettings;
import app.range.RangeItem;
import app.request.ExtensionsListener;
import app.response.TransportResponse;
import app.source.SourceException;
import app.source.SourceFactory;
import app.source.SourceHandle;
import app.split.SplitIterator;
import app.split.SplitStrategy;
import app.status.StatusListener;
import app.stream.StreamSource;
import app.transport.RequestEncoder;
import app.ixvorio.ProviderSwitch;
import app.util.Checks;
import app.util.LogUtil;
import app.validation.InputValidator;
import app.window.ContextHolder;
import app.window.WindowExtensionsHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Parcel;
import android.util.Size;

import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;

import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmj;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmk;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzml;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmm;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmn;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmp;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznf;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzng;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznh;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzrz;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzsa;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzse;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzst;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FaceTaskRunner implements TaskListener, SuccessListener, FailureListener, SplitStrategy, StatusListener, Acceptor, WindowExtensionsHolder, HolderProvider, SourceFactory, TaskMonitor {
    /**
     * Only the byte constructor and onSuccess switch on this value. The other methods rely solely
     * on the delegate's runtime type.
     */
    public final byte type;
    /**
     * Stays null after the (byte, boolean) constructor. Of the methods that read it, only the
     * three StreamConfigurationMap queries accept null.
     */
    public Object delegate;

    /**
     * Builds the delegate from the code: 3 gives a ProviderHost over a ProviderSwitch of this, 17
     * and 18 give quirks fetched from QuirkSettings, 19 gives an ExoMediaSource, and 23 gives a
     * CameraSession.
     */
    public FaceTaskRunner(byte type) {
        this.type = type;
        switch (type) {
            case 3:
                ProviderSwitch providerSwitch = new ProviderSwitch(this);
                this.delegate = new ProviderHost(providerSwitch);
                break;
            case 17:
                PanelContent panel = QuirkSettings.DEFAULT;
                final CloseCameraDeviceOnCameraGraphCloseQuirk quirk = QuirkSettings.instance()
                        .get(CloseCameraDeviceOnCameraGraphCloseQuirk.class);
                this.delegate = quirk;
                break;
            case 18:
                PanelContent panel2 = QuirkSettings.DEFAULT;
                final SmallDisplaySizeQuirk quirk2 = QuirkSettings.instance()
                        .get(SmallDisplaySizeQuirk.class);
                this.delegate = quirk2;
                break;
            case 19:
                this.delegate = new ExoMediaSource((byte) 2);
                break;
            case 23:
                delegate = new CameraSession();
                break;
            default:
                // Any unlisted code, for example 1, gets a latch with count 1. onSuccess case 1,
                // onFailure and onCancel count it down.
                delegate = new CountDownLatch(1);
                break;
        }
    }

    @Override
    public RangeItem getRange(int index) {
        // Requires the CameraSession delegate that type 23 creates.
        return ((CameraSession) delegate).getRange(index);
    }

    /**
     * Type 4 wraps a nested type-5 runner whose delegate is a zzse built from the context, a
     * SharedPrefManager and a facade looked up by "optional-module-face". runDetection casts its
     * delegate to zzse, which holds for the nested runner but not for this outer one.
     */
    public FaceTaskRunner(Context context) {
        type = 4;
        final zzrz facade = zzrz.zzd("optional-module-face").zzd();
        delegate = new FaceTaskRunner(
                new zzse(context, new SharedPrefManager(context), new zzsa(context, facade), facade.zzb()),
                (byte) 5);
    }

    /**
     * Stores the delegate exactly as given, so the caller must match it to the methods it will
     * call.
     */
    public FaceTaskRunner(Object delegate, byte type) {
        this.type = type;
        this.delegate = delegate;
    }


    @Override
    public void onSuccess(Object obj) {
        switch (type) {
            // Type 0 ignores the Void value. It calls deliverCancel on the holder of the
            // CompletionSource found two delegates deep, which requires delegate to be another
            // runner.
            case 0: {
                Void v = (Void) obj;
                final CompletionSource completionSource = (CompletionSource) ((FaceTaskRunner) delegate).delegate;
                completionSource.holder.deliverCancel();
                return;
            }
            case 1: {
                ((CountDownLatch) delegate).countDown();
                return;
            }
            default: {
                // Any other type treats the value as a Bitmap and the delegate as a
                // BitmapAssetLoader. It forces quality to 50 and describes the bitmap as an sRGB
                // image/raw of the bitmap's own width and height.
                Bitmap result = (Bitmap) obj;
                ((BitmapAssetLoader) delegate).mQuality = 50;
                ImageRequestBuilder builder = new ImageRequestBuilder();
                builder.height = result.getHeight();
                builder.width = result.getWidth();
                builder.mimeType = MediaTypeChecker.normalize("image/raw");
                builder.colorSpace = ColorSettings.SRGB;
                ImageRequest imageRequest = new ImageRequest(builder);
                ImageRequest imageRequest2;
                // The HDR variant is chosen only when the loader's mHdr is set, the device runs
                // API 34 or later and the bitmap has a gainmap. The && order keeps hasGainmap from
                // being called below API 34. For example, an API 33 device keeps image/raw even
                // with mHdr set.
                if (((BitmapAssetLoader) delegate).mHdr && Build.VERSION.SDK_INT >= 34 && result.hasGainmap()) {
                    ImageRequestBuilder builder2 = imageRequest.buildUpon();
                    builder2.mimeType = MediaTypeChecker.normalize("image/jpeg_r");
                    imageRequest2 = new ImageRequest(builder2);
                } else {
                    imageRequest2 = imageRequest;
                }
                // The sink is told about track 2 with the raw request, while the executor task
                // receives the possibly retyped one. A RuntimeException from either call is
                // reported to the sink with code 1000 instead of propagating.
                try {
                    ((BitmapAssetLoader) delegate).mSink.onTrackAdded(2, imageRequest);
                    ((BitmapAssetLoader) delegate).mExecutor.submit(new DispatchTask(this, result, imageRequest2, (byte) 23));
                } catch (RuntimeException worektask) {
                    ((BitmapAssetLoader) delegate).mSink.reportError(ActionHandler.create(1000, worektask));
                }
                return;
            }
        }
    }

    /**
     * Leaves delegate null and ignores the flag.
     */
    public FaceTaskRunner(byte type, boolean flag) {
        this.type = type;
    }

    /**
     * Type 12 keeps only the stream source; the holder and validator are not stored.
     */
    public FaceTaskRunner(ContextHolder holder, StreamSource source, InputValidator validator) {
        type = 12;
        delegate = source;
    }

    /**
     * Type 14 stores the continuation as the delegate.
     */
    public FaceTaskRunner(PendingContinuation continuation) {
        type = 14;
        AlertConfirmContent content = AlertConfirmContent.DEFAULT;
        delegate = continuation;
    }

    /**
     * Writes the ListParcel delegate to the client's binder as transaction 1 with flag 1 (one-way)
     * and no reply parcel. It then completes the CompletionSource with null, which happens only
     * after transact returns. Any Throwable, checked or not, is rethrown unchanged through
     * sneakyThrow.
     */
    @Override
    public void accept(Object client, Object completion) {
        try {
            ClientHolder holder = (ClientHolder) client;
            CompletionSource source = (CompletionSource) completion;
            final ClientTransport transport = (ClientTransport) holder.q();
            ListParcel lp = (ListParcel) delegate;
            Parcel data = Parcel.obtain();
            // The interface token must precede the payload so the receiving binder can match the
            // descriptor.
            data.writeInterfaceToken(transport.descriptor);
            ParcelWriter.writeTo(data, lp);
            int transactionCode = 1;
            try {
                transport.binder.transact(transactionCode, data, null, 1);
            } finally {
                // Recycling in finally returns the parcel to the pool even when transact throws.
                data.recycle();
            }
            source.setResult(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }




    @Override
    public SourceHandle createSource(String s) throws SourceException {
        // Wraps the source that the CameraSession delegate opens for the given name.
        return new SourceWrapper(((CameraSession) delegate).open(s));
    }

    @Override
    public Iterator split(final MediaCodecAdapterImpl mediaCodecAdapterImpl, final CharSequence charSequence) {
        // Hands the splitting to a SplitIterator tagged 0 that keeps a reference to this runner.
        return new SplitIterator(this, mediaCodecAdapterImpl, charSequence, (byte) 0);
    }

    @Override
    public void onError(Throwable th) {
        ((BitmapAssetLoader) delegate).mSink.reportError(ActionHandler.create(2000, th));
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onProgressFloat(int i, float f) {

    }

    /**
     * Failure and cancellation release the latch just as type-1 success does, so a thread waiting
     * on it resumes whatever the outcome.
     */
    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) delegate).countDown();
    }

    @Override
    public void onCancel() {
        ((CountDownLatch) delegate).countDown();
    }

    @Override
    public MediaLookup createHolder() {
        // Needs the ExoMediaSource delegate that type 19 creates.
        return new LookupImpl((ExoMediaSource) delegate);
    }



    /**
     * Posts a gzip-compressed JSON payload to the event's URL and maps the outcome to a
     * TransportResponse of status, redirect URL and next-request delay. The delegate must be a
     * RequestEncoder whose owner runner holds an EncoderConfig; that config supplies the name,
     * version, format and flags for the PayloadEncoder. Redirects are not followed here. A 301,
     * 302 or 307 is returned with its Location URL for the caller to act on.
     */
    public TransportResponse sendRequest(final ExtensionsListener eventObject) throws IOException {
        final RequestEncoder encoderSelector;
        encoderSelector = (RequestEncoder) delegate;
        final URL url = (URL) eventObject.url;
        new StringBuilder("Making request to: ").append(url);
        final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // Waits at most 30 seconds to connect and 40 seconds for a read.
        urlConnection.setConnectTimeout(30000);
        urlConnection.setReadTimeout(40000);
        urlConnection.setDoOutput(true);
        urlConnection.setInstanceFollowRedirects(false);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/");
        urlConnection.setRequestProperty("Content-Encoding", "gzip");
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Accept-Encoding", "gzip");
        // The API key header is added only when the event carries a key.
        final String apiKey = (String) eventObject.apiKey;
        if (apiKey != null) {
            urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Only failures while writing the body are mapped to status codes.
        try (final OutputStream outputStream = urlConnection.getOutputStream();
             final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            FaceTaskRunner delegate = encoderSelector.owner;
            final Payload payload = (Payload) eventObject.payload;
            final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter((OutputStream) gzipOutputStream));
            EncoderConfig config = (EncoderConfig) delegate.delegate;
            final PayloadEncoder payloadEncoder = new PayloadEncoder(writer, config.name, config.version, config.format, config.flags);
            payloadEncoder.add(payload);
            payloadEncoder.finish();
            final Writer writer2 = payloadEncoder.writer;
            // The BufferedWriter is never closed, so this flush is what moves its buffered
            // characters into the gzip stream. Closing the try then writes the gzip trailer;
            // without the flush the body could be cut short.
            writer2.flush();
        }
        catch (final ConnectException ex) {
            return new TransportResponse(500, null, 0L);
        }
        catch (final UnknownHostException ex2) {
            return new TransportResponse(500, null, 0L);
        }
        catch (TransportException | IOException ex3) {
            return new TransportResponse(400, null, 0L);
        }
        // Failures from here on are not mapped to status codes and propagate as IOException.
        final int responseCode = urlConnection.getResponseCode();
        final String headerField = urlConnection.getHeaderField("Content-Type");
        final String headerField2 = urlConnection.getHeaderField("Content-Encoding");
        // For example, a 307 yields TransportResponse(307, the Location URL, 0).
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            final String headerField3 = urlConnection.getHeaderField("Location");
            return new TransportResponse(responseCode, new URL(headerField3), 0L);
        }
        // Any other non-200 code, such as 404 or 503, is returned without reading the body and
        // with a delay of 0.
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0L);
        }
        // The body is gunzipped only when the response declares gzip encoding. The
        // nextRequestMillis parsed from it becomes the response's delay.
        try (final InputStream inputStream = urlConnection.getInputStream();
             final InputStream inputStream2 = "gzip".equals(urlConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream)
                     : inputStream) {
            final long nextRequestMs = LogResponse.parse(new BufferedReader(new InputStreamReader(inputStream2))).nextRequestMillis;
            return new TransportResponse(responseCode, null, nextRequestMs);
        }
    }

    /**
     * Boxes the int formats reported by a StreamConfigurationMap delegate. For example, {1, 2}
     * becomes Integer[]{1, 2}. It returns null when the delegate is null or when the platform call
     * throws NullPointerException or IllegalArgumentException; those are logged with level 5
     * instead of propagated.
     */
    public Integer[] getOutputFormats() {
        int[] formats = null;
        try {
            final android.hardware.camera2.params.StreamConfigurationMap streamConfigurationMap = (android.hardware.camera2.params.StreamConfigurationMap)delegate;
            if (streamConfigurationMap != null) {
                formats = streamConfigurationMap.getOutputFormats();
            }
        }
        catch (final NullPointerException ex) {
            LogUtil.log(5, "StreamConfigurationMapCompatBaseImpl");

        }
        catch (final IllegalArgumentException ex2) {
            LogUtil.log(5, "StreamConfigurationMapCompatBaseImpl");
        }
        if (formats == null) {
            return null;
        }
        final Integer[] boxed = new Integer[formats.length];
        for (int length = formats.length, i = 0; i < length; ++i) {
            boxed[i] = formats[i];
        }
        return boxed;
    }

    public long getMinFrameDuration(final int format, final Size size) {
            // Throws NullPointerException for a null size before the map is consulted, even when
            // the delegate is null.
            size.getClass();
        final android.hardware.camera2.params.StreamConfigurationMap streamConfigurationMap = (android.hardware.camera2.params.StreamConfigurationMap)delegate;
        if (streamConfigurationMap != null) {
            return streamConfigurationMap.getOutputMinFrameDuration(format, size);
        }
        // A null delegate yields 0 rather than an exception.
        return 0L;
    }

    public Size[] getOutputSizes(int format) {
        final android.hardware.camera2.params.StreamConfigurationMap streamConfigurationMap = (android.hardware.camera2.params.StreamConfigurationMap)delegate;
        if (streamConfigurationMap != null) {
            return streamConfigurationMap.getOutputSizes(format);
        }
        // A null delegate yields null, as in getOutputFormats.
        return null;
    }

    /**
     * Stores a new minimum timestamp and maximum file size on the Pipeline's camera binding, then
     * posts message 4 to the colors handler's target. The getClass calls throw
     * NullPointerException early if the binding, colors or handler is null.
     */
    public void updateRange(final long timestamp, final long fileSize) {
            final CameraBinding binding = ((Pipeline)delegate).binding;
            binding.getClass();
            // The timestamp must be non-negative or exactly -9223372036854775807. The size must be
            // positive or -1, so (0, -1) passes while (5, 0) fails. If the size check throws, the
            // timestamp has already been stored.
            Checks.checkArgument(timestamp >= 0L || timestamp == -9223372036854775807L);
            binding.minTimestamp = timestamp;
            final boolean validSize = fileSize > 0L || fileSize == -1L;
            Checks.checkValue(fileSize, "Invalid file size = %s", validSize);
            binding.maxFileSize = fileSize;
        final CameraColors colors = ((Pipeline)delegate).colors;
        colors.getClass();
        colors.ensureReady();
            final AnalyzeBytesBlock handler = colors.handler;
            handler.getClass();
            // The envelope carries a message with what 4, both arguments 0 and no object; send
            // dispatches it.
            final Envelope envelope = AnalyzeBytesBlock.obtain();
            envelope.payload = handler.target.obtainMessage(4, 0, 0, null);
            envelope.send();
    }

    /**
     * Turns the detector options into a zzmp settings record and submits it, with the event name,
     * to the zzse delegate. Each of the four option getters picks the fuller setting only when it
     * returns 2. For example, zzb() == 2 gives ALL_CLASSIFICATIONS and any other value
     * NO_CLASSIFICATIONS, while zze() == 2 gives ACCURATE instead of FAST.
     */
    public void runDetection(zzst faceDetectorOptions, zznh eventName, zzng status) {
        final zzmj zzmj = new zzmj();
        if (faceDetectorOptions.zzb() == 2) {
            zzmj.zza(zzmk.ALL_CLASSIFICATIONS);
        } else {
            zzmj.zza(zzmk.NO_CLASSIFICATIONS);
        }
        if (faceDetectorOptions.zzd() == 2) {
            zzmj.zzd(zzmm.ALL_LANDMARKS);
        } else {
            zzmj.zzd(zzmm.NO_LANDMARKS);
        }
        if (faceDetectorOptions.zzc() == 2) {
            zzmj.zzb(zzml.ALL_CONTOURS);
        } else {
            zzmj.zzb(zzml.NO_CONTOURS);
        }
        if (faceDetectorOptions.zze() == 2) {
            zzmj.zzf(zzmn.ACCURATE);
        } else {
            zzmj.zzf(zzmn.FAST);
        }
        // The two remaining option values are copied unchanged.
        zzmj.zze(faceDetectorOptions.zza());
        zzmj.zzc(faceDetectorOptions.zzf());
        final zzmp zzmp = zzmj.zzk();
        // The create flag is 1 only for OPTIONAL_MODULE_FACE_DETECTION_CREATE and 0 for every
        // other event. The request type is fixed at TYPE_THICK.
        final int createFlag = eventName == zznh.OPTIONAL_MODULE_FACE_DETECTION_CREATE ? 1 : 0;
        final zznf type = zznf.TYPE_THICK;
        final DetectionRequest processor = new DetectionRequest(type, zzmp, status, createFlag);
        ((zzse) delegate).zzc(processor, eventName);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept rethrowing any Throwable without a
        // throws clause. At run time the original object is thrown as is, so the declared
        // RuntimeException return is never produced.
        throw (T) thrown;
    }
}
