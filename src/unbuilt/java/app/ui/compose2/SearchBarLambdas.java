/*
 * Captures the arguments of either a selectable chip with an avatar or a SearchBarDefaults call,
 * and replays that call when invoked with a Composer and a boxed int. The two constructors set the
 * variant themselves, 0 for the chip and 1 for the search bar, and store into shared slots whose
 * names list both uses. In invoke, variant 0 casts the slots to chip types and calls ChipKt.o. Any
 * other variant casts them to search-bar types and calls SearchBarDefaults.j. The modifier,
 * enabled flag, icons, interaction source and three int flags keep the same meaning in both and
 * are passed without casts.
 */
package app.ui.compose2;

import a.xc.b;
import a.xc.d;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SelectableChipColors;
import androidx.compose.material3.SelectableChipElevation;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;

public final class SearchBarLambdas implements d {
    /**
     * Set only by the constructors: 0 by the chip constructor and 1 by the SearchBarDefaults one.
     * invoke treats every value other than 0 like 1.
     */
    public final byte variant;
    /**
     * The click Function0 for variant 0, the SearchBarDefaults receiver for variant 1.
     */
    public final Object onClickOrDefaults;
    /**
     * The chip avatar for variant 0, the query String for variant 1.
     */
    public final Object avatarOrQuery;
    /**
     * The chip Shape for variant 0, the query-change b for variant 1.
     */
    public final Object shapeOrQueryChange;
    /**
     * SelectableChipColors for variant 0, the search b for variant 1.
     */
    public final Object colorsOrSearch;
    /**
     * The chip's selected state in variant 0 and the expanded state in variant 1. It goes first to
     * ChipKt.o but fifth to SearchBarDefaults.j.
     */
    public final boolean selectedOrExpanded;
    /**
     * SelectableChipElevation for variant 0, the expanded-change b for variant 1.
     */
    public final Object elevationOrExpandedChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final d labelOrPlaceholder;
    public final d leadingIcon;
    public final d trailingIcon;
    /**
     * A BorderStroke for variant 0, TextFieldColors for variant 1.
     */
    public final Object borderOrColors;
    public final MutableInteractionSource interactionSource;
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    /**
     * Variant-1 constructor: the query String goes into avatarOrQuery and the colors into
     * borderOrColors, so the default branch casts those slots to String and TextFieldColors.
     */
    public SearchBarLambdas(SearchBarDefaults defaults, String query, b onQueryChange, b onSearch, boolean expanded, b onExpandedChange, Modifier modifier, boolean enabled, d placeholder, d leadingIcon, d trailingIcon, TextFieldColors colors, MutableInteractionSource interactionSource, int changedFlags, int changedFlags1, int defaultFlags) {
        this.variant = 1;
        this.onClickOrDefaults = defaults;
        this.avatarOrQuery = query;
        this.shapeOrQueryChange = onQueryChange;
        this.colorsOrSearch = onSearch;
        this.selectedOrExpanded = expanded;
        this.elevationOrExpandedChange = onExpandedChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.labelOrPlaceholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.borderOrColors = colors;
        this.interactionSource = interactionSource;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.variant;
        Object borderOrColors = this.borderOrColors;
        Object elevationOrExpandedChange = this.elevationOrExpandedChange;
        Object colorsOrSearch = this.colorsOrSearch;
        Object shapeOrQueryChange = this.shapeOrQueryChange;
        Object avatarOrQuery = this.avatarOrQuery;
        Object onClickOrDefaults = this.onClickOrDefaults;
        // A slot holding the other variant's type makes the cast throw ClassCastException; for
        // example, a String query reaching the chip branch fails the cast to d.
        switch (kind) {
            case 0: {
                Function0 onClick = (Function0) onClickOrDefaults;
                d avatar = (d) avatarOrQuery;
                Shape shape = (Shape) shapeOrQueryChange;
                SelectableChipColors colors = (SelectableChipColors) colorsOrSearch;
                SelectableChipElevation elevation = (SelectableChipElevation) elevationOrExpandedChange;
                BorderStroke border = (BorderStroke) borderOrColors;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The chip call takes selected first and the avatar after the trailing icon, an
                // order that differs from the slot layout.
                return ChipKt.o(this.selectedOrExpanded, onClick, this.labelOrPlaceholder, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, avatar, shape, colors, elevation, border, this.interactionSource, this.changedFlags, this.changedFlags1, this.defaultFlags, composer, intValue);
            }
            default: {
                SearchBarDefaults defaults = (SearchBarDefaults) onClickOrDefaults;
                String query = (String) avatarOrQuery;
                b onQueryChange = (b) shapeOrQueryChange;
                b onSearch = (b) colorsOrSearch;
                b onExpandedChange = (b) elevationOrExpandedChange;
                TextFieldColors colors = (TextFieldColors) borderOrColors;
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                // The SearchBarDefaults receiver leads and the TextFieldColors follow the trailing
                // icon. The three int flags are forwarded as stored, just as in the chip branch.
                return SearchBarDefaults.j(defaults, query, onQueryChange, onSearch, this.selectedOrExpanded, onExpandedChange, this.modifier, this.enabled, this.labelOrPlaceholder, this.leadingIcon, this.trailingIcon, colors, this.interactionSource, this.changedFlags, this.changedFlags1, this.defaultFlags, composer2, intValue2);
            }
        }
    }

    /**
     * Variant-0 constructor: the avatar, given after the trailing icon, goes into avatarOrQuery,
     * and shape, colors, elevation and border fill the next shared slots in order.
     */
    public SearchBarLambdas(boolean selected, Function0 onClick, d label, Modifier modifier, boolean enabled, d leadingIcon, d trailingIcon, d avatar, Shape shape, SelectableChipColors colors, SelectableChipElevation elevation, BorderStroke border, MutableInteractionSource interactionSource, int changedFlags, int changedFlags1, int defaultFlags) {
        this.variant = 0;
        this.selectedOrExpanded = selected;
        this.onClickOrDefaults = onClick;
        this.labelOrPlaceholder = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.avatarOrQuery = avatar;
        this.shapeOrQueryChange = shape;
        this.colorsOrSearch = colors;
        this.elevationOrExpandedChange = elevation;
        this.borderOrColors = border;
        this.interactionSource = interactionSource;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }
}
