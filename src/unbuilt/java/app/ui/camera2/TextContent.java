/*
 * Draws a single Material3 Text whose string depends on kind. Kind 0 shows a SocialProfilePreset's
 * username as given. Kind 1 shows a FilterPreset's key passed through I18n.localized, and any
 * other kind shows an Era's title passed through I18n.localized. target must be the type its kind
 * expects, or the cast in invoke throws ClassCastException. Every branch follows the same
 * composable pattern: check the change mask, skip the group when nothing changed, otherwise open a
 * trace, emit the text and close the trace.
 */
package app.ui.camera2;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.pelvavan.app.creative.SocialProfilePreset;
import com.pelvavan.app.data.FilterPreset;

import app.filter.Era;
import app.ui.I18n;

public final class TextContent implements a.yc.d {

    public final byte kind;
    /**
     * Typed as Object so one class can serve all three kinds; the kind byte decides which cast is
     * applied.
     */
    public final Object target;

    public TextContent(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind){
            case 0:
                Composer usernameComposer = (Composer)composerArg;
                // changedArg is read as a Number at each use. Low bits equal to 2 mean nothing
                // changed, so shouldExecute may skip emitting the text and the group is jumped to
                // its end.
                if (!usernameComposer.shouldExecute((((Number)changedArg).intValue() & 3) != 2,((Number)changedArg).intValue() & 1)) {
                    usernameComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(863214439, ((Number)changedArg).intValue(), -1, "com.pelvavan.app.ui.camera.CameraCreativeSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraCreativeSheet.kt:64)");
                    }

                    // The username is shown without localization. Every styling argument is null
                    // or zero, and the trailing masks leave those parameters at their defaults.
                    TextKt.Text_Nvy7gAk(((SocialProfilePreset)this.target).getUsername(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, null, usernameComposer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return a.jc.af.a;
            case 1:
                Composer presetComposer = (Composer)composerArg;
                if (!presetComposer.shouldExecute((((Number)changedArg).intValue() & 3) != 2,((Number)changedArg).intValue() & 1)) {
                    presetComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1868996851, ((Number)changedArg).intValue(), -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PresetsScreen.kt:233)");
                    }

                    // The key is localized with the current composer before drawing. This call
                    // passes different flag values from the username branch.
                    TextKt.Text_Nvy7gAk(I18n.localized(presetComposer, 0, ((FilterPreset)this.target).getKey()), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 1, 0, null, null, presetComposer, 0, 24576, 245758);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return a.jc.af.a;
            default:
                Composer eraComposer = (Composer)composerArg;
                if (!eraComposer.shouldExecute((((Number)changedArg).intValue() & 3) != 2,((Number)changedArg).intValue() & 1)) {
                    eraComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1938058087, ((Number)changedArg).intValue(), -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PresetsScreen.kt:251)");
                    }

                    // Works like case 1 but for the era title. Every kind other than 0 and 1 ends
                    // up here, so an unexpected kind paired with a non-Era target fails at this
                    // cast.
                    TextKt.Text_Nvy7gAk(I18n.localized(eraComposer, 0, ((Era)this.target).getTitle()), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 1, 0, null, null, eraComposer, 0, 24576, 245758);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return a.jc.af.a;
        }
    }
}
