/*
 * One Function1 class that stands in for many small lambdas, each chosen by kind and using the two
 * captured references. Most kinds take an int index, fetch that element from the list-like
 * secondary, and pass it, sometimes along with the index, to a key lambda held in primary,
 * returning its result. Kinds 5, 7 and the default fill accessibility semantics on the receiver
 * they are given. Kind 18 ignores its argument and hands a batch item's id to a callback.
 */
package app.video.capture;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.camera.BatchItem;
import app.camera.BatchSelectionState;
import app.entries.EntryKeyLambdas;
import app.home.HomeIndexedKeyLambdas;
import app.items.ItemKeyLambdas;
import app.main.MainKeyLambdas;
import app.projects.ProjectKeyLambdas;
import app.review.ClipKeyLambda;

import com.pelvavan.app.ui.camera.CameraLook;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Instances never change after construction; primary and secondary must match the types the chosen
 * kind casts them to, or invoke throws ClassCastException.
 */
public final class ComposedClick implements Function1 {
    // Two captured references (primary, secondary) and a branch selector.
    public final Object primary;
    public final Object secondary;
    public final byte kind;

    public ComposedClick(Object primary, Object secondary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object param) {
        Object result;
        byte kind = this.kind;
        switch (kind) {
            case 0:
                // Index kinds accept any Number and use intValue, so a Long is truncated to int;
                // an index outside secondary makes get throw.
                int index = ((Number) param).intValue();
                result = ((ClipKeyLambda) primary).invoke(((List) secondary).get(index));
                break;
            case 1:
                int index1 = ((Number) param).intValue();
                // Kind 1 passes both the position and the element; for example, param 2 calls
                // primary.invoke(2, secondary.get(2)).
                result = ((a.nd.v) primary).invoke(index1, ((List) secondary).get(index1));
                break;
            case 2:
                int index2 = ((Number) param).intValue();
                // Kinds 2, 3, 4 and 6 behave the same way, each handing the element at the index
                // to ItemKeyLambdas.
                result = ((ItemKeyLambdas) primary).invoke(((List) secondary).get(index2));
                break;
            case 3:
                int index3 = ((Number) param).intValue();
                result = ((ItemKeyLambdas) primary).invoke(((List) secondary).get(index3));
                break;
            case 4:
                int index4 = ((Number) param).intValue();
                result = ((ItemKeyLambdas) primary).invoke(((List) secondary).get(index4));
                break;
            case 5:
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) param;
                String arg = (String) primary;
                // Kind 5 sets the state description from primary before the content description
                // from secondary; both must be Strings.
                SemanticsPropertiesKt.setStateDescription(receiver, arg);
                arg = (String) secondary;
                SemanticsPropertiesKt.setContentDescription(receiver, arg);
                result = Unit.INSTANCE;
                break;
            case 6:
                int index5 = ((Number) param).intValue();
                result = ((ItemKeyLambdas) primary).invoke(((List) secondary).get(index5));
                break;
            case 7:
                SemanticsPropertyReceiver receiver2 = (SemanticsPropertyReceiver) param;
                String stateText = (String) primary;
                CameraLook look = (CameraLook) secondary;
                SemanticsPropertiesKt.setStateDescription(receiver2, stateText);
                StringBuilder sb = new StringBuilder();
                // Kind 7 builds the content description as the title, then the single character
                // U+FF0C, then the subtitle, with no spaces added.
                sb.append(look.title).append("\uff0c").append(look.subtitle);
                String desc = sb.toString();
                SemanticsPropertiesKt.setContentDescription(receiver2, desc);
                result = Unit.INSTANCE;
                break;
            case 8:
                int index6 = ((Number) param).intValue();
                // Kinds 8, 9, 20, 21 and 23 look up through ArrayList or the a.qc types instead of
                // a plain List; only their get is used.
                result = ((ItemKeyLambdas) primary).invoke(((ArrayList) secondary).get(index6));
                break;
            case 9:
                int index7 = ((Number) param).intValue();
                result = ((ItemKeyLambdas) primary).invoke(((a.qc.a_2) secondary).get(index7));
                break;
            case 10:
                int index8 = ((Number) param).intValue();
                result = ((ProjectKeyLambdas) primary).invoke(((List) secondary).get(index8));
                break;
            // Kinds 11, 24, 26 and 28 still run the key lambda but drop its result and return a
            // fixed string: "project", "browse" or "filter".
            case 11:
                int index9 = ((Number) param).intValue();
                ((ProjectKeyLambdas) primary).invoke(((List) secondary).get(index9));
                result = "project";
                break;
            case 12:
                int index10 = ((Number) param).intValue();
                // Kinds 12 and 13 pass both the index and the element to HomeIndexedKeyLambdas, in
                // the same way as kind 1.
                result = ((HomeIndexedKeyLambdas) primary).invoke(index10, ((List) secondary).get(index10));
                break;
            case 13:
                int index11 = ((Number) param).intValue();
                result = ((HomeIndexedKeyLambdas) primary).invoke(index11, ((List) secondary).get(index11));
                break;
            case 14:
                int index12 = ((Number) param).intValue();
                // Kinds 14 and 15 use EntryKeyLambdas, and kinds 16, 17, 19, 22, 25 and 27 use
                // MainKeyLambdas, all with plain List lookups.
                result = ((EntryKeyLambdas) primary).invoke(((List) secondary).get(index12));
                break;
            case 15:
                int index13 = ((Number) param).intValue();
                result = ((EntryKeyLambdas) primary).invoke(((List) secondary).get(index13));
                break;
            case 16:
                int index14 = ((Number) param).intValue();
                result = ((MainKeyLambdas) primary).invoke(((List) secondary).get(index14));
                break;
            case 17:
                int index15 = ((Number) param).intValue();
                result = ((MainKeyLambdas) primary).invoke(((List) secondary).get(index15));
                break;
            case 18:
                Function1 function = (Function1) primary;
                // Kind 18 ignores param: the callback gets the captured item's id on every call
                // and the result is Unit.
                function.invoke(((BatchItem) secondary).id);
                result = Unit.INSTANCE;
                break;
            case 19:
                int index16 = ((Number) param).intValue();
                result = ((MainKeyLambdas) primary).invoke(((List) secondary).get(index16));
                break;
            case 20:
                int index17 = ((Number) param).intValue();
                result = ((MainKeyLambdas) primary).invoke(((a.qc.b) secondary).get(index17));
                break;
            case 21:
                int index18 = ((Number) param).intValue();
                result = ((MainKeyLambdas) primary).invoke(((a.qc.b) secondary).get(index18));
                break;
            case 22:
                int index19 = ((Number) param).intValue();
                result = ((MainKeyLambdas) primary).invoke(((List) secondary).get(index19));
                break;
            case 23:
                int index20 = ((Number) param).intValue();
                result = ((MainKeyLambdas) primary).invoke(((a.qc.a_2) secondary).get(index20));
                break;
            case 24:
                int index21 = ((Number) param).intValue();
                ((MainKeyLambdas) primary).invoke(((a.qc.a_2) secondary).get(index21));
                result = "browse";
                break;
            case 25:
                int index22 = ((Number) param).intValue();
                result = ((MainKeyLambdas) primary).invoke(((List) secondary).get(index22));
                break;
            case 26:
                int index23 = ((Number) param).intValue();
                ((MainKeyLambdas) primary).invoke(((List) secondary).get(index23));
                result = "filter";
                break;
            case 27:
                int index24 = ((Number) param).intValue();
                result = ((MainKeyLambdas) primary).invoke(((List) secondary).get(index24));
                break;
            case 28:
                int index25 = ((Number) param).intValue();
                ((MainKeyLambdas) primary).invoke(((List) secondary).get(index25));
                result = "filter";
                break;
            default:
                // The default covers kind 29 and every other value not listed, including negative
                // bytes. It sets the item's label as the content description and sets selected
                // from a.zc.u.c(id, state.selectedIds).
                SemanticsPropertyReceiver receiver3 = (SemanticsPropertyReceiver) param;
                BatchItem item = (BatchItem) primary;
                BatchSelectionState state = (BatchSelectionState) secondary;
                SemanticsPropertiesKt.setContentDescription(receiver3, item.label);
                String id = item.id;
                boolean selected = a.zc.u.c(id, state.selectedIds);
                SemanticsPropertiesKt.setSelected(receiver3, selected);
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
