/*
 * Bundles captured values with a case selector so one class can serve as several one-argument
 * callbacks. Two cases pass a preview update, together with a repository, two longs and a name, to
 * the job runner. The other case draws a border on the scope passed in, using a captured brush and
 * draw style.
 */
package app.ixvorio;

import app.functions.ValueCallback;

import androidx.compose.foundation.BorderKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawStyle;

import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.IxvoRioJobRunner;
import com.pelvavan.app.data.PreviewUpdate;

// One-argument function whose body is selected by caseIndex.
public final class BorderDrawAction implements ValueCallback {
   public final byte caseIndex;
   public final Object subject;
   public final long firstValue;
   public final long secondValue;
   public final Object extra;

   /**
    * Used for the repository cases; the name is stored in extra and the two longs keep their
    * order.
    */
   public BorderDrawAction(ProjectRepository repository, long firstValue, String name, long secondValue, byte selectedCase) {
      this.caseIndex = selectedCase;
      this.subject = repository;
      this.firstValue = firstValue;
      this.extra = name;
      this.secondValue = secondValue;
   }

   /**
    * Always selects case 2, so the brush and style are read back from subject and extra.
    */
   public BorderDrawAction(Brush brush, long firstValue, long secondValue, DrawStyle style) {
      this.caseIndex = 2;
      this.subject = brush;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.extra = style;
   }

   @Override
   public final Object invoke(Object argument) {
      switch (this.caseIndex) {
         case 0:
            return IxvoRioJobRunner.applyPreviewUpdate((ProjectRepository)this.subject, this.firstValue, (String)this.extra, this.secondValue, (PreviewUpdate)argument);
         case 1:
            return IxvoRioJobRunner.publishPreviewUpdate((ProjectRepository)this.subject, this.firstValue, (String)this.extra, this.secondValue, (PreviewUpdate)argument);
         // Covers case 2 and every unmatched selector, so in this branch subject must be a Brush
         // and extra a DrawStyle, or the casts throw.
         default:
            Brush brush = (Brush)this.subject;
            DrawStyle style = (DrawStyle)this.extra;
            ContentDrawScope scope = (ContentDrawScope)argument;
            return BorderKt.a(brush, this.firstValue, this.secondValue, style, scope);
      }
   }
}
