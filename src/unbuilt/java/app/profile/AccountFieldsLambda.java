/*
 * Composable content body built over three shared MutableState holders. Kind 0 draws an outlined
 * text field whose value, enabled flag and error flag are read from the states, with a remembered
 * CanvasDrawLambda as its change handler. Any other kind draws a text button whose click handler
 * is a remembered CameraStateReset over all three states. Both branches decide whether to run,
 * open a trace section if tracing, remember the callback, emit the component and close the trace,
 * or else skip the whole group.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.camera2.CameraStateReset;
import app.video.capture.ComposeLambda;
import app.ui.CanvasDrawLambda;
import app.ixvorio.ComposableSingletons;

import kotlin.jvm.functions.Function0;

/**
 * 捕获三个状态的 Composable 内容 lambda：
 * {@link #kind} 为 0 时绘制账号输入框，其他取值时绘制文本按钮。
 */
public final class AccountFieldsLambda implements Function2 {
    public final MutableState valueState;
    public final MutableState enabledState;
    public final MutableState textState;
    public final byte kind;

    public AccountFieldsLambda(MutableState valueState, MutableState enabledState, MutableState textState, byte kind) {
        this.kind = kind;
        this.valueState = valueState;
        this.enabledState = enabledState;
        this.textState = textState;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedInt = (Integer) changedArg;
        switch (kind) {
            case 0:
                // The body runs unless the low two bits of the changed flags equal 2 and the
                // composer allows skipping; for example changed=2 gives (2&3)!=2 false and may
                // skip to the group end, while changed=3 runs.
                if (composer.shouldExecute((changedInt & 3) != 2, changedInt & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1669437418, changedInt, -1, "com.pelvavan.app.ui.account.AccountScreen.<anonymous> (AccountScreen.kt:152)");
                    }
                    String value = (String) valueState.getValue();
                    // The field is enabled only while enabledState holds false, and the error flag
                    // is set whenever textState holds any non-null string.
                    boolean enabled = !((Boolean) enabledState.getValue()).booleanValue();
                    boolean isError = ((String) textState.getValue()) != null;
                    boolean $dirty = composer.changed(valueState);
                    Object it = composer.rememberedValue();
                    // The change handler is rebuilt only when valueState differs from the last
                    // composition or nothing has been remembered yet; otherwise the same object is
                    // reused, so the text field gets a stable callback across recompositions.
                    if ($dirty || it == Composer.Companion.getEmpty()) {
                        it = new CanvasDrawLambda(valueState, textState, (byte) 2);
                        composer.updateRememberedValue(it);
                    }
                    Function1 onValueChange = (Function1) it;
                    // A remembered composable lambda over textState supplies extra field content,
                    // and AccountComposables.buttonLambda fills another slot of the same call.
                    Function2 label = ComposableLambdaKt.rememberComposableLambda(-304964847, true, new ComposeLambda(textState, (byte) 5), composer, 54);
                    OutlinedTextFieldKt.OutlinedTextField(value, onValueChange, null, enabled, false, null, AccountComposables.buttonLambda, null, null, null, null, null, label, isError, null, null, null, true, 0, 0, null, null, null, composer, 1572864, 12583296, 0, 8245172);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((changedInt & 3) != 2, changedInt & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(848241977, changedInt, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:474)");
                    }
                    // The three changed checks are joined with a non-short-circuit | so every
                    // state is recorded with the composer on each pass, even when an earlier one
                    // has already changed.
                    boolean $dirty = composer.changed(valueState) | composer.changed(enabledState) | composer.changed(textState);
                    Object it = composer.rememberedValue();
                    if ($dirty || it == Composer.Companion.getEmpty()) {
                        it = new CameraStateReset(valueState, enabledState, textState, (byte) 3);
                        composer.updateRememberedValue(it);
                    }
                    ButtonKt.TextButton((Function0) it, null, false, null, null, null, null, null, null, ComposableSingletons.textButtonLabel, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
