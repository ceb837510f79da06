/*
 * Boolean callback over a shared saving state that may save the enabled setting through the
 * application's settings store, showing a Toast with the translated failure message whenever the
 * store returns false.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import app.i18n.Localizer;

import com.pelvavan.app.PelvaVanApplication;

/**
 * 开关设置的回调：保存失败时弹出提示。
 */
public final class SaveSettingsCallback implements Function1 {
    public final PelvaVanApplication application;
    public final Localizer localizer;
    public final MutableState savingState;
    /** 0=关闭状态后，确认时保存开启；其他=开启时只置状态，关闭时直接保存。 */
    public final byte kind;

    public SaveSettingsCallback(PelvaVanApplication application, Localizer localizer, MutableState savingState, byte kind) {
        this.kind = kind;
        this.application = application;
        this.localizer = localizer;
        this.savingState = savingState;
    }
    @Override
    public final Object invoke(Object it) {
        switch (kind) {
            case 0:
                boolean ixvoRio = ((Boolean) it).booleanValue();
                // Kind 0 clears the saving state for both true and false, and only a true argument
                // goes on to save enabled=true.
                savingState.setValue(Boolean.FALSE);
                if (ixvoRio) {
                    if (!application.getSettingsStore().saveEnabled(true)) {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(application, localizer.translate("设置未能保存，请重试。"), 0).show();
                    }
                }
                break;
            default:
                boolean it2 = ((Boolean) it).booleanValue();
                // For other kinds, true only raises the saving state without saving, while false
                // saves enabled=false at once.
                if (it2) {
                    savingState.setValue(Boolean.TRUE);
                } else {
                    if (!application.getSettingsStore().saveEnabled(false)) {
                        Toast.makeText(application, localizer.translate("设置未能保存，请重试。"), 0).show();
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
