/*
 * Clears a boolean state after updating stored settings. Mode 0 marks onboarding as done by
 * storing true under "onboarding.v1". Every other mode removes the saved "language" entry, then
 * builds a Localizer for the language currentLanguage() returns afterwards. That Localizer is
 * handed to the app's localizerState, so composables reading it get the new strings. Both modes
 * set the state to false last.
 */
package app.ui;

import app.i18n.AppLanguage;
import app.i18n.I18nProviderCompanion;
import app.i18n.Localizer;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class OnboardingDismissAction implements Function0 {
    public final byte mode;
    public final PelvaVanApplication app;
    public final MutableState state;

    public OnboardingDismissAction(PelvaVanApplication pelvaVanApplication, MutableState mutableState, byte b) {
        this.mode = b;
        this.app = pelvaVanApplication;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        a.jc.af unit = a.jc.af.a;
        MutableState mutableState = this.state;
        PelvaVanApplication pelvaVanApplication = this.app;
        switch (b) {
            case 0:
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so later reads see the flag immediately.
                pelvaVanApplication.settings().edit().putBoolean("onboarding.v1", true).apply();
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                pelvaVanApplication.settings().edit().remove("language").apply();
                a.qd.ba localizerState = pelvaVanApplication.localizerState;
                I18nProviderCompanion companion = Localizer.Companion;
                // The language is read after the removal has been applied, so it reflects the
                // settings without the saved entry.
                AppLanguage language = pelvaVanApplication.currentLanguage();
                companion.getClass();
                Localizer localizer = I18nProviderCompanion.create(pelvaVanApplication, language);
                localizerState.getClass();
                localizerState.l(null, localizer);
                // The state is set to false only after the new Localizer is in place.
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
