/*
 * Serializable catalog of filter records, plus a hidden-id replacement map that is empty when
 * absent.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
internal data class RawCatalog(
    val filters: List<RawFilter>,
    val replacementByHiddenId: Map<String, String> = emptyMap(),
)
