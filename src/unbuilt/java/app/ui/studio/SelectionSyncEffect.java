/*
 * Runs one of three effect bodies chosen by kind, each reading and writing the state objects held
 * in six untyped fields whose meaning differs by kind. invoke builds a fresh copy through create,
 * passing the same fields and the given continuation, then runs invokeSuspend on that copy and
 * returns the unit value. Kind 0 clears four states when an AI choice names a filter absent from a
 * profile list. Kind 1 resets an export flag, runs a stored callback and passes a PageChangeEffect
 * to a.md.ad.z. Kind 2 refreshes a video project, its rendering flag and its progress.
 */
package app.ui.studio;

import androidx.compose.material3.SnackbarDuration;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.studio.SaveResult;
import app.studio.StudioUiState;
import app.tasks.PageChangeEffect;
import app.ixvorio.FilmProfile;

import com.pelvavan.app.data.AiSuggestionChoice;
import com.pelvavan.app.video.VideoProject;
import com.pelvavan.app.video.VideoProjectState;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class SelectionSyncEffect extends a.oc.i implements a.xc.d {
    /**
     * 0 and 1 select their own bodies and any other value runs the last body; create rebuilds
     * those as kind 2. The kind must match the field types that were stored.
     */
    public final byte kind;
    public final Object $aiChoices;
    public final Object $appCtx;
    public final MutableState $exportMessage$delegate;
    public final Object $onCommitEdit;
    public final Object $onExtractor;
    public final State $onLutSheet$delegate;

    /**
     * Kind-1 constructor: the message goes in $appCtx, the snackbar host in $onCommitEdit, the UI
     * state in $aiChoices and the scope in $onExtractor.
     */
    public SelectionSyncEffect(String str, SnackbarHostState snackbarHostState, StudioUiState studioUiState, a.md.aa coroutineScope, MutableState mutableState, State state, a.mc.c continuation) {
        super(2, continuation);
        this.kind = 1;
        this.$appCtx = str;
        this.$onCommitEdit = snackbarHostState;
        this.$aiChoices = studioUiState;
        this.$onExtractor = coroutineScope;
        this.$exportMessage$delegate = mutableState;
        this.$onLutSheet$delegate = state;
    }

    /**
     * Used for kinds 0 and 2. The byte b becomes kind and the fields are stored without types, so
     * create and invokeSuspend cast them back per kind.
     */
    public SelectionSyncEffect(Object obj, Object obj2, MutableState mutableState, MutableState mutableState2, State state, MutableState mutableState3, a.mc.c continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.$aiChoices = obj;
        this.$appCtx = obj2;
        this.$exportMessage$delegate = mutableState;
        this.$onCommitEdit = mutableState2;
        this.$onExtractor = state;
        this.$onLutSheet$delegate = mutableState3;
    }

    @Override
    public final a.mc.c create(Object obj, a.mc.c continuation) {
        Object obj2 = this.$onCommitEdit;
        Object state = this.$onExtractor;
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.$exportMessage$delegate;
                // Kind 0 expects a StudioUiState, a List and four MutableStates; any other types
                // fail here with ClassCastException.
                return new SelectionSyncEffect((StudioUiState) this.$aiChoices, (List) this.$appCtx, mutableState, (MutableState) obj2, (MutableState) state, (MutableState) this.$onLutSheet$delegate, continuation, (byte) 0);
            case 1:
                MutableState mutableState2 = this.$exportMessage$delegate;
                return new SelectionSyncEffect((String) this.$appCtx, (SnackbarHostState) obj2, (StudioUiState) this.$aiChoices, (a.md.aa) state, mutableState2, this.$onLutSheet$delegate, continuation);
            default:
                // The last state is cast to MutableFloatState because kind 2 writes a float
                // progress into it.
                return new SelectionSyncEffect((State) this.$aiChoices, (VideoProject) this.$appCtx, this.$exportMessage$delegate, (MutableState) obj2, (State) state, (MutableFloatState) this.$onLutSheet$delegate, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        a.ic.af unit = a.ic.af.a;
        switch (b) {
            case 0:
                ((SelectionSyncEffect) create(obj, (a.mc.c) obj2)).invokeSuspend(unit);
                return unit;
            case 1:
                ((SelectionSyncEffect) create(obj, (a.mc.c) obj2)).invokeSuspend(unit);
                return unit;
            default:
                ((SelectionSyncEffect) create(obj, (a.mc.c) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object videoProject;
        byte b = this.kind;
        a.ic.af unit = a.ic.af.a;
        Object obj2 = this.$onCommitEdit;
        Object state = this.$onExtractor;
        State mutableState = this.$onLutSheet$delegate;
        Object obj3 = this.$aiChoices;
        MutableState mutableState2 = this.$exportMessage$delegate;
        switch (b) {
            case 0:
                a.ic.a_2.e(obj);
                StudioUiState studioUiState = (StudioUiState) obj3;
                // With no AI choices there is nothing to check, and no state changes.
                if (!((Collection) studioUiState.aiChoices).isEmpty()) {
                    Iterable iterable = (Iterable) studioUiState.aiChoices;
                    Iterable iterable2 = (Iterable) this.$appCtx;
                    boolean z = iterable instanceof Collection;
                    if (!z || !((Collection) iterable).isEmpty()) {
                        Iterator it = iterable.iterator();
                        // continue choices moves to the next choice as soon as a profile id
                        // matches this choice's filter id, so the clearing code runs only for a
                        // choice that has no match.
                        choices:
                        while (it.hasNext()) {
                            String filterId = ((AiSuggestionChoice) it.next()).getFilterId();
                            boolean z2 = iterable2 instanceof Collection;
                            if (!z2 || !((Collection) iterable2).isEmpty()) {
                                Iterator it2 = iterable2.iterator();
                                while (it2.hasNext()) {
                                    if (a.yc.u.c(((FilmProfile) it2.next()).getId(), filterId)) {
                                        continue choices;
                                    }
                                }
                            }
                            // a suggestion points at a filter that is no longer listed: clear the selection
                            mutableState2.setValue(Boolean.FALSE);
                            ((MutableState) obj2).setValue(null);
                            ((MutableState) state).setValue(null);
                            ((MutableState) mutableState).setValue(null);
                            // break stops after the first unmatched choice. Example: choices A and
                            // B with profiles [A]: A matches and continues, B has no match, so the
                            // states are cleared once.
                            break;
                        }
                    }
                }
                return unit;
            case 1:
                a.ic.a_2.e(obj);
                String str = (String) this.$appCtx;
                // A null message does nothing. Otherwise the export flag is reset before the
                // callback runs and before the snackbar work is handed on.
                if (str != null) {
                    mutableState2.setValue(Boolean.FALSE);
                    SnackbarHostState snackbarHostState = (SnackbarHostState) obj2;
                    StudioUiState studioUiState2 = (StudioUiState) obj3;
                    // Long duration only when exportMessage is SaveResult.Shared; every other
                    // result gets Short.
                    SnackbarDuration snackbarDuration = studioUiState2.exportMessage == SaveResult.Shared ? SnackbarDuration.Long : SnackbarDuration.Short;
                    ((Function0) mutableState.getValue()).invoke();
                    a.md.ad.z((a.md.aa) state, null, null, new PageChangeEffect(snackbarHostState, str, snackbarDuration, null, (byte) 14), 3);
                }
                return unit;
            default:
                a.ic.a_2.e(obj);
                // Linear search for the first project in the list state whose projectId matches
                // the captured project's; videoProject ends as null when none matches.
                Iterator it3 = ((Iterable) ((State) obj3).getValue()).iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        videoProject = null;
                        break;
                    }
                    videoProject = it3.next();
                    if (a.yc.u.c(((VideoProject) videoProject).projectId, ((VideoProject) this.$appCtx).projectId)) {
                        break;
                    }
                }
                VideoProject videoProject2 = (VideoProject) videoProject;
                // On no match the delegate keeps its previous project, and the next two steps read
                // whatever project it holds after this.
                if (videoProject2 != null) {
                    mutableState2.setValue(videoProject2);
                }
                ((MutableState) obj2).setValue(Boolean.valueOf(((VideoProject) mutableState2.getValue()).state == VideoProjectState.rendering));
                Float number = (Float) ((Map) ((State) state).getValue()).get(((VideoProject) mutableState2.getValue()).projectId);
                ((MutableFloatState) mutableState).setFloatValue(number != null ? number.floatValue() : 0.0f);
                return unit;
        }
    }
}
