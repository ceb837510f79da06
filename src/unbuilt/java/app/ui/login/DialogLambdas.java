/*
 * Creates four composable lambdas once, at class load; each pairs a fixed key with a lambda object
 * chosen by a byte kind.
 */
package app.ui.login;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.filtercopy.ComposeLambdas;
import app.text.saver.SingletonLambda;

public abstract class DialogLambdas {
      public static final ComposableLambda dialogHeaderLambda = ComposableLambdaKt.composableLambdaInstance(
         996869490, false, new ComposeLambdas((byte) 20)
      );
      /**
       * All four are created with tracked set to false; the last three share the SingletonLambda
       * class with kinds 3 to 5.
       */
      public static final ComposableLambda dialogBodyLambda = ComposableLambdaKt.composableLambdaInstance(
         1064605111, false, new SingletonLambda((byte) 3)
      );
      public static final ComposableLambda dialogActionLambda = ComposableLambdaKt.composableLambdaInstance(
         1187509048, false, new SingletonLambda((byte) 4)
      );
      public static final ComposableLambda dialogFooterLambda = ComposableLambdaKt.composableLambdaInstance(
         2082465344, false, new SingletonLambda((byte) 5)
      );
}
