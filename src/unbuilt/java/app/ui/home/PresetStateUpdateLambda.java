/*
 * Wraps three fixed state changes on a HotPresetRepository as a two-argument suspend lambda,
 * chosen by mode. Mode 0 sets isLoading on and syncing off. Mode 1 sets syncing on. Any other mode
 * sets isLoading off and hasPresets on. invoke builds a fresh copy through create and runs its
 * body at once, returning the unit value.
 */
package app.ui.home;

public final class PresetStateUpdateLambda extends a.pc.i implements a.yc.d {
    public final byte mode;
    public final HotPresetRepository store;

    public PresetStateUpdateLambda(HotPresetRepository hotPresetRepository, a.nc.c continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.store = hotPresetRepository;
    }

    @Override
    public final a.nc.c create(Object value, a.nc.c continuation) {
        // The mode is carried over to the copy. Any byte other than 0 or 1 becomes 2, so each mode
        // keeps doing the same state change after copying.
        switch (this.mode) {
            case (byte) 0:
                return new PresetStateUpdateLambda(this.store, continuation, (byte) 0);
            case (byte) 1:
                return new PresetStateUpdateLambda(this.store, continuation, (byte) 1);
            default:
                return new PresetStateUpdateLambda(this.store, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        a.jc.af unit = a.jc.af.a;
        switch (this.mode) {
            case (byte) 0:
                ((PresetStateUpdateLambda) create((a.nd.ab) scope, (a.nc.c) continuation)).invokeSuspend(unit);
                return unit;
            case (byte) 1:
                ((PresetStateUpdateLambda) create((a.nd.ab) scope, (a.nc.c) continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((PresetStateUpdateLambda) create((a.nd.ab) scope, (a.nc.c) continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a.jc.af unit = a.jc.af.a;
        switch (mode) {
            case (byte) 0:
                a.jc.a_2.e(result);
                store.isLoading.setValue(true);
                store.syncing.setValue(false);
                return unit;
            case (byte) 1:
                a.jc.a_2.e(result);
                store.syncing.setValue(true);
                return unit;
            default:
                a.jc.a_2.e(result);
                store.isLoading.setValue(false);
                store.hasPresets.setValue(true);
                return unit;
        }
    }
}
