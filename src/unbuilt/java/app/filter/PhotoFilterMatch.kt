/*
 * Couples a filter preset with a score and the listed reasons.
 */
package app.filter

internal data class PhotoFilterMatch(
    val app: FilterPreset,
    val score: Int,
    val reasons: List<String>,
)
