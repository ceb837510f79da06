/*
 * Draws the tool library sheet: a header with title, subtitle and close button, a search field
 * bound to a shared query state, and a lazy list of tools. Each edit in the field is written
 * straight into query, so whoever owns that state sees every keystroke. The list body comes from
 * ScreenCallback, built from the tools, theme, selected category and click handler and kept across
 * recompositions until one of those changes.
 */
package app.ui.studio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.functions.ScreenCallback
import app.ui3.I18n
import app.ui.theme.ThemeColors

/**
 * Holds the query state, tool list and callbacks so the sheet can be invoked like a composable
 * function that takes a ColumnScope.
 */
private class StudioAllToolsSheetContent(
    private val query: MutableState<String>,
    private val tools: List<ToolSpec>,
    private val theme: ThemeColors,
    private val selectedCategory: ToolCategory?,
    private val onToolClick: (ToolSpec) -> Unit,
    private val onClose: () -> Unit
) {
        @Composable
        operator fun invoke(scope: ColumnScope) {
            // Caps the sheet at 90 percent of the available height; the header and search field
            // take their natural size and the list below gets the rest.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.90f)
                    .testTag("studio-tool-library")
                    .semantics { testTagsAsResourceId = false },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    Modifier.fillMaxWidth().padding(start = 20.dp, end = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title column all row width not used by the close
                    // button, which pushes the button to the end.
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            text = I18n.translate("全部工具"),
                            modifier = Modifier.semantics { testTagsAsResourceId = false },
                            color = theme.textPrimary,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = I18n.translate("按用途浏览或搜索编辑工具"),
                            color = theme.textSecondary,
                            fontSize = 13.sp
                        )
                    }
                    // Calls onClose directly; the query text is not cleared here.
                    IconButton(onClick = onClose) { Text("×", color = theme.textPrimary, fontSize = 24.sp) }
                }
                // The field is controlled by query: value is read from it on each recomposition
                // and every change is written back. Label, placeholder and leading icon come from
                // StudioToolLibrarySlots, and the trailing icon from ColorPalette3 given the same
                // query.
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 14.dp).testTag("studio-tool-search"),
                    singleLine = true,
                    label = StudioToolLibrarySlots.searchLabel,
                    placeholder = StudioToolLibrarySlots.searchPlaceholder,
                    leadingIcon = StudioToolLibrarySlots.searchLeadingIcon,
                    trailingIcon = ColorPalette3(query, 5),
                    shape = RoundedCornerShape(14.dp)
                )
                // weight(1f) makes the list fill the height left inside the 90 percent column, so
                // it scrolls rather than pushing the header away; bottom padding of 24 dp keeps
                // the last item off the edge.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = remember(tools, theme, selectedCategory, onToolClick) {
                        ScreenCallback(tools, theme, selectedCategory, onToolClick, 10)
                    }
                )
            }
        }
}
