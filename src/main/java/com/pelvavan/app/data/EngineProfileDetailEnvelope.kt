/*
 * Decodes JSON that holds one engine profile under its "profile" key.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class EngineProfileDetailEnvelope(val profile: EngineProfileDetail)
