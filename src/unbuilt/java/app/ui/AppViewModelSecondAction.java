/*
 * Calls refreshSmsAvailability on the AppViewModel held as receiver each time it is invoked. All
 * constructor arguments go straight to a.zc.r.
 */
package app.ui;

import com.pelvavan.app.AppViewModel;

import kotlin.jvm.functions.Function0;

public final class AppViewModelSecondAction extends a.zc.r
    implements Function0 {
  public AppViewModelSecondAction(int p, Object r, Class rt, String name, String desc, int flags) {
    super(p, r, rt, name, desc, flags);
  }

  @Override
  public Object invoke() {
    ((AppViewModel) this.receiver).refreshSmsAvailability();
    return a.jc.af.a;
  }
}
