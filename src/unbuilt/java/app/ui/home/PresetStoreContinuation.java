/*
 * Holds the suspended state of a HotPresetRepository refresh. The fields keep values between
 * suspensions, and invokeSuspend resumes by calling refresh(false, false, this) again.
 */
package app.ui.home;

import java.util.ArrayList;

public final class PresetStoreContinuation extends a.pc.c {
    public boolean firstFlag;
    public boolean secondFlag;
    public Object firstValue;
    public Object secondValue;
    public ArrayList collected;
    public int firstInt;
    public int secondInt;
    public int thirdInt;
    public int fourthInt;
    public int fifthInt;
    public Object resultValue;
    public int signBits;
    public final HotPresetRepository store;

    public PresetStoreContinuation(HotPresetRepository hotPresetRepository, a.pc.c continuation) {
        super(continuation);
        this.store = hotPresetRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // The top bit of signBits is set before re-entering refresh, so this call carries a marked
        // continuation rather than an unmarked one.
        this.signBits |= Integer.MIN_VALUE;
        return this.store.refresh(false, false, this);
    }
}
