/*
 * Runs a family of small background jobs as one coroutine body class whose instances carry a
 * caseIndex, a receiver and an arg. invoke(p1, p2) calls create to copy those captures into a
 * fresh instance tied to the completion, then runs invokeSuspend on that copy once, and
 * invokeSuspend switches on caseIndex. The jobs dispatch action payloads, batch queued items, pick
 * a recording bitrate and fps range, copy a video into MediaStore, prune export caches, delete
 * projects, build a 256-pixel avatar, rasterise glyph text, recover and record camera originals,
 * write share copies, list cameras and finish pending image loads. Bodies share nothing but the
 * objects they are handed, the static ImageUtils.pendingLoads and
 * CameraOriginalRecovery.activePaths, and the locks taken on ProfileSource objects. Any throwable
 * from a body leaves invokeSuspend unwrapped.
 */
package app.async;

import app.camera.g8;
import app.camera.rc;
import app.camera.sc;
import app.camera.uc;
import app.camera.x9;

import app.action.ActionEvent;
import app.batch.DeQueue;
import app.blocking.BlockingCall;
import app.callback.ResultContinuation;
import app.camera.CameraInfoFactory;
import app.camera.CameraUtils;
import app.camera.FormatUtils;
import app.capture.CameraHandle;
import app.filter2.DigitGlyphRenderer;
import app.filter2.ImageFormat;
import app.filter2.RasterPlacement;
import app.filter2.RgbaImage;
import app.hue.preset.PresetHost;
import app.image.BitmapUtils;
import app.image.ImageSaver;
import app.lens.CameraDescriptor;
import app.lens.LensSelector;
import app.provider.CameraConfig;
import app.ui.camera2.CameraOriginal;
import app.ui.camera2.CameraOriginalLoader;
import app.ui.camera2.CameraOriginalRecovery;
import app.ui.camera2.ChannelScaling;
import app.ui.camera2.ProfileSource;
import app.ui.filtercopy.CopyInput;
import app.ui.filtercopy.CopyTarget;
import app.ui.home.ImageUtils;
import app.video.capture.VideoCaptureScreenKt;
import app.video.export.ExportResult;
import app.video.export.ExportResultCompanion;
import app.video.export.VideoExportStore;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Range;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.unit.IntSize;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.app.ui.camera.CameraLooks;
import com.pelvavan.app.ui.camera.CameraOriginalManifest;
import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoRecordingFormat;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

import sun.misc.Unsafe;

/**
 * Several suspend lambda bodies merged into one class; {@code caseIndex} selects the body.
 */
public final class AppSuspendTask extends a.pc.i implements a.yc.d {
    /**
     * Selects which body invokeSuspend runs and which constructor create uses; 0 to 28 have
     * explicit cases and any other value takes the default branch, whose copy create always
     * rebuilds with index 29.
     */
    public final byte caseIndex;
    /**
     * Holds the second captured object, cast back in each body to the type create used for that
     * index.
     */
    public final Object arg;
    /**
     * Not final because create fills it after construction for cases 4, 9, 10, 14 and 21, where it
     * holds the value passed to create instead of a captured object.
     */
    public Object receiver;

    /**
     * Relies on generic erasure: the cast to T is unchecked, so any Throwable, checked or not, is
     * thrown unchanged without being declared or wrapped; the return type only lets callers write
     * throw rethrowUnchecked(...).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Used by the cases that capture two objects; both are stored exactly as given.
     */
    public AppSuspendTask(Object receiver, Object arg, a.nc.c completion, byte caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.arg = arg;
    }

    /**
     * Every body first passes result to a.jc.a_2.e and then runs straight through to its return
     * value.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte index = caseIndex;
            switch (index) {
                case 0:
                    // Case 0 hands the event payload to the resolver and drops whatever the
                    // resolver returns.
                    a.jc.a_2.e(result);
                    ((StringResolver) receiver).resolve(((ActionEvent) arg).payload);
                    return a.jc.af.a;
                case 1: {
                    a.jc.a_2.e(result);
                    PlanHost host = (PlanHost) receiver;
                    ActionEvent event = (ActionEvent) arg;
                    // Case 1 gives every action in host.actions the same payload, in iteration
                    // order; an exception from one action stops the rest.
                    Iterator iterator = host.actions.iterator();
                    while (iterator.hasNext()) {
                        PlanActionsContent action = (PlanActionsContent) iterator.next();
                        action.applyAction(event.payload);
                    }
                    return a.jc.af.a;
                }
                case 2: {
                    a.jc.a_2.e(result);
                    // Case 2 tolerates a null handle and a null callback independently; cancel is
                    // called before the callback receives null.
                    Cancellable handle = (Cancellable) receiver;
                    if (handle != null) {
                        handle.cancel();
                    }
                    ResultCallback callback = (ResultCallback) arg;
                    if (callback != null) {
                        callback.deliver(null);
                    }
                    return a.jc.af.a;
                }
                case 3:
                    a.jc.a_2.e(result);
                    // The toggle's return value becomes the result of invoke for case 3.
                    return ((ToggleStateAction) receiver).apply((String) arg);
                case 4: {
                    a.jc.a_2.e(result);
                    // Case 4: receiver is the item given to create, so it enters the batch ahead
                    // of anything still queued in the channel.
                    Object first = receiver;
                    DeQueue batcher = (DeQueue) arg;
                    a.kc.q batch = batcher.buffer;
                    batch.addLast(first);
                    a.pd.f channel = batcher.channel;
                    // drains everything already waiting in the channel into the same batch
                    for (Object next = channel.b(); !(next instanceof a.pd.m); next = channel.b()) {
                        // The loop stops at the first value that is an a.pd.m; each accepted value
                        // is passed to a.pd.n.b before being appended.
                        a.pd.n.b(next);
                        batch.addLast(next);
                    }
                    Objects.toString(batch);
                    // The consumer receives the very list stored in batcher.buffer, not a copy.
                    batcher.consumer.invoke(batch);
                    return a.jc.af.a;
                }
                case 5: {
                    a.jc.a_2.e(result);
                    CameraHandle handle = (CameraHandle) receiver;
                    // Case 5 returns the camera's formats together with a bitrate and an fps range
                    // for the controller's current recording format.
                    List formats = CameraUtils.listFormats(handle);
                    VideoCaptureController controller = (VideoCaptureController) arg;
                    VideoRecordingFormat format = controller.getRecordingFormat();
                    int bitrate;
                    // The estimate scales 12,000,000 by pixel count relative to 2,073,600
                    // (1920x1080) and by frame rate relative to 30, then goes to g8.c with
                    // 8,000,000 and 80,000,000. Example: 1920x1080 at 30 fps gives exactly
                    // 12,000,000; 3840x2160 at 60 fps gives 4 × 12,000,000 × 2 = 96,000,000. When
                    // the format is listed, that value is only the last argument to
                    // FormatUtils.pickBitrate.
                    if (formats.contains(format)) {
                        ExportResultCompanion companion = ExportResult.Companion;
                        bitrate = FormatUtils.pickBitrate(format.width, format.height, Double.valueOf(format.frameRate),
                                (int) g8.c((double) format.width * format.height / 2073600.0 * 12000000.0 * format.frameRate / 30.0, 8000000.0, 8.0E7d));
                    } else {
                        ExportResultCompanion companion2 = ExportResult.Companion;
                        bitrate = (int) g8.c((double) format.width * format.height / 2073600.0 * 12000000.0 * format.frameRate / 30.0, 8000000.0, 8.0E7d);
                    }
                    Set ranges = handle.info.getFpsRanges();
                    Range range = null;
                    Iterator iterator = ranges.iterator();
                    // First choice is a range whose lower and upper bounds both equal the frame
                    // rate, and null bounds never match; at 30 fps, ranges [15,30] and [30,30]
                    // yield [30,30].
                    while (iterator.hasNext()) {
                        Range candidate = (Range) iterator.next();
                        Integer lower = (Integer) candidate.getLower();
                        if (lower == null || lower.intValue() != format.frameRate) {
                            continue;
                        }
                        Integer upper = (Integer) candidate.getUpper();
                        if (upper != null && upper.intValue() == format.frameRate) {
                            range = candidate;
                            break;
                        }
                    }
                    if (range == null) {
                        // falls back to the last range whose upper bound matches the frame rate
                        for (Object element : ranges) {
                            // This pass has no break, so with [15,30] iterated before [24,30] at
                            // 30 fps the result is [24,30]; the winner depends on the set's
                            // iteration order.
                            Integer upper = (Integer) ((Range) element).getUpper();
                            if (upper != null && upper.intValue() == format.frameRate) {
                                range = (Range) element;
                            }
                        }
                        // With no matching upper bound a fixed [frameRate, frameRate] range is
                        // built, so the returned range is never null.
                        if (range == null) {
                            range = new Range<>(Integer.valueOf(format.frameRate), Integer.valueOf(format.frameRate));
                        }
                    }
                    // The three values are bundled in an a.jc.q in the order formats, bitrate,
                    // range.
                    return new a.jc.q(formats, Integer.valueOf(bitrate), range);
                }
                case 6: {
                    a.jc.a_2.e(result);
                    CameraConfig config = (CameraConfig) receiver;
                    LensSelector selector = (LensSelector) arg;
                    // Case 6 resolves the selector through config.provider and lists that camera's
                    // formats.
                    return CameraUtils.listFormats(config.provider.resolve(selector));
                }
                case 7: {
                    a.jc.a_2.e(result);
                    State permission = (MutableState) arg;
                    Saver saver = VideoCaptureScreenKt.projectSaver;
                    // Case 7 passes the CAMERA permission name to the receiver's a method only
                    // while the state reads false; when it reads true the task does nothing.
                    if (!((Boolean) permission.getValue()).booleanValue()) {
                        ((a.f.n) receiver).a("android.permission.CAMERA");
                    }
                    return a.jc.af.a;
                }
                case 8: {
                    a.jc.a_2.e(result);
                    // Case 8 publishes a finished video file into the shared video collection
                    // through MediaStore, named with the current time in milliseconds.
                    final ContentResolver resolver = ((Context) receiver).getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put("_display_name", "PelvaVan-" + System.currentTimeMillis() + ".mp4");
                    values.put("mime_type", "video/mp4");
                    // On API 29 and later the row is created pending under Movies/PelvaVan, which
                    // keeps it hidden from other apps until is_pending is cleared below; older
                    // versions have no pending state.
                    if (Build.VERSION.SDK_INT >= 29) {
                        values.put("relative_path", "Movies/PelvaVan");
                        values.put("is_pending", Integer.valueOf(1));
                    }
                    Uri insert = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    if (insert == null) {
                        throw new IllegalStateException("Cannot create video");
                    }
                    final Uri uri = insert;
                    try {
                        // Everything after the insert sits in one try, so a failed open, copy,
                        // sync or update deletes the row and rethrows, leaving no empty entry
                        // behind.
                        ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "w");
                        if (descriptor == null) {
                            throw new IllegalStateException("无法打开目标视频文件");
                        }
                        File file = (File) arg;
                        try {
                            FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                            FileOutputStream output = new FileOutputStream(fileDescriptor);
                            try {
                                FileInputStream input = new FileInputStream(file);
                                try {
                                    // On failure the stream and the throwable go to sc.a before
                                    // the throwable propagates; on success each resource is closed
                                    // explicitly, in the order input, output, descriptor.
                                    rc.a(input, output);
                                } catch (Throwable e) {
                                    try {
                                        throw e;
                                    } finally {
                                        sc.a(input, e);
                                    }
                                }
                                input.close();
                                // sync forces the copied bytes to storage before the descriptor
                                // closes and the row is made visible.
                                output.getFD().sync();
                            } catch (Throwable e2) {
                                try {
                                    throw e2;
                                } finally {
                                    sc.a(output, e2);
                                }
                            }
                            output.close();
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                sc.a(descriptor, th);
                            }
                        }
                        descriptor.close();
                        if (Build.VERSION.SDK_INT >= 29) {
                            ContentValues pending = new ContentValues();
                            // Clearing is_pending publishes the video; an update count of zero is
                            // treated as failure, so the outer handler deletes the row.
                            pending.put("is_pending", Integer.valueOf(0));
                            int updated = resolver.update(uri, pending, null, null);
                            if (updated <= 0) {
                                throw new IllegalStateException("MediaStore update failed");
                            }
                        }
                    } catch (Throwable th2) {
                        resolver.delete(uri, null, null);
                        throw th2;
                    }
                    return a.jc.af.a;
                }
                case 9: {
                    a.jc.a_2.e(result);
                    VideoExportStore store = (VideoExportStore) arg;
                    // Case 9 uses a cutoff one hour (3,600,000 ms) before now: a directory last
                    // modified 90 minutes ago qualifies, one modified 30 minutes ago does not.
                    long expireBefore = System.currentTimeMillis() - 3600000L;
                    File[] fileArray = store.application.getCacheDir().listFiles();
                    // listFiles returns null when the cache directory cannot be listed; treating
                    // that as empty turns the task into a no-op.
                    if (fileArray == null) {
                        fileArray = new File[0];
                    }
                    ArrayList expired = new ArrayList();
                    int length = fileArray.length;
                    for (int i = 0; i < length; i++) {
                        File candidate = fileArray[i];
                        // Only directories count, and each needs its name accepted by a.jd.v.p
                        // against the export prefix and a modification time before the cutoff.
                        if (candidate.isDirectory() && a.jd.v.p(candidate.getName(), "PelvaVanVideoExport-", false) && candidate.lastModified() < expireBefore) {
                            expired.add(candidate);
                        }
                    }
                    int size = expired.size();
                    for (int i = 0; i < size; i++) {
                        // Each directory goes to a.uc.i.b on its own, so a throw for one leaves
                        // the others to be processed.
                        File dir = (File) expired.get(i);
                        try {
                            a.uc.i.b(dir);
                        } catch (Throwable e3) {
                            // cleanup is best effort
                        }
                    }
                    return a.jc.af.a;
                }
                case 10: {
                    a.jc.a_2.e(result);
                    // Case 10 reads the File in the field a of the a.zc.aj argument; with none it
                    // returns null before touching storage.
                    File file = (File) ((a.zc.aj) arg).a;
                    if (file == null) {
                        return null;
                    }
                    Object outcome;
                    try {
                        File parentFile = file.getParentFile();
                        // Only a parent whose name a.jd.v.p accepts against the export prefix is
                        // handed to a.uc.i.b, so files outside export directories leave their
                        // folders alone.
                        if (parentFile != null && a.jd.v.p(parentFile.getName(), "PelvaVanVideoExport-", false)) {
                            a.uc.i.b(parentFile);
                        }
                        outcome = a.jc.af.a;
                    } catch (Throwable e) {
                        outcome = new a.jc.l(e);
                    }
                    return new a.jc.m(outcome);
                }
                case 11: {
                    a.jc.a_2.e(result);
                    StudioViewModel viewModel = (StudioViewModel) receiver;
                    Uri uri = (Uri) arg;
                    // Cases 11 and 12 delegate to the view model and its repository, and their
                    // results become the result of invoke.
                    return viewModel.readUriBytes(uri);
                }
                case 12: {
                    a.jc.a_2.e(result);
                    StudioViewModel viewModel = (StudioViewModel) receiver;
                    StudioProject project = (StudioProject) arg;
                    return viewModel.app.repository().photo(project.getId());
                }
                case 13: {
                    a.jc.a_2.e(result);
                    RgbaImage image = (RgbaImage) arg;
                    // Case 13 makes a temporary Bitmap to encode at 320; the finally recycles it
                    // whether encodeJpeg returns or throws, so it must not be used afterwards.
                    Bitmap bitmap = BitmapUtils.toBitmap(image);
                    try {
                        return StudioViewModel.encodeJpeg(bitmap, 320);
                    } finally {
                        bitmap.recycle();
                    }
                }
                case 14: {
                    // Case 14: receiver is the scope given to create, and its coroutine context,
                    // passed through a.nd.ae.r and a.nd.ae.u, sets up threadState before the
                    // blocking call runs.
                    a.nd.ab scope = (a.nd.ab) receiver;
                    a.jc.a_2.e(result);
                    a.nc.g context = scope.getCoroutineContext();
                    BlockingCall block = (BlockingCall) arg;
                    try {
                        // makes the InterruptedException handler below legal for javac
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        a.nd.k0 threadState = new a.nd.k0();
                        threadState.f = a.nd.ae.u(a.nd.ae.r(context), true, threadState);
                        while (true) {
                            Unsafe unsafe = a.a.a_2.a_5;
                            long offset = a.nd.k0.g;
                            // The state field is read through Unsafe at offset a.nd.k0.g, and the
                            // block runs when that value is 0, 2 or 3.
                            int state = unsafe.getIntVolatile(threadState, offset);
                            if (state != 0) {
                                if (state != 2 && state != 3) {
                                    a.nd.k0.n(state);
                                    throw null;
                                }
                            } else if (!unsafe.compareAndSwapInt(threadState, offset, state, 0)) {
                                continue;
                            }
                            try {
                                // block.invoke runs on the calling thread and its value is the
                                // task result; threadState.m() runs afterwards whether invoke
                                // returns or throws.
                                return block.invoke();
                            } finally {
                                threadState.m();
                            }
                        }
                    } catch (InterruptedException e4) {
                        // An interrupt during the call surfaces as CancellationException carrying
                        // the InterruptedException as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e4);
                    }
                }
                case 15: {
                    a.jc.a_2.e(result);
                    PelvaVanApplication application = (PelvaVanApplication) receiver;
                    StudioProject project = (StudioProject) arg;
                    // Cases 15 and 16 delete studio projects by id through the application's
                    // repository; in case 16 a failing delete stops the loop, so later projects in
                    // the list remain.
                    application.repository().delete(project.getId());
                    return a.jc.af.a;
                }
                case 16: {
                    a.jc.a_2.e(result);
                    List projects = (List) receiver;
                    PelvaVanApplication application = (PelvaVanApplication) arg;
                    for (Object element : projects) {
                        StudioProject project = (StudioProject) element;
                        application.repository().delete(project.getId());
                    }
                    return a.jc.af.a;
                }
                case 17: {
                    a.jc.a_2.e(result);
                    PelvaVanApplication application = (PelvaVanApplication) receiver;
                    String key = (String) arg;
                    // Case 17 removes one entry from the application's store by key.
                    application.store().removeEntry(key);
                    return a.jc.af.a;
                }
                case 18: {
                    a.jc.a_2.e(result);
                    Context context = (PelvaVanApplication) receiver;
                    Uri uri = (Uri) arg;
                    // Case 18 builds an avatar; the uri must be non-null and use the content
                    // scheme, otherwise IllegalArgumentException is thrown before anything is
                    // opened.
                    if (uri == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    if (!a.zc.u.c(uri.getScheme(), "content")) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // openInputStream may return null, and that is reported as
                    // IllegalStateException here instead of a null pointer later.
                    InputStream input = context.getContentResolver().openInputStream(uri);
                    if (input == null) {
                        throw new IllegalStateException("照片无法读取");
                    }
                    byte[] raw;
                    try {
                        raw = x9.a(input);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            sc.a(input, e);
                        }
                    }
                    input.close();
                    // The stream is fully read and closed before decoding, which passes 512 and
                    // false to decodeBytes.
                    Bitmap decoded = BitmapUtils.INSTANCE.decodeBytes(raw, 512, false);
                    // Crops the centre to a square of the shorter side. Example: 1200x800 gives
                    // size 800, offsetX 200, offsetY 0, keeping columns 200 to 999; a bitmap that
                    // is already square is reused without a copy.
                    int size = Math.min(decoded.getWidth(), decoded.getHeight());
                    int offsetX = (decoded.getWidth() - size) / 2;
                    int offsetY = (decoded.getHeight() - size) / 2;
                    Bitmap cropped;
                    if (offsetX == 0 && offsetY == 0 && decoded.getWidth() == size && decoded.getHeight() == size) {
                        cropped = decoded;
                    } else {
                        cropped = Bitmap.createBitmap(decoded, offsetX, offsetY, size, size);
                    }
                    // createScaledBitmap can return its input when it is already 256x256, which is
                    // why the finally compares identities before each recycle so no bitmap is
                    // recycled twice.
                    Bitmap scaled = Bitmap.createScaledBitmap(cropped, 256, 256, true);
                    try {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        // Uses JPEG quality 88; a compress failure, or output above 262,144 bytes
                        // (256 KiB), throws IllegalStateException, so callers never get an
                        // oversized avatar.
                        if (!scaled.compress(Bitmap.CompressFormat.JPEG, 88, output)) {
                            throw new IllegalStateException("Check failed.");
                        }
                        byte[] avatar = output.toByteArray();
                        if (avatar.length > 262144) {
                            throw new IllegalStateException("Check failed.");
                        }
                        return avatar;
                    } finally {
                        if (scaled != cropped) {
                            scaled.recycle();
                        }
                        if (cropped != decoded) {
                            cropped.recycle();
                        }
                        // decoded is always recycled last; toByteArray returned a separate array,
                        // so recycling does not touch the returned bytes.
                        decoded.recycle();
                    }
                }
                case 19: {
                    a.jc.a_2.e(result);
                    State size = (MutableState) arg;
                    // Case 19: the IntSize packs width in the high 32 bits and height in the low
                    // 32, so (1080 << 32) | 720 yields width 1080 and height 720, which go to
                    // renderText with the receiver string.
                    RasterPlacement placement = DigitGlyphRenderer.renderText((int) (((IntSize) size.getValue()).unbox_impl() >> 32), (int) (((IntSize) size.getValue()).unbox_impl() & 4294967295L), (String) receiver);
                    // Without a placement there is nothing to draw and the task returns null.
                    if (placement == null) {
                        return null;
                    }
                    RgbaImage rgba = placement.image;
                    int w = rgba.width;
                    int h = rgba.height;
                    int count = w * h;
                    int[] pixels = new int[count];
                    // Pixels are four bytes each with alpha at offset 3; pixel 5 reads alpha from
                    // byte 23 and colour through ChannelScaling.scaleChannel at offsets 0 to 2
                    // from byte 20. Masking with 255 makes alpha 0 to 255 before it is shifted
                    // into the top 8 bits of the ARGB int.
                    for (int rgbaIndex = 0; rgbaIndex < count; rgbaIndex++) {
                        int src = rgbaIndex * 4;
                        int alpha = rgba.pixels[src + 3] & 255;
                        int r = ChannelScaling.scaleChannel(alpha, src, 0, rgba);
                        int g = ChannelScaling.scaleChannel(alpha, src, 1, rgba);
                        int b = ChannelScaling.scaleChannel(alpha, src, 2, rgba);
                        pixels[rgbaIndex] = (alpha << 24) | (r << 16) | (g << 8) | b;
                    }
                    Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
                    // The result pairs the placement with the new ARGB_8888 bitmap in an a.jc.j.
                    return new a.jc.j(placement, bitmap);
                }
                case 20: {
                    a.jc.a_2.e(result);
                    CameraOriginalRecovery cameraOriginalRecovery = CameraOriginalRecovery.INSTANCE;
                    // Case 20 removes the given ids from the camera original library resolved for
                    // the application.
                    CameraOriginalRecovery.getLibrary((PelvaVanApplication) receiver).deleteAll((Set) arg);
                    return a.jc.af.a;
                }
                case 21: {
                    a.jc.a_2.e(result);
                    Context context = (Context) arg;
                    Object looks;
                    try {
                        a.de.c json = CameraLooks.json;
                        // Case 21: the try covers opening the asset as well as reading and
                        // decoding, so a missing file, a read error and malformed JSON all end as
                        // an a.jc.l; text is read with the charset in a.jd.a_2.a through an
                        // 8192-char buffer.
                        InputStream input = context.getAssets().open("camera/camera-presets.json");
                        Charset charset = a.jd.a_2.a;
                        InputStreamReader inputStreamReader = new InputStreamReader(input, charset);
                        BufferedReader reader = new BufferedReader(inputStreamReader, 8192);
                        String text;
                        try {
                            text = uc.a(reader);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                sc.a(reader, e);
                            }
                        }
                        reader.close();
                        looks = CameraLooks.decodeLooks(text);
                    } catch (Throwable th) {
                        looks = new a.jc.l(th);
                    }
                    // a missing or broken preset file yields an empty list
                    return a.jc.m.a(looks) != null ? a.kc.aa.a_5 : looks;
                }
                case 22:
                    a.jc.a_2.e(result);
                    // Case 22 loads one camera original for the application, passing null as the
                    // third argument.
                    return CameraOriginalLoader.load((PelvaVanApplication) receiver, (CameraOriginal) arg, null);
                case 23: {
                    a.jc.a_2.e(result);
                    CameraOriginalRecovery recovery = CameraOriginalRecovery.INSTANCE;
                    Context context = (Context) receiver;
                    Set ids = (Set) arg;
                    // Case 23 recovers camera originals left behind: each id is examined under the
                    // library's lock, and the state of its session directory decides what happens.
                    ProfileSource library = CameraOriginalRecovery.getLibrary(context);
                    a.lc.l consumed = new a.lc.l();
                    for (String id : (Set<String>) ids) {
                        File viewable;
                        synchronized (library) {
                            File sessionDir = library.sessionDir(id);
                            if (sessionDir.isDirectory()) {
                                // A session directory that still holds a saved marker was already
                                // saved before its removal stopped, so it is deleted without
                                // saving again and the id counts as consumed.
                                if (new File(sessionDir, "saved").exists()) {
                                    a.uc.i.b(sessionDir);
                                    consumed.add(id);
                                    viewable = null;
                                } else {
                                    viewable = library.outputFor(id);
                                    // A missing or empty output is not saved and the id stays
                                    // unconsumed, leaving its directory for a later run.
                                    if (!viewable.isFile() || viewable.length() <= 0L) {
                                        viewable = null;
                                    }
                                }
                            } else {
                                viewable = null;
                            }
                        }
                        if (viewable == null) {
                            continue;
                        }
                        try {
                            // The save runs outside the lock so slow image writing does not hold
                            // up other work on the library; the directory is looked up again
                            // afterwards because it may have gone meanwhile.
                            ImageSaver.saveImageFile(context, viewable, ImageFormat.JPEG);
                            synchronized (library) {
                                File sessionDir = library.sessionDir(id);
                                if (sessionDir.isDirectory()) {
                                    // The empty saved marker is synced before the directory is
                                    // deleted, so if deletion stops partway a later recovery finds
                                    // the marker and does not save the image a second time.
                                    File savedMarker = new File(sessionDir, "saved");
                                    FileOutputStream output = new FileOutputStream(savedMarker);
                                    try {
                                        output.getFD().sync();
                                    } catch (Throwable e) {
                                        try {
                                            throw e;
                                        } finally {
                                            sc.a(output, e);
                                        }
                                    }
                                    output.close();
                                    a.uc.i.b(sessionDir);
                                }
                                // The id counts as consumed even when the directory vanished
                                // during the save, since the image was saved either way.
                                consumed.add(id);
                            }
                        } catch (Exception e5) {
                            // the original stays in place and is retried on the next recovery
                        }
                    }
                    // Once every id has been handled, the consumed ids, gathered in an a.lc.l, are
                    // passed to a.kc.al.a.
                    a.kc.al.a(consumed);
                    return a.jc.af.a;
                }
                case 24: {
                    a.jc.a_2.e(result);
                    // Case 24 writes a camera original's manifest beside the file that
                    // source.directoryFor returns, holding the lock on the ProfileSource itself as
                    // case 23 does on its library.
                    ProfileSource source = (ProfileSource) receiver;
                    CameraOriginalManifest manifest = (CameraOriginalManifest) arg;
                    File file;
                    synchronized (source) {
                        file = source.directoryFor(manifest.id);
                        File parentFile = file.getParentFile();
                        // mkdirs returns false when it creates nothing, so checking isDirectory
                        // first keeps an existing parent from counting as failure.
                        if (!parentFile.isDirectory()) {
                            File parent = file.getParentFile();
                            if (!parent.mkdirs()) {
                                throw new IllegalStateException("Check failed.");
                            }
                        }
                        File manifestFile = new File(file.getParentFile(), "manifest.json");
                        File next = new File(file.getParentFile(), "manifest.next");
                        FileOutputStream output = new FileOutputStream(next);
                        try {
                            a.de.c json = source.json;
                            json.getSerializersModule();
                            // The manifest is serialised with source.json and the Companion
                            // serializer, encoded with the charset in a.jd.a_2.a, and synced
                            // before close so the data is on storage before the rename.
                            byte[] bytes = json.encodeToString((a.xd.j) CameraOriginalManifest.Companion.serializer(), manifest).getBytes(a.jd.a_2.a);
                            output.write(bytes);
                            output.getFD().sync();
                        } catch (Throwable th19) {
                            try {
                                throw th19;
                            } finally {
                                sc.a(output, th19);
                            }
                        }
                        output.close();
                        // written to a side file first so a crash never leaves a half-written manifest
                        if (!next.renameTo(manifestFile)) {
                            throw new IllegalStateException("Check failed.");
                        }
                    }
                    ConcurrentHashMap.KeySetView activePaths = CameraOriginalRecovery.activePaths;
                    // The absolute path of the file, not of the manifest, is added to
                    // CameraOriginalRecovery.activePaths after the lock is released and is also
                    // returned.
                    activePaths.add(file.getAbsolutePath());
                    return file;
                }
                case 25: {
                    a.jc.a_2.e(result);
                    BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
                    byte[] bytes = (byte[]) receiver;
                    // Case 25 decodes the bytes with 640 passed to loadRawFromBytes and wraps the
                    // image, the original bytes and an ImageBitmap in a CopyInput.
                    RgbaImage image = bitmapUtils.loadRawFromBytes(bytes, Integer.valueOf(640));
                    byte[] original = null;
                    // The original bytes are kept only for CopyTarget.Target; every other target
                    // gets null.
                    if ((CopyTarget) arg == CopyTarget.Target) {
                        original = bytes;
                    }
                    ImageBitmap bitmap = AndroidImageBitmap_androidKt.asImageBitmap(BitmapUtils.toBitmap(image));
                    return new CopyInput(original, image, bitmap);
                }
                case 26:
                    a.jc.a_2.e(result);
                    // Case 26 saves the file held in the field a of the a.zc.aj argument as JPEG;
                    // a null there reaches saveImageFile unchecked.
                    return ImageSaver.saveImageFile((Context) receiver, (File) ((a.zc.aj) arg).a, ImageFormat.JPEG);
                case 27: {
                    a.jc.a_2.e(result);
                    File directory = new File(((Context) receiver).getCacheDir(), "share");
                    // The mkdirs result is ignored; if the directory cannot be made, the
                    // FileOutputStream below throws FileNotFoundException.
                    directory.mkdirs();
                    // A random UUID in every name keeps separate copies from overwriting one
                    // another in the shared directory.
                    File target = new File(directory, "PelvaVan-copy-" + UUID.randomUUID() + ".jpg");
                    byte[] bytes = (byte[]) arg;
                    FileOutputStream output = new FileOutputStream(target);
                    try {
                        output.write(bytes);
                    } catch (Throwable th20) {
                        try {
                            throw th20;
                        } finally {
                            sc.a(output, th20);
                        }
                    }
                    output.close();
                    return target;
                }
                case 28: {
                    ResultContinuation continuation = (ResultContinuation) arg;
                    PresetHost controller = (PresetHost) receiver;
                    a.jc.a_2.e(result);
                    try {
                        // Case 28 lists every camera id from controller.manager and builds a
                        // descriptor for each; any Exception from the listing itself lands in the
                        // outer catch.
                        String[] ids = controller.manager.getCameraIdList();
                        ArrayList cameras = new ArrayList();
                        int length = ids.length;
                        for (int i = 0; i < length; i++) {
                            String id = ids[i];
                            CameraDescriptor descriptor = null;
                            try {
                                descriptor = CameraInfoFactory.create(id, null, null);
                            } catch (IllegalArgumentException e6) {
                                // cameras that cannot be described are skipped
                            }
                            if (descriptor != null) {
                                cameras.add(descriptor);
                            }
                        }
                        cameras.toString();
                        // Success and failure are both published to the controller and forwarded
                        // to the continuation; a failure is not thrown, and the task returns
                        // a.jc.af.a either way.
                        controller.publish(cameras, null);
                        continuation.complete(cameras);
                    } catch (Exception e7) {
                        controller.publish(null, e7);
                        continuation.fail(e7);
                    }
                    return a.jc.af.a;
                }
                default:
                    a.jc.a_2.e(result);
                    try {
                        // The default case runs the loader and returns its ImageBitmap; a value of
                        // another type fails the cast with ClassCastException.
                        return (ImageBitmap) ((Function0) receiver).invoke();
                    } finally {
                        // The key is removed from ImageUtils.pendingLoads under the map's own lock
                        // whether the loader returns or throws, so no entry outlives this task.
                        ConcurrentHashMap pending = ImageUtils.pendingLoads;
                        String key = (String) arg;
                        synchronized (pending) {
                            pending.remove(key);
                        }
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from any body leave invokeSuspend unchanged despite its
            // signature.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds a fresh task with the same caseIndex, receiver and arg, bound to the given
     * completion; value is ignored except in the cases that store it.
     */
    @Override
    public final a.nc.c create(Object value, a.nc.c completion) {
        byte b = caseIndex;
        Object arg = this.arg;
        switch (b) {
            case 0:
                return new AppSuspendTask((StringResolver) receiver, (ActionEvent) arg, completion, (byte) 0);
            case 1:
                return new AppSuspendTask((PlanHost) receiver, (ActionEvent) arg, completion, (byte) 1);
            case 2:
                return new AppSuspendTask((Cancellable) receiver, (ResultCallback) arg, completion, (byte) 2);
            case 3:
                return new AppSuspendTask((ToggleStateAction) receiver, (String) arg, completion, (byte) 3);
            case 4:
                // Cases 4, 9, 10, 14 and 21 use the three-argument constructor and put value into
                // receiver: for case 4 it becomes the batch's first item, and for case 14 the
                // scope whose context the blocking call uses.
                AppSuspendTask appSuspendTask = new AppSuspendTask((DeQueue) arg, completion, (byte) 4);
                appSuspendTask.receiver = value;
                return appSuspendTask;
            case 5:
                return new AppSuspendTask((CameraHandle) receiver, (VideoCaptureController) arg, completion, (byte) 5);
            case 6:
                return new AppSuspendTask((CameraConfig) receiver, (LensSelector) arg, completion, (byte) 6);
            case 7:
                return new AppSuspendTask((a.f.n) receiver, (MutableState) arg, completion, (byte) 7);
            case 8:
                return new AppSuspendTask((Context) receiver, (File) arg, completion, (byte) 8);
            case 9:
                AppSuspendTask appSuspendTask2 = new AppSuspendTask((VideoExportStore) arg, completion, (byte) 9);
                appSuspendTask2.receiver = value;
                return appSuspendTask2;
            case 10:
                AppSuspendTask appSuspendTask3 = new AppSuspendTask((a.zc.aj) arg, completion, (byte) 10);
                appSuspendTask3.receiver = value;
                return appSuspendTask3;
            case 11:
                return new AppSuspendTask((StudioViewModel) receiver, (Uri) arg, completion, (byte) 11);
            case 12:
                return new AppSuspendTask((StudioViewModel) receiver, (StudioProject) arg, completion, (byte) 12);
            case 13:
                return new AppSuspendTask((StudioViewModel) receiver, (RgbaImage) arg, completion, (byte) 13);
            case 14:
                AppSuspendTask blockingTask = new AppSuspendTask((BlockingCall) arg, completion, (byte) 14);
                blockingTask.receiver = value;
                return blockingTask;
            case 15:
                return new AppSuspendTask((PelvaVanApplication) receiver, (StudioProject) arg, completion, (byte) 15);
            case 16:
                return new AppSuspendTask((List) receiver, (PelvaVanApplication) arg, completion, (byte) 16);
            case 17:
                return new AppSuspendTask((PelvaVanApplication) receiver, (String) arg, completion, (byte) 17);
            case 18:
                return new AppSuspendTask((PelvaVanApplication) receiver, (Uri) arg, completion, (byte) 18);
            case 19:
                return new AppSuspendTask((String) receiver, (MutableState) arg, completion, (byte) 19);
            case 20:
                return new AppSuspendTask((PelvaVanApplication) receiver, (Set) arg, completion, (byte) 20);
            case 21:
                AppSuspendTask appSuspendTask4 = new AppSuspendTask((Context) arg, completion, (byte) 21);
                appSuspendTask4.receiver = value;
                return appSuspendTask4;
            case 22:
                return new AppSuspendTask((PelvaVanApplication) receiver, (CameraOriginal) arg, completion, (byte) 22);
            case 23:
                return new AppSuspendTask((Context) receiver, (Set) arg, completion, (byte) 23);
            case 24:
                return new AppSuspendTask((ProfileSource) receiver, (CameraOriginalManifest) arg, completion, (byte) 24);
            case 25:
                return new AppSuspendTask((byte[]) receiver, (CopyTarget) arg, completion, (byte) 25);
            case 26:
                return new AppSuspendTask((Context) receiver, (a.zc.aj) arg, completion, (byte) 26);
            case 27:
                return new AppSuspendTask((Context) receiver, (byte[]) arg, completion, (byte) 27);
            case 28:
                return new AppSuspendTask((PresetHost) receiver, (ResultContinuation) arg, completion, (byte) 28);
            default:
                // Any index not listed, 29 included, yields a task with index 29, which
                // invokeSuspend runs in its default branch.
                return new AppSuspendTask((Function0) receiver, (String) arg, completion, (byte) 29);
        }
    }

    /**
     * Builds a new task through create and runs it once with a.jc.af.a as result, so the instance
     * receiving the call never runs its own body.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (caseIndex) {
            case 0:
                // For cases 0 to 2, 4, 7 to 9, 15 to 17, 20, 23 and 28 the body result is
                // discarded and a.jc.af.a returned; every other case returns what its body
                // produced.
                a.jc.af value = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value);
                return value;
            case 1:
                a.jc.af value2 = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value2);
                return value2;
            case 2:
                a.jc.af value3 = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value3);
                return value3;
            case 3:
                a.jc.af value4 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value4);
            case 4:
                // Case 4 passes p1 without a cast, since it is the batch item rather than a scope.
                a.jc.af value5 = a.jc.af.a;
                ((AppSuspendTask) create(p1, (a.nc.c) p2)).invokeSuspend(value5);
                return value5;
            case 5:
                a.jc.af value6 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value6);
            case 6:
                a.jc.af value7 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value7);
            case 7:
                a.jc.af value8 = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value8);
                return value8;
            case 8:
                a.jc.af value9 = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value9);
                return value9;
            case 9:
                a.jc.af value10 = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value10);
                return value10;
            case 10:
                a.jc.af value11 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value11);
            case 11:
                a.jc.af value12 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value12);
            case 12:
                a.jc.af value13 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value13);
            case 13:
                a.jc.af value14 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value14);
            case 14:
                a.jc.af value15 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value15);
            case 15:
                a.jc.af value16 = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value16);
                return value16;
            case 16:
                a.jc.af value17 = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value17);
                return value17;
            case 17:
                a.jc.af value18 = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value18);
                return value18;
            case 18:
                a.jc.af value19 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value19);
            case 19:
                a.jc.af value20 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value20);
            case 20:
                a.jc.af value21 = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value21);
                return value21;
            case 21:
                a.jc.af value22 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value22);
            case 22:
                a.jc.af value23 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value23);
            case 23:
                a.jc.af value24 = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value24);
                return value24;
            case 24:
                a.jc.af value25 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value25);
            case 25:
                a.jc.af value26 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value26);
            case 26:
                a.jc.af value27 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value27);
            case 27:
                a.jc.af value28 = a.jc.af.a;
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value28);
            case 28:
                a.jc.af value29 = a.jc.af.a;
                ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(value29);
                return value29;
            default:
                // Covers caseIndex 29 and returns the loaded ImageBitmap.
                return ((AppSuspendTask) create((a.nd.ab) p1, (a.nc.c) p2)).invokeSuspend(a.jc.af.a);
        }
    }

    /**
     * Leaves receiver null; create assigns it right after construction for every case that uses
     * this constructor.
     */
    public AppSuspendTask(Object arg, a.nc.c completion, byte caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.arg = arg;
    }
}
