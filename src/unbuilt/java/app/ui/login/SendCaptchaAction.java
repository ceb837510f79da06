/*
 * Starts sending an SMS code when the user asks for one. It reads the controller's state flow
 * once, and if no request is in progress and the phone number normalizes, it records a RateLimited
 * or CaptchaRequired error, or it writes a copy with the flag set and no error and hands a
 * SendSmsCodeAction to ae.z on the controller's scope. Every write is a compare-and-set retry over
 * copy$default, so a concurrent writer's changes are never lost.
 */
package app.ui.login;

import a.jc.Unit;
import app.studio.chain.ae;
import app.flow.MutableStateFlow;
import a.zc.FunctionReference;

import app.auth.SendSmsCodeAction;
import app.auth.SmsErrorType;
import app.auth.SmsLoginController;
import app.auth.SmsLoginState;
import app.time.Clock;

import com.pelvavan.app.data.SmsCaptcha;

import kotlin.jvm.functions.Function0;

public final class SendCaptchaAction extends FunctionReference implements Function0<Unit> {
    @Override
    public Unit invoke() {
        SmsLoginController controller = (SmsLoginController) this.receiver;
        Function0 clock = Clock.now;
        MutableStateFlow stateFlow = controller.state;
        SmsLoginState current = (SmsLoginState) stateFlow.getValue();
        // Nothing is written while busy or when normalizedPhone gives null, so calling again
        // during a pending send does nothing.
        if (!current.busy) {
            String phone = controller.normalizedPhone();
            if (phone != null) {
                // The rate limit is checked before the captcha. With rateLimitedUntil 1500 and the
                // clock at 1000, the result is RateLimited even when the captcha is valid.
                if (current.rateLimitedUntil > ((Number) clock.invoke()).longValue()) {
                    // Retries until the compare-and-set wins; the last copy$default argument marks
                    // the parameters that keep their current value.
                    Object value;
                    while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                            SmsLoginState.copy$default((SmsLoginState) value, null, null, null, 0L, null, null, 0L, 0L,
                            false, SmsErrorType.RateLimited, 511))) {}
                } else {
                    SmsCaptcha captcha = current.captcha;
                    // All three must hold: a captcha is present, exactly five characters are
                    // entered, and the clock is strictly before captchaExpiresAt. When the clock
                    // equals the expiry, the result is CaptchaRequired.
                    if (captcha != null && current.captchaInput.length() == 5
                            && ((Number) clock.invoke()).longValue() < current.captchaExpiresAt) {
                        Object value;
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                                SmsLoginState.copy$default((SmsLoginState) value, null, null, "", 0L, null, null, 0L, 0L,
                                true, null, 249))) {}
                        // The action gets the snapshot read at the start of invoke, not the copy
                        // just written by the loop above.
                        ae.z(controller.scope, null, null, new SendSmsCodeAction(controller, phone, captcha, current, null), 3);
                    } else {
                        Object value;
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                                SmsLoginState.copy$default((SmsLoginState) value, null, null, null, 0L, null, null, 0L, 0L,
                                false, SmsErrorType.CaptchaRequired, 511))) {}
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The receiver stored here must be an SmsLoginController, because invoke casts it to one.
     */
    public SendCaptchaAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
