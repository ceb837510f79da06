/*
 * Starts sending an SMS code without a captcha. Unless the bound SmsLoginController is loading or
 * has no phone number, it marks the state loading and then launches a SuspendWorker with that
 * number in the controller's store.
 */
package app.ui.login;

import app.auth.SmsLoginController;
import app.auth.SmsLoginState;
import app.concurrent.CoroutineLauncher;
import app.core.UnitValue;
import app.flow2.MutableStateFlow2;
import app.runtime.BoundReference;
import app.tasks.SuspendWorker;

import kotlin.jvm.functions.Function0;

public final class SendCodeAction extends BoundReference implements Function0 {
    public SendCodeAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke() {
        SmsLoginController controller = (SmsLoginController)this.receiver;
        MutableStateFlow2 state = controller.state;
        if(!((SmsLoginState)state.getValue()).loading) {
            String phoneNumber = controller.getPhoneNumber();
            // A null phone number leaves the state untouched and sets no error.
            if(phoneNumber != null) {
                // Loading is set before the launch, so a second press arriving meanwhile sees
                // loading and returns without starting another worker.
                Object current;
                do {
                    current = state.getValue();
                } while(!state.compareAndSet(current, SmsLoginState.copy((SmsLoginState)current, null, null, "", 0L, null, null, 0L, 0L, true, null, 249)));

                CoroutineLauncher.launch(controller.store, null, null, new SuspendWorker(controller, phoneNumber, null, (byte)6), 3);
            }
        }

        return UnitValue.INSTANCE;
    }
}
