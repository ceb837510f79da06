/*
 * Runs one color-transfer job from a coroutine scope: it builds a SemanticSegmenter over the two
 * images and their encoded bytes, reports Fitting, and hands the segmenter to
 * SemanticColorTransfer.transferColor. The segmenter and this job share a ResultHolder in which
 * the segmenter stores the ONNX session it creates, and the job closes that session in its finally
 * block whether transfer succeeds, fails or is cancelled.
 */
package app.filter3;

import app.async.BuildersKt;
import app.async.CoroutineScope;
import app.base.ResultKt;
import app.base.Unit;
import app.coroutine.Continuation;
import app.coroutine.CoroutineContext;
import app.filter2.RasterImage;
import app.filter2.StyleBinding;
import app.functions.Function2;
import app.functions.ValueCallback;
import app.lang.ResultHolder;
import app.suspend.SuspendLambda;

import com.pelvavan.filtercore.SemanticColorTransfer;

import ai.onnxruntime.OrtSession;

import android.content.Context;

import java.io.File;

public final class SegmentJob extends SuspendLambda implements Function2 {
    public final Context context;
    public final File modelFile;
    public final ValueCallback onStage;
    public Object scope;
    public final RasterImage sourceImage;
    public final byte[] sourceBytes;
    public final byte[] referenceBytes;
    public final CoroutineContext scopeContext;
    public final RasterImage referenceImage;
    public final OrtSession.RunOptions runOptions;

    public SegmentJob(ValueCallback valueCallback, RasterImage rasterImage, RasterImage rasterImage2, CoroutineContext coroutineContext, byte[] bArr, byte[] bArr2, Context context2, File file, OrtSession.RunOptions runOptions2, Continuation continuation) {
        super(2, continuation);
        this.onStage = valueCallback;
        this.sourceImage = rasterImage;
        this.referenceImage = rasterImage2;
        this.scopeContext = coroutineContext;
        this.sourceBytes = bArr;
        this.referenceBytes = bArr2;
        this.context = context2;
        this.modelFile = file;
        this.runOptions = runOptions2;
    }

    /**
     * Builds a fresh job with the same captured arguments and binds it to the given scope, which
     * invokeSuspend later reads.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        SegmentJob segmentJob = new SegmentJob(this.onStage, this.sourceImage, this.referenceImage, this.scopeContext, this.sourceBytes, this.referenceBytes, this.context, this.modelFile, this.runOptions, continuation);
        segmentJob.scope = obj;
        return segmentJob;
    }

    public final Object invoke(Object obj, Object obj2) {
        // Casts the two arguments to scope and continuation and starts the new job at once with
        // Unit as input.
        return ((SegmentJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineContext coroutineContext = this.scopeContext;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // A failed resume value is rethrown here before any work starts.
        ResultKt.throwOnFailure(obj);
        // Starts empty; the segmenter fills it only when it creates a session, so the finally may
        // find null.
        ResultHolder resultHolder = new ResultHolder();
        try {
            ValueCallback valueCallback = this.onStage;
            SemanticSegmenter semanticSegmenter = new SemanticSegmenter(coroutineContext, resultHolder, coroutineScope, valueCallback, this.sourceImage, this.sourceBytes, this.referenceBytes, this.context, this.modelFile, this.runOptions, this.referenceImage);
            valueCallback.invoke(ProcessStage.Fitting);
            StyleBinding transferColor = SemanticColorTransfer.transferColor(this.sourceImage, this.referenceImage, semanticSegmenter);
            // Cancellation is checked after transfer, so a cancelled context throws instead of
            // returning the result.
            BuildersKt.ensureActive(coroutineContext);
            return transferColor;
        } catch (Exception e) {
            // The cancellation check runs before rethrowing, so a cancelled context surfaces as
            // cancellation rather than the original error.
            BuildersKt.ensureActive(coroutineContext);
            throw e;
        } finally {
            // Closes the shared session after every outcome; null means no model was ever loaded.
            OrtSession ortSession = (OrtSession) resultHolder.value;
            if (ortSession != null) {
                ortSession.close();
            }
        }
    }
}
