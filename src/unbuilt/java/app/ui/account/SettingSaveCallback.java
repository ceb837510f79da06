/*
 * Toggle callback that takes a Boolean and reacts according to kind, using a MutableState flag and
 * the application's usage analytics setting. Kind 0 sets the state to true when checked and saves
 * false directly when unchecked. The default kind first clears the state and saves true only when
 * checked. A failed save shows a short toast with the translated message.
 */
package app.ui.account;

import android.widget.Toast;

import app.functions.ValueCallback;
import app.i18n.Localizer;
import app.runtime.Unit;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

public final class SettingSaveCallback implements ValueCallback {
    public final byte kind;

    public final PelvaVanApplication application;

    public final Localizer localizer;

    public final MutableState state;

    public SettingSaveCallback(PelvaVanApplication pelvaVanApplication, Localizer localizer, MutableState mutableState, byte kind) {
        this.kind = kind;
        this.application = pelvaVanApplication;
        this.localizer = localizer;
        this.state = mutableState;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        MutableState mutableState = this.state;
        Localizer localizer = this.localizer;
        PelvaVanApplication pelvaVanApplication = this.application;
        // Unboxing throws NullPointerException for null and ClassCastException for a non-Boolean
        // argument.
        boolean checked = ((Boolean) obj).booleanValue();
        switch (kind) {
            case 0:
                // In kind 0, checking only raises the state flag; no save happens on this path.
                if (checked) {
                    mutableState.setValue(true);
                    break;
                } else if (!pelvaVanApplication.getUsageAnalytics().saveSetting(false)) {
                    Toast.makeText(pelvaVanApplication, localizer.translate("设置未能保存，请重试。"), 0).show();
                    break;
                }
                break;
            default:
                // The state is cleared before the save, so it stays false even if saving fails;
                // unchecking saves nothing in this kind.
                mutableState.setValue(false);
                if (checked && !pelvaVanApplication.getUsageAnalytics().saveSetting(true)) {
                    Toast.makeText(pelvaVanApplication, localizer.translate("设置未能保存，请重试。"), 0).show();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
