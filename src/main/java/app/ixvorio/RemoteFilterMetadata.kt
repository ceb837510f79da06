/*
 * Groups descriptive filter fields; each is nullable and defaults to null, so any subset may be
 * supplied.
 */
package app.ixvorio

data class RemoteFilterMetadata(
  val name: String? = null,
  val englishName: String? = null,
  val subtitle: String? = null,
  val description: String? = null,
  val editorNote: String? = null,
  val categories: List<String>? = null,
  val era: String? = null,
  val moods: List<String>? = null,
  val tones: List<String>? = null,
  val featured: Boolean? = null,
)
