/*
 * Pairs an integer score with an optional, nullable reason.
 */
package app.ixvorio

data class VisualFilterScore(val score: Int, val reason: String?)
