/*
 * Turns a list of picked photo Uris into ImportPhoto entries, hands them to the studio view model,
 * and then switches the screen to the studio. The import runs only when the list is non-empty and
 * the remembered ownerId is non-null and equal to the client's current ownerId. Whatever the
 * outcome, the preset name, folder, adjustments and loading states are cleared afterwards through
 * clearStates.
 */
package app.ui3;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

import app.collections.CollectionUtils;
import app.core.VoidResult;
import app.function.ValueCallback;
import app.lang.Objects2;
import app.studio.ImportPhoto;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Список {@link android.net.Uri} импортируется в студию, если ownerId совпадает; состояния выбора затем сбрасываются.
 */
public final class ImportPhotosHandler implements ValueCallback {

    public final StudioViewModel viewModel;
    public final PelvaVanApplication application;
    public final MutableState<String> ownerIdState;
    public final MutableState<String> folderState;
    public final MutableState<PhotoAdjustments> adjustmentsState;
    public final MutableState<String> presetNameState;
    public final MutableState<StudioDestination> screenState;
    public final MutableState<Boolean> loadingState;

    public ImportPhotosHandler(
        PelvaVanApplication application,
        StudioViewModel viewModel,
        MutableState<String> ownerIdState,
        MutableState<String> folderState,
        MutableState<PhotoAdjustments> adjustmentsState,
        MutableState<String> presetNameState,
        MutableState<StudioDestination> screenState,
        MutableState<Boolean> loadingState
    ) {
        this.application = application;
        this.viewModel = viewModel;
        this.ownerIdState = ownerIdState;
        this.folderState = folderState;
        this.adjustmentsState = adjustmentsState;
        this.presetNameState = presetNameState;
        this.screenState = screenState;
        this.loadingState = loadingState;
    }

    @Override
    public Object invoke(Object obj) {
        List uris = (List)obj;
        // getClass() throws on a null list before anything else runs. An empty list skips the
        // import, but the states are still cleared at the end.
        uris.getClass();
        String ownerId = this.application.getClient().getOwnerId();
        if (!uris.isEmpty()) {
            MutableState<String> ownerState = this.ownerIdState;
            // A mismatch, for example after the client's ownerId changed since the pick started,
            // skips the import and the navigation silently.
            if (ownerState.getValue() != null && Objects2.areEqual(ownerState.getValue(), ownerId)) {
                String folder = this.folderState.getValue();
                Iterable uriIterable = (Iterable)uris;
                // The capacity comes from CollectionUtils.sizeOrDefault, with 10 as its fallback
                // argument.
                Collection photos = new ArrayList(CollectionUtils.sizeOrDefault(uriIterable, 10));
                Iterator iterator = uriIterable.iterator();
                while (iterator.hasNext()) {
                    Uri uri = (Uri)iterator.next();
                    // The adjustments are reread from state for each Uri. Stored adjustments win.
                    // Otherwise a preset name yields a new PhotoAdjustments built from that name.
                    // With neither, the photo is imported with null adjustments.
                    PhotoAdjustments adjustments = this.adjustmentsState.getValue();
                    if (adjustments == null) {
                        String presetName = this.presetNameState.getValue();
                        if (presetName != null) {
                            adjustments = new PhotoAdjustments(presetName, 0.0f, null, null, null, false, null, null, null, null, null, 2046, null);
                        } else {
                            adjustments = null;
                        }
                    }
                    // Every photo gets the same folder value, read once before the loop.
                    photos.add(new ImportPhoto(uri, adjustments, null, folder, null, null, 52));
                }

                // The whole batch goes to the view model in one call with false as the second
                // argument. The screen switches to Studio only after this call returns.
                this.viewModel.importPhotos((List)photos, false);
                StudioDestination destination = StudioDestination.Studio;
                this.screenState.setValue(destination);
            }
        }

        // This cleanup runs on every path, including an empty list or an ownerId mismatch.
        // ownerIdState itself is not among the cleared states.
        PelvaVanRoot.clearStates(this.presetNameState, this.folderState, this.adjustmentsState, this.loadingState);
        return VoidResult.INSTANCE;
    }
}
