/*
 * Packs a family of two-argument callbacks into one class: the constructor stores a kind byte and
 * one captured payload, and invoke switches on kind to decide how to cast the payload and both
 * arguments. Most kinds treat the arguments as a Composer and its changed-flags int, emit one Text
 * whose string comes from the payload, and return the unit value. Kind 2 forwards to a modifier
 * helper, kind 6 runs a filter on an image, and any kind above 8 formats text; these three return
 * the callee's result instead of the unit value. The payload's type must match the kind, or the
 * cast throws ClassCastException.
 */
package app.ui.presets;

import app.compose.ComposeStrings;
import app.core.UnitValue;
import app.filter.FilterPreset;
import app.filter2.ColorTransfer;
import app.filter2.ImageFormat;
import app.filter2.RecipeRepository;
import app.filter2.RecordToggleAction;
import app.filter2.RgbaImage;
import app.functions.ComposeFunction2;
import app.session.Fallback;
import app.studio.jobs.PhotoStage;
import app.studio.jobs.ShareOutcome;
import app.text.TextFormatter;
import app.ui.I18n;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.data.SavedPreset;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.Arrays;

// Runs one of several shared lambdas, chosen by kind, on the captured payload.
public final class LambdaDispatcher implements ComposeFunction2 {
   /**
    * Selects the branch in invoke; the values 0 to 8 each have their own case, and every other
    * value falls to the formatting default.
    */
   public final byte kind;
   /**
    * Its runtime type must match kind: for example a FilterPreset for 0, a Composer for 2, a
    * RecipeRepository for 6 and a TextFormatter for the default.
    */
   public final Object payload;

   public LambdaDispatcher(Object payload, byte kind) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      byte kind = this.kind;
      // Returned only from the unmatched-ordinal paths of kinds 4 and 5, so those paths yield null
      // rather than the unit value.
      UnitValue noResult = null;
      UnitValue unit = UnitValue.INSTANCE;
      Object payload = this.payload;
      switch(kind) {
      case 0: {
         FilterPreset preset = (FilterPreset)payload;
         Composer composer = (Composer)first;
         int changedFlags = (Integer)second;
         // When the low two bits of changedFlags equal 2, the first argument is false, which lets
         // the composer skip the body; the else branch then calls skipToGroupEnd so the Text
         // emitted earlier is kept.
         if(composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            // Trace events bracket the body only while a trace is in progress, and they do not
            // change what is emitted.
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1861541338, changedFlags, -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous> (PresetsScreen.kt:284)");
            }

            // Shows the preset's display name and leaves every other Text parameter at its
            // default.
            TextKt.Text_Nvy7gAk(preset.getDisplayName(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
      case 1: {
         SavedPreset preset = (SavedPreset)payload;
         Composer composer = (Composer)first;
         int changedFlags = (Integer)second;
         // Uses the same skip rule as kind 0; only the shown string differs, here the saved
         // preset's name.
         if(composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-1317706558, changedFlags, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous>.<anonymous> (PresetsScreen.kt:157)");
            }

            TextKt.Text_Nvy7gAk(preset.getName(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
      case 2:
         // Unlike the other kinds, the composer here is the captured payload, and the two
         // arguments are a Modifier and a Modifier.Element; the helper's return value is passed
         // back unchanged.
         return ComposedModifierKt.a((Composer)payload, (Modifier)first, (Modifier.Element)second);
      case 3: {
         HeartStickerStyle style = (HeartStickerStyle)payload;
         Composer composer = (Composer)first;
         int changedFlags = (Integer)second;
         if(composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1501999304, changedFlags, -1, "com.pelvavan.app.ui.studio.HeartStickerControlRow.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioEditorControls.kt:502)");
            }

            // The style's title goes through I18n.stringResource before display, while kinds 0 and
            // 1 show their names directly.
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 0, style.getTitle()), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
      case 4: {
         PhotoStage stage = (PhotoStage)payload;
         Composer composer = (Composer)first;
         int changedFlags = (Integer)second;
         if(composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-295171971, changedFlags, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:301)");
            }

            // Maps the stage's ordinal to a fixed message: 0 is an unreadable photo, 1 a file that
            // is too large, 2 a failed preview and 3 a failed project save; any ordinal above 3
            // reaches the unmatched branch.
            int ordinal = stage.ordinal();
            String message;
            if(ordinal == 0) {
               message = "照片无法读取，请选择其他照片重试。";
            } else if(ordinal == 1) {
               message = "照片文件太大，请选择较小的照片。";
            } else if(ordinal == 2) {
               message = "预览生成失败，原图已保留。请减少效果或重试。";
            } else {
               if(ordinal != 3) {
                  // Unknown stage: report the unmatched branch and yield no result.
                  Fallback.noBranchMatched();
                  return noResult;
               }

               message = "项目保存失败，请检查设备存储空间。";
            }

            // The chosen message passes through I18n.stringResource with the composer before it is
            // shown.
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 0, message), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
      case 5: {
         ShareOutcome outcome = (ShareOutcome)payload;
         Composer composer = (Composer)first;
         int changedFlags = (Integer)second;
         if(composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1099755989, changedFlags, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:309)");
            }

            // Ordinals 0 to 3 of the share outcome select the messages for saved, handed to
            // another app, delivery failed and export failed; the last one suggests choosing
            // 2048px or 1200px.
            int ordinal = outcome.ordinal();
            String message;
            if(ordinal == 0) {
               message = "已保存";
            } else if(ordinal == 1) {
               message = "照片已准备好，请在目标应用中完成操作。";
            } else if(ordinal == 2) {
               message = "照片交付失败，请检查权限与存储空间后重试。";
            } else {
               if(ordinal != 3) {
                  // Unknown outcome: report the unmatched branch and yield no result.
                  Fallback.noBranchMatched();
                  return noResult;
               }

               message = "导出失败。原图过大时，请选择 2048px 或 1200px。";
            }

            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 0, message), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
      case 6: {
         RecipeRepository repository = (RecipeRepository)payload;
         RgbaImage image = (RgbaImage)first;
         String filterId = (String)second;
         // Runs outside composition: the image and filter id arrive as arguments, a
         // PhotoAdjustments is built from the id with every other field at fixed values, and
         // whatever applyFilterOptional returns is passed back.
         return ColorTransfer.applyFilterOptional(image, repository, new PhotoAdjustments(filterId, 0.0F, null, null, null, false, null, null, null, null, null, 2046, null), null, 24);
      }
      case 7: {
         ImageFormat format = (ImageFormat)payload;
         Composer composer = (Composer)first;
         int changedFlags = (Integer)second;
         if(composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-31084105, changedFlags, -1, "com.pelvavan.app.ui.studio.ExportSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioTools.kt:133)");
            }

            // Shows the enum constant's name() directly, so the label is not passed through
            // stringResource.
            TextKt.Text_Nvy7gAk(format.name(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
      case 8: {
         RecordToggleAction sizeOption = (RecordToggleAction)payload;
         Composer composer = (Composer)first;
         int changedFlags = (Integer)second;
         if(composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-856588168, changedFlags, -1, "com.pelvavan.app.ui.studio.ExportSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioTools.kt:142)");
            }

            String label;
            if(sizeOption.size == null) {
               // No target size means the original image size.
               label = ComposeStrings.groupedString(composer, 1452492447, "原图", composer, 6);
            } else {
               // The non-null branch opens and closes an empty replace group with its own key, so
               // the composer sees a separate group for each branch.
               composer.startReplaceGroup(1452492875);
               composer.endReplaceGroup();
               // For example, a size of 2048 gives the label 2048px.
               label = sizeOption.size + "px";
            }

            TextKt.Text_Nvy7gAk(label, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
      default: {
         TextFormatter formatter = (TextFormatter)payload;
         String pattern = (String)first;
         Object[] args = (Object[])second;
         // Arrays.copyOf gives the formatter a new array of the same length, so the formatter
         // cannot change the caller's array; a null args throws NullPointerException at
         // args.length.
         return formatter.format(pattern, Arrays.copyOf(args, args.length));
      }
      }
   }
}
