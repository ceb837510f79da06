/*
 * Draws the phone-number row of the SMS login page in two levels chosen by the byte kind. Kind 0
 * reads the phone number from an SmsLoginState and strips a leading "+86". It then lays out a
 * FlowRow whose content is a kind 1 instance of this class carrying the cleaned text. Any non-zero
 * kind shows the masked number in 17 sp monospace in the primary color. A translated label follows
 * at 13 sp semi-bold in the secondary color.
 */
package app.ui.login;

import app.auth.SmsLoginState;
import app.util.CapturedPhoto;
import app.core.VoidResult;
import app.ui3.I18n;
import app.strings.StringUtils;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.functions.ComposableFunction3;

public final class RowContentLambda implements ComposableFunction3 {
    /**
     * 0 expects payload to be an SmsLoginState; any other value expects a String.
     */
    public final byte kind;
    public final Object payload;
    public final long primaryColor;
    public final long secondaryColor;

    public RowContentLambda(Object payload, long primaryColor, long secondaryColor, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    @Override
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        VoidResult result = VoidResult.INSTANCE;
        switch (kind) {
            case 0: {
                SmsLoginState smsLoginState = (SmsLoginState) payload;
                RowScope scope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int dirty = (Integer) changedArg;
                scope.getClass();
                // shouldExecute decides from the dirty bits whether to draw; when it declines,
                // skipToGroupEnd skips this group and keeps what was composed before.
                if (!composer.shouldExecute((dirty & 17) != 16, dirty & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // traceEventStart runs only while tracing is active and pairs with the
                    // traceEventEnd after the content.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-279363255, dirty, -1, "com.pelvavan.app.ui.login.SmsLoginPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmsLoginDialog.kt:244)");
                    }
                    String phone = CapturedPhoto.toText(smsLoginState.phoneNumber);
                    // A null from toText, or from stripPrefix, ends up as an empty string, so the
                    // masking code in kind 1 never sees null.
                    if (phone != null) {
                        phone = StringUtils.stripPrefix(phone, "+86");
                    } else {
                        phone = null;
                    }

                    if (phone == null) {
                        phone = "";
                    }

                    Arrangement arrangement = Arrangement.INSTANCE;
                    // Items are spaced 10 dp and 8 dp. The content is a kind 1 RowContentLambda
                    // with the cleaned phone text and the same two colors, remembered under its
                    // own key.
                    FlowLayoutKt.FlowRow(
                            null,
                            arrangement.spacedBy_0680j_4(Dp.constructor_impl(10.0F)),
                            arrangement.spacedBy_0680j_4(Dp.constructor_impl(8.0F)),
                            null,
                            0,
                            0,
                            ComposableLambdaKt.rememberComposableLambda(728212910, true, new RowContentLambda(phone, this.primaryColor, this.secondaryColor, (byte) 1), composer, 54),
                            composer,
                            1573296,
                            57
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return result;
            }
            default: {
                // A kind 1 built with a non-String payload fails on this cast.
                String phone = (String) payload;
                FlowRowScope scope = (FlowRowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int dirty = (Integer) changedArg;
                scope.getClass();
                if (!composer.shouldExecute((dirty & 17) != 16, dirty & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(728212910, dirty, -1, "com.pelvavan.app.ui.login.SmsLoginPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmsLoginDialog.kt:246)");
                    }

                    String head = StringUtils.takeFirst(3, phone);
                    int length = phone.length();
                    // For the 11-character "13812345678", 4 <= 11 holds, so substring(7) gives the
                    // tail "5678". For "12" the test fails, so substring(0) keeps the whole "12".
                    // An empty phone gives an empty tail.
                    String tail = phone.substring(length - (4 <= length ? 4 : length));
                    // If takeFirst returns "138" for that number, the text is "+86 138 •••• 5678".
                    String masked = "+86 " + head + " •••• " + tail;
                    GenericFontFamily monospace = FontFamily.Companion.getMonospace();
                    long fontSize = TextUnitKt.getSp(17);
                    TextKt.Text_Nvy7gAk(
                            masked,
                            null,
                            this.primaryColor,
                            null,
                            fontSize,
                            null,
                            null,
                            monospace,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            24576,
                            0,
                            261994
                    );
                    // The label text is looked up through I18n.translate with the composer, not
                    // shown as the literal itself.
                    String editLabel = I18n.translate(composer, 6, "修改");
                    long labelSize = TextUnitKt.getSp(13);
                    FontWeight semiBold = FontWeight.Companion.getSemiBold();
                    TextKt.Text_Nvy7gAk(
                            editLabel,
                            null,
                            this.secondaryColor,
                            null,
                            labelSize,
                            null,
                            semiBold,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            1597440,
                            0,
                            262058
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return result;
            }
        }

    }
}
