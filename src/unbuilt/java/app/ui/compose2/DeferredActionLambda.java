/*
 * Bundles a deferred, argument-free action with up to three captured values in first, second and
 * third. The kind byte decides what invoke does with them. For many kinds invoke just forwards the
 * three values, cast to fixed types, to one library helper and returns that helper's result. For
 * the app kinds, invoke updates MutableState holders, invokes callbacks, saves a language
 * preference, launches a config refresh or deletes a content URI, and then returns unit. Whoever
 * builds an instance must store values whose types match the casts in the branch chosen by kind.
 */
package app.ui.compose2;

import a.ic.af;
import a.xc.b;
import a.yc.u;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.foundation.lazy.LazyListItemProviderKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.LazyLayoutPagerKt;
import androidx.compose.foundation.relocation.BringIntoViewResponderNode;
import androidx.compose.foundation.text.CommonContextMenuAreaKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarValue;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.composer.gapbuffer.GapAnchor;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationKt;
import androidx.compose.runtime.internal.AwaiterQueue;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.Ruler;
import androidx.compose.ui.node.LookaheadCapablePlaceable;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.compose.ui.platform.ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$installFor$listener$1;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.Density;

import app.i18n.Localizer;
import app.i18n.LocalizerFactory;
import app.i18n.Region;
import app.filtercopy.CopyInput;
import app.filtercopy.CopyResult;
import app.camera2.CameraZoomStop;
import app.camera2.FilterMode;
import app.studio.QuotaInfo;
import app.studio.StudioUiState;
import app.ui3.RefreshConfigCoroutine;
import app.ixvorio.FeatureLimit;
import app.ixvorio.FilmProfile;
import app.ixvorio.PhotoPickerChoice;
import app.ixvorio.PhotoPickerQuestion;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.SavedPreset;
import com.pelvavan.app.data.StudioProject;
import com.pelvavan.filtercore.FilterZone;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.connection.ConnectPlan;

public final class DeferredActionLambda implements Function0 {
    public final byte kind;
    public final Object third;
    public final Object second;
    public final Object first;

    /**
     * Takes kind from the caller, so any byte is accepted. Values outside 0 to 28 run the default
     * branch, which casts first to List and second to b.
     */
    public DeferredActionLambda(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Stores the action in first rather than third, so the action lands in the slot that branches
     * such as 0, 1 and 9 cast to Function0.
     */
    public DeferredActionLambda(Object second, Object third, Function0 action, byte kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = action;
    }

    /**
     * Fixes kind 27. The action goes into first and the callback into third, which is exactly how
     * the kind 27 branch reads them back.
     */
    public DeferredActionLambda(QuotaInfo quotaInfo, b callback, Function0 action) {
        this.kind = (byte) 27;
        this.second = quotaInfo;
        this.first = action;
        this.third = callback;
    }

    /**
     * Copies the three fields into locals once, and every branch reads from those locals. A
     * mismatch between kind and the stored types surfaces as ClassCastException at the cast in
     * that branch.
     */
    @Override
    public final Object invoke() {
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;
        af unit = af.a;
        switch (this.kind) {
            case 0:
                return ExposedDropdownMenuKt.g((Function0) first, (String) second, (SoftwareKeyboardController) third);
            case 1:
                return ModalBottomSheetKt.i((SheetState) second, (a.md.aa) third, (Function0) first);
            case 2: {
                SearchBarValue searchBarValue = (SearchBarValue) first;
                return SearchBarKt.v(searchBarValue, (AnimationSpec) second, (AnimationSpec) third);
            }
            case 3: {
                AnalogTimePickerState analogTimePickerState = (AnalogTimePickerState) first;
                return TimePickerKt.d(analogTimePickerState, (Density) second, (MutableState) third);
            }
            case 4:
                return ConnectPlan.a((a.fe.t) first, (a.fe.ay) second, (a.fe.a_2) third);
            case 5:
                return LazyListItemProviderKt.b((State) first, (LazyListState) second, (LazyItemScopeImpl) third);
            case 6:
                return OperationKt.a((GapAnchor) first, (SlotWriter) second, (OperationErrorContext) third);
            case 7:
                return LookaheadCapablePlaceable.c((a.xc.d) first, (a.yc.aj) second, (Ruler) third);
            case 8:
                return NodeCoordinator.k((b) first, (NodeCoordinator) second, (a.yc.af) third);
            case 9: {
                Function0 supplier = (Function0) first;
                return LazyLayoutPagerKt.e((State) second, (State) third, supplier);
            }
            case 10: {
                AbstractComposeView abstractComposeView = (AbstractComposeView) first;
                return ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool.b(abstractComposeView, (ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$installFor$listener$1) second, (a.o2.j) third);
            }
            case 11: {
                Uri uri = (Uri) first;
                Context context = (Context) second;
                // The ContentResolver delete runs only when u.c accepts the URI authority together
                // with the package name plus ".fileprovider". Any other URI is left alone and unit
                // is returned.
                if (u.c(uri.getAuthority(), context.getPackageName() + ".fileprovider")) {
                    try {
                        // Passes null selection and selection arguments, so the request targets
                        // the whole URI.
                        context.getContentResolver().delete(uri, null, null);
                    } catch (Throwable ignored) {
                        // Deleting is best effort; failures are ignored.
                    }
                }
                return unit;
            }
            case 12: {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) third;
                Function0 provider = (Function0) first;
                return BringIntoViewResponderNode.b((BringIntoViewResponderNode) second, layoutCoordinates, provider);
            }
            case 13: {
                PelvaVanApplication application = (PelvaVanApplication) first;
                Region region = (Region) second;
                MutableState dialogState = (MutableState) third;
                // Calling getClass on region throws NullPointerException if region is null, before
                // any preference is written.
                region.getClass();
                // SharedPreferences.Editor.apply writes asynchronously. The language key therefore
                // stores region.code without blocking, and the steps below do not wait for it.
                application.getPreferences().edit().putString("language", region.code).apply();
                a.pd.ba localization = application.localization;
                Localizer.Companion.getClass();
                Localizer localizer = LocalizerFactory.create(application, region);
                // The new localizer is built from the same region that was just saved, and
                // localization.l receives it before the dialog closes.
                localization.l(null, localizer);
                // The dialog is closed only after the preference write is queued and the localizer
                // is swapped, so a failure in those steps leaves it open.
                dialogState.setValue(Boolean.FALSE);
                return unit;
            }
            case 14: {
                a.md.aa scope = (a.md.aa) first;
                MutableState visibleState = (MutableState) second;
                // The view is hidden first, and then the refresh is launched.
                visibleState.setValue(Boolean.FALSE);
                // Builds a RefreshConfigCoroutine from the application held in third with kind 2,
                // and hands it with the scope in first to a.md.ad.z.
                a.md.ad.z(scope, null, null, new RefreshConfigCoroutine((PelvaVanApplication) third, null, (byte) 2), 3);
                return unit;
            }
            case 15: {
                PelvaVanApplication application = (PelvaVanApplication) first;
                MutableState modeState = (MutableState) second;
                MutableState pendingState = (MutableState) third;
                // Advance to the next filter mode, wrapping around at the end.
                int ordinal = ((FilterMode) modeState.getValue()).ordinal() + 1;
                a.pc.b entries = FilterMode.entries;
                // The modulo makes the index wrap. With three entries and the current mode at
                // ordinal 2, the next index is 3 % 3 = 0, which selects the first mode again.
                FilterMode filterMode = (FilterMode) entries.get(ordinal % entries.size());
                modeState.setValue(filterMode);
                // Selecting FilterMode.Standard logs nothing. Every other mode logs
                // "camera_effect" with the mode's kind.
                if (filterMode != FilterMode.Standard) {
                    application.getUsageAnalytics().logEvent("camera_effect", filterMode.kind);
                }
                // pendingState is cleared after each cycle, whichever mode was chosen.
                pendingState.setValue(null);
                return unit;
            }
            case 16: {
                b callback = (b) first;
                CameraZoomStop zoomStop = (CameraZoomStop) second;
                State readyAtState = (MutableState) third;
                // Only react once the stored uptime has been reached.
                if (SystemClock.uptimeMillis() >= ((Number) readyAtState.getValue()).longValue()) {
                    callback.invoke(zoomStop.multiplier);
                }
                return unit;
            }
            case 17:
                return AwaiterQueue.a((AwaiterQueue.Awaiter) first, (AwaiterQueue) second, (a.yc.ah) third);
            case 18:
                return CommonContextMenuAreaKt.c((a.md.aa) first, (MutableState) second, (TextFieldSelectionManager) third);
            case 19:
                return CommonContextMenuAreaKt.i((a.md.aa) first, (MutableState) second, (TextFieldSelectionState) third);
            case 20:
                return TextLinkScope.e((TextLinkScope) first, (AnnotatedString.Range) second, (UriHandler) third);
            case 21: {
                CopyInput copyInput = (CopyInput) ((State) first).getValue();
                a.xc.d callback = (a.xc.d) second;
                // A null copy input skips the callback. Otherwise the callback receives the
                // input's bytes and the adjustments of the CopyResult held in third.
                if (copyInput != null) {
                    callback.invoke(copyInput.bytes, ((CopyResult) third).adjustments);
                }
                return unit;
            }
            case 22: {
                b callback = (b) first;
                MutableState selectionState = (MutableState) third;
                // Kinds 22 and 23 invoke the callback first and clear the selection afterwards.
                // Kind 24 does the reverse.
                callback.invoke((StudioProject) second);
                selectionState.setValue(null);
                return unit;
            }
            case 23: {
                b callback = (b) first;
                MutableState selectionState = (MutableState) third;
                callback.invoke((SavedPreset) second);
                selectionState.setValue(null);
                return unit;
            }
            case 24: {
                MutableState selectionState = (MutableState) third;
                b callback = (b) first;
                // The selection is cleared before the callback runs, so the callback sees
                // selectionState already null.
                selectionState.setValue(null);
                callback.invoke((FilmProfile) second);
                return unit;
            }
            case 25: {
                String questionId = ((PhotoPickerQuestion) first).getId();
                String choiceId = ((PhotoPickerChoice) second).getId();
                MutableState answersState = (MutableState) third;
                Map map = (Map) answersState.getValue();
                map.getClass();
                // The stored map is never changed in place. An empty map is replaced by a
                // one-entry singletonMap, which cannot be modified.
                if (map.isEmpty()) {
                    map = Collections.singletonMap(questionId, choiceId);
                    map.getClass();
                } else {
                    // A non-empty map is copied into a LinkedHashMap, which keeps insertion order.
                    // put then replaces any earlier choice for the same question id, so answering
                    // a question twice leaves only the latest choice.
                    LinkedHashMap linkedHashMap = new LinkedHashMap(map);
                    linkedHashMap.put(questionId, choiceId);
                    map = linkedHashMap;
                }
                answersState.setValue(map);
                return unit;
            }
            case 26: {
                MutableState visibleState = (MutableState) third;
                b callback = (b) first;
                // The view is hidden before the callback receives the string.
                visibleState.setValue(Boolean.FALSE);
                callback.invoke((String) second);
                return unit;
            }
            case 27: {
                QuotaInfo quotaInfo = (QuotaInfo) second;
                b callback = (b) third;
                ((Function0) first).invoke();
                // The action in first has already run at this point. The callback gets
                // "studio_export_limit" only when the limit is FeatureLimit.Export, and
                // "studio_effect_limit" for any other limit.
                callback.invoke(quotaInfo.limit == FeatureLimit.Export ? "studio_export_limit" : "studio_effect_limit");
                return unit;
            }
            case 28: {
                StudioUiState studioUiState = (StudioUiState) first;
                MutableState nameState = (MutableState) second;
                MutableState dialogState = (MutableState) third;
                // The name field is prefilled from a.id.n.at(40, studioUiState.name) before the
                // dialog opens.
                nameState.setValue(a.id.n.at(40, studioUiState.name));
                dialogState.setValue(Boolean.TRUE);
                return unit;
            }
            default: {
                List list = (List) first;
                b callback = (b) second;
                MutableState pendingState = (MutableState) third;
                Iterable iterable = (Iterable) list;
                // Any zone not following the base sets the state instead of calling back.
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        if (!((FilterZone) iterator.next()).getFollowsBase()) {
                            pendingState.setValue(Boolean.TRUE);
                            return unit;
                        }
                    }
                }
                // Reached when the list is empty or every zone follows the base. For example,
                // zones where all getFollowsBase calls return true lead here, while a single zone
                // returning false sets pendingState to TRUE instead.
                callback.invoke(Boolean.TRUE);
                return unit;
            }
        }
    }
}
