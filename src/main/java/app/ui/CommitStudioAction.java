/*
 * Calls refreshState on the bound StudioViewModel whenever it is invoked. The constructor binds
 * the view model as receiver and takes no other arguments.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class CommitStudioAction extends FunctionReferenceImpl implements Function0 {
  public CommitStudioAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "commit", "commit()V", 0);
  }

  @Override
  public Object invoke() {
    ((StudioViewModel) this.receiver).refreshState();
    return Unit.INSTANCE;
  }
}
