/*
 * Groups a title, a message and an update URL for a forced update prompt.
 */
package app.ixvorio

data class ForcedUpdatePrompt(
    val title: String,
    val message: String,
    val updateUrl: String,
)
