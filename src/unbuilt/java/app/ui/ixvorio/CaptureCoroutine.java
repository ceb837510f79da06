/*
 * Runs one of ten coroutine bodies, chosen by the mode byte. Mode 0 downsamples a bitmap and hands
 * it to ScopeAnalyzer. Modes 3 and 4 push settings into a camera control object and submit a
 * request. Modes 1, 6 and 7 update Compose state, mode 8 reloads a player from a file, and the
 * default mode copies a file into the shared video collection. Coroutine code calls create to
 * clone the lambda with a new continuation and then calls invokeSuspend, while invoke does both in
 * one step. No body suspends, so each one runs to completion in a single invokeSuspend call.
 */
package app.ui.ixvorio;

import a.aj.r0;
import app.camera.pipeline.bh;
import app.camera.pipeline.p0;
import app.camera.pipeline.q0;
import a.md.bu;
import app.range.bg;
import app.camera2.f1;
import app.pipeline.bq;
import app.pipeline.bz;
import app.pipeline.n0;
import app.pipeline.o0;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.Saver;
import androidx.media3.exoplayer.ExoPlayer;

import app.layout.adapter.Logger;
import app.ixvorio.IxvoRioUi;
import app.util.Closeables;
import app.util.MathUtils;
import app.util.StreamUtil;
import app.video.capture.VideoCaptureScreenKt;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoProject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class CaptureCoroutine extends SuspendLambda implements Function2 {
    /**
     * Selects the body that create, invoke and invokeSuspend run; any value outside 0 to 8 falls
     * into the default branch.
     */
    public final byte mode;
    /**
     * First captured value, whose type depends on mode; it is not final because mode 0 only
     * receives its CoroutineScope in create, after construction.
     */
    public Object state;
    /**
     * Second captured value, cast to whatever the mode expects, for example the source Bitmap in
     * mode 0 or the File to copy in the default mode.
     */
    public final Object arg;

    /**
     * Fills the same fields as the other three-argument constructor but takes the continuation
     * first; create builds modes 3 and 4 through this one.
     */
    public CaptureCoroutine(Continuation continuation, Object context, Object id, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.state = context;
        this.arg = id;
    }

    /**
     * Used for mode 0 only; state stays null here until create stores the coroutine scope in it.
     */
    public CaptureCoroutine(Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.arg = bitmap;
    }

    public CaptureCoroutine(Object context, Object id, Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        Object obj = context;
        this.state = obj;
        Object obj2 = id;
        this.arg = obj2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch builds a fresh instance with the same captured values, so one lambda can be
        // started more than once; a cast throws ClassCastException if state or arg does not match
        // the mode.
        switch (this.mode) {
            case 0: {
                CaptureCoroutine coroutine = new CaptureCoroutine((Bitmap) this.arg, continuation);
                // The scope object from the coroutine builder becomes state, which invokeSuspend
                // reads later for its cancellation check.
                coroutine.state = obj;
                return coroutine;
            }
            case 1:
                return new CaptureCoroutine((IxvoRioUi) this.state, (MutableIntState) this.arg, continuation, (byte) 1);
            case 2:
                return new CaptureCoroutine((bq) this.state, (List) this.arg, continuation, (byte) 2);
            case 3:
                return new CaptureCoroutine(continuation, (Set) this.state, (bz) this.arg, (byte) 3);
            case 4:
                return new CaptureCoroutine(continuation, (bz) this.state, (a.yc.ai_2) this.arg, (byte) 4);
            case 5:
                return new CaptureCoroutine((a.u.ar) this.state, (bh) this.arg, continuation, (byte) 5);
            case 6:
                return new CaptureCoroutine((a.f.p) this.state, (MutableState) this.arg, continuation, (byte) 6);
            case 7:
                return new CaptureCoroutine((VideoCaptureController) this.state, (MutableState) this.arg, continuation, (byte) 7);
            case 8:
                return new CaptureCoroutine((ExoPlayer) this.state, (File) this.arg, continuation, (byte) 8);
            default:
                // Any mode above 8 is rebuilt as mode 9, which still lands in the default branch.
                return new CaptureCoroutine((Context) this.state, (File) this.arg, continuation, (byte) 9);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Modes 0 and 2 return the body's result, ScopeSamples and a Boolean; every other mode
        // throws that result away and returns Unit.
        switch (this.mode) {
            case 0: {
                CaptureCoroutine coroutine = (CaptureCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                return coroutine.invokeSuspend(unit);
            }
            case 1: {
                CaptureCoroutine coroutine = (CaptureCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                CaptureCoroutine coroutine = (CaptureCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                return coroutine.invokeSuspend(unit);
            }
            case 3: {
                CaptureCoroutine coroutine = (CaptureCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                CaptureCoroutine coroutine = (CaptureCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                CaptureCoroutine coroutine = (CaptureCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                CaptureCoroutine coroutine = (CaptureCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                CaptureCoroutine coroutine = (CaptureCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 8: {
                CaptureCoroutine coroutine = (CaptureCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                CaptureCoroutine coroutine = (CaptureCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The outer catch rethrows any throwable unchanged, so checked IO exceptions from the
        // default mode can leave a method that declares none.
        try {
            Object obj = result;
            switch (this.mode) {
                case 0: {
                    CoroutineScope coroutineScope = (CoroutineScope) this.state;
                    // throwOnFailure rethrows when the resumed result carries a failure; every
                    // branch calls it before doing any work.
                    ResultKt.throwOnFailure(obj);
                    Bitmap bitmap = (Bitmap) this.arg;
                    // Scale to 256 px wide, keeping the aspect ratio.
                    int height = MathUtils.clampInt(MathKt.roundToInt((((double) bitmap.getHeight()) / ((double) bitmap.getWidth())) * 256.0d), 1, 384);
                    // The height above is clamped to 1..384: a 1920x1080 image gives
                    // round(0.5625*256)=144 rows, while a 100x1000 portrait image would give 2560
                    // and is capped at 384.
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 256, height, false);
                    try {
                        // Holds one int per pixel in row-major order with 256 per row, the exact
                        // length analyze requires.
                        int[] pixels = new int[(height * 256)];
                        createScaledBitmap.getPixels(pixels, 0, 256, 0, 0, 256, height);
                        // Throws CancellationException when the scope was cancelled during
                        // scaling, which skips the analysis entirely.
                        CoroutineScopeKt.ensureActive(coroutineScope);
                        return ScopeAnalyzer.analyze(height, pixels);
                    } finally {
                        // createScaledBitmap may return the source bitmap itself when the sizes
                        // already match, so only a distinct copy is recycled and the caller's
                        // bitmap stays usable.
                        if (createScaledBitmap != bitmap) {
                            createScaledBitmap.recycle();
                        }
                    }
                }
                case 1: {
                    ResultKt.throwOnFailure(obj);
                    // The int state is set to 2 only while the phase string equals "rendering"; in
                    // any other phase it is left alone.
                    if (Intrinsics.areEqual(((IxvoRioUi) this.state).getPhase(), "rendering")) {
                        MutableIntState mutableIntState = (MutableIntState) this.arg;
                        Map map = IxvoRioPanels.TYPE_LABELS;
                        mutableIntState.setIntValue(2);
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    ResultKt.throwOnFailure(obj);
                    Iterable<r0> list = (List) this.arg;
                    p0 status2 = new p0();
                    // Each item's q_2 is passed to a on a new p0, in list order; an empty list
                    // passes nothing.
                    for (r0 item : list) {
                        status2.a(item.q_2);
                    }
                    // The result is true only when the upper bound of the range reached through
                    // b().g.a() is above 30.
                    return ((Number) status2.b().g.a().getUpper()).intValue() > 30;
                }
                case 3: {
                    ResultKt.throwOnFailure(obj);
                    // An empty set leaves the control untouched and returns straight away.
                    if (!((Set) this.state).isEmpty()) {
                        a.u.ar stateFlowHolder = new a.u.ar((Collection) (Set) this.state, true);
                        // The request is used only when c() on the holder's e value is true;
                        // otherwise it is null and the default below applies.
                        q0 request = ((p0) stateFlowHolder.e.getValue()).c() ? (q0) stateFlowHolder.f.getValue() : null;
                        // The template type defaults to 1 and takes request.g.c instead when a
                        // request exists and that value is not -1.
                        int templateType = 1;
                        if (request != null && request.g.c != -1) {
                            templateType = request.g.c;
                        }
                        bz control = (bz) this.arg;
                        boolean changed = false;
                        // The compare and the write happen under the lock on control.d.
                        // control.f() runs after the lock is released and only when the value
                        // really changed, so setting the same value again does not trigger it.
                        synchronized (control.d) {
                            if (control.i != templateType) {
                                control.i = templateType;
                                changed = true;
                            }
                        }
                        if (changed) {
                            control.f();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    ResultKt.throwOnFailure(obj);
                    bz control = (bz) this.state;
                    long requestId = ((a.yc.ai_2) this.arg).a;
                    a.z.p0 pipeline = control.e;
                    // Without a pipeline the failure is reported through control.c instead of
                    // being thrown.
                    if (pipeline == null) {
                        control.c(new a.aj.m("Camera is not active."));
                    } else {
                        boolean isCurrent = false;
                        synchronized (control.d) {
                            // Only a request whose id still equals control.g goes ahead; if
                            // another id was stored in the meantime, this run does nothing.
                            if (requestId == control.g) {
                                isCurrent = true;
                            }
                        }
                        if (isCurrent) {
                            int aeBase;
                            int templateType;
                            boolean aeFlag;
                            Integer preferredAe;
                            Integer preferredAf;
                            // All five settings are read inside one lock, so they form a single
                            // consistent snapshot.
                            synchronized (control.d) {
                                aeBase = control.h;
                                templateType = control.i;
                                aeFlag = control.j;
                                preferredAe = control.k;
                                preferredAf = control.l;
                            }
                            // The AE mode comes from control.d called with the snapshot values,
                            // and is then mapped through a.z9.v.d with the metadata.
                            int aeMode = control.d(aeBase, aeFlag, preferredAe);
                            int afMode;
                            // An explicit AF preference wins. Otherwise template 3 picks Camera2
                            // AF mode 3 (continuous video) and any other template picks 4
                            // (continuous picture).
                            if (preferredAf != null) {
                                afMode = preferredAf;
                            } else if (templateType == 3) {
                                afMode = 3;
                            } else {
                                afMode = 4;
                            }
                            Pair aePair = new Pair(CaptureRequest.CONTROL_AE_MODE, a.z9.v.d(control.a_5.b, aeMode));
                            a.ac.ad afMetadata = control.a_5.b;
                            int supportedAf;
                            // When the chosen AF mode is missing from the metadata list, the
                            // fallback order is 4, then 1 (auto), then 0 (off); a list holding
                            // only 0 yields 0.
                            if (a.z9.v.b(afMetadata).contains(afMode)) {
                                supportedAf = afMode;
                            } else if (a.z9.v.b(afMetadata).contains(4)) {
                                supportedAf = 4;
                            } else {
                                supportedAf = a.z9.v.b(afMetadata).contains(1) ? 1 : 0;
                            }
                            Pair afPair = new Pair(CaptureRequest.CONTROL_AF_MODE, supportedAf);
                            a.ac.ad awbMetadata = control.a_5.b;
                            CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AWB_MODE;
                            // AWB is set to 1 (auto) when the metadata lists it, and to 0 (off)
                            // otherwise.
                            Map parameters = MapsKt.mapOf(aePair, afPair, new Pair(key, a.z9.v.c(awbMetadata).contains(1) || a.z9.v.c(awbMetadata).contains(1) ? 1 : 0));
                            try {
                                // Any exception from submitting, or from attaching the callback,
                                // is caught below and passed to control.c instead of escaping the
                                // coroutine.
                                a.md.ag submitted = pipeline.k(parameters, o0.DEFAULT, n0.b);
                                List signals;
                                synchronized (control.d) {
                                    // control.f is copied inside the lock, so the callback gets a
                                    // list that later changes to control.f cannot alter.
                                    signals = CollectionsKt.toList(control.f);
                                }
                                ((bu) submitted).v(new f1(signals, control, (byte) 24));
                            } catch (Exception e) {
                                control.c(e);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    // After the failure check, bh.a is passed straight to a on the captured
                    // holder.
                    ResultKt.throwOnFailure(obj);
                    ((a.u.ar) this.state).a(((bh) this.arg).a);
                    return Unit.INSTANCE;
                }
                case 6: {
                    ResultKt.throwOnFailure(obj);
                    MutableState mutableState = (MutableState) this.arg;
                    Saver saver = VideoCaptureScreenKt.projectSaver;
                    boolean granted = ((Boolean) mutableState.getValue()).booleanValue();
                    // When the state holds false, the CAMERA permission name is passed to a on the
                    // captured object; when it holds true, nothing happens.
                    if (!granted) {
                        ((a.f.p) this.state).a("android.permission.CAMERA");
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    MutableState mutableState2 = ((VideoCaptureController) this.state).pendingRequest;
                    ResultKt.throwOnFailure(obj);
                    MutableState mutableState3 = (MutableState) this.arg;
                    Saver saver2 = VideoCaptureScreenKt.projectSaver;
                    // The pending project is cleared only when the flag is true and a project is
                    // pending, so a value that is already null is never written again.
                    if (((Boolean) mutableState3.getValue()).booleanValue() && ((VideoProject) mutableState2.getValue()) != null) {
                        mutableState2.setValue(null);
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    ResultKt.throwOnFailure(obj);
                    ExoPlayer exoPlayer = (ExoPlayer) this.state;
                    a.a5.an playerImpl = (a.a5.an) exoPlayer;
                    // The values from ag() and am() are read before the item list is replaced; the
                    // first is clamped to 0 when negative and becomes the start value passed to
                    // bb, and the second goes to bi.
                    long position = playerImpl.ag();
                    if (position < 0) {
                        position = 0;
                    }
                    boolean playing = playerImpl.am();
                    Uri fromFile = Uri.fromFile((File) this.arg);
                    int itemField = a.s4.ag.g;
                    a.s4.y settingsBuilder = new a.s4.y();
                    a.oa.ac defaults = a.oa.al.b;
                    bg constant = bg.e;
                    List list = Collections.EMPTY_LIST;
                    a.oa.ac defaults2 = a.oa.al.b;
                    bg constant2 = bg.e;
                    a.s4.ab configBuilder = new a.s4.ab();
                    a.s4.ae metadataDefault = a.s4.ae.a_5;
                    a.s4.ad localItem = fromFile != null ? new a.s4.ad(fromFile, null, null, list, constant2, -9223372036854775807L) : null;
                    a.s4.ag mediaItem = new a.s4.ag("", new a.s4.aa(settingsBuilder), localItem, new a.s4.ac(configBuilder), a.s4.aj.ab, metadataDefault);
                    bg items = a.oa.al.m(mediaItem);
                    a.a5.an playerImpl2 = (a.a5.an) (a.bn.z) exoPlayer;
                    playerImpl2.bl();
                    ArrayList sources = playerImpl2.y(items);
                    playerImpl2.bl();
                    // The one-item list converted by y() replaces the player's list, starting at
                    // index 0 at the clamped value; aw() runs last, after bi.
                    playerImpl2.bb(sources, 0, position, false);
                    playerImpl.bl();
                    playerImpl.bi(1, playing);
                    playerImpl.aw();
                    return Unit.INSTANCE;
                }
                default: {
                    ResultKt.throwOnFailure(obj);
                    ContentResolver contentResolver = ((Context) this.state).getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    // The display name includes the current epoch milliseconds, so each save gets
                    // its own name.
                    contentValues.put("_display_name", "PelvaVan-" + System.currentTimeMillis() + ".mp4");
                    contentValues.put("mime_type", "video/mp4");
                    if (Build.VERSION.SDK_INT >= 29) {
                        // Marked pending until the copy below is finished.
                        contentValues.put("relative_path", "Movies/PelvaVan");
                        contentValues.put("is_pending", 1);
                    }
                    // insert returns null when the provider refuses the row, and that case ends in
                    // the "Cannot create video" error below.
                    Uri insert = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    if (insert != null) {
                        ParcelFileDescriptor fileDescriptor;
                        File file2;
                        try {
                            fileDescriptor = contentResolver.openFileDescriptor(insert, "w");
                            // getClass() throws NullPointerException when openFileDescriptor
                            // returned null, and the catch then deletes the new row.
                            fileDescriptor.getClass();
                            file2 = (File) this.arg;
                        } catch (Throwable t) {
                            contentResolver.delete(insert, null, null);
                            throw t;
                        }
                        // The entry is removed again if anything below fails.
                        try {
                            try {
                                // Resources are closed from the innermost outward; each catch
                                // closes its own resource with the first error attached, then
                                // rethrows.
                                FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor.getFileDescriptor());
                                try {
                                    FileInputStream fileInputStream = new FileInputStream(file2);
                                    try {
                                        StreamUtil.copy(fileInputStream, fileOutputStream);
                                    } catch (Throwable t) {
                                        Closeables.closeFinally(fileInputStream, t);
                                        throw t;
                                    }
                                    fileInputStream.close();
                                    // The written data is synced to storage before the row is
                                    // marked complete.
                                    fileOutputStream.getFD().sync();
                                } catch (Throwable t) {
                                    Closeables.closeFinally(fileOutputStream, t);
                                    throw t;
                                }
                                fileOutputStream.close();
                            } catch (Throwable t) {
                                Closeables.closeFinally(fileDescriptor, t);
                                throw t;
                            }
                            fileDescriptor.close();
                            // Clearing is_pending after the copy releases the finished video;
                            // below API 29 no pending flag was ever set.
                            if (Build.VERSION.SDK_INT >= 29) {
                                ContentValues contentValues2 = new ContentValues();
                                contentValues2.put("is_pending", 0);
                                contentResolver.update(insert, contentValues2, null, null);
                            }
                        } catch (Throwable t) {
                            contentResolver.delete(insert, null, null);
                            throw t;
                        }
                        return Unit.INSTANCE;
                    } else {
                        // A null insert result ends in this error call instead of reaching a Unit
                        // return.
                        Logger.throwIllegalState("Cannot create video");
                    }
                    return null;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the throw keyword only lets this statement end
            // the catch block.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
