/*
 * Creates five composable lambdas once, at class load; each has a fixed key, tracked set to false
 * and a lambda object chosen by a byte kind.
 */
package app.ui.login;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.filtercopy.ComposeLambdas;
import app.text.saver.SingletonLambda;

public abstract class LoginLambdas {
      public static final ComposableLambda loginTitleLambda = ComposableLambdaKt.composableLambdaInstance(
         1436901622, false, new ComposeLambdas((byte) 16)
      );
      public static final ComposableLambda loginBodyLambda = ComposableLambdaKt.composableLambdaInstance(
         -1149359180, false, new ComposeLambdas((byte) 17)
      );
      public static final ComposableLambda loginActionLambda = ComposableLambdaKt.composableLambdaInstance(
         1870684470, false, new ComposeLambdas((byte) 18)
      );
      /**
       * Only loginFooterLambda uses SingletonLambda, with kind 2; the other four use
       * ComposeLambdas with kinds 16 to 19.
       */
      public static final ComposableLambda loginFooterLambda = ComposableLambdaKt.composableLambdaInstance(
         770945915, false, new SingletonLambda((byte) 2)
      );
      public static final ComposableLambda loginHintLambda = ComposableLambdaKt.composableLambdaInstance(
         -1598806673, false, new ComposeLambdas((byte) 19)
      );
}
