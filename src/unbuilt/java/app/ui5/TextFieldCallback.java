/*
 * One-argument callback over a value callback and two mutable states. Kind 0 forwards them, with a
 * TextFieldValue argument, to BasicTextFieldKt.x. Any other kind treats the argument as a chosen
 * RemoteHotPreset.
 */
package app.ui5;

import app.callback.ValueCallback;
import app.core.Unit;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

import com.pelvavan.app.data.RemoteHotPreset;

public final class TextFieldCallback implements ValueCallback {
  public final byte kind;
  public final ValueCallback onValue;
  public final MutableState pending;
  public final MutableState visible;

  public TextFieldCallback(ValueCallback onValue, MutableState pending, MutableState visible,
      byte kind) {
    this.kind = kind;
    this.onValue = onValue;
    this.pending = pending;
    this.visible = visible;
  }

  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0:
        return BasicTextFieldKt.x(
            onValue, pending, visible, (TextFieldValue) p1);
      default:
        RemoteHotPreset remoteHotPreset = (RemoteHotPreset) p1;

        remoteHotPreset.getClass();

        // Both states are reset before onValue runs, so the callback sees pending as null and
        // visible as false. A null preset fails at the getClass() check before anything changes.
        pending.setValue(null);
        visible.setValue(Boolean.FALSE);

        onValue.invoke(remoteHotPreset);

        return Unit.INSTANCE;
    }
  }
}
