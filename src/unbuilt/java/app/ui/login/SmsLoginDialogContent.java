/*
 * Holds each argument of LoginScreenKt.SmsLoginDialog so the dialog can be drawn later through a
 * two-argument call. The Object overload casts its arguments and calls the typed invoke. The typed
 * invoke passes the captured values and the given composer to the dialog.
 */
package app.ui.login;

import app.account.session.LoginUiState;
import app.auth.SmsLoginController;
import app.core.VoidResult;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.functions.ComposableFunction2;
import kotlin.jvm.functions.Function0;

public final class SmsLoginDialogContent implements ComposableFunction2 {
      public final boolean $error;
      public final Function0 $onRecheck;
      public final LoginUiState $state;
      /**
       * The first of two flag words; invoke ORs in 1 before updateChangedFlags, while $$changed1
       * goes through unchanged.
       */
      public final int $$changed;
      public final boolean $busy;
      public final SmsLoginController $controller;
      public final boolean $checking;
      public final Function0 $onSubmit;
      public final boolean $showRecheck;
      public final Function0 $onBack;
      public final String $errorMessage;
      public final boolean $showAppleNote;
      public final boolean $agreed;
      public final int $$changed1;

      /**
       * The arguments arrive in the dialog's own order and are followed by the two flag words;
       * field declaration order differs and has no effect.
       */
      public SmsLoginDialogContent(
         LoginUiState state,
         boolean busy,
         boolean checking,
         boolean error,
         Function0 onSubmit,
         Function0 onRecheck,
         Function0 onBack,
         String errorMessage,
         boolean showAppleNote,
         boolean agreed,
         SmsLoginController controller,
         int changed,
         int changed1
      ) {
         this.$state = state;
         this.$busy = busy;
         this.$checking = checking;
         this.$error = error;
         this.$showRecheck = false;
         this.$onSubmit = onSubmit;
         this.$onRecheck = onRecheck;
         this.$onBack = onBack;
         this.$errorMessage = errorMessage;
         this.$showAppleNote = showAppleNote;
         this.$agreed = agreed;
         this.$controller = controller;
         this.$$changed = changed;
         this.$$changed1 = changed1;
      }

      /**
       * The changed parameter here does not reach SmsLoginDialog; only the captured flag words do.
       */
      public final void invoke(Composer composer, int changed) {
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
         int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
         LoginScreenKt.SmsLoginDialog(
            this.$state,
            this.$busy,
            this.$checking,
            this.$error,
            this.$onSubmit,
            this.$onRecheck,
            this.$onBack,
            this.$errorMessage,
            this.$showAppleNote,
            this.$agreed,
            this.$controller,
            composer,
            flags,
            flags1
         );
      }

      /**
       * intValue unboxes changedArg, so a null changedArg throws a NullPointerException.
       */
      @Override
      public Object invoke(Object composerArg, Object changedArg) {
         this.invoke((Composer) composerArg, ((Integer) changedArg).intValue());
         return VoidResult.INSTANCE;
      }
   }
