/*
 * Renders the camera screen's bottom strip: a quota status line, then a row with a gallery
 * thumbnail, the shutter and an optional AI recommendation button. All state lives outside this
 * class. It only reads the passed State holders to choose text, enablement and colours. It hands
 * the mutable holders on to ThumbnailClickAction, ShutterClickAction and AiRecommendAction, which
 * run when the matching control is tapped. While capturing is true, every control refuses taps,
 * and flagH additionally gates the shutter and the AI button.
 */
package app.ui.camera2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.ToolIcons
import app.recommend.AiRecommendAction
import app.ui.LocalStrings
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.CameraTrialEntitlement
import com.pelvavan.app.data.ServerConfig
import com.pelvavan.filtercore.PhotoAdjustments

// Bottom camera controls: trial status line, gallery thumbnail, shutter and AI recommendation button.
internal class CameraControls(
    val entitlement: androidx.compose.runtime.State<CameraTrialEntitlement?>,
    val scope: kotlinx.coroutines.CoroutineScope,
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    val referenceCounter: CaptureSession,
    val items: List<CreativeItemView>,
    val previewSurface: app.renderer.RenderSurfaceView,
    val adjustments: PhotoAdjustments,
    val enabledFlag: Boolean,
    val controller: CameraSettings,
    val context: android.content.Context,
    val app: PelvaVanApplication,
    val executor: java.util.concurrent.Executor,
    val busy: java.util.concurrent.atomic.AtomicBoolean,
    val selectedIds: Set<String>,
    val onCapture: () -> Unit,
    val onClick: () -> Unit,
    val capturing: androidx.compose.runtime.State<Boolean>,
    val selectedItems: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    val flagA: androidx.compose.runtime.MutableState<Boolean>,
    val flagB: androidx.compose.runtime.MutableState<Boolean>,
    val flagC: androidx.compose.runtime.MutableState<Boolean>,
    val flagD: androidx.compose.runtime.MutableState<Boolean>,
    val flagE: androidx.compose.runtime.MutableState<Boolean>,
    val flagF: androidx.compose.runtime.MutableState<Boolean>,
    val flagG: androidx.compose.runtime.MutableState<Boolean>,
    val countState: androidx.compose.runtime.MutableIntState,
    val flagH: androidx.compose.runtime.MutableState<Boolean>,
    val countStateA: androidx.compose.runtime.MutableIntState,
    val flagI: androidx.compose.runtime.MutableState<Boolean>,
    val flagJ: androidx.compose.runtime.MutableState<Boolean>,
    val flagK: androidx.compose.runtime.MutableState<Boolean>,
    val flagL: androidx.compose.runtime.MutableState<Boolean>,
    val flagM: androidx.compose.runtime.MutableState<Boolean>,
    val countStateB: androidx.compose.runtime.MutableIntState,
    val flagN: androidx.compose.runtime.MutableState<Boolean>,
    val flagO: androidx.compose.runtime.MutableState<Boolean>,
    val flagP: androidx.compose.runtime.MutableState<Boolean>,
    val flagQ: androidx.compose.runtime.MutableState<Boolean>,
    val flagR: androidx.compose.runtime.MutableState<Boolean>,
    val flagS: androidx.compose.runtime.MutableState<Boolean>,
    val countStateC: androidx.compose.runtime.MutableIntState,
    val flagT: androidx.compose.runtime.MutableState<Boolean>,
    val serverState: androidx.compose.runtime.State<ServerConfig>,
    val aiLoading: androidx.compose.runtime.MutableState<Boolean>,
    val flagU: androidx.compose.runtime.MutableState<Boolean>,
    val flagV: androidx.compose.runtime.MutableState<Boolean>,
    val flagW: androidx.compose.runtime.MutableState<Boolean>,
    val flagX: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Called like a function from inside a composition. Every .value or intValue read below
    // subscribes this composable to that state, so changes to entitlement, capturing, countState,
    // flagH, serverState or aiLoading each trigger recomposition of the controls that read them.
    @Composable
    operator fun invoke() {
        // Centres the status line horizontally above the full-width control row.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // A null entitlement and a false paidAt result both count as unpaid, because the safe
            // call yields null and null == true is false.
            val paid = entitlement.value?.paidAt() == true
            // Membership notice, remaining free photo shots, or a login hint when no entitlement is known
            Text(
                text = if (paid) LocalStrings.stringResource("\u4f1a\u5458\u76f8\u673a\u4e0d\u9650\u6b21\u6570") else entitlement.value?.let { info ->
                        val remaining = info.remainingFor("photo").coerceAtLeast(0)
                        // Both counts are clamped to zero, so the line never shows a negative
                        // number; for example, remaining -2 with limit 5 displays as 0 and 5.
                        val limit = info.limitFor("photo").coerceAtLeast(0)
                        // Arguments go in remaining-then-limit order, matching the two %ld
                        // placeholders in the format.
                        LocalStrings.formatString("\u514d\u8d39\u7167\u7247\u8bd5\u62cd\u5269\u4f59 %ld / %ld \u5f20", arrayOf(remaining, limit))
                    } ?: LocalStrings.stringResource("\u514d\u8d39\u8bd5\u62cd\u9700\u767b\u5f55\u5e76\u8054\u7f51"),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 10.sp,
            )
            // The row is fixed at 76dp tall with 20dp side padding. The two weight(1f) side boxes
            // split the width left after the 68dp shutter equally, which keeps the shutter
            // centred. On a 360dp row, 360 minus 40 minus 68 leaves 252dp, so each side gets
            // 126dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(76.dp)
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The left slot centres the 50dp thumbnail within its share of the spare width.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    // stateDescription exposes the item count to accessibility services, since
                    // neither the image nor the icon carries a description. Taps are refused while
                    // capturing is true.
                    Box(
                        modifier = Modifier
                            .size(50.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.White.copy(alpha = 0.09f))
                            .semantics { stateDescription = items.size.toString() }
                            .clickable(
                                enabled = !capturing.value,
                                onClick = remember(items, onCapture, onClick) {
                                    // The action is rebuilt only when items, onCapture or onClick
                                    // change. selectedItems, capturing and the flag holders are
                                    // passed as holder objects rather than values, so the cached
                                    // action keeps access to their later contents without being
                                    // recreated.
                                    ThumbnailClickAction(
                                        items,
                                        onCapture,
                                        selectedItems,
                                        onClick,
                                        capturing,
                                        flagA,
                                        flagB,
                                        flagC,
                                        flagD,
                                        flagE,
                                        flagF,
                                        flagG,
                                    )
                                },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The first list entry supplies the preview; an empty list gives null and
                        // falls through to the camera icon.
                        val latest = items.firstOrNull()
                        // Keyed on the composition object, so the conversion runs again only when
                        // the first item's composition changes, not on every recomposition. A
                        // missing item and a null composition both yield null.
                        val bitmap = remember(latest?.composition) { latest?.composition?.asImageBitmap() }
                        if (bitmap != null) {
                            // ContentScale.Crop fills the rounded 50dp square completely, so a
                            // non-square composition loses its edges instead of being letterboxed.
                            Image(
                                bitmap = bitmap,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            // This placeholder covers both an empty list and a first item without
                            // a composition.
                            Icon(
                                imageVector = ToolIcons.camera(),
                                contentDescription = null,
                                modifier = Modifier.size(22.dp),
                                tint = Color.White,
                            )
                        }
                        // The count badge is drawn on top of the image or icon and pinned to the
                        // bottom-right corner. It is hidden at zero, so an empty gallery shows
                        // only the icon.
                        if (items.isNotEmpty()) {
                            Text(
                                text = items.size.toString(),
                                color = Color.Black,
                                fontSize = 9.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .background(Color.White, CircleShape)
                                    .padding(horizontal = 5.dp, vertical = 2.dp),
                            )
                        }
                    }
                }
                // Label doubles as the shutter's accessibility description
                val shutterLabel = LocalStrings.stringResource(
                    if (countState.intValue > 0) "\u53d6\u6d88\u5b9a\u65f6\u62cd\u6444" else "\u62cd\u7167",
                )
                // The shutter accepts taps only when flagH is set and no capture is running.
                // countState is not part of this check, so during a pending countdown the shutter
                // stays tappable while its label switches.
                val shutterEnabled = flagH.value && !capturing.value
                // Modifier order matters here. The border is drawn on the full 68dp circle,
                // padding then insets 5dp on each side, and the background fills the remaining
                // 58dp circle, leaving a gap ring between outline and fill. A grey fill marks the
                // disabled state.
                Box(
                    modifier = Modifier
                        .size(68.dp)
                        .border(1.5.dp, Color.White.copy(alpha = 0.8f), CircleShape)
                        .padding(5.dp)
                        .background(if (shutterEnabled) Color(0xFFF7F2E6) else Color.Gray, CircleShape)
                        .semantics { contentDescription = shutterLabel }
                        .clickable(
                            enabled = shutterEnabled,
                            onClick = remember(
                                scope,
                                lifecycleOwner,
                                referenceCounter,
                                items,
                                previewSurface,
                                adjustments,
                                enabledFlag,
                                controller,
                                context,
                                app,
                                executor,
                                busy,
                                selectedIds,
                            ) {
                                // The remember keys are the plain constructor values only. Every
                                // MutableState and MutableIntState is handed over as a holder, so
                                // the action built here keeps access to their current contents
                                // rather than copies taken at construction.
                                ShutterClickAction(
                                    countState,
                                    flagD,
                                    scope,
                                    capturing,
                                    flagH,
                                    countStateA,
                                    lifecycleOwner,
                                    referenceCounter,
                                    items,
                                    selectedItems,
                                    previewSurface,
                                    adjustments,
                                    enabledFlag,
                                    controller,
                                    context,
                                    flagI,
                                    flagG,
                                    flagJ,
                                    flagK,
                                    flagL,
                                    flagM,
                                    countStateB,
                                    flagN,
                                    flagO,
                                    flagP,
                                    flagQ,
                                    flagR,
                                    flagS,
                                    countStateC,
                                    app,
                                    executor,
                                    busy,
                                    selectedIds,
                                    flagT,
                                )
                            },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // Countdown seconds while a timed shot is pending
                    if (countState.intValue > 0) {
                        // Reading intValue here recomposes the digit on each change of countState.
                        // The same value also switches shutterLabel above, so the visible number
                        // and the spoken label stay in step.
                        Text(
                            text = countState.intValue.toString(),
                            color = Color.Black,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                // The right slot mirrors the left slot's weight, so the shutter stays centred even
                // when the AI button is hidden and this box is empty.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    // Reading serverState.value here makes the button appear or disappear as soon
                    // as the configuration state changes.
                    if (serverState.value.aiEnabled) {
                        // The Button role is set explicitly because the clickable content is only
                        // text or a spinner. Taps need flagH set, no capture in progress and
                        // aiLoading false.
                        Box(
                            modifier = Modifier
                                .size(62.dp, 52.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(Color.White.copy(alpha = 0.07f))
                                .border(0.7.dp, Color.White.copy(alpha = 0.14f), RoundedCornerShape(12.dp))
                                .semantics { role = Role.Button }
                                .clickable(
                                    enabled = flagH.value && !capturing.value && !aiLoading.value,
                                    onClick = remember(app) {
                                        // Keyed only on app. The four flag holders are passed as
                                        // objects, so the cached action keeps access to their
                                        // current values across recompositions.
                                        AiRecommendAction(app, flagU, flagV, flagW, flagX)
                                    },
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // While aiLoading is true, the spinner replaces the label, and the
                            // enabled check above blocks further taps.
                            if (aiLoading.value) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(18.dp),
                                    color = AiAccentColor,
                                    strokeWidth = 1.5.dp,
                                )
                            } else {
                                // The label uses the same accent colour as the spinner, so the
                                // button looks consistent in both states.
                                Text(
                                    text = LocalStrings.stringResource("AI \u63a8\u8350"),
                                    color = AiAccentColor,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
