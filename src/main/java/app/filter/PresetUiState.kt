/*
 * What the presets tab shows: the saved presets of the current owner, whether an operation is
 * running, and the message of the last one.
 */
package app.filter

import com.pelvavan.app.data.SavedPreset

data class PresetUiState(
    val items: List<SavedPreset> = emptyList(),
    val busy: Boolean = false,
    val message: String? = null,
)
