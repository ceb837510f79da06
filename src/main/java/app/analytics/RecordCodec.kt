/*
 * The JSON form of the saved analytics state: {"consent", "installationId", "pending"}, pending
 * being the installation ids whose server-side data still waits for deletion.
 */
package app.analytics

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object RecordCodec {
    /** Throws for malformed text or an unknown consent. */
    @JvmStatic
    fun decode(text: String): Record {
        val root = Json.parseToJsonElement(text).jsonObject
        return Record(
            ConsentState.valueOf(root.getValue("consent").jsonPrimitive.content),
            root["installationId"]?.jsonPrimitive?.contentOrNull,
            root["pending"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty(),
        )
    }

    @JvmStatic
    fun encode(record: Record): String = buildJsonObject {
        put("consent", JsonPrimitive(record.consent.name))
        put("installationId", record.installationId?.let(::JsonPrimitive) ?: JsonNull)
        put("pending", JsonArray(record.pending.map { JsonPrimitive(it as String) }))
    }.toString()
}
