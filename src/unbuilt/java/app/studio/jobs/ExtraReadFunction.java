/*
 * Wraps a project-store lookup as a one-argument function. invoke casts its argument to a String
 * and calls readExtra on the view model's project store with the captured key and that string,
 * returning the bytes. The mode chosen at construction only decides what happens when the key is
 * null.
 */
package app.studio.jobs;

import com.pelvavan.app.data.ProjectStore;
import com.pelvavan.app.studio.StudioViewModel;

import java.time.format.DateTimeFormatter;

public final class ExtraReadFunction implements a.yc.b {
    public final byte mode;
    public final com.pelvavan.app.studio.StudioViewModel viewModel;
    public final java.lang.String key;
    
    public ExtraReadFunction(com.pelvavan.app.studio.StudioViewModel viewModel, java.lang.String key, byte mode) {
        super();
        this.mode = mode;
        this.viewModel = viewModel;
        this.key = key;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public final Object invoke(Object argument) {
        // A non-String argument fails here with ClassCastException; a null argument passes
        // through.
        String uri = (String) argument;
        switch (mode) {
            case 0:
                {
                    DateTimeFormatter formatter = StudioViewModel.DATE_FORMATTER;
                    ProjectStore store = viewModel.appContainer.projectStore();
                    byte[] bytes;
                    // In mode 0 a null key is never passed to the store: a.j0.w.s is called
                    // instead, and null is returned if that call comes back.
                    if (key != null) {
                        bytes = store.readExtra(key, uri);
                    } else {
                        a.j0.w.s("Required value was null.");
                        bytes = null;
                    }
                    return bytes;
                }
            default:
                // Every other mode passes key to readExtra as is, even when it is null.
                return viewModel.appContainer.projectStore().readExtra(key, uri);
        }
    }
}
