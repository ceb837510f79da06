/*
 * Hands a rendered bitmap to a Compose state holder, but only if the request it was built for is
 * still the newest one. The constructor captures one request's inputs (source id, adjustments,
 * composition, owner, flag) together with shared atomics that other code keeps updated with the
 * latest values. run() compares the two sets and either publishes or recycles the bitmap. The
 * shared busy flag is cleared on every exit, including when publishing or recycling throws.
 */
package app.ui.camera2;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapUpdateTask implements Runnable {
	public final AtomicReference lastSourceId;
	public final AtomicBoolean busy;
	public final AtomicReference lastComposition;
	public final AtomicReference lastAdjustments;
	public final AtomicBoolean lastFlag;
	public final AtomicReference lastOwner;
	public final MutableState bitmapState;
	public final AtomicBoolean running;
	public final Bitmap bitmap;
	public final AtomicBoolean pending;
	public final AspectRatio owner;
	public final boolean flag;
	public final CreativeComposition composition;
	public final PhotoAdjustments adjustments;
	public final String sourceId;

	public BitmapUpdateTask(
		AtomicBoolean running,
		AtomicBoolean pending,
		AtomicReference lastSourceId,
		String sourceId,
		AtomicReference lastAdjustments,
		PhotoAdjustments adjustments,
		AtomicReference lastComposition,
		CreativeComposition composition,
		AtomicReference lastOwner,
		AspectRatio owner,
		AtomicBoolean lastFlag,
		boolean flag,
		Bitmap bitmap,
		AtomicBoolean busy,
		MutableState bitmapState) {
		this.running = running;
		this.pending = pending;
		this.lastSourceId = lastSourceId;
		this.sourceId = sourceId;
		this.lastAdjustments = lastAdjustments;
		this.adjustments = adjustments;
		this.lastComposition = lastComposition;
		this.composition = composition;
		this.lastOwner = lastOwner;
		this.owner = owner;
		this.lastFlag = lastFlag;
		this.flag = flag;
		this.bitmap = bitmap;
		this.busy = busy;
		this.bitmapState = bitmapState;
	}

	// Publishes the bitmap only while the request still matches the latest state; otherwise it is recycled.
	@Override
	public void run() {
		try {
			// All seven conditions must hold. Source id, adjustments and composition are compared
			// with Intrinsics.areEqual, while owner is compared by reference and flag as a
			// primitive. A single mismatch sends the bitmap to recycling.
			if (this.running.get() && this.pending.get() && Intrinsics.areEqual(this.lastSourceId.get(), this.sourceId) && Intrinsics.areEqual(this.lastAdjustments.get(), this.adjustments) && Intrinsics.areEqual(this.lastComposition.get(), this.composition) && this.lastOwner.get() == this.owner && this.lastFlag.get() == this.flag) {
				this.bitmapState.setValue(this.bitmap);
			} else {
				// A stale result is recycled here, so its pixel memory is freed and this bitmap
				// never reaches bitmapState.
				this.bitmap.recycle();
			}
		} catch (Throwable error) {
			// Clears busy before rethrowing, so a failure cannot leave the flag stuck at true.
			this.busy.set(false);
			throw error;
		}

		this.busy.set(false);
	}
}
