/*
 * Emits the content of a lazy grid or lazy list of filter choices: an optional leading original
 * entry followed by one entry per saved preset. The builder is invoked with the scope as its
 * argument, and kind decides whether that scope is treated as a grid or a list. Both branches add
 * the same items and differ only in the key and content-type helpers they pass.
 */
package app.ui.studio

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import app.camera2.ListItemLambda
import com.pelvavan.app.data.SavedPreset

class FilterListBuilder(
    val showOriginal: Boolean,
    val presets: List<SavedPreset>,
    val originalItem: @Composable () -> Unit,
    val presetItem: @Composable (SavedPreset) -> Unit,
    val kind: Byte
) : (Any?) -> Unit {
    /**
     * The scope arrives untyped, so a kind that does not match the real scope type makes the cast
     * below throw ClassCastException.
     */
    override operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                scope as LazyGridScope
                // The fixed key must stay distinct from every preset key, because lazy layouts
                // require unique keys; with showOriginal true and three presets the grid holds
                // four items, with the original first.
                if (showOriginal) {
                    scope.item(
                        key = "no-filter",
                        contentType = "original",
                        content = { originalItem() }
                    )
                }
                scope.items(
                    count = presets.size,
                    key = ListItemLambda(
                        emptyCallback = EmptyCallback(3),
                        list = presets,
                        kind = 20
                    ),
                    contentType = ListItemLambda(
                        emptyCallback = EmptyCallback(4),
                        list = presets,
                        kind = 21
                    ),
                    itemContent = { index -> presetItem(presets[index]) }
                )
            }

            else -> {
                scope as LazyListScope
                if (showOriginal) {
                    scope.item(
                        key = "no-filter",
                        contentType = "original",
                        content = { originalItem() }
                    )
                }
                scope.items(
                    count = presets.size,
                    key = ListItemLambda(
                        emptyCallback = EmptyCallback(5),
                        list = presets,
                        kind = 22
                    ),
                    contentType = ListItemLambda(
                        emptyCallback = EmptyCallback(6),
                        list = presets,
                        kind = 23
                    ),
                    itemContent = { index -> presetItem(presets[index]) }
                )
            }
        }
    }
}
