/*
 * Static holder of composable lambda singletons used as fixed UI content; for example,
 * ButtonContent reads confirmButtonLabel as a button label. Each field is built once in the static
 * initializer by wrapping a mode-tagged body object (SingletonLambda, ComposableBody or
 * ComposeLambda) in composableLambdaInstance with a fixed integer key. The byte given to each body
 * selects which content that body draws.
 */
package app.ui.presets;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.filtercopy.ComposableBody;
import app.text.saver.SingletonLambda;

/**
 * Abstract with no abstract members, so it serves only as a static holder; no instance is created
 * in this code.
 */
public abstract class ComposeLambdas {
   public static final ComposableLambda introLambda;
   public static final ComposableLambda listEmptyLambda;
   public static final ComposableLambda saveDialogLambda;
   public static final ComposableLambda cancelLambda;
   public static final ComposableLambda renameLambda;
   public static final ComposableLambda importLambda;
   public static final ComposableLambda exportLambda;
   public static final ComposableLambda shareLambda;
   public static final ComposableLambda tooltipLambda;
   public static final ComposableLambda headerLambda;
   public static final ComposableLambda footerLambda;
   public static final ComposableLambda placeholderLambda;
   /**
    * Passed by ButtonContent mode 0 as the TextButton content.
    */
   public static final ComposableLambda confirmButtonLabel;
   public static final ComposableLambda labelLambda;
   public static final ComposableLambda emptyStateLambda;
   public static final ComposableLambda titleLambda;
   public static final ComposableLambda subtitleLambda;
   public static final ComposableLambda iconLambda;
   public static final ComposableLambda badgeLambda;
   public static final ComposableLambda menuLambda;
   public static final ComposableLambda toolbarLambda;

   static {
      // The middle argument false is the tracked flag. Each lambda gets its own key, and all keys
      // in this block are different.
      introLambda = ComposableLambdaKt.composableLambdaInstance(308519705, false, new SingletonLambda((byte) 6));
      listEmptyLambda = ComposableLambdaKt.composableLambdaInstance(-1301376254, false, new SingletonLambda((byte) 7));
      // The ComposableBody modes span 21 through 29 but are not assigned in field order:
      // menuLambda and toolbarLambda take 21 and 22.
      saveDialogLambda = ComposableLambdaKt.composableLambdaInstance(1279742225, false, new ComposableBody((byte) 23));
      cancelLambda = ComposableLambdaKt.composableLambdaInstance(1607519821, false, new ComposableBody((byte) 24));
      renameLambda = ComposableLambdaKt.composableLambdaInstance(-1458948343, false, new ComposableBody((byte) 25));
      importLambda = ComposableLambdaKt.composableLambdaInstance(-1454758720, false, new ComposableBody((byte) 26));
      exportLambda = ComposableLambdaKt.composableLambdaInstance(-461778240, false, new ComposableBody((byte) 27));
      shareLambda = ComposableLambdaKt.composableLambdaInstance(695754050, false, new ComposableBody((byte) 28));
      tooltipLambda = ComposableLambdaKt.composableLambdaInstance(1784044898, false, new SingletonLambda((byte) 8));
      // ComposeLambda bodies use modes 0, 1 and 2, given to headerLambda, confirmButtonLabel and
      // labelLambda.
      headerLambda = ComposableLambdaKt.composableLambdaInstance(284450362, false, new ComposeLambda((byte) 0));
      footerLambda = ComposableLambdaKt.composableLambdaInstance(316087484, false, new ComposableBody((byte) 29));
      placeholderLambda = ComposableLambdaKt.composableLambdaInstance(813958529, false, new SingletonLambda((byte) 9));
      confirmButtonLabel = ComposableLambdaKt.composableLambdaInstance(-1999792535, false, new ComposeLambda((byte) 1));
      labelLambda = ComposableLambdaKt.composableLambdaInstance(-2007791509, false, new ComposeLambda((byte) 2));
      emptyStateLambda = ComposableLambdaKt.composableLambdaInstance(1979863536, false, new SingletonLambda((byte) 10));
      titleLambda = ComposableLambdaKt.composableLambdaInstance(-171619599, false, new SingletonLambda((byte) 11));
      subtitleLambda = ComposableLambdaKt.composableLambdaInstance(-768028426, false, new SingletonLambda((byte) 12));
      iconLambda = ComposableLambdaKt.composableLambdaInstance(1613550662, false, new SingletonLambda((byte) 13));
      badgeLambda = ComposableLambdaKt.composableLambdaInstance(-1899621571, false, new SingletonLambda((byte) 14));
      menuLambda = ComposableLambdaKt.composableLambdaInstance(-823111725, false, new ComposableBody((byte) 21));
      toolbarLambda = ComposableLambdaKt.composableLambdaInstance(-295717675, false, new ComposableBody((byte) 22));
   }

   public ComposeLambdas() {
   }
}
