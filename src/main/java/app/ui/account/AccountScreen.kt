/*
 * Renders the account page for the user in state.me: a profile card with avatar, name and phone
 * line, an optional status message, a caller-supplied content slot, a group of account actions,
 * and dialogs for renaming and for deleting the account. AccountScreen holds the transient UI
 * state in remembered MutableState holders and passes them to the private button and action
 * composables. Those composables set the flags before launching session-manager calls on the
 * screen's coroutine scope and reset them when the calls end. Saving a name goes through loadUser,
 * which expires the session on an unauthenticated ApiException and then rethrows, so the dialog
 * can still show its error. Avatar decodes the avatar bytes through decodeAvatarBitmap inside a
 * produceState and shows an icon when there is no bitmap.
 */
package app.ui.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.PersonOutline
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.produceState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.clickable.pressable
import com.pelvavan.app.AppViewModel
import app.auth.AccountState
import app.auth.AccountErrorKind
import app.theme.PaletteLocal
import app.theme.ThemeColors
import app.ui.localizedString
import com.pelvavan.app.data.ApiException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Draws nothing, dialogs included, while state.me is null. When scrollable is true, the column
 * fills the screen and scrolls itself; otherwise it fills only the width, so a caller can nest it
 * in its own scroll container. The content slot goes between the status message and the action
 * group.
 */
@Composable
fun AccountScreen(
    state: AccountState,
    viewModel: AppViewModel,
    scrollable: Boolean,
    onAvatarClick: (() -> Unit)?,
    content: @Composable () -> Unit
) {
    val busy = state.busy
    val palette = PaletteLocal.current
    val user = state.me ?: return
    val scope = rememberCoroutineScope()
    // showAvatarDialog controls the name dialog, and avatarBusy marks a name save in progress. The
    // three dialog composables below read and reset both.
    val showAvatarDialog = remember { mutableStateOf(false) }
    val avatarBusy = remember { mutableStateOf(false) }
    val avatarError = remember { mutableStateOf<String?>(null) }
    val uploadPending = remember { mutableStateOf(false) }
    val showConfirmDialog = remember { mutableStateOf(false) }

    // Keyed on user.displayName, so the draft is rebuilt whenever the session reports a different
    // display name; a null name gives an empty draft.
    val nameDraft = remember(user.displayName) { mutableStateOf(user.displayName ?: "") }
    val avatarLabel = localizedString("更换头像")

    Column(
        modifier = (if (scrollable) Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()) else Modifier
            .fillMaxWidth())
            .padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Text(
            text = localizedString("我的"),
            color = palette.textPrimary,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(
                    Brush.verticalGradient(
                        colors = listOf(palette.surface, palette.background),
                        startY = 0f,
                        endY = 400f
                    )
                )
                .border(
                    width = 1.dp,
                    color = palette.outline,
                    shape = RoundedCornerShape(24.dp)
                )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The avatar takes presses, and gets its accessibility label, only when a handler
                // exists and the account is not busy. The camera badge below depends on the
                // handler alone, so it stays visible while busy even though presses are ignored.
                Box(
                    modifier = if (onAvatarClick != null && !busy) Modifier
                        .pressable(onClick = { onAvatarClick() })
                        .semantics { contentDescription = avatarLabel }
                    else Modifier
                ) {
                    Avatar(state, 96.dp)
                    // Camera tag overlay
                    if (onAvatarClick != null) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .size(30.dp)
                                .clip(CircleShape)
                                .background(palette.accent)
                                .border(
                                    width = 3.dp,
                                    color = palette.background,
                                    shape = CircleShape
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.PhotoCamera,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = palette.onAccent
                            )
                        }
                    }
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null preferred name renders as empty text rather than removing the line.
                    Text(
                        text = user.preferredName ?: "",
                        color = palette.textPrimary,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // Only shown when it differs from the preferred name
                    val accountLine = user.phoneNumber.takeIf { number ->
                        number != null && number != user.preferredName
                    }
                    if (accountLine != null) {
                        Text(
                            text = accountLine,
                            color = palette.textSecondary,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Name editing
                Row(
                    modifier = Modifier
                        .clip(CircleShape)
                        .then(
                            if (busy) Modifier
                            else Modifier.pressable(
                                onClick = {
                                    nameDraft.value = user.displayName ?: ""
                                    avatarError.value = null
                                    showAvatarDialog.value = true
                                }
                            )
                        )
                        .background(palette.surface)
                        .heightIn(min = 48.dp)
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The surrounding row drops its press handler while busy. A press reloads the
                    // draft from the current display name, which discards text left from an
                    // earlier cancel, clears the previous save error and opens the name dialog.
                    Icon(
                        imageVector = Icons.Outlined.Edit,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = palette.accent
                    )
                    Text(
                        text = localizedString("编辑名称"),
                        color = palette.accent,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }

        // The when matches AccountErrorKind without an else, so it covers every case, and a new
        // case needs its own message here before this compiles.
        val errorKind = state.message
        if (errorKind != null) {
            Text(
                text = when (errorKind) {
                    AccountErrorKind.NetworkUnstable -> localizedString("网络不稳定，稍后会自动重试")
                    AccountErrorKind.SessionExpired -> localizedString("登录已失效，请重新登录")
                },
                color = palette.textSecondary,
                fontSize = 14.sp
            )
        }
        content()
        SettingsGroup {
            // uploadPending becomes the refreshing flag and showConfirmDialog the delete-confirm
            // flag, so the action rows write straight into this screen's state.
            AccountActions(state, scope, viewModel, uploadPending, showConfirmDialog)
        }
    }
    // Outside taps and back presses are ignored while a save runs, as is the disabled cancel
    // button, so the dialog stays open until the save reports success or an error.
    if (showAvatarDialog.value) {
        AlertDialog(
            onDismissRequest = { if (!avatarBusy.value) showAvatarDialog.value = false },
            confirmButton = {
                NameDialogConfirmButton(
                    state,
                    scope,
                    viewModel,
                    nameDraft,
                    avatarBusy,
                    avatarError,
                    showAvatarDialog
                )
            },
            dismissButton = { NameDialogDismissButton(showAvatarDialog, avatarBusy) },
            title = { NameDialogTitle() },
            text = { NameDialogText(nameDraft, avatarBusy, avatarError) }
        )
    }
    // Dismissing this dialog leaves the account untouched; deletion starts only from its confirm
    // button.
    if (showConfirmDialog.value) {
        AlertDialog(
            onDismissRequest = { showConfirmDialog.value = false },
            confirmButton = { ConfirmDialogConfirmButton(scope, viewModel, showConfirmDialog, palette) },
            dismissButton = { ConfirmDialogDismissButton(showConfirmDialog) },
            title = { ConfirmDialogTitle() },
            text = { ConfirmDialogText() }
        )
    }
}

@Composable
fun Avatar(state: AccountState, size: Dp) {
    val palette = PaletteLocal.current
    val avatarBytes = state.avatar
    // Converts the requested size to whole pixels for the decoder; for example, 96.dp at density
    // 2.75 gives 264.
    val densityPx = LocalDensity.current.run { size.roundToPx() }

    // Keyed on the bytes and the pixel size, so a new avatar or a density change restarts the
    // decode. The value starts at null, so the placeholder shows until the first decode finishes,
    // and it shows for good if the decode gives null.
    val bitmapState = produceState<ImageBitmap?>(
        initialValue = null,
        avatarBytes, densityPx
    ) {
        value = decodeAvatarBitmap(avatarBytes, densityPx)
    }
    val bitmap = bitmapState.value

    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(palette.surface),
        contentAlignment = Alignment.Center
    ) {
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // The placeholder takes half the circle, 48.dp for the 96.dp avatar on this screen.
            Icon(
                imageVector = Icons.Outlined.PersonOutline,
                contentDescription = localizedString("默认头像"),
                modifier = Modifier.size(size * 0.5f),
                tint = palette.accent
            )
        }
    }
}

/**
 * Sends the given string as the new display name through the session manager.
 */
suspend fun loadUser(viewModel: AppViewModel, user: String) {
    // Cancellation is rethrown first, so a cancelled scope is not treated as a failed save.
    // ApiExceptions that are not unauthenticated, and other exception types, reach the caller
    // unchanged.
    try {
        viewModel.sessionManager.updateDisplayName(user)
    } catch (e: CancellationException) {
        throw e
    } catch (e: ApiException) {
        // The session moves to SessionExpired before the rethrow, so the caller still sees the
        // failure after the session state has changed.
        if (e.isUnauthenticated) {
            viewModel.sessionManager.expireSession(AccountErrorKind.SessionExpired)
        }
        throw e
    }
}

/** Refresh, log out and delete, one row each; busy disables all three and a refresh its own row. */
@Composable
private fun AccountActions(
    state: AccountState,
    scope: CoroutineScope,
    viewModel: AppViewModel,
    refreshing: MutableState<Boolean>,
    showDeleteConfirm: MutableState<Boolean>
) {
    // idle follows the account-wide busy flag. refreshing is local to this screen and is set
    // before the launch, so the row disables on the same press and a second check cannot start
    // while one runs.
    val idle = !state.busy
    Column {
    SettingsRow(
        icon = Icons.Outlined.Refresh,
        title = localizedString(if (refreshing.value) "正在刷新账户信息…" else "刷新账户信息"),
        enabled = idle && !refreshing.value,
        onClick = {
            refreshing.value = true
            scope.launch {
                try {
                    viewModel.sessionManager.checkSession()
                } finally {
                    // Runs whether checkSession returns, throws or is cancelled, so the row does
                    // not stay disabled with its spinner.
                    refreshing.value = false
                }
            }
        },
        trailing = if (refreshing.value) ({ CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp) }) else null
    )
    SettingsDivider()
    // Logout ignores the refreshing flag and stays enabled during a refresh.
    SettingsRow(
        icon = Icons.AutoMirrored.Outlined.Logout,
        title = localizedString("退出登录"),
        enabled = idle,
        onClick = { scope.launch { viewModel.sessionManager.logout() } }
    )
    SettingsDivider()
    // The row only asks for confirmation; the dialog's confirm button deletes.
    SettingsRow(
        icon = Icons.Outlined.DeleteOutline,
        title = localizedString("删除账户"),
        selected = true,
        enabled = idle,
        onClick = { showDeleteConfirm.value = true },
        trailing = {}
    )
    }
}

/** Saves the trimmed name; the dialog closes only when the save succeeds. */
@Composable
private fun NameDialogConfirmButton(
    state: AccountState,
    scope: CoroutineScope,
    viewModel: AppViewModel,
    nameDraft: MutableState<String>,
    saving: MutableState<Boolean>,
    error: MutableState<String?>,
    showDialog: MutableState<Boolean>
) {
    // The button stays disabled while saving, while the account is busy, or while the draft is
    // blank; a draft of only spaces therefore cannot send an empty name after trimming. The saving
    // flag and the error are set before the launch, so the field and both buttons disable on this
    // press. The name is trimmed first, so "  abc " is saved as "abc".
    TextButton(
        onClick = {
            saving.value = true
            error.value = null
            scope.launch {
                try {
                    loadUser(viewModel, nameDraft.value.trim())
                    showDialog.value = false
                } catch (cancelled: CancellationException) {
                    throw cancelled
                } catch (_: Exception) {
                    // Any failure other than cancellation keeps the dialog open, including the
                    // unauthenticated case after loadUser has expired the session. The message is
                    // stored untranslated and passed through localizedString when NameDialogText
                    // shows it.
                    error.value = "名称保存失败，请检查网络后重试。"
                } finally {
                    // Clears the saving flag on success, failure or cancellation, which re-enables
                    // the field and both buttons.
                    saving.value = false
                }
            }
        },
        enabled = !saving.value && !state.busy && nameDraft.value.isNotBlank()
    ) {
        Text(localizedString("保存"))
    }
}

@Composable
private fun NameDialogDismissButton(showDialog: MutableState<Boolean>, saving: MutableState<Boolean>) {
    // Disabled while saving, like outside dismissal, so the dialog cannot close under a running
    // save.
    TextButton(onClick = { showDialog.value = false }, enabled = !saving.value) {
        Text(localizedString("取消"))
    }
}

@Composable
private fun NameDialogTitle() {
    Text(localizedString("编辑名称"))
}

/** The name field, at most 40 characters as the server takes, and the last save's error. */
@Composable
private fun NameDialogText(nameDraft: MutableState<String>, saving: MutableState<Boolean>, error: MutableState<String?>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // take(40) truncates rather than rejects, so pasting 50 characters keeps the first 40. The
        // field is disabled during a save, so the draft cannot change between the press and the
        // request.
        OutlinedTextField(
            value = nameDraft.value,
            onValueChange = { nameDraft.value = it.take(40) },
            enabled = !saving.value,
            singleLine = true,
            label = { Text(localizedString("名称")) }
        )
        // The error stays on screen until the next save attempt or a reopen of the dialog clears
        // it.
        error.value?.let { Text(localizedString(it), color = PaletteLocal.current.danger, fontSize = 13.sp) }
    }
}

@Composable
private fun ConfirmDialogConfirmButton(
    scope: CoroutineScope,
    viewModel: AppViewModel,
    showDialog: MutableState<Boolean>,
    palette: ThemeColors
) {
    // Closes the dialog before launching the delete, so a second press cannot start another
    // deletion. Nothing here waits for deleteAccount or reports its result.
    TextButton(
        onClick = {
            showDialog.value = false
            scope.launch { viewModel.sessionManager.deleteAccount() }
        }
    ) {
        Text(localizedString("删除账户"), color = palette.danger)
    }
}

@Composable
private fun ConfirmDialogDismissButton(showDialog: MutableState<Boolean>) {
    TextButton(onClick = { showDialog.value = false }) {
        Text(localizedString("取消"))
    }
}

@Composable
private fun ConfirmDialogTitle() {
    Text(localizedString("删除账户"))
}

@Composable
private fun ConfirmDialogText() {
    Text(localizedString("提交后会退出登录。账户将在服务端返回的生效日期删除，本机相册照片不受影响。"))
}

/** Decodes the avatar off the main thread at about the drawn size; null bytes or a failed decode give null. */
private suspend fun decodeAvatarBitmap(bytes: ByteArray?, size: Int): ImageBitmap? {
    // Returns before switching dispatchers when there are no bytes, so a missing avatar never
    // leaves the calling thread.
    if (bytes == null) return null
    @Suppress("UNCHECKED_CAST")
    return withContext(Dispatchers.Default, BitmapDecodeTask(bytes, size, null) as suspend CoroutineScope.() -> ImageBitmap?)
}
