/*
 * Stores the arguments of one of three larger composable calls in shared, mostly untyped slots and
 * replays that call on invoke. Each constructor fixes kind and lays its arguments into the slots
 * in its own pattern. The slot named set, for example, holds a Set of selections for kind 1, a
 * List for kind 0 and a Function0 for kind 2. invoke reads kind, casts each slot back to the type
 * that constructor stored, and forwards two changed bitmasks, only the first with its low bit
 * forced on.
 */
package app.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import a.ic.af;
import a.xc.ValueCallback;
import app.auth.SmsLoginState;
import app.ui.home.HomeScreenKt;
import app.ui.login.SmsLoginUi;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.ui.camera.CameraLook;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class ComposeThunkWide implements a.xc.d {
   /**
    * Kind 2 selects the SMS login page, 1 the home film strip and 0 the camera lens picker. Only
    * the constructors set it, and any value other than 0 or 1 takes the login path.
    */
   public final byte kind;
   public final Object list;
   public final Object set;
   public final Object item;
   /**
    * slotA and slotB are typed callbacks in every kind and are passed without a cast; every other
    * slot is an Object whose meaning depends on kind.
    */
   public final ValueCallback slotA;
   public final ValueCallback slotB;
   public final Object slotC;
   public final Object slotD;
   public final Object slotE;
   public final Object slotF;
   public final Function0 callback;
   public final boolean enabled;
   public final int changedFlags;
   /**
    * The second changed bitmask for the callees' second changed parameter; unlike the first, it
    * goes through updateChangedFlags without the low bit set.
    */
   public final int changedFlags1;

   /**
    * Login-page arguments: list carries the state, item, set, slotD and slotE carry four actions,
    * and slotC and slotF carry callbacks.
    */
   public ComposeThunkWide(SmsLoginState list, ValueCallback slotA, ValueCallback slotB, ValueCallback slotC, Function0 callback, Function0 set, Function0 slotD, Function0 slotE, Function0 item, boolean enabled, ValueCallback slotF, int changedFlags, int changedFlags1) {
      this.kind = (byte)2;
      this.list = list;
      this.slotA = slotA;
      this.slotB = slotB;
      this.slotC = slotC;
      this.callback = callback;
      this.set = set;
      this.slotD = slotD;
      this.slotE = slotE;
      this.item = item;
      this.enabled = enabled;
      this.slotF = slotF;
      this.changedFlags = changedFlags;
      this.changedFlags1 = changedFlags1;
   }

   /**
    * Film-strip arguments, with the modifier kept in slotC and the selection Set in set.
    */
   public ComposeThunkWide(Modifier slotC, List list, ValueCallback slotA, AppCatalog item, boolean enabled, Set set, Function0 callback, ValueCallback slotB, ValueCallback slotD, ValueCallback slotE, ValueCallback slotF, int changedFlags, int changedFlags1) {
      this.kind = (byte)1;
      this.slotC = slotC;
      this.list = list;
      this.slotA = slotA;
      this.item = item;
      this.enabled = enabled;
      this.set = set;
      this.callback = callback;
      this.slotB = slotB;
      this.slotD = slotD;
      this.slotE = slotE;
      this.slotF = slotF;
      this.changedFlags = changedFlags;
      this.changedFlags1 = changedFlags1;
   }

   /**
    * Lens-picker arguments: four lists go to list, slotC, set and slotD, while slotE holds the
    * look and slotF the creative catalog.
    */
   public ComposeThunkWide(List list, CameraLook slotE, List slotC, AppCatalog item, CreativeCatalog slotF, boolean enabled, List set, List slotD, ValueCallback slotA, ValueCallback slotB, Function0 callback, int changedFlags, int changedFlags1) {
      this.kind = (byte)0;
      this.list = list;
      this.slotE = slotE;
      this.slotC = slotC;
      this.item = item;
      this.slotF = slotF;
      this.enabled = enabled;
      this.set = set;
      this.slotD = slotD;
      this.slotA = slotA;
      this.slotB = slotB;
      this.callback = callback;
      this.changedFlags = changedFlags;
      this.changedFlags1 = changedFlags1;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      byte kind = this.kind;
      af unit = af.a;
      int changed1 = this.changedFlags1;
      int changed = this.changedFlags;
      Object slotF = this.slotF;
      Object item = this.item;
      Object slotE = this.slotE;
      Object slotD = this.slotD;
      Object set = this.set;
      Object slotC = this.slotC;
      Object list = this.list;
      switch (kind) {
         case 0: {
            List items = (List)list;
            CameraLook look = (CameraLook)slotE;
            List otherItems = (List)slotC;
            AppCatalog catalog = (AppCatalog)item;
            CreativeCatalog creativeCatalog = (CreativeCatalog)slotF;
            List extraItems = (List)set;
            List moreItems = (List)slotD;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            CameraLensChrome.cameraLensPicker(items, look, otherItems, catalog, creativeCatalog, this.enabled, extraItems, moreItems, this.slotA, this.slotB, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1));
            return unit;
         }
         case 1: {
            Modifier modifier = (Modifier)slotC;
            List items = (List)list;
            AppCatalog catalog = (AppCatalog)item;
            Set selection = (Set)set;
            ValueCallback onD = (ValueCallback)slotD;
            ValueCallback onE = (ValueCallback)slotE;
            ValueCallback onF = (ValueCallback)slotF;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            HomeScreenKt.FilmStrip(modifier, items, this.slotA, catalog, this.enabled, selection, this.callback, this.slotB, onD, onE, onF, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1));
            return unit;
         }
         default: {
            SmsLoginState state = (SmsLoginState)list;
            ValueCallback onC = (ValueCallback)slotC;
            // In kind 2, set, slotD, slotE and item all hold Function0 actions and are cast back
            // in that order to the four action parameters.
            Function0 action = (Function0)set;
            Function0 action1 = (Function0)slotD;
            Function0 action2 = (Function0)slotE;
            Function0 action3 = (Function0)item;
            ValueCallback onF = (ValueCallback)slotF;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            SmsLoginUi.smsLoginPage(state, this.slotA, this.slotB, onC, this.callback, action, action1, action2, action3, this.enabled, onF, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1));
            return unit;
         }
      }
   }
}
