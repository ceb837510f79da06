/*
 * Forwards the keys, values, tags, options, callback and timeout unchanged to the owner's
 * controller as one asynchronous request. It suspends until the returned deferred completes and
 * returns that result.
 */
package app.pipeline

import app.request.RequestCallback
import app.request.RequestOptions

class SubmitRequest(
    private val owner: Resource,
    private val keys: List<Any>,
    private val values: List<Any>,
    private val tags: List<Any>,
    private val options: RequestOptions,
    private val callback: RequestCallback,
    private val timeout: Long,
) {
    suspend fun submit(): Any? {
        val controller = owner.controller()
        val requestCallback = callback
        val requestTimeout = timeout
        val deferred = controller.submitRequestsAsync(keys, values, tags, options, requestCallback, requestTimeout)
        return deferred.await()
    }
}
