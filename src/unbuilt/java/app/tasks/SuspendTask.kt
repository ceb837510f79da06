/*
 * Runs one of four suspend operations on a captured object, chosen by captorId, as a single
 * coroutine body. invoke builds a fresh instance through create with the same captured object and
 * id, then starts it with a successful Unit result. On first entry invokeSuspend checks the
 * incoming result, sets started and calls the target suspend function with itself as the
 * continuation. If that call suspends, the COROUTINE_SUSPENDED marker is passed up, and the later
 * resume takes the else branch, which rethrows a failure or returns the resumed value. Case 2 also
 * closes the returned Resource after reading it and maps cancellation to CacheLoader.l.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.tasks

import app.layout.adapter.Logger
import app.capture2.Resource
import app.pipeline.CacheLoader
import app.pipeline.HotEffectsLoader
import app.util.Log
import com.pelvavan.app.PelvaVanApplication
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Single suspend body shared by four captured tasks; captorId selects which one runs.
internal class SuspendTask(val captorTask: Any?, completion: Continuation<Any?>?, val captorId: Byte) : SuspendLambda(1, completion), Function1<Continuation<*>, Any?> {
    /**
     * Set just before the suspend call, so a later resume of this instance reads the resumed
     * result instead of calling the operation again.
     */
    var started = false
    /**
     * Ids other than 0, 1 and 2 all fall to the case-3 cast, so a captured object of the wrong
     * type fails here with ClassCastException.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> = when (captorId.toInt()) {
        0 -> SuspendTask((captorTask as Session), completion as Continuation<Any?>, 0)
        1 -> SuspendTask((captorTask as HotEffectsLoader), completion as Continuation<Any?>, 1)
        2 -> SuspendTask((captorTask as CacheLoader), completion as Continuation<Any?>, 2)
        else -> SuspendTask((captorTask as PelvaVanApplication), completion as Continuation<Any?>, 3)
    }
    /**
     * All branches are identical: a new copy is started, so invoke never changes this instance's
     * started flag.
     */
    override fun invoke(p1: Continuation<*>): Any? = when (captorId.toInt()) {
        0 -> (create(p1) as SuspendTask).invokeSuspend(Result.success(Unit))
        1 -> (create(p1) as SuspendTask).invokeSuspend(Result.success(Unit))
        2 -> (create(p1) as SuspendTask).invokeSuspend(Result.success(Unit))
        else -> (create(p1) as SuspendTask).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        // When a suspend call returns this marker, the result arrives later through resumption, so
        // the marker is returned unchanged to the caller.
        val `object` = COROUTINE_SUSPENDED
        when (captorId.toInt()) {
            0 -> {
                if (!started) {
                    `$result`.throwOnFailure()
                    val session = captorTask as Session
                    started = true
                    // Case 0 ends with Unit whether p completes at once or resumes later; its
                    // value is only compared with the marker.
                    val p = session.l.p(this)
                    if (p === `object`) return `object`
                } else {
                    if (!started) {
                        Logger.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    `$result`.throwOnFailure()
                }
                return Unit
            }

            1 -> {
                var value: Any?
                if (!started) {
                    `$result`.throwOnFailure()
                    val loader = captorTask as HotEffectsLoader
                    started = true
                    // Case 1 yields whatever g produces, either directly or through the resumed
                    // result.
                    value = loader.g(this)
                    if (value === `object`) return `object`
                } else {
                    if (!started) {
                        Logger.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    `$result`.throwOnFailure()
                    // throwOnFailure has already thrown on failure, so getOrNull returns the
                    // success value here.
                    value = `$result`.getOrNull()
                }
                return value
            }

            2 -> {
                var value: Any?
                if (!started) {
                    `$result`.throwOnFailure()

                    Log.log(android.util.Log.DEBUG, "CXCP")
                    val loader = captorTask as CacheLoader

                    try {
                        val graph = loader.c.a()
                        // started is set only after loader.c.a() returns, so if that call throws,
                        // this instance is still unstarted.
                        started = true
                        value = graph.h(this)
                        if (value === `object`) return `object`
                    } catch (e: CancellationException) {
                        Log.log(android.util.Log.DEBUG, "CXCP")
                        return CacheLoader.l
                    }
                } else {
                    if (!started) {
                        Logger.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        // On resume, a CancellationException failure also maps to CacheLoader.l,
                        // while other failures are rethrown.
                        `$result`.throwOnFailure()
                    } catch (e: CancellationException) {
                        Log.log(android.util.Log.DEBUG, "CXCP")
                        return CacheLoader.l
                    }
                    value = `$result`.getOrNull()
                }

                try {
                    (value as Resource).use {
                        val s = it.k()
                        return s
                    }
                } catch (e: CancellationException) {
                    Log.log(android.util.Log.DEBUG, "CXCP")
                    return CacheLoader.l
                }
            }

            else -> {
                var value: Any?
                if (!started) {
                    `$result`.throwOnFailure()
                    // Case 3 reads hotEffects from the captured application object and returns
                    // whatever refresh yields.
                    val hotEffects = (captorTask as PelvaVanApplication).hotEffects
                    started = true
                    value = hotEffects.refresh(this)
                    if (value === `object`) return `object`
                } else {
                    if (!started) {
                        Logger.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    `$result`.throwOnFailure()
                    value = `$result`.getOrNull()
                }
                return value
            }
        }
    }
}
