/*
 * Dispatches a two-argument callback by $id. Cases 0 and 1 receive a stage index and a Bitmap and
 * pass them, with the captured repository, long and a.zc.aj value, to PlanRenderCoroutine's save
 * methods. The default case receives a drag start scope and an Offset and passes them, with the
 * captured transfer data, long and a.yc.b value, to DragAndDropNode.b.
 */
package app.filter;

import android.graphics.Bitmap;

import androidx.compose.ui.draganddrop.DragAndDropNode;
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope;
import androidx.compose.ui.draganddrop.DragAndDropTransferData;
import androidx.compose.ui.geometry.Offset;

import com.pelvavan.app.data.PlanRenderCoroutine;
import com.pelvavan.app.data.ProjectRepository;

public final class TransferDropAction implements a.yc.d {
    public final byte $id;
    public final long $flags;
    public final Object $uri;
    public final Object $target;

    /**
     * The third argument goes to $target and the fourth to $uri, the reverse of the field order;
     * swapping them at a call site breaks the casts in invoke.
     */
    public TransferDropAction(byte b, long j, Object obj, Object obj2) {
        this.$id = b;
        this.$flags = j;
        this.$target = obj;
        this.$uri = obj2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.$id) {
            case 0: {
                // Unboxing means a null first argument throws NullPointerException before any save
                // runs.
                int iIntValue = (Integer) p0;
                Bitmap frame = (Bitmap) p1;
                return PlanRenderCoroutine.saveStageImage((ProjectRepository) this.$target, this.$flags, (a.zc.aj) this.$uri, iIntValue, frame);
            }
            case 1: {
                int iIntValue2 = (Integer) p0;
                Bitmap frame2 = (Bitmap) p1;
                return PlanRenderCoroutine.saveStageBitmap((ProjectRepository) this.$target, this.$flags, (a.zc.aj) this.$uri, iIntValue2, frame2);
            }
            default: {
                DragAndDropStartTransferScope scope = (DragAndDropStartTransferScope) p0;
                Offset offset = (Offset) p1;
                return DragAndDropNode.b((DragAndDropTransferData) this.$target, this.$flags, (a.yc.b) this.$uri, scope, offset);
            }
        }
    }
}
