/*
 * Forwards the scope, repository, a fresh q, the root and the fixed flags false and true to b.b.
 */
package app.sync

import a.hd.l
import app.collections.q
import a.qe.am
import a.qe.t
import app.sync.b

class ProjectSyncStep(
    private val repository: t,
    private val root: am
) {
    suspend operator fun invoke(scope: l<am>) {
        b.b(scope, repository, q(), root, false, true)
    }
}
