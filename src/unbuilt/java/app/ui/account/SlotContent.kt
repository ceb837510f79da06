/*
 * Renders one small piece of screen content, picked by the slot index given at construction, from
 * one shared MutableState. Reading state.value inside invoke makes Compose redraw the slot
 * whenever another holder writes that state. Boolean slots choose between two localized labels,
 * and chip slots mark selection by comparing the value with null or a fixed string. Clicks hand
 * the same state, plus a fixed number, to a remembered action object.
 */
package app.ui.account

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.camera2.CameraLensChrome
import app.ui.home.StateUpdateAction
import app.ui.presets.ComposeLambdas
import app.ui.presets.StateSetter
import app.ui.ixvorio.isSaving
import app.ui3.I18n
import app.video.capture.ReviewTextColor

/** Content slots of several screens, all driven by one state; [slotIndex] selects which one is shown. */
class SlotContent(private val state: MutableState<Any?>, private val slotIndex: Byte) {
  @Composable
  operator fun invoke(scope: Any) {
    // Any index outside 0 to 13, including a negative Byte, falls through to the else branch.
    when (slotIndex.toInt()) {
      0 -> {
        // Each cast to Boolean throws if the state holds null or another type, so Boolean slots
        // need a Boolean there. Here, true adds a 16 dp spinner ahead of the label.
        if (state.value as Boolean) {
          CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        }
        Text(I18n.text(if (state.value as Boolean) "\u4fdd\u5b58\u4e2d\u2026" else "\u4fdd\u5b58"))
      }
      // Slots 1 to 3 read a state holding null or a string, and each chip is selected only when
      // the value matches its own key.
      1 -> CameraLensChrome.CategoryChip(
        I18n.text("\u5168\u90e8"),
        state.value == null,
        remember { StateAction(state, 3) }
      )
      2 -> CameraLensChrome.CategoryChip(
        I18n.text("\u6536\u85cf"),
        state.value == "favorites",
        remember { StateAction(state, 4) }
      )
      3 -> CameraLensChrome.CategoryChip(
        I18n.text("\u6700\u8fd1"),
        state.value == "recent",
        remember { StateAction(state, 2) }
      )
      4 -> Text(I18n.text(if (state.value as Boolean) "\u53d6\u6d88\u5f55\u97f3" else "\u4e22\u5f03\u5f55\u97f3"))
      5 -> Text(
        I18n.text(if (state.value as Boolean) "\u53d6\u6d88" else "\u6574\u7406"),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
      )
      6 -> Text(
        I18n.text(if (state.value as Boolean) "\u7ee7\u7eed\u8f6e\u64ad" else "\u6682\u505c\u8f6e\u64ad"),
        fontSize = 12.sp
      )
      7 -> FilterChip(
        selected = state.value == null,
        onClick = remember { StateSetter(state, 4) },
        label = ComposeLambdas.lowerAllChipLabel,
        modifier = Modifier.heightIn(min = 48.dp)
      )
      8 -> FilterChip(
        selected = state.value == null,
        onClick = remember { StateSetter(state, 5) },
        label = ComposeLambdas.upperAllChipLabel,
        modifier = Modifier.heightIn(min = 48.dp)
      )
      // Both chips read the same Boolean, one of them negated, so exactly one is selected at any
      // time. Each click passes its own number to StateUpdateAction.
      9 -> {
        FilterChip(
          selected = state.value as Boolean,
          onClick = remember { StateUpdateAction(state, 28) },
          label = ComposeLambdas.onChipLabel,
          modifier = Modifier.heightIn(min = 48.dp)
        )
        FilterChip(
          selected = !(state.value as Boolean),
          onClick = remember { StateUpdateAction(state, 29) },
          label = ComposeLambdas.offChipLabel,
          modifier = Modifier.heightIn(min = 48.dp)
        )
      }
      10 -> Text(I18n.text(if (state.value as Boolean) "\u64e6\u9664\u6b8b\u5f71" else "\u6062\u590d\u6b8b\u5f71"))
      11 -> Text(
        I18n.text(if (state.value as Boolean) "\u770b\u6210\u7247" else "\u770b\u539f\u7247"),
        color = Color.White
      )
      // Unlike slot 0, this slot leaves reading the state to isSaving instead of casting it, and
      // shows no spinner.
      12 -> Text(I18n.text(if (isSaving(state)) "\u4fdd\u5b58\u4e2d\u2026" else "\u4fdd\u5b58"))
      // Slot 13 and the fallback both color their labels with ReviewTextColor. The fallback
      // catches every unmatched index and also needs a Boolean state.
      13 -> Text(
        I18n.text(if (state.value as Boolean) "\u67e5\u770b\u6548\u679c" else "\u5bf9\u6bd4\u539f\u7247"),
        color = ReviewTextColor
      )
      else -> Text(
        I18n.text(if (state.value as Boolean) "\u5df2\u4fdd\u5b58\u5230\u76f8\u518c" else "\u4fdd\u5b58\u5230\u76f8\u518c"),
        color = ReviewTextColor
      )
    }
  }
}
