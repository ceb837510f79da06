/*
 * Static helpers for hashing, string building, small maps, result wrapping and releasing
 * resources. They share no state, so each can be called on its own. releaseResource is the only
 * one that branches on type and can block.
 */
package app.textfield;

import media.codec.MediaCodecAdapterImpl;
import app.errors.ArgumentErrors;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.compose.ui.text.TextStyle;

import app.camera.format.IntResult;
import app.result.ResultHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class GeneralUtils {
    /**
     * Adds i to the style's hash before multiplying, and int overflow wraps. For example, a hash
     * of 10 with i 3 and i2 31 gives (10 + 3) * 31 = 403.
     */
    public static int combineHash(TextStyle textStyle, int i, int i2) {
        return (textStyle.hashCode() + i) * i2;
    }

    public static ResultHolder buildResult(int i, MediaCodecAdapterImpl mediaCodecAdapterImpl) {
        mediaCodecAdapterImpl.putAnnotation(new IntResult(i));
        return mediaCodecAdapterImpl.buildDescriptor();
    }

    public static IntResult toIntResult(HashMap hashMap, int i) {
        // The unmodifiable copy built here is not kept, so the returned value depends only on i.
        Collections.unmodifiableMap(new HashMap(hashMap));
        return new IntResult(i);
    }

    /**
     * The char is appended as a character, not as its numeric code, so ("key", 7, 'x') gives
     * "key7x".
     */
    public static String formatKey(String str, int i, char c) {
        return str + i + c;
    }

    /**
     * Same order as formatKey, but returns the builder so callers can keep appending.
     */
    public static StringBuilder buildString(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static HashMap singletonMap(Class cls, IntResult intResult) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, intResult);
        return hashMap;
    }

    public static Map unmodifiableCopy(HashMap hashMap) {
        // Copies first, so later changes to the caller's map do not show through the returned
        // view.
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void snapshotMap(HashMap hashMap) {
        Collections.unmodifiableMap(new HashMap(hashMap));
    }

    // Closes, shuts down or releases the object depending on its type.
    public static void releaseResource(Object obj) throws Exception {
        if (obj instanceof AutoCloseable) {
            ((AutoCloseable) obj).close();
        } else if (obj instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) obj;
            // The common pool is skipped because shutting it down has no effect. Other executors
            // are shut down and then waited on.
            if (executorService != ForkJoinPool.commonPool()) {
                boolean isTerminated = executorService.isTerminated();
                if (!isTerminated) {
                    executorService.shutdown();
                    boolean z2 = false;
                    // Waits in one-day steps until the executor terminates. The first interrupt
                    // switches to shutdownNow, and later interrupts only retry the wait.
                    while (!isTerminated) {
                        try {
                            isTerminated = executorService.awaitTermination(1, TimeUnit.DAYS);
                        } catch (InterruptedException unused) {
                            if (!z2) {
                                executorService.shutdownNow();
                                z2 = true;
                            }
                        }
                    }
                    // Restores the interrupt flag that the caught exception cleared, so the caller
                    // can still see it.
                    if (z2) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (obj instanceof TypedArray) {
            ((TypedArray) obj).recycle();
        } else if (obj instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) obj).release();
        } else if (obj instanceof MediaDrm) {
            ((MediaDrm) obj).release();
        } else {
            ArgumentErrors.fail();
        }
    }
}
