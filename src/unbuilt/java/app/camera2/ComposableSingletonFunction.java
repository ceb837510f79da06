/*
 * Packs many two-argument function bodies into one class and picks one by the mode byte fixed at
 * construction. Modes 0 to 5, 21 and 22 are composable text bodies. Each reads a Composer and a
 * changed bitmask, then either renders one translated label with material3 Text or skips its
 * group, and returns a.ic.af.a. Mode 6 increments a counter, modes 17 to 19 fold over a.mc.e
 * elements looking for a.md.h0 ones, and the remaining modes pass both arguments straight to a
 * Compose style, saver or semantics helper.
 */
package app.camera2;

import androidx.compose.foundation.style.StyleScopeKt;
import androidx.compose.foundation.style.StyleState;
import androidx.compose.foundation.style.StyleStateKey;
import androidx.compose.foundation.style.StyleStateKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.autofill.ContentDataType;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsProperties;

import app.ui3.I18n;

import java.util.List;

public final class ComposableSingletonFunction implements a.xc.d {
    /**
     * Selects the branch in invoke. Any value without its own case, including a negative byte,
     * reaches the default branch.
     */
    public final byte mode;

    public ComposableSingletonFunction(byte b) {
        this.mode = b;
    }

    @Override // a.xc.d
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // The first argument is false only when the low two bits of changed equal 2, which
                // in Compose means no input changed. Examples: changed 2 gives false, while 0, 1
                // or 3 give true. The low bit is passed on as the second argument.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The trace key equals the key that ComposableSingletons registers for
                        // mode 0 (recordConsentTitle), so traces line up with that lambda
                        // instance.
                        ComposerKt.traceEventStart(-789570784, changed, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$-789570784.<anonymous> (CameraVoiceSheet.kt:226)");
                    }
                    // The label goes through I18n.translate with flag 6, and every other Text
                    // parameter takes its default; the final mask marks those parameters as
                    // defaulted.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "开始录音？"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When execution is skipped, the group's previously emitted content is kept as
                    // it is.
                    composer.skipToGroupEnd();
                }
                return a.ic.af.a;
            // Mode 1 renders the longer recording consent text the same way; its key matches
            // recordConsentText.
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1095205313, changed2, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$-1095205313.<anonymous> (CameraVoiceSheet.kt:227)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer2, 6, "同意后，按住按钮才会录音，松开结束、上滑取消，最多 20 秒。录音不会自动上传；另点发送转文字时，SampleCam 及语音服务供应商 MiMo 会处理这段声音。离开页面或转到后台会丢弃录音。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return a.ic.af.a;
            // Mode 2 renders the send confirmation title; its key matches sendConfirmTitle.
            case 2:
                Composer composer3 = (Composer) obj;
                int changed3 = (Integer) obj2;
                if (composer3.shouldExecute((changed3 & 3) != 2, changed3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-651037545, changed3, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$-651037545.<anonymous> (CameraVoiceSheet.kt:238)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer3, 6, "发送文字并朗读？"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return a.ic.af.a;
            // Mode 3 renders the assistant sheet title; its key matches assistantTitle.
            case 3:
                Composer composer4 = (Composer) obj;
                int changed4 = (Integer) obj2;
                if (composer4.shouldExecute((changed4 & 3) != 2, changed4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(732411589, changed4, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$732411589.<anonymous> (CameraVoiceSheet.kt:169)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer4, 6, "语音与文字助手"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return a.ic.af.a;
            // Mode 4 renders the request field label; its key matches requestLabel.
            case 4:
                Composer composer5 = (Composer) obj;
                int changed5 = (Integer) obj2;
                if (composer5.shouldExecute((changed5 & 3) != 2, changed5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(559860756, changed5, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$559860756.<anonymous> (CameraVoiceSheet.kt:174)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer5, 6, "希望怎样拍"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return a.ic.af.a;
            // Mode 5 renders the request field placeholder; its key matches requestPlaceholder.
            case 5:
                Composer composer6 = (Composer) obj;
                int changed6 = (Integer) obj2;
                if (composer6.shouldExecute((changed6 & 3) != 2, changed6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(617843029, changed6, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$617843029.<anonymous> (CameraVoiceSheet.kt:174)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer6, 6, "例如：亮一点，肤色更温暖"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return a.ic.af.a;
            case 6:
                // Mode 6 ignores obj2 and returns the count plus one; a null count throws a
                // NullPointerException when it is unboxed.
                Integer count = (Integer) obj;
                return Integer.valueOf(count.intValue() + 1);
            case 7:
                // Modes 7 to 16 cast the arguments to a style key and a style state and return the
                // helper's result unchanged.
                return StyleScopeKt.a((StyleStateKey) obj, (StyleState) obj2);
            case 8:
                return StyleStateKt.e((StyleStateKey) obj, (StyleState) obj2);
            case 9:
                return StyleStateKt.b((StyleStateKey) obj, (StyleState) obj2);
            case 10:
                return StyleStateKt.f((StyleStateKey) obj, (StyleState) obj2);
            case 11:
                return StyleStateKt.c((StyleStateKey) obj, (StyleState) obj2);
            case 12:
                return StyleStateKt.d((StyleStateKey) obj, (StyleState) obj2);
            case 13:
                return StyleStateKt.a((StyleStateKey) obj, (StyleState) obj2);
            case 14:
                return StyleStateKt.g((StyleStateKey) obj, (StyleState) obj2);
            case 15:
                return StyleStateKt.h((StyleStateKey) obj, (StyleState) obj2);
            case 16:
                return StyleStateKt.i((StyleStateKey) obj, (StyleState) obj2);
            case 17:
                // Mode 17 is one step of a fold: obj is the accumulator and obj2 the next element.
                // An element that is not an a.md.h0 leaves the accumulator as it was.
                a.mc.e element2 = (a.mc.e) obj2;
                if (element2 instanceof a.md.h0) {
                    // The accumulator is either a running count or the single element found so far
                    int elementCount = obj instanceof Integer ? (Integer) obj : 1;
                    // Trace: with accumulator 0, the first match returns the element itself. On
                    // the next match the accumulator is not an Integer, so it counts as 1 and the
                    // result is 2. A further match then gives 3.
                    return elementCount == 0 ? element2 : Integer.valueOf(elementCount + 1);
                }
                return obj;
            case 18:
                // Mode 18 keeps the first a.md.h0 it finds: once the accumulator is non-null it is
                // returned for every later element, so the fold ends with the earliest match or
                // null.
                a.md.h0 threadContextElement = (a.md.h0) obj;
                a.mc.e element3 = (a.mc.e) obj2;
                if (threadContextElement != null) {
                    return threadContextElement;
                }
                if (element3 instanceof a.md.h0) {
                    return (a.md.h0) element3;
                }
                return null;
            case 19:
                // Mode 19 records each matching element. It calls updateThreadContext with
                // threadState.a, stores the old state in b and the element in c at the same index
                // d, then advances d by one.
                a.rd.y threadState = (a.rd.y) obj;
                a.mc.e element4 = (a.mc.e) obj2;
                if (element4 instanceof a.md.h0) {
                    a.md.h0 threadContextElement2 = (a.md.h0) element4;
                    Object oldState = threadContextElement2.updateThreadContext(threadState.a);
                    // Precondition: b and c need a free slot at d for each matching element,
                    // because d grows once per match.
                    int index = threadState.d;
                    threadState.b[index] = oldState;
                    threadState.d = index + 1;
                    threadState.c[index] = threadContextElement2;
                }
                return threadState;
            case 20:
                // Mode 20 passes the saver scope and scroller position to the text field scroller
                // helper.
                return TextFieldScrollerPosition.a((SaverScope) obj, (TextFieldScrollerPosition) obj2);
            case 21:
                // Modes 21 and 22 follow the same composable pattern with different labels and
                // their own trace keys.
                Composer composer7 = (Composer) obj;
                int changed7 = (Integer) obj2;
                if (composer7.shouldExecute((changed7 & 3) != 2, changed7 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-572382237, changed7, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyScreenKt.lambda$-572382237.<anonymous> (FilterCopyScreen.kt:305)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer7, 6, "复制后"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                return a.ic.af.a;
            case 22:
                Composer composer8 = (Composer) obj;
                int changed8 = (Integer) obj2;
                if (composer8.shouldExecute((changed8 & 3) != 2, changed8 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-405878132, changed8, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyScreenKt.lambda$-405878132.<anonymous> (FilterCopyScreen.kt:306)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer8, 6, "原图"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer8.skipToGroupEnd();
                }
                return a.ic.af.a;
            case 23:
                // Mode 23 passes the saver scope and an untyped value to the saver helper.
                return SaverKt.a((SaverScope) obj, obj2);
            case 24:
                // Modes 24 to 28 merge pairs of semantics values; each casts its arguments to the
                // types that helper takes.
                return SemanticsActions.a((List) obj, (List) obj2);
            case 25:
                return SemanticsProperties.l((List) obj, (List) obj2);
            case 26:
                return SemanticsProperties.g((ContentDataType) obj, (ContentDataType) obj2);
            case 27:
                return SemanticsProperties.f((FillableData) obj, (FillableData) obj2);
            case 28:
                return SemanticsProperties.e((Float) obj, (Float) obj2);
            default:
                // Mode 29 and any other unmatched value land here, and both arguments are cast to
                // a.ic.af.
                return SemanticsProperties.i((a.ic.af) obj, (a.ic.af) obj2);
        }
    }
}
