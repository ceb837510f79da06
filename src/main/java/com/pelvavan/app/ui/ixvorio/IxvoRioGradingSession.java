/*
 * Wraps one native grading engine opened on a bitmap. The constructor checks the image, opens a
 * handle and reads how many nodes the engine will run. renderNext and advanceNode then step
 * through the nodes one at a time, taking the completed count from the JSON metadata the native
 * side returns. renderBitmap works only once every node has run, and close releases the handle.
 * All of these lock the session object itself, so native calls on one session never overlap.
 */
package com.pelvavan.app.ui.ixvorio;

import app.ui.ixvorio.RenderStage;

import android.graphics.Bitmap;

import java.io.File;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;

public final class IxvoRioGradingSession implements AutoCloseable {
    public final int width;
    public final int height;
    public final int nodeCount;
    /**
     * Zero means the engine was closed; every stepping and rendering call checks it first.
     */
    public long nativeHandle;
    /**
     * Taken from the native completed count after each step, not incremented locally.
     */
    public int renderedNodes;

    public IxvoRioGradingSession(Bitmap bitmap, String sourceHash, File workDir) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        IxvoRioNativeRenderer.INSTANCE.ensureLoaded();
        // Multiplied as long so large sides cannot overflow int; for example, 8000×8000 =
        // 64,000,000 passes, while 10000×10000 = 100,000,000 is rejected.
        long pixels = (long) this.width * (long) this.height;
        if (!bitmap.isRecycled() && this.width > 0 && this.height > 0 && pixels <= 65000000L) {
            if (!workDir.isDirectory() && !workDir.mkdirs()) {
                throw new IllegalStateException("Could not create native grading workspace");
            }

            // The encoded bitmap may be the caller's own; the finally block recycles only a
            // separate copy, so the input bitmap is never recycled here.
            Bitmap encoded = IxvoRioNativeRenderer.INSTANCE.encodedSrgb(bitmap);

            try {
                String path = workDir.getAbsolutePath();
                this.nativeHandle = IxvoRioNativeRenderer.INSTANCE.nativeCreate(encoded, sourceHash, path);
            } catch (IllegalStateException error) {
                String message = error.getMessage();
                // Only the storage-exhaustion failure is rewrapped with a user-facing message that
                // keeps the cause; any other error is rethrown unchanged.
                if (message != null && StringsKt.contains(message, "Insufficient storage for working pixels", false)) {
                    throw new IllegalStateException("存储空间不足，请释放空间后重试。原片与项目已保留。", error);
                }

                throw error;
            } finally {
                if (encoded != bitmap) {
                    encoded.recycle();
                }

            }

            if (this.nativeHandle == 0L) {
                throw new IllegalStateException("Could not open the native grading engine");
            } else {
                this.nodeCount = IxvoRioNativeRenderer.INSTANCE.nativeNodeCount(this.nativeHandle);
            }
        } else {
            throw new IllegalArgumentException("Image dimensions exceed the 65 megapixel processing limit");
        }
    }

    // Renders the next grading node into a preview whose longer side is at most 1536 pixels.
    public final RenderStage renderNext(Function0 cancelled) {
        IxvoRioGradingSession session = this;
        // It locks the same session monitor as the synchronized instance methods, so it cannot
        // interleave with them.
        synchronized (session) {
            if (session.nativeHandle == 0L) {
                throw new IllegalStateException("Native grading session is closed");
            } else if (session.renderedNodes >= session.nodeCount) {
                throw new IllegalStateException("All grading nodes have rendered");
            } else {
                // Caps the longer side at 1536 without upscaling; for example, 4000×3000 gives a
                // scale of 0.384 and a 1536×1152 preview, while 1000×800 keeps scale 1.0.
                double scale = Math.min(1.0, (double) 1536 / (double) Math.max(session.width, session.height));
                // Math.max(1, …) keeps extreme aspect ratios valid; for example, 20000×5 scales
                // the short side to 0.384, which truncates to 0 and becomes 1.
                Bitmap preview = Bitmap.createBitmap(Math.max(1, (int) ((double) session.width * scale)), Math.max(1, (int) ((double) session.height * scale)), Bitmap.Config.ARGB_8888);

                try {
                    Json json = IxvoRioNativeRenderer.json;
                    String raw = IxvoRioNativeRenderer.INSTANCE.nativeNext(session.nativeHandle, preview, null, cancelled);
                    IxvoRioNativeRenderer.Metadata metadata = json.decodeFromString(IxvoRioNativeRenderer.Metadata.Companion.serializer(), raw);
                    session.renderedNodes = metadata.getCompleted();
                    return new RenderStage(metadata.getNodeId(), metadata.getCompleted(), metadata.getTotal(), metadata.getMilliseconds(), metadata.getMinimum(), metadata.getMaximum(), preview, null);
                } catch (Throwable error) {
                    // The preview is recycled on any failure, so only a returned preview stays
                    // live.
                    preview.recycle();
                    // A failure counts as a cancellation when its message is the cancel marker or
                    // the callback reports true; otherwise the original error is rethrown.
                    if (!Intrinsics.areEqual(error.getMessage(), "ULTRA_HUE_CANCELLED") && !(Boolean) cancelled.invoke()) {
                        throw error;
                    } else {
                        throw new CancellationException("IxvoRio rendering cancelled");
                    }
                }
            }
        }
    }

    // Advances past the next grading node without producing a preview.
    public final synchronized void advanceNode(Function0 cancelled) {
        if (this.nativeHandle == 0L) {
            throw new IllegalStateException("Native grading session is closed");
        } else if (this.renderedNodes >= this.nodeCount) {
            throw new IllegalStateException("All grading nodes have rendered");
        } else {
            try {
                Json json = IxvoRioNativeRenderer.json;
                // No preview bitmap is passed, so the node runs without producing an image.
                String metadata = IxvoRioNativeRenderer.INSTANCE.nativeNext(this.nativeHandle, null, null, cancelled);

                this.renderedNodes = json.decodeFromString(IxvoRioNativeRenderer.Metadata.Companion.serializer(), metadata).getCompleted();
            } catch (Throwable error) {
                if (!Intrinsics.areEqual(error.getMessage(), "ULTRA_HUE_CANCELLED") && !(Boolean) cancelled.invoke()) {
                    throw error;
                } else {
                    throw new CancellationException("IxvoRio rendering cancelled");
                }
            }
        }
    }

    @Override
    public final synchronized void close() {
        if (this.nativeHandle != 0L) {
            IxvoRioNativeRenderer.INSTANCE.nativeClose(this.nativeHandle);
            // Zeroing the handle makes repeated close calls do nothing, and later steps throw the
            // closed error.
            this.nativeHandle = 0L;
        }

    }

    // Writes the fully graded image at source resolution.
    public final synchronized Bitmap renderBitmap() {
        if (this.nativeHandle == 0L || this.renderedNodes != this.nodeCount) {
            throw new IllegalStateException("Grading is not complete");
        }

        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        boolean failed = false;

        try {
            // If nativeWrite throws, the flag is still set and the bitmap is recycled; on success
            // the caller owns the returned bitmap.
            failed = true;
            IxvoRioNativeRenderer.INSTANCE.nativeWrite(this.nativeHandle, bitmap);
            failed = false;
        } finally {
            if (failed) {
                bitmap.recycle();
            }

        }

        return bitmap;
    }
}
