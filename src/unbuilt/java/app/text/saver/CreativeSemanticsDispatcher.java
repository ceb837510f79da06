/*
 * Packs twenty-nine one-argument operations plus a fallback into one ValueCallback, chosen by the
 * opcode fixed at construction. They include text saver restore helpers, semantics setters, a View
 * parent lookup, lazy-grid span builders, id getters for several model types and a serializer
 * lookup. Each call casts its input to the type the chosen branch expects, so a wrong type throws
 * ClassCastException. Where the branch calls getClass on the input, a null input throws
 * NullPointerException. Branches that only set a property return the shared VoidResult instance
 * rather than null.
 */
package app.text.saver;

import app.batch.BatchPhoto;
import app.core.VoidResult;
import app.ixvorio.FilmProfile;
import app.function.ValueCallback;
import app.image.AsyncImageInspectionModeScope;
import app.metadata.descriptors.AnnotatedDescriptor;
import app.serial.PolymorphicBuilder;
import app.serial.TypeSerializer;
import app.util.ClassLookup;

import android.view.View;
import android.view.ViewParent;

import androidx.compose.foundation.lazy.grid.GridItemSpan;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridSpanKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.semantics.LiveRegionMode;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;

import com.pelvavan.app.creative.CreativeItem;
import com.pelvavan.app.creative.SocialProfilePreset;
import com.pelvavan.app.data.SavedPreset;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class CreativeSemanticsDispatcher implements ValueCallback {

    // Fields
    public final byte opcode;
    // Constructors

    public CreativeSemanticsDispatcher(byte opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object input) {
        Object target = input;
        // Shared return value for branches that only apply side effects, so those branches always
        // give the caller a non-null result.
        VoidResult unit = VoidResult.INSTANCE;
        switch (this.opcode) {
            // Opcodes 0 to 9 forward the raw input to text saver helpers without casting it here.
            case 0:
                return SaversKt.ae(target);
            case 1:
                return SaversKt.a(target);
            case 2:
                return SaversKt.y(target);
            case 3:
                return SaversKt.bd(target);
            case 4:
                return SaversKt.au(target);
            case 5:
                return Savers_androidKt.f(target);
            case 6:
                return Savers_androidKt.b(target);
            case 7:
                return Savers_androidKt.j(target);
            case 8:
                return Savers_androidKt.a(target);
            case 9:
                return Savers_androidKt.h(target);
            // Sets a fixed content description string on the semantics receiver.
            case 10:
                ((SemanticsPropertyReceiver) target).getClass();
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) target, "alipay-login");
                return unit;
            case 11:
                ((SemanticsPropertyReceiver) target).getClass();
                // Marks the node as a polite live region; opcode 15 makes the same call.
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc((SemanticsPropertyReceiver) target, LiveRegionMode.Companion.getPolite_0phEisY());
                return unit;
            // Opcodes 12 and 13 only null-check the receiver, set nothing and return the unit
            // value.
            case 12:
                ((SemanticsPropertyReceiver) target).getClass();
                return unit;
            case 13:
                ((SemanticsPropertyReceiver) target).getClass();
                return unit;
            case 14:
                ((View) target).getClass();
                ViewParent parent = ((View) target).getParent();
                return parent instanceof View ? (View) parent : null;
            // Returns the parent only when it is itself a View; a view with no parent or with a
            // non-View parent yields null.
            case 15:
                ((SemanticsPropertyReceiver) target).getClass();
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc((SemanticsPropertyReceiver) target, LiveRegionMode.Companion.getPolite_0phEisY());
                return unit;
            case 16:
                ((LazyGridItemSpanScope) target).getClass();
                // Builds a span equal to the scope's maximum line span, so the item fills a whole
                // grid row; opcode 17 is identical. The span is boxed because the result is
                // returned as Object.
                return GridItemSpan.box_impl(LazyGridSpanKt.GridItemSpan(((LazyGridItemSpanScope) target).getMaxLineSpan()));
            case 17:
                ((LazyGridItemSpanScope) target).getClass();
                return GridItemSpan.box_impl(LazyGridSpanKt.GridItemSpan(((LazyGridItemSpanScope) target).getMaxLineSpan()));
            // Opcodes 18, 19, 23 and 25 return the id of a model object; the cast in each branch
            // fixes which model type that opcode expects.
            case 18:
                ((FilmProfile) target).getClass();
                return ((FilmProfile) target).getId();
            case 19:
                ((SavedPreset) target).getClass();
                return ((SavedPreset) target).getId();
            case 20:
                ((AnnotatedDescriptor) target).getClass();
                TypeSerializer serializer = SerializersKt.b((AnnotatedDescriptor) target);
                // When the lookup finds nothing and the descriptor's Java class is an interface, a
                // PolymorphicBuilder for the descriptor is returned instead; a non-interface with
                // no serializer returns null.
                if (serializer == null && ClassLookup.toJavaClass((AnnotatedDescriptor) target).isInterface())
                    serializer = new PolymorphicBuilder((AnnotatedDescriptor) target);
                return serializer;
            case 21:
                ((AnnotatedDescriptor) target).getClass();
                TypeSerializer inner = SerializersKt.b((AnnotatedDescriptor) target);
                if (inner == null && ClassLookup.toJavaClass((AnnotatedDescriptor) target).isInterface())
                    inner = new PolymorphicBuilder((AnnotatedDescriptor) target);
                // Uses the same lookup and interface fallback as opcode 20, then passes the result
                // through BuiltinSerializersKt.c; a missing serializer stays null instead of being
                // passed on.
                return inner != null ? BuiltinSerializersKt.c(inner) : null;
            case 22:
                // Returns the input unchanged, only checking that it is an
                // AsyncImageInspectionModeScope.
                return (AsyncImageInspectionModeScope) target;
            case 23:
                ((SocialProfilePreset) target).getClass();
                return ((SocialProfilePreset) target).getId();
            case 24:
                ((SemanticsPropertyReceiver) target).getClass();
                // Sets a second fixed content description on the receiver.
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) target, "studio-creative-content");
                return unit;
            case 25:
                ((CreativeItem) target).getClass();
                return ((CreativeItem) target).getId();
            // Opcodes 26, 27 and 28 only null-check their input and return the unit value, with no
            // other effect.
            case 26:
                ((SemanticsPropertyReceiver) target).getClass();
                return unit;
            case 27:
                ((SemanticsPropertyReceiver) target).getClass();
                return unit;
            case 28:
                ((DrawScope) target).getClass();
                return unit;
        }
        ((BatchPhoto) target).getClass();
        // Fallback for any opcode without a case: reads the BatchPhoto id field directly.
        return ((BatchPhoto) target).id;
    }
}
