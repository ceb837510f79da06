/*
 * Handles a Uri result by exporting the current studio image to that Uri, but only when the
 * earlier recorded state still matches. The stored ownerId must be non-null and equal to the
 * client's current ownerId. The stored projectId must equal the view model's current projectId.
 * The Uri scheme must be content. The mode 0 and default branches run the same check and the same
 * export.
 */
package app.ui3;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

import app.core.VoidResult;
import app.function.ValueCallback;
import app.lang.Objects2;
import app.studio.SaveBytesToUriJob;
import app.studio.StudioUiState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.studio.StudioViewModel;

/**
 * Экспорт по content:// URI: гейт по ownerId + projectId, scheme=content, затем export.
 */
public final class ContentUriHandler implements ValueCallback {
    public final MutableState expectedOwnerIdState;
    public final MutableState expectedProjectIdState;
    public final PelvaVanApplication application;
    public final byte mode;
    public final StudioViewModel viewModel;

    public ContentUriHandler(PelvaVanApplication application, StudioViewModel viewModel, MutableState expectedOwnerIdState, MutableState expectedProjectIdState, byte mode) {
        this.mode = mode;
        this.application = application;
        this.viewModel = viewModel;
        this.expectedOwnerIdState = expectedOwnerIdState;
        this.expectedProjectIdState = expectedProjectIdState;
    }



    @Override
    public Object invoke(Object value) {
        VoidResult result;
        switch (mode) {
            case 0:
                result = VoidResult.INSTANCE;
                Uri uri = (Uri) value;
                String currentOwnerId = application.getClient().getOwnerId();
                // A null Uri or a null stored ownerId stops here. If the client's owner or the
                // open project changed after the ids were stored, the comparison also fails and
                // nothing is exported. No message is shown in any of these cases.
                if (uri != null &&
                    expectedOwnerIdState.getValue() != null &&
                    Objects2.areEqual(expectedOwnerIdState.getValue(), currentOwnerId) &&
                    Objects2.areEqual(expectedProjectIdState.getValue(), ((StudioUiState) viewModel.uiState.getValue()).projectId) &&
                    Objects2.areEqual(uri.getScheme(), "content")) {
                    // Starts the export with false as its first argument and a SaveBytesToUriJob
                    // aimed at this Uri. The handler returns VoidResult whether or not it
                    // exported.
                    viewModel.startExportWithPrompt(false, new SaveBytesToUriJob(viewModel, uri, null));
                }
                return result;
            default:
                result = VoidResult.INSTANCE;
                Uri uri2 = (Uri) value;
                String ownerId = application.getClient().getOwnerId();
                if (uri2 != null &&
                    expectedOwnerIdState.getValue() != null &&
                    Objects2.areEqual(expectedOwnerIdState.getValue(), ownerId) &&
                    Objects2.areEqual(expectedProjectIdState.getValue(), ((StudioUiState) viewModel.uiState.getValue()).projectId) &&
                    Objects2.areEqual(uri2.getScheme(), "content")) {
                    viewModel.startExportWithPrompt(false, new SaveBytesToUriJob(viewModel, uri2, null));
                }
                return result;
        }
    }
}
