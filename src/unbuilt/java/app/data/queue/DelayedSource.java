/*
 * Holds two scope objects, three channel objects, one executor and two a.ic.p wrappers built from
 * the constructor's function and callback dispatcher. getHandler reads the Handler through
 * mainHandlerLazy, and sleepOrTimeout passes an EncodeAction for the block and duration to
 * a.md.ad.ad along with channelA.
 */
package app.data.queue;

import app.layout.ComponentInitializer;
import app.ui.dispatch.CallbackDispatcher;

import android.os.Handler;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class DelayedSource {
    public final a.md.aa dispatcherA;
    public final a.md.aa dispatcherB;
    public final a.md.az channelA;
    public final a.md.az channelB;
    public final a.md.az channelC;
    public final Executor executor;
    public final a.ic.p executorLazy;
    public final a.ic.p mainHandlerLazy;

    public DelayedSource(a.md.aa scope, a.md.aa scope2, Executor executor, a.md.az dispatcher, Executor executor2, a.md.az dispatcher2, Executor executor3, a.md.az dispatcher3, Function0 function0, CallbackDispatcher callbackDispatcher) {
        // Only the two scope arguments are null-checked; getClass throws NullPointerException on
        // null.
        scope.getClass();
        scope2.getClass();
        this.dispatcherA = scope;
        this.dispatcherB = scope2;
        this.channelA = dispatcher;
        this.channelB = dispatcher2;
        this.executor = executor3;
        this.channelC = dispatcher3;
        // FunctionInvoker kind 0 casts function0's result to Handler, and getHandler returns that
        // value from getValue().
        this.mainHandlerLazy = new a.ic.p(new FunctionInvoker(function0, (byte) 0));
        this.executorLazy = new a.ic.p(new ComponentInitializer(callbackDispatcher, (byte) 4));
    }

    public final Handler getHandler() {
        return (Handler) this.mainHandlerLazy.getValue();
    }

    public final Object sleepOrTimeout(long j, a.xc.b block) {
        try {
            // The callee declares no checked exceptions; this lets the catch below compile.
            if (false) {
                throw (InterruptedException) null;
            }
            return a.md.ad.ad(this.channelA, new EncodeAction(this, block, j, null));
        } catch (InterruptedException unused) {
            // An InterruptedException yields null instead of a result, so callers must handle
            // null.
            return null;
        }
    }
}
