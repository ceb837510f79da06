/*
 * Wraps one zero-argument operation per instance. The constructor records a case number in $id and
 * an object in target. invoke then switches on $id, casts target to the type that case expects,
 * and passes it to a static helper or to inline logic. Only the case picked at construction ever
 * runs, so target must match that case's cast or invoke fails with ClassCastException. Any
 * throwable raised inside a case, checked or not, leaves invoke unchanged through rethrow.
 */
package app.filter;

import app.filter2.FilterRenderer;
import app.filter2.Lut3D;

import android.graphics.Bitmap;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.grid.LazyGridKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.style.StyleOuterNode;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextDelegate;
import androidx.compose.foundation.text.TextFieldDelegate;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher;
import androidx.compose.ui.input.nestedscroll.NestedScrollNode;
import androidx.compose.ui.layout.OnVisibilityChangedNode;
import androidx.compose.ui.layout.SubcomposeLayoutKt;
import androidx.compose.ui.layout.SubcomposeLayoutState;
import androidx.compose.ui.modifier.ModifierLocalManager;
import androidx.compose.ui.platform.AndroidPlatformTextInputSession;
import androidx.compose.ui.platform.AndroidTextToolbar;
import androidx.compose.ui.platform.ComposeViewContext;
import androidx.compose.ui.platform.LifecycleRetainedValuesStoreOwner;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.window.PopupLayout;

import com.pelvavan.app.data.ExportRenderContinuation;
import com.pelvavan.app.data.FinalRenderTask;
import com.pelvavan.app.data.PreviewRenderController;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.Base64;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketWriter;

// Runs the lambda body selected by $id against the captured target.
public final class ReflectiveInvoker implements Function0 {
    /**
     * Case selector read on every invoke; any value outside 0 to 28 falls to the default branch,
     * which treats target as an IntRect.
     */
    public final byte $id;
    /**
     * Receiver or argument for the chosen case; for case 8 it must be an Object[], and for case 5
     * it is handed back as is.
     */
    public final Object target;

    /**
     * Fixes the case to 2, so invoke reads and decodes the LUT text held by adjustments.
     */
    public ReflectiveInvoker(FilterRenderer renderer, PhotoAdjustments adjustments) {
        this.$id = 2;
        this.target = adjustments;
    }

    public ReflectiveInvoker(Object obj, byte b) {
        this.$id = b;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.$id) {
                case 0:
                    return FinalRenderTask.isStale((PreviewRenderController) this.target);
                case 1:
                    return ExportRenderContinuation.recycleBitmap((Bitmap) this.target);
                case 2: {
                    // A null LUT string short-circuits to a null result without calling the
                    // parser.
                    String copiedLUT = ((PhotoAdjustments) this.target).getCopiedLUT();
                    Lut3D lut = null;
                    if (copiedLUT != null) {
                        Object proc;
                        try {
                            Lut3D.Companion companion = Lut3D.Companion;
                            // The text is read as standard Base64, and malformed input makes
                            // decode throw IllegalArgumentException, which the catch below
                            // absorbs.
                            byte[] bDecode = Base64.getDecoder().decode(copiedLUT);
                            proc = companion.parseLut(bDecode);
                        } catch (Throwable th) {
                            // Any failure from decoding or parsing is wrapped in a.jc.l, and the
                            // next check turns that value into null, so a bad LUT yields null
                            // instead of an exception.
                            proc = new a.jc.l(th);
                        }
                        if (proc instanceof a.jc.l) {
                            proc = null;
                        }
                        lut = (Lut3D) proc;
                    }
                    return lut;
                }
                case 3:
                    return PopupLayout.h((PopupLayout) this.target);
                case 4:
                    return VectorPainter.a((VectorPainter) this.target);
                case 5:
                    // Returns the captured object itself, unchanged.
                    return this.target;
                case 6:
                    return NestedScrollDispatcher.a((NestedScrollDispatcher) this.target);
                case 7:
                    return NestedScrollNode.b((NestedScrollNode) this.target);
                case 8:
                    // Builds a new a.jc.t around the array on every call rather than reusing one.
                    return new a.jc.t((Object[]) this.target);
                case 9:
                    return LazyGridKt.a((LazyGridState) this.target);
                case 10:
                    return OnVisibilityChangedNode.b((OnVisibilityChangedNode) this.target);
                case 11:
                    return SubcomposeLayoutKt.a((SubcomposeLayoutState) this.target);
                case 12:
                    return a.l4.s.a((a.l4.aa) this.target);
                case 13:
                    return ModifierLocalManager.a((ModifierLocalManager) this.target);
                case 14:
                    return Http2Connection.r((Http2Connection) this.target);
                case 15:
                    return AndroidPlatformTextInputSession.b((AndroidPlatformTextInputSession) this.target);
                case 16:
                    return AndroidTextToolbar.a((AndroidTextToolbar) this.target);
                case 17:
                    return ComposeViewContext.g((ComposeViewContext) this.target);
                case 18:
                    return LifecycleRetainedValuesStoreOwner.RetainedValuesStoreEntry.a((LifecycleRetainedValuesStoreOwner.RetainedValuesStoreEntry) this.target);
                case 19: {
                    ClassLoader classLoader = ((a.o7.a_2) this.target).a;
                    // Both classes are loaded through the captured class loader; if either class
                    // or the method is absent, the reflective exception escapes via rethrow
                    // instead of yielding false.
                    Class<?> cls = classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    Method methodForName = cls.getDeclaredMethod("getWindowExtensions", null);
                    Class<?> cls2 = classLoader.loadClass("androidx.window.extensions.WindowExtensions");
                    // True only when getWindowExtensions is public and its declared return type is
                    // exactly the WindowExtensions class.
                    return methodForName.getReturnType().equals(cls2) && Modifier.isPublic(methodForName.getModifiers());
                }
                case 20: {
                    a.p7.l version = (a.p7.l) this.target;
                    // Packs three fields into one BigInteger as a_5·2^64 + b·2^32 + c_2; for
                    // example 1, 2, 3 gives 18446744082299486211. Comparing results orders first
                    // by a_5, then b, then c_2, as long as b and c_2 lie in 0 to 2^32−1.
                    return BigInteger.valueOf(version.a_5).shiftLeft(32).or(BigInteger.valueOf(version.b)).shiftLeft(32).or(BigInteger.valueOf(version.c_2));
                }
                case 21:
                    return RealWebSocket.b((RealWebSocket) this.target);
                case 22:
                    return RealWebSocket.a((WebSocketWriter) this.target);
                case 23:
                    return StyleOuterNode.f((StyleOuterNode) this.target);
                case 24:
                    // Boxed to Boolean; true when the state list holds no elements at the moment
                    // of the call.
                    return ((SnapshotStateList) this.target).isEmpty();
                case 25:
                    return BasicTextKt.c((AnnotatedString) this.target);
                case 26:
                    return CoreTextFieldKt.j((LegacyTextFieldState) this.target);
                case 27:
                    return CoreTextFieldKt.l((Orientation) this.target);
                case 28:
                    return ((TextFieldDelegate.Companion) null).b((TextDelegate) this.target);
                default:
                    return TextLinkScope.j((IntRect) this.target);
            }
        } catch (Throwable th) {
            // Passes the original throwable on as is, so callers see the real checked exception
            // type rather than a wrapper.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no throws clause is needed for checked types; the
        // RuntimeException return type only lets callers write throw rethrow(th), so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }
}
