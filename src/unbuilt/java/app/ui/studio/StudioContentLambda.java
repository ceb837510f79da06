/*
 * Packs eight two-argument callbacks into one class, with kind picking the body and captured as
 * that body's only stored input. Kind 1 applies a named filter to a RasterImage and returns the
 * result, and kind 4 forwards to ComposedModifierKt.a. The other six are composable bodies that
 * take a Composer and an int of change flags, skip their group when Compose allows it, and
 * otherwise emit one Text or TextButton. PreviewSession keeps one of these as its renderer.
 */
package app.ui.studio;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import app.filter2.ColorMatcher;
import app.filter2.ExportFormat;
import app.filter2.ExportResolution;
import app.filter2.RasterImage;
import app.filter2.RecipeRepository;
import app.ui3.I18n;
import app.ixvorio.FeatureLimit;
import app.ixvorio.UsageQuota;
import app.studio.QuotaInfo;
import app.video.capture.ControllerAction;
import app.video.capture.VideoComposables;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoLook;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.functions.Function0;

public final class StudioContentLambda implements a.xc.d {
    public final byte kind;
    public final Object captured;

    /**
     * captured is cast to a different type in each kind, so kind and object must be chosen
     * together; a mismatch fails with ClassCastException when invoke runs.
     */
    public StudioContentLambda(Object obj, byte b) {
        this.kind = b;
        this.captured = obj;
    }

    // kind selects which of the merged lambdas runs
    @Override
    public final Object invoke(Object obj, Object obj2) {
        a.ic.af unit = a.ic.af.a;
        switch (this.kind) {
            case 0:
                QuotaInfo quotaInfo = (QuotaInfo) this.captured;
                Composer composer = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                // shouldExecute gets whether the low two flag bits differ from 2, plus bit 0.
                // Example: flags 2 give shouldExecute(false, 0), and if the composer allows
                // skipping the else branch calls skipToGroupEnd and emits nothing.
                if (composer.shouldExecute((intValue5 & 3) != 2, intValue5 & 1)) {
                    // traceEventStart and traceEventEnd run as a pair, and only while a trace is
                    // in progress.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-682900673, intValue5, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:285)");
                    }
                    // The exportCount of the captured QuotaInfo fills the %ld slot of a localized
                    // template through I18n.format.
                    TextKt.Text_Nvy7gAk(I18n.format("你已经用 Tintly 免费导出了 %ld 张图片，觉得好用的话，可以试着订阅一下。", new Object[]{quotaInfo.exportCount}, composer), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                RasterImage runEditTool = (RasterImage) obj;
                // Kind 1 returns a value rather than unit: the filter named by the second argument
                // is put in a PhotoAdjustments and applied to the image with the captured
                // RecipeRepository.
                return ColorMatcher.applyFilterWithDefaults(runEditTool, (RecipeRepository) this.captured, new PhotoAdjustments((String) obj2, 0.0F, null, null, null, false, null, null, null, null, null, 2046, null), null, 24);
            case 2:
                Composer composer2 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1910073493, intValue, -1, "com.pelvavan.app.ui.studio.ExportSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioTools.kt:92)");
                    }
                    // The label is the captured ExportFormat's enum constant name, shown
                    // unchanged.
                    TextKt.Text_Nvy7gAk(((ExportFormat) this.captured).name(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 3:
                Composer composer3 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composer3.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(218149740, intValue2, -1, "com.pelvavan.app.ui.studio.ExportSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioTools.kt:101)");
                    }
                    ExportResolution exportResolution = (ExportResolution) this.captured;
                    String label;
                    // A null pixels value shows a fixed label obtained through a.m1.a_2.l;
                    // otherwise, for example, pixels 2048 shows "2048px".
                    if (exportResolution.pixels == null) {
                        label = a.m1.a_2.l(composer3, -811496301, "原图", composer3, 6);
                    } else {
                        // The empty replace group gives this branch its own keyed group, separate
                        // from the group used in the null branch.
                        composer3.startReplaceGroup(-811495873);
                        composer3.endReplaceGroup();
                        label = exportResolution.pixels + "px";
                    }
                    TextKt.Text_Nvy7gAk(label, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 4:
                // Kind 4 does no skipping check and returns whatever ComposedModifierKt.a gives
                // for the captured Composer, the modifier and the element.
                return ComposedModifierKt.a((Composer) this.captured, (Modifier) obj, (Modifier.Element) obj2);
            case 5:
                Composer composer4 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if (composer4.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-739125226, intValue3, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous>.<anonymous> (VideoCaptureScreen.kt:321)");
                    }
                    VideoCaptureController videoCaptureController = (VideoCaptureController) this.captured;
                    // The ControllerAction is rebuilt and stored only when the controller instance
                    // changes or nothing is remembered yet, so recomposition reuses the same click
                    // callback.
                    boolean changedInstance = composer4.changedInstance(videoCaptureController);
                    Object rememberedValue = composer4.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ControllerAction(videoCaptureController, (byte) 2);
                        composer4.updateRememberedValue(rememberedValue);
                    }
                    // onClick is the remembered action, and VideoComposables.textButtonLabel
                    // supplies the button content.
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, VideoComposables.textButtonLabel, composer4, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 6:
                Composer composer5 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if (composer5.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1562792380, intValue4, -1, "com.pelvavan.app.ui.video.VideoReviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VideoReviewScreen.kt:204)");
                    }
                    // The captured VideoLook label goes through I18n.translate before it is shown.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer5, 0, ((VideoLook) this.captured).label), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            default:
                UsageQuota usageQuota = (UsageQuota) this.captured;
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                if (composer6.shouldExecute((intValue6 & 3) != 2, intValue6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-411150644, intValue6, -1, "com.pelvavan.app.ui.video.VideoReviewScreen.<anonymous> (VideoReviewScreen.kt:239)");
                    }
                    // The text comes from a.b.a_2.m, given the VideoExport count from the captured
                    // UsageQuota and two fixed string parts.
                    TextKt.Text_Nvy7gAk(a.b.a_2.m(usageQuota.usedCount(FeatureLimit.VideoExport), "本机已成功导出 ", " 个视频。你可以继续免费使用，或查看会员权益。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
        }
    }
}
