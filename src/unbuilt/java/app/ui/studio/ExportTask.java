/*
 * Zero-argument function that, when invoked, reads the held photo's id, passes it to callback and
 * returns a.ic.af.a.
 */
package app.ui.studio;

import app.batch.BatchPhoto;

import kotlin.jvm.functions.Function0;

public final class ExportTask implements Function0 {
    public final a.xc.b callback;
    public final BatchPhoto photo;

    public ExportTask(a.xc.b callback, BatchPhoto photo) {
        this.callback = callback;
        this.photo = photo;
    }

    @Override
    public final Object invoke() {
        String photoId = photo.id;
        callback.invoke(photoId);
        return a.ic.af.a;
    }
}
