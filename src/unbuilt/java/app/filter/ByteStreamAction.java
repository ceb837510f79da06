/*
 * Writes the captured byte array to an OutputStream supplied at call time. Case 0 goes through
 * ProjectStore.Companion.writeBytes, and any other $id writes the bytes directly; checked I/O
 * errors pass out through rethrow.
 */
package app.filter;

import com.pelvavan.app.data.ProjectStore;

import java.io.OutputStream;

public final class ByteStreamAction implements a.yc.b {
    public final byte $id;
    public final byte[] $data;

    public ByteStreamAction(byte[] bArr, byte b) {
        this.$id = b;
        this.$data = bArr;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            OutputStream out = (OutputStream) obj;
            switch (this.$id) {
                case 0:
                    return ProjectStore.Companion.writeBytes(this.$data, out);
                default:
                    // The stream is neither flushed nor closed here; the caller keeps ownership of
                    // it.
                    out.write(this.$data);
                    return a.jc.af.a;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
