/*
 * Decodes a "profiles" array; if the key is absent, the list is empty.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class EngineProfileListEnvelope(val profiles: List<RemoteEngineProfile> = emptyList())
