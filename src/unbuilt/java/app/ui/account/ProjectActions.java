/*
 * Packs six UI actions into one no-argument callback. Each constructor stores a kind byte and its
 * seven arguments in the same seven fields, and invoke switches on that byte, casts the fields
 * back and runs one action. Field names do not describe their contents; what a field holds depends
 * on the kind, so a constructor and its invoke branch must agree exactly on where each argument
 * goes. The actions update Compose MutableState values and hand work to a scope, a job launcher or
 * a helper function, and each returns the shared constant a.ic.af.a.
 */
package app.ui.account;

import app.audio.AudioRecorder;
import app.auth.AccountState;
import app.camera2.CameraRollEntry;
import app.camera2.CameraRollViewModel;
import app.camera2.CameraVoiceSheetKt;
import app.filter.StudioTaskCoroutine;
import app.filter3.ExportTask;
import app.grade.VideoRenderManager;
import app.ui.ixvorio.CancelAndNotifyJob;
import app.ui.ixvorio.IxvoRioHostKt;
import app.ui.studio.CreativePanelKt;
import app.ixvorio.IxvoRioUi;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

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

public final class ProjectActions implements Function0 {
    /**
     * Selects the invoke branch: the constructors set 0 to 5, and any value without its own case
     * runs the kind 5 branch.
     */
    public final byte $itemKind$2;
    public final MutableState $busyState$delegate;
    public final MutableState $flagState$delegate;
    public final Object $job$delegate;
    public final Object $listState$delegate;
    public final Object $profileTimingStore;
    public final Object $reposPath;
    public final Object $showStabilityMessage$delegate;

    /**
     * Kind 0: the scope goes to $reposPath, the account state to $listState$delegate, the view
     * model to $profileTimingStore and the application to $showStabilityMessage$delegate. The
     * three MutableStates keep their order in the remaining fields.
     */
    public ProjectActions(a.md.aa coroutineScope, MutableState mutableState, AccountState accountState, AppViewModel appViewModel, PelvaVanApplication pelvaVanApplication, MutableState mutableState2, MutableState mutableState3) {
        this.$itemKind$2 = (byte) 0;
        this.$reposPath = coroutineScope;
        this.$busyState$delegate = mutableState;
        this.$listState$delegate = accountState;
        this.$profileTimingStore = appViewModel;
        this.$showStabilityMessage$delegate = pelvaVanApplication;
        this.$flagState$delegate = mutableState2;
        this.$job$delegate = mutableState3;
    }

    /**
     * Kind 1: the entry list goes to $job$delegate and the state holding the selected file names
     * to $busyState$delegate. The Set passed here, from which the chosen files are later removed,
     * goes to $profileTimingStore.
     */
    public ProjectActions(List list, a.md.aa coroutineScope, CameraRollViewModel cameraRollViewModel, MutableState mutableState, Set set, PelvaVanApplication pelvaVanApplication, MutableState mutableState2) {
        this.$itemKind$2 = (byte) 1;
        this.$job$delegate = list;
        this.$reposPath = coroutineScope;
        this.$listState$delegate = cameraRollViewModel;
        this.$busyState$delegate = mutableState;
        this.$profileTimingStore = set;
        this.$showStabilityMessage$delegate = pelvaVanApplication;
        this.$flagState$delegate = mutableState2;
    }

    /**
     * Kind 2: the recorder is kept in $reposPath and the long state in $profileTimingStore. invoke
     * passes everything on as the recorder, the first four states, the long state and then the
     * fifth state.
     */
    public ProjectActions(AudioRecorder audioRecorder, MutableLongState mutableLongState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.$itemKind$2 = (byte) 2;
        this.$busyState$delegate = mutableState;
        this.$reposPath = audioRecorder;
        this.$flagState$delegate = mutableState2;
        this.$job$delegate = mutableState3;
        this.$listState$delegate = mutableState4;
        this.$profileTimingStore = mutableLongState;
        this.$showStabilityMessage$delegate = mutableState5;
    }

    /**
     * Kind 4, declared ahead of kind 3: the first MutableState is the one readBoolean checks, the
     * second is cleared on start, and the third is handed to launchJob.
     */
    public ProjectActions(a.md.aa coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, PelvaVanApplication pelvaVanApplication, ProjectRepository projectRepository, Function0 function0) {
        this.$itemKind$2 = (byte) 4;
        this.$showStabilityMessage$delegate = pelvaVanApplication;
        this.$listState$delegate = projectRepository;
        this.$busyState$delegate = mutableState;
        this.$flagState$delegate = mutableState2;
        this.$profileTimingStore = function0;
        this.$job$delegate = mutableState3;
        this.$reposPath = coroutineScope;
    }

    /**
     * Kind 3: every argument is kept only so invoke can pass it back, in constructor order, to
     * selectCreative.
     */
    public ProjectActions(PelvaVanApplication pelvaVanApplication, Function0 function0, CreativeComposition creativeComposition, a.xc.b valueCallback, CreativeCatalog creativeCatalog, MutableState mutableState, MutableState mutableState2) {
        this.$itemKind$2 = (byte) 3;
        this.$showStabilityMessage$delegate = pelvaVanApplication;
        this.$reposPath = function0;
        this.$job$delegate = creativeComposition;
        this.$listState$delegate = valueCallback;
        this.$profileTimingStore = creativeCatalog;
        this.$busyState$delegate = mutableState;
        this.$flagState$delegate = mutableState2;
    }

    /**
     * Kind 5: the first MutableState holds the VideoProject, the second is cleared, the third
     * holds the current job, and the fourth is handed to the new StudioTaskCoroutine.
     */
    public ProjectActions(VideoLook videoLook, a.md.aa coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, VideoRenderManager videoRenderManager, MutableState mutableState4) {
        this.$itemKind$2 = (byte) 5;
        this.$listState$delegate = videoLook;
        this.$reposPath = coroutineScope;
        this.$busyState$delegate = mutableState;
        this.$flagState$delegate = mutableState2;
        this.$job$delegate = mutableState3;
        this.$profileTimingStore = videoRenderManager;
        this.$showStabilityMessage$delegate = mutableState4;
    }

    @Override
    public final Object invoke() {
        byte b = this.$itemKind$2;
        // Only the kind 4 branch assigns projectId, and it stays null there when the repository
        // has no project.
        String projectId = null;
        switch (b) {
            case 0:
                a.md.aa coroutineScope = (a.md.aa) this.$reposPath;
                MutableState mutableState = this.$busyState$delegate;
                AccountState accountState = (AccountState) this.$listState$delegate;
                AppViewModel appViewModel = (AppViewModel) this.$profileTimingStore;
                PelvaVanApplication pelvaVanApplication = (PelvaVanApplication) this.$showStabilityMessage$delegate;
                MutableState mutableState2 = this.$flagState$delegate;
                MutableState mutableState3 = (MutableState) this.$job$delegate;
                // The first state is set false before the ProfileUpdateTask is created; the task
                // receives the other two states, not this one.
                mutableState.setValue(false);
                a.md.ad.z(coroutineScope, null, null, new ProfileUpdateTask(accountState, appViewModel, pelvaVanApplication, mutableState2, mutableState3, null), 3);
                return a.ic.af.a;
            case 1:
                List list2 = (List) this.$job$delegate;
                a.md.aa coroutineScope2 = (a.md.aa) this.$reposPath;
                CameraRollViewModel cameraRollViewModel = (CameraRollViewModel) this.$listState$delegate;
                MutableState mutableState4 = cameraRollViewModel.cameraRollEntries;
                MutableState mutableState5 = this.$busyState$delegate;
                Set set = (Set) this.$profileTimingStore;
                PelvaVanApplication pelvaVanApplication2 = (PelvaVanApplication) this.$showStabilityMessage$delegate;
                MutableState mutableState6 = this.$flagState$delegate;
                // Picks the entries whose file name is in the current selection. For example,
                // entries a.jpg, b.jpg and c.jpg with selection {a.jpg, c.jpg} give [a.jpg,
                // c.jpg].
                ArrayList arrayList = new ArrayList();
                for (Object obj : list2) {
                    if (((Set) mutableState5.getValue()).contains(((CameraRollEntry) obj).file.getName())) {
                        arrayList.add(obj);
                    }
                }
                // Collects the non-null originalId of each picked entry; if a.jpg has id x1 and
                // c.jpg has none, the id set is {x1}.
                ArrayList arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str = ((CameraRollEntry) it.next()).originalId;
                    if (str != null) {
                        arrayList2.add(str);
                    }
                }
                Set originalIds = a.jc.t.bp(arrayList2);
                // Maps the picked entries to their files in the same order, then removes each file
                // from the Set captured at construction.
                ArrayList arrayList3 = new ArrayList(a.jc.u.p(arrayList, 10));
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    arrayList3.add(((CameraRollEntry) it2.next()).file);
                }
                Iterator it3 = arrayList3.iterator();
                while (it3.hasNext()) {
                    set.remove((File) it3.next());
                }
                a.td.f dispatcher = a.md.an.a_5;
                // The export task receives the id set and the file list built above, with
                // a.td.e.a_5 as the second argument.
                a.md.ad.z(coroutineScope2, a.td.e.a_5, null, new ExportTask(pelvaVanApplication2, originalIds, arrayList3, null, (byte) 4), 2);
                // Keeps the unselected entries, here [b.jpg], filtering the captured list rather
                // than a fresh read of cameraRollEntries. This pass must run before the selection
                // state is replaced just below, because it reads that state for each entry.
                ArrayList arrayList4 = new ArrayList();
                for (Object obj2 : list2) {
                    if (!((Set) mutableState5.getValue()).contains(((CameraRollEntry) obj2).file.getName())) {
                        arrayList4.add(obj2);
                    }
                }
                mutableState4.setValue(arrayList4);
                mutableState5.setValue(a.jc.ac.a_5);
                // Reads back the list just stored. The last state is set false only when nothing
                // remains; otherwise it keeps its value.
                if (((List) mutableState4.getValue()).isEmpty()) {
                    mutableState6.setValue(false);
                }
                return a.ic.af.a;
            case 2:
                MutableState mutableState7 = this.$busyState$delegate;
                // While the first state reads true, stopVoiceRecording gets the recorder, all six
                // states and a final true. Otherwise only the second and third states are reset to
                // null.
                if (((Boolean) mutableState7.getValue()).booleanValue()) {
                    CameraVoiceSheetKt.stopVoiceRecording((AudioRecorder) this.$reposPath, mutableState7, this.$flagState$delegate, (MutableState) this.$job$delegate, (MutableState) this.$listState$delegate, (MutableLongState) this.$profileTimingStore, (MutableState) this.$showStabilityMessage$delegate, true);
                } else {
                    this.$flagState$delegate.setValue(null);
                    ((MutableState) this.$job$delegate).setValue(null);
                }
                return a.ic.af.a;
            case 3:
                // Forwards every stored argument to selectCreative, followed by a trailing null.
                CreativePanelKt.selectCreative((PelvaVanApplication) this.$showStabilityMessage$delegate, (Function0) this.$reposPath, (CreativeComposition) this.$job$delegate, (a.xc.b) this.$listState$delegate, (CreativeCatalog) this.$profileTimingStore, this.$busyState$delegate, this.$flagState$delegate, null);
                return a.ic.af.a;
            case 4:
                PelvaVanApplication pelvaVanApplication3 = (PelvaVanApplication) this.$showStabilityMessage$delegate;
                ProjectRepository projectRepository = (ProjectRepository) this.$listState$delegate;
                MutableState mutableState8 = this.$busyState$delegate;
                MutableState mutableState9 = this.$flagState$delegate;
                Function0 function0 = (Function0) this.$profileTimingStore;
                MutableState mutableState10 = (MutableState) this.$job$delegate;
                a.md.aa coroutineScope3 = (a.md.aa) this.$reposPath;
                // Runs only while readBoolean reports false for the first state. That state is set
                // true before launching, so later calls do nothing until something else resets it.
                if (!IxvoRioHostKt.readBoolean(mutableState8)) {
                    mutableState9.setValue(false);
                    mutableState8.setValue(true);
                    // The account id comes from the application's client. The project id comes
                    // from the repository's current UI value, or stays null when there is no
                    // project. Both go to CancelAndNotifyJob.
                    long accountId = pelvaVanApplication3.getClient().accountId;
                    IxvoRioProject project = ((IxvoRioUi) projectRepository.getUi().getValue()).getProject();
                    if (project != null) {
                        projectId = project.getId();
                    }
                    // launchJob receives the third state along with the task; the task itself also
                    // holds that state and the first one.
                    IxvoRioHostKt.launchJob(coroutineScope3, mutableState10, new CancelAndNotifyJob(projectRepository, projectId, accountId, pelvaVanApplication3, function0, mutableState10, mutableState8, null));
                }
                return a.ic.af.a;
            default:
                VideoLook videoLook = (VideoLook) this.$listState$delegate;
                a.md.aa coroutineScope4 = (a.md.aa) this.$reposPath;
                MutableState mutableState11 = this.$busyState$delegate;
                MutableState mutableState12 = this.$flagState$delegate;
                MutableState mutableState13 = (MutableState) this.$job$delegate;
                VideoRenderManager videoRenderManager = (VideoRenderManager) this.$profileTimingStore;
                MutableState mutableState14 = (MutableState) this.$showStabilityMessage$delegate;
                // Builds the updated project from the current one: the recipe copied with the
                // chosen look, the current wall-clock time in milliseconds, and the pending state.
                VideoProject videoProject = (VideoProject) mutableState11.getValue();
                VideoLookRecipe recipe = VideoLookRecipe.copy$default(((VideoProject) mutableState11.getValue()).recipe, videoLook, 0L, null, 29);
                VideoProject updatedProject = VideoProject.copy$default(videoProject, System.currentTimeMillis(), recipe, 0L, VideoProjectState.pending, 211);
                // The new project is stored and the second state cleared before the render task is
                // created.
                mutableState11.setValue(updatedProject);
                mutableState12.setValue(false);
                // The previous job is read before the store below overwrites it, so the new
                // StudioTaskCoroutine is given the job it replaces. The state then holds the value
                // returned for the new task.
                a.md.bh previousJob = (a.md.bh) mutableState13.getValue();
                mutableState13.setValue(a.md.ad.z(coroutineScope4, null, null, new StudioTaskCoroutine(previousJob, videoRenderManager, updatedProject, mutableState14, null, (byte) 10), 3));
                return a.ic.af.a;
        }
    }
}
