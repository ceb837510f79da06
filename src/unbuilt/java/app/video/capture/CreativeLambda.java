/*
 * Packs six parameterless UI callbacks into one Function0. Each constructor fixes a kind code and
 * stores its seven arguments in shared untyped slots, and invoke() switches on that code to cast
 * the slots back and run the matching action. Kind 0 applies a look to a video project and
 * launches a TaskCoroutine. Kind 1 clears a flag and launches an AvatarSaveTask. Kind 2 drops
 * selected camera-roll entries and hands them to a background SuspendTask. Kind 3 finishes or
 * clears a voice recording, kind 4 renders a CreativeCard, and any other code starts an IxvoRio
 * action unless one is already loading.
 */
package app.video.capture;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import app.analytics.TaskCoroutine;
import app.audio.AudioController;
import app.auth.AccountState;
import app.core.UnitResult;
import app.coroutines.BackgroundDispatcher;
import app.coroutines.SchedulerDispatcher;
import app.filter.IxvoRioUiState;
import app.profile.AvatarSaveTask;
import app.studio.chain.CoroutineLauncher;
import app.studio.chain.DispatcherHolder;
import app.studio.chain.RunningTask;
import app.studio.chain.TaskScope;
import app.ui.camera2.CameraRollEntry;
import app.ui.camera2.CameraSettings;
import app.ui.camera2.CameraVoiceSheetKt;
import app.ui.creative.CreativeCallback;
import app.ui.studio.CreativeCard;
import app.ui.ixvorio.IxvoRioHostKt;
import app.ui.ixvorio.IxvoRioLambda;
import app.util.CollectionUtils;
import app.util.CollectionUtils2;
import app.util.EmptySets;
import app.video.export.VideoExportStore;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.IxvoRioProject;
import com.pelvavan.app.video.VideoLook;
import com.pelvavan.app.video.VideoLookRecipe;
import com.pelvavan.app.video.VideoProject;
import com.pelvavan.app.video.VideoProjectState;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class CreativeLambda implements Function0 {
    // Selects the action run by invoke().
    public final byte kind;
    /**
     * Every kind reuses these seven slots, and each constructor fills them differently, so a
     * slot's type depends on kind. For example, target is a VideoLook for kind 0 but a List of
     * entries for kind 2. A slot may only be read with the cast that its constructor implies.
     */
    public final MutableState firstState;
    public final Object target;
    public final MutableState secondState;
    public final Object extra;
    public final Object source;
    public final Object context;
    public final Object dependency;

    /**
     * Kind 3 puts recordingState in firstState because invoke() reads it as a Boolean to pick its
     * branch. The timer is a MutableLongState rather than a MutableState, so it goes into the
     * untyped context slot.
     */
    public CreativeLambda(AudioController audioController, MutableLongState timerState, MutableState recordingState, MutableState firstOutputState, MutableState secondOutputState, MutableState sheetState, MutableState resultState) {
        this.kind = 3;
        this.firstState = recordingState;
        this.target = audioController;
        this.secondState = firstOutputState;
        this.extra = secondOutputState;
        this.source = sheetState;
        this.context = timerState;
        this.dependency = resultState;
    }

    /**
     * Kind 1 keeps the scope in context and the flag to clear in firstState. The account, view
     * model, application and both remaining states are passed unchanged to the launched task.
     */
    public CreativeLambda(TaskScope taskScope, MutableState dialogState, AccountState accountState, AppViewModel appViewModel, PelvaVanApplication pelvaVanApplication, MutableState progressState, MutableState messageState) {
        this.kind = 1;
        this.context = taskScope;
        this.firstState = dialogState;
        this.target = accountState;
        this.source = appViewModel;
        this.dependency = pelvaVanApplication;
        this.secondState = progressState;
        this.extra = messageState;
    }

    /**
     * The kind set here is 5, but invoke() has no case 5, so this callback runs through the
     * default branch.
     */
    public CreativeLambda(TaskScope taskScope, MutableState loadingState, MutableState dismissState, MutableState jobState, PelvaVanApplication pelvaVanApplication, ProjectRepository projectRepository, Function0 onDone) {
        this.kind = 5;
        this.target = pelvaVanApplication;
        this.source = projectRepository;
        this.firstState = loadingState;
        this.secondState = dismissState;
        this.dependency = onDone;
        this.extra = jobState;
        this.context = taskScope;
    }

    /**
     * Kind 4 only stores its arguments; invoke() forwards all of them to CreativeCard.render.
     */
    public CreativeLambda(PelvaVanApplication pelvaVanApplication, Function0 onClose, CreativeComposition composition, CreativeCallback callback, CreativeCatalog catalog, MutableState firstState, MutableState secondState) {
        this.kind = 4;
        this.target = pelvaVanApplication;
        this.context = onClose;
        this.extra = composition;
        this.source = callback;
        this.dependency = catalog;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    /**
     * Kind 0 needs projectState to hold a non-null VideoProject when invoked, because invoke()
     * reads its recipe directly.
     */
    public CreativeLambda(VideoLook videoLook, TaskScope taskScope, MutableState projectState, MutableState flagState, MutableState taskState, VideoExportStore videoExportStore, MutableState statusState) {
        this.kind = 0;
        this.target = videoLook;
        this.context = taskScope;
        this.firstState = projectState;
        this.secondState = flagState;
        this.extra = taskState;
        this.dependency = videoExportStore;
        this.source = statusState;
    }

    /**
     * For kind 2, entries is the full list shown to the user, and selectedNames holds a Set of
     * file names. Selection is matched by name, not by entry identity.
     */
    public CreativeLambda(List entries, TaskScope taskScope, CameraSettings cameraSettings, MutableState selectedNames, Set fileSet, PelvaVanApplication pelvaVanApplication, MutableState dialogState) {
        this.kind = 2;
        this.target = entries;
        this.context = taskScope;
        this.extra = cameraSettings;
        this.firstState = selectedNames;
        this.source = fileSet;
        this.dependency = pelvaVanApplication;
        this.secondState = dialogState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch returns UnitResult.value whatever it did, because Function0 needs a return
        // value.
        switch (this.kind) {
            case 0:
                VideoLook videoLook = (VideoLook) this.target;
                TaskScope scope = (TaskScope) this.context;
                MutableState projectState = this.firstState;
                MutableState flagState = this.secondState;
                MutableState taskState = (MutableState) this.extra;
                VideoExportStore exportStore = (VideoExportStore) this.dependency;
                MutableState statusState = (MutableState) this.source;
                // The current project and its recipe are both read before projectState is
                // overwritten below, so the copy starts from the old value.
                VideoProject currentProject = (VideoProject) projectState.getValue();
                VideoLook selectedLook = videoLook;
                VideoLookRecipe recipeCopy = VideoLookRecipe.copyWith(((VideoProject) projectState.getValue()).recipe, selectedLook, 0L, null, 29);
                long currentTimeMillis = System.currentTimeMillis();
                // The stored project gets the current wall-clock time, the new recipe and the
                // pending state before any background work starts, so observers see the change at
                // once.
                VideoProject updatedProject = VideoProject.copyWith(currentProject, currentTimeMillis, recipeCopy, 0L, VideoProjectState.pending, 211);
                projectState.setValue(updatedProject);
                flagState.setValue(Boolean.FALSE);
                // The old RunningTask is read from taskState while the argument is built, before
                // setValue replaces it with the newly launched job. Reading it after the write
                // would hand the coroutine its own job.
                taskState.setValue(CoroutineLauncher.launch(scope, null, null, new TaskCoroutine((RunningTask) taskState.getValue(), exportStore, updatedProject, statusState, null, (byte) 2), 3));
                return UnitResult.value;
            case 1:
                AccountState accountState = (AccountState) this.target;
                PelvaVanApplication avatarApplication = (PelvaVanApplication) this.dependency;
                // The flag is cleared on the calling thread before the launch, so the UI updates
                // at once while the task runs in the coroutine.
                this.firstState.setValue(Boolean.FALSE);
                CoroutineLauncher.launch((TaskScope) this.context, null, null, new AvatarSaveTask(accountState, (AppViewModel) this.source, avatarApplication, this.secondState, (MutableState) this.extra, null), 3);
                return UnitResult.value;
            case 2:
                List<CameraRollEntry> entries = (List) this.target;
                MutableState photosState = ((CameraSettings) this.extra).photos;
                MutableState selectedNames = this.firstState;
                Set fileSet = (Set) this.source;
                PelvaVanApplication galleryApplication = (PelvaVanApplication) this.dependency;
                MutableState dialogState = this.secondState;
                Iterable iterable = entries;
                // Entries are chosen by file name. Two entries whose files share a name are
                // therefore both selected, even if only one was picked.
                ArrayList selected = new ArrayList();
                for (Object obj : iterable) {
                    if (((Set) selectedNames.getValue()).contains(((CameraRollEntry) obj).file.getName())) {
                        selected.add(obj);
                    }
                }
                // Null originalIds are skipped, and toSet collapses duplicates, so two entries
                // with the same id produce one id.
                ArrayList originalIds = new ArrayList();
                for (Object obj : selected) {
                    String originalId = ((CameraRollEntry) obj).originalId;
                    if (originalId != null) {
                        originalIds.add(originalId);
                    }
                }
                Set idSet = CollectionUtils.toSet(originalIds);
                ArrayList files = new ArrayList(CollectionUtils2.sizeOrDefault(selected, 10));
                Iterator it = selected.iterator();
                while (it.hasNext()) {
                    files.add(((CameraRollEntry) it.next()).file);
                }
                Iterator it2 = files.iterator();
                while (it2.hasNext()) {
                    // The selected files leave fileSet synchronously, before the background task
                    // is even launched.
                    fileSet.remove((File) it2.next());
                }
                // Reads the shared dispatcher before the background launch.
                SchedulerDispatcher sharedDispatcher = DispatcherHolder.dispatcher;
                // The background task receives the id set and the file list built above and runs
                // on BackgroundDispatcher.defaultDispatcher.
                CoroutineLauncher.launch((TaskScope) this.context, BackgroundDispatcher.defaultDispatcher, null, new SuspendTask(galleryApplication, idSet, files, null, (byte) 5), 2);
                // The kept entries are rebuilt from the full list with the inverse name test. This
                // must run before selectedNames is reset below; otherwise the selection would be
                // empty and every entry would be kept.
                ArrayList remaining = new ArrayList();
                Iterator it3 = iterable.iterator();
                while (it3.hasNext()) {
                    Object next = it3.next();
                    if (!((Set) selectedNames.getValue()).contains(((CameraRollEntry) next).file.getName())) {
                        remaining.add(next);
                    }
                }
                // Take entries a.jpg, b.jpg and c.jpg with {b.jpg} selected. Photos becomes
                // [a.jpg, c.jpg], the selection empties and the dialog stays open. If all three
                // were selected, photos would be empty and the dialog flag would be set to false.
                photosState.setValue(remaining);
                selectedNames.setValue(EmptySets.instance);
                if (((List) photosState.getValue()).isEmpty()) {
                    dialogState.setValue(Boolean.FALSE);
                }
                return UnitResult.value;
            case 3:
                MutableState recordingState = this.firstState;
                AudioController audioController = (AudioController) this.target;
                MutableState firstOutputState = this.secondState;
                MutableState secondOutputState = (MutableState) this.extra;
                MutableState sheetState = (MutableState) this.source;
                MutableLongState timerState = (MutableLongState) this.context;
                MutableState resultState = (MutableState) this.dependency;
                // While recording, every state goes to finishRecording with true as the last
                // argument. When not recording, only the two output states are nulled, and the
                // sheet, timer and result states keep their values.
                if (((Boolean) recordingState.getValue()).booleanValue()) {
                    CameraVoiceSheetKt.finishRecording(audioController, recordingState, firstOutputState, secondOutputState, sheetState, timerState, resultState, true);
                } else {
                    firstOutputState.setValue(null);
                    secondOutputState.setValue(null);
                }
                return UnitResult.value;
            case 4:
                // A trailing null is passed after the stored slots; nothing else happens for this
                // kind.
                CreativeCard.render((PelvaVanApplication) this.target, (Function0) this.context, (CreativeComposition) this.extra, (CreativeCallback) this.source, (CreativeCatalog) this.dependency, this.firstState, this.secondState, null);
                return UnitResult.value;
            default:
                // This branch handles every code outside 0–4, including the 5 set by its
                // constructor.
                PelvaVanApplication ixvoRioApplication = (PelvaVanApplication) this.target;
                ProjectRepository projectRepository = (ProjectRepository) this.source;
                MutableState loadingState = this.firstState;
                MutableState dismissState = this.secondState;
                Function0 onDone = (Function0) this.dependency;
                MutableState jobState = (MutableState) this.extra;
                TaskScope ixvoRioScope = (TaskScope) this.context;
                // If the loading flag is already set, the call does nothing, so repeated taps
                // cannot start a second action while one is loading.
                if (!IxvoRioHostKt.isLoadingFlag(loadingState)) {
                    dismissState.setValue(Boolean.FALSE);
                    // Loading is set before launchAction, so the guard above already sees it on
                    // the next call.
                    loadingState.setValue(Boolean.TRUE);
                    long userId = ixvoRioApplication.session().userId;
                    IxvoRioProject project = ((IxvoRioUiState) projectRepository.getUi().getValue()).getProject();
                    // A missing project gives a null id instead of failing. The user id is read
                    // from the current session at click time, not at construction.
                    IxvoRioHostKt.launchAction(ixvoRioScope, jobState, new IxvoRioLambda(projectRepository, project != null ? project.getId() : null, userId, ixvoRioApplication, onDone, jobState, loadingState, null));
                }
                return UnitResult.value;
        }
    }
}
