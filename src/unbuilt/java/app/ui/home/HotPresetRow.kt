/*
 * Composable body of a horizontal, snapping carousel of hot presets laid out inside
 * BoxWithConstraints. It sizes each item from the available width and pads the row so that an item
 * can sit in the middle. Item rendering is handed to HotPresetRowItems, which shares the same
 * listState, scroll offset, selection and loading states.
 */
package app.ui.home

import app.camera.DoubleOrder
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.RemoteHotPreset

/**
 * PelvaVan 页面内容。
 */
class HotPresetRow internal constructor(private val listState: LazyListState, private val presets: List<RemoteHotPreset>, private val showAll: Boolean, private val settings: AppCatalog, private val onEffectClick: (RemoteHotPreset) -> Unit, private val scrollOffset: State<Float>, private val onPresetClick: (RemoteHotPreset) -> Unit, private val api: PelvaVanApi?, private val selectedPreset: MutableState<RemoteHotPreset?>, private val isLoading: MutableState<Boolean>) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, flags: Int) {
        val itemWidth = DoubleOrder.pick(300.dp, scope.maxWidth - 48.dp)
        // Snap flinging is bound to the same listState that the LazyRow uses, so a fling comes to
        // rest on an item.
        val snapFlingBehavior = rememberSnapFlingBehavior(listState)
        
        // Centers the item horizontally
        val horizontalPadding = (scope.maxWidth - itemWidth) / 2
        
        // selectedPreset and isLoading are passed through but are not remember keys; because they
        // are state objects, their values are still read live.
        val rowContent = remember(presets, itemWidth, listState, showAll, settings, onEffectClick, scrollOffset, onPresetClick, api) {
            HotPresetRowItems(presets, itemWidth, listState, showAll, settings, onEffectClick, onPresetClick, api, scrollOffset, selectedPreset, isLoading)
        }
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            flingBehavior = snapFlingBehavior,
            content = rowContent
        )
    }
}
