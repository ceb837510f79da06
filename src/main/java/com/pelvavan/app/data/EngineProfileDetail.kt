/*
 * Serializable engine profile record; if the JSON omits them, version decodes as 1 and payload as
 * null.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class EngineProfileDetail(
    val id: String,
    val engine: String,
    val name: String,
    val version: Int = 1,
    val payload: JsonObject? = null,
)
