/*
 * Runs profile-screen actions as suspend functions that write their results into Compose state
 * holders owned by the caller. Avatar and name saves hand off to submitAvatar and saveDisplayName
 * and update the loading and error flags. Name and image edits go through checkAccess first, and
 * run onFailure instead when access is refused. Bitmaps render on Dispatchers.Default and social
 * cards on Dispatchers.IO, and each result is written to state only after the background work
 * returns.
 */
package app.profile

import app.access.ImageOption
import app.access.checkAccess
import app.auth.AccountState
import app.card.renderSocialCard
import app.render.RenderSource
import app.render.renderBitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.SocialProfilePreset
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference
import android.graphics.Bitmap
import kotlin.coroutines.coroutineContext

private class AvatarSaveTask(
    private val application: PelvaVanApplication,
) {
    suspend fun saveAvatar(
        account: AccountState,
        viewModel: AppViewModel,
        photoLoading: MutableState<Boolean>,
        avatarError: MutableState<String?>,
    ) {
        // The positional true and null are passed through unchanged, and the user id is null when
        // account.me is null.
        submitAvatar(account, viewModel, application, photoLoading, avatarError, true, null, account.me?.id)
    }

    suspend fun saveName(
        viewModel: AppViewModel,
        name: MutableState<String>,
        nameSaving: MutableState<Boolean>,
        nameError: MutableState<String?>,
        nameEditing: MutableState<Boolean>,
    ) {
        try {
            // The name is trimmed before saving, and editing closes only if the save returns
            // normally; nameSaving is cleared in finally whatever the outcome.
            saveDisplayName(viewModel, name.value.trim())
            nameEditing.value = false
        } catch (cause: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of showing the network error
            // message.
            throw cause
        } catch (error: Exception) {
            nameError.value = "名称保存失败，请检查网络后重试。"
        } finally {
            nameSaving.value = false
        }
    }

    suspend fun decodeBitmap(bitmap: MutableState<Bitmap?>, source: RenderSource?, lock: a.wd.a_2) {
        // Clearing the old bitmap first means a null source, or a failed render, leaves no stale
        // image on screen.
        bitmap.value = null
        if (source == null) return
        // The holder lets renderBitmap hand back a bitmap it has already produced, so finally can
        // recycle it if rendering throws or is cancelled.
        val holder = AtomicReference<Bitmap?>(null)
        try {
            val decoded = withContext(Dispatchers.Default) {
                renderBitmap(lock, source, application, holder)
            }
            // This throws if the coroutine was cancelled during rendering, so nothing is written
            // to state after cancellation.
            coroutineContext.ensureActive()
            bitmap.value = decoded
            // Emptying the holder here keeps finally from recycling the bitmap that is now shown.
            holder.set(null)
        } catch (cause: CancellationException) {
            throw cause
        } catch (error: Exception) {
            // Rendering failed; the bitmap stays empty.
        } catch (error: OutOfMemoryError) {
            // Rendering failed; the bitmap stays empty.
        } finally {
            // Recycle a bitmap left over from a failed or cancelled render.
            holder.getAndSet(null)?.recycle()
        }
    }

    suspend fun applyName(
        text: String,
        onFailure: () -> Unit,
        name: MutableState<String>,
        nameEditing: MutableState<Boolean>,
    ) {
        if (checkAccess(application, onFailure)) {
            // Text is capped at 40 characters, so a 50-character paste keeps only its first 40.
            name.value = text.take(40)
            nameEditing.value = true
        }
    }

    suspend fun submitImage(
        onResult: (ByteArray, Any?) -> Unit,
        bytes: ByteArray,
        option: ImageOption,
        onFailure: () -> Unit,
    ) {
        if (checkAccess(application, onFailure)) {
            onResult(bytes, option.key)
        }
    }

    suspend fun loadCatalog(
        image: MutableState<ImageBitmap?>,
        catalog: CreativeCatalog,
        skin: SocialProfilePreset,
        socialName: String,
    ) {
        // An image that is already rendered is kept, so the card renders only once for each state
        // holder.
        if (image.value != null) return
        val rendered = withContext(Dispatchers.IO) {
            renderSocialCard(catalog, skin, socialName)
        }
        image.value = rendered
    }
}
