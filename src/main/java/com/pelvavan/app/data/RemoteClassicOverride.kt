package com.pelvavan.app.data

import com.pelvavan.filtercore.PartialParams
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Overrides for one classic filter.
 *
 * Every field is optional and defaults to null.
 */
@Serializable
data class RemoteClassicOverride(
    val hidden: Boolean? = null,
    val sortOrder: Int? = null,
    val featured: Boolean? = null,
    val name: String? = null,
    val englishName: String? = null,
    val subtitle: String? = null,
    val blurb: String? = null,
    val editorNote: String? = null,
    val description: String? = null,
    val category: String? = null,
    /** The full list of categories. */
    val categories: List<String>? = null,
    val era: String? = null,
    val moods: List<String>? = null,
    val tones: List<String>? = null,
    val postColorFade: Float? = null,
    /** Overrides for the classic's parametric core. */
    val params: PartialParams? = null,
    /** A remote LUT reference for the classic. */
    val remote: RemoteFilterLutRef? = null,
    /** Adjustments as raw JSON. */
    val adjustments: JsonObject? = null,
)
