/*
 * Implements ObserverHandle so that dispose can release one stored object, with the opcode
 * deciding how that object is read. Opcode 1 treats the target as a ValueCallback and opcode 0
 * treats it as a PairCallback. Any other opcode passes it as a SnapshotObserver to
 * SnapshotObserverKt.a.
 */
package app.text.snapshot;

import app.function.PairCallback;
import app.function.ValueCallback;

import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;

public final class SnapshotObserverHandle implements ObserverHandle {

    // Fields
    public final byte opcode;
    /**
     * Stored untyped so one class can hold all three kinds of target; a target that does not match
     * the opcode throws ClassCastException only when dispose runs.
     */
    public final Object target;

    // Constructors
    public SnapshotObserverHandle(Object target, byte opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    // Public API
    @Override
    public final void dispose() {
        Object object = this.target;
        byte localOpcode = this.opcode;
        switch (localOpcode) {
            case 1:
                ((Snapshot.Companion) null).b((ValueCallback) object);
                return;
            case 0:
                ((Snapshot.Companion) null).a((PairCallback) object);
                return;
            default:
                SnapshotObserverKt.a((SnapshotObserver) object);
                return;
        }
    }
}
