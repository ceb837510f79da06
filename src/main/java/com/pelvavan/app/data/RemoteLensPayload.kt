/*
 * Describes a lens and its filter settings as a serializable record, with every field optional and
 * the basic adjustments nested as one object.
 */
package com.pelvavan.app.data

import com.pelvavan.filtercore.BasicAdjustments
import kotlinx.serialization.Serializable

/**
 * Because every property defaults to null, kotlinx.serialization treats each key as optional, so a
 * payload lacking any of them still decodes and leaves those fields null.
 */
@Serializable
data class RemoteLensPayload(
    val title: String? = null,
    val subtitle: String? = null,
    val detail: String? = null,
    val effect: String? = null,
    val lens: String? = null,
    val exposure: Float? = null,
    val temperature: Float? = null,
    val tint: Float? = null,
    val flash: String? = null,
    val filterId: String? = null,
    val category: String? = null,
    val decade: String? = null,
    val blur: Float? = null,
    val sharpness: Float? = null,
    val grain: Float? = null,
    val grainVersion: Int? = null,
    val halation: Float? = null,
    val vignette: Float? = null,
    val bloom: Float? = null,
    val basic: BasicAdjustments? = null,
)
