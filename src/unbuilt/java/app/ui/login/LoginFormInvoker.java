/*
 * Carries the arguments of the SMS action button so a two-argument composable call can draw it
 * later. invoke casts the composer and passes each captured value, in order, to
 * SmsLoginUi.smsActionButton.
 */
package app.ui.login;

import app.core.VoidResult;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.functions.ComposableFunction2;
import kotlin.jvm.functions.Function0;

public final class LoginFormInvoker implements ComposableFunction2 {

  public final String text;
  public final boolean loading;
  public final boolean enabled;
  /**
   * Colors are held as packed long values and passed on in the order first, second, third.
   */
  public final long firstColor;
  public final long secondColor;
  public final long thirdColor;
  public final String fallbackText;
  public final Function0 onClick;
  /**
   * Flags captured at construction; invoke ORs in 1 and passes the result through
   * updateChangedFlags.
   */
  public final int changed;

  public LoginFormInvoker(String text,
      boolean loading,
      boolean enabled,
      long firstColor,
      long secondColor,
      long thirdColor,
      String fallbackText,
      Function0 onClick,
      int changed) {
    this.text = text;
    this.loading = loading;
    this.enabled = enabled;
    this.firstColor = firstColor;
    this.secondColor = secondColor;
    this.thirdColor = thirdColor;
    this.fallbackText = fallbackText;
    this.onClick = onClick;
    this.changed = changed;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    VoidResult result = VoidResult.INSTANCE;
    ((Integer) changedArg).getClass();
    SmsLoginUi.smsActionButton(
            this.text,
            this.loading,
            this.enabled,
            this.firstColor,
            this.secondColor,
            this.thirdColor,
            this.fallbackText,
            this.onClick,
            (Composer) composerArg,
            RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
    return result;
  }
}
