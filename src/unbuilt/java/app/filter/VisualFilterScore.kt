/*
 * Pairs an integer score with an optional reason text.
 */
package app.filter

data class VisualFilterScore(
    val score: Int,
    val reason: String?
)
