/*
 * Holds the title, message and update link shown for a forced update.
 */
package app.filter

data class ForcedUpdatePrompt(
    val title: String,
    val message: String,
    val updateUrl: String,
)
