/*
 * Packs up to three captured values, two ints and a kind byte into one Function2, so that a
 * composable call can be stored and replayed later with a Composer and an Integer. invoke switches
 * on kind, casts the primary, secondary and tertiary slots back to the types the chosen target
 * expects, and forwards them together with changed, defaults and both call arguments. Each
 * constructor that fixes kind writes its parameters into the slots so that the matching case
 * passes them back in constructor order. The two constructors that take kind as a parameter rely
 * on the caller to pick a kind whose case reads that slot layout.
 */
package app.compose.lambda;

import app.core.Callback;
import app.core.Unit;
import app.effect.EffectHelper;
import app.function.ComposableFunction3;
import app.function.Function2;
import app.function.ValueCallback;
import app.lifecycle.LifecycleOwner;
import app.ui3.PurchaseScreenKt;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionState;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.SubcomposeLayoutKt;
import androidx.compose.ui.layout.SubcomposeLayoutState;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function0;

public final class ComposableAdapter implements Function2 {

    // selects the composable call that invoke forwards to
    public final byte kind;

    /**
     * Passed unchanged to the target in every branch, but its position varies: fourth in most
     * branches, second for kinds 4 and 15, third for kind 14 and first for kind 17.
     */
    public final int changed;
    /**
     * The three slots are untyped, and invoke casts each to the type of the argument it fills, so
     * a value of the wrong type shows up only as a ClassCastException when invoke runs.
     */
    public final Object primary;
    /**
     * Holds the Modifier for every kind whose target takes one, which is every kind except 10, 11,
     * 14, 15, 16 and 17.
     */
    public final Object secondary;
    public final Object tertiary;
    /**
     * Passed to the target as is in every branch except kind 17, where it is first ORed with 1 and
     * run through updateChangedFlags.
     */
    public final int defaults;

    /**
     * Puts p1 in secondary and p2 in primary, so kind 2 and the default branch, which read
     * secondary, then primary, then tertiary, get p1, p2 and p3 back in the order given here.
     */
    public ComposableAdapter(Modifier p1, Object p2, Callback p3, int c, int d, byte kind) {
        this.kind = kind;
        secondary = p1;
        primary = p2;
        tertiary = p3;
        changed = c;
        defaults = d;
    }

    /**
     * Fixed to kind 5. p1 goes to tertiary and p3 to primary because that case reads tertiary,
     * secondary, primary, which restores the order p1, p2, p3.
     */
    public ComposableAdapter(Function2 p1, Modifier p2, Function2 p3, int c, int d) {
        kind = 5;
        tertiary = p1;
        secondary = p2;
        primary = p3;
        changed = c;
        defaults = d;
    }

    /**
     * Fixed to kind 4, whose case reads secondary, changed, primary, tertiary, defaults, matching
     * this parameter order exactly.
     */
    public ComposableAdapter(Modifier p1, int c, ValueCallback p2, DatePickerColors p3, int d) {
        kind = 4;
        secondary = p1;
        changed = c;
        primary = p2;
        tertiary = p3;
        defaults =d;
    }

    /**
     * Fixed to kind 17. c is kept in changed, which that case passes as the first argument of
     * purchaseScreen.
     */
    public ComposableAdapter(int c, Function0 p1, Function0 p2, String p3, int d) {
        kind = 17;
        changed = c;
        primary = p1;
        secondary = p2;
        tertiary = p3;
        defaults = d;
    }

    /**
     * Fixed to kind 14, whose case passes p2 and p3 through as plain Object values without a cast.
     */
    public ComposableAdapter(LazyLayoutItemProvider p1, Object p2, int c, Object p3, int d) {
        kind = 14;
        primary = p1;
        secondary = p2;
        changed = c;
        tertiary = p3;
        defaults = d;
    }

    /**
     * Fixed to kind 15. That case passes p1 on uncast and reads changed right after it, matching
     * this parameter order.
     */
    public ComposableAdapter(Object p1, int c, LazyLayoutPinnedItemList p2, Function2 p3, int d) {
        kind = 15;
        primary = p1;
        changed = c;
        secondary = p2;
        tertiary = p3;
        defaults = d;
    }

    /**
     * Fixed to kind 12. The MeasurePolicy is stored in primary and the content in tertiary, and
     * that case reads secondary, tertiary, primary, which gives p1, p2, p3.
     */
    public ComposableAdapter(Modifier p1, Function2 p2, MeasurePolicy p3, int c, int d) {
        kind = 12;
        secondary = p1;
        tertiary = p2;
        primary = p3;
        changed = c;
        defaults = d;
    }

    /**
     * Stores p1, p2 and p3 in primary, secondary and tertiary. Kinds 0, 1, 3, 6 to 11, 13 and 16
     * read the slots in exactly that order.
     */
    public ComposableAdapter(Object p1, Object p2, Object p3, int c, int d, byte kind) {
        this.kind = kind;
        primary = p1;
        secondary = p2;
        tertiary = p3;
        changed = c;
        defaults = d;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind){
            case 0:
                return SelectionContainerKt.f((SelectionState) primary, (Modifier) secondary, (Function2) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 1:
                return ContextMenuUiKt.f((ContextMenuColors) primary, (Modifier) secondary, (ComposableFunction3) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 2:
                return ContextMenuUiKt.c((Modifier) secondary, (ContextMenuColors) primary, (ValueCallback) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 3:
                return BadgeKt.b((ComposableFunction3) primary, (Modifier) secondary, (ComposableFunction3) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 4:
                return DatePickerKt.i((Modifier) secondary, changed, (ValueCallback) primary, (DatePickerColors) tertiary, defaults, (Composer) p1, (Integer) p2);
            case 5:
                return NavigationDrawerKt.aa((Function2) tertiary, (Modifier) secondary, (Function2) primary, changed, defaults, (Composer) p1, (Integer) p2);
            case 6:
                return SnackbarHostKt.c((SnackbarHostState) primary, (Modifier) secondary, (ComposableFunction3) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 7:
                return SnackbarHostKt.a((SnackbarData) primary, (Modifier) secondary, (ComposableFunction3) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 8:
                return TimePickerKt.r((TimePickerState) primary, (Modifier) secondary, (TimePickerColors) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 9:
                return AndroidView_androidKt.g((ValueCallback) primary, (Modifier) secondary, (ValueCallback) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 10:
                return AndroidDialog_androidKt.e((Function0) primary, (DialogProperties) secondary, (Function2) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 11:
                return AccessibilityServiceStateProvider_androidKt.a((LifecycleOwner) primary, (ValueCallback) secondary, (Function0) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 12:
                return LayoutKt.a((Modifier) secondary, (Function2) tertiary, (MeasurePolicy) primary, changed, defaults, (Composer) p1, (Integer) p2);
            case 13:
                return SubcomposeLayoutKt.b((SubcomposeLayoutState) primary, (Modifier) secondary, (Function2) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 14:
                return LazyLayoutItemContentFactoryKt.a((LazyLayoutItemProvider) primary, secondary, changed, tertiary, defaults, (Composer) p1, (Integer) p2);
            case 15:
                return LazyLayoutPinnableItemKt.b(primary, changed, (LazyLayoutPinnedItemList) secondary, (Function2) tertiary, defaults, (Composer) p1, (Integer) p2);
            case 16:
                return EffectHelper.lifecycleEffect((androidx.lifecycle.h.a_2) primary, (LifecycleOwner) secondary, (Function0) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
            case 17:
                // The target's result is not returned here. defaults has its lowest bit set before
                // updateChangedFlags, so a stored 4 is passed in as 5, and a stored 5 stays 5.
                PurchaseScreenKt.purchaseScreen(changed, (Function0) primary, (Function0) secondary, (String) tertiary, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(defaults | 1));
                return Unit.INSTANCE;
            default:
                // Taken for any kind outside 0 to 17. It reads secondary, primary, tertiary, which
                // is the layout written by the constructor that takes a Modifier first.
                return AndroidTextContextMenuToolbarProvider_androidKt.b((Modifier) secondary, (ValueCallback) primary, (Function2) tertiary, changed, defaults, (Composer) p1, (Integer) p2);
        }
    }
}
