/*
 * Provides a small tinted visual, picked by a byte code, for slots that take a composable lambda.
 * Code 1 shows an edit icon and code 2 a close icon fixed at 18dp. Any other nonzero value,
 * negative ones included, falls back to the refresh icon. Each icon's content description goes
 * through I18n.translate.
 */
package app.ui.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.camera2.DrawScopePainter
import app.icons1.EditIcon
import app.icons2.CloseLensIcon
import app.icons2.RefreshIcon
import app.ui3.I18n

// Content chosen by kind: 0 draws a thin bar, the others show a tinted icon.
class IconSlot(
    val tint: Color,
    val kind: Byte,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
      // The bar painter is remembered by tint and is rebuilt only when the tint changes.
      if (kind.toInt() == 0) Canvas(
          modifier = Modifier.fillMaxWidth().height(4.dp),
          onDraw = remember(tint) { DrawScopePainter(tint, 4) },
      ) else when (kind.toInt()) {
          1 -> Icon(EditIcon.vector(), I18n.translate("修改手机号"), tint = tint)
          2 -> Icon(
              CloseLensIcon.vector(),
              I18n.translate("取消"),
              modifier = Modifier.size(18.dp),
              tint = tint
          )

          else -> Icon(RefreshIcon.vector(), I18n.translate("换一张"), tint = tint)
      }
    }
}
