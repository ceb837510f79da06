/*
 * Parses a stored camera preset from JSON into a checked list of looks, and merges saved looks
 * with the lens and camera items of a creative catalog. decodeLooks reports bad input by throwing,
 * not by returning null.
 */
package com.pelvavan.app.ui.camera

import com.pelvavan.app.creative.CreativeCatalog
import kotlinx.serialization.json.Json

/**
 * Unknown keys make decoding fail, and nullable fields may be left out of the input.
 */
private val json = Json {
    ignoreUnknownKeys = false
    explicitNulls = false
    encodeDefaults = true
}

fun decodeLooks(encoded: String): List<CameraLook>? {
    // This caps the input size before parsing; every failed require throws
    // IllegalArgumentException.
    require(encoded.length <= 200_000)
    val preset = json.decodeFromString(CameraPresetData.serializer(), encoded)
    require(preset.version == 1)
    val looks = preset.looks
    require(looks.size in 1..150)
    // Look ids must be unique within a preset.
    require(looks.map { it.id }.toSet().size == looks.size)
    // A null temperature passes because the let yields null and null != false. For example, 6500
    // passes and 1500 fails.
    require(looks.all { look ->
        look.id.length in 1..100 &&
            look.exposure.isFinite() && look.exposure in -3f..3f &&
            look.lens in setOf("wide", "ultraWide", "zoom2x", "telephoto") &&
            look.flash in setOf("on", "off", "auto") &&
            look.blur in 0f..1f && look.sharpness.isFinite() && look.sharpness in 0f..4f &&
            look.temperature?.let { it.isFinite() && it in 2000f..10000f } != false &&
            look.tint.isFinite() && look.tint in -100f..100f
    })
    return looks
}

fun mergeCatalogLooks(saved: List<CameraLook>, catalog: CreativeCatalog): List<CameraLook> {
    // For a repeated id, associateBy keeps the last look.
    val savedIds = saved.associateBy { it.id }
    // Catalog items that are not saved yet either derive from their saved preset or from a bare filter.
    val creatives = catalog.items("lens", "camera").mapNotNull { item ->
        if (savedIds.containsKey(item.id)) return@mapNotNull null
        // An item that names a saved preset copies all of that preset's settings under the item's
        // own id, title and subtitle. An item with neither a saved preset nor a filterId is
        // dropped.
        savedIds[item.presetId]?.copy(id = item.id, name = item.title, category = item.subtitle)
            ?: item.filterId?.let { filter ->
                CameraLook(
                    item.id,
                    item.title,
                    item.subtitle,
                    item.subtitle,
                    item.subtitle,
                    filter,
                    "creative",
                )
            }
    }
    // Saved looks keep their order and come before the catalog-derived ones.
    return saved + creatives
}
