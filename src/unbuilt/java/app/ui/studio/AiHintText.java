/*
 * Composable text lambda that renders one of two hint strings for a studio tool, with switchId
 * choosing which: case 0 gives the short hint and every other value the longer one. Each call
 * reads the Compose changed flags and skips the body when nothing forces recomposition. Otherwise
 * it translates the chosen string through I18n and passes it to the Material3 Text composable.
 * Within each case, the tool field picks between a crop-specific wording and a general one. Both
 * branches return the same shared result object.
 */
package app.ui.studio;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui3.I18n;

public final class AiHintText implements a.xc.d {
    /**
     * Chooses the branch in invoke: 0 selects the first hint, and any other byte selects the
     * second.
     */
    public final byte switchId;

    /**
     * Compared against StudioOperation.Crop to pick the crop wording; any other operation,
     * including null, gets the general wording.
     */
    public final StudioOperation tool;

    public AiHintText(StudioOperation studioOperation, byte switchId) {
        this.switchId = switchId;
        this.tool = studioOperation;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (switchId) {
            case 0: {
                Composer composer2 = (Composer)composer;
                int i = ((Number)changed).intValue();
                // Runs the body unless the two low change bits equal exactly 2; for example
                // changed = 2 skips, while 0 or 3 compose, and bit 0 is also handed to
                // shouldExecute.
                if (composer2.shouldExecute(
                        (i & 3) != 2, i & 1)) {
                    // Trace start and end sit behind the same check so that they stay paired
                    // around the Text call.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(956804904, i, -1, "com.pelvavan.app.ui.studio.AiToolsPanel.<anonymous>.<anonymous> (AiToolsPanel.kt:99)");
                    }

                    StudioOperation studioOperation = this.tool;
                    // The translated string depends only on tool, so recomposing with the same
                    // tool yields the same text.
                    String str = I18n.translate(composer2, 0,
                            studioOperation == StudioOperation.Crop
                                    ? "\u53d1\u9001\u7f29\u7565\u56fe\u4ee5\u5206\u6790\u6784\u56fe"
                                    : "\u53d1\u9001\u7f29\u7565\u56fe\u4ee5\u751f\u6210\u8c03\u8282");
                    TextKt.Text_Nvy7gAk(str, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the previously emitted Text in place without re-translating.
                    composer2.skipToGroupEnd();
                }
                return a.ic.af.a;
            }
            // Same flow as case 0, with a different trace key and the longer strings.
            default: {
                Composer composer2 = (Composer)composer;
                int i = ((Number)changed).intValue();
                if (composer2.shouldExecute(
                        (i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1785075031, i, -1, "com.pelvavan.app.ui.studio.AiToolsPanel.<anonymous>.<anonymous> (AiToolsPanel.kt:100)");
                    }

                    StudioOperation studioOperation = this.tool;
                    String str = I18n.translate(composer2, 0,
                            studioOperation == StudioOperation.Crop
                                    ? "\u5c06\u5411 PelvaVan \u53d1\u9001\u6700\u957f\u8fb9 320px \u7684\u7167\u7247\u7f29\u7565\u56fe\uff0c\u518d\u7531 PelvaVan \u8f6c\u53d1\u7ed9\u7b2c\u4e09\u65b9 AI \u670d\u52a1\u5546\u5206\u6790\u6784\u56fe\u3002\u7f29\u7565\u56fe\u4e0d\u542b EXIF \u4e0e\u5b9a\u4f4d\u4fe1\u606f\uff0c\u539f\u56fe\u4fdd\u7559\u5728\u672c\u673a\u3002"
                                    : "\u5c06\u5411 PelvaVan \u53d1\u9001\u6700\u957f\u8fb9 320px \u7684\u7167\u7247\u7f29\u7565\u56fe\u3001\u4f60\u7684\u6587\u5b57\u63cf\u8ff0\u548c\u5f53\u524d\u8c03\u8282\u53c2\u6570\uff0c\u518d\u7531 PelvaVan \u8f6c\u53d1\u7ed9\u7b2c\u4e09\u65b9 AI \u670d\u52a1\u5546\u5904\u7406\u3002\u7f29\u7565\u56fe\u4e0d\u542b EXIF \u4e0e\u5b9a\u4f4d\u4fe1\u606f\uff0c\u539f\u56fe\u4fdd\u7559\u5728\u672c\u673a\u3002");
                    TextKt.Text_Nvy7gAk(str, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return a.ic.af.a;
            }
        }
    }
}
