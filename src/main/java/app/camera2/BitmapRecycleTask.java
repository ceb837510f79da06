/*
 * Decides, on the thread that runs it, whether a freshly rendered bitmap is still wanted. Each run
 * compares the shared atomic holders with the values captured when the render began. It then
 * either publishes the bitmap to a Compose state or recycles it. In every case it lowers the
 * shared isUpdating flag.
 */
package app.camera2;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import app.ui.camera2.AspectRatio;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapRecycleTask implements Runnable {
    /**
     * Together with $completed, this must read true at run time for the bitmap to be published.
     */
    public final AtomicBoolean $active;
    public final AtomicBoolean $completed;
    public final AtomicReference $selectedKey;
    public final String $selectedName;
    public final AtomicReference $currentAdjustments;
    /**
     * This is the adjustments snapshot the bitmap was rendered with. It is compared with
     * $currentAdjustments by equality, not by identity.
     */
    public final PhotoAdjustments $adjustments;
    public final AtomicReference $currentComposition;
    public final CreativeComposition $composition;
    public final AtomicReference $tracker;
    /**
     * This value is compared with $tracker using !=, so only the same AspectRatio instance counts
     * as unchanged, even if another instance has equal contents.
     */
    public final AspectRatio $expectedTracker;
    public final AtomicBoolean $hasModifiedSelectedBitmap;
    /**
     * This is the value $hasModifiedSelectedBitmap had when the render began. A flip in either
     * direction, such as false to true, discards the bitmap.
     */
    public final boolean $expectedModified;
    public final Bitmap $newBitmap;
    public final MutableState $selectedAdjustedBitmap;
    public final AtomicBoolean $isUpdating;

    public BitmapRecycleTask(AtomicBoolean atomicBoolean, AtomicBoolean atomicBoolean2, AtomicReference atomicReference, String str, AtomicReference atomicReference2, PhotoAdjustments photoAdjustments, AtomicReference atomicReference3, CreativeComposition creativeComposition, AtomicReference atomicReference4, AspectRatio aspectRatio, AtomicBoolean atomicBoolean3, boolean z, Bitmap bitmap, AtomicBoolean atomicBoolean4, MutableState mutableState) {
        this.$active = atomicBoolean;
        this.$completed = atomicBoolean2;
        this.$selectedKey = atomicReference;
        this.$selectedName = str;
        this.$currentAdjustments = atomicReference2;
        this.$adjustments = photoAdjustments;
        this.$currentComposition = atomicReference3;
        this.$composition = creativeComposition;
        this.$tracker = atomicReference4;
        this.$expectedTracker = aspectRatio;
        this.$hasModifiedSelectedBitmap = atomicBoolean3;
        this.$expectedModified = z;
        this.$newBitmap = bitmap;
        this.$isUpdating = atomicBoolean4;
        this.$selectedAdjustedBitmap = mutableState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Publish the bitmap only if nothing changed since it was rendered; otherwise free it.
            if (!this.$active.get() || !this.$completed.get() || !Intrinsics.areEqual(this.$selectedKey.get(), this.$selectedName) || !Intrinsics.areEqual(this.$currentAdjustments.get(), this.$adjustments) || !Intrinsics.areEqual(this.$currentComposition.get(), this.$composition) || this.$tracker.get() != this.$expectedTracker || this.$hasModifiedSelectedBitmap.get() != this.$expectedModified) {
                // A recycled bitmap never reaches $selectedAdjustedBitmap, so no stale frame is
                // left referenced by the UI state.
                this.$newBitmap.recycle();
            } else {
                this.$selectedAdjustedBitmap.setValue(this.$newBitmap);
            }
        } finally {
            // This runs in finally, so isUpdating is cleared even if recycle or setValue throws,
            // and a later update is not blocked.
            this.$isUpdating.set(false);
        }
    }
}
