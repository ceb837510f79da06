/*
 * Holds one immutable snapshot of a render stage's progress. It pairs completion counts and timing
 * statistics with a required preview bitmap and an optional mask. Equality, hashing and the text
 * form cover every field, so two snapshots are equal only when all their values match.
 */
package app.ui.ixvorio;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

public final class RenderStage {
    public final String nodeId;
    public final int completed;
    public final int total;
    public final double milliseconds;
    public final double minimum;
    public final double maximum;
    public final Bitmap preview;
    public final Bitmap mask;

    public RenderStage(String nodeId, int completed, int total, double milliseconds, double minimum, double maximum, Bitmap preview, Bitmap mask) {
        // A null nodeId fails here with a NullPointerException. Preview is not checked, although
        // equals and hashCode dereference it.
        nodeId.getClass();
        this.nodeId = nodeId;
        this.completed = completed;
        this.total = total;
        this.milliseconds = milliseconds;
        this.minimum = minimum;
        this.maximum = maximum;
        this.preview = preview;
        this.mask = mask;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RenderStage)) {
                return false;
            }
            RenderStage other = (RenderStage) obj;
            // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
            // which agrees with the bit-based hashing. Preview is compared directly, while mask
            // uses a null-safe check.
            if (!Intrinsics.areEqual(nodeId, other.nodeId) || completed != other.completed || total != other.total || Double.compare(milliseconds, other.milliseconds) != 0 || Double.compare(minimum, other.minimum) != 0 || Double.compare(maximum, other.maximum) != 0 || !preview.equals(other.preview) || !Intrinsics.areEqual(mask, other.mask)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int maskHash;
        int base = ((((nodeId.hashCode() * 31) + completed) * 31) + total) * 31;
        // Folding the two 32-bit halves of the raw bits gives the same value as Double.hashCode,
        // which is used for the other two doubles.
        long bits = Double.doubleToLongBits(milliseconds);
        int result = (((((base + ((int) (bits ^ (bits >>> 32)))) * 31) + Double.hashCode(minimum)) * 31) + Double.hashCode(maximum)) * 31;
        int hashCode = (preview.hashCode() + result) * 31;
        Bitmap bitmap = mask;
        // A missing mask adds 0, so two snapshots without masks hash alike on that field.
        if (bitmap == null) {
            maskHash = 0;
        } else {
            maskHash = bitmap.hashCode();
        }
        return hashCode + maskHash;
    }

    public final String toString() {
        return "RenderStage(nodeId=" + nodeId + ", completed=" + completed + ", total=" + total + ", milliseconds=" + milliseconds + ", minimum=" + minimum + ", maximum=" + maximum + ", preview=" + preview + ", mask=" + mask + ")";
    }
}
