/*
 * Groups stateless static wrappers, each around a single Android platform call, for content
 * assets, render nodes, image writers, audio offload and system bar contrast.
 */
package app.ui.dispatch;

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

public abstract class PlatformApi {

    public static AssetFileDescriptor openTypedAsset(ContentResolver resolver, Uri source, Bundle callerOpts) throws FileNotFoundException {
        // Only image MIME types are requested, and no CancellationSignal is passed, so the open
        // cannot be cancelled; a missing source surfaces as the declared FileNotFoundException.
        return resolver.openTypedAssetFile(source, "image/*", callerOpts, null);
    }

    public static RenderNode createRenderNode() {
        // The name is only a debugging label for the node.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    // A writer holding a single image in the given format.
    public static ImageWriter createImageWriter(int format, Surface surface) {
        return ImageWriter.newInstance(surface, 1, format);
    }

    public static void setRenderNodePosition(RenderNode node, int width, int height) {
        // The origin is fixed at 0,0, so the node's bounds span exactly width by height; for
        // example 300 and 200 give the rectangle from 0,0 to 300,200.
        node.setPosition(0, 0, width, height);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean offload) {
        builder.setOffloadedPlayback(offload);
    }

    public static void disableStatusBarContrast(Window window) {
        // The two bar helpers are asymmetric: this one always turns status bar contrast off, while
        // the next always turns navigation bar contrast on.
        window.setStatusBarContrastEnforced(false);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

}
