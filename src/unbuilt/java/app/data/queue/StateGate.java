/*
 * Runs a follow-up only when flag.a() returns true, and tryAcquire returns that same result. The
 * flag is created by fa.a(false). Kind 0 wraps a mutex and passes it to a.vd.a_2.a; kind 1 wraps a
 * Coded and releases one reference on it. isFlagSet reads flag.b() for both kinds.
 */
package app.data.queue;

import app.util.fa;

import app.tasks.DelayAction;

public final class StateGate {
    public final a.ld.b flag;
    public final byte kind;
    public final Object owner;

    public StateGate(a.vd.a_2 mutex) {
        this.kind = 0;
        // Only this constructor null-checks its argument; the Coded constructor does not.
        mutex.getClass();
        this.owner = mutex;
        this.flag = fa.a(false);
    }

    public final boolean isFlagSet() {
        switch (this.kind) {
            case 0:
                return this.flag.b();
            default:
                return this.flag.b();
        }
    }

    public final boolean tryAcquire() {
        boolean tryAcquire;
        switch (this.kind) {
            case 0:
                tryAcquire = this.flag.a();
                if (tryAcquire) {
                    a.vd.a_2.a((a.vd.a_2) this.owner);
                }
                return tryAcquire;
            default:
                tryAcquire = this.flag.a();
                if (tryAcquire) {
                    Coded coded = (Coded) this.owner;
                    synchronized (coded.lock) {
                        // The decrement and the zero check share coded.lock, so two gates
                        // releasing at once through this path cannot read the same count. For
                        // example, refCount 2 drops to 1 on the first release and to 0 on the
                        // second, and only the second launches DelayAction.
                        int i = coded.refCount - 1;
                        coded.refCount = i;
                        // The last release starts the delayed action unless already closed.
                        if (i == 0 && !coded.closed) {
                            coded.job = a.md.ad.z((a.md.aa) coded.scope, null, null, new DelayAction(coded, null, (byte) 7), 3);
                        }
                    }
                }
                return tryAcquire;
        }
    }

    public StateGate(Coded coded) {
        this.kind = 1;
        this.owner = coded;
        this.flag = fa.a(false);
    }
}
