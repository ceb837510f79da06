/*
 * A suspend body that runs the semantic colour transfer between a source and a reference image. It
 * builds an empty session holder and an OnnxFilterRunner, reports Fitting, and calls
 * SemanticLutBuilder.transferColor with the two images, the runner and fixed tuning values.
 * Whatever the outcome, the finally block closes any session the runner stored in the holder. The
 * FilterCopySpatialBinding that comes back is the coroutine's result.
 */
package app.image;

import app.filter2.FilterCopyNativeConfiguration;
import app.filter2.FilterCopySpatialBinding;
import app.filter2.RgbaImage;
import com.pelvavan.filtercore.SemanticLutBuilder;

import ai.onnxruntime.OrtSession;

import android.content.Context;

import java.io.File;

public final class FilterCoroutine extends a.pc.i implements a.yc.d {
    public Object scope;
    public final a.yc.b callback;
    public final RgbaImage source;
    public final RgbaImage reference;
    public final a.nc.g job;
    public final byte[] sourceBytes;
    public final byte[] referenceBytes;
    public final Context context;
    public final File modelFile;
    public final OrtSession.RunOptions runOptions;

    public FilterCoroutine(a.yc.b function1, RgbaImage rgbaImage, RgbaImage rgbaImage2, a.nc.g job, byte[] sourceBytes, byte[] referenceBytes, Context context, File file, OrtSession.RunOptions runOptions, a.nc.c continuation) {
        super(2, continuation);
        this.callback = function1;
        this.source = rgbaImage;
        this.reference = rgbaImage2;
        this.job = job;
        this.sourceBytes = sourceBytes;
        this.referenceBytes = referenceBytes;
        this.context = context;
        this.modelFile = file;
        this.runOptions = runOptions;
    }

    @Override
    public final a.nc.c create(Object scope, a.nc.c continuation) {
        // Each create copies the captured arguments into a fresh instance and records the scope on
        // it, so invoke always runs the body on a new object.
        FilterCoroutine filterCoroutine = new FilterCoroutine(this.callback, this.source, this.reference, this.job, this.sourceBytes, this.referenceBytes, this.context, this.modelFile, this.runOptions, continuation);
        filterCoroutine.scope = scope;
        return filterCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke creates a new instance and runs its body at once, passing the same constant that
        // the callbacks use.
        return ((FilterCoroutine) create((a.nd.ab) scope, (a.nc.c) continuation)).invokeSuspend(a.jc.af.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            a.jc.a_2.e(object);
            a.nd.ab coroutineScope = (a.nd.ab) this.scope;
            a.yc.b function1 = this.callback;
            RgbaImage rgbaImage = this.source;
            RgbaImage rgbaImage2 = this.reference;
            a.nc.g job = this.job;
            byte[] sourceData = this.sourceBytes;
            byte[] referenceData = this.referenceBytes;
            Context context = this.context;
            File file2 = this.modelFile;
            OrtSession.RunOptions runOptions2 = this.runOptions;
            // A new holder is made for every run, so model sessions are never shared between runs.
            a.zc.aj sessionHolder = new a.zc.aj();
            FilterCopySpatialBinding transferResult;
            try {
                OnnxFilterRunner runner = new OnnxFilterRunner(job, sessionHolder, coroutineScope, function1, rgbaImage, sourceData, referenceData, context, file2, runOptions2, rgbaImage2);
                // Fitting is reported before any analysis, and the runner may report it again
                // after the reference image is done.
                function1.invoke(ProcessingStage.Fitting);
                FilterCopyNativeConfiguration config = new FilterCopyNativeConfiguration(0.72d, 0.0012f, 0.0008f, 0.88f, 0.0003f, new Float(0.0002f), 850);
                transferResult = SemanticLutBuilder.transferColor(rgbaImage, rgbaImage2, runner, config);
                a.nd.ae.m(job);
            } catch (Exception exc) {
                a.nd.ae.m(job);
                throw exc;
            } finally {
                // Release the model session opened by the runner, if any.
                OrtSession s = (OrtSession) sessionHolder.a;
                // The holder stays empty if the runner never loaded a model, for example when
                // memory was too low, so there is nothing to close.
                if (s != null) {
                    s.close();
                }
            }
            return transferResult;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
