/*
 * Holds one event as a serializable record: the sequence, kind, round and message are required,
 * and every other field is nullable.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Because each nullable field defaults to null, kotlinx decoding accepts JSON that omits it, and
 * those fields read as null.
 */
@Serializable
data class IxvoRioDIEvent(
    val sequence: Int,
    val kind: String,
    val round: Int,
    val message: String,
    val plan: JsonObject? = null,
    val nodeId: String? = null,
    val nodeIndex: Int? = null,
    val phase: String? = null,
    val verdict: String? = null,
    val critique: String? = null,
    val fixPlan: String? = null,
    val hotZones: List<IxvoRioDIHotZone>? = null,
    val issueRegions: List<IxvoRioDIIssueRegion>? = null
)
