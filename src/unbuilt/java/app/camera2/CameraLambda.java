/*
 * Runs one of many small composable bodies from a single Function3 class, choosing the body by the
 * byte given to the constructor and kept in a final field, so an instance never changes branch.
 * For $id 0 through 24 the first argument is ignored, the second is cast to a Composer and the
 * third is unboxed to change flags. Each of those bodies either draws one translated text label
 * with the material3 Text call or skips its group, and then returns Unit.INSTANCE. $id 25 to 28,
 * and every other byte, hand all three arguments to helpers in the text-field singleton classes
 * and return whatever those helpers return.
 */
package app.camera2;

import androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt;
import androidx.compose.foundation.text.ComposableSingletons$CoreTextFieldKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontWeight;
import app.ui3.I18n;
import app.lang.Unit;
import app.functions.Function3;
import app.functions.Function2;

// Shared composable button-label lambdas for the camera screens; $id selects which one runs.
public final class CameraLambda implements Function3 {
    /**
     * Set at construction and read by the switch in invoke on every call. Bytes outside 0 to 28,
     * including negative ones, reach the default branch instead of failing.
     */
    public final byte $id;

    /**
     * Stores the byte as given with no range check. A caller that wants a label body must pass 0
     * to 24; 25 to 28 and any other value turn the instance into a text-field forwarder instead.
     */
    public CameraLambda(byte b) {
        this.$id = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Read once up front so that each label branch returns the same singleton, whether it drew
        // text or skipped its group.
        Unit unit$_anonymous_ = Unit.INSTANCE;
        switch (this.$id) {
            case 0:
                // The first argument is never read in the label branches, so any value, null
                // included, is accepted there. Only the composer and the flags matter.
                Composer $composer = (Composer) obj2;
                // Unboxing happens before any composition work, so a null flags object fails here
                // and no group is entered.
                int i = ((Integer) obj3).intValue();
                // The first argument to shouldExecute is false only when the bits selected by 17
                // are exactly 16. Flags of 16 give 16 & 17 = 16 and so false, flags of 0 give 0
                // and so true, and flags of 17 give 17 and so true. The composer also receives the
                // low bit and makes the final call; when it answers false, the else branch skips
                // the group instead of redrawing.
                if ($composer.shouldExecute((i & 17) != 16, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Start and end are gated by the same isTraceInProgress check, so a start
                        // is emitted only alongside its matching end. The key and descriptive
                        // string differ in every case and are used only for tracing.
                        ComposerKt.traceEventStart(-985043857, i, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-985043857.<anonymous> (CameraScreen.kt:882)");
                    }
                    // The label reads "view and save". The literal goes through I18n.translate
                    // with the composer and 6, and the result is the only non-default argument
                    // passed to Text, so the changed flags are 0 and the last integer is the plain
                    // 262142.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer, 6, "查看并保存"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Taken when the composer says nothing needs redrawing. Skipping to the group
                    // end keeps the composer's position consistent without re-running the Text
                    // call.
                    $composer.skipToGroupEnd();
                }
                // Returned from both the drawn path and the skipped path, so callers cannot tell
                // which one happened.
                return unit$_anonymous_;
            // Cases 1 to 24 repeat the structure of case 0 exactly. They differ only in the trace
            // key, the label literal and, in three cases, the color or font weight.
            case 1:
                Composer $composer2 = (Composer) obj2;
                int i2 = ((Integer) obj3).intValue();
                if ($composer2.shouldExecute((i2 & 17) != 16, i2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1258045709, i2, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-1258045709.<anonymous> (CameraScreen.kt:1267)");
                    }
                    // The label reads "done" in CameraColors.warmAccentColor with semibold weight.
                    // Unlike the plain labels, which pass 0 and 262142, this call passes 1572864
                    // as changed flags and 262074 as the last integer, so these numbers differ
                    // together with the extra arguments.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer2, 6, "完成"), null, CameraColors.warmAccentColor, null, 0L, null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer2, 1572864, 0, 262074);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer2.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 2:
                Composer $composer3 = (Composer) obj2;
                int i3 = ((Integer) obj3).intValue();
                if ($composer3.shouldExecute((i3 & 17) != 16, i3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-528374806, i3, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-528374806.<anonymous> (CameraScreen.kt:1271)");
                    }
                    // The label reads "exit", drawn in white from Color.Companion. Compared with
                    // the plain labels, the changed flags become 384 and the last integer becomes
                    // 262138, the same pair used by the white label in case 15.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer3, 6, "退出"), null, Color.Companion.getWhite_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer3, 384, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer3.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 3:
                Composer $composer4 = (Composer) obj2;
                int i4 = ((Integer) obj3).intValue();
                if ($composer4.shouldExecute((i4 & 17) != 16, i4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-987643849, i4, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-987643849.<anonymous> (CameraScreen.kt:940)");
                    }
                    // The label reads "agree and send", with default color and weight, like most
                    // cases here.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer4, 6, "同意并发送"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer4, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer4.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 4:
                Composer $composer5 = (Composer) obj2;
                int i5 = ((Integer) obj3).intValue();
                if ($composer5.shouldExecute((i5 & 17) != 16, i5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1155883314, i5, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-1155883314.<anonymous> (CameraScreen.kt:889)");
                    }
                    // The label reads "discard and exit", with default styling and the plain flag
                    // pair.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer5, 6, "舍弃并退出"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer5, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer5.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 5:
                Composer $composer6 = (Composer) obj2;
                int i6 = ((Integer) obj3).intValue();
                if ($composer6.shouldExecute((i6 & 17) != 16, i6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1025768966, i6, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-1025768966.<anonymous> (CameraScreen.kt:891)");
                    }
                    // The label reads "continue shooting", with default styling.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer6, 6, "继续拍摄"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer6, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer6.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 6:
                Composer $composer7 = (Composer) obj2;
                int i7 = ((Integer) obj3).intValue();
                if ($composer7.shouldExecute((i7 & 17) != 16, i7 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1092115660, i7, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-1092115660.<anonymous> (CameraScreen.kt:918)");
                    }
                    // The label reads "done", like case 1, but with default color and weight, so
                    // the two bodies are not interchangeable even though the text matches.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer7, 6, "完成"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer7, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer7.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 7:
                Composer $composer8 = (Composer) obj2;
                int i8 = ((Integer) obj3).intValue();
                if ($composer8.shouldExecute((i8 & 17) != 16, i8 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-76423906, i8, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-76423906.<anonymous> (CameraScreen.kt:915)");
                    }
                    // The label reads "apply shooting suggestion", with default styling.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer8, 6, "应用拍摄建议"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer8, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer8.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 8:
                Composer $composer9 = (Composer) obj2;
                int i9 = ((Integer) obj3).intValue();
                if ($composer9.shouldExecute((i9 & 17) != 16, i9 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1760302233, i9, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$1760302233.<anonymous> (CameraScreen.kt:916)");
                    }
                    // The label reads "voice and text". Case 12 uses the same literal with its own
                    // trace key, so each call site keeps a separate body.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer9, 6, "语音与文字"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer9, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer9.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 9:
                Composer $composer10 = (Composer) obj2;
                int i10 = ((Integer) obj3).intValue();
                if ($composer10.shouldExecute((i10 & 17) != 16, i10 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-478865035, i10, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-478865035.<anonymous> (CameraScreen.kt:941)");
                    }
                    // The label reads "cancel". The same literal also appears in cases 21 and 23,
                    // each under a distinct trace key.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer10, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer10, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer10.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 10:
                Composer $composer11 = (Composer) obj2;
                int i11 = ((Integer) obj3).intValue();
                if ($composer11.shouldExecute((i11 & 17) != 16, i11 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-917995975, i11, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-917995975.<anonymous> (CameraScreen.kt:1023)");
                    }
                    // The label reads "done", the third use of that literal, with plain styling.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer11, 6, "完成"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer11, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer11.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 11:
                Composer $composer12 = (Composer) obj2;
                int i12 = ((Integer) obj3).intValue();
                if ($composer12.shouldExecute((i12 & 17) != 16, i12 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1934421918, i12, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$1934421918.<anonymous> (CameraScreen.kt:1009)");
                    }
                    // The label reads "shooting creative templates", with default styling.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer12, 6, "拍摄创意模板"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer12, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer12.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 12:
                Composer $composer13 = (Composer) obj2;
                int i13 = ((Integer) obj3).intValue();
                if ($composer13.shouldExecute((i13 & 17) != 16, i13 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1482593036, i13, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$1482593036.<anonymous> (CameraScreen.kt:1014)");
                    }
                    // The label reads "voice and text", a duplicate of the case 8 text under a
                    // different trace key.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer13, 6, "语音与文字"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer13, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer13.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 13:
                Composer $composer14 = (Composer) obj2;
                int i14 = ((Integer) obj3).intValue();
                if ($composer14.shouldExecute((i14 & 17) != 16, i14 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1248164427, i14, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-1248164427.<anonymous> (CameraScreen.kt:1019)");
                    }
                    // The label reads "AI picks a filter". The Latin letters stay inside the
                    // literal passed to translate, so any lookup keyed on the full string includes
                    // them.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer14, 6, "AI 选滤镜"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer14, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer14.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 14:
                Composer $composer15 = (Composer) obj2;
                int i15 = ((Integer) obj3).intValue();
                if ($composer15.shouldExecute((i15 & 17) != 16, i15 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-63262419, i15, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-63262419.<anonymous> (CameraScreen.kt:1101)");
                    }
                    // The label reads "allow camera use", with default styling.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer15, 6, "允许使用相机"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer15, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer15.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 15:
                Composer $composer16 = (Composer) obj2;
                int i16 = ((Integer) obj3).intValue();
                if ($composer16.shouldExecute((i16 & 17) != 16, i16 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(122176, i16, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$122176.<anonymous> (CameraScreen.kt:1106)");
                    }
                    // The label reads "go to system settings" in white, with the same 384 and
                    // 262138 pair as case 2.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer16, 6, "前往系统设置"), null, Color.Companion.getWhite_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer16, 384, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer16.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 16:
                Composer $composer17 = (Composer) obj2;
                int i17 = ((Integer) obj3).intValue();
                if ($composer17.shouldExecute((i17 & 17) != 16, i17 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // From here through case 24 the trace strings name the voice sheet rather
                        // than the camera screen, but the body shape is unchanged.
                        ComposerKt.traceEventStart(2088448556, i17, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$2088448556.<anonymous> (CameraVoiceSheet.kt:222)");
                    }
                    // The label reads "use this text", with default styling.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer17, 6, "使用这段文字"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer17, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer17.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 17:
                Composer $composer18 = (Composer) obj2;
                int i18 = ((Integer) obj3).intValue();
                if ($composer18.shouldExecute((i18 & 17) != 16, i18 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(43558719, i18, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$43558719.<anonymous> (CameraVoiceSheet.kt:209)");
                    }
                    // The label reads "send recording and convert to text", with default styling.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer18, 6, "发送录音并转文字"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer18, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer18.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 18:
                Composer $composer19 = (Composer) obj2;
                int i19 = ((Integer) obj3).intValue();
                if ($composer19.shouldExecute((i19 & 17) != 16, i19 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1560445154, i19, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$-1560445154.<anonymous> (CameraVoiceSheet.kt:210)");
                    }
                    // The label reads "read the current shooting suggestion aloud", with default
                    // styling.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer19, 6, "朗读当前拍摄建议"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer19, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer19.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 19:
                Composer $composer20 = (Composer) obj2;
                int i20 = ((Integer) obj3).intValue();
                if ($composer20.shouldExecute((i20 & 17) != 16, i20 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1130518269, i20, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$1130518269.<anonymous> (CameraVoiceSheet.kt:213)");
                    }
                    // The label reads "cancel voice operation", with default styling.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer20, 6, "取消语音操作"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer20, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer20.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 20:
                Composer $composer21 = (Composer) obj2;
                int i21 = ((Integer) obj3).intValue();
                if ($composer21.shouldExecute((i21 & 17) != 16, i21 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1072284103, i21, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$1072284103.<anonymous> (CameraVoiceSheet.kt:234)");
                    }
                    // The label reads "agree and prepare microphone", with default styling.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer21, 6, "同意并准备麦克风"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer21, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer21.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 21:
                Composer $composer22 = (Composer) obj2;
                int i22 = ((Integer) obj3).intValue();
                if ($composer22.shouldExecute((i22 & 17) != 16, i22 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(461015045, i22, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$461015045.<anonymous> (CameraVoiceSheet.kt:235)");
                    }
                    // The label reads "cancel", repeating the case 9 literal.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer22, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer22, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer22.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 22:
                Composer $composer23 = (Composer) obj2;
                int i23 = ((Integer) obj3).intValue();
                if ($composer23.shouldExecute((i23 & 17) != 16, i23 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1885113726, i23, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$1885113726.<anonymous> (CameraVoiceSheet.kt:259)");
                    }
                    // The label reads "send and play", with default styling.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer23, 6, "发送并播放"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer23, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer23.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 23:
                Composer $composer24 = (Composer) obj2;
                int i24 = ((Integer) obj3).intValue();
                if ($composer24.shouldExecute((i24 & 17) != 16, i24 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1428898756, i24, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$-1428898756.<anonymous> (CameraVoiceSheet.kt:260)");
                    }
                    // The label reads "cancel", the last of the three repeats of this literal.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer24, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer24, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer24.skipToGroupEnd();
                }
                return unit$_anonymous_;
            case 24:
                Composer $composer25 = (Composer) obj2;
                int i25 = ((Integer) obj3).intValue();
                if ($composer25.shouldExecute((i25 & 17) != 16, i25 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1868231190, i25, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$-1868231190.<anonymous> (CameraVoiceSheet.kt:223)");
                    }
                    // The label reads "close". This is the final label body; every case after it
                    // forwards instead of drawing.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer25, 6, "关闭"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer25, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer25.skipToGroupEnd();
                }
                return unit$_anonymous_;
            // Cases 25 to 28 are the only ones that read obj, casting it to Function2, and they
            // pass the composer and the unboxed flags along unchanged. A non-Function2 first
            // argument throws ClassCastException here. The helper's result is returned as is
            // rather than the shared Unit.
            case 25:
                return ComposableSingletons$BasicTextFieldKt.c((Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 26:
                // Same forwarding as case 25, but to helper d of the same class.
                return ComposableSingletons$BasicTextFieldKt.d((Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 27:
                // Same forwarding, to helper a of ComposableSingletons$BasicTextFieldKt.
                return ComposableSingletons$BasicTextFieldKt.a((Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 28:
                // Same forwarding, to helper b; it is the last explicit case before the catch-all.
                return ComposableSingletons$BasicTextFieldKt.b((Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            // Reached for every byte not matched above, which means 29 to 127 and all negative
            // values. An out-of-range $id therefore does not throw; it silently forwards to
            // ComposableSingletons$CoreTextFieldKt.a with the same three casts.
            default:
                return ComposableSingletons$CoreTextFieldKt.a((Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
