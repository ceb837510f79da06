/*
 * Holds a text, two colors and changed flags, and hands them to SmsLoginUi.smsStatus with the
 * composer passed to invoke.
 */
package app.ui.login;

import app.core.VoidResult;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.functions.ComposableFunction2;

public final class LoginFormInvoker2 implements ComposableFunction2 {

  public final String text;
  public final long firstColor;
  public final long secondColor;
  public final int changed;

  /**
   * The constructor takes text third, after the first color and the flags, unlike the field order.
   */
  public LoginFormInvoker2(long firstColor, int changed, String text, long secondColor) {
    this.text = text;
    this.firstColor = firstColor;
    this.secondColor = secondColor;
    this.changed = changed;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    VoidResult result = VoidResult.INSTANCE;
    ((Integer) changedArg).getClass();
    SmsLoginUi.smsStatus(
            this.text, this.firstColor, this.secondColor, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
    return result;
  }
}
