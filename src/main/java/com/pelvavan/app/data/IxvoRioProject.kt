/*
 * Holds one project as an immutable, kotlinx-serializable record of its dimensions, source hash,
 * upload and job progress flags, plan, stage timings and last error.
 */
package com.pelvavan.app.data

import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Each construction that omits them draws fresh random UUIDs for id and idempotencyKey and stamps
 * updatedAt with current epoch milliseconds, while copy() keeps existing values unless overridden.
 */
@Serializable
data class IxvoRioProject(
    val id: String = UUID.randomUUID().toString(),
    val accountID: String,
    val name: String,
    val width: Int,
    val height: Int,
    val sourceSHA256: String,
    val idempotencyKey: String = UUID.randomUUID().toString(),
    val renderContractVersion: Int = 4,
    val sourceRegions: JsonObject? = null,
    val sourceRegionsPrepared: Boolean = false,
    val uploadFrozen: Boolean = false,
    val uploadConsentVersion: Int = 0,
    val admissionStarted: Boolean = false,
    val jobID: String? = null,
    val plan: JsonObject? = null,
    val completed: Boolean = false,
    val stageLabels: List<String> = emptyList(),
    val stageMilliseconds: List<Double> = emptyList(),
    val pendingAction: String? = null,
    val renderDigest: String? = null,
    val lastError: String? = null,
    val updatedAt: Long = System.currentTimeMillis()
)
