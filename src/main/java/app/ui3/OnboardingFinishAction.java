/*
 * Finishes an onboarding prompt whose visibility is held in state. Mode 0 stores true under the
 * preference key "onboarding.v1". Any other mode removes the stored "language" preference and
 * publishes a Localizer built for application.resolveLanguage() into application.localization.
 * Both branches then set state to false and return kotlin.Unit.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import app.i18n.Localizer;
import app.i18n.AppLanguage;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class OnboardingFinishAction implements Function0 {
    /**
     * Chosen by the caller: 0 marks onboarding done, and every other value takes the
     * language-reset branch.
     */
    public final byte mode;
    public final PelvaVanApplication application;
    public final MutableState state;

    public OnboardingFinishAction(PelvaVanApplication application, MutableState state, byte mode) {
        this.mode = mode;
        this.application = application;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState state = this.state;
        PelvaVanApplication application = this.application;
        switch (mode) {
            case 0:
                application.getPreferences().edit().putBoolean("onboarding.v1", true).apply();
                state.setValue(Boolean.FALSE);
                return unit;
            default:
                // Drop the stored language and publish a localizer for the resolved one.
                application.getPreferences().edit().remove("language").apply();
                MutableStateFlow localization = application.localization;
                Localizer.Companion companion = Localizer.Companion;
                AppLanguage region = application.resolveLanguage();
                // This call and the one on localization below only throw NullPointerException when
                // the reference is null; their results are unused.
                companion.getClass();
                Localizer localizer = companion.create(application, region);
                localization.getClass();
                localization.setValue(localizer);
                state.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
