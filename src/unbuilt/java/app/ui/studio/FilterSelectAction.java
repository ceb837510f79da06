package app.ui.studio;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class FilterSelectAction implements Function0 {
    public final StudioEnumState effect;
    public final PelvaVanApplication application;
    public final Function0 onSelect;
    public final MutableState selectedEffect;

    public FilterSelectAction(StudioEnumState effect, PelvaVanApplication application, Function0 onSelect, MutableState selectedEffect) {
        this.effect = effect;
        this.application = application;
        this.onSelect = onSelect;
        this.selectedEffect = selectedEffect;
    }

    @Override
    public final Object invoke() {
        ImageVector icon = StudioEditorControls.chipIcon;
        MutableState selectedEffect = this.selectedEffect;
        StudioEnumState current = (StudioEnumState) selectedEffect.getValue();
        StudioEnumState effect = this.effect;
        // Only record the choice when the effect actually changes
        if (current != effect) {
            PelvaVanApplication application = this.application;
            // The application reference may be null. In that case logging is skipped, but onSelect
            // still runs and the selection still changes.
            if (application != null) {
                application.getUsageLog().record("studio_effect", effect.id);
            }
        }
        this.onSelect.invoke();
        // The selection is written last, so the comparison above sees the previous value and
        // onSelect runs before the state changes.
        selectedEffect.setValue(effect);
        return a.ic.af.a;
    }
}
