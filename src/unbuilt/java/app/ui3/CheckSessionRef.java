/*
 * A bound reference to AppViewModel.checkSession. invoke casts the base class's receiver, calls
 * the method and returns a.ic.af.a.
 */
package app.ui3;

import com.pelvavan.app.AppViewModel;

import kotlin.jvm.functions.Function0;

public final class CheckSessionRef extends a.yc.r implements Function0 {
   @Override
   public final Object invoke() {
      ((AppViewModel)this.receiver).checkSession();
      return a.ic.af.a;
   }

   public CheckSessionRef(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }
}
