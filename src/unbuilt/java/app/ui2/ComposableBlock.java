/*
 * Three-argument callback whose kind picks one of three calls: LazyLayoutKt.a, TextFieldCursorKt.b
 * or HotEffectsSectionKt.HotEffectsSection. The four stored objects fill fixed parameter slots and
 * the call's arguments supply the rest, the last two always being the Composer and an Integer of
 * change flags. Each field holds a different type per kind, so the objects given to the
 * constructor must match the casts of the chosen kind.
 */
package app.ui2;

import a.ic.af;
import a.xc.b;
import a.xc.e;
import app.ui.home.HotEffectsSectionKt;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldCursorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;

public final class ComposableBlock implements e {
    public final byte kind;

    public final Object first, second, data, api;

    /**
     * Argument order differs from field order: arg1 goes to api, arg2 to data, arg3 to first and
     * arg4 to second, and the names only fit the default kind.
     */
    public ComposableBlock(Object arg1, Object arg2, Object arg3, Object arg4, byte kind) {
        this.kind = kind;
        this.api = arg1;
        this.data = arg2;
        this.first = arg3;
        this.second = arg4;
    }

    @Override
    public final Object invoke(Object x, Object y, Object z) {
        switch (this.kind) {
            case 0: {
                // Kind 0: api, data, first and second hold the prefetch state, modifier, measure
                // policy and item-provider State, and x is the SaveableStateHolder.
                LazyLayoutPrefetchState prefetchState = (LazyLayoutPrefetchState) this.api;
                Modifier modifier = (Modifier) this.data;
                LazyLayoutMeasurePolicy measurePolicy = (LazyLayoutMeasurePolicy) this.first;
                State itemProviderState = (State) this.second;
                SaveableStateHolder stateHolder = (SaveableStateHolder) x;
                Composer composer = (Composer) y;
                int changed = (Integer) z;

                return LazyLayoutKt.a(prefetchState, modifier, measurePolicy, itemProviderState, stateHolder, composer, changed);
            }
            case 1: {
                // Kind 1: the stored objects are the brush, text field state, value and offset
                // mapping, and x is the Modifier.
                Brush brush = (Brush) this.api;
                LegacyTextFieldState textFieldState = (LegacyTextFieldState) this.data;
                TextFieldValue value = (TextFieldValue) this.first;
                OffsetMapping offsetMapping = (OffsetMapping) this.second;
                Modifier modifier = (Modifier) x;
                Composer composer = (Composer) y;
                int changed = (Integer) z;

                return TextFieldCursorKt.b(brush, textFieldState, value, offsetMapping, modifier, composer, changed);
            }
            // Any kind other than 0 or 1 lands here: api and data hold the PelvaVanApi and
            // AppCatalog, first and second the two b callbacks, and x the LazyItemScope; a null
            // scope throws NullPointerException before anything is composed.
            default: {
                final PelvaVanApi pelvaVanApi = (PelvaVanApi) this.api;
                final AppCatalog appCatalog = (AppCatalog) this.data;

                final b callback1 = (b) this.first;
                final b callback2 = (b) this.second;

                LazyItemScope scope = (LazyItemScope) x;
                final Composer composer = (Composer) y;
                int changed = (Integer) z;

                scope.getClass();

                // Runs the body unless the composer reports it can be skipped. Example: changed 16
                // gives 16 & 0x11 = 16, so the first argument is false and changed & 1 is 0;
                // changed 17 gives 17, so the first argument is true.
                if (composer.shouldExecute(((changed & 0x11) != 16), (changed & 1))) {
                    // Start and end are each guarded by isTraceInProgress, so no trace events are
                    // emitted when tracing is off.
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                                -1594703354,
                                changed,
                                -1,
                                "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:215)");

                    // The last argument ORs PelvaVanApi.$stable with AppCatalog.$stable shifted
                    // left three bits; for example, 0 and 1 give 8.
                    HotEffectsSectionKt.HotEffectsSection(pelvaVanApi, appCatalog, callback1, callback2, composer,
                            (PelvaVanApi.$stable | (AppCatalog.$stable << 3))
                    );

                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventEnd();
                } else {
                    // When the body is skipped, the composer still has to move past its group.
                    composer.skipToGroupEnd();
                }

                return af.a;
            }
        }
    }
}
