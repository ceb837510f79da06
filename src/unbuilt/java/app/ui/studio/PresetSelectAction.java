package app.ui.studio;

import com.pelvavan.app.data.SavedPreset;

import kotlin.jvm.functions.Function0;

/**
 * Click handler that passes its fixed preset to onSelect and ignores what onSelect returns.
 */
public final class PresetSelectAction implements Function0 {
    public final a.xc.b onSelect;
    public final SavedPreset preset;

    public PresetSelectAction(a.xc.b onSelect, SavedPreset preset) {
        this.onSelect = onSelect;
        this.preset = preset;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(this.preset);
        return a.ic.af.a;
    }
}
