/*
 * One Function0 class serves many callbacks: the mode byte, fixed at construction, picks what is
 * written into the captured MutableState when it runs. Most modes set a Boolean, clear to null or
 * pick a StudioOperation. Modes 12, 26 and 27 go through helper setters in the studio screens, and
 * mode 16 decrements an integer held in the state. Every path returns af.a.
 */
package app.ui.presets;

import a.ic.af;
import app.ui.studio.CreativePanelKt;
import app.ui.studio.StudioOperation;
import app.ui.studio.StudioScreenKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
   /**
    * Any value from 29 up, and any negative byte, takes the default branch and stores FALSE.
    */
   public final byte mode;
   public final MutableState state;

   public StateSetter(MutableState state, byte mode) {
      this.mode = mode;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      byte mode = this.mode;
      af result = af.a;
      MutableState state = this.state;
      switch(mode) {
      case 0:
         state.setValue(Boolean.TRUE);
         return result;
      case 1:
         state.setValue(null);
         return result;
      case 2:
         state.setValue(null);
         return result;
      case 3:
         state.setValue(Boolean.FALSE);
         return result;
      case 4:
         state.setValue(null);
         return result;
      case 5:
         state.setValue(null);
         return result;
      case 6:
         state.setValue(null);
         return result;
      case 7:
         state.setValue(null);
         return result;
      case 8:
         state.setValue(StudioOperation.Edit);
         return result;
      case 9:
         state.setValue(StudioOperation.Crop);
         return result;
      case 10:
         state.setValue(null);
         return result;
      case 11:
         state.setValue(Boolean.FALSE);
         return result;
      case 12:
         // Mode 12 writes through CreativePanelKt.setFlag instead of calling setValue directly.
         CreativePanelKt.setFlag(state, true);
         return result;
      case 13:
         state.setValue(Boolean.FALSE);
         return result;
      case 14:
         state.setValue(Boolean.FALSE);
         return result;
      case 15:
         state.setValue(Boolean.TRUE);
         return result;
      case 16:
         // Reads and then writes, so the state must hold a Number. With 3 stored it writes 2; with
         // 0 it writes -1, since nothing enforces a lower bound.
         state.setValue(((Number) state.getValue()).intValue() - 1);
         return result;
      case 17:
         state.setValue(Boolean.TRUE);
         return result;
      case 18:
         state.setValue(Boolean.FALSE);
         return result;
      case 19:
         // Stores a String, so the state for this mode holds text rather than a flag.
         state.setValue("");
         return result;
      case 20:
         state.setValue(Boolean.TRUE);
         return result;
      case 21:
         state.setValue(Boolean.FALSE);
         return result;
      case 22:
         state.setValue(Boolean.FALSE);
         return result;
      case 23:
         state.setValue(Boolean.FALSE);
         return result;
      case 24:
         state.setValue(Boolean.TRUE);
         return result;
      case 25:
         state.setValue(Boolean.FALSE);
         return result;
      case 26:
         // Modes 26 and 27 form an open and close pair through StudioScreenKt.setDialogOpen.
         StudioScreenKt.setDialogOpen(state, true);
         return result;
      case 27:
         StudioScreenKt.setDialogOpen(state, false);
         return result;
      case 28:
         state.setValue(Boolean.FALSE);
         return result;
      default:
         state.setValue(Boolean.FALSE);
         return result;
      }
   }
}
