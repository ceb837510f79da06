/*
 * Records the full argument list of one of three composable calls so it can be replayed later as a
 * function of composer and changed-flags. Each constructor fixes the kind and spreads its
 * arguments over the same eight Object slots in its own order, and invoke casts those slots back
 * using the matching layout. Because the mapping differs per kind, the second slot holds a dismiss
 * callback for kind 0, a list of exports for kind 2, and a privacy-policy callback for kind 1.
 */
package app.callbacks;

import app.core.Unit;
import app.filter.FilterImageProfile;
import app.functions.Function1;
import app.functions.Function2;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.pelvavan.app.data.AppCatalog;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ComposableFunction2Slot implements Function2 {
    /**
     * Set only by the constructors: 0 for the menu item call, 1 for the presets screen and 2 for
     * the studio screen.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * The one boolean slot. It holds the enabled flag for kinds 0 and 1 and the bottom-sheet
     * visibility for kind 2.
     */
    public final boolean enabled;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final int changedFlags;

    public ComposableFunction2Slot(Function2 content, Function0 onDismissRequest, Modifier modifier,
                                   Function2 leadingIcon, Function2 trailingIcon, boolean enabled,
                                   MenuItemColors colors, PaddingValues contentPadding, MutableInteractionSource interactionSource,
                                   int changedFlags) {
        this.kind = 0;
        this.first = content;
        this.second = onDismissRequest; // onDismissRequest
        this.third = modifier;          // modifier
        this.fourth = leadingIcon;      // leadingIcon
        this.fifth = trailingIcon;      // trailingIcon
        this.enabled = enabled;
        this.sixth = colors;            // colors
        this.seventh = contentPadding;  // contentPadding
        this.eighth = interactionSource;// interactionSource
        this.changedFlags = changedFlags;
    }

    public ComposableFunction2Slot(AppCatalog catalog, FilterImageProfile image, String presetName,
                                   boolean showBottomSheet, List exports, String selectedTab,
                                   Function1 onSelectTab, Function1 onShowBottomSheet,
                                   Function1 onDismissBottomSheet, int changedFlags) {
        // The slot order here does not follow the parameter order. invoke for kind 2 reads the
        // slots with exactly this mapping, so a change to one side must be mirrored in the other.
        this.kind = 2;
        this.first = catalog;
        this.fourth = image;
        this.fifth = presetName;
        this.enabled = showBottomSheet;
        this.second = exports;
        this.third = selectedTab;
        this.sixth = onSelectTab;
        this.seventh = onShowBottomSheet;
        this.eighth = onDismissBottomSheet;
        this.changedFlags = changedFlags;
    }

    public ComposableFunction2Slot(List instructions, AppCatalog catalog, Function1 applyToLayers,
                                   Function2 onAfterPickPhoto, Function1 onDownloadStarterRecipe,
                                   Function1 onDownloadRemoteStyle, boolean enabled, String privacyPolicyUrl,
                                   Function0 onCheckPrivacyPolicy, int changedFlags) {
        // The same caution applies as for the kind 2 constructor: first holds the photo callback
        // and second the privacy-policy callback, matching what the default branch of invoke
        // reads.
        this.kind = 1;
        this.fourth = instructions;
        this.fifth = catalog;
        this.third = applyToLayers;
        this.first = onAfterPickPhoto;
        this.sixth = onDownloadStarterRecipe;
        this.seventh = onDownloadRemoteStyle;
        this.enabled = enabled;
        this.eighth = privacyPolicyUrl;
        this.second = onCheckPrivacyPolicy;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        var c = (Composer) composer;
        // Unboxing the changed value throws on null before any branch runs.
        int bits = (Integer) changed;
        switch (kind) {
            case 0:
                // Kind 0 forwards the captured flags unchanged alongside the composer's changed
                // value and returns whatever the target returns.
                return MenuKt.a(
                        (Function2) first, (Function0) second, (Modifier) third,
                        (Function2) fourth, (Function2) fifth, enabled,
                        (MenuItemColors) sixth, (PaddingValues) seventh,
                        (MutableInteractionSource) eighth, changedFlags, c, bits);
            case 2: {
                var catalog = (AppCatalog) first;
                var image = (FilterImageProfile) fourth;
                var presetName = (String) fifth;
                var exports = (List) second;
                var selectedTab = (String) third;
                var onSelectTab = (Function1) sixth;
                var onShowBottomSheet = (Function1) seventh;
                var onDismissBottomSheet = (Function1) eighth;
                // Bit 0 is set on the captured flags before updateChangedFlags, as Compose restart
                // lambdas do. The composer's own changed value is ignored for this kind, and the
                // branch always returns Unit.value.
                int changedParam = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                app.ui.studio.StudioScreen.StudioContent(
                        catalog, image, presetName, enabled, exports, selectedTab,
                        onSelectTab, onShowBottomSheet, onDismissBottomSheet, c, changedParam);
                return Unit.value;
            }
            // Only kind 1 arrives here, since the constructors set no kind besides 0, 1 and 2.
            default: {
                var instructions = (List) fourth;
                var catalog = (AppCatalog) fifth;
                var applyToLayers = (Function1) third;
                var onAfterPickPhoto = (Function2) first;
                var onDownloadStarterRecipe = (Function1) sixth;
                var onDownloadRemoteStyle = (Function1) seventh;
                var privacyPolicyUrl = (String) eighth;
                var onCheckPrivacyPolicy = (Function0) second;
                // The composer's changed value in bits is not used here either. Only the captured
                // flags, with bit 0 set, are passed on.
                int changedParam = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                app.ui.presets.PresetsScreen.MyPresets(
                        instructions, catalog, applyToLayers, onAfterPickPhoto, onDownloadStarterRecipe,
                        onDownloadRemoteStyle, enabled, privacyPolicyUrl, onCheckPrivacyPolicy, c, changedParam);
                return Unit.value;
            }
        }
    }
}
