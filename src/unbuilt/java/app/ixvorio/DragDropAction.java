/*
 * Two-argument callback holder. Cases 0 and 1 pass a captured repository, a long value and a
 * result holder to the job runner, together with the stage number and bitmap given at call time.
 * Any other selector starts a drag-and-drop transfer with captured transfer data and a callback.
 */
package app.ixvorio;

import app.functions.PairCallback;
import app.functions.ValueCallback;
import app.lang.ResultHolder;

import android.graphics.Bitmap;

import androidx.compose.ui.draganddrop.DragAndDropNode;
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope;
import androidx.compose.ui.draganddrop.DragAndDropTransferData;
import androidx.compose.ui.geometry.Offset;

import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.IxvoRioJobRunner;

// Two-argument function whose body is selected by caseIndex.
public final class DragDropAction implements PairCallback {
   public final byte caseIndex;
   public final Object subject;
   /**
    * Passed as the long argument to the job-runner targets, and to the drag-and-drop target
    * otherwise.
    */
   public final long value;
   public final Object extra;

   public DragDropAction(byte selectedCase, long value, Object subject, Object extra) {
      this.caseIndex = selectedCase;
      this.subject = subject;
      this.extra = extra;
      this.value = value;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.caseIndex) {
         case 0: {
            ProjectRepository repository = (ProjectRepository)this.subject;
            ResultHolder holder = (ResultHolder)this.extra;
            // Unboxing throws NullPointerException if the first argument is null.
            int stage = (Integer)first;
            Bitmap bitmap = (Bitmap)second;
            return IxvoRioJobRunner.writeStageImage(repository, this.value, holder, stage, bitmap);
         }
         case 1: {
            ProjectRepository repository = (ProjectRepository)this.subject;
            ResultHolder holder = (ResultHolder)this.extra;
            int stage = (Integer)first;
            Bitmap bitmap = (Bitmap)second;
            return IxvoRioJobRunner.saveStagePreview(repository, this.value, holder, stage, bitmap);
         }
         // Here subject and extra must hold transfer data and a callback, so whoever constructs
         // the object has to choose the selector that fits the objects it passes.
         default: {
            DragAndDropTransferData data = (DragAndDropTransferData)this.subject;
            ValueCallback callback = (ValueCallback)this.extra;
            DragAndDropStartTransferScope scope = (DragAndDropStartTransferScope)first;
            Offset offset = (Offset)second;
            return DragAndDropNode.b(data, this.value, callback, scope, offset);
         }
      }
   }
}
