/*
 * Builds a request from pending alert content and sends it through the call factory without
 * blocking. It suspends until the call answers, then hands the mapped response to the caller's
 * block. Clients compare by the identity of their call factory.
 */
package app.network

import app.camera.ResponseMapper
import app.network.callbacks.ContinuationCallback
import app.network.http.Bitmap2
import app.network.http.HttpCall
import app.network.http.HttpResponse
import app.ui.preview.PendingAlertContent
import app.ui.preview.PreviewResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.internal.connection.RealCall

class CallFactoryNetworkClient(@JvmField val callFactory: Bitmap2) {
    companion object {
        suspend fun <T> execute(callFactory: Bitmap2, alertContent: PendingAlertContent, block: suspend (PreviewResponse) -> T): T {
            val request = ResponseMapper.toRequest(alertContent)
            val call: HttpCall = RealCall(callFactory, request, false)
            // Waits for the enqueued call and cancels it when the coroutine is cancelled
            val response = suspendCancellableCoroutine<HttpResponse> { continuation ->
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(ContinuationCallback(continuation))
            }
            // The response is closed once block finishes, whether block returns or throws, so
            // block must not keep the response for later use.
            return response.use { block(ResponseMapper.toPreviewResponse(it)) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CallFactoryNetworkClient) {
            return false
        }
        // Equality uses reference identity, and hashCode uses the factory's own hash, so equal
        // clients always have the same hash.
        return callFactory === other.callFactory
    }

    override fun hashCode(): Int = callFactory.hashCode()

    override fun toString(): String = "CallFactoryNetworkClient(callFactory=$callFactory)"
}
