/*
 * Converts a picker result into a list of Uris and passes it to the callback held in
 * resultCallbackState. When data.a is not -1 the intent is ignored. Otherwise the intent's clip
 * data and data Uri are read in multiple or single mode, and the list is shaped with maxCount
 * before the callback receives it.
 */
package app.ui3;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.State;

import java.util.List;

public final class MediaPickResultHandler implements a.xc.b {
    public final boolean allowMultiple;
    /**
     * Stored as a byte; the intent is read only when this is above zero.
     */
    public final byte maxCount;
    /**
     * Read on each invoke, so the callback current at that moment receives the list.
     */
    public final State resultCallbackState;

    public MediaPickResultHandler(boolean allowMultiple, int maxCount, State resultCallbackState) {
        this.allowMultiple = allowMultiple;
        this.maxCount = (byte) maxCount;
        this.resultCallbackState = resultCallbackState;
    }

    @Override
    public final Object invoke(Object result) {
        a.i.b data = (a.i.b) result;
        State resultCallbackState = this.resultCallbackState;
        Object result2 = a.ic.af.a;
        List list = a.jc.aa.a_5;
        if (data.a != -1) {
            ((a.xc.b) resultCallbackState.getValue()).invoke(list);
            return result2;
        }
        a.xc.b resultCallback = (a.xc.b) resultCallbackState.getValue();
        List selectedUris = list;
        Intent intent = data.b;
        // With no intent, or a maxCount of zero or less, the callback gets the default list
        // a.jc.aa.a_5.
        if (intent != null && this.maxCount > 0) {
            ClipData clipData = intent.getClipData();
            if (this.allowMultiple) {
                a.kc.d uris = a.ga.t9.d();
                if (clipData != null) {
                    int itemCount = clipData.getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        Uri clipUri = clipData.getItemAt(i).getUri();
                        if (clipUri != null) {
                            uris.add(clipUri);
                        }
                    }
                }
                // Falls back to the intent's data Uri only when the clip data yielded no Uri.
                if (uris.isEmpty()) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
                list = a.ga.t9.c(uris);
            } else {
                // Single mode prefers the data Uri and otherwise takes the first clip item's Uri,
                // which may still be null.
                Uri uri = intent.getData();
                if (uri != null) {
                    list = a.ga.t9.j(uri);
                } else {
                    Uri uri2 = null;
                    if (clipData != null) {
                        if (!(clipData.getItemCount() > 0)) {
                            clipData = null;
                        }
                        if (clipData != null) {
                            ClipData.Item item = clipData.getItemAt(0);
                            if (item != null) {
                                uri2 = item.getUri();
                            }
                        }
                    }
                    list = a.ga.t9.j(uri2);
                }
            }
            selectedUris = a.jc.t.bd((Iterable) a.jc.t.ag((Iterable) list), this.maxCount);
        }
        resultCallback.invoke(selectedUris);
        return result2;
    }
}
