/*
 * Packs six no-argument actions on a StudioViewModel into one Function0, and kind chooses the
 * branch each time invoke runs. Kinds 1 and 2 work together: kind 1 wraps the app's project flow
 * in a ProjectListFlow and hands it a kind 2 action, which reads the current app state value.
 */
package app.studio.jobs;

import app.image.ImageFilterProcessor;
import app.image.ProcessorTask;

import com.pelvavan.app.data.ProjectListFlow;
import com.pelvavan.app.studio.StudioViewModel;

import java.time.format.DateTimeFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StudioAction implements Function0 {
    public final byte kind;
    public final StudioViewModel model;

    public StudioAction(StudioViewModel studioViewModel, byte kind) {
        this.kind = kind;
        this.model = studioViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        byte kind = this.kind;
        StudioViewModel vm = this.model;
        // Kind 0 queues work only while the autoSaver is not closed, but it clears cachedResult
        // either way. Any kind above 4, or a negative kind, falls through to updateMaskPass(true).
        switch (kind) {
            case 0:
                ImageFilterProcessor imageFilterProcessor = vm.autoSaver;
                if (!imageFilterProcessor.closed.get()) {
                    try {
                        // A ProcessorTask of kind 1 goes onto the autoSaver's own executor. The
                        // catch below swallows any Throwable from execute, so a refused submission
                        // still lets cachedResult be cleared.
                        imageFilterProcessor.executor.execute(new ProcessorTask(imageFilterProcessor, (byte) 1));
                    } catch (Throwable unused) {
                        // a rejected task is dropped
                    }
                }
                vm.cachedResult = null;
                return unit;
            case 1:
                DateTimeFormatter dateTimeFormatter = StudioViewModel.STAMP_FORMATTER;
                // The supplier passed here is a new kind 2 StudioAction on the same view model, so
                // the flow reads the current state through case 2.
                return new ProjectListFlow(vm.app.projectsFlow(), new StudioAction(vm, (byte) 2));
            case 2:
                return vm.app.currentState().value;
            case 3:
                vm.clearPendingAction(false);
                return unit;
            case 4:
                vm.clearPendingAction(true);
                return unit;
            default:
                vm.updateMaskPass(true);
                return unit;
        }
    }
}
