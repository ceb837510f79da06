/*
 * Wraps the list of remote presets in one serializable object.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class PresetEnvelope(
    val presets: List<RemotePreset>,
)
