/*
 * Holds the suspension state for FilterPipeline.process. Its fields keep the context, both images,
 * their encoded bytes, the callback and the progress listener across suspension. invokeSuspend
 * records the result, sets the top bit of state and re-enters process with null arguments, passing
 * itself.
 */
package app.image;

import app.filter2.RgbaImage;

import android.content.Context;

public final class FilterContinuation extends a.pc.c {
    public Context context;
    public RgbaImage source;
    public RgbaImage reference;
    public byte[] sourceBytes;
    public byte[] referenceBytes;
    public a.yc.b callback;
    public a.wd.a_2 progressListener;
    public Object result;
    public int state;
    public final FilterPipeline owner;

    public FilterContinuation(FilterPipeline filterPipeline, a.pc.c continuation) {
        super(continuation);
        this.owner = filterPipeline;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.process(null, null, null, null, null, null, this);
    }
}
