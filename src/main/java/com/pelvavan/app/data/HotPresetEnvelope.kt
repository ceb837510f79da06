/*
 * Wraps one RemoteHotPreset as the serializable field named preset.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
internal data class HotPresetEnvelope(val preset: RemoteHotPreset)
