package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.localizedString
import com.pelvavan.app.PelvaVanApplication

/**
 * Asks whether usage statistics may be collected: what is collected, a link to the privacy page,
 * and allow or deny. Dismissing counts as deny; callback gets the answer.
 */
@Composable
fun UsageAnalyticsConsentDialog(application: PelvaVanApplication, callback: (Boolean) -> Unit) {
    AlertDialog(
        onDismissRequest = { callback(false) },
        confirmButton = { TextButton(onClick = { callback(true) }) { Text(localizedString("允许")) } },
        dismissButton = { TextButton(onClick = { callback(false) }) { Text(localizedString("不允许")) } },
        title = { Text(localizedString("使用统计")) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text(
                    localizedString(
                        "允许后，PelvaVan 会收集随机安装标识、平台和应用前台访问记录；" +
                            "登录后可关联账户及经验证的支付宝订单，用于分析活跃、留存与购买。" +
                            "不会上传照片。不同意不影响使用；可在「我的 > 设置」随时关闭，离线时将在联网后请求删除。",
                    ),
                )
                TextButton(onClick = { AppAction(application, 0).invoke() }) { Text(localizedString("隐私政策")) }
            }
        },
    )
}
