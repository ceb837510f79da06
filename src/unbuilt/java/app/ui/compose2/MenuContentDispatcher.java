/*
 * Builds a two-argument callback that receives a Composer and an Integer and casts ten stored
 * slots into one call's argument list. Kind 0 forwards to MenuKt.a and returns its result, passing
 * the runtime Integer through. Kind 1 calls MyPresets and every other kind calls
 * FilterPickerPanel. Both of those ignore the Integer, re-derive flags from the stored value and
 * return af.a. The field names fit kind 0 only, since other constructors put unrelated values in
 * the same slots.
 */
package app.ui.compose2;

import app.ixvorio.FilterImageProfile;
import a.ic.af;
import app.ui.presets.PresetsScreenKt;
import app.ui.studio.FilterPickerKt;
import a.xc.b;
import a.xc.d;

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

public final class MenuContentDispatcher implements d {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean enabled;
    /**
     * The slot names match kind 0 only. Kind 1 stores a b callback here and kind 2 stores a
     * String, so always read a slot through the cast in the matching case.
     */
    public final Object modifier;
    public final Object colors;
    public final Object padding;
    public final Object interactionSource;
    /**
     * Kind 0 passes this value unchanged. Kinds 1 and 2 OR in 1 first: for example, a stored 6
     * becomes updateChangedFlags(7).
     */
    public final int changedFlags;

    /**
     * Sets kind 1. The list and catalog go to third and fourth, the d to first, the Function0 to
     * second and the String to interactionSource.
     */
    public MenuContentDispatcher(List list, AppCatalog appCatalog, b valueCallback, d function2, b valueCallback2, b valueCallback3, boolean z, String str, Function0 function0, int i) {
        this.kind = 1;
        this.third = list;
        this.fourth = appCatalog;
        this.modifier = valueCallback;
        this.first = function2;
        this.colors = valueCallback2;
        this.padding = valueCallback3;
        this.enabled = z;
        this.interactionSource = str;
        this.second = function0;
        this.changedFlags = i;
    }

    /**
     * The second parameter, despite its name, is cast to Integer in every case. Any other type
     * throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object interactionSource) {
        int i = this.kind;
        Object obj2 = this.third;
        Object obj3 = this.modifier;
        Object obj4 = this.fourth;
        Object obj5 = this.first;
        Object obj6 = this.colors;
        Object obj7 = this.padding;
        Object obj8 = this.second;
        Object obj9 = this.interactionSource;
        af unit = af.a;
        int i2 = this.changedFlags;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int currentChangedFlags = ((Integer) interactionSource).intValue();
                d function2 = (d) obj5;
                Function0 function0 = (Function0) obj8;
                Modifier modifier = (Modifier) obj3;
                d function22 = (d) obj2;
                d function23 = (d) obj4;
                MenuItemColors menuItemColors = (MenuItemColors) obj6;
                PaddingValues paddingValues = (PaddingValues) obj7;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) obj9;
                return MenuKt.a(function2, function0, modifier, function22, function23, this.enabled, menuItemColors, paddingValues, mutableInteractionSource, i2, composer, currentChangedFlags);
            case 1:
                List list = (List) obj2;
                AppCatalog appCatalog = (AppCatalog) obj4;
                b valueCallback = (b) obj3;
                d function24 = (d) obj5;
                b valueCallback2 = (b) obj6;
                b valueCallback3 = (b) obj7;
                String str = (String) obj9;
                Function0 function02 = (Function0) obj8;
                Composer composer2 = (Composer) obj;
                ((Integer) interactionSource).intValue();
                // The Integer was unboxed on the line above only to be discarded. The flags passed
                // on come solely from the stored changedFlags.
                int updatedChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                PresetsScreenKt.MyPresets(list, appCatalog, valueCallback, function24, valueCallback2, valueCallback3, this.enabled, str, function02, composer2, updatedChangedFlags2);
                return unit;
            // Any kind other than 0 and 1 lands here.
            default:
                // Slot mapping from the kind 2 constructor: first holds the catalog, third the
                // profile, fourth a String, second the list and modifier a String. The three
                // callbacks sit in colors, padding and interactionSource.
                AppCatalog appCatalog2 = (AppCatalog) obj5;
                FilterImageProfile filterImageProfile = (FilterImageProfile) obj2;
                String str2 = (String) obj4;
                List list2 = (List) obj8;
                String str3 = (String) obj3;
                b valueCallback4 = (b) obj6;
                b valueCallback5 = (b) obj7;
                b valueCallback6 = (b) obj9;
                Composer composer3 = (Composer) obj;
                ((Integer) interactionSource).intValue();
                int updatedChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                FilterPickerKt.FilterPickerPanel(appCatalog2, filterImageProfile, str2, this.enabled, list2, str3, valueCallback4, valueCallback5, valueCallback6, composer3, updatedChangedFlags3);
                return unit;
        }
    }

    /**
     * Sets kind 0. Slot names match their contents here, and the flags i reach MenuKt.a beside the
     * caller's Integer.
     */
    public MenuContentDispatcher(d function2, Function0 function0, Modifier modifier, d function22, d function23, boolean z, MenuItemColors menuItemColors, PaddingValues paddingValues, MutableInteractionSource interactionSource, int i) {
        this.kind = 0;
        this.first = function2;
        this.second = function0;
        this.modifier = modifier;
        this.third = function22;
        this.fourth = function23;
        this.enabled = z;
        this.colors = menuItemColors;
        this.padding = paddingValues;
        this.interactionSource = interactionSource;
        this.changedFlags = i;
    }

    public MenuContentDispatcher(AppCatalog appCatalog, FilterImageProfile filterImageProfile, String str, boolean z, List list, String str2, b valueCallback, b valueCallback2, b valueCallback3, int i) {
        this.kind = 2;
        this.first = appCatalog;
        this.third = filterImageProfile;
        this.fourth = str;
        this.enabled = z;
        this.second = list;
        this.modifier = str2;
        this.colors = valueCallback;
        this.padding = valueCallback2;
        this.interactionSource = valueCallback3;
        this.changedFlags = i;
    }
}
