/*
 * Click handler for one suggestion entry. When a suggestion choice is present, it is handed to
 * onChoice. Otherwise the stored film profile is applied through onProfile, and if the intensity
 * is currently 0 it is first raised to 1 through onIntensity.
 */
package app.ui.studio;

import com.pelvavan.app.data.AiSuggestionChoice;

import app.ixvorio.FilmProfile;

import kotlin.jvm.functions.Function0;

public final class AiSuggestionAction implements Function0 {
    public final AiSuggestionChoice choice;
    public final a.xc.b onChoice;
    public final float intensity;
    public final a.xc.b onIntensity;
    public final a.xc.b onProfile;
    public final FilmProfile profile;

    public AiSuggestionAction(AiSuggestionChoice choice, a.xc.b onChoice, float intensity, a.xc.b onIntensity, a.xc.b onProfile, FilmProfile profile) {
        this.choice = choice;
        this.onChoice = onChoice;
        this.intensity = intensity;
        this.onIntensity = onIntensity;
        this.onProfile = onProfile;
        this.profile = profile;
    }

    @Override
    public final Object invoke() {
        AiSuggestionChoice aiSuggestionChoice = this.choice;
        if (aiSuggestionChoice != null) {
            this.onChoice.invoke(aiSuggestionChoice);
        } else {
            // A profile picked at zero intensity would have no visible effect
            if (this.intensity == 0.0f) {
                this.onIntensity.invoke(Float.valueOf(1.0f));
            }
            // This call follows the intensity bump, so the intensity update is issued first. For
            // example, intensity 0 produces onIntensity(1.0) and then onProfile(id), while
            // intensity 0.4 produces only onProfile(id).
            this.onProfile.invoke(this.profile.getId());
        }
        return a.ic.af.a;
    }
}
