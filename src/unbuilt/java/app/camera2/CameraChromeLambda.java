/*
 * Supplies small Compose UI pieces that share one three-argument callback shape: a scope, the
 * current Composer and the changed bitmask. The kind byte, fixed at construction, picks the piece,
 * and the long color feeds each one, either as a fill or text tint or, for kind 2, as a countdown
 * number. Every branch first null-checks the scope and asks the composer whether the body must
 * run. It then either emits content inside an optional trace section or skips to the end of its
 * group.
 */
package app.camera2;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import a.ic.af;
import a.xc.ComposableFunction3;
import app.common.ModifierExt;
import app.icons2.AppIcons;
import app.ui3.I18n;

public final class CameraChromeLambda implements ComposableFunction3 {
   /**
    * Selects the branch in invoke: 0 is the slider thumb, 1 the notice row with icon, 2 the resend
    * label, and 3 and all other values a single tinted text that differs only in its string.
    */
   public final byte kind;
   /**
    * Used as a packed Compose color in kinds 0, 1, 3 and default, but as a plain count in kind 2.
    */
   public final long color;

   public CameraChromeLambda(long color, byte kind) {
      this.kind = kind;
      this.color = color;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      byte kind = this.kind;
      long value = this.color;
      af unit = af.a;
      switch (kind) {
         case 0: {
            SliderState sliderState = (SliderState)scopeArg;
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            // getClass on a null reference throws NullPointerException, so this rejects a null
            // scope before any UI is emitted; the slider state is otherwise unused.
            sliderState.getClass();
            // The bits masked by 17 equal 16 only when bit 16 is set and the low bit is clear.
            // That case reports no change, so the composer may skip. The low bit is still passed
            // along so that a forced pass runs.
            if (composer.shouldExecute((changed & 17) == 16 ? false : true, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(-1062158061, changed, -1, "com.pelvavan.app.ui.camera.CameraFilmRail.<anonymous>.<anonymous>.<anonymous> (CameraLensChrome.kt:390)");
               }

               // The thumb is a fixed 20 dp box clipped to a circle and filled with color.
               Modifier thumb = SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(20.0F));
               BoxKt.Box(BackgroundKt.background_bw27NRU(thumb, value, RoundedCornerShapeKt.getCircleShape()), composer, 0);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               // When the body does not run, skipToGroupEnd must still be called so the composer
               // keeps its previous output for this group.
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 1: {
            RowScope rowScope = (RowScope)scopeArg;
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            rowScope.getClass();
            // When neither scope bit (mask 6) says whether the scope changed, the composer is
            // asked and the answer is recorded as 4 for changed or 2 for same. Example: changed 16
            // with an unchanged scope becomes 18, and 18 & 19 is 18, so the body may be skipped;
            // changed 0 becomes 2, which does not match, so the body runs.
            if ((changed & 6) == 0) {
               byte changedBit;
               if (composer.changed(rowScope)) {
                  changedBit = 4;
               } else {
                  changedBit = 2;
               }

               changed |= changedBit;
            }

            if (composer.shouldExecute((changed & 19) == 18 ? false : true, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(1148504926, changed, -1, "com.pelvavan.app.ui.login.SmsLoginPage.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmsLoginDialog.kt:300)");
               }

               String notice = I18n.translate(composer, 6, "手机号账户与 Apple 账户相互独立");
               long fontSize = TextUnitKt.getSp(12);
               long lineHeight = TextUnitKt.getSp(18);
               int centerAlign = TextAlign.Companion.getCenter_e0LSkKk();
               Modifier companion = Modifier.Companion;
               // Weight 1 with fill false lets the text take the row's leftover width without
               // forcing it to fill, which keeps the 5 dp spacer and the 14 dp icon after it at
               // fixed size.
               Modifier weighted = rowScope.weight(companion, 1.0F, false);
               long tint = this.color;
               TextKt.Text_Nvy7gAk(notice, weighted, tint, null, fontSize, null, null, null, 0L, null, TextAlign.box_impl(centerAlign), lineHeight, 0, false, 0, 0, null, null, composer, 24576, 48, 259048);
               SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, Dp.constructor_impl((float)5)), composer, 6);
               IconKt.Icon_ww6aTOc_3(AppIcons.icon(), null, SizeKt.size_3ABfNKs(companion, Dp.constructor_impl((float)14)), tint, composer, 432, 0);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 2: {
            RowScope rowScope = (RowScope)scopeArg;
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            rowScope.getClass();
            if (composer.shouldExecute((changed & 17) == 16 ? false : true, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(-1147156330, changed, -1, "com.pelvavan.app.ui.login.SmsLoginPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmsLoginDialog.kt:261)");
               }

               String label;
               // Positive values show the translated countdown with the number as its format
               // argument, while zero or negative values fall back to the fixed resend text. The
               // first branch sits in its own replace group so that switching branches replaces
               // the composed slots rather than mismatching them.
               if (value > 0L) {
                  composer.startReplaceGroup(1389363695);
                  Object[] formatArgs = new Object[1];
                  formatArgs[0] = value;
                  label = I18n.translateFormat("%ld 秒后重发", formatArgs, composer);
                  composer.endReplaceGroup();
               } else {
                  label = ModifierExt.groupString(composer, 1389364674, "重新发送验证码", composer, 6);
               }

               TextKt.Text_Nvy7gAk(label, null, 0L, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262126);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 3: {
            RowScope rowScope = (RowScope)scopeArg;
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            rowScope.getClass();
            if (composer.shouldExecute((changed & 17) == 16 ? false : true, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(-136541683, changed, -1, "com.pelvavan.app.ui.login.SmsLoginPage.<anonymous>.<anonymous>.<anonymous> (SmsLoginDialog.kt:340)");
               }

               TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "重新加载"), null, this.color, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         default: {
            RowScope rowScope = (RowScope)scopeArg;
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            rowScope.getClass();
            boolean execute;
            if ((changed & 17) == 16) {
               execute = false;
            } else {
               execute = true;
            }

            if (composer.shouldExecute(execute, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(1127537328, changed, -1, "com.pelvavan.app.ui.login.SmsLoginPage.<anonymous>.<anonymous> (SmsLoginDialog.kt:310)");
               }

               TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "完成"), null, this.color, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
