/*
 * Composable body that shows one line of text drawn from the captured $profile, with $method
 * deciding how to read it. Selector 0 shows a SocialProfilePreset's username unchanged, selector 1
 * a FilterStyle key passed through I18n.translate, and any other selector a FilmEra title also
 * translated. Each branch follows the same skip, trace and Text sequence.
 */
package app.camera2;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui3.I18n;
import app.ixvorio.FilmEra;

import com.pelvavan.app.creative.SocialProfilePreset;
import com.pelvavan.app.data.FilterStyle;

public final class TextLambda implements a.xc.d {
    // Selects which of the merged text lambdas this instance runs.
    public final byte $method;
    /**
     * Its runtime type must match $method: SocialProfilePreset for 0, FilterStyle for 1, FilmEra
     * otherwise; a mismatch throws ClassCastException only when the body runs, not at
     * construction.
     */
    public final Object $profile;

    public TextLambda(Object obj, byte b) {
        this.$method = b;
        this.$profile = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // it carries the change flags; its low two bits decide whether the body may be skipped.
        int it = ((Number) obj2).intValue();
        switch (this.$method) {
            case 0:
                // With it = 2 the first argument is false and it & 1 is 0, so shouldExecute may
                // return false and the group is skipped; with it = 3 the first argument is true
                // and the text is drawn.
                if (composer.shouldExecute((it & 3) != 2, it & 1)) {
                    // Trace markers are emitted only while a trace is in progress, and the end
                    // call is guarded the same way so start and end stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(863214439, it, -1, "com.pelvavan.app.ui.camera.CameraCreativeSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraCreativeSheet.kt:64)");
                    }
                    TextKt.Text_Nvy7gAk(((SocialProfilePreset) this.$profile).getUsername(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return a.ic.af.a;
            case 1:
                if (composer.shouldExecute((it & 3) != 2, it & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1868996851, it, -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PresetsScreen.kt:230)");
                    }
                    // Unlike case 0, the text is translated through the composer before display,
                    // and different trailing arguments are passed to Text.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 0, ((FilterStyle) this.$profile).getKey()), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 24576, 245758);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return a.ic.af.a;
            default:
                if (composer.shouldExecute((it & 3) != 2, it & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1938058087, it, -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PresetsScreen.kt:248)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 0, ((FilmEra) this.$profile).getTitle()), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 24576, 245758);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return a.ic.af.a;
        }
    }
}
