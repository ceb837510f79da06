/*
 * Holds a job's state decoded with kotlinx.serialization: a status plus optional stage, plan,
 * failure and planning progress.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Nullable fields default to null, so JSON that lacks them still decodes.
 */
@Serializable
data class IxvoRioJob(
    val id: String,
    val status: String,
    val stage: String? = null,
    val plan: JsonObject? = null,
    val error: Failure? = null,
    val planningProgress: PlanningProgress? = null,
) {
    @Serializable
    data class Failure(val code: String, val message: String)

    /**
     * Has its own plan and events, separate from the job's top-level plan.
     */
    @Serializable
    data class PlanningProgress(
        val revision: Int,
        val stage: String,
        val message: String,
        val plan: JsonObject? = null,
        val events: List<IxvoRioDIEvent>? = null,
    )
}
