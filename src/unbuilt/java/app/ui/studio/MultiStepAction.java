/*
 * Click handler that runs a short chain of steps chosen by `mode`. The meaning of `first` and
 * `second` depends on the mode, and the casts in `invoke` throw if they hold the wrong type. The
 * three-argument constructor always builds mode 0 and stores its second state in `second`; the
 * other constructor covers modes 1–3.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import app.studio.jobs.StudioUiState;
import app.ui.ixvorio.StudioRestart;
import app.ui.ixvorio.IxvoRioHostKt;

import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.filtercore.FilterZone;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class MultiStepAction implements Function0 {

   public final byte mode;
   public final Object first;
   public final MutableState state;
   public final Object second;


   /**
    * Always builds mode 0: `first` is the UI state whose name is copied, `state` receives the
    * result of `a.jd.o.at(40, name)`, and `second` is a boolean flag that is then raised.
    */
   public MultiStepAction(StudioUiState first, MutableState state, MutableState second) {
      this.mode = 0;
      this.first = first;
      this.state = state;
      this.second = second;
   }

   public MultiStepAction(Object first, Object second, MutableState state, byte mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      byte mode = this.mode;
      a.jc.af unit = a.jc.af.a;
      MutableState state = this.state;
      Object second = this.second;
      Object first = this.first;
      switch(mode) {
      case 0:
         StudioUiState uiState = (StudioUiState)first;
         MutableState flag = (MutableState)second;
         // The text is written first and the flag raised second, so anything watching the flag
         // already sees the new text.
         state.setValue(a.jd.o.at(40, uiState.name));
         flag.setValue(true);
         break;
      case 1:
         // Mode 1: `first` is a list of `FilterZone` and `second` is a confirm callback. An empty
         // list confirms at once with true.
         List zones = (List)first;
         a.yc.b onConfirm = (a.yc.b)second;
         Iterable zoneItems = (Iterable)zones;
         if(zoneItems instanceof Collection && ((Collection)zoneItems).isEmpty()) {
            onConfirm.invoke(true);
         } else {
            Iterator iterator = zoneItems.iterator();

            // Confirm directly when every zone follows the base; otherwise raise the state flag.
            while(true) {
               if(!iterator.hasNext()) {
                  onConfirm.invoke(true);
                  break;
               }

               // The first zone that does not follow the base sets `state` to true and stops the
               // scan, and `onConfirm` is not called. For example, with zones [follows, not,
               // follows], the scan stops at the second zone.
               if(!((FilterZone)iterator.next()).getFollowsBase()) {
                  state.setValue(true);
                  break;
               }
            }
         }
         break;
      case 2:
         ProjectRepository repository = (ProjectRepository)first;
         // Mode 2: `second` is passed as `a.nd.ab` to `launchAction`, together with `state` and a
         // `StudioRestart` built from the repository.
         IxvoRioHostKt.launchAction((a.nd.ab)second, state, new StudioRestart(repository, null, (byte)1));
         break;
      default:
         ProjectRepository pausedRepository = (ProjectRepository)first;
         Function0 action = (Function0)second;
         // Default mode: clear `state`, pause the repository, then run the follow-up action, in
         // that order.
         state.setValue(false);
         pausedRepository.pause();
         action.invoke();
      }

      return unit;
   }
}
