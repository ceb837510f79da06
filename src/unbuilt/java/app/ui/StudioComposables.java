/*
 * Holds two shared ComposableLambda instances. Each is made once by composableLambdaInstance with
 * its own fixed key and a LambdaDispatcher of kind 25 or 26.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.video.capture.LambdaDispatcher;

public abstract class StudioComposables {

  public static final ComposableLambda primaryLambda =
      ComposableLambdaKt.composableLambdaInstance(
          -1893778845, false, new LambdaDispatcher((byte) 25));

  public static final ComposableLambda secondaryLambda =
      ComposableLambdaKt.composableLambdaInstance(
          -25733610, false, new LambdaDispatcher((byte) 26));
}
