/*
 * Pairs a filter preset with an integer score and a list of reason strings.
 */
package app.ixvorio

import app.filter.FilterPreset

internal data class PhotoFilterMatch(
    val app: FilterPreset,
    val score: Int,
    val reasons: List<String>,
)
