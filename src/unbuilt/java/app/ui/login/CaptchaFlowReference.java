/*
 * Holds bound callbacks that share one invoke, where the variant byte chooses the behavior and the
 * type the receiver is cast to. Variants 0 to 2 filter phone, captcha-answer and code input into
 * the SmsLoginController state, and leave it untouched while loading. Variants 3 and 7 localize a
 * string and 4, 5, 6 and 8 format a percentage. Variant 9 and any other value drive a
 * VideoCaptureController level or look intensity.
 */
package app.ui.login;

import app.auth.SmsLoginController;
import app.auth.SmsLoginState;
import app.core.UnitValue;
import app.flow2.MutableStateFlow2;
import app.functions.ValueCallback;
import app.i18n.Localizer;
import app.runtime.BoundReference;
import app.runtime.Objects2;
import app.text.StringUtils;
import app.ui.studio.PercentFormatter;
import app.util.PhoneNumbers;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoLookRecipe;

import java.util.Locale;

public final class CaptchaFlowReference extends BoundReference implements ValueCallback {
   /**
    * Must match the receiver's type for the chosen branch; a mismatch fails with a
    * ClassCastException at the cast.
    */
   public final byte variant;

   public CaptchaFlowReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte variant) {
      super(arity, receiver, owner, name, signature, flags);
      this.variant = variant;
   }

   @Override
   public final Object invoke(Object value) {
      byte variant = this.variant;
      switch (variant) {
         case 0: {
            String input = (String)value;
            SmsLoginController controller = (SmsLoginController)this.receiver;
            MutableStateFlow2 state = controller.state;
            if (!((SmsLoginState)state.getValue()).loading) {
               // A different number resets the captcha and code progress.
               if (!Objects2.areEqual(PhoneNumbers.normalize(input), PhoneNumbers.normalize(((SmsLoginState)state.getValue()).phone))) {
                  // Normalized numbers are compared, so formatting-only edits keep progress. Both
                  // branches store at most the first 32 characters of the raw input, and this
                  // branch also passes empty strings where the other passes null.
                  Object current;
                  do {
                     current = state.getValue();
                  } while (!state.compareAndSet(current, SmsLoginState.copy((SmsLoginState)current, StringUtils.take(32, input), null, "", 0L, null, "", 0L, 0L, false, null, 384)));
               } else {
                  Object current;
                  do {
                     current = state.getValue();
                  } while (!state.compareAndSet(current, SmsLoginState.copy((SmsLoginState)current, StringUtils.take(32, input), null, null, 0L, null, null, 0L, 0L, false, null, 510)));
               }
            }

            return UnitValue.INSTANCE;
         }
         case 1: {
            String input = (String)value;
            SmsLoginController controller = (SmsLoginController)this.receiver;
            MutableStateFlow2 state = controller.state;
            if (!((SmsLoginState)state.getValue()).loading) {
               Object current;
               String answer;
               // The filtering sits inside the retry loop and repeats on each failed
               // compareAndSet, which is harmless because it depends only on input.
               do {
                  current = state.getValue();
                  // Captcha answer: ASCII letters and digits only, at most five, upper case.
                  StringBuilder builder = new StringBuilder();
                  int length = input.length();
                  for (int index = 0; index < length; index++) {
                     char ch = input.charAt(index);
                     // '{', '[' and ':' follow 'z', 'Z' and '9', so each range is half-open.
                     // Letters outside ASCII are dropped.
                     if ('a' <= ch && ch < '{' || 'A' <= ch && ch < '[' || '0' <= ch && ch < ':') {
                        builder.append(ch);
                     }
                  }

                  // Truncates before upper-casing, so "a-b 12c9" becomes "ab12c9", then "ab12c",
                  // then "AB12C". Locale.ROOT keeps the result independent of the device locale.
                  answer = StringUtils.take(5, builder.toString()).toUpperCase(Locale.ROOT);
               } while (!state.compareAndSet(current, SmsLoginState.copy((SmsLoginState)current, null, null, answer, 0L, null, null, 0L, 0L, false, null, 507)));
            }

            return UnitValue.INSTANCE;
         }
         case 2: {
            String input = (String)value;
            SmsLoginController controller = (SmsLoginController)this.receiver;
            MutableStateFlow2 state = controller.state;
            if (!((SmsLoginState)state.getValue()).loading) {
               Object current;
               StringBuilder builder;
               // For example, "12-34 56 7" filters to "1234567" and the first six, "123456", are
               // stored.
               do {
                  current = state.getValue();
                  // Verification code: digits only, at most six.
                  builder = new StringBuilder();
                  int length = input.length();
                  for (int index = 0; index < length; index++) {
                     char ch = input.charAt(index);
                     if ('0' <= ch && ch < ':') {
                        builder.append(ch);
                     }
                  }
               } while (!state.compareAndSet(current, SmsLoginState.copy((SmsLoginState)current, null, null, null, 0L, null, StringUtils.take(6, builder.toString()), 0L, 0L, false, null, 479)));
            }

            return UnitValue.INSTANCE;
         }
         case 3:
            // Variants 3 and 7 both treat the receiver as a Localizer and return its result for
            // the given string.
            return ((Localizer)this.receiver).localize((String)value);
         case 4:
            // Variants 4, 5, 6 and 8 behave the same and ignore the receiver, formatting the
            // value's float form.
            return PercentFormatter.format(((Number)value).floatValue());
         case 5:
            return PercentFormatter.format(((Number)value).floatValue());
         case 6:
            return PercentFormatter.format(((Number)value).floatValue());
         case 7:
            return ((Localizer)this.receiver).localize((String)value);
         case 8:
            return PercentFormatter.format(((Number)value).floatValue());
         case 9:
            ((VideoCaptureController)this.receiver).onLevelChange(((Number)value).floatValue());
            return UnitValue.INSTANCE;
         default: {
            // Any variant other than 0 to 9 lands here. Without an active look the level is
            // dropped; otherwise the new recipe is stored in lookRecipe before applyLook runs.
            float level = ((Number)value).floatValue();
            VideoCaptureController controller = (VideoCaptureController)this.receiver;
            // Ignores NaN and infinite values.
            if (controller.hasActiveLook() && Math.abs(level) <= Float.MAX_VALUE) {
               VideoLookRecipe recipe = controller.getActiveLook().withIntensity(level);
               controller.lookRecipe.setValue(recipe);
               controller.applyLook();
            }

            return UnitValue.INSTANCE;
         }
      }
   }
}
