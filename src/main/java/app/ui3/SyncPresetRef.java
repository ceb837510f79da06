/*
 * Bound zero-argument reference to sync on the given PresetViewModel; each invoke calls sync once
 * and returns Unit.
 */
package app.ui3;

import com.pelvavan.app.data.PresetViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SyncPresetRef extends FunctionReferenceImpl implements Function0 {
    public SyncPresetRef(PresetViewModel model) {
        super(0, model, PresetViewModel.class, "sync", "sync()V", 0);
    }

    @Override
    public Object invoke() {
        ((PresetViewModel) this.receiver).sync();
        return Unit.INSTANCE;
    }
}
