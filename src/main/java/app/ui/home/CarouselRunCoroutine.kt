/*
 * Refreshes the view model: kinds 0 to 2 use the plain refresh, any other kind passes the current
 * hasMore value.
 */
package app.ui.home

internal suspend fun carouselRunCoroutine(
    kind: Byte,
    subject: HotPresetViewModel,
) {
    when (kind) {
        0.toByte(), 1.toByte(), 2.toByte() -> subject.refresh()
        else -> subject.refresh(subject.hasMore.value)
    }
}
