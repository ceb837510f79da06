/*
 * Click handler for one batch ratio option: it runs beforeAction and then reports the item's ratio
 * string to onResult.
 */
package app.ui.studio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.batch.BatchItem;

public final class FilterOptionAction implements Function0 {
   public final Function0 beforeAction;
   public final Function1 onResult;
   public final BatchItem item;

   public FilterOptionAction(Function0 beforeAction, Function1 onResult, BatchItem item) {
      this.beforeAction = beforeAction;
      this.onResult = onResult;
      this.item = item;
   }

   @Override
   public Object invoke() {
      // beforeAction runs first, so its effects are already in place when onResult receives the
      // ratio.
      this.beforeAction.invoke();
      String ratio = this.item.ratio;
      this.onResult.invoke(ratio);
      return Unit.INSTANCE;
   }
}
