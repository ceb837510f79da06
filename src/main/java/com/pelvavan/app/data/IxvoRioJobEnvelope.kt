/*
 * Serializable wrapper that encodes or decodes one IxvoRioJob under a "job" key.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class IxvoRioJobEnvelope(
    val job: IxvoRioJob
)
