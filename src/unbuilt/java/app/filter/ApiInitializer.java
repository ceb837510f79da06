/*
 * A zero-argument function that, for a captured PelvaVanApi, calls primaryLazyValue when the id is 0
 * and secondaryLazyValue for any other id, fetching again on every invoke.
 */
package app.filter;

import com.pelvavan.app.data.PelvaVanApi;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ApiInitializer implements Function0 {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ PelvaVanApi f$0;

    public /* synthetic */ ApiInitializer(PelvaVanApi pelvaVanApi, byte b) {
        this.$r8$classId = b;
        this.f$0 = pelvaVanApi;
    }

    @Override
    public final Object invoke() {
        byte b = this.$r8$classId;
        PelvaVanApi pelvaVanApi = this.f$0;
        switch (b) {
            case 0:
                return PelvaVanApi.primaryLazyValue(pelvaVanApi);
            default:
                return PelvaVanApi.secondaryLazyValue(pelvaVanApi);
        }
    }
}
