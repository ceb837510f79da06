/*
 * Restart lambda for the VerificationField composable. It holds every argument of one call and,
 * when invoked with a Composer, calls LoginComponents.VerificationField again with the same
 * values. Both variants do the same.
 */
package app.ui.login;

import app.core.UnitValue;
import app.functions.ValueCallback;
import app.functions.ValueCallback2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;

public final class VerificationFieldContent implements ValueCallback2 {
   /**
    * Only selects a switch branch, and both branches are identical.
    */
   public final byte variant;
   public final String code;
   public final ValueCallback onCodeChange;
   public final boolean enabled;
   public final FocusRequester focusRequester;
   public final long contentColor;
   public final long accentColor;
   public final boolean loading;
   public final Function0 onSubmit;
   /**
    * Changed-flags value from the original call, which invoke reuses when calling again.
    */
   public final int changed;

   public VerificationFieldContent(String code, ValueCallback onCodeChange, boolean enabled, FocusRequester focusRequester, long contentColor, long accentColor, boolean loading, Function0 onSubmit, int changed, byte variant) {
      this.variant = variant;
      this.code = code;
      this.onCodeChange = onCodeChange;
      this.enabled = enabled;
      this.focusRequester = focusRequester;
      this.contentColor = contentColor;
      this.accentColor = accentColor;
      this.loading = loading;
      this.onSubmit = onSubmit;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            // ORs in the low bit before updateChangedFlags and passes the result as the call's
            // flags argument.
            int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            LoginComponents.VerificationField(this.code, this.onCodeChange, this.enabled, this.focusRequester, this.contentColor, this.accentColor, this.loading, this.onSubmit, composer, updateChangedFlags);
            return UnitValue.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            LoginComponents.VerificationField(this.code, this.onCodeChange, this.enabled, this.focusRequester, this.contentColor, this.accentColor, this.loading, this.onSubmit, composer, updateChangedFlags);
            return UnitValue.INSTANCE;
         }
      }
   }
}
