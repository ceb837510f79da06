/*
 * Serializable record of one filter, holding text fields, lists and a hidden flag. No field has a
 * default, so decoding fails if any field is missing.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
internal data class RawFilter(
    val id: String,
    val name: String,
    val subtitle: String,
    val blurb: String,
    val editorNote: String,
    val categories: List<String>,
    val tags: List<String>,
    val symbol: String,
    val icon: List<String>,
    val highlights: List<String>,
    val englishName: String,
    val era: String,
    val hidden: Boolean,
)
