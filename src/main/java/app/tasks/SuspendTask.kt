/*
 * Runs the application's hot-effects refresh, captured as captorId 3, as a single coroutine body
 * (a suspend () -> Any? over the continuation). invoke builds a fresh instance through create with
 * the same captured object and id, then starts it with a successful Unit result. On first entry
 * invokeSuspend checks the incoming result, sets started and starts the refresh with itself as the
 * continuation. If that call suspends, the COROUTINE_SUSPENDED marker is passed up, and the later
 * resume takes the else branch, which rethrows a failure or returns the resumed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.tasks

import com.pelvavan.app.PelvaVanApplication
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

// Suspend body of a captured task; captorId 3 refreshes the hot effects.
internal class SuspendTask(val captorTask: Any?, completion: Continuation<Any?>?, val captorId: Byte) : SuspendLambda(1, completion), Function1<Continuation<*>, Any?> {
    /**
     * Set just before the suspend call, so a later resume of this instance reads the resumed
     * result instead of calling the operation again.
     */
    var started = false
    override fun create(completion: Continuation<*>): Continuation<Unit> = SuspendTask((captorTask as PelvaVanApplication), completion as Continuation<Any?>, 3)

    /**
     * A new copy is started, so invoke never changes this instance's started flag.
     */
    override fun invoke(p1: Continuation<*>): Any? = (create(p1) as SuspendTask).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        // When a suspend call returns this marker, the result arrives later through resumption, so
        // the marker is returned unchanged to the caller.
        val `object` = COROUTINE_SUSPENDED
        var value: Any?
        if (!started) {
            `$result`.getOrThrow()
            // Case 3 reads hotEffects from the captured application object and returns
            // whatever refresh yields.
            val hotEffects = (captorTask as PelvaVanApplication).hotEffects
            started = true
            value = suspend { hotEffects.refresh() }.startCoroutineUninterceptedOrReturn(this)
            if (value === `object`) return `object`
        } else {
            value = `$result`.getOrThrow()
        }
        return value
    }
}
