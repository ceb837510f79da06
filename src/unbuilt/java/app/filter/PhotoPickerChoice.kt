/*
 * A picker choice holding display text plus the photo categories and tags it carries.
 */
package app.filter

import com.pelvavan.app.data.PhotoCategory

internal data class PhotoPickerChoice(
    val id: String,
    val title: String,
    val subtitle: String,
    val categories: List<PhotoCategory>,
    val tags: List<String>,
    val symbol: String = "",
)
