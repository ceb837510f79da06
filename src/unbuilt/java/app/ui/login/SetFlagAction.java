/*
 * Sets a shared boolean state to true for kind 0 or to false for any other kind, but only while
 * the login state is not busy; while busy a call changes nothing.
 */
package app.ui.login;

import app.auth.SmsLoginState;
import app.core.VoidResult;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class SetFlagAction implements Function0 {

  public final byte kind;
  public final SmsLoginState state;
  public final MutableState flag;

  public SetFlagAction(SmsLoginState state, MutableState flag, byte kind) {
    this.kind = kind;
    this.state = state;
    this.flag = flag;
  }

  @Override
  public Object invoke() {
    VoidResult result = VoidResult.INSTANCE;
    switch (kind) {
      case 0:
        // busy is read from the state object each time invoke runs, not when the action was built.
        if (!this.state.busy) {
          this.flag.setValue(Boolean.TRUE);
        }

        return result;
      default:
        if (!this.state.busy) {
          this.flag.setValue(Boolean.FALSE);
        }

        return result;
    }
  }
}
