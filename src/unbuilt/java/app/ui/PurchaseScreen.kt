/*
 * Renders the membership purchase screen and runs two separate purchase flows: a membership and a
 * single ultra product. Each flow has its own APIClient, its own preference-backed entitlement
 * cache and its own ManageProductPurchase, whose state flows drive the UI. On entry and on every
 * reload, a launched effect reads the server config, refreshes both cached entitlements when a
 * session exists, and resumes any pending purchase, while a lifecycle observer repeats the
 * entitlement refresh on each resume. Purchase buttons open confirmation dialogs that pass the
 * current Activity to purchase(), and the restore button bumps a counter that reruns the load
 * effect.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.PhotoFilter
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.billing.PrefCredentialEntitlementCache
import app.components.SoftCard
import app.theme.PelvaVan
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.R
import com.pelvavan.app.data.APIClient
import com.pelvavan.app.data.ManageProductPurchase
import com.pelvavan.app.data.ServerConfig
import com.pelvavan.app.data.IxvoRioEntitlement
import kotlinx.coroutines.launch

/**
 * serverUrl is pushed into the application and keys the membership client, so a new URL rebuilds
 * that client and every value remembered on it.
 */
@Composable
fun PurchaseScreen(
    entryPoint: Int,
    onBack: () -> Unit,
    onOpenService: () -> Unit,
    serverUrl: String
) {
    val palette = PelvaVan.palette
    val context = LocalContext.current
    // The cast requires the application object to be PelvaVanApplication; any other Application type
    // throws ClassCastException here.
    val app = context.applicationContext as PelvaVanApplication
    val api = app.api
    val scope = rememberCoroutineScope()
    // Keyed on serverUrl, so updateServerUrl runs once per distinct URL rather than on every
    // recomposition.
    LaunchedEffect(serverUrl) { app.updateServerUrl(serverUrl) }

    // Remembered without keys, so this preferences handle is fetched once and then backs the
    // membership entitlement cache for every rebuilt purchase object.
    val sessionPrefs = remember {
        context.getSharedPreferences("alipay_pending", Context.MODE_PRIVATE)
    }
    // Rebuilt only when serverUrl or app changes; baseUrl captures that serverUrl, and version
    // reads, token rotation and invalidation all delegate to the application's shared auth
    // session.
    val session = remember(serverUrl, app) {
        APIClient(
            session = app.authSession(),
            baseUrl = { serverUrl },
            sessionVersion = { app.authSession().version },
            rotateToken = { session, expectedVersion -> app.rotateAuthSessionToken(session, expectedVersion) },
            invalidateSession = { session -> app.invalidateAuthSession(session) }
        )
    }
    val authState by app.accountStore().state.collectAsState()
    val sessionVersion = session.sessionVersion()
    // Keyed on the client, the account owner and the session version, so switching accounts or
    // rotating the session yields a fresh purchase object and cache; state remembered on
    // membershipPurchase below then resets too.
    val membershipPurchase = remember(session, authState.owner, sessionVersion) {
        ManageProductPurchase(
            api = session,
            store = PrefCredentialEntitlementCache(sessionPrefs, session.productId)
        )
    }
    val membershipState by membershipPurchase.state.collectAsState()
    val ultraPrefs = remember {
        context.getSharedPreferences("alipay_pending_ultra", Context.MODE_PRIVATE)
    }
    // Keyed only on app, so unlike the membership client this one survives serverUrl changes; its
    // product id is fixed.
    val ultraSession = remember(app) {
        APIClient(
            session = app.authSession(),
            baseUrl = { null },
            productId = "com.pelvavan.app.ultra.single",
            sessionVersion = { app.authSession().version },
            rotateToken = { session, expectedVersion -> app.rotateAuthSessionToken(session, expectedVersion) },
            invalidateSession = { session -> app.invalidateAuthSession(session) }
        )
    }
    val ultraSessionVersion = ultraSession.sessionVersion()
    // Same keying as the membership purchase, so account or session changes also reset the ultra
    // flow and its dialog state.
    val ultraPurchase = remember(ultraSession, authState.owner, ultraSessionVersion) {
        ManageProductPurchase(
            api = ultraSession,
            store = PrefCredentialEntitlementCache(ultraPrefs, "com.pelvavan.app.ultra.single")
        )
    }
    val ultraPurchaseState by ultraPurchase.state.collectAsState()
    // A busy state in either flow disables both purchase buttons and the restore button.
    val purchaseBusy = membershipState.busy || ultraPurchaseState.busy
    val entitlement = membershipState.entitlement
    val message = membershipState.message
    val hasSession = session.hasSession()

    // Dialog flags and status text are keyed on their purchase object, so a rebuilt flow starts
    // with dialogs closed and no stale status.
    var showPurchaseDialog by remember(membershipPurchase) { mutableStateOf(false) }
    var showUltraScanDialog by remember(ultraPurchase) { mutableStateOf(false) }
    var actionStatus by remember(membershipPurchase) { mutableStateOf<String?>(null) }
    var lastUltraChallenge by remember(ultraPurchase) { mutableStateOf<IxvoRioEntitlement?>(null) }
    // Each increment restarts the load effect below, because the counter is one of its keys.
    var reloadSignal by remember { mutableIntStateOf(0) }
    // Set to true at the start of each load run and to false only after both restorePending calls
    // return, so it reads as "load in progress".
    var checkoutEnabled by remember { mutableStateOf(true) }
    var serverConfig by remember { mutableStateOf<ServerConfig?>(null) }
    var ultraChallenge by remember { mutableStateOf<IxvoRioEntitlement?>(null) }
    var purchaseResultPolling by remember { mutableStateOf(false) }
    // True while the load effect runs or while the membership flow reports loading; it disables
    // purchase and restore and selects the first status message below.
    val checkoutConfigLoading = checkoutEnabled || membershipState.loading

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle and both purchase objects, so a rebuilt flow gets a new observer and
    // onDispose removes the old one, which prevents duplicate refreshes.
    DisposableEffect(lifecycle, membershipPurchase, ultraPurchase) {
        // Refresh entitlements when the screen comes back to the foreground.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && hasSession) {
                scope.launch {
                    // Uses app.api, not the screen's clients. Each call is wrapped separately, so
                    // a failed membership fetch still lets the ultra fetch run, and failures leave
                    // the cached entitlement untouched.
                    runCatching { api.entitlement() }.onSuccess { membershipPurchase.refreshCached(it) }
                    runCatching { api.ultraEntitlement() }
                        .onSuccess { challenge ->
                            ultraChallenge = challenge
                            ultraPurchase.refreshCached(challenge)
                        }
                }
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    // Any key change cancels the running load and starts a new one; pressing restore triggers this
    // by bumping reloadSignal.
    LaunchedEffect(api, membershipPurchase, ultraPurchase, reloadSignal) {
        checkoutEnabled = true
        // A failed config fetch leaves serverConfig null. Both checkout checks compare against
        // true, so null disables checkout and selects the "cannot confirm status" message.
        val config = runCatching { api.config() }.getOrNull()
        serverConfig = config
        if (hasSession) {
            runCatching { api.entitlement() }.onSuccess { membershipPurchase.refreshCached(it) }
            runCatching { api.ultraEntitlement() }
                .onSuccess { challenge ->
                    ultraChallenge = challenge
                    ultraPurchase.refreshCached(challenge)
                }
        }
        // Receives the effect's own coroutine scope. The callback's flag is shown as
        // purchaseResultPolling in the membership card.
        membershipPurchase.restorePending(app, this) { waitingForServer ->
            purchaseResultPolling = waitingForServer
        }
        // The ultra flow gets an empty callback, so its waiting-for-server status is never shown
        // on this screen.
        ultraPurchase.restorePending(app, this) { }
        // Reached only after both restorePending calls return, which ends the loading state and
        // enables the buttons that depend on it.
        checkoutEnabled = false
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.background)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            TextButton(
                onClick = onBack,
                modifier = Modifier.heightIn(min = 48.dp)
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = palette.text)
            }
            // Labels pass through localizedText using the source-language string as the lookup
            // key.
            Text(text = localizedText("会员服务"), color = palette.text, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }

        Spacer(Modifier.height(28.dp))
        Icon(Icons.Outlined.PhotoFilter, null, Modifier.size(42.dp), palette.gold)
        Spacer(Modifier.height(16.dp))
        Text("hue PRO", color = palette.text, fontSize = 30.sp, fontWeight = FontWeight.Bold)
        Text(localizedText("让创作拥有更多可能"), color = palette.muted, fontSize = 14.sp)
        Spacer(Modifier.height(24.dp))

        SoftCard(Modifier.fillMaxWidth()) {
            MembershipPurchaseListContent(
                palette = palette,
                checkoutConfigLoading = checkoutConfigLoading,
                hasSession = hasSession,
                entitlement = entitlement,
                purchaseResultPolling = purchaseResultPolling
            )
        }

        Spacer(Modifier.height(24.dp))
        // Each benefit string is passed to localizedText as a key and rendered as one
        // icon-and-text row.
        for (benefit in listOf(
            "全部滤镜与年份日历免费预览与调色",
            "年份包每款滤镜含 2 次免费导出，每年份共享 10 次额外导出",
            "有效会员享全部滤镜、人物独立与滤镜复制无限导出",
            "相机累计免费试拍 10 张照片、5 段视频，额度独立",
            "有效会员相机不限次数，AI 额度另计",
            "会员权益与账号同步",
            "AI 额度以服务端返回为准",
            "付款成功后由服务器核实权益"
        )) {
            Row(
                modifier = Modifier.padding(bottom = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(a.e1.n.a(), null, Modifier.size(20.dp), palette.accent)
                Text(
                    localizedText(benefit),
                    Modifier.padding(start = 10.dp),
                    color = palette.text,
                    fontSize = 15.sp
                )
            }
        }

        Spacer(Modifier.height(14.dp))
        // Both flags must be explicitly true; a null config or either flag false or null counts as
        // unavailable.
        val checkoutAvailable = serverConfig?.paymentEnabled == true && serverConfig?.alipayPaymentEnabled == true
        Text(
            when {
                checkoutConfigLoading -> localizedText("正在读取服务状态…")
                checkoutAvailable -> localizedText("30 天会员 ¥6，单次购买，到期不自动续费")
                serverConfig != null -> localizedText("会员购买暂未开放。已有会员可刷新权益。")
                else -> localizedText("暂时无法确认购买服务状态。")
            },
            color = palette.muted,
            fontSize = 14.sp
        )

        Spacer(Modifier.height(18.dp))
        // Every condition must hold. For example, a fully enabled config still leaves the button
        // disabled while a purchase is pending or the state has no owner.
        val alipayEnabled = !checkoutConfigLoading && !purchaseBusy && !membershipState.pending && membershipState.owner != null && hasSession && serverConfig?.paymentEnabled == true && serverConfig?.alipayPaymentEnabled == true
        Button(
            onClick = { showPurchaseDialog = true },
            modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            enabled = alipayEnabled
        ) {
            PurchaseButtonLabel(membershipState = membershipState)
        }
        message?.let { Text(localizedText(it), color = palette.muted, fontSize = 14.sp) }
        actionStatus?.let { Text(localizedText(it), color = palette.muted, fontSize = 12.sp) }

        // The card shows before any ultra entitlement has been fetched (null) and afterwards only
        // while the server reports it as available.
        if (ultraChallenge == null || ultraChallenge?.available == true) {
            Spacer(Modifier.height(18.dp))
            SoftCard(Modifier.fillMaxWidth()) {
                CaptureCounterShopContent(
                    palette = palette,
                    checkoutConfigLoading = checkoutConfigLoading,
                    purchaseBusy = purchaseBusy,
                    hasSession = hasSession,
                    onPurchaseClick = { showUltraScanDialog = true },
                    ultraChallenge = ultraChallenge,
                    ultraPurchaseState = ultraPurchaseState,
                    serverConfig = serverConfig,
                    lastUltraChallenge = lastUltraChallenge
                )
            }
        }

        Spacer(Modifier.height(14.dp))
        // Restore ignores session and config state and is blocked only by loading or a busy
        // purchase.
        val restoreEnabled = !checkoutConfigLoading && !purchaseBusy
        OutlinedButton(
            onClick = { reloadSignal += 1 },
            modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            enabled = restoreEnabled
        ) {
            ButtonLabelContent(checkoutLoading = checkoutConfigLoading)
        }

        Spacer(Modifier.height(12.dp))
        // Resolved during composition because the click lambdas below run outside composition and
        // cannot call a composable.
        val pageOpenFailureTemplate = localizedText("无法打开页面")
        Row(
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both links go through openServicePage with a page key and the failure template
            // resolved above.
            TextButton(
                onClick = { context.openServicePage(app, "service", pageOpenFailureTemplate) },
                contentPadding = PaddingValues(0.dp)
            ) {
                PrimaryTextLabel(
                    text = stringResource(R.string.consumer_service),
                    color = palette.warning
                )
            }
            TextButton(
                onClick = { context.openServicePage(app, "privacy", pageOpenFailureTemplate) },
                contentPadding = PaddingValues(0.dp)
            ) {
                PrimaryTextLabel(
                    text = stringResource(R.string.privacy_policy),
                    color = palette.warning
                )
            }
        }
        Spacer(Modifier.height(18.dp))
    }

    // The confirm handler closes the dialog before starting the purchase, so one dialog can start
    // at most one purchase.
    if (showPurchaseDialog) {
        AlertDialog(
            onDismissRequest = { showPurchaseDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showPurchaseDialog = false
                        context.findActivity()?.let { currentActivity ->
                            membershipPurchase.purchase(
                                activity = currentActivity,
                                scope = scope,
                                emptyProductMessage = { status ->
                                    actionStatus = status
                                }
                            )
                        } ?: run {
                            // When no Activity can be reached from the context, no purchase starts
                            // and a payment-page error is shown through actionStatus.
                            actionStatus = context.getString(R.string.cannot_access_payment_page)
                        }
                    }
                ) {
                    PrimaryTextLabel(text = stringResource(R.string.confirm_continue))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showPurchaseDialog = false }
                ) {
                    PrimaryTextLabel(text = stringResource(R.string.cancel))
                }
            },
            title = {
                Text(stringResource(R.string.official_payment_required), fontWeight = FontWeight.Bold)
            },
            text = {
                Text(stringResource(R.string.payment_dialog_text))
            }
        )
    }
    if (showUltraScanDialog) {
        AlertDialog(
            onDismissRequest = { showUltraScanDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showUltraScanDialog = false
                    context.findActivity()?.let { currentActivity ->
                        ultraPurchase.purchase(
                            activity = currentActivity,
                            scope = scope,
                            onPendingChanged = { }
                        )
                    }
                }) {
                    PrimaryTextLabel(text = stringResource(R.string.confirm_continue))
                }
            },
            dismissButton = {
                TextButton(onClick = { showUltraScanDialog = false }) {
                    PrimaryTextLabel(text = stringResource(R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.official_payment_required), fontWeight = FontWeight.Bold) },
            text = { Text(stringResource(R.string.capture_counter_dialog_text)) }
        )
    }
}

// Walks the ContextWrapper chain until an Activity is found.
fun Context.findActivity(): Activity? {
    if (this is Activity) {
        return this
    }
    if (this is ContextWrapper) {
        // Recurses one wrapper at a time; a ContextThemeWrapper around an Activity resolves in one
        // step.
        return baseContext.findActivity()
    }
    // Reached for a non-wrapper context. An Application is itself a ContextWrapper, so its chain
    // ends here at its non-wrapper base and yields null.
    return null
}
