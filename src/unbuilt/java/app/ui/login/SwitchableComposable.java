/*
 * Defers one of three composables that each take changed flags, a composer, a text and an action.
 * Kind 0 draws LoginScreenKt.TermsTextLink, kind 1 IxvoRioHostKt.Loading, and any other kind
 * IxvoRioHostKt.IxvoRioPanel.
 */
package app.ui.login;

import app.core.VoidResult;
import app.ui.ixvorio.IxvoRioHostKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.functions.ComposableFunction2;
import kotlin.jvm.functions.Function0;

public final class SwitchableComposable implements ComposableFunction2 {

  public final byte kind;
  public final String text;
  public final Function0 action;
  public final int changed;

  /**
   * This constructor always builds kind 0; the four-argument one takes the kind and puts action
   * before text.
   */
  public SwitchableComposable(String text, Function0 action, int changed) {
    this.kind = 0;
    this.text = text;
    this.action = action;
    this.changed = changed;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    VoidResult result = VoidResult.INSTANCE;
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).getClass();
    // Each branch ORs 1 into the captured flags before updateChangedFlags; changedArg is only
    // checked for null.
    switch (kind) {
      case 0:
        LoginScreenKt.TermsTextLink(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.text, this.action);
        return result;
      case 1:
        IxvoRioHostKt.Loading(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.text, this.action);
        return result;
      default:
        IxvoRioHostKt.IxvoRioPanel(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.text, this.action);
        return result;
    }
  }

  public SwitchableComposable(Function0 action, String text, int changed, byte kind) {
    this.kind = kind;
    this.action = action;
    this.text = text;
    this.changed = changed;
  }
}
