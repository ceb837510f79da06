/*
 * Renders the membership purchase screen and drives a one-time Alipay checkout. A
 * BillingRepository built for the current paywall source is wrapped in a
 * MembershipPurchaseManager, and that manager's state flow, together with the locally loaded
 * server config, decides the status text, button enablement and messages. Entitlements and config
 * are reloaded on entry, after each tap of the refresh button, and (for the resume path) on every
 * ON_RESUME while a session exists. Buying goes through a confirmation dialog: confirming finds
 * the hosting Activity, runs the Alipay cashier through the manager, then refreshes app-wide
 * membership.
 */
package app.ui3

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.outlined.PhotoFilter
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.filter.PrefsEntitlementStore
import androidx.compose.material.icons.filled.Check
import app.theme.PelvaVan
import app.i18n.localized as t
import app.ui.clickable.SurfaceCard
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.BillingRepository
import com.pelvavan.app.data.MembershipPurchaseManager
import com.pelvavan.app.data.ServerConfig
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 会员开通页：一次性购买 30 天会员，单次购买，到期不自动续费。
 */
@Composable
fun purchaseScreen(entrySource: Int, onBack: () -> Unit, onOpenOrders: () -> Unit, paywallSource: String?) {
    val c = PelvaVan.palette
    val context = androidx.compose.ui.platform.LocalContext.current
    // The cast throws ClassCastException if the application context is not this app's Application
    // subclass, so the screen only works inside that app.
    val app = context.applicationContext as PelvaVanApplication
    val api = app.api
    // The scope is bound to this composition, so a purchase or refresh launched from it is
    // cancelled when the screen leaves composition.
    val scope = androidx.compose.runtime.rememberCoroutineScope()

    // 待处理的支付宝订单记录，单独存放。
    val pendingPrefs = remember { context.getSharedPreferences("alipay_pending", Context.MODE_PRIVATE) }

    // The lambdas capture the paywall source, so a changed source needs a new repository; keeping
    // the old one would send the previous source with the order.
    val billingRepository = remember(paywallSource, app) {
        // Installation id and language are passed as lambdas, so each is read whenever the
        // repository invokes it rather than fixed at construction.
        BillingRepository(
            app.client,
            { app.usageAnalytics.installationId },
            paywallSource = { paywallSource },
            onCheckout = { app.usageAnalytics.trackCheckout(paywallSource) },
            language = { app.resolveLanguage().tag },
        )
    }
    val membershipState by app.membership.state.collectAsState()
    // The owner from the app-wide membership snapshot is used only as a key below, so switching
    // accounts builds a fresh purchase manager.
    val accountId = membershipState.owner
    // Read on every recomposition; when the returned version changes, the remember below yields a
    // new manager instead of reusing one tied to the old session.
    val sessionVersion = billingRepository.sessionVersion()
    val purchaseManager = remember(billingRepository, accountId, sessionVersion) {
        MembershipPurchaseManager(billingRepository, PrefsEntitlementStore(pendingPrefs, null))
    }
    // Every purchase-related flag below (busy, pending, owner, entitlement, message, loading)
    // comes from this one snapshot of the manager's state.
    val uiState by purchaseManager.state.collectAsState()
    val busy = uiState.busy
    val entitlement = uiState.entitlement
    val message = uiState.message
    // Evaluated during composition; the effects below capture the value current when they were
    // started, since it is not one of their keys.
    val tokenAvailable = billingRepository.hasSession()

    // 支付宝付款确认弹窗开关
    val showPayDialog = remember(purchaseManager) { mutableStateOf(false) }
    // 付款相关的提示信息
    val payNotice = remember(purchaseManager) { mutableStateOf<String?>(null) }
    // 手动刷新触发器：每次点击刷新按钮 +1，使下方 LaunchedEffect 重新执行。
    val syncTrigger = remember { androidx.compose.runtime.mutableIntStateOf(0) }
    // 服务端配置的加载状态、配置本身与会员标记。
    val cfgLoading = remember { mutableStateOf(true) }
    val cfg = remember { mutableStateOf<ServerConfig?>(null) }
    val hasVip = remember { mutableStateOf(false) }
    // The screen counts as loading while either the server config or the manager is loading, and
    // both the purchase and refresh buttons key off this combined flag.
    val loading = cfgLoading.value || uiState.loading
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current.lifecycle

    // 页面回到前台时重新检查待处理订单。
    androidx.compose.runtime.DisposableEffect(lifecycleOwner, purchaseManager) {
        // Only ON_RESUME events act, and only when a session was present when the observer was
        // created; other lifecycle events are ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && tokenAvailable) {
                // The manager refreshes first, then app-wide membership, one after the other in
                // the same coroutine.
                scope.launch { purchaseManager.refresh(); app.membership.refresh() }
            }
        }
        lifecycleOwner.addObserver(observer)
        onDispose { lifecycleOwner.removeObserver(observer) }
    }

    // 拉取服务端配置与会员状态；刷新触发器变化时重新执行。
    LaunchedEffect(api, purchaseManager, syncTrigger.intValue) {
        // A failed config call is swallowed by runCatching and leaves cfg unchanged, so on a
        // first-run failure it stays null and the price line falls back to the "cannot confirm"
        // text.
        runCatching { api.config() }.onSuccess { result ->
            cfg.value = result
        }
        if (tokenAvailable) {
            purchaseManager.refresh()
            // Copies the app-wide membership snapshot as it stands after the manager's refresh;
            // without a session hasVip keeps its previous value.
            hasVip.value = app.membership.state.value.isMember
        }
        // Cleared whether or not the config call succeeded; nothing here sets it back to true, so
        // on later reruns the loading spinner depends only on the manager's own loading flag.
        cfgLoading.value = false
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(c.background)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = onBack, modifier = Modifier.heightIn(min = 48.dp)) {
                Text("←", color = c.text, fontSize = 18.sp)
            }
            Text(t("会员服务"), color = c.text, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(28.dp))

        Icon(Icons.Outlined.PhotoFilter, null, Modifier.size(42.dp), tint = c.accent)
        Spacer(Modifier.height(16.dp))
        Text("hue PRO", color = c.text, fontSize = 30.sp, fontWeight = FontWeight.Bold)
        Text(t("让创作拥有更多可能"), color = c.secondary, fontSize = 14.sp)

        Spacer(Modifier.height(24.dp))
        SurfaceCard(Modifier.fillMaxWidth()) {
            // 会员状态概览
            val status = when {
                loading -> "正在读取会员状态…"
                !tokenAvailable -> "登录后可查看会员状态"
                // Either the account snapshot or a member tier in the manager's entitlement counts
                // as active membership.
                hasVip.value || entitlement?.tier in setOf("pro", "lifetime", "lifetime+pro") -> "会员有效"
                else -> "尚未开通会员"
            }
            Text(t(status), color = c.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }

        Spacer(Modifier.height(24.dp))
        // 会员权益列表
        listOf(
            "相机累计免费试拍 10 张照片、5 段视频，额度独立",
            "有效会员相机不限次数，AI 额度另计",
            "会员权益与账号同步",
            "AI 额度以服务端返回为准",
            "付款成功后由服务器核实权益",
        ).forEach {
            Row(modifier = Modifier.padding(bottom = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Check, null, Modifier.size(20.dp), tint = c.muted)
                Text(t(it), modifier = Modifier.padding(start = 10.dp), color = c.text, fontSize = 15.sp)
            }
        }

        Spacer(Modifier.height(14.dp))
        Text(
            text = when {
                loading -> t("正在读取服务状态…")
                cfg.value != null ->
                    if (cfg.value?.paymentEnabled == true && cfg.value?.alipayPaymentEnabled == true) {
                        t("30 天会员 ¥6，单次购买，到期不自动续费")
                    } else {
                        t("会员购买暂未开放。已有会员可刷新权益。")
                    }
                else -> t("暂时无法确认购买服务状态。")
            },
            color = c.secondary,
            fontSize = 14.sp
        )

        Spacer(Modifier.height(18.dp))
        // The button only opens the confirmation dialog; the actual purchase starts from the
        // dialog's confirm action.
        Button(
            onClick = { showPayDialog.value = true },
            modifier = Modifier.fillMaxWidth(),
            enabled = !loading && !busy && !uiState.pending && uiState.owner != null && tokenAvailable && cfg.value?.paymentEnabled == true && cfg.value?.alipayPaymentEnabled == true,
        ) {
            // While the manager is busy, a spinner replaces the label.
            if (busy) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            else Text(t("购买会员"))
        }

        message?.let { Text(t(it), color = c.secondary, fontSize = 14.sp) }

        // Holds dialog outcomes only: the missing-Activity error or the submitted notice.
        payNotice.value?.let { Text(t(it), color = c.secondary, fontSize = 12.sp) }

        OutlinedButton(
            onClick = { syncTrigger.intValue = syncTrigger.intValue + 1 },
            modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            enabled = !loading && !busy,
        ) {
            if (loading) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            else Text(t("刷新权益"))
        }
        Spacer(Modifier.height(18.dp))
    }

    // 付款确认弹窗
    if (showPayDialog.value) {
        AlertDialog(
            onDismissRequest = { showPayDialog.value = false },
            title = { Text(t("支付宝付款确认"), fontSize = 18.sp, fontWeight = FontWeight.Bold) },
            text = {
                Column {
                    Text(t("费用：¥6，30 天会员"), fontSize = 14.sp)
                    Spacer(Modifier.height(10.dp))
                    Text(t("正在打开支付宝收银台..."), fontSize = 12.sp)
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        // LocalContext can be a ContextWrapper, so the chain is walked to reach
                        // the Activity that the Alipay cashier needs.
                        val activity = context.findActivity()
                        // The dialog is closed before the cashier opens, so it is not left showing
                        // over the payment flow.
                        showPayDialog.value = false
                        if (activity == null) {
                            // Without an Activity no purchase is attempted; only this notice is
                            // shown.
                            payNotice.value = "无法启动付款，请重试"
                        } else {
                            // The manager hands an order string to this lambda, which runs the
                            // blocking PayTask.payV2 call on the IO dispatcher so the main thread
                            // is not held while the cashier is open.
                            purchaseManager.purchase { order -> withContext(Dispatchers.IO) { PayTask(activity).payV2(order, true) } }
                            // Runs after purchase returns, whatever its outcome, so the app-wide
                            // membership reflects any entitlement the server has already granted.
                            app.membership.refresh()
                            // This notice is set once the purchase returns, which does not mean
                            // the payment succeeded; membership is granted only after server
                            // verification.
                            payNotice.value = "已提交付款。订单核实完成后，我们会自动开通。"
                        }
                    }
                }) {
                    Text(t("跳转支付宝付款"))
                }
            },
            dismissButton = {
                TextButton(onClick = { showPayDialog.value = false }) {
                    Text(t("取消"))
                }
            },
        )
    }
}

/** 沿 ContextWrapper 链向上查找 Activity。 */
internal fun android.content.Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is android.content.ContextWrapper -> baseContext.findActivity()
    else -> null
}
