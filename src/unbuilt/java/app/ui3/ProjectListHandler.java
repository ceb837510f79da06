/*
 * Imports a list of CameraRollPhoto items into the studio. It first clears the loading flag and
 * switches to the studio screen. It then maps each photo to an ImportPhoto carrying the photo's
 * uri, adjustments, composition and onPersisted callback, plus a DeleteTempUriAction bound to the
 * context and box scope. The two branches differ in only two values: the byte given to each
 * DeleteTempUriAction and the boolean passed to importPhotos.
 */
package app.ui3;

import android.content.Context;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.MutableState;

import app.camera2.CameraRollPhoto;
import app.collections.CollectionUtils;
import app.core.VoidResult;
import app.function.ValueCallback;
import app.studio.ImportPhoto;

import com.pelvavan.app.studio.StudioViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Импорт списка {@link app.camera2.CameraRollPhoto} в студию; у каждого фото своё {@link DeleteTempUriAction}.
 */
public final class ProjectListHandler implements ValueCallback {
    public final BoxScope boxScope;
    public final MutableState loadingState;
    public final byte mode;
    public final MutableState screenState;
    public final StudioViewModel viewModel;
    public final Context context;

    public ProjectListHandler(StudioViewModel viewModel, MutableState loadingState, MutableState screenState, Context context, BoxScopeInstance boxScope, byte mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.loadingState = loadingState;
        this.screenState = screenState;
        this.context = context;
        this.boxScope = boxScope;
    }



    @Override
    public Object invoke(Object value) {
        switch (mode) {
            case 0:
                List photos = (List)value;
                // getClass() throws on a null list before any state changes.
                photos.getClass();
                // Loading is turned off and navigation happens before the import is queued. There
                // is no empty check, so an empty list still shows the studio and calls
                // importPhotos with an empty list.
                loadingState.setValue(Boolean.FALSE);
                screenState.setValue(StudioDestination.Studio);
                Iterable bulkindexed = (Iterable)photos;
                Collection importpairs = new ArrayList(CollectionUtils.sizeOrDefault(bulkindexed, 10));
                Iterator iterator = bulkindexed.iterator();
                while (iterator.hasNext()) {
                    CameraRollPhoto photo = (CameraRollPhoto)iterator.next();
                    // In mode 0 each DeleteTempUriAction gets mode byte 1. The folder argument is
                    // null, and the trailing 8 is passed as it stands.
                    importpairs.add(new ImportPhoto(photo.uri, photo.adjustments, photo.composition, null, photo.onPersisted, new DeleteTempUriAction(photo, context, boxScope, (byte)1), 8));
                }

                // Mode 0 imports with false as the second argument.
                viewModel.importPhotos((List)importpairs, false);
                return VoidResult.INSTANCE;
            default:
                photos = (List)value;
                photos.getClass();
                loadingState.setValue(Boolean.FALSE);
                screenState.setValue(StudioDestination.Studio);
                bulkindexed = (Iterable)photos;
                importpairs = new ArrayList(CollectionUtils.sizeOrDefault(bulkindexed, 10));
                iterator = bulkindexed.iterator();
                while (iterator.hasNext()) {
                    CameraRollPhoto photo = (CameraRollPhoto)iterator.next();
                    // Any mode other than 0 gives each DeleteTempUriAction mode byte 0.
                    importpairs.add(new ImportPhoto(photo.uri, photo.adjustments, photo.composition, null, photo.onPersisted, new DeleteTempUriAction(photo, context, boxScope, (byte)0), 8));
                }

                // Here the import uses true instead of false. Together with the byte above, this
                // is the only difference from mode 0.
                viewModel.importPhotos((List)importpairs, true);
                return VoidResult.INSTANCE;
        }
    }
}
