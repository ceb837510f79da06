package app.studio

import app.capture.CaptureSession
import app.util.Log
import app.camera2.CameraOriginalRepository
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.PurchaseManager
import com.pelvavan.app.studio.StudioViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

/** Project save after a short delay. */
internal suspend fun StudioViewModel.persistProjectTask(project: StudioProject) {
    // Cancelling during this wait skips the save.
    delay(800)
    persistProject(project, null)
}

/** Refreshes membership and camera trials, then syncs filter favorites. */
internal suspend fun PelvaVanApplication.refreshMembershipAndTrials() {
    // If this throws, trials and favorites are not refreshed either.
    membership.refresh()
    // A failed trial refresh does not stop the favorites sync.
    runCatching {
        cameraTrials.refresh()
    }
    filterFavorites.sync()
}

/** Refreshes purchases, then membership. */
internal suspend fun PelvaVanApplication.refreshPurchases(purchases: PurchaseManager) {
    purchases.refresh()
    membership.refresh()
}

/** Reconciles camera trials, then loads the kept camera originals; empty when that fails. */
internal suspend fun reconcileCamera(app: PelvaVanApplication, message: MutableState<String?>): List<*> {
    try {
        // A reconcile failure only sets the message; the originals are still loaded.
        app.cameraTrials.reconcileLocal()
    } catch (cause: CancellationException) {
        throw cause
    } catch (cause: Exception) {
        message.value = "拍摄回执待同步，原片已保留"
    }
    return try {
        CameraOriginalRepository.syncFromApp(app)
    } catch (cause: CancellationException) {
        throw cause
    } catch (cause: Exception) {
        // This overwrites any reconcile message set above.
        message.value = "原片已保留在本机，请释放空间后重新进入相机。"
        emptyList<Any?>()
    } catch (error: OutOfMemoryError) {
        message.value = "设备可用内存不足，请清理后台后重新进入相机。"
        emptyList<Any?>()
    }
}

/** Brings the requester's item into view shortly after, if it is visible. */
internal suspend fun BringIntoViewRequester.blinkBringIntoView(visible: MutableState<Boolean>) {
    // Visibility is checked only before the delay, not after it.
    if (!visible.value) return
    delay(120)
    bringIntoView()
}

/** Waits for the pending work, then submits the two passes one after the other. */
internal suspend fun submitAfter(pending: List<Deferred<*>>, session: CaptureSession) {
    val controller = session.controller
    // If any pending job fails, this throws and neither pass is submitted.
    pending.awaitAll()
    Log.isLoggable(3, "CXCP")
    // The join makes the second submission start only after the first completes.
    controller.submit(0).join()
    controller.submit(2).join()
    Log.isLoggable(3, "CXCP")
}

/** Prepares the projects, then refreshes purchases. */
internal suspend fun ProjectRepository.refreshProjectsThenPurchase(purchase: PurchaseManager) {
    // The purchase refresh runs only if prepare does not throw.
    prepare()
    purchase.refresh()
}
