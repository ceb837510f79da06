/*
 * Runs one of several background jobs chosen by the integer kind, casting the two untyped
 * constructor arguments to whatever that kind expects. A caller that passes the wrong argument
 * types gets a cast exception only when run executes.
 */
package app.studio.jobs

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import app.camera.DebugLog
import app.session.DeferredHolder
import app.startup.DeferredSource
import app.ui.camera2.CameraOriginalRecovery
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.MembershipPurchaseManager
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.studio.StudioViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

class StudioBackgroundTask(private val kind: Int, private val primary: Any?, private val extra: Any?) {

    suspend fun run(): Any? = when (kind) {
        // The 800 ms wait debounces saves: if this coroutine is cancelled during the delay, the
        // save for this snapshot never runs.
        0 -> run { delay(800L); (primary as StudioViewModel).runDebouncedSave(extra as SaveSnapshot, null); Unit }
        // A failed recovery refresh does not stop the favorites sync
        1 -> run { val app = extra as PelvaVanApplication; app.membershipStore.refresh(); try { app.mediaRecoveryStore.refresh() } catch (e: Throwable) { }; app.favoritesStore.sync(); Unit }
        // Each recovery step has its own try, so a failed local reconcile still lets originals be
        // recovered. A later failure overwrites the earlier warning, and cancellation is rethrown
        // so the job still stops.
        2 -> run { val app = extra as PelvaVanApplication; var warning: String? = null
    var recovered: List<*> = emptyList<Any>()
    try { app.mediaRecoveryStore.reconcileLocal() } catch (e: CancellationException) { throw e } catch (e: Exception) { warning = "拍摄回执待同步，原片已保留" }
    try { recovered = CameraOriginalRecovery.recoverFromContext(app) } catch (e: CancellationException) { throw e } catch (e: Exception) {
        warning = "原片已保留在本机，请释放空间后重新进入相机。"
    } catch (e: OutOfMemoryError) {
        warning = "设备可用内存不足，请清理后台后重新进入相机。"
    }; (recovered to warning) }
        // The flag is read once, before the 120 ms wait, so turning it false during the wait does
        // not cancel the scroll.
        3 -> run { if ((extra as MutableState<Boolean>).value) { delay(120L); (primary as BringIntoViewRequester).bringIntoView() } }
        // All pending deferreds must finish before the two holder waiters are awaited in order. A
        // failure in awaitAll is rethrown and skips everything after it.
        4 -> { val h = ((extra as DeferredSource).holder); @Suppress("UNCHECKED_CAST") val pending = primary as Collection<Deferred<Any?>>; pending.awaitAll(); DebugLog.log(3, "CXCP"); DeferredHolder.waiter(h, 0, 6).await(); DeferredHolder.waiter(h, 2, 6).await(); DebugLog.log(3, "CXCP"); Unit }
        else -> { (primary as ProjectRepository).prepare(); (extra as MembershipPurchaseManager).refresh(); Unit }
    }
}
