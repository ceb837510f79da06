/*
 * Predicate that answers Boolean true exactly when the value is a Compose DialogWindowProvider,
 * and false otherwise, including for null.
 */
package app.ui.login;

import app.functions.ValueCallback;

import androidx.compose.ui.window.DialogWindowProvider;

public final class DialogWindowPredicate implements ValueCallback {
   /**
    * A shared stateless instance.
    */
   public static final DialogWindowPredicate INSTANCE = new DialogWindowPredicate();

   @Override
   public final Object invoke(Object value) {
      boolean isDialog;
      if(value instanceof DialogWindowProvider) {
         isDialog = true;
      } else {
         isDialog = false;
      }

      return Boolean.valueOf(isDialog);
   }
}
