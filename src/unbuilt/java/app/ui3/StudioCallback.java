/*
 * A single-value callback with five behaviours, each fixed by the constructor used; they share
 * four generic fields and three MutableStates. Mode 0 handles a permission result, mode 1 a chosen
 * FilmProfile, mode 2 a chosen paper name, mode 3 a picked video Uri and mode 4 a list of Uris for
 * photo export. Modes 0 and 4 act only when a stored ownerId is non-null and equals the client's
 * current ownerId. Mode 0 also requires the stored projectId to match the view model's.
 */
package app.ui3;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.async.Launcher;
import app.async.TaskScope;
import app.auth.AccountState;
import app.collections.ListUtils;
import app.core.VoidResult;
import app.function.ValueCallback;
import app.lang.Objects2;
import app.studio.SaveBytesToUriJob;
import app.studio.StudioUiState;
import app.ixvorio.FilmProfile;
import app.ui.ixvorio.ExportPhotoJob;
import app.video.publish.VideoPublishCoroutine;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.studio.StudioViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Обратные вызовы студии; вариант поведения задаётся {@code mode}.
 */
public final class StudioCallback implements ValueCallback {

    public final byte mode;
    public final PelvaVanApplication application;
    /**
     * Holds the StudioViewModel in modes 0 and 1, the TaskScope in modes 3 and 4, and the
     * close-sheet callback in mode 2.
     */
    public final Object viewModelOrScope;
    /**
     * stateA, stateB and stateC mean something different in each mode. The parameter names of the
     * constructor for that mode show which.
     */
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    /**
     * Holds a Context in modes 0 and 4, the filter callback in mode 1, a MutableState in mode 2
     * and the AccountState in mode 3.
     */
    public final Object contextOrCallback;
    /**
     * Holds the error text in mode 0, the UI State in mode 1, the paper owner-id state in mode 2,
     * the AppViewModel in mode 3 and the ProjectRepository in mode 4.
     */
    public final Object extraArg;

    /**
     * Выбор фильтра: если у кадра уже есть adjustments — фильтр применяется сразу,
     * иначе id фильтра и ownerId запоминаются и вызывается действие.
     */
    public StudioCallback(
        StudioViewModel viewModel,
        PelvaVanApplication application,
        Function0 showStudioBareButtonCallback,
        State uiState,
        MutableState destinationState,
        MutableState filterIdState,
        MutableState ownerIdState
    ) {
        this.mode = 1;
        this.viewModelOrScope = viewModel;
        this.application = application;
        this.contextOrCallback = showStudioBareButtonCallback;
        this.extraArg = uiState;
        this.stateA = destinationState;
        this.stateB = filterIdState;
        this.stateC = ownerIdState;
    }


    /**
     * Первый Uri из списка запускает {@link ExportPhotoJob}, если ownerId совпадает.
     */
    public StudioCallback(
        PelvaVanApplication application,
        TaskScope viewModelOrScope,
        MutableState stateA,
        ProjectRepository projectRepository,
        MutableState stateB,
        Context context,
        MutableState stateC
    ) {
        this.mode = 4;
        this.application = application;
        this.viewModelOrScope = viewModelOrScope;
        this.stateA = stateA;
        this.extraArg = projectRepository;
        this.stateB = stateB;
        this.contextOrCallback = context;
        this.stateC = stateC;
    }

    /**
     * Публикация видео: полученный Uri и сохранённый id запускают {@link VideoPublishCoroutine}; id сбрасывается.
     */
    public StudioCallback(
        TaskScope coroutineScope,
        MutableState videoPublishJobState,
        AccountState accountState,
        AppViewModel appViewModel,
        PelvaVanApplication application,
        MutableState videoPublishingState,
        MutableState videoPublishedState
    ) {
        this.mode = 3;
        this.viewModelOrScope = coroutineScope;
        this.stateA = videoPublishJobState;
        this.contextOrCallback = accountState;
        this.extraArg = appViewModel;
        this.application = application;
        this.stateB = videoPublishingState;
        this.stateC = videoPublishedState;
    }

    /**
     * Выбор бумаги: имя уходит в аналитику, три состояния сбрасываются,
     * бумага и ownerId запоминаются, затем вызывается действие.
     */
    public StudioCallback(
        PelvaVanApplication application,
        Function0 closePaperSheetAndResetStudioGesturesCallback,
        MutableState studioHomePaperCallbackState,
        MutableState usedPaperNameState,
        MutableState usedPaperOwnerIdState,
        MutableState capturedImagePaperNameState,
        MutableState paperOwnerIdState
    ) {
        this.mode = 2;
        this.application = application;
        this.viewModelOrScope = closePaperSheetAndResetStudioGesturesCallback;
        this.stateA = studioHomePaperCallbackState;
        this.stateB = usedPaperNameState;
        this.stateC = usedPaperOwnerIdState;
        this.contextOrCallback = capturedImagePaperNameState;
        this.extraArg = paperOwnerIdState;
    }

    /**
     * Результат запроса разрешения: при успехе и совпадении ownerId/projectId запускается экспорт,
     * при отказе показывается toast.
     */
    public StudioCallback(
        PelvaVanApplication application,
        StudioViewModel viewModel,
        Context context,
        String errorMessageDialog,
        MutableState ownerIdState,
        MutableState projectIdState,
        MutableState requestExportState
    ) {
        this.mode = 0;
        this.application = application;
        this.viewModelOrScope = viewModel;
        this.contextOrCallback = context;
        this.extraArg = errorMessageDialog;
        this.stateA = ownerIdState;
        this.stateB = projectIdState;
        this.stateC = requestExportState;
    }

    @Override
    public Object invoke(Object value) {
        // The mode 4 behaviour is the default branch, so any mode value outside 0 to 3 also takes
        // it.
        switch (mode) {
            case 0:
                StudioViewModel viewModel = (StudioViewModel) viewModelOrScope;
                Context context = (Context) contextOrCallback;
                String errorMessageDialog = (String) extraArg;
                // Unboxing throws if the result value is null. A false result only shows the toast
                // and leaves the stored ids as they are.
                boolean success = (Boolean) value;
                if (success) {
                    String currentOwnerId = application.getClient().getOwnerId();
                    MutableState ownerIdState = stateA;
                    // A granted result exports only if the ids stored before the request still
                    // match. For example, if the client's ownerId or the open project changed
                    // meanwhile, nothing happens and no message is shown.
                    if (ownerIdState.getValue() != null &&
                        Objects2.areEqual(ownerIdState.getValue(), currentOwnerId) &&
                        Objects2.areEqual(
                            stateB.getValue(),
                            ((StudioUiState)viewModel.uiState.getValue()).projectId
                        )) {
                        // stateC chooses the export path: true calls requestExport(false), while
                        // false starts a prompted export with a SaveBytesToUriJob. Unboxing throws
                        // if the state holds null.
                        if ((Boolean)stateC.getValue())
                            viewModel.requestExport(false);
                        else
                            viewModel.startExportWithPrompt(false, new SaveBytesToUriJob(viewModel, null));
                    }
                } else {
                    Toast.makeText(context, errorMessageDialog, Toast.LENGTH_LONG).show();
                }
                return VoidResult.INSTANCE;
            case 1:
                StudioViewModel viewModel2 = (StudioViewModel) viewModelOrScope;
                Function0 showStudioBareButtonCallback = (Function0)contextOrCallback;
                State uiState = (State)extraArg;
                FilmProfile profile = (FilmProfile)value;
                // A null profile throws here before any state changes.
                profile.getClass();
                // adjustments уже заданы — фильтр применяется к кадру сразу.
                if (((StudioUiState) uiState.getValue()).adjustments != null) {
                    // Applying directly also returns to the studio, but leaves the stored filter
                    // id and ownerId untouched.
                    viewModel2.applyFilter(profile.getId());
                    stateA.setValue(StudioDestination.Studio);
                } else {
                    // Without adjustments, the filter id and the current ownerId are stored for
                    // later. The callback runs last, after navigation to the studio is set.
                    stateB.setValue(profile.getId());
                    stateA.setValue(StudioDestination.Studio);
                    stateC.setValue(application.getClient().getOwnerId());
                    showStudioBareButtonCallback.invoke();
                }
                return VoidResult.INSTANCE;
            case 2:
                Function0 closePaperSheetAndResetStudioGesturesCallback = (Function0)viewModelOrScope;
                MutableState capturedPreviewState = (MutableState)contextOrCallback;
                MutableState paperOwnerIdState = (MutableState)extraArg;
                String paperName = (String)value;
                paperName.getClass();
                // Аналитика: событие «paper» с именем бумаги.
                application.getUsageAnalytics().logEvent("paper", paperName);
                // The three states from the second to fourth state parameters of the constructor
                // are cleared before the new paper name and ownerId are stored. The close callback
                // runs last, after all five writes.
                stateA.setValue(null);
                stateB.setValue(null);
                stateC.setValue(null);
                capturedPreviewState.setValue(paperName);
                paperOwnerIdState.setValue(application.getClient().getOwnerId());
                closePaperSheetAndResetStudioGesturesCallback.invoke();
                return VoidResult.INSTANCE;
            case 3:
                TaskScope coroutineScope = (TaskScope)viewModelOrScope;
                AccountState accountState = (AccountState)contextOrCallback;
                AppViewModel appViewModel = (AppViewModel)extraArg;
                Uri uri = (Uri)value;
                // The stored id is read and cleared in one step, so a second result cannot reuse
                // it. It is cleared even when the Uri is null and nothing is launched.
                String draftId = (String)stateA.getValue();
                stateA.setValue(null);
                if (uri != null && draftId != null) {
                    // The coroutine also receives the account, the app view model, the application
                    // and both publishing states. The trailing byte and the 3 are passed as they
                    // stand.
                    Launcher.launch(coroutineScope, null, null,
                        new VideoPublishCoroutine(uri, draftId, accountState, appViewModel, this.application, stateB, stateC, null, (byte)6), 3);
                }
                return VoidResult.INSTANCE;
            default:
                TaskScope scope = (TaskScope)viewModelOrScope;
                ProjectRepository repository = (ProjectRepository)extraArg;
                Context applicationContext = (Context)contextOrCallback;
                List list = (List)value;
                // A null list throws here before the first entry is read.
                list.getClass();
                // Only the first Uri is used and any further entries are ignored. An empty list
                // gives null, which skips the export.
                Uri firstUri = (Uri) ListUtils.firstOrNull(list);
                String ownerId = application.getClient().getOwnerId();

                // Unlike mode 0, only the stored ownerId is checked here; projectId is not.
                if (firstUri != null &&
                    stateA.getValue() != null &&
                    Objects2.areEqual(stateA.getValue(), ownerId)) {
                    // The job also receives stateA, stateB and stateC, the repository and the
                    // context. The launch goes through the stored TaskScope.
                    Launcher.launch(scope, null, null,
                        new ExportPhotoJob(application, repository, stateB, applicationContext, firstUri, stateA, stateC, null), 3);
                }
                return VoidResult.INSTANCE;
        }
    }
}
