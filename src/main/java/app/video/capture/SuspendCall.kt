/*
 * Suspends on the given Deferred and gives back its awaited value. The started flag tells the
 * first run apart from a resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.video.capture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class SuspendCall(
    val kind: Byte,
    val owner: Deferred<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    private var started = false

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = SuspendCall(
        kind = kind,
        owner = owner,
        completion = completion as Continuation<Any?>,
    )

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as SuspendCall).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Resumed with the awaited value after a suspension
        if (started) return result.getOrThrow()
        started = true
        // Calls await with this task as its continuation. A finished Deferred returns its value at
        // once; otherwise the suspension marker is returned, and the later resume comes back
        // through invokeSuspend.
        return Deferred<Any?>::await.startCoroutineUninterceptedOrReturn(owner, this)
    }
}
