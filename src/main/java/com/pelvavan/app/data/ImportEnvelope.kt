package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/** Import body: the install id together with the presets to import. */
@Serializable
data class ImportEnvelope(
    val installId: String,
    val presets: List<ImportPreset>,
)
