/*
 * Captures five values, an int and a byte selector, so one two-argument callback class can run any
 * of six composable calls. invoke receives a Composer and an Integer. Cases 0, 1 and 4 forward the
 * stored int and the unboxed Integer to static calls and return their result. Cases 2, 3 and the
 * default ignore the Integer, compute flags from the stored int with updateChangedFlags, call an
 * app screen and return VoidResult.INSTANCE. The fields are final and set once by one of the two
 * constructors, so a given callback always replays the same arguments.
 */
package app.actions;

import app.core.VoidResult;
import app.functions.BiValueCallback;
import app.functions.ValueCallback;
import app.auth.AccountState;
import app.camera2.CameraVoiceSheetKt;
import app.ui.account.ProfileScreenKt;
import app.ui.home.HotEffectsSectionKt;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.AiClient;
import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.data.RemoteHotPreset;

import kotlin.jvm.functions.Function0;

// Holds up to five captured values; kind selects the composable they are passed to.
public final class ComposeSlotLambda implements BiValueCallback {
    /**
     * In cases 0, 1 and 4 this is passed unchanged; in the other cases it is ORed with 1 before
     * updateChangedFlags, so an index of 2 becomes updateChangedFlags(3).
     */
    public final int index;
    public final byte kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;

    /**
     * Fixes kind to 4 and stores the lambda as firstArg; the parameter order (third, fourth,
     * second, fifth) is the order in which case 4 passes these values to ComposableLambdaImpl.n.
     */
    public ComposeSlotLambda(ComposableLambdaImpl composableLambdaImpl, Object thirdArg, Object fourthArg, Object secondArg, Object fifthArg, int index) {
        this.kind = (byte) 4;
        this.firstArg = composableLambdaImpl;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.secondArg = secondArg;
        this.fifthArg = fifthArg;
        this.index = index;
    }

    /**
     * General form: kind picks the case, and each value must have the type that case casts it to,
     * for example for kind 3 an AiClient, two Strings, a ValueCallback and a Function0.
     */
    public ComposeSlotLambda(byte kind, int index, Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, Object fifthArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // In cases 0, 1 and 4, unboxing changed throws NullPointerException if it is null; any
        // kind not listed falls to the HotEffectDetail branch.
        return switch (this.kind) {
            case 0 -> TransitionKt.a(
                    (Transition) this.firstArg,
                    (Transition.TransitionAnimationState) this.secondArg,
                    this.thirdArg,
                    this.fourthArg,
                    (FiniteAnimationSpec) this.fifthArg,
                    this.index,
                    (Composer) composer,
                    ((Integer) changed).intValue()
            );
            case 1 -> ListItemKt.b(
                    (BiValueCallback) this.firstArg,
                    (BiValueCallback) this.secondArg,
                    (BiValueCallback) this.thirdArg,
                    (BiValueCallback) this.fourthArg,
                    (BiValueCallback) this.fifthArg,
                    this.index,
                    (Composer) composer,
                    ((Integer) changed).intValue()
            );
            case 2 -> {
                ProfileScreenKt.ProfileScreen(
                        (PelvaVanApplication) this.firstArg,
                        (AccountState) this.secondArg,
                        (AppViewModel) this.thirdArg,
                        (Function0) this.fourthArg,
                        (Function0) this.fifthArg,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.index | 1)
                );
                yield VoidResult.INSTANCE;
            }
            case 3 -> {
                CameraVoiceSheetKt.CameraVoiceSheet(
                        (AiClient) this.firstArg,
                        (String) this.secondArg,
                        (String) this.thirdArg,
                        (ValueCallback) this.fourthArg,
                        (Function0) this.fifthArg,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.index | 1)
                );
                yield VoidResult.INSTANCE;
            }
            // Passes the captured values in the order third, fourth, second, fifth, which matches
            // the first constructor's parameters rather than the field names.
            case 4 -> ComposableLambdaImpl.n(
                    (ComposableLambdaImpl) this.firstArg,
                    this.thirdArg,
                    this.fourthArg,
                    this.secondArg,
                    this.fifthArg,
                    this.index,
                    (Composer) composer,
                    ((Integer) changed).intValue()
            );
            // Reached by kind 5 and by any other unlisted value, so the first through fifth values
            // must then be a RemoteHotPreset, a PelvaVanApi, an AppCatalog, a Modifier and a
            // ValueCallback.
            default -> {
                HotEffectsSectionKt.HotEffectDetail(
                        (RemoteHotPreset) this.firstArg,
                        (PelvaVanApi) this.secondArg,
                        (AppCatalog) this.thirdArg,
                        (Modifier) this.fourthArg,
                        (ValueCallback) this.fifthArg,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.index | 1)
                );
                yield VoidResult.INSTANCE;
            }
        };
    }
}
