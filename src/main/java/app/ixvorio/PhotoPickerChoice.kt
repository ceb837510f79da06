/*
 * One photo picker answer, holding display text, filter categories, tags and an optional symbol.
 */
package app.ixvorio

import com.pelvavan.app.data.FilterCategory

internal data class PhotoPickerChoice(
    val id: String,
    val title: String,
    val subtitle: String,
    val categories: List<FilterCategory>,
    val tags: List<String>,
    val symbol: String = "",
)
