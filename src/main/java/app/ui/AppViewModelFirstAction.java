/*
 * Calls ensureUpdateChecked on the AppViewModel held as receiver each time it is invoked. All
 * constructor arguments go straight to FunctionReferenceImpl.
 */
package app.ui;

import com.pelvavan.app.AppViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AppViewModelFirstAction extends FunctionReferenceImpl implements Function0 {
  public AppViewModelFirstAction(int p, Object r, Class rt, String name, String desc, int flags) {
    super(p, r, rt, name, desc, flags);
  }

  @Override
  public Object invoke() {
    ((AppViewModel) this.receiver).ensureUpdateChecked();
    return Unit.INSTANCE;
  }
}
