/*
 * Runs one of four two-argument callbacks selected by kind, reading its inputs from five untyped
 * slots and a boolean captured at construction. The two typed constructors fix kind 2 and 3 and
 * put each value in the slot the matching branch later casts it back from, so slot order in a
 * constructor and in invoke must change together. Kinds 0, 2 and 3 treat the invocation arguments
 * as a Composer and its changed bits. Kind 1 treats them as a pointer change and a drag delta.
 * Every kind except 0 returns af.a.
 */
package app.ui.lambda;

import app.camera.g8;
import app.metadata.e;
import a.jc.af;
import a.yc.b;
import a.yc.d;
import a.zc.ag;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.util.VelocityTracker;
import androidx.compose.ui.input.pointer.util.VelocityTrackerKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.window.PopupPositionProvider;

import app.callbacks.ActionLambda;
import app.ui.login.LoginDialogs;
import app.dialog.RefreshCaptchaAction;
import app.ui.login.SendCaptchaAction;
import app.ui.login.VerifyCodeAction;
import app.auth.SmsLoginController;
import app.auth.SmsLoginState;
import app.presets.PresetsSingletons;
import app.refs.BoundReference;

import kotlin.jvm.functions.Function0;

/**
 * 按 kind 分派的二元回调：BasicTooltip、拖动处理、短信登录对话框内容和预设页按钮。
 */
public final class ComposeLambda implements d {
    public final byte kind;
    // 通用载荷槽位，含义随 kind 而定
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final boolean flag;

    /**
     * Generic constructor: arguments arrive in slot order and are stored by name, so the caller
     * must already know which slot each kind reads.
     */
    public ComposeLambda(byte kind, Object arg0, Object arg1, Object arg2,
                         Object arg3, Object arg4, boolean flag) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flag = flag;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    // 短信登录对话框内容
    public ComposeLambda(SmsLoginState loginState, SmsLoginController loginController,
                         Function0 onCancel, Function0 onSuccess,
                         boolean persistent, b tooltipContent) {
        // Slot layout for kind 2: arg0 is the state, arg1 the controller, arg2 and arg3 the cancel
        // and success callbacks, arg4 the final callback, and flag the boolean forwarded to
        // SmsLoginContent.
        kind = 2;
        arg0 = loginState;
        arg1 = loginController;
        arg2 = onCancel;
        arg3 = onSuccess;
        flag = persistent;
        arg4 = tooltipContent;
    }

    // 预设页中的 TextButton
    public ComposeLambda(boolean persistent, b onPurgeClick,
                         d nameState, MutableState name,
                         MutableState pendingAction, MutableState purge) {
        // Slots are not filled in parameter order. nameState goes to arg3 and name to arg1, which
        // matches the casts in the default branch of invoke.
        kind = 3;
        flag = persistent;
        arg0 = onPurgeClick;
        arg3 = nameState;
        arg1 = name;
        arg2 = pendingAction;
        arg4 = purge;
    }

    @Override
    public final Object invoke(Object composerObj, Object other) {
        switch (kind) {
            case 0: { // BasicTooltipKt#f
                // Kind 0 forwards the slots to BasicTooltipKt.f with flag placed between arg2 and
                // arg3, and returns whatever that call returns.
                return BasicTooltipKt.f(
                        (BasicTooltipState) arg0,
                        (PopupPositionProvider) arg1,
                        (a.nd.ab) arg2,
                        flag,
                        (d) arg3,
                        (d) arg4,
                        (Composer) composerObj,
                        (Integer) other);
            }
            case 1: { // 拖动：记录速度、累计位移，flag 为真时更新状态值
                final VelocityTracker tracker = (VelocityTracker) arg0;
                final ag totalX = (ag) arg1;
                final ag totalY = (ag) arg2;
                final Density density = (Density) arg3;
                final MutableFloatState vy = (MutableFloatState) arg4;
                final boolean musicActive = flag;
                final PointerInputChange change = (PointerInputChange) composerObj;
                final Offset delta = (Offset) other;

                // Throws NullPointerException on a null change before the tracker is touched.
                change.getClass();
                VelocityTrackerKt.addPointerInputChange(tracker, change);
                // The Offset packs x in the high 32 bits and y in the low 32 bits as float bit
                // patterns. For a delta of x 3.0 and y -2.0, the running sums grow by 3 and by -2
                // on each event, so totalX.a and totalY.a hold the accumulated drag.
                totalX.a += Float.intBitsToFloat((int) (delta.unbox_impl() >> 32));
                totalY.a += Float.intBitsToFloat((int) (delta.unbox_impl() & 0xFFFFFFFFL));

                // Only when flag is set do the sums become a value. They are converted to dp
                // through density, the larger axis wins with ties going to vertical, and
                // horizontal motion is negated. Example: totals of 40 and 100 pixels at density 2
                // give dx 20 and dy 50, so progress is 50 and rot is 6.0. g8.d then receives 6.0
                // with bounds -10 and 10, and its result is stored in vy.
                if (musicActive) {
                    final float dx = density.toDp_u2uoSUM_2(totalX.a);
                    final float dy = density.toDp_u2uoSUM_2(totalY.a);
                    final boolean vertical = Math.abs(dy) >= Math.abs(dx);
                    final float progress = vertical ? dy : -dx;
                    final float rot = progress * 0.12f;
                    vy.setFloatValue(g8.d(rot, -10f, 10f));
                }
                // Breaks to the shared return of af.a. Feeding the tracker, updating the sums and,
                // with flag, setting vy are the only effects.
                break;
            }
            case 2: { // SmsLoginDialog 的内容
                final SmsLoginState loginState = (SmsLoginState) arg0;
                final SmsLoginController loginController = (SmsLoginController) arg1;
                final Function0 onCancel = (Function0) arg2;
                final Function0 onSuccess = (Function0) arg3;
                final b onLayout = (b) arg4;
                final Composer $composer = (Composer) composerObj;
                final int $changed = (Integer) other;
                // The low bits of changed tell the composer whether the inputs may be unchanged.
                // When skipping is allowed, the whole body is bypassed and skipToGroupEnd keeps
                // the previous output.
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2112244517, $changed, -1, "com.pelvavan.app.ui.login.SmsLoginDialog.<anonymous> (SmsLoginDialog.kt:123)");
                    }
                    // Six callbacks are remembered in consecutive slots. Each is rebuilt only when
                    // loginController is a different instance or the slot is still empty. The
                    // reads must stay in this order, because each rememberedValue call takes the
                    // next slot and reordering them would hand one callback's stored object to
                    // another.
                    boolean invalidate = $composer.changedInstance(loginController);
                    Object rememberedValue = $composer.rememberedValue();
                    if (invalidate || rememberedValue == Composer.Companion_2.getEmpty()) {
                        // Each bound reference carries the controller plus the member name and
                        // signature. The trailing byte differs per reference: 2, 3 and 4.
                        rememberedValue = new BoundReference(1, loginController, SmsLoginController.class, "updatePhone", "updatePhone(Ljava/lang/String;)V", 0, (byte) 2);
                        $composer.updateRememberedValue(rememberedValue);
                    }
                    b function1 = (b) ((e) rememberedValue);
                    boolean invalidate2 = $composer.changedInstance(loginController);
                    Object rememberedValue2 = $composer.rememberedValue();
                    if (invalidate2 || rememberedValue2 == Composer.Companion_2.getEmpty()) {
                        rememberedValue2 = new BoundReference(1, loginController, SmsLoginController.class, "updateCaptchaAnswer", "updateCaptchaAnswer(Ljava/lang/String;)V", 0, (byte) 3);
                        $composer.updateRememberedValue(rememberedValue2);
                    }
                    b function12 = (b) ((e) rememberedValue2);
                    boolean invalidate3 = $composer.changedInstance(loginController);
                    Object rememberedValue3 = $composer.rememberedValue();
                    if (invalidate3 || rememberedValue3 == Composer.Companion_2.getEmpty()) {
                        rememberedValue3 = new BoundReference(1, loginController, SmsLoginController.class, "updateCode", "updateCode(Ljava/lang/String;)V", 0, (byte) 4);
                        $composer.updateRememberedValue(rememberedValue3);
                    }
                    b function13 = (b) ((e) rememberedValue3);
                    boolean invalidate4 = $composer.changedInstance(loginController);
                    Object rememberedValue4 = $composer.rememberedValue();
                    if (invalidate4 || rememberedValue4 == Composer.Companion_2.getEmpty()) {
                        // The no-argument actions refreshCaptcha, sendCode and verify use their
                        // own action classes but follow the same invalidate-or-reuse rule.
                        rememberedValue4 = new RefreshCaptchaAction(0, loginController, SmsLoginController.class, "refreshCaptcha", "refreshCaptcha()V", 0);
                        $composer.updateRememberedValue(rememberedValue4);
                    }
                    Function0 function0 = (Function0) ((e) rememberedValue4);
                    boolean invalidate5 = $composer.changedInstance(loginController);
                    Object rememberedValue5 = $composer.rememberedValue();
                    if (invalidate5 || rememberedValue5 == Composer.Companion_2.getEmpty()) {
                        rememberedValue5 = new SendCaptchaAction(0, loginController, SmsLoginController.class, "sendCode", "sendCode()V", 0);
                        $composer.updateRememberedValue(rememberedValue5);
                    }
                    Function0 function02 = (Function0) ((e) rememberedValue5);
                    boolean invalidate6 = $composer.changedInstance(loginController);
                    Object rememberedValue6 = $composer.rememberedValue();
                    if (invalidate6 || rememberedValue6 == Composer.Companion_2.getEmpty()) {
                        rememberedValue6 = new VerifyCodeAction(0, loginController, SmsLoginController.class, "verify", "verify()V", 0);
                        $composer.updateRememberedValue(rememberedValue6);
                    }
                    // The remembered callbacks go in the order phone, captcha answer, code,
                    // refresh, send, verify. They are followed by the captured cancel and success
                    // callbacks, flag and arg4.
                    LoginDialogs.SmsLoginContent(loginState, function1, function12, function13, function0, function02, (Function0) ((e) rememberedValue6), onCancel, onSuccess, flag, onLayout, $composer, SmsLoginState.stable, 0);
                    // traceEventEnd is guarded by the same check as traceEventStart, so the pair
                    // stays balanced.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            default: { // PresetsScreen 中 MyPresets 的 TextButton
                final b onPurgeClick = (b) arg0;
                final d nameState = (d) arg3;
                final MutableState pendingAction = (MutableState) arg2;
                final State<String> name = (MutableState<String>) arg1;
                final MutableState purge = (MutableState) arg4;
                final Composer $composer = (Composer) composerObj;
                final int $changed = (Integer) other;
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1293373693, $changed, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous> (PresetsScreen.kt:148)");
                    }
                    // The button is enabled only if flag is false and a.jd.o.z returns false for
                    // the current name. Reading name.getValue here ties this group to that state.
                    boolean enabled = !a.jd.o.z(name.getValue()) && !flag;
                    // The non-short-circuit | makes both changed calls run every time, since each
                    // one consumes its own composer slot. With ||, a true first result would skip
                    // the second call and shift later slots.
                    boolean invalidate7 = $composer.changed(onPurgeClick) | $composer.changed(nameState);
                    Object rememberedValue7 = $composer.rememberedValue();
                    if (invalidate7 || rememberedValue7 == Composer.Companion_2.getEmpty()) {
                        // The click action is rebuilt only when onPurgeClick or nameState differs
                        // from the value recorded last time. pendingAction, name and purge are
                        // captured but not checked, so a change to them alone keeps the old
                        // action.
                        rememberedValue7 = new ActionLambda(onPurgeClick, pendingAction, name, purge, nameState, (byte) 6);
                        $composer.updateRememberedValue(rememberedValue7);
                    }
                    // TextButton receives the remembered action, the enabled flag and the shared
                    // button content from PresetsSingletons. All other optional parameters are
                    // null.
                    ButtonKt.TextButton((Function0) rememberedValue7, null, enabled, null, null, null, null, null, null, PresetsSingletons.buttonContent, $composer, 805306368, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
            }
        }
        // Shared by kinds 1, 2 and 3, and by any unknown kind through default.
        return af.a;
    }
}
