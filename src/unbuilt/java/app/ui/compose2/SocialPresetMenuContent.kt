/*
 * Serves as a one-argument function object that does two separate jobs, chosen by kind. Kind 0
 * passes a SemanticsPropertyReceiver, along with the packed strings, the flag, the callback and a
 * keyboard controller, to ExposedDropdownMenuKt.e. Kind 1 fills a LazyListScope with one section
 * item followed by one item per SocialProfilePreset. Each secondary constructor fixes the kind and
 * packs its arguments into the shared loosely typed slots, and invoke casts them back by position.
 * This means a slot's type depends entirely on which constructor built the object.
 */
package app.ui.compose2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExposedDropdownMenuKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.camera2.ContentTypeLambda
import app.camera2.ListItemLambda
import app.compose.lambdas.DropdownSectionContent
import app.selectors.SelectorLambda
import app.theme.ThemeColors
import app.ui.presets.PresetListItem
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.SocialProfilePreset

/**
 * flag holds the enabled state for kind 0 and requestFocus for kind 1. onAction is the change
 * callback in both cases.
 */
class SocialPresetMenuContent private constructor(
    val kind: Byte,
    val flag: Boolean,
    val onAction: () -> Unit,
    val label: Any?,
    val value: Any?,
    val hint: Any?,
    val tag: Any?,
    val host: Any?,
) : (Any?) -> Any? {
    /**
     * label, value, hint and tag go into the slots of the same names, and the keyboard controller
     * goes into host.
     */
    constructor(label: String, enabled: Boolean, value: String, hint: String, tag: String, onValueChange: () -> Unit, keyboardController: SoftwareKeyboardController) : this(0, enabled, onValueChange, label, value, hint, tag, keyboardController)
    /**
     * The slots are shuffled here: ThemeColors go into tag, the text-field function into label,
     * the float state into hint and the catalog into host. Invoke reverses exactly this mapping.
     */
    constructor(tag: ThemeColors, label: (Any?) -> Any?, hint: MutableState<Float>, host: CreativeCatalog, value: CreativeComposition, onValueChange: () -> Unit, requestFocus: Boolean) : this(1, requestFocus, onValueChange, label, value, hint, tag, host)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val suggestions = label as String
                val json = value as String
                val errorLabel = hint as String
                val errorMessage = tag as String
                val keyboardController = host as SoftwareKeyboardController
                val key = argument as SemanticsPropertyReceiver
                // argument must be a SemanticsPropertyReceiver, or the cast above fails. The
                // helper's result is returned as it is.
                return ExposedDropdownMenuKt.e(suggestions, flag, json, errorLabel, errorMessage, onAction, keyboardController, key)
            }
            else -> {
                val textField = label as (Any?) -> Any?
                val composition = value as CreativeComposition
                val state = hint as MutableState<Float>
                val colors = tag as ThemeColors
                val catalog = host as CreativeCatalog
                val scope = argument as LazyListScope
                val requestFocus = flag

                val onValueChange = onAction
                // The section item is added before the presets, so it comes ahead of them in the
                // list. It gets the same focus flag, callback, text field, composition, state and
                // colors as each preset item.
                scope.item(
                    content = composableLambdaInstance(
                        1015064274,
                        true,
                        DropdownSectionContent(requestFocus, onValueChange, textField, composition, state, colors),
                    ) as @Composable LazyItemScope.() -> Unit,
                )
                // The list is read once and shared by count, key, content type and item content,
                // so all four agree on indexes. With an empty list, only the section item is
                // added.
                val presets = SocialProfilePreset.all
                val keySelector = SelectorLambda(23)
                // Each preset row also gets the catalog, which the section item does not receive.
                scope.items(
                    count = presets.size,
                    key = ListItemLambda(keySelector, presets, 14) as (Int) -> Any,
                    contentType = ContentTypeLambda(presets, 9) as (Int) -> Any?,
                    itemContent = composableLambdaInstance(
                        802480018,
                        true,
                        PresetListItem(presets, requestFocus, onValueChange, textField, composition, state, catalog, colors),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
                // The lazy list is filled as a side effect, so the result is Unit.
                return Unit
            }
        }
    }
}
