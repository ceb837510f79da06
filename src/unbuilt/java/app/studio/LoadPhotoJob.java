/*
 * Runs one of two photo-loading steps as a coroutine body. Either it trims the JPEG bytes, or it
 * decodes them with a size argument of 640 into a CopyInput that also carries an image bitmap.
 * create and invoke copy the variant and the data into a fresh job, which then runs invokeSuspend
 * with Unit.
 */
package app.studio;

import app.continuation.SuspendLambda;
import app.coroutine.Continuation;
import app.coroutine.CoroutineContext;
import app.filter2.RasterImage;
import app.filter3.ImageCodec;
import app.filtercopy.CopyInput;
import app.filtercopy.FilterCopyScreen;
import app.function.Function2;
import app.image.JpegUtils;
import app.lang.ResultKt;
import app.lang.Unit;
import app.scope.CoroutineScope;
import app.vision.CoroutineWrapper;

public final class LoadPhotoJob extends SuspendLambda implements Function2 {
    // 0 trims the JPEG data, 1 decodes it into a copy input.
    public final byte variant;
    public final byte[] $data;

    public LoadPhotoJob(byte[] bArr, Continuation continuation, byte b) {
        super(2, continuation);
        this.variant = b;
        this.$data = bArr;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only 0 is matched explicitly; every other variant value falls to the default branch,
        // which rebuilds the job as variant 1.
        switch (this.variant) {
            case 0:
                return new LoadPhotoJob(this.$data, continuation, (byte) 0);
            default:
                return new LoadPhotoJob(this.$data, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.variant) {
            case 0:
                return ((LoadPhotoJob) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((LoadPhotoJob) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                CoroutineContext context = getContext();
                int offset = JpegUtils.DEFAULT_OFFSET;
                // The trim gets a CoroutineWrapper built from this job's coroutine context with
                // tag 4, and its return value becomes the job's result unchanged.
                return JpegUtils.trimToEndOfImage(this.$data, new CoroutineWrapper(context, (byte) 4));
            }
            default: {
                ResultKt.throwOnFailure(obj);
                RasterImage decodeBytes = ImageCodec.INSTANCE.decodeBytes(this.$data, new Integer(640));
                // The CopyInput keeps the original undecoded bytes alongside the decoded raster
                // and its converted bitmap.
                return new CopyInput(this.$data, decodeBytes, FilterCopyScreen.toImageBitmap(decodeBytes));
            }
        }
    }
}
