package app.coroutines

/**
 * Suspend block over [owner]'s job. Type 0 hands the job to `a.md.j`; any other type runs a
 * type-0 block through `a.md.al` with a 3000 ms limit and returns its result.
 */
class DelayedResume(val owner: JobHolder, val type: Byte) {

    /**
     * Any non-zero type wraps a fresh type-0 block, so nesting is never more than one level deep.
     */
    suspend fun invoke(scope: a.md.aa): Any? = when (type) {
        0.toByte() -> {
            a.md.j(owner.job)
            Unit
        }
        else -> a.md.al(3000L) { DelayedResume(owner, 0).invoke(this) }
    }
}
