/*
 * Dismisses the studio quota message by clearing the view model's pendingAction and replacing
 * uiState with a StudioUiState.copy of its current value.
 */
package app.ui3;

import com.pelvavan.app.studio.StudioViewModel;

import app.studio.StudioUiState;

import kotlin.jvm.functions.Function0;

public final class StudioDismissQuotaRef extends a.yc.r implements Function0 {
   public StudioDismissQuotaRef(StudioViewModel model) {
      super(0, model, StudioViewModel.class, "dismissQuotaMessage", "dismissQuotaMessage()V", 0);
   }

   @Override
   public final Object invoke() {
      StudioViewModel model = (StudioViewModel)this.receiver;
      model.pendingAction = null;
      a.pd.ba uiState = model.uiState;

      Object value;
      // The loop rereads the value and builds a fresh copy until uiState.j accepts the old and new
      // pair. The copy always comes from the value just read.
      do {
         value = uiState.getValue();
      } while(!uiState.j(value, StudioUiState.copy((StudioUiState)value, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, false, null, null, -1048577, 4095)));

      return a.ic.af.a;
   }
}
