/*
 * Defaults describe an idle state with no presets and no message.
 */
package app.ixvorio

import com.pelvavan.app.data.SavedPreset

data class PresetUi(
  val presets: List<SavedPreset> = emptyList(),
  val busy: Boolean = false,
  val message: String? = null,
)
