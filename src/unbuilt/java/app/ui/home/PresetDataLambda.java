/*
 * Reads preset data from a HotPresetRepository as a suspend lambda, and only while the flag a on
 * source is true. Mode 0 returns the repository's preset list, or a.kc.aa.a_5 when the flag is
 * false. Any other mode returns presetCount boxed as an Integer, or 0 when the flag is false.
 * invoke returns the fresh copy's invokeSuspend result directly.
 */
package app.ui.home;

import java.util.List;

public final class PresetDataLambda extends a.pc.i implements a.yc.d {
    public final byte mode;
    public final HotPresetRepository store;
    public final a.zc.af source;

    public PresetDataLambda(a.zc.af source, HotPresetRepository hotPresetRepository, a.nc.c continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.source = source;
        this.store = hotPresetRepository;
    }

    @Override
    public final a.nc.c create(Object value, a.nc.c continuation) {
        switch (this.mode) {
            case (byte) 0:
                return new PresetDataLambda(this.source, this.store, continuation, (byte) 0);
            default:
                return new PresetDataLambda(this.source, this.store, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        a.jc.af unit = a.jc.af.a;
        switch (this.mode) {
            case (byte) 0:
                return ((PresetDataLambda) create((a.nd.ab) scope, (a.nc.c) continuation)).invokeSuspend(unit);
            default:
                return ((PresetDataLambda) create((a.nd.ab) scope, (a.nc.c) continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (mode) {
            case (byte) 0:
                a.jc.a_2.e(result);
                // The flag is checked on every call rather than once at construction, so a later
                // change to source.a shows up on the next run.
                if (source.a) {
                    return (List) store.presets.getValue();
                }
                return a.kc.aa.a_5;
            default:
                a.jc.a_2.e(result);
                int presetCount = source.a ? store.presetCount : 0;
                return new Integer(presetCount);
        }
    }
}
