/*
 * Handles the keyboard done action: onDone runs only when enabled and ready are both true and
 * cooldown is exactly 0; otherwise nothing happens.
 */
package app.ui.login;

import app.core.VoidResult;

import androidx.compose.foundation.text.KeyboardActionScope;

import app.functions.ValueCallback;
import kotlin.jvm.functions.Function0;

public final class KeyboardDoneAction implements ValueCallback {

  public final boolean enabled;
  public final boolean ready;
  public final long cooldown;
  public final Function0 onDone;

  public KeyboardDoneAction(boolean enabled, boolean ready, long cooldown, Function0 onDone) {
    this.enabled = enabled;
    this.ready = ready;
    this.cooldown = cooldown;
    this.onDone = onDone;
  }

  @Override
  public Object invoke(Object scope) {
    ((KeyboardActionScope) scope).getClass();
    VoidResult result = VoidResult.INSTANCE;
    // A cooldown of 30 blocks the call, and so does any other non-zero value, negative ones
    // included.
    if (this.enabled && this.ready && this.cooldown == 0L) {
      this.onDone.invoke();
    }

    return result;
  }
}
