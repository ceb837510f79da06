/*
 * Exposes thirty one-argument snapshot, annotated-string, paragraph and text saver helpers through
 * a single ValueCallback, with the helper chosen by a byte opcode fixed at construction. Opcodes 0
 * to 3 call snapshot and text-layout helpers, and opcodes 4 to 28 forward the raw input to
 * SaversKt helpers. Every other opcode reaches SaversKt.aa.
 */
package app.text.snapshot;

import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.MultiParagraphKt;
import androidx.compose.ui.text.ParagraphInfo;
import androidx.compose.ui.text.SaversKt;

public final class SaversDispatcher implements app.function.ValueCallback {

    // Fields
    public final byte opcode;
    // Constructors

    public SaversDispatcher(byte opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object input) {
        Object target = input;
        switch (this.opcode) {
            case 0:
                // Only opcodes 1 to 3 cast the input, so a wrong input type fails there with
                // ClassCastException; opcode 0 passes it on untyped.
                return GlobalSnapshot.a(target);
            case 1:
                return SnapshotKt.a((SnapshotIdSet) target);
            case 2:
                return AnnotatedStringKt.e((AnnotatedString.Annotation) target);
            case 3:
                return MultiParagraphKt.a((ParagraphInfo) target);
            case 4:
                // The SaversKt branches do no casting here and hand the input over exactly as
                // received.
                return SaversKt.x(target);
            case 5:
                return SaversKt.k(target);
            case 6:
                return SaversKt.ag(target);
            case 7:
                return SaversKt.bj(target);
            case 8:
                return SaversKt.ad(target);
            case 9:
                return SaversKt.ab(target);
            case 10:
                return SaversKt.bc(target);
            case 11:
                return SaversKt.w(target);
            case 12:
                return SaversKt.al(target);
            case 13:
                return SaversKt.h(target);
            case 14:
                return SaversKt.aj(target);
            case 15:
                return SaversKt.bb(target);
            case 16:
                return SaversKt.ai(target);
            case 17:
                return SaversKt.bf(target);
            case 18:
                return SaversKt.b(target);
            case 19:
                return SaversKt.d(target);
            case 20:
                return SaversKt.as(target);
            case 21:
                return SaversKt.at(target);
            case 22:
                return SaversKt.q(target);
            case 23:
                return SaversKt.o(target);
            case 24:
                return SaversKt.f(target);
            case 25:
                return SaversKt.bi(target);
            case 26:
                return SaversKt.z(target);
            case 27:
                return SaversKt.af(target);
            case 28:
                return SaversKt.ap(target);
        }
        // Fallback for opcodes without a case, including negative byte values.
        return SaversKt.aa(target);
    }
}
