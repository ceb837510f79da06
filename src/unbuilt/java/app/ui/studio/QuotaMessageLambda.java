/*
 * Renders one of three quota notices as Compose text, chosen by classId. Case 0 reports the weekly
 * free-export limit. Case 1 reports how many free exports were used and when free exports come
 * back. Any other value shows only the used count with a suggestion to subscribe. Every branch
 * reads its numbers from the QuotaMessage captured at construction, formats them through
 * I18n.formatString and passes the string to the Material 3 Text composable.
 */
package app.ui.studio;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.studio.jobs.QuotaMessage;
import app.ui.I18n;

public final class QuotaMessageLambda implements a.yc.d {
    /**
     * Shared by all three branches, which read only limit, used, daysUntilReset and nextLimit from
     * it.
     */
    public final QuotaMessage quotaState;
    // selects which quota message this lambda renders
    public final byte classId;

    public QuotaMessageLambda(QuotaMessage quotaState, byte classId) {
        this.classId = classId;
        this.quotaState = quotaState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch returns this same value, whether it drew text or skipped.
        a.jc.af unit = a.jc.af.a;
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // The low two bits of changed equal 2 when the caller reports nothing changed, and
                // shouldExecute may then let the composer skip. For example, changed = 2 gives (2
                // & 3) = 2 and a false first argument, while changed = 0 gives true and the text
                // is drawn. Bit 0 travels as the second argument.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Trace start and end are paired inside the executed branch, so a skipped
                        // group emits neither.
                        ComposerKt.traceEventStart(969746470, changed, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:330)");
                    }
                    QuotaMessage quotaMessage = this.quotaState;
                    // The single %ld placeholder is filled from quotaMessage.limit, and
                    // formatString also receives the composer.
                    TextKt.Text_Nvy7gAk(I18n.formatString("本周 %ld 次免费导出已用完", new Object[]{(Object)quotaMessage.limit}, composer), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1610603047, changed2, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:332)");
                    }
                    QuotaMessage quotaMessage2 = this.quotaState;
                    Integer nextLimit = quotaMessage2.nextLimit;
                    int daysUntilReset = quotaMessage2.daysUntilReset;
                    int used = quotaMessage2.used;
                    // nextLimit is nullable. When it is present, the message states how many free
                    // exports return after daysUntilReset days, filled in the order used,
                    // daysUntilReset, nextLimit; for example, used 12, days 3 and nextLimit 5 fill
                    // it with 12, 3, 5. When it is null, a two-argument message only says the
                    // allowance returns.
                    if (nextLimit != null) {
                        // The two branches use different replace-group keys, so Compose treats
                        // each message as its own group when nextLimit switches between null and
                        // non-null. Each start must be matched by the endReplaceGroup below it.
                        composer2.startReplaceGroup(-1899203390);
                        // Reads quotaMessage2.nextLimit again instead of the local, but both refer
                        // to the same field value here.
                        TextKt.Text_Nvy7gAk(I18n.formatString("你已累计免费导出 %ld 张照片。%ld 天后将自动恢复 %ld 次免费导出；全部滤镜仍可免费预览、调色与保存草稿，开通 Hue Pro 即可立即不限次数导出。", new Object[]{(Object)used, (Object)daysUntilReset, (Object)quotaMessage2.nextLimit}, composer2), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(-1899014507);
                        TextKt.Text_Nvy7gAk(I18n.formatString("你已累计免费导出 %ld 张照片。%ld 天后将自动恢复免费导出额度；全部滤镜仍可免费预览、调色与保存草稿，开通 Hue Pro 即可立即不限次数导出。", new Object[]{(Object)used, (Object)daysUntilReset}, composer2), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                        composer2.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping jumps over the whole group, including whichever replace group was
                    // emitted last time.
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            // Reached for every classId other than 0 and 1.
            default: {
                Composer composer3 = (Composer) obj;
                int changed3 = (Integer) obj2;
                if (composer3.shouldExecute((changed3 & 3) != 2, changed3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(181502974, changed3, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:351)");
                    }
                    QuotaMessage quotaMessage3 = this.quotaState;
                    // Only used is shown here; limit, nextLimit and daysUntilReset are not read.
                    TextKt.Text_Nvy7gAk(I18n.formatString("你已经用 PelvaVan 免费导出了 %ld 张图片，觉得好用的话，可以试着订阅一下。", new Object[]{(Object)quotaMessage3.used}, composer3), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
