/*
 * Builds one of three text buttons inside composition, chosen by kind, and wires each to a click
 * handler that captures the stored onClick and state. Every branch takes the same steps: it
 * honours the composer's skip check, fetches or creates a remembered ClickHandler, and then emits
 * a TextButton with a fixed label lambda taken from a shared holder. The handler is cached in the
 * composer's remembered slot, so it survives recompositions until one of its keys changes.
 */
package app.ui.presets;

import app.core.UnitValue;
import app.functions.ComposeFunction2;
import app.ui.filtercopy.ClickHandler;
import app.ui.studio.StudioLambdas;
import app.ui.ixvorio.ComposableSingletons;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ButtonLambda implements ComposeFunction2 {
   /**
    * The values 0 and 1 pick their own cases; 2 and every other value reach the default branch.
    */
   public final byte kind;
   public final MutableState state;
   public final Function0 onClick;

   /**
    * Always sets kind 2, so buttons made this way take the default branch, whose handler is keyed
    * on both state and onClick.
    */
   public ButtonLambda(MutableState state, Function0 onClick) {
      this.kind = 2;
      this.state = state;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      byte kind = this.kind;
      UnitValue unit = UnitValue.INSTANCE;
      Function0 onClick = this.onClick;
      MutableState state = this.state;
      switch(kind) {
         case 0: {
            Composer composer = (Composer)first;
            int changedFlags = (Integer)second;
            if(composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
               if(ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(1995861484, changedFlags, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous> (PresetsScreen.kt:164)");
               }

               // Only onClick is a key here, so a new state instance with the same onClick keeps
               // the earlier handler; a fresh handler is also made on first composition, when the
               // slot still holds the empty marker.
               boolean clickChanged = composer.changed(onClick);
               Object handler = composer.rememberedValue();
               if(clickChanged || handler == Composer.Companion.getEmpty()) {
                  handler = new ClickHandler(onClick, state, (byte)4);
                  composer.updateRememberedValue(handler);
               }

               ButtonKt.TextButton((Function0)handler, null, false, null, null, null, null, null, null, ButtonColors2.buttonLabel, composer, 805306368, 510);
               if(ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 1: {
            Composer composer = (Composer)first;
            int changedFlags = (Integer)second;
            if(composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
               if(ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(1721945424, changedFlags, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous> (StudioScreen.kt:297)");
               }

               boolean clickChanged = composer.changed(onClick);
               Object handler = composer.rememberedValue();
               if(clickChanged || handler == Composer.Companion.getEmpty()) {
                  // Follows the same remember rule as kind 0, but builds the handler with its own
                  // kind byte and takes the label lambda from StudioLambdas.
                  handler = new ClickHandler(onClick, state, (byte)7);
                  composer.updateRememberedValue(handler);
               }

               ButtonKt.TextButton((Function0)handler, null, false, null, null, null, null, null, null, StudioLambdas.studioButtonLabel, composer, 805306368, 510);
               if(ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         default: {
            Composer composer = (Composer)first;
            int changedFlags = (Integer)second;
            if(composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
               if(ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(-878902985, changedFlags, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:439)");
               }

               // The non-short-circuit | makes both changed calls run every time, so each one
               // records its current value even when the first already reports a change.
               boolean inputsChanged = composer.changed(state) | composer.changed(onClick);
               Object handler = composer.rememberedValue();
               if(inputsChanged || handler == Composer.Companion.getEmpty()) {
                  handler = new ClickHandler(onClick, state, (byte)11);
                  composer.updateRememberedValue(handler);
               }

               ButtonKt.TextButton((Function0)handler, null, false, null, null, null, null, null, null, ComposableSingletons.workbenchButtonLabel, composer, 805306368, 510);
               if(ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
      }
   }

   /**
    * Takes onClick before state, the reverse of the two-argument constructor, and lets the caller
    * choose the branch.
    */
   public ButtonLambda(Function0 onClick, MutableState state, byte kind) {
      this.kind = kind;
      this.onClick = onClick;
      this.state = state;
   }
}
