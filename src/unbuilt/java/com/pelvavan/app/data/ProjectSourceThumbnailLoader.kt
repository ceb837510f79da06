/*
 * Decodes the source file of the project in the shared holder, using the same decodeFile arguments
 * as ProjectSourceBitmapLoader.
 */
package com.pelvavan.app.data

import app.image.BitmapUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ProjectSourceThumbnailLoader(
    private val repository: IxvoRioRepository,
    private val holder: Ref.ObjectRef<IxvoRioProject>,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        BitmapUtils.decodeFile(repository.store.source(holder.element), 2400, true)
}
