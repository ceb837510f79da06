/*
 * Handles a request to send an SMS code after a captcha. It reads the login state of the bound
 * SmsLoginController and does nothing while loading or without a phone number. It reports an
 * active rate limit or a missing or expired captcha as an error. Otherwise it marks the state
 * loading and launches SmsCodeSender in the controller's store.
 */
package app.ui.login;

import app.auth.SmsCodeSender;
import app.auth.SmsLoginController;
import app.auth.SmsLoginError;
import app.auth.SmsLoginState;
import app.concurrent.CoroutineLauncher;
import app.core.UnitValue;
import app.flow2.MutableStateFlow2;
import app.account.session.CurrentTimeMillisRef;
import app.runtime.BoundReference;

import com.pelvavan.app.data.SmsCaptcha;

import kotlin.jvm.functions.Function0;

public final class CaptchaCheckAction extends BoundReference implements Function0 {
   public CaptchaCheckAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }

   @Override
   public Object invoke() {
      SmsLoginController controller = (SmsLoginController)this.receiver;
      // The clock is invoked separately for the rate-limit and expiry checks, so the two
      // comparisons can see different instants.
      Function0 clock = CurrentTimeMillisRef.supplier;
      MutableStateFlow2 state = controller.state;
      SmsLoginState current = (SmsLoginState)state.getValue();
      if(!current.loading) {
         String phoneNumber = controller.getPhoneNumber();
         if(phoneNumber != null) {
            // The rate limit is checked before the captcha: with rateLimitedUntil 5000, a clock of
            // 4999 gives RateLimited, while at 5000 the captcha path runs.
            if(current.rateLimitedUntil > ((Number)clock.invoke()).longValue()) {
               Object latest;
               // Rereads the latest state and repeats compareAndSet until no concurrent update
               // intervened, so the copy is built from the newest state rather than the snapshot
               // above.
               do {
                  latest = state.getValue();
               } while(!state.compareAndSet(latest, SmsLoginState.copy((SmsLoginState)latest, null, null, null, 0L, null, null, 0L, 0L, false, SmsLoginError.RateLimited, 511)));
            } else {
               SmsCaptcha captcha = current.captcha;
               // Expiry is strict: with captchaExpiresAt 1000, a clock of 1000 already leads to
               // CaptchaRequired, and so does an answer of four or six characters.
               if(captcha != null && current.captchaAnswer.length() == 5 && ((Number)clock.invoke()).longValue() < current.captchaExpiresAt) {
                  Object latest;
                  do {
                     latest = state.getValue();
                  } while(!state.compareAndSet(latest, SmsLoginState.copy((SmsLoginState)latest, null, null, "", 0L, null, null, 0L, 0L, true, null, 249)));

                  // The sender gets the snapshot read at the start, whose loading flag is still
                  // false, not the state just written.
                  CoroutineLauncher.launch(controller.store, null, null, new SmsCodeSender(controller, phoneNumber, captcha, current, null), 3);
               } else {
                  Object latest;
                  do {
                     latest = state.getValue();
                  } while(!state.compareAndSet(latest, SmsLoginState.copy((SmsLoginState)latest, null, null, null, 0L, null, null, 0L, 0L, false, SmsLoginError.CaptchaRequired, 511)));

               }
            }
         }
      }

      return UnitValue.INSTANCE;
   }
}
