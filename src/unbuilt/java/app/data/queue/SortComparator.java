/*
 * Orders values by one of eight rules chosen by the kind byte. The rules cover a.ic.j values by
 * their a_5 strings, prefetch tasks, strings past their first four characters, camera entries by
 * timestamp, lenses and zoom stops by multiplier, sync entries by key, and a rule where everything
 * is equal. Kinds 0 to 6 cast both arguments to the type they expect, so mixing a kind with the
 * wrong element type throws ClassCastException. Any kind outside 0–7 always throws.
 */
package app.data.queue;

import app.util.ea;

import app.camera2.CameraOriginalEntry;
import app.camera2.CameraPhysicalLens;
import app.camera2.CameraZoomStop;
import app.prefetch.PrefetchTask;
import app.sync.SyncEntry;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final byte kind;

    public SortComparator(byte b) {
        this.kind = b;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Comparable comparable;
        Comparable comparable2;
        int compare;
        boolean z;
        switch (this.kind) {
            case 0:
                compare = ea.b((String) ((a.ic.j) obj).a_5, (String) ((a.ic.j) obj2).a_5);
                return compare;
            case 1:
                PrefetchTask task = (PrefetchTask) obj;
                PrefetchTask task2 = (PrefetchTask) obj2;
                // Tasks with a null recyclerView sort after those with one. After that, immediate
                // tasks come first, then higher priority, then smaller distance.
                boolean z2 = task.recyclerView == null;
                boolean z3 = task2.recyclerView == null;
                if (z2 != z3) {
                    compare = z2 ? 1 : -1;
                } else {
                    boolean z4 = task.immediate;
                    boolean z5 = task2.immediate;
                    if (z4 == z5) {
                        // Subtracting in reverse order puts higher priority first: priorities 5
                        // and 3 give 3 - 5 = -2, so the priority-5 task leads.
                        int i = task2.priority - task.priority;
                        compare = i != 0 ? i : task.distance - task2.distance;
                    } else {
                        if (z4) {
                            z = true;
                            return z ? -1 : 1;
                        }
                        compare = 1;
                    }
                }
                return compare;
            case 2: {
                String str = (String) obj;
                String str2 = (String) obj2;
                int min = Math.min(str.length(), str2.length());
                // Compare from index 4 on; on a common prefix the shorter string sorts first.
                for (int i2 = 4; i2 < min; i2++) {
                    char charAt = str.charAt(i2);
                    char charAt2 = str2.charAt(i2);
                    if (charAt != charAt2) {
                        return a.yc.u.d(charAt, charAt2) < 0 ? -1 : 1;
                    }
                }
                int length = str.length();
                int length2 = str2.length();
                if (length == length2) {
                    return 0;
                }
                return length < length2 ? -1 : 1;
            }
            case 3:
                // Sorts ascending by manifest timestamp; Long.compareTo avoids the overflow a
                // subtraction could cause.
                comparable2 = Long.valueOf(((CameraOriginalEntry) obj).manifest.timestamp);
                comparable = Long.valueOf(((CameraOriginalEntry) obj2).manifest.timestamp);
                return comparable2.compareTo(comparable);
            case 4:
                // Float.compareTo places NaN after every number and -0.0 before 0.0.
                return Float.valueOf(((CameraPhysicalLens) obj).multiplier).compareTo(Float.valueOf(((CameraPhysicalLens) obj2).multiplier));
            case 5:
                return Float.valueOf(((CameraZoomStop) obj).multiplier).compareTo(Float.valueOf(((CameraZoomStop) obj2).multiplier));
            case 6:
                compare = ea.b(((SyncEntry) obj).key, ((SyncEntry) obj2).key);
                return compare;
            case 7:
                // Every pair compares equal, so a stable sort such as List.sort keeps the input
                // order.
                comparable = 2;
                return comparable.compareTo(comparable);
            default:
                // Throws NullPointerException when obj2 is null, and ClassCastException otherwise.
                obj2.getClass();
                throw new ClassCastException();
        }
    }
}
