/*
 * Holds one captured object and a flag, and through a three-argument invoke either forwards them
 * to a static helper or runs an inline composable body that picks and draws a text label. Kind 0
 * treats the arguments as measure inputs. Kind 1 treats them as a receiver, a Composer and flags.
 * Any other byte treats them as a Modifier, a Composer and flags.
 */
package app.ui.compose2;

import app.ixvorio.IxvoRioUi;
import app.ui3.I18n;

import a.ic.af;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.TextUnitKt;

import com.pelvavan.app.data.IxvoRioEntitlement;

import kotlin.jvm.functions.Function0;

public final class TextLabelLambda implements a.xc.e {
    // 0 = segmented button measure, 1 = AI grading button label, otherwise selection handle
    public final byte kind;
    public final Object source;
    public final boolean flag;
    /**
     * Fixes kind to 1, the only case whose body reads source as a State holding the UI value.
     */
    public TextLabelLambda(boolean flag, State source) {
        super();
        this.kind = 1;
        this.flag = flag;
        this.source = source;
    }
    public TextLabelLambda(Object source, boolean flag, byte kind) {
        super();
        this.kind = kind;
        this.source = source;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch(this.kind) {
            case 0: {
                return SegmentedButtonKt.d(((State)this.source), this.flag, ((MeasureScope)first), ((Measurable)second), ((Constraints)third));
            }
            case 1: {
                State state = (State) this.source;
                // The receiver is not used otherwise; getClass only makes a null receiver throw
                // NullPointerException.
                first.getClass();
                Composer composer = ((Composer)second);
                int intValue = ((Integer)third).intValue();
                // The first argument is false only when bits 0 and 4 read 0 and 1, as with 16 or
                // 18, while 17 makes it true. The second argument passes bit 0, as 0 or 1, for the
                // composer to weigh.
                if(composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1498274297, intValue, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous>.<anonymous>.<anonymous> (IxvoRioHost.kt:400)");
                    }
                    String label;
                    // The checks run in a fixed order and the first match wins. First comes
                    // resuming an existing task, then connecting, then an entitlement that is
                    // non-null and available while flag is false. Anything else gets the last
                    // label.
                    if(((IxvoRioUi) state.getValue()).getResumesExistingTask$app()) {
                        label = "继续调色";
                    }
                    else if(((IxvoRioUi) state.getValue()).getConnecting()) {
                        label = "正在连接 AI 服务";
                    }
                    else {
                        IxvoRioEntitlement entitlement = ((IxvoRioUi) state.getValue()).getEntitlement();
                        if(entitlement != null && entitlement.getAvailable() && !this.flag) {
                            label = "调色次数已用完";
                        }
                        else {
                            label = "开始 AI 调色";
                        }
                    }
                    // The chosen string goes through I18n.translate before display and is drawn at
                    // 16 sp with semibold weight.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 0, label), null, 0L, null, TextUnitKt.getSp(16), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1_597_440, 0, 262062);
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    // When the composer reports that no work is needed, the group is skipped and
                    // the earlier output stays.
                    composer.skipToGroupEnd();
                }
                return af.a;
            }
            default: {
                // source must be a Function0 here, first a Modifier, second a Composer, and third
                // an Integer, or the cast throws.
                return AndroidSelectionHandles_androidKt.f(((Function0)this.source), this.flag, ((Modifier)first), ((Composer)second), ((Integer)third));
            }
        }
    }
}
