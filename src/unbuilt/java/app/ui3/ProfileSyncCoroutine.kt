/*
 * Three suspend helpers do profile-screen work and report results by writing to Compose state
 * holders supplied by the caller. syncProfile fetches the server config and can also refresh
 * purchases and the project store, setting busy and error flags around the work. updateAvatar
 * reads the chosen image on the IO dispatcher, checks who is signed in, uploads or deletes the
 * avatar, then refreshes the session. clearOriginalMedia deletes a camera original's repository
 * record and its media-store entries.
 */
package app.ui3

import android.net.Uri
import androidx.compose.runtime.MutableState
import app.camera2.CameraOriginalRepository
import app.camera2.OriginalStore
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.MediaAuthorizationStore
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.PurchaseManager
import com.pelvavan.app.data.ServerConfig
import com.pelvavan.app.ui.camera.CameraOriginalManifest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun syncProfile(
    api: PelvaVanApi,
    refreshAll: Boolean,
    purchases: PurchaseManager,
    app: PelvaVanApplication,
    busyState: MutableState<Boolean>,
    errorState: MutableState<Boolean>,
    serverConfigState: MutableState<ServerConfig?>,
) {
    // The flags and config are reset first so an earlier error or config does not linger; if
    // config() throws, serverConfigState stays null.
    busyState.value = true
    errorState.value = false
    serverConfigState.value = null
    try {
        serverConfigState.value = api.config()
        if (refreshAll) {
            purchases.refresh()
            // This runs only after config() succeeded, so if either refresh fails, errorState is
            // set but serverConfigState keeps the config just fetched.
            app.projectStore().refresh()
        }
    } catch (exception: CancellationException) {
        // Cancellation is rethrown so it reaches the caller's scope instead of showing as a sync
        // error.
        throw exception
    } catch (exception: Exception) {
        errorState.value = true
    } finally {
        // Runs on every exit, cancellation included, so the busy flag is never left set.
        busyState.value = false
    }
}

internal suspend fun updateAvatar(
    api: PelvaVanApi,
    model: AppViewModel,
    app: PelvaVanApplication,
    removeAvatar: Boolean,
    userId: String?,
    imageUri: Uri,
    statusState: MutableState<String?>,
) {
    // The new image is read off the main thread; removing needs no image.
    val prepared: ByteArray? = if (removeAvatar) {
        null
    } else {
        withContext(Dispatchers.IO) {
            // A null stream leaves prepared null, and requireNotNull then throws
            // IllegalArgumentException, but only after the user check and api.me() call.
            app.contentResolver.openInputStream(imageUri)?.use { it.readBytes() }
        }
    }
    // Only change the avatar while the same user is still signed in.
    check(model.session.state.value.user?.id == userId && api.me().id == userId)
    if (removeAvatar) {
        api.deleteAvatar()
    } else {
        api.uploadAvatar(requireNotNull(prepared), "image/jpeg", "avatar.jpg")
    }
    // The upload or delete has already reached the server here; this check only stops the session
    // refresh when the user changed meanwhile.
    check(model.session.state.value.user?.id == userId)
    model.session.refreshUser()
    model.session.clearAvatar()
    model.session.reloadSession()
    statusState.value = if (removeAvatar) "已恢复默认头像" else "头像已更新"
}

internal suspend fun clearOriginalMedia(
    force: Boolean,
    originalFile: File,
    repository: CameraOriginalRepository,
    manifest: CameraOriginalManifest,
    mediaStore: MediaAuthorizationStore,
) {
    // Unless forced, an original that is still retained is left alone.
    if (!force && OriginalStore.isRetained(originalFile)) return
    // The record is removed first; if remove throws, the media-store entries are not touched.
    repository.remove(manifest.originalId)
    // Failures while clearing the media records are ignored.
    try {
        mediaStore.clearAuthorizedMedia(originalFile.absolutePath)
        mediaStore.clearRejectedMedia(originalFile.absolutePath)
    } catch (ignored: Throwable) {
    }
}
