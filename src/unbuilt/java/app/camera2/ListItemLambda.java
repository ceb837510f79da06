/*
 * Adapts a captured pair of values to a one-argument callback for list and semantics code, with
 * kind fixing how the pair is used. Most kinds treat the argument as an index, fetch that element
 * from the collection in second and pass it to the callback in first, returning its result; kinds
 * 8, 21 and 23 return a fixed string instead. Kinds 3, 5 and 24 fill a SemanticsPropertyReceiver,
 * and kind 15 forwards a batch photo id. CameraScreenLambda2 uses kind 10 as its lazy list key
 * provider.
 */
package app.camera2;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.batch.BatchPhoto;
import app.batch.StudioBatchState;
import app.lazy2.ComposeCallback;
import app.semantics.SemanticsDispatcher;
import app.text.saver.CreativeSemanticsDispatcher;
import app.ui.studio.StudioIdSelector;
import app.util.enums.EnumEntriesList;
import app.ui5.UiCallbacks;

import app.core.Unit;
import app.callbacks.ValueCallback;
import app.checks.Objects2;

import com.pelvavan.app.ui.camera.CameraLook;

import java.util.ArrayList;
import java.util.List;

public final class ListItemLambda implements ValueCallback {
    /**
     * Usually the collection indexed by the argument; for kind 3 a string, kind 5 a CameraLook,
     * kind 15 a BatchPhoto, kind 24 a StudioBatchState.
     */
    public final Object second;
    /**
     * Usually the callback applied to the element; for kinds 3 and 5 the state description string,
     * for kind 24 the BatchPhoto.
     */
    public final Object first;
    /**
     * Selects the branch; kinds 0 to 28 are matched and any other value uses the default.
     */
    public final byte kind;

    public ListItemLambda(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Index kinds unbox through Number.intValue, so any boxed numeric works, and an out-of-range
     * index fails inside get before the callback runs.
     */
    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                int intValue = ((Number) obj).intValue();
                return ((ComposeCallback) first).invoke(((List) second).get(intValue));
            case 1:
                int intValue2 = ((Number) obj).intValue();
                return ((ComposeCallback) first).invoke(((List) second).get(intValue2));
            case 2:
                int intValue3 = ((Number) obj).intValue();
                return ((ComposeCallback) first).invoke(((List) second).get(intValue3));
            case 3:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                semanticsPropertyReceiver.getClass();
                // Kind 3 takes the state description from first and the content description from
                // second, both cast to String.
                SemanticsPropertiesKt.setStateDescription(semanticsPropertyReceiver, (String) first);
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver, (String) second);
                return unit;
            case 4:
                int intValue4 = ((Number) obj).intValue();
                return ((ComposeCallback) first).invoke(((List) second).get(intValue4));
            case 5:
                SemanticsPropertyReceiver semanticsPropertyReceiver2 = (SemanticsPropertyReceiver) obj;
                semanticsPropertyReceiver2.getClass();
                SemanticsPropertiesKt.setStateDescription(semanticsPropertyReceiver2, (String) first);
                CameraLook cameraLook = (CameraLook) second;
                // Title and subtitle are joined by a fullwidth comma (U+FF0C), e.g. title A and
                // subtitle B give "A，B".
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver2, cameraLook.title + "\uff0c" + cameraLook.subtitle);
                return unit;
            case 6:
                int intValue5 = ((Number) obj).intValue();
                // Kind 6 needs an ArrayList in second; any other List type throws
                // ClassCastException at the cast.
                return ((ComposeCallback) first).invoke(((ArrayList) second).get(intValue5));
            case 7:
                int intValue6 = ((Number) obj).intValue();
                // Kinds 7 and 8 use UiCallbacks where kinds 0 to 4 use ComposeCallback.
                return ((UiCallbacks) first).invoke(((List) second).get(intValue6));
            case 8:
                int intValue7 = ((Number) obj).intValue();
                ((UiCallbacks) first).invoke(((List) second).get(intValue7));
                // The callback's result is dropped and "project" is returned for every index.
                return "project";
            case 9:
                int intValue8 = ((Number) obj).intValue();
                // Kinds 9 and 10 pass the index along with the element, so the dispatcher also
                // sees the row position.
                return ((SemanticsDispatcher) first).invoke(intValue8, ((List) second).get(intValue8));
            case 10:
                int intValue9 = ((Number) obj).intValue();
                return ((SemanticsDispatcher) first).invoke(intValue9, ((List) second).get(intValue9));
            case 11:
                int intValue10 = ((Number) obj).intValue();
                return ((CreativeSemanticsDispatcher) first).invoke(((List) second).get(intValue10));
            case 12:
                int intValue11 = ((Number) obj).intValue();
                return ((CreativeSemanticsDispatcher) first).invoke(((List) second).get(intValue11));
            case 13:
                int intValue12 = ((Number) obj).intValue();
                return ((CreativeSemanticsDispatcher) first).invoke(((List) second).get(intValue12));
            case 14:
                int intValue13 = ((Number) obj).intValue();
                return ((CreativeSemanticsDispatcher) first).invoke(((List) second).get(intValue13));
            // Kind 15 casts the argument to Boolean and throws on null, but ignores its value and
            // forwards the photo id.
            case 15:
                ((Boolean) obj).getClass();
                ((ValueCallback) first).invoke(((BatchPhoto) second).id);
                return unit;
            case 16:
                int intValue14 = ((Number) obj).intValue();
                return ((CreativeSemanticsDispatcher) first).invoke(((List) second).get(intValue14));
            case 17:
                int intValue15 = ((Number) obj).intValue();
                // Kinds 17 and 18 index an EnumEntriesList rather than a List.
                return ((StudioIdSelector) first).invoke(((EnumEntriesList) second).get(intValue15));
            case 18:
                int intValue16 = ((Number) obj).intValue();
                return ((StudioIdSelector) first).invoke(((EnumEntriesList) second).get(intValue16));
            case 19:
                int intValue17 = ((Number) obj).intValue();
                return ((StudioIdSelector) first).invoke(((List) second).get(intValue17));
            case 20:
                int intValue18 = ((Number) obj).intValue();
                return ((StudioIdSelector) first).invoke(((List) second).get(intValue18));
            case 21:
                int intValue19 = ((Number) obj).intValue();
                ((StudioIdSelector) first).invoke(((List) second).get(intValue19));
                // Kinds 21 and 23 drop the selector's result and return "filter" for every index.
                return "filter";
            case 22:
                int intValue20 = ((Number) obj).intValue();
                return ((StudioIdSelector) first).invoke(((List) second).get(intValue20));
            case 23:
                int intValue21 = ((Number) obj).intValue();
                ((StudioIdSelector) first).invoke(((List) second).get(intValue21));
                return "filter";
            case 24:
                SemanticsPropertyReceiver semanticsPropertyReceiver3 = (SemanticsPropertyReceiver) obj;
                semanticsPropertyReceiver3.getClass();
                BatchPhoto batchPhoto = (BatchPhoto) first;
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver3, batchPhoto.name);
                // Selected is the Objects2.areEqual result of the photo id against the batch
                // state's activeId.
                SemanticsPropertiesKt.setSelected(semanticsPropertyReceiver3, Objects2.areEqual(batchPhoto.id, ((StudioBatchState) second).activeId));
                return unit;
            case 25:
                int intValue22 = ((Number) obj).intValue();
                return ((StudioIdSelector) first).invoke(((List) second).get(intValue22));
            case 26:
                int intValue23 = ((Number) obj).intValue();
                return ((StudioIdSelector) first).invoke(((List) second).get(intValue23));
            case 27:
                int intValue24 = ((Number) obj).intValue();
                return ((StudioIdSelector) first).invoke(((List) second).get(intValue24));
            case 28:
                int intValue25 = ((Number) obj).intValue();
                return ((StudioIdSelector) first).invoke(((List) second).get(intValue25));
            // The default serves kind 29 and any other unmatched value, with the same lookup as
            // kinds 25 to 28.
            default:
                int intValue26 = ((Number) obj).intValue();
                return ((StudioIdSelector) first).invoke(((List) second).get(intValue26));
        }
    }
}
