/*
 * One `Function0` class stands in for many small click handlers, each of which writes a fixed
 * value into a single `MutableState`. `mode` selects the write: most modes set true or false. Some
 * clear to an empty string or to null, one decrements a number, two toggle a boolean, and a few
 * delegate to named setters. The state's value type must fit the mode, or the cast or write fails
 * at run time.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import app.ui.ixvorio.IxvoRioHostKt;

public final class StateSetterAction implements Function0 {

   public final byte mode;
   public final MutableState state;


   public StateSetterAction(MutableState state, byte mode) {
      this.mode = mode;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      byte mode = this.mode;
      a.jc.af unit = a.jc.af.a;
      MutableState state = this.state;
      boolean current;
      switch(mode) {
      case 0:
         state.setValue(false);
         break;
      case 1:
         // Delegates to `CreativeCard.setSampling` instead of writing to the state directly.
         CreativeCard.setSampling(state, true);
         break;
      case 2:
         state.setValue(false);
         break;
      case 3:
         state.setValue(false);
         break;
      case 4:
         state.setValue(true);
         break;
      case 5:
         // The state must hold a `Number`. Its int value is reduced by one with no lower bound, so
         // 0 becomes -1.
         state.setValue(((Number)state.getValue()).intValue() - 1);
         break;
      case 6:
         // Toggle: the state must hold a non-null `Boolean`, otherwise the cast or the unboxing
         // throws.
         current = (Boolean)state.getValue();
         state.setValue(current ^ true);
         break;
      case 7:
         state.setValue(true);
         break;
      case 8:
         state.setValue(false);
         break;
      case 9:
         state.setValue(true);
         break;
      case 10:
         state.setValue("");
         break;
      case 11:
         state.setValue(false);
         break;
      case 12:
         state.setValue(false);
         break;
      case 13:
         state.setValue(false);
         break;
      case 14:
         state.setValue(true);
         break;
      case 15:
         state.setValue(false);
         break;
      case 16:
         // Modes 16 and 17 open and close the albums picker through its setter rather than writing
         // to the state directly.
         ZoneFilterPanelKt.setShowAlbumsPicker(state, true);
         break;
      case 17:
         ZoneFilterPanelKt.setShowAlbumsPicker(state, false);
         break;
      case 18:
         state.setValue(false);
         break;
      case 19:
         state.setValue(false);
         break;
      case 20:
         current = (Boolean)state.getValue();
         state.setValue(current ^ true);
         break;
      case 21:
         state.setValue(false);
         break;
      case 22:
         state.setValue(true);
         break;
      case 23:
         state.setValue("");
         break;
      case 24:
         state.setValue(false);
         break;
      case 25:
         state.setValue(false);
         break;
      case 26:
         state.setValue((Object)null);
         break;
      case 27:
         state.setValue(false);
         break;
      case 28:
         state.setValue((Object)null);
         break;
      // Modes above 28 all fall through to here and open the menu through `IxvoRioHostKt`.
      default:
         IxvoRioHostKt.setMenuOpen(state, true);
      }

      return unit;
   }
}
