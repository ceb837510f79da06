/*
 * No-argument function reference bound to a PresetViewModel under the name sync; invoking it calls
 * sync on that model and returns a.jc.af.a.
 */
package app.ui;

import com.pelvavan.app.data.PresetViewModel;

import kotlin.jvm.functions.Function0;

public final class SyncPresetFunction extends a.zc.r implements Function0 {
    public SyncPresetFunction(PresetViewModel presetViewModel) {
        super(0, presetViewModel, PresetViewModel.class, "sync", "sync()V", 0);
    }

    @Override
    public Object invoke() {
        ((PresetViewModel) this.receiver).sync();
        return a.jc.af.a;
    }
}
