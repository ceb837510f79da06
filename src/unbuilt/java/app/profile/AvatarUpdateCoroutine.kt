/*
 * Updates or removes the signed-in user's avatar and cleans up camera captures that failed a JPEG
 * check. updateAvatar makes sure the local session and the server both still refer to the account
 * named by label, both before and after the change. Only then does it refresh the session and post
 * a status message. recoverCapture forgets the owner for a capture's kind and clears its stored
 * media records.
 */
package app.profile

import android.net.Uri
import androidx.compose.runtime.MutableState
import app.async.AppSuspendTask
import app.ui.camera2.CameraOriginalRecovery
import app.camera.OwnerMatcher
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.MediaRecoveryStore
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.ui.camera.CameraOriginalManifest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class AvatarUpdateCoroutine(
    val removeAvatar: Boolean,
    val viewModel: AppViewModel,
    val label: String,
    val application: PelvaVanApplication,
    val source: Uri,
    val holder: MutableState<String?>
) {
    suspend fun updateAvatar(api: PelvaVanApi) {
        // When removing, there is no image. Otherwise AppSuspendTask runs on the IO dispatcher to
        // produce the upload bytes.
        val avatar = if (removeAvatar) null else withContext(
            Dispatchers.IO,
            AppSuspendTask(application, source, null, 18)
        )

        val currentAccount = viewModel.sessionManager.accountFlow.value
        // check throws IllegalStateException, so an account switch aborts the update before any
        // request is sent.
        check(currentAccount.me?.id == label)
        val remoteUser = api.me()
        check(remoteUser.id == label)
        if (removeAvatar) {
            api.deleteAvatar()
        } else {
            // requireNotNull throws if the task yielded null.
            api.uploadAvatar(requireNotNull(avatar), "image/jpeg", "avatar.jpg")
        }
        // Checking again after the request stops a mid-request account switch from refreshing the
        // new session or showing the message.
        val savedAccount = viewModel.sessionManager.accountFlow.value
        check(savedAccount.me?.id == label)

        viewModel.sessionManager.refresh()
        viewModel.sessionManager.markChanged()
        viewModel.sessionManager.syncChanges()

        // The message is set only after every check has passed.
        holder.value = if (removeAvatar) "已恢复默认头像" else "头像已更新"
    }

    suspend fun recoverCapture(
        force: Boolean,
        file: File,
        manifest: CameraOriginalManifest,
        owners: OwnerMatcher,
        store: MediaRecoveryStore
    ) {
        // Without force, a file that still passes the check is left alone.
        val unresolved = force || !CameraOriginalRecovery.isValidJpeg(file)
        if (!unresolved) return
        owners.forget(manifest.kind)
        // Any Throwable is swallowed. If the first clear fails, the second is skipped.
        try {
            store.clearAuthorizedMedia(file.absolutePath)
            store.clearRejectedMedia(file.absolutePath)
        } catch (_: Throwable) {
        }
    }
}
