/*
 * Value object carrying what one project save needs: the project, an optional preview bitmap that
 * is encoded into a thumbnail, and an epoch stamp passed to the store.
 */
package app.studio;

import android.graphics.Bitmap;

import com.pelvavan.app.data.StudioProject;

import kotlin.jvm.internal.Intrinsics;

public final class SaveSnapshot {
    public final StudioProject project;
    public final Bitmap preview;
    public final long epoch;

    public SaveSnapshot(StudioProject project, Bitmap preview, long epoch) {
        this.project = project;
        this.preview = preview;
        this.epoch = epoch;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SaveSnapshot) {
                SaveSnapshot other = (SaveSnapshot) o;
                // project must be non-null here; preview uses null-safe comparison, and epoch uses
                // numeric equality.
                if (project.equals(other.project) && Intrinsics.areEqual(preview, other.preview)
                        && epoch == other.epoch) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combined as (project*31 + preview)*31 + the epoch hash, with a null preview counting as
        // 0.
        int hash = project.hashCode() * 31;
        Bitmap preview = this.preview;
        int hash1 = (hash + (preview == null ? 0 : preview.hashCode())) * 31;
        return Long.hashCode(epoch) + hash1;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SaveSnapshot(project=").append(project).append(", preview=")
                .append(preview).append(", epoch=");
        builder.append(epoch);
        builder.append(")");
        return builder.toString();
    }
}
