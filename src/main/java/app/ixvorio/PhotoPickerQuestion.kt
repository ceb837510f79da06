/*
 * A photo picker question: an identifier, display text and its list of choices.
 */
package app.ixvorio

internal data class PhotoPickerQuestion(
    val id: String,
    val title: String,
    val subtitle: String,
    val choices: List<PhotoPickerChoice>,
)
