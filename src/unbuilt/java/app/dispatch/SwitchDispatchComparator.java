/*
 * Wraps several orderings behind one Comparator. kind picks the branch, and captured supplies what
 * that branch compares against, such as a target Rect, a Ranker, an array of selectors or another
 * function object. Branches either return directly or set result and fall through to the single
 * return at the end.
 */
package app.dispatch;

import app.camera.DoubleOrder;
import app.rank.Ranker;
import app.sort.CompareFunction;
import a.yc.d;

import android.graphics.Rect;
import android.util.Size;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.ui.semantics.SemanticsSortKt;

import java.util.Comparator;

// Comparator whose ordering is selected by kind.
public final class SwitchDispatchComparator implements Comparator {

    public final byte kind;
    public final Object captured;

    public SwitchDispatchComparator(Object captured, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result;
        byte kind = this.kind;
        Object captured = this.captured;
        switch (kind) {
            case 0:
                // Kind 0 expects captured to be a SwitchDispatchFunction2 and passes it with both
                // items to SelectionRegistrarImpl.c.
                return SelectionRegistrarImpl.c((SwitchDispatchFunction2) captured, first, second);
            case 1:
                // Orders sizes by how close they are to the rectangle's dimensions.
                Rect rect = (Rect) captured;
                Size size = (Size) first;
                Size otherSize = (Size) second;
                // The distance is the sum of the absolute width and height differences. Against a
                // 1920x1080 rect, a 1280x720 size scores 640+360=1000 and sorts before 640x480,
                // which scores 1280+600=1880; equal scores compare as 0.
                return (Math.abs(size.getHeight() - rect.height()) + Math.abs(size.getWidth() - rect.width())) - (Math.abs(otherSize.getHeight() - rect.height()) + Math.abs(otherSize.getWidth() - rect.width()));
            case 2:
                result = ((Number) ((CompareFunction) captured).invoke(first, second)).intValue();
                break;
            case 3:
                Ranker ranker = (Ranker) captured;
                // Subtracting first's rank from second's puts higher ranks first: ranks 5 and 2
                // give 2-5=-3, so the rank-5 item sorts earlier.
                return ranker.rank(second) - ranker.rank(first);
            case 4:
                int comparison = 0;
                // Tries each selector in turn and returns the first non-zero comparison of their
                // results, so later selectors only break ties; an empty array yields 0.
                for (a.yc.b selector : (a.yc.b[]) captured) {
                    comparison = DoubleOrder.compareNullable((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
                    if (comparison != 0) {
                        return comparison;
                    }
                }
                return comparison;
            default:
                result = SemanticsSortKt.f((d) captured, first, second);
                break;
        }
        return result;
    }
}
