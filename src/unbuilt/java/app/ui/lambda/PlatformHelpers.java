/*
 * Groups thin static calls on Android platform classes. Each method makes exactly one call and
 * keeps no state.
 */
package app.ui.lambda;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.RenderNode;
import android.media.AudioTrack;
import android.media.ImageWriter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.Window;

import java.io.FileNotFoundException;

/** Static wrappers around platform API calls. */
public abstract class PlatformHelpers {
    public static AssetFileDescriptor openImageAsset(ContentResolver r, Uri uri, Bundle opts)
            throws FileNotFoundException {
        return r.openTypedAssetFile(uri, "image/*", opts, null);
    }

    public static RenderNode createOverscrollNode() { return new RenderNode("AndroidEdgeEffectOverscrollEffect"); }

    public static ImageWriter createImageWriter(int format, Surface s) {
        // A maxImages of 1 lets only one image be dequeued from this writer at a time.
        return ImageWriter.newInstance(s, /*maxImages*/1, format);
    }

    /**
     * Left and top are fixed at 0, so w and h become the right and bottom edges; for example, 200
     * and 100 give bounds 0,0 to 200,100.
     */
    public static void setNodePosition(RenderNode n, int w, int h) { n.setPosition(0, 0, w, h); }

    public static void setOffloadedPlayback(AudioTrack.Builder b, boolean v) {
        b.setOffloadedPlayback(v);
    }

    public static void disableStatusBarContrast(Window w) { w.setStatusBarContrastEnforced(false); }

    public static void enableNavigationBarContrast(Window w) { w.setNavigationBarContrastEnforced(true); }
}
