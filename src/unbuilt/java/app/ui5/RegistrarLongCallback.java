/*
 * Wraps a SelectionRegistrar as a no-argument function that passes it to BasicTextKt.f when kind
 * is 0, and to BasicTextKt.r for any other kind.
 */
package app.ui5;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.selection.SelectionRegistrar;

import kotlin.jvm.functions.Function0;

public final class RegistrarLongCallback implements Function0 {
  public final byte kind;
  public final SelectionRegistrar registrar;

  public RegistrarLongCallback(SelectionRegistrar registrar, byte kind) {
    this.kind = kind;
    this.registrar = registrar;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return BasicTextKt.f(registrar);
      default:
        return BasicTextKt.r(registrar);
    }
  }
}
