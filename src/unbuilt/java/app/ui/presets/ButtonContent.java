/*
 * Composable body that draws a TextButton whose click action is a remembered DismissAction built
 * from onClick and visibleState. The mode picks the screen it serves, the DismissAction mode byte
 * (4, 6 or 10) and the label lambda. Each branch asks the composer whether it may skip, brackets
 * drawing with a trace event pair when tracing is on, and returns af.a.
 */
package app.ui.presets;

import a.ic.af;
import app.filtercopy.DismissAction;
import app.ui.studio.StudioLambdas2;
import app.ui.ixvorio.ComposableSingletons;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ButtonContent implements a.xc.d {
   // 0: presets screen, 1: studio screen, otherwise: ixvorio workbench
   public final byte mode;
   /**
    * Handed to every DismissAction built here. Only the default branch also uses it as a remember
    * key.
    */
   public final MutableState visibleState;
   public final Function0 onClick;

   /**
    * This constructor always sets mode 2, which falls through to the default (ixvorio) branch.
    */
   public ButtonContent(MutableState visibleState, Function0 onClick) {
      this.mode = 2;
      this.visibleState = visibleState;
      this.onClick = onClick;
   }

   public ButtonContent(Function0 onClick, MutableState visibleState, byte mode) {
      this.mode = mode;
      this.onClick = onClick;
      this.visibleState = visibleState;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      af result = af.a;
      Function0 onClick = this.onClick;
      MutableState visibleState = this.visibleState;
      switch (this.mode) {
      case 0: {
         Composer composer = (Composer) composerArg;
         int changedFlags = (Integer) flagsArg;
         // When the low two flag bits equal 2, no parameter change is reported, and shouldExecute
         // may then let the group be skipped at the else branch.
         if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1995861484, changedFlags, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous> (PresetsScreen.kt:163)");
            }

            // The action is rebuilt only when onClick changed or nothing was remembered yet, so
            // the same DismissAction instance survives recompositions. visibleState is not a key
            // in this branch, so with an unchanged onClick the earlier action is kept.
            boolean changed = composer.changed(onClick);
            Object action = composer.rememberedValue();
            if (changed || action == Composer.Companion.getEmpty()) {
               action = new DismissAction(onClick, visibleState, (byte) 4);
               composer.updateRememberedValue(action);
            }

            ButtonKt.TextButton((Function0) action, null, false, null, null, null, null, null, null, ComposeLambdas.confirmButtonLabel, composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            // Skipping leaves the previously emitted button and its remembered action as they
            // were.
            composer.skipToGroupEnd();
         }

         return result;
      }
      case 1: {
         Composer composer = (Composer) composerArg;
         int changedFlags = (Integer) flagsArg;
         if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-551167535, changedFlags, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous> (StudioScreen.kt:252)");
            }

            // Same remember pattern as mode 0, keyed only on onClick, but the action gets
            // DismissAction mode 6 and the label comes from StudioLambdas2.
            boolean changed = composer.changed(onClick);
            Object action = composer.rememberedValue();
            if (changed || action == Composer.Companion.getEmpty()) {
               action = new DismissAction(onClick, visibleState, (byte) 6);
               composer.updateRememberedValue(action);
            }

            ButtonKt.TextButton((Function0) action, null, false, null, null, null, null, null, null, StudioLambdas2.buttonLabel, composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return result;
      }
      default: {
         Composer composer = (Composer) composerArg;
         int changedFlags = (Integer) flagsArg;
         if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-878902985, changedFlags, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:440)");
            }

            // The non-short-circuit | makes both changed calls run on every pass, so both values
            // are compared and recorded. The action is rebuilt if either one differs.
            boolean changed = composer.changed(visibleState) | composer.changed(onClick);
            Object action = composer.rememberedValue();
            if (changed || action == Composer.Companion.getEmpty()) {
               action = new DismissAction(onClick, visibleState, (byte) 10);
               composer.updateRememberedValue(action);
            }

            ButtonKt.TextButton((Function0) action, null, false, null, null, null, null, null, null, ComposableSingletons.buttonLabel, composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return result;
      }
      }
   }
}
