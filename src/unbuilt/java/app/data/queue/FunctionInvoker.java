/*
 * Adapts a Function0 to run in the way chosen by the kind byte fixed at construction. Kinds 0 and
 * 1 call the block and cast its result. Kinds 2 to 9 pass the block itself to a Compose helper and
 * return that helper's result. Every other kind runs the block and returns a.ic.af.a.
 * DelayedSource uses kind 0 to produce its Handler.
 */
package app.data.queue;

import android.os.Handler;

import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.EffectsKt;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.functions.Function0;

public final class FunctionInvoker implements Function0 {
    public final byte kind;
    public final Function0 block;

    public FunctionInvoker(Function0 function0, byte b) {
        this.kind = b;
        this.block = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A result that is not a Handler fails here with ClassCastException rather than
                // later at the caller; a null result passes through unchanged.
                return (Handler) this.block.invoke();
            case 1:
                try {
                    // The callee declares no checked exceptions; this lets the catch below compile.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // On SSLPeerUnverifiedException the fallback a.jc.aa.a_5 is returned instead
                    // of the exception propagating; other exceptions still propagate.
                    return (List) this.block.invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    return a.jc.aa.a_5;
                }
            case 2:
                return DefaultTwoRowsTopAppBarOverride.f(this.block);
            case 3:
                return DefaultTwoRowsTopAppBarOverride.i(this.block);
            case 4:
                return DefaultTwoRowsTopAppBarOverride.c(this.block);
            case 5:
                return ModalBottomSheetKt.s(this.block);
            case 6:
                return NavigationDrawerKt.z(this.block);
            case 7:
                return ProgressIndicatorKt.c(this.block);
            case 8:
                return ProgressIndicatorKt.a(this.block);
            case 9:
                return EffectsKt.b(this.block);
            case 10:
                // Case 10 and the default behave the same way: the block's own result is discarded
                // and a.ic.af.a is returned.
                this.block.invoke();
                return a.ic.af.a;
            default:
                this.block.invoke();
                return a.ic.af.a;
        }
    }
}
