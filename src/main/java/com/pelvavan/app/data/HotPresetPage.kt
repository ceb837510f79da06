package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/** One page of hot presets; [hasMore] tells whether further pages follow. */
@Serializable
data class HotPresetPage(
    val presets: List<RemoteHotPreset>,
    val hasMore: Boolean = false,
)
