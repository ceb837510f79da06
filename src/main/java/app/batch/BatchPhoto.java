/*
 * Immutable photo entry in the batch list: an id, a display name and an optional thumbnail byte
 * array. BatchStore matches photos by id alone, so an entry with an existing id replaces the old
 * one instead of being added beside it.
 */
package app.batch;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class BatchPhoto {
    
    public final String id;
    
    public final String name;
    
    /**
     * May be null, in which case updatePhoto keeps the thumbnail of the entry being replaced.
     */
    public final byte[] thumbnail;
    
    public BatchPhoto(String id, byte[] thumbnail, String name) {
        super();
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BatchPhoto(");
        sb.append("id=");
        sb.append(this.id);
        sb.append(", ");
        sb.append("name=");
        sb.append(this.name);
        sb.append(", ");
        sb.append("thumbnail=");
        // Prints the thumbnail's bytes one by one rather than the array reference.
        sb.append(Arrays.toString(this.thumbnail));
        sb.append(')');
        return sb.toString();
    }
    
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = result * 31 + name.hashCode();
        // Hashes the array's contents, and a null thumbnail adds zero.
        result = result * 31 + (thumbnail != null ? Arrays.hashCode(thumbnail) : 0);
        return result;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatchPhoto)) {
            return false;
        }
        BatchPhoto o = (BatchPhoto) other;
        if (!Intrinsics.areEqual(id, o.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, o.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(thumbnail, o.thumbnail)) {
            return false;
        }
        return true;
    }
}
