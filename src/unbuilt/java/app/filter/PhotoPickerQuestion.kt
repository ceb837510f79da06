/*
 * A picker question with display text and its ordered list of choices.
 */
package app.filter

internal data class PhotoPickerQuestion(
    val id: String,
    val title: String,
    val subtitle: String,
    val choices: List<PhotoPickerChoice>,
)
