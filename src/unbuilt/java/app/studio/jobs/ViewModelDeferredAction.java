/*
 * Packages a call to the view model's runJob as a zero-argument function. The persistent flag,
 * label and work are captured at construction and handed over unchanged each time invoke runs,
 * after which a.jc.af.a is returned.
 */
package app.studio.jobs;

import com.pelvavan.app.studio.StudioViewModel;

import java.time.format.DateTimeFormatter;

import kotlin.jvm.functions.Function0;

public final class ViewModelDeferredAction implements Function0 {
    public final byte mode;
    public final com.pelvavan.app.studio.StudioViewModel viewModel;
    public final boolean $persistent;
    public final java.lang.String $label;
    public final a.yc.e $work;
    
    public ViewModelDeferredAction(com.pelvavan.app.studio.StudioViewModel viewModel, boolean $persistent, java.lang.String $label, a.yc.e $work, byte mode) {
        super();
        this.mode = mode;
        this.viewModel = viewModel;
        this.$persistent = $persistent;
        this.$label = $label;
        this.$work = $work;
    }
    
    @java.lang.Override()
    public final Object invoke() {
        a.jc.af unit = a.jc.af.a;
        // All three mode branches make the same runJob call with the same captured values, so mode
        // does not change what happens. Each call to invoke calls runJob again; no flag records
        // that the job already ran.
        switch (mode) {
            case 0:
                {
                    DateTimeFormatter formatter = StudioViewModel.DATE_FORMATTER;
                    viewModel.runJob($persistent, $label, $work);
                    return unit;
                }
            case 1:
                {
                    DateTimeFormatter formatter = StudioViewModel.DATE_FORMATTER;
                    viewModel.runJob($persistent, $label, $work);
                    return unit;
                }
            default:
                {
                    DateTimeFormatter formatter = StudioViewModel.DATE_FORMATTER;
                    viewModel.runJob($persistent, $label, $work);
                    return unit;
                }
        }
    }
}
