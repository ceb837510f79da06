package app.ui.account

import a.vd.a_2
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.camera2.CameraRollEntry
import app.db.AccountStore
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/** Saves the trimmed name and shows an error message when saving fails. */
internal class ProfileUpdateTask(
    private val model: AppViewModel,
    private val nameState: MutableState<String>,
    private val savingState: MutableState<Boolean>,
    private val scope: MutableState<String?>,
    private val state: MutableState<Boolean>,
) {
    suspend fun run() {
        try {
            // savingState is cleared only after the save succeeds, so a failure keeps it set.
            loadUser(model, nameState.value.trim())
            savingState.value = false
        } catch (cancelled: CancellationException) {
            // Rethrown so that cancellation is not reported as a failed save.
            throw cancelled
        } catch (_: Exception) {
            scope.value = "名称保存失败，请检查网络后重试。"
        } finally {
            // Cleared on success, failure and cancellation alike.
            state.value = false
        }
    }
}

/** Refreshes the profile for the currently stored user, if any. */
internal class ProfileRefreshTask(
    private val store: AccountStore,
    private val model: AppViewModel,
    private val application: PelvaVanApplication,
    private val state: MutableState<Boolean>,
    private val otherState: MutableState<Boolean>,
) {
    suspend fun run() {
        refreshProfile(store, model, application, state, otherState, true, null, store.me?.id)
    }
}

/** Loads a preview bitmap for the entry, recycling any bitmap that was not handed to the state. */
internal class PreviewLoadTask(
    private val entry: CameraRollEntry?,
    private val bitmapState: MutableState<Bitmap?>,
    private val lock: a_2,
    private val application: PelvaVanApplication,
) {
    suspend fun run() {
        // Cleared first so that the previous preview is not shown while loading or when the entry
        // is null.
        bitmapState.value = null
        if (entry == null) return
        val reference = AtomicReference<Bitmap?>(null)
        try {
            val bitmap = withContext(Dispatchers.Default) { decodePreview(lock, entry, application, reference) }
            // After cancellation the state never receives the bitmap.
            coroutineContext.ensureActive()
            bitmapState.value = bitmap
            // The state now owns the bitmap, so emptying the reference keeps the finally block
            // from recycling it.
            reference.set(null)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (_: Exception) {
            // The preview stays empty when loading fails.
        } catch (_: OutOfMemoryError) {
            // The preview stays empty when the bitmap does not fit in memory.
        } finally {
            reference.getAndSet(null)?.recycle()
        }
    }
}
