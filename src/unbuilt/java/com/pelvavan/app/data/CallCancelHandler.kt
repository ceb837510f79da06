package com.pelvavan.app.data

import okhttp3.Call

/**
 * Cancels the underlying HTTP call when the waiting coroutine is cancelled.
 */
class CallCancelHandler(
    private val call: Call,
) : Function1<Throwable?, Unit> {
    /**
     * The cause is ignored, so the call is cancelled whatever t holds.
     */
    override fun invoke(t: Throwable?) = Unit.also { call.cancel() }
}
