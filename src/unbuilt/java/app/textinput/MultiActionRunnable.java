/*
 * Packs two captured values and a kind code into a no-argument action, and invoke() casts the
 * values to the types the code implies and runs one short step. Codes 0 and 1 return another
 * helper's result. All other codes act through captured callbacks or state and return af.a.
 * Because the captures are untyped, a kind paired with the wrong values fails only when invoke()
 * runs.
 */
package app.textinput;

import app.filter2.ImageFormat;
import app.filter2.RecordToggleAction;
import a.jc.af;

import app.filter.PhotoFilterMatch;
import app.studio.jobs.StudioUiState;

import androidx.compose.foundation.text.input.internal.CodepointTransformation;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.MediaQueryKt;
import androidx.compose.ui.UiMediaScope;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.AiSuggestionChoice;
import com.pelvavan.app.data.CropRecommendation;
import com.pelvavan.filtercore.FilterZone;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class MultiActionRunnable implements Function0 {
    // Selects which action invoke() runs; the meaning of the captured values depends on it.
    public final byte kind;
    public final Object first;
    public final Object second;

    public MultiActionRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TransformedTextFieldState.a((TransformedTextFieldState) this.first, (CodepointTransformation) this.second);
            case 1:
                return MediaQueryKt.b((UiMediaScope) this.first, (State) this.second);
            case 2:
                ((a.yc.b) this.first).invoke((CropRecommendation) this.second);
                return af.a;
            case 3:
                ((a.yc.b) this.first).invoke((String) this.second);
                return af.a;
            case 4:
                ((a.yc.b) this.first).invoke((AiSuggestionChoice) this.second);
                return af.a;
            case 5:
                ((a.yc.b) this.first).invoke(((PhotoFilterMatch) this.second).getApp().getId());
                return af.a;
            case 6:
                ((ArrayList) this.first).clear();
                ((MutableState) this.second).setValue(null);
                return af.a;
            case 7:
                ((a.yc.b) this.first).invoke(Boolean.TRUE);
                ((a.yc.b) this.second).invoke("era_pack_export_limit");
                return af.a;
            case 8:
                ((a.yc.b) this.first).invoke(Boolean.valueOf(!((StudioUiState) this.second).showingOriginal));
                return af.a;
            case 9:
                StudioUiState studioUiState = (StudioUiState) this.first;
                Function0 function0 = (Function0) this.second;
                // While exporting is true the wrapped action is skipped entirely, and af.a is
                // still returned.
                if (!studioUiState.exporting) {
                    function0.invoke();
                }
                return af.a;
            case 10:
                ((a.yc.b) this.first).invoke((ImageFormat) this.second);
                return af.a;
            case 11:
                ((a.yc.b) this.first).invoke((RecordToggleAction) this.second);
                return af.a;
            case 12:
                ((a.yc.d) this.first).invoke(((FilterZone) this.second).getId(), "original");
                return af.a;
            default:
                ((PelvaVanApplication) this.first).listeners.remove((Function0) this.second);
                return af.a;
        }
    }
}
