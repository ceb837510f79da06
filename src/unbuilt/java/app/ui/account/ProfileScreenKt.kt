package app.ui.account

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AccountErrorKind
import app.auth.AccountState
import app.i18n.Localizer
import app.ui.theme.PelvaVan
import app.ui3.I18n
import app.ui3.LocalStrings
import app.ui3.OnboardingSheet
import app.ui3.UsageAnalyticsConsentDialog
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

@Composable
internal fun ProfileScreen(
    application: PelvaVanApplication,
    accountState: AccountState,
    viewModel: AppViewModel,
    onLoginClick: () -> Unit,
    onOpenMenu: () -> Unit
) {
    val user = accountState.user
    val colors = PelvaVan.palette
    val theme by application.theme.collectAsState()
    val usageConsent by application.usageAnalytics.consent.collectAsState()
    val localizer = LocalStrings.current
    val scope = rememberCoroutineScope()
    var showAppearanceDialog by remember { mutableStateOf(false) }
    var showUsageConsentDialog by remember { mutableStateOf(false) }
    var showOnboardingSheet by remember { mutableStateOf(false) }
    // Keyed on the account id, so the avatar dialog, busy flag and message reset whenever a
    // different account (or none) is signed in.
    var showAvatarDialog by remember(user?.id) { mutableStateOf(false) }
    var avatarBusy by remember(user?.id) { mutableStateOf(false) }
    var avatarMessage by remember(user?.id) { mutableStateOf<String?>(null) }
    var cameraUri by remember { mutableStateOf<Uri?>(null) }
    // Runs at most one avatar operation at a time. It does nothing without an account, after the
    // account has switched, or while this screen or the session is busy.
    suspend fun loadAvatar(force: Boolean, uri: Uri?, accountId: String?) {
        if (accountId == null) return
        if (viewModel.sessionManager.state.value.user?.id != accountId) return
        if (avatarBusy || accountState.busy) return
        avatarBusy = true
        avatarMessage = null
        try {
            application.api.withCurrentSession { session ->
                if (viewModel.sessionManager.state.value.user?.id != accountId) return@withCurrentSession
                // A failed sync becomes null rather than an error, so a picked photo can still be
                // uploaded.
                val synced = runCatching { application.api.syncProfile(force, session).avatarUrl }.getOrNull()
                // The server avatar wins. Otherwise the picked photo is uploaded. With neither,
                // the avatar is an empty string.
                val avatar = synced
                    ?: uri?.let { picked ->
                        application.api.uploadAvatar(picked, session).also {
                            if (it.isBlank()) error("服务器未返回有效头像地址")
                        }
                    }
                    ?: ""
                if (viewModel.sessionManager.state.value.user?.id != accountId) return@withCurrentSession
                viewModel.sessionManager.updateProfile(avatar, null)
                // A synced avatar is recorded as an accepted snapshot. A non-blank uploaded one
                // must commit as a side effect, or the failure message is shown. An empty avatar
                // takes neither branch.
                when {
                    synced != null -> viewModel.sessionManager.acceptProfileSnapshotOnce(accountId, avatar)
                    avatar.isNotBlank() -> if (!viewModel.sessionManager.commitProfileSideEffect(accountId) { true }) {
                        error("账号状态已变化")
                    }
                }
                avatarMessage = when {
                    synced != null && uri != null -> "已同步服务器头像，并上传当前预设"
                    synced != null -> "已恢复服务器头像"
                    else -> "头像已更新"
                }
            }
        } catch (error: CancellationException) {
            throw error
        }
        catch (error: OutOfMemoryError) {
            System.gc()
            avatarMessage = "照片无法读取"
        }
        catch (error: Exception) {
            val failure = error.toAvatarFailure()
            avatarMessage = failure.message
            // An expired session is also reported to the session manager, not just shown as text.
            if (failure.sessionExpired) viewModel.sessionManager.reportError(AccountErrorKind.SessionExpired)
        } finally {
            // Always cleared, so the avatar buttons re-enable after success or failure.
            avatarBusy = false
        }
    }

    // The camera result carries only a success flag. The target URI is kept in cameraUri before
    // launching so it can be read here.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = cameraUri
        if (saved && uri != null) {
            scope.launch { loadAvatar(false, uri, accountState.user?.id) }
        }
    }

    // Shared settings and legal section, shown below the account card or the login prompt
    val functionSection: @Composable () -> Unit = {
        avatarMessage?.takeIf { !avatarBusy }?.let {
            Text(it, color = colors.subtitleColor, fontSize = 14.sp)
        }
        ProfileFunctionGroup(
            appearanceText = theme.appearanceMode.localized(),
            followsSystem = theme.followSystem,
            usageConsent = usageConsent,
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

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        if (user != null) {
            AccountScreen(
                accountState = accountState.copy(busy = accountState.busy || avatarBusy),
                viewModel = viewModel,
                showHeader = false,
                onChangeAvatar = { showAvatarDialog = true },
                content = functionSection
            )
        } else {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                Text(
                    I18n.translate("我的"),
                    color = colors.titleColor,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold
                )
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        I18n.translate("登录后可以同步预设并使用云端服务。照片不会自动上传。"),
                        color = colors.subtitleColor,
                        fontSize = 14.sp
                    )
                    Button(
                        onClick = onLoginClick,
                        modifier = Modifier.heightIn(min = 48.dp)
                    ) {
                        Text("登录 / 注册")
                    }
                }
                functionSection()
            }
        }
    }
    if (showOnboardingSheet) {
        OnboardingSheet({ showOnboardingSheet = false })
    }
    if (showUsageConsentDialog) {
        // Keyed on application and localizer, so the dialog gets a stable callback across
        // recompositions.
        val updateConsent = remember(application, localizer) {
            { enabled: Boolean ->
                application.appScope.launch {
                    runCatching {
                        application.usageAnalytics.updateConsent(enabled)
                        application.flushAnalyticsWhenTrusted()
                    }.onFailure {
                        // The dialog closes on failure too. The toast tells the user to retry.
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
                // This makes the lambda return Unit instead of the launched Job.
                Unit
            }
        }
        UsageAnalyticsConsentDialog(
            application = application,
            onConfirm = updateConsent
        )
    }
    if (showAppearanceDialog) {
        AlertDialog(
            onDismissRequest = { showAppearanceDialog = false },
            confirmButton = {
                TextButton(onClick = { showAppearanceDialog = false }) {
                    Text(I18n.translate("完成"))
                }
            },
            title = { Text(I18n.translate("外观")) },
            text = {
                AppearanceModePicker(
                    application = application,
                    onSelected = { showAppearanceDialog = false }
                )
            }
        )
    }
    if (showAvatarDialog) {
        AlertDialog(
            onDismissRequest = { showAvatarDialog = false },
            title = {
                Text(
                    I18n.translate("编辑头像"),
                    fontWeight = FontWeight.SemiBold
                )
            },
            text = {
                Text(I18n.translate("可以拍摄新照片作为头像，或同步服务器上的头像。"))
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
                TextButton(
                    onClick = {
                        showAvatarDialog = false
                        scope.launch { loadAvatar(false, null, accountState.user?.id) }
                    },
                    enabled = !avatarBusy
                ) {
                    Text(I18n.translate("同步头像"))
                }
            }
        )
    }
}
fun openWebPage(
    application: PelvaVanApplication,
    localizer: Localizer,
    path: String
) {
    runCatching {
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        application.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/$path"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }.onFailure {
        // The pieces are joined into one string before translation, so they are looked up as a
        // single key.
        val message = listOf("无法", "打开", "页面")
            .joinToString("")
        Toast.makeText(
            application,
            localizer.translate(message),
            Toast.LENGTH_SHORT
        ).show()
    }
}
