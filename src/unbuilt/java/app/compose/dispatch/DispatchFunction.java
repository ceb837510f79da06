/*
 * Holds two function objects of type b and, when invoked with one argument, passes both plus that
 * argument to one of four library helpers. The helper is chosen by the kind given at construction,
 * and it cannot change later because every field is final.
 */
package app.compose.dispatch;

import a.yc.b;

import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;
import androidx.compose.ui.node.TraversableNode;

/**
 * 稳定逻辑：
 * 单参数函数的统一分发壳，按 kind 执行四种 lambda 入口之一。
 *
 * 技术手段：
 * 保存两个函数对象，并在固定 invoke 入口里分流。
 */
public final class DispatchFunction implements b {
    public final byte kind;
    public final b first;
    public final b second;

    public DispatchFunction(b first, b second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        byte k = kind;
        b firstFn = first;
        b secondFn = second;
        // Any kind other than 0, 1 or 2 reaches the SnapshotObserverKt branch, negative bytes
        // included. Only the kind 0 branch casts the argument, so it alone needs p1 to be a
        // TraversableNode.
        switch (k) {
            case 0:
                return TextContextMenuModifierKt.a(firstFn, secondFn, (TraversableNode) p1);
            case 1:
                return SnapshotKt.c(firstFn, secondFn, p1);
            case 2:
                return SnapshotKt.d(firstFn, secondFn, p1);
            default:
                return SnapshotObserverKt.b(firstFn, secondFn, p1);
        }
    }
}
