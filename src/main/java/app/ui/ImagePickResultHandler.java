/*
 * Turns an image picker's activity result into a list of URIs and passes it to the callback held
 * in state. Any result code other than -1 (RESULT_OK) delivers an empty list. In
 * multiple mode, every clip item is collected and the intent's data is the fallback. In single
 * mode, the data comes first and the first clip item is the fallback. The collected URIs then go
 * through filterNotNull and take with maxCount.
 */
package app.ui;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.compose.runtime.State;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ImagePickResultHandler implements Function1<ActivityResult, Unit> {
    public final boolean allowMultiple;
    /**
     * maxCount is narrowed to a byte, so callers must pass 1 to 127. For example, 200 becomes -56,
     * which fails the b > 0 test and leaves the default list.
     */
    public final byte maxCount;
    public final State state;

    public ImagePickResultHandler(boolean allowMultiple, int maxCount, State state) {
        this.allowMultiple = allowMultiple;
        this.maxCount = (byte) maxCount;
        this.state = state;
    }

    @Override
    public final Unit invoke(ActivityResult obj) {
        List collection;
        ClipData clipData;
        Uri uri;
        ActivityResult result = obj;
        result.getClass();
        int i = result.getResultCode();
        State state = this.state;
        Unit unit = Unit.INSTANCE;
        List uris = CollectionsKt.emptyList();
        // A cancelled or failed pick still invokes the callback, so the caller always receives a
        // list.
        if (i != -1) {
            ((Function1) state.getValue()).invoke(uris);
            return unit;
        }
        // The callback is read from state when the result arrives, so the newest callback gets the
        // list.
        Function1 function1 = (Function1) state.getValue();
        Intent intent = result.getData();
        if (intent != null) {
            byte b = this.maxCount;
            // With a null intent or a maxCount of zero or less, the default list is delivered
            // unchanged.
            if (b > 0) {
                ClipData clipData2 = intent.getClipData();
                if (this.allowMultiple) {
                    ArrayList list = new ArrayList();
                    if (clipData2 != null) {
                        int itemCount = clipData2.getItemCount();
                        for (int i2 = 0; i2 < itemCount; i2++) {
                            Uri uri2 = clipData2.getItemAt(i2).getUri();
                            if (uri2 != null) {
                                list.add(uri2);
                            }
                        }
                    }
                    // The intent's data is added only when no clip item produced a URI, so a
                    // result that carries a single URI as data still gets through.
                    if (list.isEmpty() && (uri = intent.getData()) != null) {
                        list.add(uri);
                    }
                    collection = list;
                } else {
                    Uri data = intent.getData();
                    if (data == null) {
                        if (clipData2 == null) {
                            clipData = null;
                        } else if (clipData2.getItemCount() > 0) {
                            clipData = clipData2;
                        } else {
                            clipData = null;
                        }
                        // If the data is null and no clip item exists, null is handed to listOfNotNull.
                        if (clipData != null) {
                            ClipData.Item itemAt = clipData.getItemAt(0);
                            data = itemAt != null ? itemAt.getUri() : null;
                        }
                    }
                    collection = CollectionsKt.listOfNotNull(data);
                }
                uris = CollectionsKt.take((Iterable) CollectionsKt.filterNotNull((Iterable) collection), b);
            }
        }
        function1.invoke(uris);
        return unit;
    }
}
