/*
 * Packs thirty small coroutine bodies into one class, with the kind byte choosing which one runs.
 * Cases 0–28 each have their own branch, and any other kind ends up in the default branch as 29.
 * create copies the pair of inputs (target, value) into a fresh instance bound to the given
 * continuation. invoke calls create and then invokeSuspend on the copy. invokeSuspend runs the
 * selected body straight through to a return, with no resumption point. The bodies cover payload
 * delivery, event batching, image reading and decoding, thumbnails, project deletion, purchases,
 * camera originals and manifests on disk, and camera listing. Any throwable leaves through
 * sneakyThrow with its original type.
 */
package app.tasks;

import app.util.dd;
import app.util.f8;
import app.util.fd;
import app.util.na;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.unit.IntSize;

import app.cameras.CameraListing;
import app.codec.MediaExporter;
import app.codec.RasterDecoder;
import app.creative.CreativeSupport;
import app.events.Payload;
import app.imaging.EncodeFormat;
import app.filter2.RasterImage;
import app.imaging.RenderResult;
import app.imaging.Renderer;
import app.studio.LoadedImage;
import app.camera2.CameraOriginalEntry;
import app.originals.OriginalExporter;
import app.originals.OriginalRegistry;
import app.camera2.OriginalStore;
import app.originals.PixelMath;
import app.pager.PagerStateFactory;
import app.data.queue.EventQueue;
import app.upgrade.PurchaseScreen;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.CreativeItem;
import com.pelvavan.app.creative.SocialProfilePreset;
import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.app.ui.camera.CameraOriginalManifest;
import com.pelvavan.app.ui.camera.CameraPresets;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

/**
 * Coroutine body shared by several background jobs; {@code kind} selects which one runs.
 */
public final class BackgroundJob extends a.oc.i implements a.xc.d {
    /**
     * Selects the branch in invoke, create and invokeSuspend. Values 0–28 have dedicated cases,
     * and create rebuilds any other value as 29, which falls to the default branch of every
     * switch.
     */
    public final byte kind;
    /**
     * Second input of the body. Its type depends on kind (Payload, Uri, Set, MutableState, byte[],
     * String and others) and is cast in each case. It is final, so it is fixed for the life of the
     * instance.
     */
    public final Object value;
    /**
     * First input of the body. It is not final because kinds 4, 5, 10, 17, 22 and 27 receive it
     * after construction, from the receiver argument of create. Until then it stays null.
     */
    public Object target;

    /**
     * Used by create for the kinds that carry both inputs. The current target and value are passed
     * along unchanged, apart from the cast.
     */
    public BackgroundJob(Object target, Object value, a.mc.c continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * Leaves target null. For the kinds built through this constructor, create assigns the
     * receiver to target right after construction.
     */
    public BackgroundJob(Object value, a.mc.c continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.value = value;
    }

    /**
     * Builds a fresh instance through create, then runs its body with a.ic.af.a as the result
     * argument. Kinds 0, 1, 2, 4, 11, 12, 13, 16, 19, 21, 24, 26 and 28 discard what the body
     * returns and hand back a.ic.af.a. All other kinds pass the body's value back to the caller,
     * for example kind 3's resolved value or kind 9's thumbnail.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.kind) {
            case 0: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 3:
                // Kind 3 returns the resolver's output itself rather than a.ic.af.a.
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 4: {
                // Unlike the other kinds, scope is passed without the a.md.aa cast. Kind 4 stores
                // the receiver as target and later treats it only as the first element of a batch.
                BackgroundJob job = (BackgroundJob) create(scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 5:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 6:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 7:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 8:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 9:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 10:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 11: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 12: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 13: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 14:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 15:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 16: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 17:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 18:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 19: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 20:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 21: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 22:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 23:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 24: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 25:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 26: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            case 27:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
            case 28: {
                BackgroundJob job = (BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation);
                a.ic.af unit = a.ic.af.a;
                job.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((BackgroundJob) create((a.md.aa) scope, (a.mc.c) continuation)).invokeSuspend(a.ic.af.a);
        }
    }

    /**
     * Copies this job for a new continuation. target and value are cast to the types the kind
     * expects, so a mismatched input raises ClassCastException here rather than inside the body.
     */
    @Override
    public final a.mc.c create(Object receiver, a.mc.c continuation) {
        switch (this.kind) {
            case 0:
                return new BackgroundJob((ParcelRecord) this.target, (Payload) this.value, continuation, (byte) 0);
            case 1:
                return new BackgroundJob((Coded) this.target, (Payload) this.value, continuation, (byte) 1);
            case 2:
                return new BackgroundJob((EditMode) this.target, (Callback) this.value, continuation, (byte) 2);
            case 3:
                return new BackgroundJob((Resolver) this.target, (String) this.value, continuation, (byte) 3);
            case 4: {
                BackgroundJob backgroundJob = new BackgroundJob((EventQueue) this.value, continuation, (byte) 4);
                // For kind 4 the receiver becomes the element that starts the batch. For kinds 10
                // and 17 it becomes the scope argument.
                backgroundJob.target = receiver;
                return backgroundJob;
            }
            case 5: {
                BackgroundJob backgroundJob = new BackgroundJob((a.yc.aj) this.value, continuation, (byte) 5);
                backgroundJob.target = receiver;
                return backgroundJob;
            }
            case 6:
                return new BackgroundJob((StudioViewModel) this.target, (Uri) this.value, continuation, (byte) 6);
            case 7:
                return new BackgroundJob((StudioViewModel) this.target, (StudioProject) this.value, continuation, (byte) 7);
            case 8:
                return new BackgroundJob((StudioViewModel) this.target, (LoadedImage) this.value, continuation, (byte) 8);
            case 9:
                return new BackgroundJob((StudioViewModel) this.target, (RasterImage) this.value, continuation, (byte) 9);
            case 10: {
                BackgroundJob backgroundJob = new BackgroundJob((PagerStateFactory) this.value, continuation, (byte) 10);
                backgroundJob.target = receiver;
                return backgroundJob;
            }
            case 11:
                return new BackgroundJob((PelvaVanApplication) this.target, (StudioProject) this.value, continuation, (byte) 11);
            case 12:
                return new BackgroundJob((List) this.target, (PelvaVanApplication) this.value, continuation, (byte) 12);
            case 13:
                return new BackgroundJob((PelvaVanApplication) this.target, (String) this.value, continuation, (byte) 13);
            case 14:
                return new BackgroundJob((PelvaVanApplication) this.target, (Uri) this.value, continuation, (byte) 14);
            case 15:
                return new BackgroundJob((String) this.target, (MutableState) this.value, continuation, (byte) 15);
            case 16:
                return new BackgroundJob((PelvaVanApplication) this.target, (Set) this.value, continuation, (byte) 16);
            case 17: {
                BackgroundJob backgroundJob = new BackgroundJob((Context) this.value, continuation, (byte) 17);
                backgroundJob.target = receiver;
                return backgroundJob;
            }
            case 18:
                return new BackgroundJob((PelvaVanApplication) this.target, (CameraOriginalEntry) this.value, continuation, (byte) 18);
            case 19:
                return new BackgroundJob((Context) this.target, (Set) this.value, continuation, (byte) 19);
            case 20:
                return new BackgroundJob((OriginalStore) this.target, (CameraOriginalManifest) this.value, continuation, (byte) 20);
            case 21:
                return new BackgroundJob((CameraListing) this.target, (a.i3.i) this.value, continuation, (byte) 21);
            case 22: {
                BackgroundJob backgroundJob = new BackgroundJob((String) this.value, continuation, (byte) 22);
                backgroundJob.target = receiver;
                return backgroundJob;
            }
            case 23:
                return new BackgroundJob((CreativeItem) this.target, (CreativeCatalog) this.value, continuation, (byte) 23);
            case 24:
                return new BackgroundJob((CreativeComposition) this.target, (MutableState) this.value, continuation, (byte) 24);
            case 25:
                return new BackgroundJob((CreativeCatalog) this.target, (SocialProfilePreset) this.value, continuation, (byte) 25);
            case 26:
                return new BackgroundJob((MutableState) this.target, (MutableState) this.value, continuation, (byte) 26);
            case 27: {
                BackgroundJob backgroundJob = new BackgroundJob((byte[]) this.value, continuation, (byte) 27);
                backgroundJob.target = receiver;
                return backgroundJob;
            }
            case 28:
                return new BackgroundJob((PelvaVanApplication) this.target, (MutableState) this.value, continuation, (byte) 28);
            default:
                // Any kind outside 0–28 is rebuilt as 29. Later calls on the copy therefore land
                // in the default branches of all three switches.
                return new BackgroundJob((Context) this.target, (Uri) this.value, continuation, (byte) 29);
        }
    }

    /**
     * Each case passes result to a.ic.a_2.e and then does its work synchronously, returning at the
     * end of the case. Kinds 10 and 21 read their fields before that call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        // Every Throwable, checked or not, is rethrown through sneakyThrow without wrapping.
        // Callers therefore see, for example, the IOException from openInputStream in kind 14 or
        // the default branch as it is.
        try {
            // Stays null on the paths that produce nothing. Examples: kind 5 with no file, kind 15
            // when rendering returns null, kind 22 with oversized or out-of-bounds input, kinds 23
            // and 25 with no bytes, and kind 27 with null bytes.
            Object returned = null;
            switch (this.kind) {
                case 0:
                    a.ic.a_2.e(result);
                    ((ParcelRecord) target).update(((Payload) this.value).data);
                    return a.ic.af.a;
                case 1: {
                    a.ic.a_2.e(result);
                    // Every listener receives the same payload data in iteration order. A listener
                    // that throws stops delivery to those after it, and the throwable leaves the
                    // method.
                    Iterator iterator = ((Coded) target).listeners.iterator();
                    while (iterator.hasNext()) {
                        ((PayloadListener) iterator.next()).update(((Payload) this.value).data);
                    }
                    return a.ic.af.a;
                }
                case 2: {
                    // Both inputs may be null and are handled independently. The callback still
                    // gets onResult(null) when there is no edit mode, and the edit mode is
                    // finished even when there is no callback.
                    a.ic.a_2.e(result);
                    EditMode editMode = (EditMode) target;
                    if (editMode != null) {
                        editMode.finish();
                    }
                    Callback callback = (Callback) this.value;
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    return a.ic.af.a;
                }
                case 3:
                    a.ic.a_2.e(result);
                    return ((Resolver) target).resolve((String) this.value);
                case 4: {
                    a.ic.a_2.e(result);
                    // The receiver that create stored as target always goes into the buffer first,
                    // before anything drained from the channel.
                    Object element = target;
                    EventQueue queue = (EventQueue) this.value;
                    a.jc.q buffer = queue.buffer;
                    // The buffer is the queue's own field and is not cleared here. Whatever
                    // onBatch receives includes anything already left in it from earlier runs.
                    buffer.addLast(element);
                    a.od.f channel = queue.channel;
                    // drain whatever else is already waiting in the channel into the same batch
                    for (Object next = channel.d(); !(next instanceof a.od.m); next = channel.d()) {
                        // The loop ends at the first a.od.m returned by channel.d(), and that
                        // object is never appended. Every other element passes through a.od.n.b
                        // before it is added, and channel order is kept.
                        a.od.n.b(next);
                        buffer.addLast(next);
                    }
                    Objects.toString(buffer);
                    // onBatch receives the whole buffer: target first, then the drained elements
                    // in channel order.
                    queue.onBatch.invoke(buffer);
                    return a.ic.af.a;
                }
                case 5: {
                    a.ic.a_2.e(result);
                    // Field a of the a.yc.aj holds the file. When it is null, nothing is touched
                    // and the case returns null.
                    File exported = (File) ((a.yc.aj) this.value).a;
                    if (exported != null) {
                        Object outcome;
                        try {
                            File parentFile = exported.getParentFile();
                            if (parentFile != null) {
                                String name = parentFile.getName();
                                // Only a parent directory whose name is checked against the
                                // "PelvaVanVideoExport-" prefix is removed. Other parents stay
                                // untouched.
                                if (a.id.u.p(name, "PelvaVanVideoExport-", false)) {
                                    // A throwable from this call or from reading the parent name
                                    // is caught below and kept in an a.ic.l instead of leaving the
                                    // method.
                                    a.tc.i.b(parentFile);
                                }
                            }
                            outcome = a.ic.af.a;
                        } catch (Throwable e) {
                            outcome = new a.ic.l(e);
                        }
                        // Wraps either a.ic.af.a or that a.ic.l. The caller gets a non-null value
                        // whenever a file was present, even if the removal failed.
                        returned = new a.ic.m(outcome);
                    }
                    return returned;
                }
                case 6:
                    a.ic.a_2.e(result);
                    // Delegates to the view model's loadImage. Whatever it returns becomes the
                    // job's result.
                    return ((StudioViewModel) target).loadImage((Uri) this.value);
                case 7:
                    a.ic.a_2.e(result);
                    // Looks up the project's photo by id through the application's project store
                    // held by the view model.
                    return ((StudioViewModel) target).application.projects().photo(((StudioProject) this.value).getId());
                case 8:
                    a.ic.a_2.e(result);
                    // Builds a thumbnail from the loaded bitmap with 160 as the size argument.
                    // Kind 9 uses 320.
                    return StudioViewModel.thumbnail(((LoadedImage) this.value).bitmap, 160);
                case 9: {
                    a.ic.a_2.e(result);
                    RasterImage image = (RasterImage) this.value;
                    Bitmap bitmap = StudioViewModel.toBitmap(image);
                    try {
                        return StudioViewModel.thumbnail(bitmap, 320);
                    } finally {
                        // The converted bitmap exists only to feed thumbnail. It is recycled
                        // whether that call returns or throws.
                        bitmap.recycle();
                    }
                }
                case 10: {
                    // target is the receiver supplied by create. Its coroutine context is used to
                    // build threadState before block runs.
                    a.md.aa scope = (a.md.aa) target;
                    a.ic.a_2.e(result);
                    a.mc.g coroutineContext = scope.getCoroutineContext();
                    PagerStateFactory block = (PagerStateFactory) this.value;
                    try {
                        // keeps the InterruptedException handler below reachable for javac
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        a.md.j0 threadState = new a.md.j0();
                        // threadState.f holds what a.md.ad.u returns for the context. threadState
                        // itself is passed as the last argument, so that call can refer back to
                        // it.
                        threadState.f = a.md.ad.u(a.md.ad.r(coroutineContext), true, threadState);
                        while (true) {
                            Unsafe unsafe = a.a.a_2.a_5;
                            long offset = a.md.j0.g;
                            // Reads threadState's int field at offset a.md.j0.g with volatile
                            // semantics. States 2 and 3 go straight to running block. State 0 goes
                            // through a compare-and-swap from 0 to 0, and the loop retries when
                            // the swap fails. Any other state is handed to a.md.j0.n.
                            int state = unsafe.getIntVolatile(threadState, offset);
                            if (state != 0) {
                                if (state != 2 && state != 3) {
                                    a.md.j0.n(state);
                                    throw null;
                                }
                            } else if (!unsafe.compareAndSwapInt(threadState, offset, state, 0)) {
                                continue;
                            }
                            try {
                                // block runs on the current thread and its value is the body's
                                // result. threadState.m() runs after it whether block returns or
                                // throws.
                                return block.invoke();
                            } finally {
                                threadState.m();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An InterruptedException raised while block runs surfaces as a
                        // CancellationException, with the interruption attached as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                .initCause(e);
                    }
                }
                case 11:
                    a.ic.a_2.e(result);
                    ((PelvaVanApplication) target).projects().delete(((StudioProject) this.value).getId());
                    return a.ic.af.a;
                case 12: {
                    a.ic.a_2.e(result);
                    Iterable projects = (List) target;
                    PelvaVanApplication application = (PelvaVanApplication) this.value;
                    // Deletes in list order. A failure on one project stops the remaining
                    // deletions and leaves the method.
                    for (StudioProject project : (Iterable<StudioProject>) projects) {
                        application.projects().delete(project.getId());
                    }
                    return a.ic.af.a;
                }
                case 13:
                    a.ic.a_2.e(result);
                    ((PelvaVanApplication) target).billing().purchase((String) this.value);
                    return a.ic.af.a;
                case 14: {
                    a.ic.a_2.e(result);
                    Context context = (PelvaVanApplication) target;
                    Uri uri = (Uri) this.value;
                    // A null uri, a scheme other than content, and a null stream each lead to a
                    // different a.j0.v call. If that call returns, the job yields null.
                    if (uri != null) {
                        if (a.yc.u.c(uri.getScheme(), "content")) {
                            InputStream stream = context.getContentResolver().openInputStream(uri);
                            if (stream != null) {
                                byte[] source;
                                try {
                                    // Reads the whole stream into memory. On failure, the stream
                                    // and the error go to dd.a before the error is rethrown. On
                                    // success, the stream is closed explicitly right after.
                                    source = na.a(stream);
                                } catch (Throwable e) {
                                    try {
                                        throw e;
                                    } finally {
                                        dd.a(stream, e);
                                    }
                                }
                                stream.close();
                                // Decodes the bytes with 512 as the size argument. The crop below
                                // uses whatever dimensions the decoder reports.
                                RasterImage image = RasterDecoder.INSTANCE.decode(source, 512);
                                int height = image.height;
                                int width = image.width;
                                // Picks the largest centred square. For example, width 640 and
                                // height 480 give side 480, left 80 and top 0, which trims 80
                                // columns from each side.
                                int side = Math.min(width, height);
                                int left = (width - side) / 2;
                                int top = (height - side) / 2;
                                // center-crop the RGBA pixels into an opaque square
                                int[] pixels = new int[side * side];
                                for (int row = 0; row < side; row++) {
                                    for (int column = 0; column < side; column++) {
                                        // The source has four bytes per pixel in rows of the full
                                        // width. In the 640×480 example, row 0 column 0 maps to
                                        // offset (0 × 640 + 80) × 4 = 320. Bytes 0, 1 and 2 become
                                        // red, green and blue, byte 3 is ignored, and alpha is
                                        // forced to 0xff.
                                        int offset = ((row + top) * width + column + left) * 4;
                                        byte[] data = image.pixels;
                                        int red = (data[offset] & 0xff) << 16 | 0xff000000;
                                        // The & 0xff masks turn signed bytes into 0–255. Without
                                        // them, a byte such as 0x80 would sign-extend and
                                        // overwrite the higher channels.
                                        pixels[row * side + column] = (data[offset + 1] & 0xff) << 8 | red | data[offset + 2] & 0xff;
                                    }
                                }
                                Bitmap bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
                                // Always scales to 256×256 with filtering, whatever the square
                                // side. createScaledBitmap can return the same object when no
                                // scaling is needed, which is why the finally block checks
                                // identity.
                                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 256, 256, true);
                                try {
                                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                                    // JPEG at quality 88. A false return from compress raises
                                    // IllegalStateException.
                                    if (!scaled.compress(Bitmap.CompressFormat.JPEG, 88, output)) {
                                        throw new IllegalStateException("Check failed.");
                                    }
                                    byte[] encoded = output.toByteArray();
                                    returned = encoded;
                                    // 262144 bytes is 256 KiB. A larger encoding raises even
                                    // though returned was already assigned, so that value never
                                    // reaches the caller.
                                    if (encoded.length > 262144) {
                                        throw new IllegalStateException("Check failed.");
                                    }
                                } finally {
                                    // Recycles the scaled copy only when it is a distinct object,
                                    // then the source bitmap. This happens on both the success and
                                    // the failure path.
                                    if (scaled != bitmap) {
                                        scaled.recycle();
                                    }
                                    bitmap.recycle();
                                }
                            } else {
                                a.j0.v.q("\u7167\u7247\u65e0\u6cd5\u8bfb\u53d6");
                            }
                        } else {
                            a.j0.v.o("Failed requirement.");
                        }
                    } else {
                        a.j0.v.o("Required value was null.");
                    }
                    return returned;
                }
                case 15: {
                    a.ic.a_2.e(result);
                    Map cache = Renderer.cache;
                    State size = (MutableState) this.value;
                    // IntSize packs the width in the upper 32 bits and the height in the lower 32.
                    // A packed value of 0x0000040000000300 gives width 1024 and height 768, and
                    // the target string is passed as the third argument.
                    RenderResult rendered = Renderer.render((int) (((IntSize) size.getValue()).unbox_impl() >> 32),
                            (int) (((IntSize) size.getValue()).unbox_impl() & 0xffffffffL), (String) target);
                    // When render returns null, the job returns null and no bitmap is built.
                    if (rendered != null) {
                        RasterImage image = rendered.image;
                        int width = image.width;
                        int height = image.height;
                        int count = width * height;
                        int[] pixels = new int[count];
                        for (int i = 0; i < count; i++) {
                            int offset = i * 4;
                            // Alpha comes from the fourth byte of each pixel. PixelMath.channel
                            // receives that alpha, the pixel offset, the channel index 0, 1 or 2,
                            // and the image, and its results fill the red, green and blue
                            // positions.
                            int alpha = image.pixels[offset + 3] & 0xff;
                            int argb = alpha << 24 | PixelMath.channel(alpha, offset, 0, image) << 16
                                    | PixelMath.channel(alpha, offset, 1, image) << 8;
                            pixels[i] = PixelMath.channel(alpha, offset, 2, image) | argb;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                        // The result is an a.ic.j built from the render result and the new ARGB
                        // bitmap.
                        returned = new a.ic.j(rendered, bitmap);
                    }
                    return returned;
                }
                case 16: {
                    a.ic.a_2.e(result);
                    OriginalRegistry registry = OriginalRegistry.INSTANCE;
                    // The application's original store deletes every id in the set, in one call.
                    OriginalRegistry.store((PelvaVanApplication) target).deleteAll((Set) this.value);
                    return a.ic.af.a;
                }
                case 17: {
                    a.ic.a_2.e(result);
                    Context context = (Context) this.value;
                    Object presets;
                    try {
                        a.ce.c json = CameraPresets.json;
                        // Reads the bundled preset asset completely through an 8192-character
                        // buffer using the a.id.a_2.a charset, then parses it. Any throwable from
                        // opening, reading or parsing is caught below.
                        InputStream stream = context.getAssets().open("camera/camera-presets.json");
                        Charset charset = a.id.a_2.a;
                        InputStreamReader reader = new InputStreamReader(stream, charset);
                        BufferedReader bufferedReader = new BufferedReader(reader, 8192);
                        String text;
                        try {
                            text = fd.a(bufferedReader);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                dd.a(bufferedReader, e);
                            }
                        }
                        bufferedReader.close();
                        presets = CameraPresets.parse(text);
                    } catch (Throwable e) {
                        presets = new a.ic.l(e);
                    }
                    // When a.ic.m.a reports a non-null value for presets, which covers the
                    // caught-throwable case, a.jc.aa.a_5 is returned in its place. Otherwise the
                    // parsed presets are returned.
                    return a.ic.m.a(presets) != null ? a.jc.aa.a_5 : presets;
                }
                case 18:
                    a.ic.a_2.e(result);
                    // Exports one original entry, passing null as the third argument, and returns
                    // what the exporter returns.
                    return OriginalExporter.export((PelvaVanApplication) target, (CameraOriginalEntry) this.value, null);
                case 19: {
                    a.ic.a_2.e(result);
                    OriginalRegistry registry = OriginalRegistry.INSTANCE;
                    Context context = (Context) target;
                    Set ids = (Set) this.value;
                    OriginalStore store = OriginalRegistry.store(context);
                    // Holds the store's monitor for the whole pass. Kind 20 locks on its
                    // OriginalStore too, so when both use the same store object, a manifest write
                    // and this pass do not interleave.
                    synchronized (store) {
                        a.kc.l saved = new a.kc.l();
                        for (String id : (Set<String>) ids) {
                            File directory = store.directoryFor(id);
                            // Ids without a directory are skipped and never added to saved.
                            if (directory.isDirectory()) {
                                File marker = new File(directory, "saved");
                                try {
                                    // A directory that already holds the marker skips the export.
                                    // An id whose export succeeded on an earlier run is not
                                    // exported again before its directory is passed on.
                                    if (!marker.exists()) {
                                        MediaExporter.export(context, store.originalFor(id), EncodeFormat.JPEG);
                                        FileOutputStream stream = new FileOutputStream(marker);
                                        Throwable failure = null;
                                        try {
                                            try {
                                                // The empty marker is synced to disk before it is
                                                // closed, so the marker is durable before the
                                                // directory is handed to a.tc.i.b.
                                                stream.getFD().sync();
                                            } catch (Throwable e) {
                                                failure = e;
                                                throw failure;
                                            }
                                        } catch (Throwable e) {
                                            dd.a(stream, failure);
                                            throw e;
                                        }
                                        stream.close();
                                    }
                                    a.tc.i.b(directory);
                                    // Only ids that went through export, marker and directory
                                    // handling without an Exception are recorded. Errors that are
                                    // not Exceptions still leave the method.
                                    saved.add(id);
                                } catch (Exception e) {
                                    // an original that fails to save is left in place
                                }
                            }
                        }
                        // The collected ids go to a.jc.al.a after the loop, while the lock is
                        // still held.
                        a.jc.al.a(saved);
                    }
                    return a.ic.af.a;
                }
                case 20: {
                    a.ic.a_2.e(result);
                    OriginalStore store = (OriginalStore) target;
                    CameraOriginalManifest manifest = (CameraOriginalManifest) this.value;
                    File file;
                    synchronized (store) {
                        // The original's file path decides where the manifest lives: manifest.json
                        // sits beside it in the same parent directory.
                        file = store.fileFor(manifest.id);
                        File parentFile = file.getParentFile();
                        if (!parentFile.isDirectory()) {
                            File parentDirectory = file.getParentFile();
                            // The parent directory is created only when it is not already a
                            // directory. A false result from mkdirs raises IllegalStateException.
                            if (!parentDirectory.mkdirs()) {
                                throw new IllegalStateException("Check failed.");
                            }
                        }
                        File manifestFile = new File(file.getParentFile(), "manifest.json");
                        File nextFile = new File(file.getParentFile(), "manifest.next");
                        // write to a temporary file first, then rename it over the manifest
                        FileOutputStream stream = new FileOutputStream(nextFile);
                        try {
                            a.ce.c json = store.json;
                            json.getSerializersModule();
                            // The manifest is encoded to a JSON string with its own serializer,
                            // then turned into bytes with the a.id.a_2.a charset.
                            byte[] bytes = json.encodeToString((a.wd.j) CameraOriginalManifest.Companion.serializer(),
                                    manifest).getBytes(a.id.a_2.a);
                            stream.write(bytes);
                            // The bytes are synced before close and rename, so the rename only
                            // ever moves a fully written file. A write or sync failure passes the
                            // stream and the error to dd.a and rethrows, leaving manifest.json as
                            // it was.
                            stream.getFD().sync();
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                dd.a(stream, e);
                            }
                        }
                        stream.close();
                        // A failed rename raises IllegalStateException. manifest.next then stays
                        // on disk, and the next write to the same id overwrites it.
                        if (!nextFile.renameTo(manifestFile)) {
                            throw new IllegalStateException("Check failed.");
                        }
                    }
                    ConcurrentHashMap.KeySetView writtenPaths = OriginalRegistry.writtenPaths;
                    // Records the original's absolute path in the shared concurrent set after the
                    // lock is released. The returned file is the original's path, not the
                    // manifest's.
                    writtenPaths.add(file.getAbsolutePath());
                    return file;
                }
                case 21: {
                    // Both inputs are read before a.ic.a_2.e, unlike most other cases.
                    a.i3.i completer = (a.i3.i) this.value;
                    CameraListing listing = (CameraListing) target;
                    a.ic.a_2.e(result);
                    try {
                        String[] cameraIdList = listing.cameraManager.getCameraIdList();
                        ArrayList list = new ArrayList<>();
                        int length = cameraIdList.length;
                        for (int index = 0; index < length; index++) {
                            String cameraId = cameraIdList[index];
                            a.aj.t camera = null;
                            try {
                                // Each camera id goes to a.ga.af.a. An IllegalArgumentException or
                                // a null result drops that id, so the list can be shorter than the
                                // id array. Order is kept.
                                camera = a.ga.af.a(cameraId, null, null);
                            } catch (IllegalArgumentException e) {
                                // ids that cannot be parsed are skipped
                            }
                            if (camera != null) {
                                list.add(camera);
                            }
                        }
                        list.toString();
                        // On success, the listing is published with the list and a null error, and
                        // then completer.b receives the list. Any Exception along the way,
                        // including one from publish, leads instead to a publish with a null list
                        // and the error, followed by completer.d.
                        listing.publish(list, null);
                        completer.b(list);
                    } catch (Exception e) {
                        listing.publish(null, e);
                        completer.d(e);
                    }
                    return a.ic.af.a;
                }
                case 22: {
                    a.ic.a_2.e(result);
                    String encoded = (String) this.value;
                    // Null text, or text longer than 262144 characters, returns null without any
                    // decoding.
                    if (encoded != null && encoded.length() <= 262144) {
                        Object decoded;
                        try {
                            byte[] bytes = Base64.decode(encoded, 0);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The bounds-only pass reads the dimensions without allocating pixels.
                            // Both must be between 1 and 1024: 1024×800 is decoded, while 1025×10
                            // returns null. Data the decoder cannot read reports a width below 1
                            // and also returns null.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            int outWidth = options.outWidth;
                            if (1 <= outWidth && outWidth < 1025) {
                                int outHeight = options.outHeight;
                                if (1 <= outHeight && outHeight < 1025) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    if (bitmap != null) {
                                        decoded = AndroidImageBitmap_androidKt.asImageBitmap(bitmap);
                                    } else {
                                        decoded = null;
                                    }
                                } else {
                                    decoded = null;
                                }
                            } else {
                                decoded = null;
                            }
                        } catch (Throwable e) {
                            decoded = new a.ic.l(e);
                        }
                        // A throwable, such as the IllegalArgumentException Base64.decode raises
                        // on malformed text, is held in an a.ic.l. Such a value is never copied
                        // into returned, so a failed decode yields null.
                        if (!(decoded instanceof a.ic.l)) {
                            returned = decoded;
                        }
                        returned = (ImageBitmap) returned;
                    }
                    return returned;
                }
                case 23:
                    a.ic.a_2.e(result);
                    try {
                        CreativeItem item = (CreativeItem) target;
                        if (item != null) {
                            String asset = item.getAsset();
                            if (asset != null) {
                                // A null item, asset name or byte array returns null. Otherwise
                                // the asset is decoded with 192 as the size argument.
                                byte[] bytes = ((CreativeCatalog) this.value).assetBytes(asset);
                                if (bytes != null) {
                                    returned = CreativeSupport.decodeImage(bytes, 192);
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        // no preview when memory runs out
                    }
                    return returned;
                case 24: {
                    a.ic.a_2.e(result);
                    MutableState page = (MutableState) this.value;
                    int current = CreativeSupport.readIndex(page);
                    CreativeComposition composition = (CreativeComposition) target;
                    // The upper bound is the item count minus one. A null composition counts as
                    // one item, giving a bound of 0, and a negative bound is raised to 0. For
                    // example, five items give f8.d(current, 0, 4).
                    int last = (composition != null ? composition.getCount() : 1) - 1;
                    page.setValue(f8.d(current, 0, last < 0 ? 0 : last));
                    return a.ic.af.a;
                }
                case 25:
                    a.ic.a_2.e(result);
                    try {
                        byte[] bytes = ((CreativeCatalog) target).assetBytes(((SocialProfilePreset) this.value).getPhotoAsset());
                        if (bytes != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            int outWidth = options.outWidth;
                            // Both dimensions must be between 1 and 512, checked without a full
                            // decode. An image of 600×400, or bytes the decoder cannot read,
                            // return null.
                            if (1 <= outWidth && outWidth < 513) {
                                int outHeight = options.outHeight;
                                if (1 <= outHeight && outHeight < 513) {
                                    returned = CreativeSupport.decodeImage(bytes, 128);
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        // no photo when memory runs out
                    }
                    return returned;
                case 26:
                    // Sets target to 1.0F first and then value to false, so anything observing
                    // both sees the float change first.
                    a.ic.a_2.e(result);
                    ((MutableState) target).setValue(1.0F);
                    ((MutableState) this.value).setValue(Boolean.FALSE);
                    return a.ic.af.a;
                case 27: {
                    a.ic.a_2.e(result);
                    // Same decode-and-wrap path as kind 22, but without a size limit or bounds
                    // check. Null bytes return null.
                    byte[] bytes = (byte[]) this.value;
                    if (bytes != null) {
                        Object decoded;
                        try {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            if (bitmap != null) {
                                decoded = AndroidImageBitmap_androidKt.asImageBitmap(bitmap);
                            } else {
                                decoded = null;
                            }
                        } catch (Throwable e) {
                            decoded = new a.ic.l(e);
                        }
                        if (!(decoded instanceof a.ic.l)) {
                            returned = decoded;
                        }
                        returned = (ImageBitmap) returned;
                    }
                    return returned;
                }
                case 28: {
                    a.ic.a_2.e(result);
                    State requested = (MutableState) this.value;
                    int flags = PurchaseScreen.flags;
                    // The purchase starts only when the state holds true. The cast unboxes the
                    // value, so a null state value would throw.
                    if ((Boolean) requested.getValue()) {
                        ((PelvaVanApplication) target).billing().purchase("ultra_hue_single");
                    }
                    return a.ic.af.a;
                }
                default: {
                    a.ic.a_2.e(result);
                    // Reads the whole content into memory in 8192-byte chunks. The limit, 62914560
                    // bytes, is 60 MiB.
                    InputStream stream = ((Context) target).getContentResolver().openInputStream((Uri) this.value);
                    if (stream != null) {
                        try {
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            while (true) {
                                int read = stream.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                // The check runs before each write, so output never grows past the
                                // limit. For example, with 100 bytes left under the cap, an
                                // 8192-byte read raises at once.
                                if (output.size() + read > 62914560) {
                                    throw new IllegalArgumentException("\u8fd9\u5f20\u56fe\u7247\u6587\u4ef6\u8fc7\u5927\u6216\u4e3a\u7a7a");
                                }
                                output.write(buffer, 0, read);
                            }
                            byte[] bytes = output.toByteArray();
                            returned = bytes;
                            // An empty stream is rejected with the same message. returned was
                            // already assigned, but the throw keeps it from being returned.
                            if (bytes.length == 0 || bytes.length > 62914560) {
                                throw new IllegalArgumentException("\u8fd9\u5f20\u56fe\u7247\u6587\u4ef6\u8fc7\u5927\u6216\u4e3a\u7a7a");
                            }
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                dd.a(stream, e);
                            }
                        }
                        stream.close();
                    } else {
                        // A null stream leads to a.j0.v.q. If that returns, the job yields null.
                        a.j0.v.q("\u8fd9\u5f20\u56fe\u7247\u8bfb\u4e0d\u51fa\u6765");
                    }
                    return returned;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable as it is, rather than wrapping it in a
            // RuntimeException.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so the original throwable object is thrown. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
