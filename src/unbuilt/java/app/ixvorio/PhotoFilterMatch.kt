package app.ixvorio

/**
 * Pairs a film profile with its match score and reasons.
 */
internal data class PhotoFilterMatch(
    val app: FilmProfile,
    val score: Int,
    val reasons: List<String>,
)
