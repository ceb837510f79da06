/*
 * Pairs a required schema version with string-keyed overrides, empty when absent.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class RemoteClassicProfilePayload(
    val schemaVersion: Int,
    val overrides: Map<String, RemoteClassicOverride> = emptyMap(),
)
