/*
 * How an instant print is developed: the print format and backdrop, how aged the print looks, its
 * fade, tint, exposure and rotation, and how the photo sits in the print (zoom, pan) with the
 * seed of its grain. normalized keeps every value in range.
 */
package com.pelvavan.filtercore

data class PhotoPrintSettings(
    val format: PhotoPrintFormat,
    val background: PhotoPrintBackground,
    val aging: Float,
    val fade: Float,
    val tint: Float,
    val exposure: Float,
    val rotation: Float,
    val zoom: Float,
    val panX: Float,
    val panY: Float,
    val seed: Int,
) {
    /** Non-finite values take their neutral value: aging 0.55 in 0..1, zoom 1 in 1..3, pan 0.5 in 0..1. */
    fun normalized(): PhotoPrintSettings = copy(
        aging = aging.finiteOr(0.55f).coerceIn(0f, 1f),
        fade = fade.finiteOr(0f).coerceIn(0f, 1f),
        tint = tint.finiteOr(0f).coerceIn(-1f, 1f),
        exposure = exposure.finiteOr(0f).coerceIn(-3f, 3f),
        rotation = rotation.finiteOr(0f).coerceIn(-15f, 15f),
        zoom = zoom.finiteOr(1f).coerceIn(1f, 3f),
        panX = panX.finiteOr(0.5f).coerceIn(0f, 1f),
        panY = panY.finiteOr(0.5f).coerceIn(0f, 1f),
    )

    private fun Float.finiteOr(fallback: Float) = if (isFinite()) this else fallback
}
