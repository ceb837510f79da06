/*
 * Builds the profile tab. A signed-in user gets the account card; anyone else gets a sign-in
 * prompt. Both are followed by the same settings, about and privacy groups. Remembered flags open
 * the appearance, usage-statistics, guide and avatar dialogs, which are drawn after the main
 * column. An avatar request either captures a camera photo into a new MediaStore entry or goes
 * straight to loadAvatar, which deletes, uploads or re-reads the avatar through the API session
 * and then refreshes the account. avatarBusy blocks a second avatar request, hides the status
 * message while work runs, and is merged into the account card's busy flag.
 */
package app.ui.account

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.ConsentState
import app.auth.AccountErrorKind
import app.auth.AccountState
import app.auth.copy
import app.i18n.AppLanguage
import app.i18n.Localizer
import app.image.BitmapUtils
import app.profile.OpenSupportPageAction
import app.theme.PelvaVan
import app.theme.StudioModel
import app.ui.I18n
import app.ui.localizedString
import app.ui3.AppAction
import app.ui3.OnboardingSheet
import app.ui3.UsageAnalyticsConsentDialog
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.BuildConfig
import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException

@Composable
internal fun ProfileScreen(
    application: PelvaVanApplication,
    accountState: AccountState,
    viewModel: AppViewModel,
    onLoginClick: () -> Unit,
    onOpenMenu: () -> Unit
) {
    // Null when nobody is signed in; this picks which of the two layouts the column below draws.
    val user = accountState.me
    val colors = PelvaVan.palette
    val theme by application.theme.collectAsState()
    val usageConsent by application.usageAnalytics.store.collectAsState()
    // The cast requires the current strings provider to be a Localizer, because translate is
    // called on it for toasts and the camera button.
    val localizer = I18n.LocalStrings.current as Localizer
    val scope = rememberCoroutineScope()
    var showAppearanceDialog by remember { mutableStateOf(false) }
    var showUsageConsentDialog by remember { mutableStateOf(false) }
    var showOnboardingSheet by remember { mutableStateOf(false) }
    // Keyed on the user id, so the dialog, busy flag and message start fresh whenever a different
    // account signs in or the user signs out.
    var showAvatarDialog by remember(user?.id) { mutableStateOf(false) }
    var avatarBusy by remember(user?.id) { mutableStateOf(false) }
    var avatarMessage by remember(user?.id) { mutableStateOf<String?>(null) }
    // Kept saveable so the target of a running camera capture survives the activity being
    // recreated while the camera app is in front.
    var cameraUri by rememberSaveable { mutableStateOf<Uri?>(null) }
    // Deletes the avatar when remove is true, uploads the photo at uri when one is given, and
    // otherwise only re-reads the server's avatar. accountId is the account the request was made
    // for.
    suspend fun loadAvatar(remove: Boolean, uri: Uri?, accountId: String?) {
        if (accountId == null) return
        // A request made for an account that is no longer signed in does nothing.
        if (viewModel.sessionManager.stateFlow.value.me?.id != accountId) return
        // Only one avatar request runs at a time, and none runs while the account itself is busy.
        if (avatarBusy || accountState.busy) return
        avatarBusy = true
        avatarMessage = null
        try {
            application.api.withCurrentSession {
                // The account is checked again inside the session, because it can change between
                // the guard above and this point; leaving here skips the refresh and the message.
                if (viewModel.sessionManager.stateFlow.value.me?.id != accountId) return@withCurrentSession
                // Removing drops the server's avatar and a taken photo replaces it; with neither,
                // the avatar the server holds is only fetched again.
                when {
                    remove -> deleteAvatar()
                    uri != null -> uploadAvatar(avatarJpeg(application, uri), "image/jpeg", "avatar.jpg")
                }
                // Checked once more after the network call, so that a sign-out or account switch
                // during the call does not refresh the new account with this result.
                if (viewModel.sessionManager.stateFlow.value.me?.id != accountId) return@withCurrentSession
                // The account is read again, and with it the avatar the server now holds.
                viewModel.sessionManager.clearAvatar()
                viewModel.sessionManager.checkSession()
                // Each of the three request kinds gets its own success message, chosen in the same
                // order as the request itself.
                avatarMessage = when {
                    remove -> "已恢复默认头像"
                    uri == null -> "已恢复服务器头像"
                    else -> "头像已更新"
                }
            }
        } catch (error: CancellationException) {
            // Rethrown so that cancelling the coroutine stops the work rather than being shown as
            // an avatar error.
            throw error
        }
        catch (error: OutOfMemoryError) {
            // Asks for a collection after a decode ran out of memory, then reports the photo as
            // unreadable instead of crashing.
            System.gc()
            avatarMessage = "照片无法读取"
        }
        catch (error: Exception) {
            // AvatarErrors turns any other failure into a message plus a flag; when the flag is
            // set, the session manager ends the session as expired.
            val failure = AvatarErrors.toAvatarFailure(error)
            avatarMessage = failure.message
            if (failure.sessionExpired) viewModel.sessionManager.expireSession(AccountErrorKind.SessionExpired)
        } finally {
            // Runs on every path, early returns inside the session included, so the buttons never
            // stay disabled.
            avatarBusy = false
        }
    }

    // TakePicture writes into the MediaStore entry created when the camera button was tapped;
    // saved tells whether the camera app stored a photo there.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = cameraUri
        if (saved && uri != null) {
            // Passes the account signed in when the result arrives; loadAvatar ignores it if that
            // account changed again.
            scope.launch { loadAvatar(false, uri, accountState.me?.id) }
        } else if (uri != null) {
            // A cancelled or failed capture leaves an empty MediaStore entry, which is deleted
            // here. A failed delete is ignored.
            runCatching { application.contentResolver.delete(uri, null, null) }
        }
    }

    // Shared settings and legal section, shown below the account card or the login prompt
    val functionSection: @Composable () -> Unit = {
        avatarMessage?.takeIf { !avatarBusy }?.let {
            // The last avatar result is hidden while a new request is running, so an old message
            // never sits next to a running one.
            Text(it, color = colors.subtitleColor, fontSize = 14.sp)
        }
        ProfileFunctionGroup(
            appearanceText = themeLabel(theme as StudioModel),
            followsSystem = application.preferences.getString("language", null) == null,
            usageConsent = usageConsent as ConsentState,
            onAppearanceClick = { showAppearanceDialog = true }
        )
        ProfileAboutCard(
            onOpenMenu = onOpenMenu,
            onOpenGuide = { showOnboardingSheet = true }
        )
        ProfileLegalActions(
            onUsageConsent = { showUsageConsentDialog = true },
            onAgreement = {
                openWebPage(application, localizer, "user-agreement.html")
            },
            onPrivacy = {
                openWebPage(application, localizer, "privacy-policy.html")
            },
            onLogout = {},
            showLogout = false
        )
    }

    // Scrolls as one column, which is why AccountScreen is told not to scroll by itself.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        if (user != null) {
            // The avatar work is merged into the busy flag, so the account card's own controls are
            // also disabled while an avatar request runs.
            AccountScreen(
                state = accountState.copy(busy = accountState.busy || avatarBusy),
                viewModel = viewModel,
                scrollable = false,
                onAvatarClick = { showAvatarDialog = true },
                content = functionSection
            )
        } else {
            // Shown when signed out: a title, a note about what signing in enables, a login button
            // and the shared section.
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                Text(
                    localizedString("我的"),
                    color = colors.titleColor,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold
                )
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        localizedString("登录后可以同步预设并使用云端服务。照片不会自动上传。"),
                        color = colors.subtitleColor,
                        fontSize = 14.sp
                    )
                    Button(
                        onClick = onLoginClick,
                        modifier = Modifier.heightIn(min = 48.dp)
                    ) {
                        Text(localizedString("登录 / 注册"))
                    }
                }
                functionSection()
            }
        }
    }
    // Each dialog below is drawn only while its flag is set, and each one clears its own flag to
    // close.
    if (showOnboardingSheet) {
        OnboardingSheet({ showOnboardingSheet = false })
    }
    if (showUsageConsentDialog) {
        // Keyed on application and localizer, so the callback is rebuilt after a language change
        // and its toast uses the new strings.
        val updateConsent = remember(application, localizer) {
            { enabled: Boolean ->
                application.scope.launch {
                    runCatching {
                        // check turns a false result from setConsent into a failure. A failed
                        // flush also lands in onFailure.
                        check(application.usageAnalytics.setConsent(enabled))
                        application.usageAnalytics.flush()
                    }.onFailure {
                        // The dialog closes either way; only a failure adds a toast.
                        showUsageConsentDialog = false
                        Toast.makeText(
                            application,
                            localizer.translate("使用情况统计设置暂未保存，请稍后重试"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }.onSuccess {
                        showUsageConsentDialog = false
                    }
                }
                // The launch returns a Job, so Unit is returned to match the Boolean-to-Unit shape
                // the dialog expects.
                Unit
            }
        }
        UsageAnalyticsConsentDialog(application, updateConsent)
    }
    if (showAppearanceDialog) {
        // Both the confirm button and a swatch pick close the dialog; the theme is applied by the
        // picker itself.
        AlertDialog(
            onDismissRequest = { showAppearanceDialog = false },
            confirmButton = {
                TextButton(onClick = { showAppearanceDialog = false }) {
                    Text(localizedString("完成"))
                }
            },
            title = { Text(localizedString("外观")) },
            text = {
                AppearanceModePicker(
                    application = application,
                    onSelected = { showAppearanceDialog = false }
                )
            }
        )
    }
    if (showAvatarDialog) {
        // The camera button opens a capture, and the other two buttons reset the avatar to the
        // default or fetch the server's avatar again.
        AlertDialog(
            onDismissRequest = { showAvatarDialog = false },
            title = {
                Text(
                    localizedString("编辑头像"),
                    fontWeight = FontWeight.SemiBold
                )
            },
            text = {
                Text(localizedString("可以拍摄新照片作为头像，或同步服务器上的头像。"))
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showAvatarDialog = false
                        val uri = createMediaStoreImageUri(application)
                        cameraUri = uri
                        cameraLauncher.launch(uri)
                    },
                    enabled = !accountState.busy
                ) {
                    Text(localizer.translate("拍照"))
                }
            },
            dismissButton = {
                Row {
                    // Delete and re-read are both blocked while avatarBusy is set; loadAvatar
                    // checks the same flag again.
                    TextButton(
                        onClick = {
                            showAvatarDialog = false
                            scope.launch { loadAvatar(true, null, accountState.me?.id) }
                        },
                        enabled = !avatarBusy
                    ) {
                        Text(localizedString("恢复默认头像"))
                    }
                    TextButton(
                        onClick = {
                            showAvatarDialog = false
                            scope.launch { loadAvatar(false, null, accountState.me?.id) }
                        },
                        enabled = !avatarBusy
                    ) {
                        Text(localizedString("同步头像"))
                    }
                }
            }
        )
    }
}
/**
 * Opens a page under the app's website in whatever handles ACTION_VIEW, and shows a toast when
 * that fails, for example when no app can open the link.
 */
internal fun openWebPage(
    application: PelvaVanApplication,
    localizer: Localizer,
    path: String
) {
    // NEW_TASK is needed because the activity is started from the application context rather than
    // an activity.
    runCatching {
        application.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/$path"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }.onFailure {
        // The pieces are joined into one translation key before translate looks it up.
        val message = listOf("无法", "打开", "页面")
            .joinToString("")
        Toast.makeText(
            application,
            localizer.translate(message),
            Toast.LENGTH_SHORT
        ).show()
    }
}

/** The theme's short name, as the appearance row and its swatches show it. */
@Composable
private fun themeLabel(model: StudioModel): String = localizedString(
    when (model) {
        // The when covers every StudioModel, so adding a theme requires a label here.
        StudioModel.Light -> "白灰"
        StudioModel.Coffee -> "灰黑"
        StudioModel.Darkroom -> "暗房"
    }
)

/** Language, appearance and usage statistics. */
@Composable
private fun ProfileFunctionGroup(
    appearanceText: String,
    followsSystem: Boolean,
    usageConsent: ConsentState,
    onAppearanceClick: () -> Unit
) {
    // Reads the application from the composition's context, which must be a PelvaVanApplication
    // for the language and preference calls below.
    val application = LocalContext.current.applicationContext as PelvaVanApplication
    var showLanguages by remember { mutableStateOf(false) }
    SettingsGroup(localizedString("设置")) {
        Column {
            // With no stored "language" preference, the row shows the follow-the-system label;
            // otherwise it shows the name of the language the application resolves.
            SettingsRow(
                icon = Icons.Outlined.Language,
                title = localizedString("语言"),
                subtitle = if (followsSystem) localizedString("跟随系统") else application.resolveLanguage().displayName,
                onClick = { showLanguages = true }
            )
            SettingsDivider()
            SettingsRow(icon = Icons.Outlined.Palette, title = localizedString("外观"), subtitle = appearanceText, onClick = onAppearanceClick)
            SettingsDivider()
            // This row has no click action and only shows the current consent. It is changed
            // through the privacy group's row.
            SettingsRow(
                icon = Icons.Outlined.BarChart,
                title = localizedString("使用统计"),
                subtitle = localizedString(if (usageConsent == ConsentState.ALLOWED) "已开启" else "已关闭")
            )
            // States what switching statistics off does, as shown to the user beside the setting.
            SettingsCaption(localizedString("关闭后停止发送，已收集记录会在联网后请求删除。"))
        }
    }
    if (showLanguages) {
        // The choice is stored before the new localizer is built, so it stays even if building
        // fails; following the system drops the stored choice.
        val choose = { language: AppLanguage? ->
            application.preferences.edit().apply { if (language == null) remove("language") else putString("language", language.code) }.apply()
            application.localization.value = Localizer.create(application, application.resolveLanguage())
            showLanguages = false
        }
        AlertDialog(
            onDismissRequest = { showLanguages = false },
            confirmButton = { TextButton(onClick = { showLanguages = false }) { Text(localizedString("取消")) } },
            title = { Text(localizedString("语言")) },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    // null stands for following the system, which removes the stored language.
                    TextButton(onClick = { choose(null) }) { Text(localizedString("跟随系统")) }
                    // One button for each AppLanguage entry, in the order they are declared.
                    for (language in AppLanguage.entries) {
                        TextButton(onClick = { choose(language) }) { Text(language.displayName) }
                    }
                }
            }
        )
    }
}

/** The three themes as swatches; a tap applies one at once and keeps it for the next start. */
@Composable
private fun AppearanceModePicker(application: PelvaVanApplication, onSelected: () -> Unit) {
    // Collected here as well, so the selected swatch follows the theme while the dialog is open.
    val theme by application.theme.collectAsState()
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // The action code comes from the entry's position, so reordering StudioModel changes which
        // code each swatch sends: the first entry sends 3 and the third sends 5.
        StudioModel.entries.forEachIndexed { index, model ->
            ThemeSwatch(model, themeLabel(model), theme == model, Modifier.weight(1f)) {
                AppAction(application, (3 + index).toByte()).invoke()
                onSelected()
            }
        }
    }
}

/** Membership, the guide, help and the version. */
@Composable
private fun ProfileAboutCard(onOpenMenu: () -> Unit, onOpenGuide: () -> Unit) {
    // Like ProfileFunctionGroup, this reads the application and the Localizer from composition
    // locals instead of taking them as parameters.
    val application = LocalContext.current.applicationContext as PelvaVanApplication
    val localizer = I18n.LocalStrings.current as Localizer
    SettingsGroup(localizedString("关于")) {
        Column {
            SettingsRow(icon = Icons.Outlined.WorkspacePremium, title = localizedString("会员"), subtitle = localizedString("了解会员权益与可用服务"), onClick = onOpenMenu)
            SettingsDivider()
            SettingsRow(icon = Icons.AutoMirrored.Outlined.MenuBook, title = localizedString("使用指南"), onClick = onOpenGuide)
            SettingsDivider()
            // The support action object is used as the click callback through a cast, so it must
            // implement a function taking no arguments.
            SettingsRow(icon = Icons.Outlined.SupportAgent, title = localizedString("帮助与支持"), onClick = OpenSupportPageAction(application, localizer, 2) as () -> Unit)
            SettingsDivider()
            // Shows the build's version name followed by the result of action 12 in parentheses.
            SettingsRow(icon = Icons.Outlined.Info, title = localizedString("版本"), trailing = {
                Text("${BuildConfig.VERSION_NAME} (${AppAction(application, 12).invoke()})", color = PelvaVan.palette.textSecondary, fontSize = 14.sp)
            })
        }
    }
}

/** Usage statistics, the user agreement and the privacy policy, and logging out when asked for. */
@Composable
private fun ProfileLegalActions(
    onUsageConsent: () -> Unit,
    onAgreement: () -> Unit,
    onPrivacy: () -> Unit,
    onLogout: () -> Unit,
    showLogout: Boolean
) {
    SettingsGroup(localizedString("隐私")) {
        Column {
            SettingsRow(icon = Icons.Outlined.BarChart, title = localizedString("使用统计"), onClick = onUsageConsent)
            SettingsDivider()
            SettingsRow(icon = Icons.Outlined.Description, title = localizedString("用户协议"), onClick = onAgreement)
            SettingsDivider()
            SettingsRow(icon = Icons.Outlined.PrivacyTip, title = localizedString("隐私政策"), onClick = onPrivacy)
            // The logout row and its divider appear only when showLogout is true; this screen
            // passes false.
            if (showLogout) {
                SettingsDivider()
                SettingsRow(icon = Icons.AutoMirrored.Outlined.Logout, title = localizedString("退出登录"), onClick = onLogout)
            }
        }
    }
}

/** A new entry in the shared pictures for the camera to write the avatar photo to. */
private fun createMediaStoreImageUri(application: PelvaVanApplication): Uri {
    // The name includes the current time in milliseconds, so each capture gets its own entry.
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "avatar-${System.currentTimeMillis()}.jpg")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    }
    // insert returns null when no entry could be created, and checkNotNull turns that into an
    // IllegalStateException.
    return checkNotNull(application.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)) { "照片无法保存" }
}

/**
 * The avatar upload: the photo's centre square scaled to 256×256 and saved as JPEG at quality 88,
 * at most 256 KiB; only these pixels leave the device, not the photo or its location.
 */
private suspend fun avatarJpeg(application: PelvaVanApplication, uri: Uri): ByteArray = withContext(Dispatchers.IO) {
    // Reads the whole photo into memory on the IO dispatcher; a provider that opens no stream
    // fails with IllegalStateException.
    val raw = application.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: throw IllegalStateException("照片无法读取")
    val decoded = BitmapUtils.INSTANCE.decodeBytes(raw, 512, false)
    // The shorter side sets the square. For a 512×384 bitmap, size is 384, the x offset is
    // (512−384)/2 = 64 and the y offset is 0.
    val size = minOf(decoded.width, decoded.height)
    val cropped = Bitmap.createBitmap(decoded, (decoded.width - size) / 2, (decoded.height - size) / 2, size, size)
    // The square is scaled with filtering to the fixed 256×256 upload size, whatever its decoded
    // size was.
    val scaled = Bitmap.createScaledBitmap(cropped, 256, 256, true)
    val output = ByteArrayOutputStream()
    // A false result from compress becomes an IllegalStateException, which loadAvatar reports
    // through AvatarErrors.
    check(scaled.compress(Bitmap.CompressFormat.JPEG, 88, output))
    // A result larger than 262,144 bytes is refused here rather than uploaded.
    output.toByteArray().also { check(it.size <= 256 * 1024) }
}
