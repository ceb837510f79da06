/*
 * Checks the entered SMS code against the current challenge and either records an error or starts
 * verification. It reads one snapshot of the controller's state, and it does nothing while busy or
 * when the phone number doesn't normalize. Valid input that has not expired is copied with the
 * flag set and no error, and a VerifySmsChallengeAction built from the snapshot is passed to ae.z
 * on the controller's scope. Errors go through the same compare-and-set retry over copy$default.
 */
package app.ui.login;

import a.jc.Unit;
import app.studio.chain.ae;
import app.flow.MutableStateFlow;
import a.zc.FunctionReference;

import app.auth.SmsErrorType;
import app.auth.SmsLoginController;
import app.auth.SmsLoginState;
import app.auth.VerifySmsChallengeAction;
import app.time.Clock;

import com.pelvavan.app.data.SmsChallenge;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

public final class VerifyCodeAction extends FunctionReference implements Function0<Unit> {
    @Override
    public Unit invoke() {
        SmsLoginController controller = (SmsLoginController) this.receiver;
        MutableStateFlow stateFlow = controller.state;
        SmsLoginState current = (SmsLoginState) stateFlow.getValue();
        if (!current.busy) {
            String phone = controller.normalizedPhone();
            if (phone != null) {
                SmsChallenge challenge = current.challenge;
                if (challenge != null) {
                    // The pattern is compiled on every call and must match the whole code.
                    // "123456" passes, while "12345", "1234567" and "12a456" fall through to
                    // CodeRequired.
                    Pattern pattern = Pattern.compile("[0-9]{6}");
                    String code = current.code;
                    if (pattern.matcher(code).matches()) {
                        // Uses >=, so a code whose expiry equals the current clock value counts as
                        // expired. The early return keeps the CodeRequired write below from
                        // replacing CodeExpired.
                        if (((Number) Clock.now.invoke()).longValue() >= current.codeExpiresAt) {
                            // Retries until the compare-and-set wins; the last copy$default argument marks
                            // the parameters that keep their current value.
                            Object value;
                            while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                                    SmsLoginState.copy$default((SmsLoginState) value, null, null, null, 0L, null, null, 0L,
                                    0L, false, SmsErrorType.CodeExpired, 511))) {}
                            return Unit.INSTANCE;
                        }
                        Object value;
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                                SmsLoginState.copy$default((SmsLoginState) value, null, null, null, 0L, null, null, 0L, 0L,
                                true, null, 255))) {}
                        // The action receives the start-of-call snapshot and challenge, not the
                        // copy written just above.
                        ae.z(controller.scope, null, null,
                                new VerifySmsChallengeAction(controller, phone, challenge, current, null), 3);
                        return Unit.INSTANCE;
                    }
                }
                // Reached when there is no challenge or the code fails the pattern. Both cases
                // give the same CodeRequired error.
                Object value;
                while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                        SmsLoginState.copy$default((SmsLoginState) value, null, null, null, 0L, null, null, 0L, 0L, false,
                        SmsErrorType.CodeRequired, 511))) {}
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The receiver must be an SmsLoginController, because invoke casts it to one.
     */
    public VerifyCodeAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
