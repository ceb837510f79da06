/*
 * Holds viewModel.refresh's saved state between suspensions; invokeSuspend records the result,
 * sets the sign bit of labelBits and calls refresh(false, false, this) again with this same
 * object.
 */
package app.ui.home;

public final class LoadPageContinuation extends a.oc.c {
   public boolean loadMore;
   public int pageIndex;
   public boolean forceRefresh;
   public int pageCount;
   public a.vd.c cancellable;
   public final HotPresetViewModel viewModel;
   public int attempt;
   public Object result;
   public int labelBits;

   public LoadPageContinuation(HotPresetViewModel viewModel, a.oc.c completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.labelBits |= Integer.MIN_VALUE;
      return this.viewModel.refresh(false, false, this);
   }
}
