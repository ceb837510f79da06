/*
 * Serializable value holding a box as a list of doubles, plus high and chroma clip values.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class IxvoRioDIHotZone(
    val box: List<Double>,
    val highClip: Double,
    val chromaClip: Double,
)
