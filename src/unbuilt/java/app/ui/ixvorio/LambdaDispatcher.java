/*
 * Several two-argument lambdas share one class, and the variant byte given at construction picks
 * which one runs. Most variants are composable bodies that take a Composer and a change mask. They
 * skip when the composer allows it, and otherwise emit one translated Text or the app root,
 * wrapped in optional trace events. Variant 3 and the default branch instead act as saver
 * functions, turning a TextFieldValue or a VideoProject into a saveable value.
 * PanelsComposableSingletons wraps variant 2 under the matching key -1634569112.
 */
package app.ui.ixvorio;

import app.ui3.AppRoot;
import app.ui3.I18n;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.pelvavan.app.video.VideoProject;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

/**
 * The only state is the variant, so an instance behaves the same on every call.
 */
public final class LambdaDispatcher implements Function2 {
    public final byte variant;

    public LambdaDispatcher(byte b) {
        this.variant = b;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Bytes 0 to 8 have their own branches; 9 and above, and every negative byte, take the
        // default JSON branch.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // shouldExecute gets whether the low two bits of changed differ from binary 10,
                // plus bit 0 of changed, and a false result leads to skipToGroupEnd. For example,
                // changed = 2 passes (false, 0), while changed = 3 passes (true, 1).
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Trace calls run only while a trace is in progress, and each start is paired
                    // with an end under the same check.
                    if (ComposerKt.isTraceInProgress()) {
                        // changed is forwarded as the first dirty value and -1 as the second; the
                        // string only labels the trace event.
                        ComposerKt.traceEventStart(457936404, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$457936404.<anonymous> (IxvoRioHost.kt:438)");
                    }
                    // The caption goes through I18n.translate with 6 as its mask. The final 262142
                    // has bits 1 to 17 set and bit 0 clear, marking every Text parameter after the
                    // string as defaulted, which is why the other arguments are nulls and zeros.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "导入照片后，AI 会分析色彩与明暗并生成成片。导入不使用调色次数，开始新任务前会说明额度规则。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the content this group emitted earlier in place instead of
                    // emitting the Text again.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1591723638, changed2, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$1591723638.<anonymous> (IxvoRioHost.kt:441)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer2, 6, "保留当前进度并离开？"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int changed3 = ((Number) obj2).intValue();
                if (composer3.shouldExecute((changed3 & 3) != 2, changed3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // This key is the same -1634569112 that PanelsComposableSingletons uses
                        // when it wraps variant 2 in a ComposableLambda.
                        ComposerKt.traceEventStart(-1634569112, changed3, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioPanelsKt.lambda$-1634569112.<anonymous> (IxvoRioPanels.kt:79)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer3, 6, "原片"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                // Variant 3 takes a SaverScope and a TextFieldValue and returns whatever
                // TextFieldValue.a produces for them; the casts throw ClassCastException for other
                // argument types.
                return TextFieldValue.a((SaverScope) obj, (TextFieldValue) obj2);
            case 4:
                Composer composer4 = (Composer) obj;
                int changed4 = ((Number) obj2).intValue();
                if (composer4.shouldExecute((changed4 & 3) != 2, changed4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-42034671, changed4, -1, "com.pelvavan.app.ComposableSingletons$MainActivityKt.lambda$-42034671.<anonymous> (MainActivity.kt:27)");
                    }
                    // Variant 4 emits the app root instead of a Text, passing 0 as its changed
                    // mask.
                    AppRoot.showRoot(composer4, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                // Variants 5 to 8 repeat the skip-and-trace pattern of variant 0, each with its
                // own key and caption.
                Composer composer5 = (Composer) obj;
                int changed5 = ((Number) obj2).intValue();
                if (composer5.shouldExecute((changed5 & 3) != 2, changed5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1043792240, changed5, -1, "com.pelvavan.app.ui.video.ComposableSingletons$VideoCaptureScreenKt.lambda$-1043792240.<anonymous> (VideoCaptureScreen.kt:305)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer5, 6, "视频设置"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer6 = (Composer) obj;
                int changed6 = ((Number) obj2).intValue();
                if (composer6.shouldExecute((changed6 & 3) != 2, changed6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2030374929, changed6, -1, "com.pelvavan.app.ui.video.ComposableSingletons$VideoCaptureScreenKt.lambda$-2030374929.<anonymous> (VideoCaptureScreen.kt:316)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer6, 6, "允许无声录制？"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer7 = (Composer) obj;
                int changed7 = ((Number) obj2).intValue();
                if (composer7.shouldExecute((changed7 & 3) != 2, changed7 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1995550992, changed7, -1, "com.pelvavan.app.ui.video.ComposableSingletons$VideoCaptureScreenKt.lambda$-1995550992.<anonymous> (VideoCaptureScreen.kt:317)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer7, 6, "麦克风未授权，可以前往设置开启，或选择无声录制。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer8 = (Composer) obj;
                int changed8 = ((Number) obj2).intValue();
                if (composer8.shouldExecute((changed8 & 3) != 2, changed8 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(451153517, changed8, -1, "com.pelvavan.app.ui.video.ComposableSingletons$VideoReviewScreenKt.lambda$451153517.<anonymous> (VideoReviewScreen.kt:238)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer8, 6, "视频导出次数提示"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // The default branch is a saver for VideoProject, and both casts run first, so a
                // wrong argument type fails here.
                SaverScope saverScope = (SaverScope) obj;
                VideoProject videoProject = (VideoProject) obj2;
                // getClass throws NullPointerException for a null scope before any encoding
                // starts.
                saverScope.getClass();
                Json.Default.getSerializersModule();
                // Encodes the project to a JSON string with Json.Default, using the VideoProject
                // serializer after passing it through BuiltinSerializersKt.c.
                return Json.Default.encodeToString(BuiltinSerializersKt.c(VideoProject.Companion.serializer()), videoProject);
        }
    }
}
