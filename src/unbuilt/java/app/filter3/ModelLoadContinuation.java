/*
 * Keeps the context, both images with their encoded bytes, the stage callback and a channel holder
 * across a suspended SemanticModel.prepareModel call; on resumption it stores the result, sets
 * label's sign bit and re-enters prepareModel with six nulls and itself.
 */
package app.filter3;

import app.filter2.RasterImage;

import android.content.Context;

public final class ModelLoadContinuation extends app.suspend.ContinuationImpl {
    public Context context;
    public int label;
    public final SemanticModel owner;
    public RasterImage referenceImage;
    public byte[] referenceBytes;
    public Object result;
    public app.functions.ValueCallback onStage;
    public RasterImage sourceImage;
    public byte[] sourceBytes;
    public app.sync.ChannelHolder session;

    public ModelLoadContinuation(SemanticModel semanticModel, app.suspend.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = semanticModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.prepareModel(null, null, null, null, null, null, this);
    }
}
