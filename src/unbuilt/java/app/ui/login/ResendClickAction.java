package app.ui.login;

import app.auth.SmsLoginState;
import app.core.VoidResult;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ResendClickAction implements Function0 {

  public final boolean enabled;
  public final boolean ready;
  public final SmsLoginState state;
  public final Function0 onResend;
  public final MutableState currentMillis;

  public ResendClickAction(boolean enabled, boolean ready, SmsLoginState state, Function0 onResend, MutableState currentMillis) {
    this.enabled = enabled;
    this.ready = ready;
    this.state = state;
    this.onResend = onResend;
    this.currentMillis = currentMillis;
  }

  @Override
  public Object invoke() {
    VoidResult result = VoidResult.INSTANCE;
    long retryAt = this.state.retryAtMillis;
    // Resend fires only when enabled and ready, and either no retry time is set (0) or the current
    // time has reached retryAt.
    if (this.enabled && this.ready
        && (retryAt == 0L || ((Number) this.currentMillis.getValue()).longValue() >= retryAt)) {
      this.onResend.invoke();
    }

    return result;
  }
}
