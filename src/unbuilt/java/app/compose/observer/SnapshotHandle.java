/*
 * Keeps one registered object and, on dispose, routes it by kind to the matching release call.
 * Kinds 0 and 1 go through Snapshot.Companion methods, and any other kind passes the payload to
 * SnapshotObserverKt.a.
 */
package app.compose.observer;

import a.yc.b;
import a.yc.d;

import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;

/**
 * 稳定逻辑：
 * ObserverHandle 的统一释放壳，按 kind 调用对应的 dispose 实现。
 *
 * 技术手段：
 * 保存注册时的对象，并在固定 dispose 入口中分流。
 */
public final class SnapshotHandle implements ObserverHandle {
    public final byte kind;
    public final Object payload;

    public SnapshotHandle(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                ((Snapshot.Companion) null).a((d) payload);
                break;
            case 1:
                ((Snapshot.Companion) null).b((b) payload);
                break;
            // Every kind outside 0 and 1 lands here, negative bytes included, so payload must then
            // be a SnapshotObserver or the cast throws ClassCastException.
            default:
                SnapshotObserverKt.a((SnapshotObserver) payload);
                break;
        }
    }
}
