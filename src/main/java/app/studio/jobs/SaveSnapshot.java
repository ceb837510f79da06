/*
 * Pairs a project with an optional preview bitmap and the epoch in which it was taken. It is an
 * immutable value whose equality covers all three fields.
 */
package app.studio.jobs;

import android.graphics.Bitmap;

import com.pelvavan.app.data.StudioProject;

import kotlin.jvm.internal.Intrinsics;

public final class SaveSnapshot {
    public final long epoch;
    public final Bitmap preview;
    public final StudioProject project;

    public SaveSnapshot(StudioProject project, Bitmap preview, long epoch) {
        this.project = project;
        this.preview = preview;
        this.epoch = epoch;
    }

    public final boolean equals(Object obj) {
        // The same instance returns true at once. Otherwise the other object must be a
        // SaveSnapshot whose project, preview and epoch all match, and a null preview matches only
        // another null.
        if (this != obj) {
            if (obj instanceof SaveSnapshot) {
                SaveSnapshot saveSnapshot = (SaveSnapshot) obj;
                if (!this.project.equals(saveSnapshot.project) || !Intrinsics.areEqual(this.preview, saveSnapshot.preview) || this.epoch != saveSnapshot.epoch) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // project is hashed without a null check, so it must be non-null. A null preview
        // contributes 0.
        int hashCode = this.project.hashCode() * 31;
        Bitmap bitmap = this.preview;
        return Long.hashCode(this.epoch) + ((hashCode + (bitmap == null ? 0 : bitmap.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder append = new StringBuilder("SaveSnapshot(project=").append(this.project).append(", preview=").append(this.preview).append(", epoch=");
        return append.append(this.epoch).append(")").toString();
    }
}
