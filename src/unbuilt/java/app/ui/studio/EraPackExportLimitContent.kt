/*
 * Shows the notice for when an era pack's free trial exports and its shared extra exports are both
 * used up. It lays out a scrolling column with a header, the pack's year badge, a title, an
 * explanation and an optional hint about filters not yet exported, then an unlock button and legal
 * links. Colours come from the pack's palette throughout. Strings go through I18n, and the counts
 * are filled into format placeholders. Closing and unlocking are passed back to the caller through
 * onClose and onUnlock. Legal pages open through LegalAccessLauncher, and a toast is shown if a
 * page fails to open.
 */
package app.ui.studio

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.filter.EraFilterPack
import app.studio.jobs.EraPackExportQuotaExhausted
import app.ui.I18n
import com.pelvavan.app.PelvaVanApplication

/**
 * 年份包免费与额外导出额度均已用完时的提示内容。
 */
@Composable
fun EraPackExportLimitContent(
    pack: EraFilterPack,
    creative: EraPackExportQuotaExhausted,
    trialCount: Int,
    extraExportCount: Int,
    onClose: () -> Unit,
    onUnlock: () -> Unit,
    context: Context,
    app: PelvaVanApplication?,
) {
    // The vertical scroll keeps every element reachable on short screens. It is applied before the
    // padding, so the padding scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // 顶栏：Hue Pro 与关闭
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Hue Pro", color = pack.text, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // The weighted spacer takes up the leftover width, which pushes the close button to
            // the far end of the row.
            Spacer(Modifier.weight(1f))
            // The 48dp size gives the close icon a full touch target, and the test tag lets UI
            // tests find it.
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .size(48.dp)
                    .testTag("eraPackExportLimit.close"),
            ) {
                Icon(
                    Icons.Outlined.Close,
                    contentDescription = I18n.stringResource("关闭"),
                    tint = pack.text,
                )
            }
        }
        // 年份包标签
        Row(
            Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(pack.surface)
                .border(0.6.dp, pack.border, RoundedCornerShape(8.dp))
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The year is shown as it is, while the subtitle beside it goes through
            // I18n.stringResource.
            Text(
                creative.eraPack.year,
                color = pack.text,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Serif,
            )
            Text(I18n.stringResource(creative.eraPack.subtitle), color = pack.muted, fontSize = 12.sp)
        }
        // 标题
        Text(
            text = I18n.formatString(
                "「%@」本轮免费与额外导出次数已用完",
                I18n.stringResource(creative.eraPack.title),
            ),
            color = pack.accent,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 30.sp,
            modifier = Modifier.testTag("eraPackExportLimit.title"),
        )
        // 次说明：用户文案 + 额度公式
        Text(
            text = I18n.formatString(
                "「%1\$@」的 %2\$ld 次免费试用与 %3\$@ 年份包共享的 %4\$ld 次额外导出额度均已使用。全部滤镜依然可免费预览和调色；升级 Hue Pro 月度会员或永久买断，即可不限次数导出所有年份滤镜。",
                I18n.stringResource(creative.filterName),
                trialCount,
                I18n.stringResource(creative.eraPack.title),
                extraExportCount,
            ),
            color = pack.muted,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )
        // 存量提示：年份包内尚未导出过的滤镜
        if (creative.untestedCount > 0) {
            // This box is added only when untestedCount is above zero. When the count is zero or
            // negative, nothing is drawn and the column's spacing closes up.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(pack.highlight)
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Icon(
                    Icons.Outlined.Info,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = pack.text,
                )
                // The first placeholder gets untestedCount and the second gets the constant 2, not
                // trialCount. For example, an untestedCount of 3 fills the text with 3 and 2.
                Text(
                    text = I18n.formatString(
                        "提示：该年份包还有 %1\$ld 款你尚未导出过的滤镜，每款依然可以免费导出 %2\$ld 次。",
                        creative.untestedCount,
                        2,
                    ),
                    color = pack.text,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        // 主 CTA：去开通
        AppButton(
            text = I18n.stringResource("开通 Hue Pro 无限导出"),
            onClick = onUnlock,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("eraPackExportLimit.unlock"),
        )
        // 法务链接
        val l = app?.i18n() ?: I18n.LocalStrings.current.language
        // The failure text is resolved once during composition, so both click lambdas below only
        // capture a ready-made string.
        val errNoPage = I18n.stringResource("无法打开页面")
        Row(
            Modifier,
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The page opens in language l, which is the app's i18n() when app is non-null and
            // otherwise the current LocalStrings language. If opening fails, a short toast is
            // shown instead.
            TextButton(
                onClick = {
                    LegalAccessLauncher.open(context, LegalPageKind.Privacy, l, onFailure = { Toast.makeText(context, errNoPage, Toast.LENGTH_SHORT).show() })
                },
                contentPadding = PaddingValues(0.dp),
            ) { Text(I18n.stringResource("隐私政策"), fontSize = 12.sp, color = pack.accent) }
            // Same as the privacy link but for the agreement page, using the same language and the
            // same failure toast.
            TextButton(
                onClick = {
                    LegalAccessLauncher.open(context, LegalPageKind.Agreement, l, onFailure = { Toast.makeText(context, errNoPage, Toast.LENGTH_SHORT).show() })
                },
                contentPadding = PaddingValues(0.dp),
            ) { Text(I18n.stringResource("用户协议"), fontSize = 12.sp, color = pack.accent) }
        }
        // Reserves bottom space the height of the navigation bar inset, so the legal links are not
        // drawn under the system bar.
        Spacer(Modifier.navigationBarsPadding())
    }
}
