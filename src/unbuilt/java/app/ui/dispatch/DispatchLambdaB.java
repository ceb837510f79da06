/*
 * Holds the captured arguments of one of thirty composable calls and replays the chosen one when
 * invoke(composer, changed) runs. An instance carries a dispatch id, two object slots and an int
 * of saved flags. invoke switches on the id, casts each slot to the type that callee takes and
 * passes the saved int as i. Ids 0 to 25 and 27 forward the incoming composer and the changed
 * value cast to Integer, and return the callee's result. Ids 26 and 28, and every other value,
 * call an app composable with flags rebuilt from the saved int and return the shared a.ic.af.a
 * constant.
 */
package app.ui.dispatch;

import a.xc.d;
import a.xc.e;
import app.main.AppRoot;
import app.ui3.NavItemState;
import app.ui3.UsageAnalyticsConsentDialogKt;
import app.palette.PaletteLocal;
import app.palette.StudioModel;

import com.pelvavan.app.PelvaVanApplication;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.BasicAlertDialogOverrideScope;
import androidx.compose.material3.ClickableAppBarItem;
import androidx.compose.material3.CustomAppBarItem;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DefaultBasicAlertDialogOverride;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.DefaultNavigationBarOverride;
import androidx.compose.material3.DefaultNavigationRailOverride;
import androidx.compose.material3.DefaultShortNavigationBarOverride;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.DefaultWideNavigationRailOverride;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.ModalWideNavigationRailOverrideScope;
import androidx.compose.material3.NavigationBarOverrideScope;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.NavigationRailOverrideScope;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.ShortNavigationBarOverrideScope;
import androidx.compose.material3.SingleRowTopAppBarOverrideScope;
import androidx.compose.material3.TabKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.ToggleableAppBarItem;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.material3.WideNavigationRailOverrideScope;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.PlatformTextInputInterceptor;
import androidx.compose.ui.platform.PlatformTextInputModifierNodeKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.window.AndroidPopup_androidKt;

import kotlin.jvm.functions.Function0;

public final class DispatchLambdaB implements d {
    // Selects which captured composable call invoke() performs
    public final byte $dispatchId;
    /**
     * First argument of the chosen callee, for example a Modifier for id 0 or a ProvidedValue
     * array for id 23. Its type is checked only by the cast in invoke.
     */
    public final Object first;
    /**
     * Saved flags handed to callees as i. Ids 26 and 28 and the default case set bit 0 first, so 2
     * becomes 3 before updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * Second argument, cast per case to AppBarMenuState, d, a.xc.b and others; ids 1 and 25 pass
     * it on with no cast at all.
     */
    public final Object second;

    /**
     * Fixes id 25, whose case passes the provider, then the saved int, then second.
     */
    public DispatchLambdaB(LazyLayoutItemProvider lazyLayoutItemProvider, Object second, int i) {
        this.$dispatchId = (byte) 25;
        this.first = lazyLayoutItemProvider;
        this.changedFlags = i;
        this.second = second;
    }

    @Override // a.xc.d
    public final Object invoke(Object composer, Object changed) {
        byte id = this.$dispatchId;
        int i = this.changedFlags;
        Object second = this.second;
        Object first = this.first;
        a.ic.af unit = a.ic.af.a;
        // Each case casts the slots only at call time, so a value stored under the wrong id
        // surfaces as ClassCastException here rather than in a constructor.
        switch (id) {
            case 0:
                // Cases 0 to 25 and 27 share this shape: the slots are cast, the saved int goes in
                // as i, then the composer and the incoming changed value follow, and whatever the
                // callee returns is returned.
                return CanvasKt.c((Modifier) first, (a.xc.b) second, i, (Composer) composer, (Integer) changed);
            case 1:
                // second goes through uncast, so this case accepts an object of any type in that
                // slot.
                return Transition.a((Transition) first, second, i, (Composer) composer, (Integer) changed);
            case 2:
                return ContextMenuScope.b((ContextMenuScope) first, (ContextMenuColors) second, i, (Composer) composer, (Integer) changed);
            case 3:
                return ClickableAppBarItem.b((ClickableAppBarItem) first, (AppBarMenuState) second, i, (Composer) composer, (Integer) changed);
            case 4:
                return CustomAppBarItem.a((CustomAppBarItem) first, (AppBarMenuState) second, i, (Composer) composer, (Integer) changed);
            case 5:
                return DatePickerKt.ag((DatePickerColors) first, (CalendarModel) second, i, (Composer) composer, (Integer) changed);
            case 6:
                return DefaultBasicAlertDialogOverride.a((DefaultBasicAlertDialogOverride) first, (BasicAlertDialogOverrideScope) second, i, (Composer) composer, (Integer) changed);
            case 7:
                return DefaultModalWideNavigationRailOverride.b((DefaultModalWideNavigationRailOverride) first, (ModalWideNavigationRailOverrideScope) second, i, (Composer) composer, (Integer) changed);
            case 8:
                return DefaultNavigationBarOverride.a((DefaultNavigationBarOverride) first, (NavigationBarOverrideScope) second, i, (Composer) composer, (Integer) changed);
            case 9:
                return DefaultNavigationRailOverride.a((DefaultNavigationRailOverride) first, (NavigationRailOverrideScope) second, i, (Composer) composer, (Integer) changed);
            case 10:
                return DefaultShortNavigationBarOverride.a((DefaultShortNavigationBarOverride) first, (ShortNavigationBarOverrideScope) second, i, (Composer) composer, (Integer) changed);
            case 11:
                return DefaultSingleRowTopAppBarOverride.a((DefaultSingleRowTopAppBarOverride) first, (SingleRowTopAppBarOverrideScope) second, i, (Composer) composer, (Integer) changed);
            case 12:
                return DefaultTwoRowsTopAppBarOverride.b((DefaultTwoRowsTopAppBarOverride) first, (TwoRowsTopAppBarOverrideScope) second, i, (Composer) composer, (Integer) changed);
            case 13:
                return DefaultWideNavigationRailOverride.a((DefaultWideNavigationRailOverride) first, (WideNavigationRailOverrideScope) second, i, (Composer) composer, (Integer) changed);
            case 14:
                return NavigationDrawerKt.ac((DrawerState) first, (e) second, i, (Composer) composer, (Integer) changed);
            case 15:
                return NavigationItemKt.f((InteractionSource) first, (Shape) second, i, (Composer) composer, (Integer) changed);
            case 16:
                return SearchBarKt.c((InteractionSource) first, (Function0) second, i, (Composer) composer, (Integer) changed);
            case 17:
                return SheetDefaultsKt.d((ColumnScope) first, (d) second, i, (Composer) composer, (Integer) changed);
            case 18:
                return TabKt.b((d) first, (d) second, i, (Composer) composer, (Integer) changed);
            case 19:
                return TextKt.d((TextStyle) first, (d) second, i, (Composer) composer, (Integer) changed);
            case 20:
                return ToggleableAppBarItem.a((ToggleableAppBarItem) first, (AppBarMenuState) second, i, (Composer) composer, (Integer) changed);
            case 21:
                return AndroidPopup_androidKt.k((String) first, (d) second, i, (Composer) composer, (Integer) changed);
            case 22:
                // Ids 22 and 23 both call into CompositionLocalKt but differ in first: a single
                // ProvidedValue here, an array of them for id 23.
                return CompositionLocalKt.a((ProvidedValue) first, (d) second, i, (Composer) composer, (Integer) changed);
            case 23:
                return CompositionLocalKt.d((ProvidedValue[]) first, (d) second, i, (Composer) composer, (Integer) changed);
            case 24:
                return CompositionLocalKt.c((CompositionLocalContext) first, (d) second, i, (Composer) composer, (Integer) changed);
            case 25:
                // The saved int sits between first and second here, the only case in this class
                // with that argument order.
                return LazyLayoutItemContentFactoryKt.b((LazyLayoutItemProvider) first, i, second, (Composer) composer, (Integer) changed);
            case 26:
                StudioModel studioModel = (StudioModel) first;
                Composer p = (Composer) composer;
                ((Integer) changed).intValue();
                // Like id 28 and the default case, this unboxes changed only to check its type,
                // passes updateChangedFlags(i | 1) in its place and returns the shared constant
                // rather than the callee's result.
                PaletteLocal.provide(studioModel, (d) second, p, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 27:
                return PlatformTextInputModifierNodeKt.b((PlatformTextInputInterceptor) first, (d) second, i, (Composer) composer, (Integer) changed);
            case 28:
                NavItemState navItemState = (NavItemState) first;
                Composer p2 = (Composer) composer;
                ((Integer) changed).intValue();
                // Same flag handling as id 26, but second is cast to a.xc.b here instead of d.
                AppRoot.tabBar(navItemState, (a.xc.b) second, p2, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            // Ids 29 and above, and any negative byte, land here and expect an PelvaVanApplication
            // in first.
            default:
                Composer p3 = (Composer) composer;
                ((Integer) changed).intValue();
                // Flags are rebuilt the same way as for ids 26 and 28; with changedFlags 0,
                // setting bit 0 gives 1 before updateChangedFlags.
                UsageAnalyticsConsentDialogKt.UsageAnalyticsConsentDialog((PelvaVanApplication) first, (a.xc.b) second, p3, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
        }
    }

    /**
     * General constructor that stores the id as given. Nothing checks it against the casts of its
     * case, so the caller must pair the id with matching slot types; id 26, for example, needs a
     * StudioModel in first.
     */
    public DispatchLambdaB(Object first, Object second, int i, byte id) {
        this.$dispatchId = id;
        this.first = first;
        this.changedFlags = i;
        this.second = second;
    }
}
