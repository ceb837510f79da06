/*
 * Draws the inside of the SMS action button in a row. While loading, a 20 dp circular progress
 * indicator and a 10 dp spacer come before the label. Otherwise a 10 dp spacer and a 20 dp export
 * icon follow it. The label is text, or fallbackText when text is null, at 16 sp semi-bold and
 * centred.
 */
package app.ui.login;

import app.core.VoidResult;
import app.icons.ExportIconVector;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.functions.ComposableFunction3;

public final class SmsActionContent implements ComposableFunction3 {

  public final boolean loading;
  public final long indicatorColor;
  public final String text;
  public final String fallbackText;

  public SmsActionContent(long indicatorColor, String text, String fallbackText, boolean loading) {
    this.loading = loading;
    this.indicatorColor = indicatorColor;
    this.text = text;
    this.fallbackText = fallbackText;
  }

  @Override
  public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
    RowScope scope = (RowScope) scopeArg;
    Composer composer = (Composer) composerArg;
    int dirty = (Integer) changedArg;
    scope.getClass();
    // When dirty has no bit of mask 6 set, the scope's change state is recorded as 4 if the
    // composer reports it changed and 2 if not; dirty 0 with an unchanged scope becomes 2.
    if ((dirty & 6) == 0) {
      dirty |= composer.changed(scope) ? 4 : 2;
    }

    // shouldExecute then decides from mask 19 whether to draw; when it declines, skipToGroupEnd
    // keeps the earlier output.
    if (composer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-178236008, dirty, -1, "com.pelvavan.app.ui.login.SmsAction.<anonymous> (SmsLoginDialog.kt:355)");
      }

      // loading is read once and used by both branches, so the leading and trailing decorations
      // always agree.
      boolean loading = this.loading;
      if (loading) {
        // Each branch opens a replace group with its own key, and the shared endReplaceGroup
        // closes whichever one was opened. The empty else group keeps the group structure the same
        // in both states.
        composer.startReplaceGroup(-1249312879);
        Modifier indicatorModifier = SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(20.0F));
        float strokeWidth = Dp.constructor_impl(2.0F);
        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(indicatorModifier, this.indicatorColor, strokeWidth, 0L, 0, 0.0F, composer, 390, 56);
        SpacerKt.Spacer(SizeKt.width_3ABfNKs(Modifier.Companion, Dp.constructor_impl(10.0F)), composer, 6);
      } else {
        composer.startReplaceGroup(-1249196598);
      }

      composer.endReplaceGroup();
      String label = this.text;
      if (label == null) {
        label = this.fallbackText;
      }

      long fontSize = TextUnitKt.getSp(16);
      long lineHeight = TextUnitKt.getSp(23);
      FontWeight semiBold = FontWeight.Companion.getSemiBold();
      // Weight 1 with fill false lets the label take the width left beside the indicator or icon
      // without forcing it to fill that space.
      Modifier weighted = scope.weight(Modifier.Companion, 1.0F, false);
      int center = TextAlign.Companion.getCenter_e0LSkKk();
      TextKt.Text_Nvy7gAk(
              label,
              weighted,
              0L,
              null,
              fontSize,
              null,
              semiBold,
              null,
              0L,
              null,
              TextAlign.box_impl(center),
              lineHeight,
              0,
              false,
              0,
              0,
              null,
              null,
              composer,
              1597440,
              48,
              258988
      );
      // This mirrors the earlier branch, so the button shows either the progress indicator or the
      // icon, never both.
      if (!loading) {
        composer.startReplaceGroup(-1248993827);
        SpacerKt.Spacer(SizeKt.width_3ABfNKs(Modifier.Companion, Dp.constructor_impl(10.0F)), composer, 6);
        IconKt.Icon_ww6aTOc_3(
                ExportIconVector.get(),
                null,
                SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(20.0F)),
                0L,
                composer,
                432,
                8
        );
      } else {
        composer.startReplaceGroup(-1248889078);
      }

      composer.endReplaceGroup();
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer.skipToGroupEnd();
    }

    return VoidResult.INSTANCE;
  }
}
