/*
 * A zero-argument thunk that pairs an int with one object. For kinds 0 to 3 it passes both to a
 * Compose helper and returns that helper's result. For any other kind it hands a TaskRunnable to a
 * VideoCaptureController's executor and returns Unit without waiting.
 */
package app.compose.lambda;

import app.data.queue.TaskRunnable;

import app.prefetch.PrefetchBlock;
import app.core.Unit;

import androidx.compose.foundation.text.selection.SelectableInfo;
import androidx.compose.foundation.text.selection.SelectionAdjustmentKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.carousel.CarouselStateKt;
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.jvm.functions.Function0;

public final class ThunkWrapper implements Function0 {
    public final byte kind;
    public final int index;
    public final Object target;

    public ThunkWrapper(int index, Object target, byte kind) {
        this.kind = kind;
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        int index = this.index;
        Object target = this.target;
        switch (kind) {
            // Kinds 0 and 1 pass the object first and the index second, while kinds 2 and 3 take
            // the index first.
            case 0:
                return SelectionAdjustmentKt.a((SelectableInfo) target, index);
            case 1:
                return LoremIpsum.a((PrefetchBlock) target, index);
            case 2:
                return TimePickerKt.g(index, (TimePickerState) target);
            case 3:
                return CarouselStateKt.b(index, (Function0) target);
            default:
                VideoCaptureController controller = (VideoCaptureController) target;
                // The work goes to the controller's executor instead of running here, so when it
                // runs depends on that executor. The TaskRunnable receives the index, the
                // controller and the byte 8.
                controller.executor.execute(new TaskRunnable(index, controller, (byte) 8));
                return Unit.INSTANCE;
        }
    }

    /**
     * Differs from the first constructor only in parameter order; both set the same three fields.
     */
    public ThunkWrapper(Object target, int index, byte kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }
}
