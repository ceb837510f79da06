/*
 * Walks a chain as a suspending generator: invoke makes a fresh copy through create, which keeps
 * the YieldScope, and runs invokeSuspend from state 0. If the chain's current state is a
 * ChainNode, only its waiter is yielded. If it is a RecordToggleAction, the waiter of every
 * ChainNode linked after the tail is yielded in order until the walk comes back to the tail.
 * Between yields the fields hold the position, and resumeState picks where invokeSuspend picks up
 * again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.studio.chain

import app.linked.Link
import app.sequences.YieldScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/**
 * Yields the waiter of the chain's current node, or the waiter of every node linked
 * into the chain's tail.
 */
class ChainSuspendCollector(
    completion: Continuation<Any?>?,
    val chain: CancellableWaiter,
) : SuspendLambda(2, completion), Function2<YieldScope, Continuation<Unit>, Any?> {
    /**
     * The tail, node and two counters are written only just before suspending in state 2, and read
     * back only when state 2 resumes, so the walk goes on from the node after the one yielded.
     */
    var pendingTail: ChainTail? = null
    var currentNode: ChainNode? = null
    var savedIndex: Int = 0
    var savedCount: Int = 0
    var resumeState: Byte = 0
    var receivedValue: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = ChainSuspendCollector(completion as Continuation<Any?>?, chain)
        continuation.receivedValue = value
        return continuation as Continuation<Unit>
    }

    override fun invoke(p1: YieldScope, p2: Continuation<Unit>): Any? {
        // A new instance per call keeps each run's state apart, and Unit is passed as the first
        // result because state 0 only checks it for failure.
        return (create(p1, p2) as ChainSuspendCollector).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The scope is read from receivedValue on every entry, so it must still be there on any
        // resume that goes on to yield again.
        val collector = receivedValue as YieldScope?
        val suspended = COROUTINE_SUSPENDED
        var current: Link
        var tail: ChainTail
        var squashedTransforms: Int
        var streamDepth: Int
        when (resumeState.toInt()) {

            0 -> {
                result.throwOnFailure()
                val next = chain.currentState()
                if (next is ChainNode) {
                    receivedValue = null
                    resumeState = 1
                    collector!!.yieldNext(this, next.waiter)
                    return suspended
                } else if (next is RecordToggleAction) {
                    // A missing tail ends the run with nothing yielded; the walk starts at the
                    // link after the tail and stops on reaching the tail again, so a tail linked
                    // only to itself yields nothing.
                    tail = next.tail() ?: return Unit
                    current = tail.next() as Link
                    squashedTransforms = 0
                    streamDepth = 0
                } else return Unit
            }

            1 -> {
                result.throwOnFailure()
                return Unit
            }

            2 -> {
                streamDepth = this.savedCount
                squashedTransforms = this.savedIndex
                val node = this.currentNode as Link
                tail = this.pendingTail as ChainTail
                result.throwOnFailure()
                current = node.nextLink()
            }

            else -> error("call to 'resume' before 'invoke' with coroutine")

        }
        while (current != tail) {
            when (current) {
                is ChainNode -> {
                    // The scope is stored again for the resume in state 2, which reads it back
                    // from receivedValue.
                    receivedValue = collector
                    pendingTail = tail
                    currentNode = current
                    savedIndex = squashedTransforms
                    savedCount = streamDepth
                    resumeState = 2
                    collector!!.yieldNext(this, current.waiter)
                    return suspended
                }
            }
            current = current.nextLink()
        }
        return Unit
    }

}
