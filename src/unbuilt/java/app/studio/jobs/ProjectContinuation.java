/*
 * Keeps a RenderRequest, an a.nc.g value, the last result and a label for renderPreview between
 * calls. invokeSuspend stores the result, sets the sign bit of label and re-enters renderPreview
 * with this object and a null first argument.
 */
package app.studio.jobs;

import com.pelvavan.app.studio.StudioViewModel;

import java.time.format.DateTimeFormatter;

public final class ProjectContinuation extends a.pc.c {
    public RenderRequest L$0;
    public a.nc.g L$1;
    public Object result;
    public int label;
    public final StudioViewModel this$0;

    public ProjectContinuation(StudioViewModel studioViewModel, a.pc.c continuation) {
        super(continuation);
        this.this$0 = studioViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        DateTimeFormatter formatter = StudioViewModel.DATE_TIME_FORMATTER;
        return this.this$0.renderPreview(null, this);
    }
}
