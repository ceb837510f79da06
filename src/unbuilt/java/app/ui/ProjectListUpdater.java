/*
 * Handles a finished camera-roll pick. It turns off the loading flag and switches the tab to the
 * Studio screen. It then turns each CameraRollPhoto into an ImportPhotoRequest and passes the
 * whole batch to the view model's importPhotos. The two kinds differ only in the boolean they pass
 * to importPhotos and in the kind byte given to each DeleteTempUriAction.
 */
package app.ui;

import android.content.Context;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.MutableState;

import com.pelvavan.app.studio.StudioViewModel;

import app.studio.jobs.ImportPhotoRequest;
import app.ui.camera2.CameraRollPhoto;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class ProjectListUpdater implements a.yc.b {
    public final byte kind;
    public final StudioViewModel viewModel;
    public final MutableState loadingState;
    public final MutableState tabState;
    public final Context context;
    public final BoxScope boxScope;

    /**
     * The byte b becomes kind, where 0 selects the first branch and any other value selects the
     * second. The Context and BoxScope are only passed on to each DeleteTempUriAction.
     */
    public ProjectListUpdater(StudioViewModel started, MutableState mutableState, MutableState mutableState2, Context context, BoxScopeInstance boxScope, byte b) {
        this.kind = b;
        this.viewModel = started;
        this.loadingState = mutableState;
        this.tabState = mutableState2;
        this.context = context;
        this.boxScope = boxScope;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        a.jc.af unit = a.jc.af.a;
        BoxScope boxScope = this.boxScope;
        Context context = this.context;
        MutableState mutableState = this.tabState;
        MutableState mutableState2 = this.loadingState;
        StudioViewModel studioViewModel = this.viewModel;
        switch (b) {
            case 0:
                List list = (List) obj;
                // Loading is turned off and the tab is switched before the import starts, so the
                // screen changes whatever importPhotos then does.
                mutableState2.setValue(Boolean.FALSE);
                mutableState.setValue(EditorScreen.Studio);
                Iterable<CameraRollPhoto> iterable = list;
                ArrayList arrayList = new ArrayList(a.kc.u.o(iterable, 10));
                for (CameraRollPhoto cameraRollPhoto : iterable) {
                    // Each request copies the photo's uri, adjustments, composition and
                    // onPersisted callback, and adds a DeleteTempUriAction of kind 1 built from
                    // the same photo.
                    arrayList.add(new ImportPhotoRequest(cameraRollPhoto.uri, cameraRollPhoto.adjustments, cameraRollPhoto.composition, null, null, false, cameraRollPhoto.onPersisted, new DeleteTempUriAction(cameraRollPhoto, context, boxScope, (byte) 1), 120));
                }
                DateTimeFormatter formatter = StudioViewModel.DATE_FORMATTER;
                // This branch imports with false, where the other branch passes true.
                studioViewModel.importPhotos(arrayList, false);
                return unit;
            default:
                List list2 = (List) obj;
                mutableState2.setValue(Boolean.FALSE);
                mutableState.setValue(EditorScreen.Studio);
                Iterable<CameraRollPhoto> iterable2 = list2;
                ArrayList arrayList2 = new ArrayList(a.kc.u.o(iterable2, 10));
                for (CameraRollPhoto cameraRollPhoto2 : iterable2) {
                    // The same mapping as above, but here each DeleteTempUriAction uses kind 0.
                    arrayList2.add(new ImportPhotoRequest(cameraRollPhoto2.uri, cameraRollPhoto2.adjustments, cameraRollPhoto2.composition, null, null, false, cameraRollPhoto2.onPersisted, new DeleteTempUriAction(cameraRollPhoto2, context, boxScope, (byte) 0), 120));
                }
                studioViewModel.importPhotos(arrayList2, true);
                return unit;
        }
    }
}
