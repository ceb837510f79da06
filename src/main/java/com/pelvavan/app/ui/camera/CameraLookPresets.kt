package com.pelvavan.app.ui.camera

import android.content.Context
import com.pelvavan.app.creative.CreativeCatalog
import kotlinx.serialization.json.Json

private const val SCHEMA_VERSION = 1
private const val MAX_PRESETS = 150
private const val MAX_NAME_CHARACTERS = 100
private const val MAX_ASSET_BYTES = 200_000

val presetJson = Json {
    ignoreUnknownKeys = true
    explicitNulls = true
}

/**
 * Appends catalog lens items to [looks]: an item reuses the look named by its preset id,
 * or falls back to a plain look built from its filter id. Items whose id is already taken are skipped.
 */
fun mergeCatalogLooks(looks: List<CameraLook>, catalog: CreativeCatalog): List<CameraLook> {
    val byId = looks.associateBy { it.id }
    // Items whose id is already used are dropped, so existing looks always win. An item with
    // neither a matching preset nor a filter id is dropped too.
    val remote = catalog.items("lens", "camera").mapNotNull { item ->
        if (byId.containsKey(item.id)) null
        else byId[item.presetId]?.copy(
            id = item.id, title = item.title, subtitle = item.subtitle,
        ) ?: item.filterId?.let { filterId ->
            CameraLook(item.id, item.title, item.subtitle, item.subtitle, item.subtitle, filterId, "creative")
        }
    }
    return looks + remote
}

fun parseLookPreset(text: String): List<CameraLook> {
    // Rejects oversized input before it is parsed. The limit is compared against the string's
    // character count.
    require(text.length <= MAX_ASSET_BYTES)
    val data = presetJson.decodeFromString(CameraPresetData.Companion.serializer(), text)
    require(data.schemaVersion == SCHEMA_VERSION)
    val looks = data.presets
    require(looks.size in 1..MAX_PRESETS)
    // Ids must be unique because mergeCatalogLooks looks presets up by id.
    require(looks.map(CameraLook::id).distinct().size == looks.size)
    looks.forEach { look ->
        require(look.id.length in 1..MAX_NAME_CHARACTERS)
        require(look.exposure.isFinite() && look.exposure in -3f..3f)
        require(look.lens in setOf("wide", "ultraWide", "zoom2x", "telephoto"))
        require(look.flash in setOf("on", "off", "auto"))
        require(look.blur in 0f..1f)
        require(look.sharpness.isFinite() && look.sharpness in 0f..4f)
        // Temperature is optional, and a null value skips the range check.
        look.temperature?.let { require(it.isFinite() && it in 2_000f..10_000f) }
        require(look.tint.isFinite() && look.tint in -100f..100f)
    }
    return looks
}

/**
 * The looks bundled with the app (assets/camera/camera-presets.json); a missing or broken file gives
 * no looks rather than an error.
 */
fun loadLookPresets(context: Context): List<CameraLook> =
    runCatching { parseLookPreset(context.assets.open("camera/camera-presets.json").bufferedReader().use { it.readText() }) }
        .getOrDefault(emptyList())
