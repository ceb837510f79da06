/*
 * Packs the arguments for one of three composable bodies into a single object whose invoke renders
 * them: a clickable Modifier, a list header with a count and a multi-select editing row, and a
 * titled, height-capped lazy list. Each public constructor stores its arguments in the same eight
 * untyped slots under a fixed kind value, and invoke casts the slots back according to that kind.
 * The kind 0 body returns a Modifier, while the other two emit UI and return Unit. Selection and
 * dialog state live in MutableState objects passed in by the caller, and the remembered click
 * actions are built from them.
 */
package app.ui.dispatch

import app.common.DataPool
import app.common.ProfileListContent
import app.theme.ThemeColors
import app.ui.account.SlotContent
import app.ui.home.HomeLambdas
import app.ui.home.StateUpdateAction
import app.ui.home.StudioRowContent
import app.ui3.ClickAction2
import app.ui3.I18n
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition

// Holds the captured values of one of three composable bodies; [kind] selects the body in [invoke].
class ComposeBlock private constructor(
    private val kind: Byte,
    private val subject: Any?,
    private val data: Any?,
    private val extra: Any?,
    private val flag: Boolean,
    private val onClick: Any?,
    private val payload: Any?,
    private val selection: Any?,
) {
    /**
     * Builds kind 2, storing theme in subject, onSelect in data, composition in extra, onDismiss
     * in onClick, catalog in payload and state in selection, which is the order the else branch of
     * invoke reads them back in.
     */
    constructor(
        theme: ThemeColors,
        onSelect: Function1<*, *>,
        state: MutableState<*>,
        catalog: CreativeCatalog,
        composition: CreativeComposition,
        onDismiss: () -> Unit,
        flag: Boolean,
    ) : this(2, theme, onSelect, composition, flag, onDismiss, catalog, state)

    /**
     * Builds kind 1, storing items in data, editing in extra, selectionState in onClick, selected
     * in payload and dialogState in selection, so reordering slots here means changing the casts
     * in branch 1 to match.
     */
    constructor(
        theme: ThemeColors,
        items: List<*>,
        editing: MutableState<Boolean>,
        selectionState: MutableState<*>,
        flag: Boolean,
        selected: ArrayList<*>,
        dialogState: MutableState<*>,
    ) : this(1, theme, items, editing, flag, selectionState, selected, dialogState)

    /**
     * Builds kind 0 with the parameters shuffled: the click label goes to subject, the long-click
     * label to data, role to extra, enabled to flag, and the long-click and double-click handlers
     * to payload and selection.
     */
    constructor(
        enabled: Boolean,
        onClickLabel: String?,
        role: Role?,
        onClick: () -> Unit,
        onLongClick: (() -> Unit)?,
        onDoubleClick: (() -> Unit)?,
        onLongClickLabel: String?,
    ) : this(0, onClickLabel, onLongClickLabel, role, enabled, onClick, onLongClick, onDoubleClick)

    /**
     * The casts are unchecked because every slot is typed Any?, so a slot mismatch between a
     * constructor and its branch surfaces only at run time as a ClassCastException, possibly at a
     * later point of use for the generic types.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(receiver: Any?): Any {
        // Only the three constructors above set kind, so it is always 0, 1 or 2, and the else
        // branch handles exactly kind 2.
        when (kind.toInt()) {
            0 -> {
                // Passes the slots back in the order they were packed, with the receiver cast to
                // Modifier, so a kind 0 block must be invoked on a Modifier; this is the only
                // branch whose result is not Unit.
                return ClickableKt.c(
                    flag,
                    subject as String?,
                    extra as Role?,
                    data as String?,
                    onClick as () -> Unit,
                    payload as (() -> Unit)?,
                    selection as (() -> Unit)?,
                    receiver as Modifier,
                    currentComposer,
                    0,
                )
            }
            1 -> {
                val theme = subject as ThemeColors
                val items = data as List<*>
                val editing = extra as MutableState<Boolean>
                val selectionState = onClick as MutableState<*>
                val selected = payload as ArrayList<*>
                val dialogState = selection as MutableState<*>
                // The header has 24 dp side padding, 16 dp top padding and 10 dp between the title
                // row and the optional editing row.
                Column(
                    Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Weight 1 gives the title all the row width left after the count and the
                        // button, which pushes them to the end.
                        Text(
                            I18n.translate("最近编辑"),
                            modifier = Modifier.weight(1f),
                            color = theme.textPrimary,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        // With an empty list neither the count nor the toggle button appears, but
                        // an editing row that is already open stays visible because it depends
                        // only on editing.value.
                        if (items.isNotEmpty()) {
                            // The count comes from items.size, so 12 items fill the format string
                            // with 12.
                            Text(
                                I18n.translateFormat("%ld 个", arrayOf<Any>(items.size)),
                                color = theme.textSecondary,
                                fontSize = 15.sp,
                            )
                            Spacer(Modifier.width(8.dp))
                            // The keyless remember creates the action once for this call site and
                            // keeps it across recompositions, along with the editing and
                            // selectionState objects it captured the first time.
                            TextButton(
                                onClick = remember { ClickAction2(editing, selectionState, 14) },
                                modifier = Modifier.heightIn(min = 48.dp),
                                shape = RoundedCornerShape(6.dp),
                                colors = ButtonDefaults.textButtonColors(
                                    containerColor = theme.surface,
                                    contentColor = theme.textSecondary,
                                ),
                                border = BorderStroke(1.dp, theme.outline),
                                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                                content = SlotContent(editing, 5),
                            )
                        }
                    }
                    // Reading editing.value here subscribes this scope, so a change to it
                    // recomposes and shows or hides the selection row.
                    if (editing.value) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Keyed on flag and items, the action is rebuilt whenever either
                            // changes, so it always captures the current list.
                            TextButton(
                                onClick = remember(flag, items) { DataPool(flag, items, selectionState, 6) },
                                modifier = Modifier.heightIn(min = 48.dp),
                                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
                                content = StudioRowContent(flag, theme, 0),
                            )
                            // Shows the size of selected, so 3 entries fill the format string with
                            // 3.
                            Text(
                                I18n.translateFormat("已选 %ld 项", arrayOf<Any>(selected.size)),
                                color = theme.textSecondary,
                                fontSize = 12.sp,
                            )
                            // The weighted spacer pushes the outlined button to the end of the
                            // row.
                            Spacer(Modifier.weight(1f))
                            // Enabled only while selected has entries; with none, it draws
                            // textMuted on the surface color. The action is remembered without
                            // keys and captures dialogState.
                            OutlinedButton(
                                onClick = remember { StateUpdateAction(dialogState, 7) },
                                modifier = Modifier.heightIn(min = 48.dp),
                                enabled = selected.isNotEmpty(),
                                shape = RoundedCornerShape(6.dp),
                                colors = ButtonDefaults.outlinedButtonColors(
                                    containerColor = theme.surface,
                                    contentColor = theme.accent,
                                    disabledContainerColor = theme.surface,
                                    disabledContentColor = theme.textMuted,
                                ),
                                border = BorderStroke(1.dp, theme.outline),
                                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                                content = HomeLambdas.homeLambda9,
                            )
                        }
                    }
                }
            }
            else -> {
                val theme = subject as ThemeColors
                val onSelect = data as Function1<*, *>
                val composition = extra as CreativeComposition
                val onDismiss = onClick as () -> Unit
                val catalog = payload as CreativeCatalog
                val state = selection as MutableState<*>
                // The title and the LazyColumn are emitted as siblings into whatever layout scope
                // invokes this block, with no wrapping container.
                Text(
                    I18n.translate("选择账号资料"),
                    modifier = Modifier.padding(horizontal = 22.dp, vertical = 10.dp),
                    color = theme.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The list fills the width and stops growing at 560 dp, after which it scrolls.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().heightIn(max = 560.dp),
                    contentPadding = PaddingValues(horizontal = 22.dp, vertical = 8.dp),
                    content = remember(flag, onDismiss, onSelect, composition, theme, catalog) {
                        // The content is rebuilt when any key changes; state is not a key, so
                        // passing a different state object alone keeps the earlier content.
                        ProfileListContent(theme, onSelect, state, catalog, composition, onDismiss, flag)
                    },
                )
            }
        }
        // Kinds 1 and 2 reach this line and return Unit, and the receiver is unused for them.
        return Unit
    }
}
