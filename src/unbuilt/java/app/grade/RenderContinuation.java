/*
 * Suspended state for VideoExporter.render, holding the input, target and temp files, source
 * recipes, default adjustments, a context, output settings, an index, a width, a caught error, the
 * label and the result. Resuming re-enters render with null for its five other arguments and this
 * object as the continuation.
 */
package app.grade;

import android.content.Context;

import app.filter2.RecipeRepository;

import com.pelvavan.filtercore.PhotoAdjustments;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RenderContinuation extends ContinuationImpl {
    public int label;
    public File temp;
    public int index;
    public File target;
    public Object result;
    public PhotoAdjustments defaults;
    public Context context;
    public a.xc.b report;
    public RecipeRepository source;
    public a.yc.af layer;
    public File input;
    public Throwable error;
    public ExportListener outputSettings;
    public int width;
    public final VideoExporter owner;

    public RenderContinuation(VideoExporter videoExporter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = videoExporter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return owner.render(null, null, null, null, null, this);
    }
}
