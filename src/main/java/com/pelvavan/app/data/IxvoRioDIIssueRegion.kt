/*
 * Serializable value pairing a box, given as a list of doubles, with a text label.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class IxvoRioDIIssueRegion(
    val box: List<Double>,
    val label: String,
)
