/*
 * Seeds a fresh q with rootNode, then calls b.b once per entry that repository.list(rootNode)
 * returns, always passing that one shared q.
 */
package app.sync

import a.hd.l
import app.collections.q
import a.qe.am
import a.qe.t
import app.sync.b

class ProjectTreeSync(
    private val rootNode: am,
    private val repository: t,
    private val recursive: Boolean
) {
    suspend operator fun invoke(scope: l<am>) {
        val pending = q<am>()
        pending.addLast(rootNode)
        // If the listing is empty, b.b is never called, and pending is dropped holding only
        // rootNode.
        for (current in repository.list(rootNode)) {
            b.b(scope, repository, pending, current, recursive, false)
        }
    }
}
