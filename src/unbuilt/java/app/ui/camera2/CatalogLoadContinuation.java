/*
 * Keeps the working values of CameraOriginalRecovery.recoverPendingMedia across its suspension
 * points. Its fields hold the loader, store, profile, context, loop iterator and current entry,
 * label records the step to resume at, and result carries the value the suspension finished with.
 */
package app.ui.camera2;

import android.content.Context;

import com.pelvavan.app.data.MediaRecoveryStore;

import java.util.Iterator;

import app.color.ColorTransform;

public final class CatalogLoadContinuation extends a.pc.c {
    public final CameraOriginalRecovery outer;
    public Object result;
    public int label;
    public OwnerMatcher loader;
    public MediaRecoveryStore catalog;
    public ColorTransform profile;
    public Context context;
    public Iterator iterator;
    public CatalogEntry entry;

    public CatalogLoadContinuation(CameraOriginalRecovery outer, a.pc.c completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resume, telling recoverPendingMedia
        // to reuse this object and its saved fields rather than start fresh.
        this.label |= Integer.MIN_VALUE;
        // Re-enters the same method with this continuation. Both ordinary arguments are null on
        // this path.
        return this.outer.recoverPendingMedia(null, null, this);
    }
}
