/*
 * Freezes a project's upload by running on-device region analysis once, encoding the source bitmap
 * as JPEG, writing it through the store and persisting the project marked frozen. The source comes
 * from the UI state when present, or else it is decoded from the store's file.
 */
package com.pelvavan.app.data

import android.graphics.Bitmap
import app.filter.IxvoRioUiState
import app.image.BitmapUtils
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

class ProjectRepository(
    private val sourceAnalyzer: suspend (ByteArray) -> JsonObject?,
    private val sourceFileAnalyzer: (suspend (File) -> JsonObject?)?
) {
    private val store: ProjectStore
    private val _ui: MutableStateFlow<IxvoRioUiState>
    /**
     * ensureCurrent compares this with a value the caller captured, and a mismatch ends the caller
     * with CancellationException.
     */
    @Volatile private var generation = 0L

    /**
     * Checks run in order: coroutine cancellation first, then the generation match, then
     * checkAccount.
     */
    private suspend fun ensureCurrent(generation: Long, account: String, deviceId: Long) {
        coroutineContext.ensureActive()
        if (this.generation != generation) throw CancellationException()
        checkAccount(account, deviceId)
    }

    private suspend fun freezeUpload(initial: IxvoRioProject): IxvoRioProject {
        // An already frozen project is only checked: an empty stored upload makes check throw, and
        // otherwise the project is returned unchanged.
        if (initial.uploadFrozen) {
            withContext(Dispatchers.IO) {
                check(store.upload(initial).isNotEmpty())
            }
            return initial
        }
        var project = initial
        var decodedFallback: Bitmap? = null
        // The decoded fallback is kept aside so that the finally block recycles only a bitmap this
        // method created and never the UI's.
        val sourceMaster = _ui.value.source ?: withContext(Dispatchers.IO) {
            BitmapUtils.decodeFile(store.source(project), 2400, true).also { decodedFallback = it }
        }
        try {
            if (!project.sourceRegionsPrepared) {
                var published: Boolean
                // The compareAndSet loop retries until the status lands on the latest state, so
                // concurrent UI updates are not lost.
                do {
                    val current = _ui.value
                    published = _ui.compareAndSet(
                        expect = current,
                        update = current.copy(status = "正在本机分析天空、山体与地面边界")
                    )
                } while (!published)
                // Region analysis is best effort: a failure leaves the regions empty.
                val onDeviceRegions = try {
                    val sourceFile = sourceFileAnalyzer
                    if (sourceFile != null) sourceFile(store.source(project))
                    else sourceAnalyzer(withContext(Dispatchers.IO) { store.source(project).readBytes() })
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                } catch (e: OutOfMemoryError) {
                    null
                }
                // The project is marked prepared even when analysis returned null, so analysis is
                // not retried later.
                project = project.copy(sourceRegionsJson = onDeviceRegions, sourceRegionsPrepared = true)
            }
            val jpeg = withContext(Dispatchers.IO) { encode(sourceMaster, Bitmap.CompressFormat.JPEG) }
            withContext(Dispatchers.IO) { store.writeUpload(project, jpeg) }
            // The flag is set only after the JPEG write succeeds, so a failed write leaves the
            // project unfrozen.
            project = project.copy(uploadFrozen = true)
            persist(project)
            return project
        } finally {
            // Frees the bitmap decoded from disk when the UI held no source.
            decodedFallback?.takeIf { !it.isRecycled }?.recycle()
        }
    }

}
