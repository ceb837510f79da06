/*
 * Packs twelve unrelated coroutine bodies into one SuspendLambda, picked by the kind byte. L$0 and
 * L$1 hold the captured inputs, and for kinds 0, 3 and 5 L$0 holds the scope instead. invoke calls
 * create to build a fresh instance for the scope and then runs its invokeSuspend. The bodies
 * decode base64, asset, thumbnail and raw bytes into image bitmaps and clamp a pager index. They
 * also push a configured value into a bx control, build camera AE, AF and AWB settings for a live
 * session, log one analytics event, and read a content URI into bytes with a size cap.
 */
package app.ui.login;

import a.ac.ad;
import a.aj.m;
import a.aj.r0;
import a.ap.bh;
import a.ap.p0;
import a.ap.q0;
import app.camera.CloseableKt;
import app.camera.RangesKt;
import app.camera.ce;
import a.jc.Pair;
import a.jc.ResultKt;
import a.jc.Unit;
import a.kc.MapsKt;
import a.kc.t;
import a.nc.Continuation;
import app.studio.chain.CoroutineScope;
import app.studio.chain.ah;
import app.studio.chain.bv;
import a.pc.SuspendLambda;
import app.ui.camera2.d0;
import app.hue.preset.ar;
import a.yc.Function2;
import app.session.bp;
import app.session.bx;
import app.session.m0;
import app.session.n0;
import app.session.o0;
import a.zc.ai_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.util.Base64;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;

import app.batch.BatchItem;
import app.compose.adapters.MultiRoleAdapter;
import app.ui.studio.CreativeCard;
import app.ui.ixvorio.IxvoRioHostKt;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CreativeTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    // Selects which of the merged coroutine bodies this instance runs.
    public final byte kind;
    /**
     * This field is left non-final because create assigns the scope to it after construction for
     * kinds 0, 3 and 5.
     */
    public Object L$0;
    public final Object L$1;

    public CreativeTask(Continuation continuation, Object obj, Object obj2, byte b) {
        super(2, continuation);
        this.kind = b;
        this.L$0 = obj;
        this.L$1 = obj2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each branch copies the captured inputs into a new instance, so a running body never
        // shares L$0 with another run. The default branch covers kind 11 and any other value.
        switch (this.kind) {
            case 0:
                CreativeTask creativeTask = new CreativeTask((String) this.L$1, continuation, (byte) 0);
                creativeTask.L$0 = obj;
                return creativeTask;
            case 1:
                return new CreativeTask((CreativeCatalog) this.L$0, (String) this.L$1, continuation, (byte) 1);
            case 2:
                return new CreativeTask((CreativeComposition) this.L$0, (MutableState) this.L$1, continuation, (byte) 2);
            case 3:
                CreativeTask creativeTask2 = new CreativeTask((BatchItem) this.L$1, continuation, (byte) 3);
                creativeTask2.L$0 = obj;
                return creativeTask2;
            case 4:
                return new CreativeTask((MutableState) this.L$0, (MutableState) this.L$1, continuation, (byte) 4);
            case 5:
                CreativeTask creativeTask3 = new CreativeTask((byte[]) this.L$1, continuation, (byte) 5);
                creativeTask3.L$0 = obj;
                return creativeTask3;
            case 6:
                return new CreativeTask((bp) this.L$0, (List) this.L$1, continuation, (byte) 6);
            case 7:
                return new CreativeTask(continuation, (Set) this.L$0, (bx) this.L$1, (byte) 7);
            case 8:
                return new CreativeTask(continuation, (bx) this.L$0, (ai_2) this.L$1, (byte) 8);
            case 9:
                return new CreativeTask((ar) this.L$0, (bh) this.L$1, continuation, (byte) 9);
            case 10:
                return new CreativeTask((PelvaVanApplication) this.L$0, (MutableState) this.L$1, continuation, (byte) 10);
            default:
                return new CreativeTask((Context) this.L$0, (Uri) this.L$1, continuation, (byte) 11);
        }
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Object> continuation) {
        // Kinds 2, 4, 7, 8, 9 and 10 discard the body's result and return Unit. The others return
        // what invokeSuspend produced, such as a bitmap, a Boolean or a byte array.
        switch (this.kind) {
            case 0:
                return ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                return ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                return ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 7:
                ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                return ((CreativeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Object obj2;
            ImageBitmap imageBitmap;
            Object obj3 = null;
            switch (this.kind) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    String str = (String) this.L$1;
                    // Caps the input at 262144 characters (256 × 1024) before decoding. A null
                    // string gives null.
                    if (str != null && str.length() <= 262144) {
                        try {
                            byte[] decoded = Base64.decode(str, 0);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass reads only the dimensions, so a large image is
                            // rejected before its pixels are allocated.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(decoded, 0, decoded.length, options);
                            // Both sides must be between 1 and 1024. A 2000 × 800 image gives
                            // null, and so do bytes that BitmapFactory can't parse, because their
                            // reported size is then below 1.
                            if (1 <= options.outWidth && options.outWidth < 1025 && 1 <= options.outHeight && options.outHeight < 1025) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                                obj2 = bitmap != null ? AndroidImageBitmap_androidKt.asImageBitmap(bitmap) : null;
                            } else {
                                obj2 = null;
                            }
                            imageBitmap = (ImageBitmap) obj2;
                        } catch (Throwable th2) {
                            // Any failure, including malformed base64, is turned into a null
                            // result rather than propagated.
                            imageBitmap = null;
                        }
                    } else {
                        imageBitmap = null;
                    }
                    return imageBitmap;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    String str2 = (String) this.L$1;
                    try {
                        // A null from assetBytes or from decodeScaled leaves obj3 null. Only a
                        // successful decode is cached under "asset:" plus the name, and it is
                        // cached before it is returned.
                        byte[] assetBytes = ((CreativeCatalog) this.L$0).assetBytes(str2);
                        if (assetBytes != null) {
                            ImageBitmap decodeScaled = CreativeCard.decodeScaled(assetBytes, 192);
                            if (decodeScaled != null) {
                                CreativeCard.thumbnailCache.put("asset:" + str2, decodeScaled);
                                obj3 = decodeScaled;
                            }
                        }
                    } catch (OutOfMemoryError e) {
                    }
                    return obj3;
                case 2:
                    ResultKt.throwOnFailure(obj);
                    MutableState mutableState = (MutableState) this.L$1;
                    int currentIndex = CreativeCard.currentIndex(mutableState);
                    CreativeComposition creativeComposition = (CreativeComposition) this.L$0;
                    // Clamps the stored index into 0 to count−1, and a null composition is treated
                    // as count 1. For example, index 7 with count 5 becomes 4, while count 0 gives
                    // max(0, −1) = 0, so the index becomes 0.
                    mutableState.setValue(RangesKt.coerceIn(currentIndex, 0, Math.max(0, (creativeComposition == null ? 1 : creativeComposition.getCount()) - 1)));
                    return Unit.INSTANCE;
                case 3:
                    ResultKt.throwOnFailure(obj);
                    byte[] bArr = ((BatchItem) this.L$1).thumbnail;
                    // A null thumbnail, an undecodable one or any thrown failure all give null.
                    if (bArr != null) {
                        try {
                            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                            obj2 = decodeByteArray != null ? AndroidImageBitmap_androidKt.asImageBitmap(decodeByteArray) : null;
                            imageBitmap = (ImageBitmap) obj2;
                        } catch (Throwable th3) {
                            return null;
                        }
                    } else {
                        imageBitmap = null;
                    }
                    return imageBitmap;
                case 4:
                    ResultKt.throwOnFailure(obj);
                    ((MutableState) this.L$0).setValue(1.0f);
                    ((MutableState) this.L$1).setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                case 5:
                    ResultKt.throwOnFailure(obj);
                    byte[] bArr2 = (byte[]) this.L$1;
                    // Decodes raw bytes the same way as kind 3, giving null for null input, bytes
                    // that won't decode, or any throwable.
                    if (bArr2 != null) {
                        try {
                            Bitmap decodeByteArray2 = BitmapFactory.decodeByteArray(bArr2, 0, bArr2.length);
                            obj2 = decodeByteArray2 != null ? AndroidImageBitmap_androidKt.asImageBitmap(decodeByteArray2) : null;
                            imageBitmap = (ImageBitmap) obj2;
                        } catch (Throwable th4) {
                            return null;
                        }
                    } else {
                        imageBitmap = null;
                    }
                    return imageBitmap;
                case 6: {
                    ResultKt.throwOnFailure(obj);
                    p0 builder = new p0();
                    // Feeds each item's q_2 into one p0. The result is the Boolean test that the
                    // upper end of the range reached through b().g.a() is greater than 30, so an
                    // upper of exactly 30 gives false.
                    for (r0 item : (Collection<r0>) this.L$1) {
                        builder.a(item.q_2);
                    }
                    return ((Number) builder.b().g.a().getUpper()).intValue() > 30;
                }
                case 7: {
                    ResultKt.throwOnFailure(obj);
                    // An empty set leaves the control untouched.
                    if (!((Set) this.L$0).isEmpty()) {
                        ar selector = new ar((Collection) this.L$0, true);
                        // The config is read only when the p0 held by e reports c() as true.
                        // Otherwise the default below applies.
                        q0 config = ((p0) selector.e.getValue()).c() ? (q0) selector.f.getValue() : null;
                        Integer num = null;
                        if (config != null) {
                            int configured = config.g.c;
                            if (configured != -1) {
                                num = configured;
                            }
                        }
                        // Both a missing config and a configured −1 give the value 1.
                        int intValue = num == null ? 1 : num.intValue();
                        bx control;
                        boolean changed;
                        // The compare and the write happen under control.d's lock so that a change
                        // can't be lost between them. f() is called only after the lock is
                        // released, and only when i actually changed, so writing an equal value
                        // triggers nothing.
                        synchronized (((bx) this.L$1).d) {
                            control = (bx) this.L$1;
                            if (control.i != intValue) {
                                control.i = intValue;
                                changed = true;
                            } else {
                                changed = false;
                            }
                        }
                        if (changed) {
                            control.f();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    ResultKt.throwOnFailure(obj);
                    bx control = (bx) this.L$0;
                    long token = ((ai_2) this.L$1).a;
                    Integer one = 1;
                    o0 session = control.e;
                    // Without a session, m is reported through control.c and no request is built.
                    if (session == null) {
                        control.c(new m("Camera is not active."));
                    } else {
                        boolean current;
                        // A token that no longer equals control.g means a newer request has
                        // replaced this one, and the whole body is skipped.
                        synchronized (control.d) {
                            current = token == control.g;
                        }
                        if (current) {
                            int aeSetting;
                            int captureKind;
                            boolean aeFlag;
                            Integer aeOverride;
                            Integer afOverride;
                            // Reads all five settings in one locked block, so the request is built
                            // from one consistent set.
                            synchronized (control.d) {
                                aeSetting = control.h;
                                captureKind = control.i;
                                aeFlag = control.j;
                                aeOverride = control.k;
                                afOverride = control.l;
                            }
                            int aeMode = control.d(aeSetting, aeFlag, aeOverride);
                            int afMode;
                            // An explicit override wins. Otherwise a captureKind of 3 gives AF
                            // mode 3, and every other value gives mode 4.
                            if (afOverride != null) {
                                afMode = afOverride;
                            } else if (captureKind != 1 && captureKind == 3) {
                                afMode = 3;
                            } else {
                                afMode = 4;
                            }
                            CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_MODE;
                            Pair pair = new Pair(key, ce.d(control.a_5.b, aeMode));
                            CaptureRequest.Key<Integer> key2 = CaptureRequest.CONTROL_AF_MODE;
                            ad metadata = control.a_5.b;
                            // Falls back to mode 4, then 1, then 0 when the wanted AF mode is unsupported.
                            int supportedAf = 4;
                            if (ce.b(metadata).contains(afMode)) {
                                supportedAf = afMode;
                            } else if (!ce.b(metadata).contains(4)) {
                                supportedAf = ce.b(metadata).contains(one) ? 1 : 0;
                            }
                            Pair pair2 = new Pair(key2, supportedAf);
                            CaptureRequest.Key<Integer> key3 = CaptureRequest.CONTROL_AWB_MODE;
                            ad metadata2 = control.a_5.b;
                            // AWB mode is 1 when the collection from ce.c for the metadata
                            // contains 1, and 0 otherwise.
                            int awbMode = !ce.c(metadata2).contains(one) && !ce.c(metadata2).contains(one) ? 0 : 1;
                            Map map = MapsKt.mapOf(pair, pair2, new Pair(key3, awbMode));
                            try {
                                // Any exception from session.j or from attaching the callback is
                                // reported through control.c rather than thrown.
                                ah deferred = session.j(map, n0.DEFAULT, m0.b);
                                List listeners;
                                synchronized (control.d) {
                                    // The list is read under the lock, and the callback is
                                    // attached after the lock is released.
                                    listeners = t.bj(control.f);
                                }
                                ((bv) deferred).af(new d0(listeners, control, (byte) 24));
                            } catch (Exception e2) {
                                control.c(e2);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 9:
                    ResultKt.throwOnFailure(obj);
                    ((ar) this.L$0).a(((bh) this.L$1).a);
                    return Unit.INSTANCE;
                case 10:
                    ResultKt.throwOnFailure(obj);
                    State state = (MutableState) this.L$1;
                    int zero = IxvoRioHostKt.ZERO;
                    // Logs the event only when the state currently holds true.
                    if ((Boolean) state.getValue()) {
                        ((PelvaVanApplication) this.L$0).analytics().track("ultra_hue_single");
                    }
                    return Unit.INSTANCE;
                default:
                    ResultKt.throwOnFailure(obj);
                    InputStream openInputStream = ((Context) this.L$0).getContentResolver().openInputStream((Uri) this.L$1);
                    if (openInputStream != null) {
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // Reads in 8192-byte chunks and checks the limit before each write.
                            // The buffer therefore never grows past 62914560 bytes (60 × 1024 ×
                            // 1024), even when the stream is longer.
                            byte[] bArr3 = new byte[8192];
                            while (true) {
                                int read = openInputStream.read(bArr3);
                                if (read < 0) {
                                    break;
                                }
                                if (byteArrayOutputStream.size() + read > 62914560) {
                                    throw new IllegalArgumentException("这张图片文件过大或为空");
                                }
                                byteArrayOutputStream.write(bArr3, 0, read);
                            }
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            obj3 = byteArray;
                            // An empty file is rejected here, since the loop only guards the upper
                            // limit. A zero-length stream fails with the same message as an
                            // oversized one.
                            if (byteArray.length == 0 || byteArray.length > 62914560) {
                                throw new IllegalArgumentException("这张图片文件过大或为空");
                            }
                        } catch (Throwable th) {
                            // Rethrows the failure after handing the stream and the throwable to
                            // closeFinally, so the stream is closed on the error path too. The
                            // success path closes it on the next line.
                            try {
                                throw th;
                            } finally {
                                CloseableKt.closeFinally(openInputStream, th);
                            }
                        }
                        openInputStream.close();
                    } else {
                        // A null stream from the content resolver ends the body through
                        // throwIllegalStateMessage instead of returning empty bytes.
                        MultiRoleAdapter.throwIllegalStateMessage("这张图片读不出来");
                    }
                    return obj3;
            }
        } catch (Throwable undeclared) {
            // Every failure from any body, checked or not, leaves through sneakyThrow unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Used for kinds 0, 3 and 5, which capture one value in L$1. L$0 is filled in later by create.
     */
    public CreativeTask(Object obj, Continuation continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.L$1 = obj;
    }

    /**
     * Used for kinds that capture two values. The scope passed to create is ignored for them.
     */
    public CreativeTask(Object obj, Object obj2, Continuation continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.L$0 = obj;
        this.L$1 = obj2;
    }

    // Rethrows checked exceptions from stream reading without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
