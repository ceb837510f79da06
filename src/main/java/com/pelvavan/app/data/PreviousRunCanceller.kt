/*
 * After checking the account, waits for the previous run to finish, then resets the project's
 * pending action on the IO dispatcher and stores the result in the shared holder.
 */
package com.pelvavan.app.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class PreviousRunCanceller(
    private val repository: ProjectRepository,
    private val account: String,
    private val revision: Long,
    private val previousRun: Job?,
    private val saved: Ref.ObjectRef<IxvoRioProject?>,
    private val project: IxvoRioProject,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.checkAccount(account, revision)
        // A null previous run means no wait.
        previousRun?.join()
        saved.element = withContext(Dispatchers.IO) {
            ProjectCompletionReset(repository, project)(this)
        }
    }
}
