/*
 * Immutable record of one photo's outcome within a batch task: its id, current status, optional
 * message, and whether it ever entered Running. BatchStore creates these as Pending and then
 * replaces them through copy as the task moves on, so equals and hashCode cover all four fields.
 */
package app.batch;

import kotlin.jvm.internal.Intrinsics;

public final class BatchItemResult {
    
    public final String id;
    
    public final ItemStatus status;
    
    public final String message;
    
    /**
     * Set to true the first time the item is set to Running, and later status updates keep it
     * true.
     */
    public final boolean started;
    
    public BatchItemResult(String id, ItemStatus status, String message, boolean started) {
        super();
        this.id = id;
        this.status = status;
        this.message = message;
        this.started = started;
    }
    
    /**
     * Builds a replacement that takes the id from source and the status from the argument. Mask
     * bit 4 keeps the source message and bit 8 the source started flag; otherwise the arguments
     * are used. For example, mask 13 (8|4|1) with Cancelled keeps the old message and flag under
     * the new status.
     */
    public static BatchItemResult copy(BatchItemResult source, ItemStatus status, String message, boolean started, int mask) {
        if ((mask & 4) != 0) {
            message = source.message;
        }
        if ((mask & 8) != 0) {
            started = source.started;
        }
        return new BatchItemResult(source.id, status, message, started);
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BatchItemResult(");
        sb.append("id=");
        sb.append(this.id);
        sb.append(", ");
        sb.append("status=");
        sb.append(this.status);
        sb.append(", ");
        sb.append("message=");
        sb.append(this.message);
        sb.append(", ");
        sb.append("started=");
        sb.append(this.started);
        sb.append(')');
        return sb.toString();
    }
    
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = result * 31 + status.hashCode();
        result = result * 31 + (message != null ? message.hashCode() : 0);
        result = result * 31 + Boolean.hashCode(started);
        return result;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatchItemResult)) {
            return false;
        }
        BatchItemResult o = (BatchItemResult) other;
        if (!Intrinsics.areEqual(id, o.id)) {
            return false;
        }
        if (status != o.status) {
            return false;
        }
        if (!Intrinsics.areEqual(message, o.message)) {
            return false;
        }
        if (started != o.started) {
            return false;
        }
        return true;
    }
}
