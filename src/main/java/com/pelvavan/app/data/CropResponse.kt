/*
 * Serializable wrapper that holds a list of crop recommendations.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
internal data class CropResponse(
    val recommendations: List<CropRecommendation>
)
