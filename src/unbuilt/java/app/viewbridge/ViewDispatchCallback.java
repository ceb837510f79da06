/*
 * Routes a single argument to one of thirty static functions chosen by a mode byte, so one a.xc.b
 * class can stand in for many unrelated one-argument callbacks. These span view-interop helpers
 * and several app stores. The class holds no state besides mode. Each branch casts the argument to
 * the type its callee expects and returns the callee's result as it is. A caller must therefore
 * pair each mode with a matching argument type, or the cast throws ClassCastException.
 */
package app.viewbridge;

import app.ixvorio.AppVersionStore;
import app.ixvorio.CameraTrialJournalStore;
import app.ixvorio.FilterFavoritesRepository;
import app.ixvorio.PrefsTokenStore;
import app.ixvorio.IxvoRioAdmission;

import android.view.View;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.viewinterop.AndroidViewHolder$layoutNode$1$5;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.CameraAnalysisResult;
import com.pelvavan.app.data.CameraPresetSuggestion;
import com.pelvavan.app.data.ClearPendingActionUpdate;
import com.pelvavan.app.data.FilterFavoritesState;
import com.pelvavan.app.data.PresetStore;
import com.pelvavan.app.data.PresetViewModel;
import com.pelvavan.app.data.ProjectStore;
import com.pelvavan.app.data.ProjectStore2;
import com.pelvavan.app.data.RemoteConfigStore;
import com.pelvavan.app.data.RemoteLensEntry;
import com.pelvavan.app.data.IxvoRioEntitlement;
import com.pelvavan.app.data.IxvoRioJobRunner;
import com.pelvavan.app.data.IxvoRioProject;

import java.io.File;
import java.util.Map;

public final class ViewDispatchCallback implements a.xc.b {
    /**
     * The only state. It picks both the argument type and the callee; for example, mode 16 casts
     * to File and calls PresetStore.isPresetFile.
     */
    public final byte mode;

    public ViewDispatchCallback(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            case 0:
                // Modes 0–3 take Compose view-interop arguments; the higher modes take app types.
                return AndroidViewHolder.p((AndroidViewHolder) object);
            case 1:
                return AndroidViewHolder.j((SemanticsPropertyReceiver) object);
            case 2:
                return AndroidViewHolder$layoutNode$1$5.a((Placeable.PlacementScope) object);
            case 3:
                return AndroidView_androidKt.c((View) object);
            case 4:
                // Modes 4, 8, 12, 13, 15, 17, 20, 23 and 24 all take an a.ce.f and call
                // configureJson on nine different classes, so the mode decides which class's
                // version runs.
                return AppVersionStore.configureJson((a.ce.f) object);
            case 5:
                // Modes 5, 6 and 7 each pass the same CameraPresetSuggestion type to a different
                // CameraAnalysisResult method.
                return CameraAnalysisResult.suggestionKey((CameraPresetSuggestion) object);
            case 6:
                return CameraAnalysisResult.suggestionLabel((CameraPresetSuggestion) object);
            case 7:
                return CameraAnalysisResult.suggestionDetail((CameraPresetSuggestion) object);
            case 8:
                return CameraTrialJournalStore.configureJson((a.ce.f) object);
            case 9:
                // The cast needs a boxed Byte; an Integer of the same numeric value throws
                // ClassCastException.
                return PrefsTokenStore.hexByte((Byte) object);
            case 10:
                return AppCatalog.identity((String) object);
            case 11:
                // Modes 11 and 28 both take a Map.Entry but hand it to different classes.
                return AppCatalog.entryKey((Map.Entry) object);
            case 12:
                return AppCatalog.configureJson((a.ce.f) object);
            case 13:
                return FilterFavoritesRepository.configureJson((a.ce.f) object);
            case 14:
                return FilterFavoritesRepository.ignoreState((FilterFavoritesState) object);
            case 15:
                return PresetStore.configureJson((a.ce.f) object);
            case 16:
                return PresetStore.isPresetFile((File) object);
            case 17:
                return PresetViewModel.configureJson((a.ce.f) object);
            case 18:
                // The argument is a PresetStore, not a PresetViewModel, even though the callee is
                // on PresetViewModel.
                return PresetViewModel.invokeReloadAction((PresetStore) object);
            case 19:
                return ProjectStore.forceSyncFile((File) object);
            case 20:
                return ProjectStore.configureJson((a.ce.f) object);
            case 21:
                // Modes 21 and 22 both take a RemoteLensEntry and pass it to two different
                // RemoteConfigStore methods.
                return RemoteConfigStore.lensSortOrderKey((RemoteLensEntry) object);
            case 22:
                return RemoteConfigStore.lensIdSortKey((RemoteLensEntry) object);
            case 23:
                return RemoteConfigStore.configureJson((a.ce.f) object);
            case 24:
                return ProjectStore2.configureJson((a.ce.f) object);
            case 25:
                return ProjectStore2.createLock((String) object);
            case 26:
                // Calls a method on the nested ProjectStore2.ProjectFiles class. Like mode 9, it
                // needs a boxed Byte.
                return ProjectStore2.ProjectFiles.toHex((Byte) object);
            case 27:
                return ClearPendingActionUpdate.resolvePendingAction((IxvoRioProject) object);
            case 28:
                return IxvoRioJobRunner.formatTimingEntry((Map.Entry) object);
            // Reached by mode 29 and by any unlisted value, so an out-of-range mode calls
            // IxvoRioAdmission.consumeEntitlement rather than failing.
            default:
                return IxvoRioAdmission.consumeEntitlement((IxvoRioEntitlement) object);
        }
    }
}
