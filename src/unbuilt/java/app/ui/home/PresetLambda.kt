/*
 * Draws one of two home-screen sections from a single class whose fields hold arguments without
 * their types. Kind 0 lays out a snapping horizontal carousel of effect cards sized to the
 * available width. Kind 1 shows a presets heading, a wrapping row of controls and an optional
 * status line. Each public constructor sets kind and fills the shared slots in a fixed order that
 * invoke later casts back.
 */
package app.ui.home

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.lambdas.DropdownSectionContent
import app.ui3.I18n
import app.theme.ThemeColors
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.PelvaVanApi

/**
 * The slots are typed Any so both layouts can share one class; kind is the only field that says
 * how to read the rest.
 */
class PresetLambda private constructor(
    val kind: Byte,
    val subject: Any,
    val payload: Any?,
    val content: (Any?) -> Unit,
    val expanded: Boolean,
    val source: Any?,
    val holder: MutableState<Any?>,
    val secondary: Any,
    val tertiary: Any,
) {

    /**
     * Sets kind 1: theme goes to subject, status message to payload, onRefresh to source, and the
     * two extra states to secondary and tertiary.
     */
    constructor(
        theme: ThemeColors,
        statusMessage: String?,
        content: (Any?) -> Unit,
        expanded: Boolean,
        onRefresh: () -> Unit,
        holder: MutableState<Any?>,
        secondary: MutableState<*>,
        tertiary: MutableState<*>,
    ) : this(1, theme, statusMessage, content, expanded, onRefresh, holder, secondary, tertiary)

    /**
     * Sets kind 0: list state goes to subject, items to payload, last switch time to source, API
     * to secondary and store to tertiary.
     */
    constructor(
        listState: LazyListState,
        items: List<EffectItem>,
        expanded: Boolean,
        lastSwitchTime: State<Long>,
        content: (Any?) -> Unit,
        api: PelvaVanApi,
        store: AppCatalog,
        holder: MutableState<Any?>,
    ) : this(0, listState, items, content, expanded, lastSwitchTime, holder, api, store)

    @Composable
    operator fun invoke(
        scope: Any,
    ) {
        when (kind) {
            // Each cast assumes the slot order of the kind-0 constructor; a value of another type
            // throws ClassCastException during composition.
            0.toByte() -> {
                val listState = subject as LazyListState
                val items = payload as List<EffectItem>
                val lastSwitchTime = source as State<Long>
                val api = secondary as PelvaVanApi
                val store = tertiary as AppCatalog
                val snapBehavior = rememberSnapFlingBehavior(listState)
                val horizontalSpacing = 10.dp

                // The caller must pass a BoxWithConstraintsScope, since the card width is taken
                // from its maxWidth.
                val screenWidth = (scope as BoxWithConstraintsScope).maxWidth
                // At 360.dp the card is min(300, 312) = 300.dp with 30.dp on each side; at 320.dp
                // it is 272.dp with 24.dp on each side.
                val cardWidth = minOf(300.dp, screenWidth - 48.dp)
                // Centers a single card inside the available width.
                val sidePadding = (screenWidth - cardWidth) / 2f

                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = sidePadding),
                    horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
                    flingBehavior = snapBehavior,
                    content = EffectsRowContent(items, cardWidth, listState, expanded, content, api, store, lastSwitchTime, holder),
                )
            }

            else -> {
                val theme = subject as ThemeColors
                val statusMessage = payload as String?
                val onRefresh = source as () -> Unit
                // The holder state goes on to DropdownSectionContent as its loading state.
                val loading = holder
                val secondaryState = secondary as MutableState<Any?>
                val baseUrl = tertiary as MutableState<String>
                // The literal strings are lookup keys passed to I18n.translate.
                Text(I18n.translate("我的预设"), color = theme.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                Text(I18n.translate("预设保存在本机"), color = theme.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
                Text(I18n.translate("照片和编辑过程不会上传。"), color = theme.textMuted, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
                FlowRow(
                    modifier = Modifier.padding(top = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    content = DropdownSectionContent(content, expanded, onRefresh, loading, secondaryState, baseUrl),
                )
                // The status text itself is used as a translation key and is drawn only when it is
                // non-null.
                if (statusMessage != null) Text(I18n.translate(statusMessage), color = theme.notice, fontSize = 13.sp, modifier = Modifier.padding(top = 10.dp))
            }
        }
    }
}
