/*
 * Groups a source bitmap, a size limit and a StudioContentLambda renderer with a new a.vd.c and an
 * ImageBitmapCache built with 8388608. project starts null and is the only field that can be
 * reassigned.
 */
package app.ui.studio;

import android.graphics.Bitmap;

import app.filter2.RasterImage;

public final class PreviewSession {
    public final Bitmap bitmap;
    public final a.vd.c cache;
    public final ImageBitmapCache history;
    public final int maxSize;
    public final StudioContentLambda renderer;
    public RasterImage project;

    public PreviewSession(Bitmap bitmap, int i, StudioContentLambda studioContentLambda) {
        this.bitmap = bitmap;
        this.maxSize = i;
        this.renderer = studioContentLambda;
        this.cache = new a.vd.c();
        this.history = new ImageBitmapCache(8388608);
    }
}
