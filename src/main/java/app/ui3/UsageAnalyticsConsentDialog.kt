/*
 * The usage-analytics consent dialog: the question, what is collected with a link to the privacy
 * policy, and allow / not now. Every way out reports through callback: true only from allow.
 */
package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.I18n
import app.ui.ShareLinkFunction
import com.pelvavan.app.PelvaVanApplication

/**
 * Every string shown here is looked up through I18n.stringResource with the current composer, and
 * the Chinese text is passed as the key or fallback.
 */
@Composable
fun UsageAnalyticsConsentDialog(application: PelvaVanApplication, callback: (Boolean) -> Unit) {
    // The context is read during composition so that it can key the remembered privacy-link
    // handler below.
    val context = LocalContext.current
    // The failure message is resolved here, in composable scope, because the remember block below
    // is not composable and cannot look it up itself.
    val openFailed = I18n.stringResource(currentComposer, 6, "无法打开页面")
    // Closing the dialog from outside reports the same false that the dismiss button reports.
    AlertDialog(
        onDismissRequest = { callback(false) },
        confirmButton = { TextButton({ callback(true) }) { Text(I18n.stringResource(currentComposer, 6, "允许统计")) } },
        dismissButton = { TextButton({ callback(false) }) { Text(I18n.stringResource(currentComposer, 6, "暂不允许")) } },
        title = { Text(I18n.stringResource(currentComposer, 6, "允许分享使用统计？")) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // The scroll Column keeps this long body reachable on short screens, and the link
                // button sits below it.
                Text(I18n.stringResource(currentComposer, 6, "\u5141\u8bb8\u540e\uff0cPelvaVan \u4f1a\u6536\u96c6\u968f\u673a\u5b89\u88c5\u6807\u8bc6\u3001\u5e73\u53f0\u548c\u5e94\u7528\u524d\u53f0\u8bbf\u95ee\u8bb0\u5f55\uff1b\u767b\u5f55\u540e\u53ef\u5173\u8054\u8d26\u6237\u53ca\u7ecf\u9a8c\u8bc1\u7684\u652f\u4ed8\u5b9d\u8ba2\u5355\uff0c\u7528\u4e8e\u5206\u6790\u6d3b\u8dc3\u3001\u7559\u5b58\u4e0e\u8d2d\u4e70\u3002\u4e0d\u4f1a\u4e0a\u4f20\u7167\u7247\u3002\u4e0d\u540c\u610f\u4e0d\u5f71\u54cd\u4f7f\u7528\uff1b\u53ef\u5728\u300c\u6211\u7684 > \u8bbe\u7f6e\u300d\u968f\u65f6\u5173\u95ed\uff0c\u79bb\u7ebf\u65f6\u5c06\u5728\u8054\u7f51\u540e\u8bf7\u6c42\u5220\u9664\u3002"))
                // The handler is rebuilt only when the context, the application or the failure
                // message changes, and otherwise the same instance is reused across
                // recompositions.
                val openPrivacy = remember(context, application, openFailed) {
                    // ShareLinkFunction is built with the failure message and treated as a
                    // no-argument click action.
                    ShareLinkFunction(context, application, openFailed, 2) as () -> Unit
                }
                // This button does not call callback, so opening the policy leaves the dialog and
                // the consent choice open.
                TextButton(openPrivacy) { Text(I18n.stringResource(currentComposer, 6, "隐私政策")) }
            }
        },
    )
}
