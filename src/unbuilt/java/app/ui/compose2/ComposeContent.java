/*
 * Implements one two-argument callback whose behaviour is chosen by the byte kind and which always
 * works on the single MutableState it was built with. Kinds 0 and 1 take two IntRect values and
 * pass them, with the state, to helpers in the menu packages, returning whatever those helpers
 * give back. Every other kind is a Compose content block that takes a Composer and change flags.
 * These blocks either format text from the state or build a click or value-change handler around
 * that state, cache it in the composition, and give it to a TextButton or OutlinedTextField. Each
 * block follows the same order: decide whether to run, open a trace section, emit UI, close the
 * trace, or else skip the whole group.
 */
package app.ui.compose2;

import app.camera2.AspectRatio;
import app.camera2.ComposableLambdas;
import app.camera2.ComposableSingletons;
import app.core.Unit;
import app.functions.Function2;
import app.functions.ValueCallback;
import app.text.Strings;
import app.ui.account.ComposableSingletons2;
import app.ui.account.ScreenLambdas;
import app.ui.account.StateResetAction;
import app.ui.home.HomeLambdas;
import app.ui.home.StateUpdateAction;
import app.ui.login.LoginLambdas;
import app.ui.presets.PresetsLambdas;
import app.ui.presets.StateSetter;
import app.ui.studio.ExportLambdas;
import app.ui.studio.StudioLambdas;
import app.ui3.I18n;
import app.ui3.StudioComposables;
import app.util.Objects2;

import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.IntRect;

import kotlin.jvm.functions.Function0;

/**
 * One instance serves one call site, and the pair (state, kind) decides everything it does. Each
 * composable kind returns Unit, and kinds 0 and 1 return the helper's value unchanged.
 */
public final class ComposeContent implements Function2 {
   /**
    * Picks the branch in invoke. Values 0 through 28 have their own cases, and any other byte,
    * including a negative one, falls to the default branch.
    */
   public final byte kind;
   /**
    * Shared by the branch and by any handler the branch builds. The expected type depends on kind:
    * a String for 3, 10, 18, 23, 25, 27 and 28, a Boolean for 7 and 22, and an
    * AspectRatio-compatible value for 6. A value of the wrong type fails at the cast with
    * ClassCastException.
    */
   public final MutableState state;

   /**
    * The parameters run state then kind, the reverse of the field order, and the nested
    * construction in kind 23 follows this order.
    */
   public ComposeContent(MutableState state, byte kind) {
      this.kind = kind;
      this.state = state;
   }

   /**
    * Body for kind 26. The StateSetter built with selector 7 is created on the first composition
    * at this slot and reused on later ones, so the button keeps the same click-handler instance
    * across recompositions. The selector is not rebuilt even if the state object passed in later
    * is a different one.
    */
   private final Object renderActionButton(Object arg1, Object arg2) {
      Composer composer = (Composer)arg1;
      int flags = (Integer)arg2;
      // Runs the body unless the low two bits of flags equal 2. In that case the composer may
      // reuse the previous output, and the else branch skips to the group end to keep the slot
      // table aligned.
      if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            // Tracing is optional, but a start must be matched by the traceEventEnd below. Both
            // calls are guarded by the same check so they stay paired.
            ComposerKt.traceEventStart(2145597478, flags, -1, "com.pelvavan.app.ui.studio.AiToolsPanel.<anonymous>.<anonymous> (AiToolsPanel.kt:107)");
         }

         // On the first pass at this slot, rememberedValue returns Composer.Companion.getEmpty().
         // Only then is a handler built and stored, and later passes read the stored one back.
         Object callback = composer.rememberedValue();
         if (callback == Composer.Companion.getEmpty()) {
            callback = new StateSetter(this.state, (byte)7);
            composer.updateRememberedValue(callback);
         }

         // The cached handler becomes the click action. The button's label comes from the shared
         // StudioLambdas content rather than from state.
         ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, StudioLambdas.aiToolsButtonContent, composer, 805306374, 510);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Keeps the output from the previous composition in place instead of emitting nothing.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Body for kind 27. It shows the current length of the String in state against 240; for
    * example, a 17-character value reads "17/240". Nothing here clamps or rejects longer text, and
    * a null value would throw NullPointerException at length().
    */
   private final Object renderCountLabel(Object arg1, Object arg2) {
      Composer composer = (Composer)arg1;
      int flags = (Integer)arg2;
      if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2024724067, flags, -1, "com.pelvavan.app.ui.studio.AiToolsPanel.<anonymous>.<anonymous> (AiToolsPanel.kt:62)");
         }

         // Reading the MutableState during composition subscribes this block to it, so a later
         // write to state makes the counter recompose with the new length.
         String text = (String)this.state.getValue();
         TextKt.Text_Nvy7gAk(text.length() + "/240", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Body for kind 28. It works like kind 27 with a limit of 200; for example, an empty string
    * shows "0/200". The limit is only displayed here and not enforced.
    */
   private final Object renderFilterCountLabel(Object arg1, Object arg2) {
      Composer composer = (Composer)arg1;
      int flags = (Integer)arg2;
      if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(549743398, flags, -1, "com.pelvavan.app.ui.studio.FilterPickerPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FilterPicker.kt:211)");
         }

         String text = (String)this.state.getValue();
         TextKt.Text_Nvy7gAk(text.length() + "/200", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      byte kind = this.kind;
      // Never reassigned, so each "(flags & 3) == 2 ? false : enabled" test below is the same as
      // "(flags & 3) != 2".
      boolean enabled = true;
      Unit unit = Unit.INSTANCE;
      // Assigned only by cases 0, 1, 26, 27 and 28. All other cases return directly from inside
      // the switch.
      Object result;
      switch(kind) {
      case 0:
         // Kinds 0 and 1 are not composable. Both arguments are rectangles, and the helper's
         // result is carried out through result to the final return.
         result = AndroidMenu_androidKt.e(this.state, (IntRect)arg1, (IntRect)arg2);
         break;
      case 1:
         result = ExposedDropdownMenuBoxScope.e(this.state, (IntRect)arg1, (IntRect)arg2);
         break;
      case 2: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-404919058, flags, -1, "com.pelvavan.app.ui.PurchaseScreen.<anonymous> (PurchaseScreen.kt:216)");
            }

            // Unlike the other button cases, this one also rebuilds the cached dismiss handler
            // when the composer sees a different state object at this slot. The handler therefore
            // always wraps the current state rather than the first one it saw.
            boolean changed = composer.changed(this.state);
            Object callback = composer.rememberedValue();
            if (changed || callback == Composer.Companion.getEmpty()) {
               callback = new DialogDismissHandler(this.state, (byte)18);
               composer.updateRememberedValue(callback);
            }

            // The label is shared StudioComposables content. Only the click action depends on
            // state.
            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, StudioComposables.bottomBarContent, composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 3: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         // Uses the same skip rule as the other cases, because enabled is always true.
         if (composer.shouldExecute((flags & 3) == 2 ? false : enabled, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-304964847, flags, -1, "com.pelvavan.app.ui.account.AccountScreen.<anonymous>.<anonymous> (AccountScreen.kt:154)");
            }

            String value = (String)this.state.getValue();
            // A null value emits an empty group instead of text. The two replace-group keys
            // differ, so the composer treats switching between null and non-null as a change of
            // structure and does not reuse the slots of the other branch.
            if (value == null) {
               composer.startReplaceGroup(-1351912451);
               composer.endReplaceGroup();
            } else {
               composer.startReplaceGroup(-1351912450);
               // The non-null String is passed through I18n.t before it is shown.
               TextKt.Text_Nvy7gAk(I18n.t(composer, 0, value), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
               composer.endReplaceGroup();
            }

            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 4: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-1351157104, flags, -1, "com.pelvavan.app.ui.account.AccountScreen.<anonymous> (AccountScreen.kt:180)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // This pattern repeats in cases 4, 5 and 8 through 17: the handler is built once
               // from this state with a fixed selector byte and then read back from the
               // composition on every later pass.
               callback = new DialogDismissHandler(this.state, (byte)23);
               composer.updateRememberedValue(callback);
            }

            // The label content comes from ScreenLambdas, so the text shown does not depend on
            // state.
            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, ScreenLambdas.accountDialogButtonContent, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 5: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(17762641, flags, -1, "com.pelvavan.app.ui.account.ProfileScreen.<anonymous> (ProfileScreen.kt:231)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Same caching as case 4, with selector 25 and a ProfileScreen-side label
               // singleton.
               callback = new DialogDismissHandler(this.state, (byte)25);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, ComposableSingletons2.profileDialogButtonContent, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 6: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-1942287151, flags, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraScreen.kt:1287)");
            }

            // The title is a fixed string run through I18n.t. It is then joined to the ratio text
            // below.
            String title = I18n.t(composer, 6, "画幅");
            Object ratioValue = this.state.getValue();
            String ratio;
            // Only AspectRatio.Square gives "1:1", and any other value, including null, gives
            // "4:3". With Square the text is title + " · " + "1:1".
            if ((AspectRatio)ratioValue == AspectRatio.Square) {
               ratio = "1:1";
            } else {
               ratio = "4:3";
            }

            TextKt.Text_Nvy7gAk(Strings.concat(title, " · ", ratio), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return Unit.INSTANCE;
      }
      case 7: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) == 2 ? false : enabled, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1766761082, flags, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraScreen.kt:1291)");
            }

            // A false value picks the first of the two fixed labels and true picks the second. A
            // null Boolean would throw NullPointerException when unboxed.
            TextKt.Text_Nvy7gAk(I18n.t(composer, 0, !((Boolean)this.state.getValue()).booleanValue() ? "显示构图参考线" : "关闭构图参考线"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 8: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(857148561, flags, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:918)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Case 8 caches a StateResetAction with selector 15. Cases 9, 11, 12, 13 and 14 do
               // the same with their own selectors and their own label content.
               callback = new StateResetAction(this.state, (byte)15);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, ComposableLambdas.tipDismissContent, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 9: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1470399186, flags, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:941)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Selector 20 here, and the label is the AI-suggestion dismiss content.
               callback = new StateResetAction(this.state, (byte)20);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, ComposableLambdas.aiSuggestionDismissContent, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 10: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) == 2 ? false : enabled, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1979178000, flags, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:935)");
            }

            String mode = (String)this.state.getValue();
            String label;
            // Only a value equal to "camera" picks the first label. Any other value, such as
            // "filter", picks the second.
            if (Objects2.areEqual(mode, "camera")) {
               label = "AI 拍摄建议";
            } else {
               label = "AI 选滤镜";
            }

            TextKt.Text_Nvy7gAk(I18n.t(composer, 0, label), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 11: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1031268246, flags, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:1023)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Selector 19, with the panel-dismiss label content.
               callback = new StateResetAction(this.state, (byte)19);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, ComposableLambdas.panelDismissContent, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 12: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1470111383, flags, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:891)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Selector 14, with the guide-dismiss label content.
               callback = new StateResetAction(this.state, (byte)14);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, ComposableLambdas.guideDismissContent, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 13: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-178301726, flags, -1, "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:235)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Selector 25 on StateResetAction. This is unrelated to the selector 25 used with
               // DialogDismissHandler in case 5, because each class reads its own byte.
               callback = new StateResetAction(this.state, (byte)25);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, ComposableSingletons.copiedLabelLambda, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 14: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-1631992359, flags, -1, "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:260)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Selector 24, with the filter label content from ComposableSingletons.
               callback = new StateResetAction(this.state, (byte)24);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, ComposableSingletons.filterLambda, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 15: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-2140225599, flags, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:332)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Cases 15 to 17 and 19 build a StateUpdateAction instead. Each one is still
               // created once per slot and reused.
               callback = new StateUpdateAction(this.state, (byte)4);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, HomeLambdas.inputDismissContent, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 16: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(969826395, flags, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous> (HomeScreen.kt:349)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Selector 6, with the dialog-button label content from HomeLambdas.
               callback = new StateUpdateAction(this.state, (byte)6);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, HomeLambdas.dialogButtonContent, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 17: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1763530840, flags, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:317)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Selector 5, with the input-confirm label content.
               callback = new StateUpdateAction(this.state, (byte)5);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, HomeLambdas.inputConfirmContent, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 18: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-551815141, flags, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:300)");
            }

            // The text field is controlled by state. It shows whatever state holds at this
            // composition, and because state is read here, a write to state recomposes the field
            // with the new text.
            String value = (String)this.state.getValue();
            Object onValueChange = composer.rememberedValue();
            if (onValueChange == Composer.Companion.getEmpty()) {
               // The value-change callback is cached like the click handlers, so the field keeps
               // one callback instance for the life of this slot.
               onValueChange = new StateSetterLambda(this.state, (byte)11);
               composer.updateRememberedValue(onValueChange);
            }

            // The label slot is filled by HomeLambdas.inputFieldLabel, and no supporting-text slot
            // is passed here.
            OutlinedTextFieldKt.OutlinedTextField(value, (ValueCallback)onValueChange, null, false, false, null, HomeLambdas.inputFieldLabel, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 1572912, 12582912, 0, 8257468);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return Unit.INSTANCE;
      }
      case 19: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(2045869561, flags, -1, "com.pelvavan.app.ui.login.SignInScreen.<anonymous> (SignInScreen.kt:215)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Selector 18, with the sign-in button label content.
               callback = new StateUpdateAction(this.state, (byte)18);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, LoginLambdas.signInButtonLambda, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 20: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1334147288, flags, -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous> (PresetsScreen.kt:294)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Cases 20, 21, 24 and the default branch cache a StateSetter with their own
               // selector byte: 1, 3, 2 and 14 respectively.
               callback = new StateSetter(this.state, (byte)1);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, PresetsLambdas.toolbarLambda, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 21: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1987862510, flags, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous> (PresetsScreen.kt:164)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Selector 3, with the dismiss label from PresetsLambdas.
               callback = new StateSetter(this.state, (byte)3);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, PresetsLambdas.dismissButtonLabel, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 22: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) == 2 ? false : enabled, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1021690887, flags, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous> (PresetsScreen.kt:144)");
            }

            // The polarity is the reverse of case 7: true picks the first fixed label and false
            // picks the second. A null value would fail on unboxing.
            TextKt.Text_Nvy7gAk(I18n.t(composer, 0, ((Boolean)this.state.getValue()).booleanValue() ? "保存预设" : "编辑名称"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 23: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1600457032, flags, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous> (PresetsScreen.kt:145)");
            }

            // The field and its counter read the same state. One write therefore updates both the
            // shown text and the count on the next composition.
            String value = (String)this.state.getValue();
            Object onValueChange = composer.rememberedValue();
            if (onValueChange == Composer.Companion.getEmpty()) {
               // Selector 21 on StateSetterLambda, cached once per slot like the callback in case
               // 18.
               onValueChange = new StateSetterLambda(this.state, (byte)21);
               composer.updateRememberedValue(onValueChange);
            }

            // The supporting-text slot gets a remembered composable wrapping a new instance of
            // this class with kind 25 and the same state. Its key 1865473647 is the one that case
            // 25 uses for its trace event.
            OutlinedTextFieldKt.OutlinedTextField(value, (ValueCallback)onValueChange, null, false, false, null, PresetsLambdas.tooltipLambda, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1865473647, true, new ComposeContent(this.state, (byte)25), composer, 54), false, null, null, null, true, 0, 0, null, null, null, composer, 1572912, 12583296, 0, 8253372);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 24: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(782321407, flags, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous>.<anonymous> (PresetsScreen.kt:158)");
            }

            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               // Selector 2, with the footer label from PresetsLambdas.
               callback = new StateSetter(this.state, (byte)2);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, PresetsLambdas.footerLambda, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 25: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1865473647, flags, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous>.<anonymous> (PresetsScreen.kt:145)");
            }

            // Runs as the counter nested by case 23. A value such as "Warm tones" (10 characters)
            // shows "10/40". The number is display-only, and a null String would throw at
            // length().
            TextKt.Text_Nvy7gAk(((String)this.state.getValue()).length() + "/40", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      case 26:
         // Kinds 26 to 28 are handled in the helper methods above. Their Unit result leaves
         // through result and the final return.
         result = this.renderActionButton(arg1, arg2);
         break;
      case 27:
         result = this.renderCountLabel(arg1, arg2);
         break;
      case 28:
         result = this.renderFilterCountLabel(arg1, arg2);
         break;
      // Catches kind 29 and every byte outside 0 to 28. It caches a StateSetter with selector 14
      // and labels the button with ExportLambdas.exportFooter.
      default: {
         Composer composer = (Composer)arg1;
         int flags = (Integer)arg2;
         if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-1816936258, flags, -1, "com.pelvavan.app.ui.studio.FilterPickerPanel.<anonymous> (FilterPicker.kt:281)");
            }

            // As in the other button cases, the handler is built only when the slot is empty, so a
            // later change of state object at this slot keeps the first handler.
            Object callback = composer.rememberedValue();
            if (callback == Composer.Companion.getEmpty()) {
               callback = new StateSetter(this.state, (byte)14);
               composer.updateRememberedValue(callback);
            }

            ButtonKt.TextButton((Function0)callback, null, false, null, null, null, null, null, null, ExportLambdas.exportFooter, composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return unit;
         }

         composer.skipToGroupEnd();
         return unit;
      }
      }

      // Reached only from kinds 0, 1, 26, 27 and 28. Every other case has already returned.
      return result;
   }
}
