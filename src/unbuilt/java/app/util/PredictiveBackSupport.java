/*
 * Composable back handler. It finds a back-event owner and remembers a NavigationBackDispatcher
 * built from whatever dispatchers that owner exposes. It also remembers a main-dispatcher
 * coroutine scope and a BackObserverHandle tied to the dispatcher and this call's composite key.
 * Through a SideEffect, a lifecycle start effect and a DisposableEffect it then passes the
 * handler, the enabled flag and the dispatcher to that handle. Remembered slots are read
 * positionally in a fixed order, so each remember step must run in the same sequence on every
 * composition.
 */
package app.util;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function0;

public abstract class PredictiveBackSupport {
    public static final void PredictiveBackHandler(boolean enabled, app.functions.Function2 handler, Composer composer, final int changedFlags) {
        int dirty;
        Composer composerStartRestartGroup = composer.startRestartGroup(-642000585);
        if ((changedFlags & 6) == 0) {
            // changedFlags & 6 being 0 means the caller gave no change information for enabled, so
            // the composer compares it: 4 marks it changed, 2 unchanged.
            dirty = (composerStartRestartGroup.changed(enabled) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            // Handler change bits sit one field higher: 32 marks it changed and 16 unchanged,
            // compared by instance.
            dirty |= composerStartRestartGroup.changedInstance(handler) ? 32 : 16;
        }
        // Masking with 19 keeps the force bit and the low bit of each argument's field. The result
        // 18 (2 | 16) means both were reported unchanged with no forced run. In that case
        // shouldExecute may skip the body; for example, dirty = 22 gives 22 & 19 = 18.
        if (composerStartRestartGroup.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Trace events are emitted only while a trace is recording.
                ComposerKt.traceEventStart(-642000585, dirty, -1, "androidx.activity.compose.PredictiveBackHandler (PredictiveBackHandler.kt:118)");
            }
            // Prefers the navigation event owner and falls back to the back pressed owner.
            Object navigationEventDispatcherOwner = app.navigationcompose.NavigationOwnerLocal.findNavigationEventOwner(composerStartRestartGroup);
            if (navigationEventDispatcherOwner == null) {
                // Each branch opens a replace group under its own key, so the slot layout of the
                // fallback path is kept apart from the direct one.
                composerStartRestartGroup.startReplaceGroup(1512740606);
                navigationEventDispatcherOwner = app.ui.BackPressedOwnerLocal.findBackPressedOwner(composerStartRestartGroup);
            } else {
                composerStartRestartGroup.startReplaceGroup(1512737723);
            }
            composerStartRestartGroup.endReplaceGroup();
            if (navigationEventDispatcherOwner == null) {
                // With neither owner, nothing is remembered or registered. Tracing and the restart
                // group are closed here so the early return leaves the composer balanced.
                app.layout.adapter.Logger.error("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                ScopeUpdateScope noOwnerUpdateScope = composerStartRestartGroup.endRestartGroup();
                if (noOwnerUpdateScope != null) {
                    // Recomposition will call the function again with the same arguments, so the
                    // lookup is retried later.
                    noOwnerUpdateScope.updateScope(new app.activitycompose.RecomposeUpdate(enabled, handler, changedFlags, (byte) 0));
                }
                return;
            }
            // The dispatcher is rebuilt only when the owner object changes or on the first
            // composition.
            boolean zChanged = composerStartRestartGroup.changed(navigationEventDispatcherOwner);
            Object objRememberedValue = composerStartRestartGroup.rememberedValue();
            if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                // Each type test yields null for an interface the owner does not implement, so the
                // dispatcher gets the navigation dispatcher, the back-pressed dispatcher, or both.
                app.navigation.NavigationEventDispatcherOwner navigationOwner = navigationEventDispatcherOwner instanceof app.navigation.NavigationEventDispatcherOwner ? (app.navigation.NavigationEventDispatcherOwner) navigationEventDispatcherOwner : null;
                app.navigation.NavigationEventDispatcher navigationEventDispatcher = navigationOwner != null ? navigationOwner.getNavigationEventDispatcher() : null;
                app.activity.OnBackPressedDispatcherOwner backPressedOwner = navigationEventDispatcherOwner instanceof app.activity.OnBackPressedDispatcherOwner ? (app.activity.OnBackPressedDispatcherOwner) navigationEventDispatcherOwner : null;
                app.activity.OnBackPressedDispatcher onBackPressedDispatcher = backPressedOwner != null ? backPressedOwner.getOnBackPressedDispatcher() : null;
                objRememberedValue = new app.navigation.NavigationBackDispatcher(navigationEventDispatcher, onBackPressedDispatcher);
                composerStartRestartGroup.updateRememberedValue(objRememberedValue);
            }
            app.navigation.NavigationBackDispatcher navigationBackDispatcher = (app.navigation.NavigationBackDispatcher) objRememberedValue;
            Object objRememberedValue2 = composerStartRestartGroup.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The coroutine scope is created once for this position and kept across
            // recompositions.
            if (objRememberedValue2 == companion.getEmpty()) {
                objRememberedValue2 = EffectsKt.createCompositionCoroutineScope(app.coroutinecontext.MainDispatcher.INSTANCE, composerStartRestartGroup);
                composerStartRestartGroup.updateRememberedValue(objRememberedValue2);
            }
            final app.coroutines.CoroutineScope coroutineScope = (app.coroutines.CoroutineScope) objRememberedValue2;
            // The composite key hash identifies this call's place in the composition. Together
            // with the dispatcher, it decides when a new observer handle is built.
            long currentCompositeKeyHashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0);
            boolean keyChanged = composerStartRestartGroup.changed(navigationBackDispatcher) | composerStartRestartGroup.changed(currentCompositeKeyHashCode);
            Object objRememberedValue3 = composerStartRestartGroup.rememberedValue();
            if (keyChanged || objRememberedValue3 == companion.getEmpty()) {
                app.activitycompose.ZoneCallback zoneCallback = new app.activitycompose.ZoneCallback(navigationEventDispatcherOwner, currentCompositeKeyHashCode);
                objRememberedValue3 = new app.activitycompose.BackObserverHandle(coroutineScope, zoneCallback);
                composerStartRestartGroup.updateRememberedValue(objRememberedValue3);
            }
            final app.activitycompose.BackObserverHandle observerHandle = (app.activitycompose.BackObserverHandle) objRememberedValue3;
            composerStartRestartGroup.startReplaceGroup(-348514256);
            // The side effect's callback is rebuilt when the handle or the handler instance
            // changes. SideEffect runs it after each successful composition.
            boolean zChanged2 = composerStartRestartGroup.changedInstance(observerHandle) | composerStartRestartGroup.changedInstance(handler);
            Object objRememberedValue4 = composerStartRestartGroup.rememberedValue();
            if (zChanged2 || objRememberedValue4 == companion.getEmpty()) {
                objRememberedValue4 = new app.ui.dispatch.CallbackDispatcher(observerHandle, handler, (byte) 15);
                composerStartRestartGroup.updateRememberedValue(objRememberedValue4);
            }
            EffectsKt.SideEffect((Function0) objRememberedValue4, composerStartRestartGroup, 0);
            Boolean boolValueOf = Boolean.valueOf(enabled);
            boolean handleChanged = composerStartRestartGroup.changedInstance(observerHandle);
            // These are the three change bits for enabled, and they are also passed on as the
            // effect's change flags.
            int enabledFlags = dirty & 14;
            // A value of 4 means enabled changed in this composition, so the callback is rebuilt
            // with the new value.
            boolean zChangedInstance2 = enabledFlags == 4 | handleChanged;
            Object objRememberedValue5 = composerStartRestartGroup.rememberedValue();
            if (zChangedInstance2 || objRememberedValue5 == companion.getEmpty()) {
                objRememberedValue5 = new app.ui.ComposeCallbacks(observerHandle, enabled, (byte) 1);
                composerStartRestartGroup.updateRememberedValue(objRememberedValue5);
            }
            // The lifecycle effect receives enabled and the handle along with the callback built
            // above.
            app.lifecycle.EffectHelper.LifecycleStartEffect(boolValueOf, observerHandle, null, (app.functions.ValueCallback) objRememberedValue5, composerStartRestartGroup, enabledFlags, 4);
            boolean zChangedInstance3 = composerStartRestartGroup.changedInstance(navigationBackDispatcher) | composerStartRestartGroup.changedInstance(observerHandle);
            Object objRememberedValue6 = composerStartRestartGroup.rememberedValue();
            if (zChangedInstance3 || objRememberedValue6 == companion.getEmpty()) {
                objRememberedValue6 = new app.ui.dispatch.ComposeCallbackInvoker(navigationBackDispatcher, observerHandle, (byte) 20);
                composerStartRestartGroup.updateRememberedValue(objRememberedValue6);
            }
            // DisposableEffect disposes its previous run and starts again whenever the dispatcher
            // or the handle changes.
            EffectsKt.DisposableEffect(navigationBackDispatcher, observerHandle, (app.functions.ValueCallback) objRememberedValue6, composerStartRestartGroup, 0);
            composerStartRestartGroup.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed and no run was forced, so the whole group is skipped with its
            // remembered values kept.
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // The restart scope lets a later recomposition call this function again with the same
            // three arguments.
            scopeUpdateScopeEndRestartGroup.updateScope(new app.activitycompose.RecomposeUpdate(enabled, handler, changedFlags, (byte) 0));
        }
    }
}
