/*
 * Renders the home screen as a width-capped scrolling list inside a BoxWithConstraints.
 * HomeContent is itself the composable lambda. Its invoke reads the box's maximum width and the
 * current font scale to set a compact flag. It then hands that flag and its constructor values to
 * HomeContentBuilder, and the result becomes the LazyColumn content. The scroll position lives in
 * the caller's listState. Holders such as query, selected, expanded and progress are passed by
 * reference, so the builder and the caller share that state.
 */
package app.ui.home

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.AppCatalog

class HomeContent(
    val listState: LazyListState,
    val onRefresh: () -> Unit,
    val onBack: () -> Unit,
    val header: (Any?) -> Unit,
    val footer: (Any?) -> Unit,
    val title: AnnotatedString,
    val showHint: Boolean,
    val onEdit: () -> Unit,
    val item: ThemeColors,
    val onSubmit: () -> Unit,
    val onCancel: () -> Unit,
    val onClear: () -> Unit,
    val query: MutableState<String>,
    val api: PelvaVanApi,
    val repository: AppCatalog,
    val items: List<Any>,
    val loading: Boolean,
    val history: ArrayList<Any>,
    val topBar: (Any?) -> Unit,
    val bottomBar: (Any?) -> Unit,
    val scrollOffset: State<Int>,
    val selected: MutableState<Any>,
    val expanded: MutableState<Boolean>,
    val error: MutableState<Any>,
    val progress: MutableState<Float>,
    val visible: MutableState<Boolean>,
    val flag: MutableState<Boolean>,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    /**
     * Example: a 400dp box at font scale 1.15 gives compact false, while the same box at 1.3, or a
     * 340dp box at any scale, gives true.
     */
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Narrow screens and large font scales use the stacked layout.
        val compact =
            if (scope.maxWidth < 360.dp) true else LocalDensity.current.fontScale >= 1.3f
        // The list never grows wider than 1100dp, even on wide screens, and the 32dp bottom
        // padding leaves space after the last item.
        LazyColumn(
            modifier = Modifier.widthIn(max = 1100.dp).fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(top = 16.dp, bottom = 32.dp),
            content = remember(
                compact,
                title,
                showHint,
                onEdit,
                item,
                onSubmit,
                onCancel,
                onClear,
                onRefresh,
                query,
                onBack,
                api,
                repository,
                header,
                footer,
                items,
                loading,
                history,
                topBar,
                bottomBar
            ) {
                // The builder is created again only when one of the keys above changes.
                // scrollOffset, selected, expanded, error, progress, visible and flag are not
                // keys. Keys are compared by equality with the previous values, so changing
                // history in place under the same reference keeps the old content.
                HomeContentBuilder(
                    api,
                    compact,
                    item,
                    title,
                    showHint,
                    onEdit,
                    onSubmit,
                    onCancel,
                    onClear,
                    onRefresh,
                    onBack,
                    scrollOffset,
                    query,
                    repository,
                    header,
                    footer,
                    items,
                    selected,
                    expanded,
                    loading,
                    history,
                    error,
                    topBar,
                    bottomBar,
                    progress,
                    visible,
                    flag
                )
            }
        )
    }
}
