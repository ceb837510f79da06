/*
 * Decrements a shared count under the object's lock, never below zero.
 */
package app.ui.camera2;

public final class ReferenceCounter {
	public volatile int count;

	public final void release() {
		synchronized (this) {
			if (this.count > 0) {
				--this.count;
			}
		}
	}
}
