/*
 * Handles submission of the SMS verification code. It checks the state of the bound
 * SmsLoginController in order: not loading, a phone number, a challenge, a six-digit code and an
 * unexpired code. If the checks pass, it sets loading and launches SmsChallengeVerifier in the
 * controller's store. An expired code reports CodeExpired. A missing challenge or malformed code
 * reports CodeRequired, and a missing phone number changes nothing.
 */
package app.ui.login;

import app.auth.SmsChallengeVerifier;
import app.auth.SmsLoginController;
import app.auth.SmsLoginError;
import app.auth.SmsLoginState;
import app.concurrent.CoroutineLauncher;
import app.core.UnitValue;
import app.flow2.MutableStateFlow2;
import app.account.session.CurrentTimeMillisRef;
import app.runtime.BoundReference;

import com.pelvavan.app.data.SmsChallenge;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

public final class CodeVerifyAction extends BoundReference implements Function0 {
    public CodeVerifyAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke() {
        SmsLoginController controller = (SmsLoginController)this.receiver;
        MutableStateFlow2 state = controller.state;
        SmsLoginState current = (SmsLoginState)state.getValue();
        if(!current.loading) {
            String phoneNumber = controller.getPhoneNumber();
            if(phoneNumber != null) {
                SmsChallenge challenge = current.challenge;
                if(challenge != null) {
                    // The whole string must match, so "12345" or "1234567" fall through to
                    // CodeRequired.
                    Pattern pattern = Pattern.compile("[0-9]{6}");
                    String code = current.code;
                    if(pattern.matcher(code).matches()) {
                        // Expiry is inclusive: with codeExpiresAt 1000, a clock of 1000 reports
                        // CodeExpired.
                        if(((Number)CurrentTimeMillisRef.supplier.invoke()).longValue() >= current.codeExpiresAt) {
                            Object latest;
                            do {
                                latest = state.getValue();
                            } while(!state.compareAndSet(latest, SmsLoginState.copy((SmsLoginState)latest, null, null, null, 0L, null, null, 0L, 0L, false, SmsLoginError.CodeExpired, 511)));

                            // The early return skips the CodeRequired update further down.
                            return UnitValue.INSTANCE;
                        }

                        Object latest;
                        do {
                            latest = state.getValue();
                        } while(!state.compareAndSet(latest, SmsLoginState.copy((SmsLoginState)latest, null, null, null, 0L, null, null, 0L, 0L, true, null, 255)));

                        // The verifier gets the snapshot taken at the start, whose loading flag is
                        // still false.
                        CoroutineLauncher.launch(controller.store, null, null, new SmsChallengeVerifier(controller, phoneNumber, challenge, current, null), 3);
                        return UnitValue.INSTANCE;
                    }
                }

                // Reached when the challenge is null or the code fails the pattern.
                Object latest;
                do {
                    latest = state.getValue();
                } while(!state.compareAndSet(latest, SmsLoginState.copy((SmsLoginState)latest, null, null, null, 0L, null, null, 0L, 0L, false, SmsLoginError.CodeRequired, 511)));
            }
        }

        return UnitValue.INSTANCE;
    }
}
