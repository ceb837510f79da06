/*
 * One-argument function whose behaviour is chosen by a byte fixed at construction. Some kinds set
 * accessibility or test semantics on a receiver, some read a key or id from a model object, some
 * delegate to text-input helpers, and one formats an offset as text. The argument is cast to the
 * type its kind expects, so passing the wrong type throws ClassCastException.
 */
package app.ui.studio;

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsProperties_androidKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.TextInputServiceAndroid;

import com.pelvavan.app.batch.BatchItem;
import com.pelvavan.app.data.IxvoRioProject;
import app.filter.FilterPreset;
import com.pelvavan.app.ui.ixvorio.IxvoRioNativeRenderer;
import app.ui.ixvorio.IxvoRioPanelsKt;

import a.ac.az;
import a.ac.o0;

import java.util.List;

import kotlinx.serialization.json.JsonElement;

public final class StudioSemanticsSwitch implements a.yc.b {
    public final byte kind;

    public StudioSemanticsSwitch(byte kind) {
        this.kind = kind;
    }

    // Each kind selects one of several small lambda bodies.
    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        a.jc.af unit = a.jc.af.a;
        switch (kind) {
            case 0:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                // Here and in the other kinds, getClass() throws NullPointerException on a null
                // argument before any other work is done.
                semantics.getClass();
                SemanticsPropertiesKt.disabled(semantics);
                return unit;
            // Kinds 1 and 3, 4 and 6, and 10 and 11 have identical bodies.
            case 1:
                EditorTab it = (EditorTab) obj;
                it.getClass();
                return it.name();
            case 2:
                BatchItem it2 = (BatchItem) obj;
                it2.getClass();
                // Kinds 2, 7 and 20 return a key or id read from the model object they receive.
                return it2.key;
            case 3:
                EditorTab it3 = (EditorTab) obj;
                it3.getClass();
                return it3.name();
            case 4:
                SemanticsPropertyReceiver semantics2 = (SemanticsPropertyReceiver) obj;
                semantics2.getClass();
                SemanticsPropertiesKt.heading(semantics2);
                return unit;
            case 5:
                SemanticsPropertyReceiver semantics3 = (SemanticsPropertyReceiver) obj;
                semantics3.getClass();
                // Makes test tags visible to UI automation tools as resource ids.
                SemanticsProperties_androidKt.setTestTagsAsResourceId(semantics3, true);
                return unit;
            case 6:
                SemanticsPropertyReceiver semantics4 = (SemanticsPropertyReceiver) obj;
                semantics4.getClass();
                SemanticsPropertiesKt.heading(semantics4);
                return unit;
            case 7:
                FilterPreset it4 = (FilterPreset) obj;
                it4.getClass();
                return it4.getId();
            case 8:
                SemanticsPropertyReceiver semantics5 = (SemanticsPropertyReceiver) obj;
                semantics5.getClass();
                // Sets a fixed content description string on this node.
                SemanticsPropertiesKt.setContentDescription(semantics5, "\u9009\u4e2d\u5206\u533a\u8303\u56f4");
                return unit;
            case 9:
                ((az) obj).getClass();
                // Any non-null argument yields true.
                return Boolean.TRUE;
            case 10:
                Throwable th = (Throwable) obj;
                a.ga.ah.c(3, "CXCP");
                return unit;
            case 11:
                Throwable th2 = (Throwable) obj;
                a.ga.ah.c(3, "CXCP");
                return unit;
            // Kinds 12 and 19 only null-check their argument and then return.
            case 12:
                ((o0) obj).getClass();
                return unit;
            case 13:
                // Kinds 13 to 18 and kind 21 pass the argument unchanged to a library or renderer
                // helper and return that helper's result.
                return TextFieldSelectionState.d((Rect) obj);
            case 14:
                return TextFieldValue.b(obj);
            case 15:
                return TextInputServiceAndroid.b((List) obj);
            case 16:
                return TextInputServiceAndroid.c((ImeAction) obj);
            case 17:
                return TextInputServiceAndroid.e((List) obj);
            case 18:
                return TextInputServiceAndroid.a((ImeAction) obj);
            case 19:
                ((Integer) obj).getClass();
                return unit;
            case 20:
                IxvoRioProject project = (IxvoRioProject) obj;
                project.getClass();
                return project.getId();
            case 21:
                return IxvoRioNativeRenderer.configureJson((a.de.f) obj);
            case 22:
                Offset offset = (Offset) obj;
                // Offset packs x into the upper 32 bits and y into the lower 32 bits as float
                // bits. For Offset(1f, 2f) the long is 0x3F80000040000000, which gives "1.0, 2.0".
                return Float.intBitsToFloat((int) (offset.unbox_impl() >> 32)) + ", " + Float.intBitsToFloat((int) (offset.unbox_impl() & 0xFFFFFFFFL));
            // Every other byte value, including 23 and above and all negative bytes, formats the
            // argument as a JSON element.
            default:
                JsonElement element = (JsonElement) obj;
                element.getClass();
                return IxvoRioPanelsKt.formatValue(element);
        }
    }
}
