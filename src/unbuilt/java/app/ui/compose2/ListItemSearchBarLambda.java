/*
 * Shares one set of fields between a list item call and a search bar call. Each constructor fixes
 * the kind and stores its arguments in the generic slot fields. invoke casts those slots back and
 * forwards them, with a Composer and an int, to ListItemKt.c or SearchBarKt.s. Content, modifier,
 * both paddings and both flag ints mean the same in either case, while the five Object slots hold
 * different types per kind. The casts hold only because each constructor and its branch agree on
 * which value sits in which slot.
 */
package app.ui.compose2;

import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.SearchBarKt;

public final class ListItemSearchBarLambda implements a.xc.d {

    public final a.xc.d content;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Holds the leading content for kind 0 and the SearchBarState for kind 1.
     */
    public final Object leadingSlot;
    /**
     * Holds the trailing content for kind 0 and the search bar Shape for kind 1.
     */
    public final Object trailingSlot;
    /**
     * Holds the supporting content for kind 0 and the SearchBarColors for kind 1.
     */
    public final Object supportingSlot;
    /**
     * Holds the overline content for kind 0 and the WindowInsets for kind 1.
     */
    public final Object overlineSlot;
    /**
     * Holds ListItemColors for kind 0 and the SearchBarScrollBehavior for kind 1.
     */
    public final Object colors;
    public final float startPadding;
    public final float endPadding;
    public final byte kind;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Search bar constructor: fixes kind 1 and spreads state, shape, colors, insets and scroll
     * behavior over the slots as the field comments list. invoke's default branch reads them back
     * with the same mapping.
     */
    public ListItemSearchBarLambda(androidx.compose.material3.SearchBarState searchBarState, a.xc.d content, androidx.compose.ui.Modifier modifier, androidx.compose.ui.graphics.Shape shape, androidx.compose.material3.SearchBarColors searchBarColors, float startPadding, float endPadding, androidx.compose.foundation.layout.WindowInsets windowInsets, androidx.compose.material3.SearchBarScrollBehavior searchBarScrollBehavior, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.leadingSlot = searchBarState;
        this.content = content;
        this.modifier = modifier;
        this.trailingSlot = shape;
        this.supportingSlot = searchBarColors;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.overlineSlot = windowInsets;
        this.colors = searchBarScrollBehavior;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * List item constructor: fixes kind 0 and stores the four content slots and ListItemColors in
     * field order.
     */
    public ListItemSearchBarLambda(a.xc.d content, androidx.compose.ui.Modifier modifier, a.xc.d leadingContent, a.xc.d trailingContent, a.xc.d supportingContent, a.xc.d overlineContent, androidx.compose.material3.ListItemColors listItemColors, float startPadding, float endPadding, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.content = content;
        this.modifier = modifier;
        this.leadingSlot = leadingContent;
        this.trailingSlot = trailingContent;
        this.supportingSlot = supportingContent;
        this.overlineSlot = overlineContent;
        this.colors = listItemColors;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        Object object = null;
        switch (this.kind) {
            case 0:
                a.xc.d leadingContent = (a.xc.d) this.leadingSlot;
                a.xc.d trailingContent = (a.xc.d) this.trailingSlot;
                a.xc.d supportingContent = (a.xc.d) this.supportingSlot;
                a.xc.d overlineContent = (a.xc.d) this.overlineSlot;
                androidx.compose.material3.ListItemColors colors = (androidx.compose.material3.ListItemColors) this.colors;
                androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
                int i = ((Integer) obj2).intValue();
                // Passes content and modifier, then the four slots and colors, then both paddings
                // and both flags, all before the Composer and the int.
                object = ListItemKt.c(content, modifier, leadingContent, trailingContent, supportingContent, overlineContent, colors, startPadding, endPadding, changedFlags, defaultFlags, $composer, i);
                break;
            default:
                // Any kind other than 0 lands here. Only kind 1 is set by a constructor, and the
                // slots are cast back to the search bar types that constructor stored.
                androidx.compose.material3.SearchBarState state = (androidx.compose.material3.SearchBarState) this.leadingSlot;
                androidx.compose.ui.graphics.Shape shape = (androidx.compose.ui.graphics.Shape) this.trailingSlot;
                androidx.compose.material3.SearchBarColors colors2 = (androidx.compose.material3.SearchBarColors) this.supportingSlot;
                androidx.compose.foundation.layout.WindowInsets windowInsets = (androidx.compose.foundation.layout.WindowInsets) this.overlineSlot;
                androidx.compose.material3.SearchBarScrollBehavior scrollBehavior = (androidx.compose.material3.SearchBarScrollBehavior) this.colors;
                androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) obj;
                int i2 = ((Integer) obj2).intValue();
                // SearchBarState leads and content follows, so the argument order differs from
                // ListItemKt.c even though both read the same content field.
                object = SearchBarKt.s(state, content, modifier, shape, colors2, startPadding, endPadding, windowInsets, scrollBehavior, changedFlags, defaultFlags, $composer2, i2);
                break;
        }
        return object;
    }
}
