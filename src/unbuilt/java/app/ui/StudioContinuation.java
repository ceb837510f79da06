/*
 * Continuation object used by OpenShareIntent.refresh to keep an application, a MutableState and a
 * seed across suspension.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

public final class StudioContinuation extends a.pc.c {
    public PelvaVanApplication application;
    public MutableState state;
    public long seed;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // On resumption, the result is stored and the top bit of label is set before refresh is
        // re-entered with null arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return OpenShareIntent.refresh(null, null, this);
    }

    public StudioContinuation(a.nc.c completion) {
        super(completion);
    }
}
