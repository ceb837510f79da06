/*
 * Wraps a PelvaVanApi as a no-argument Kotlin function, so the chosen static factory runs only
 * when invoke is called.
 */
package app.ixvorio;

import com.pelvavan.app.data.PelvaVanApi;

import kotlin.jvm.functions.Function0;

// Runs one of two PelvaVanApi factories, chosen by kind.
public final class ApiInvoker implements Function0 {
    public final byte kind;
    public final PelvaVanApi api;

    public ApiInvoker(PelvaVanApi pelvaVanApi, byte kind) {
        this.kind = kind;
        this.api = pelvaVanApi;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 selects the authorization factory; any other byte, not just 1, selects the AI
        // one.
        switch (this.kind) {
            case 0:
                return PelvaVanApi.createAuthorizationHttp(this.api);
            default:
                return PelvaVanApi.createAiHttp(this.api);
        }
    }
}
