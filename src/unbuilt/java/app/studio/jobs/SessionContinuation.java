/*
 * Keeps a SaveSnapshot, the last result and a label for persistProject between calls.
 * invokeSuspend records the result, sets the sign bit of label, then re-enters persistProject with
 * this object and null for both other arguments.
 */
package app.studio.jobs;

import com.pelvavan.app.studio.StudioViewModel;

import java.time.format.DateTimeFormatter;

public final class SessionContinuation extends a.pc.c {
    public SaveSnapshot L$0;
    public Object result;
    public int label;
    public final StudioViewModel this$0;

    public SessionContinuation(StudioViewModel studioViewModel, a.pc.c continuation) {
        super(continuation);
        this.this$0 = studioViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        DateTimeFormatter formatter = StudioViewModel.DATE_TIME_FORMATTER;
        return this.this$0.persistProject(null, null, this);
    }
}
