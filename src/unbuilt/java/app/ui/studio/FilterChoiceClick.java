/*
 * Click action for one filter thumbnail. When an AI suggestion is present, it is handed to its own
 * callback; otherwise the preset's id is selected, after a zero strength is lifted to full.
 */
package app.ui.studio;

import com.pelvavan.app.data.AiSuggestionChoice;

import app.filter.FilterPreset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FilterChoiceClick implements Function0 {
    /**
     * Null when the preset has no AI suggestion; this decides which branch invoke takes.
     */
    public final AiSuggestionChoice choice;
    public final Function1 onChoiceSelected;
    public final float strength;
    public final Function1 onStrengthChanged;
    public final Function1 onFilterSelected;
    public final FilterPreset preset;

    public FilterChoiceClick(AiSuggestionChoice aiSuggestionChoice, Function1 function1, float f, Function1 function12, Function1 function13, FilterPreset filterPreset) {
        this.choice = aiSuggestionChoice;
        this.onChoiceSelected = function1;
        this.strength = f;
        this.onStrengthChanged = function12;
        this.onFilterSelected = function13;
        this.preset = filterPreset;
    }

    @Override
    public final Object invoke() {
        AiSuggestionChoice aiSuggestionChoice = this.choice;
        if (aiSuggestionChoice != null) {
            this.onChoiceSelected.invoke(aiSuggestionChoice);
        } else {
            // Only an exact zero triggers this, so a strength of 0.3 is kept as it is. The
            // strength update is sent before the filter id.
            if (this.strength == 0.0f) {
                this.onStrengthChanged.invoke(Float.valueOf(1.0f));
            }
            FilterPreset filterPreset = this.preset;
            this.onFilterSelected.invoke(filterPreset.getId());
        }
        return Unit.INSTANCE;
    }
}
