/*
 * Groups a source bitmap, its orientation value and a preview-settings dispatcher with a cache and
 * an observer object that each instance creates for itself.
 */
package app.ui.studio;

import android.graphics.Bitmap;

import app.filter2.RgbaImage;
import app.ui.home.BitmapCache;
import app.ui.presets.LambdaDispatcher;

public final class PreviewBitmapHolder {
    public final a.wd.c observers;
    public final BitmapCache bitmapCache;
    /**
     * Volatile, so a write made on one thread is seen by reads on other threads. It is never
     * assigned here, so it starts as null.
     */
    public volatile RgbaImage renderJob;
    public final Bitmap bitmap;
    public final int orientation;
    public final LambdaDispatcher previewSettings;

    public PreviewBitmapHolder(Bitmap bitmap, int n, LambdaDispatcher lambdaDispatcher) {
        super();
        this.bitmap = bitmap;
        this.orientation = n;
        this.previewSettings = lambdaDispatcher;
        this.observers = new a.wd.c();
        this.bitmapCache = new BitmapCache(0x800000, (byte) 2);
    }
}
