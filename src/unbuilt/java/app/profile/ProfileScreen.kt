/*
 * Shows the profile screen: a signed-in user gets the account profile with settings embedded, and
 * a signed-out user gets a sign-in prompt followed by the same settings. Remembered boolean flags
 * decide which of the notice, analytics-consent, about and avatar dialogs is open. Avatar changes
 * come from the picker callback or the remove button. Both launch uploadPhoto in the composition's
 * coroutine scope, which checks the owning account, sets and clears the shared saving flag, and
 * writes failures into the shared error state.
 */
package app.profile

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AccountError
import app.auth.AccountState
import app.ui.I18n
import app.common.NoticeDialog
import app.ui.UsageAnalyticsConsentDialog
import app.media.rememberPhotoPicker
import app.theme.PaletteLocal
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch

@Composable
fun ProfileScreen(
    application: PelvaVanApplication,
    accountState: AccountState,
    viewModel: AppViewModel,
    onLogin: () -> Unit,
    onAction: () -> Unit,
) {
    val me = accountState.me
    val palette = PaletteLocal.current
    val syncStatus by application.syncStatus.collectAsState()
    val analyticsState by application.usageAnalytics().state.collectAsState()
    val localizer = I18n.LocalLocalizer.current
    val scope = rememberCoroutineScope()
    val showAbout = remember { mutableStateOf(false) }
    val showNotice = remember { mutableStateOf(false) }
    val showAnalyticsConsent = remember { mutableStateOf(false) }
    // Keyed on the account id, so switching from one account to another (or signing out) starts
    // with the avatar dialog closed, saving false and no error left over from the previous
    // account.
    val showAvatarOptions = remember(me?.id) { mutableStateOf(false) }
    val saving = remember(me?.id) { mutableStateOf(false) }
    val error = remember(me?.id) { mutableStateOf<String?>(null) }
    // Account the photo picker was opened for.
    val pendingOwnerId = rememberSaveable { mutableStateOf<String?>(null) }
    // Cancelling the picker clears the pending owner. A picked uri is uploaded as a replacement
    // for the account recorded when the dialog was confirmed, so if that account is no longer the
    // current one, uploadPhoto drops the result.
    val launchPicker = rememberPhotoPicker(false, { pendingOwnerId.value = null }) { uri ->
        scope.launch {
            uploadPhoto(accountState, viewModel, application, saving, error, true, uri, pendingOwnerId.value)
        }
    }
    // A single lambda is used by both branches, so the settings block appears whether or not
    // anyone is signed in.
    val settingsContent: @Composable () -> Unit = {
        ProfileSettings(
            palette,
            onAction,
            saving,
            error,
            application,
            showAbout,
            syncStatus,
            localizer,
            analyticsState,
            showAnalyticsConsent,
            showNotice,
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
    ) {
        if (me != null) {
            // Busy is ORed with the local saving flag, so the profile shows as busy during an
            // avatar save even while the account state itself is idle.
            AccountProfile(
                accountState.copy(busy = accountState.busy || saving.value),
                viewModel,
                false,
                { showAvatarOptions.value = true },
                settingsContent,
            )
        } else {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                Text(I18n.string("我的"), color = palette.text, fontSize = 30.sp, fontWeight = FontWeight.Bold)
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        I18n.string("登录后可以同步预设并使用云端服务。照片不会自动上传。"),
                        color = palette.subtext,
                        fontSize = 14.sp,
                    )
                    Button(
                        onClick = onLogin,
                        modifier = Modifier.heightIn(min = 48.dp),
                    ) {
                        Text(I18n.string("登录"))
                    }
                }
                settingsContent()
            }
        }
    }
    if (showNotice.value) {
        NoticeDialog { showNotice.value = false }
    }
    if (showAnalyticsConsent.value) {
        UsageAnalyticsConsentDialog(application) { accepted ->
            application.usageAnalytics().onConsentResult(accepted, localizer)
            showAnalyticsConsent.value = false
        }
    }
    if (showAbout.value) {
        AlertDialog(
            onDismissRequest = { showAbout.value = false },
            confirmButton = { Button(onClick = { showAbout.value = false }) { Text(I18n.string("知道了")) } },
            title = { Text(I18n.string("关于")) },
            text = { Text(PelvaVanBuildAbout.aboutText(application.buildInfo)) },
        )
    }
    // Confirming records the current account id before launching the picker. Removing skips the
    // picker and calls uploadPhoto with replace false and no uri, for the account current at tap
    // time.
    if (showAvatarOptions.value) {
        AlertDialog(
            onDismissRequest = { showAvatarOptions.value = false },
            confirmButton = {
                Button(onClick = {
                    showAvatarOptions.value = false
                    pendingOwnerId.value = accountState.me?.id
                    launchPicker()
                }) { Text(I18n.string("选择照片")) }
            },
            dismissButton = {
                TextButton(onClick = {
                    showAvatarOptions.value = false
                    scope.launch {
                        uploadPhoto(accountState, viewModel, application, saving, error, false, null, accountState.me?.id)
                    }
                }) { Text(I18n.string("移除照片")) }
            },
            title = { Text(I18n.string("头像")) },
            text = { Text(I18n.string("更换或移除头像。")) },
        )
    }
}

/**
 * Saves or removes the avatar for photoOwnerId, depending on replace and uri. The saving and error
 * states are owned by the caller and shared with the settings UI.
 */
suspend fun uploadPhoto(
    accountState: AccountState,
    viewModel: AppViewModel,
    application: PelvaVanApplication,
    saving: MutableState<Boolean>,
    error: MutableState<String?>,
    replace: Boolean,
    uri: Uri?,
    photoOwnerId: String?,
) {
    // A cancelled or never-recorded picker leaves the owner null, and nothing is done.
    if (photoOwnerId == null) return
    // Reads the session manager's live state rather than the accountState snapshot, which may be
    // stale by the time the coroutine runs.
    val currentMe = viewModel.sessionManager.state.value.me
    // Drops the request if the account changed since the picker opened, or if any save or account
    // operation is already running. For example, a second tap on remove while saving is true
    // returns here.
    if (currentMe?.id != photoOwnerId || saving.value || accountState.busy) return
    // Set before the try, so the finally block always resets it, whichever path exits.
    saving.value = true
    error.value = null
    try {
        application.api().withCurrentSession {
            // Errors reported through this callback are shown without throwing, while thrown
            // failures fall to the catch blocks below.
            uploadRequest(replace, viewModel, photoOwnerId, application, uri) {
                error.value = it
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: OutOfMemoryError) {
        // Running out of memory, for example while reading a large image, is caught and shown as a
        // fixed message instead of ending the process.
        System.gc()
        error.value = "照片无法读取"
    } catch (e: Exception) {
        // The mapper yields a display message and a flag. When the flag marks an expired session,
        // the session manager is told, so the wider app can react, not just this screen.
        val mapped = AvatarFailureMapper.toAvatarFailure(e)
        error.value = mapped.message
        if (mapped.sessionExpired) viewModel.sessionManager.reportError(AccountError.SessionExpired)
    } finally {
        saving.value = false
    }
}
