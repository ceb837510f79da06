/*
 * Decodes the source image of whichever project the shared holder contains when invoked, so later
 * holder updates are picked up.
 */
package com.pelvavan.app.data

import app.image.BitmapUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ProjectSourceBitmapLoader(
    private val repository: IxvoRioRepository,
    private val holder: Ref.ObjectRef<IxvoRioProject>,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        BitmapUtils.decodeFile(repository.store.source(holder.element), 2400, true)
}
