/*
 * Defers one computation until invoke is called, reading a single target object whose role depends
 * on a kind byte set at construction. Most kinds cast the target and hand it to one library
 * routine; a few work inline, such as checking by reflection that a window extensions provider
 * exposes a public getter, packing three numbers into a BigInteger, collecting classpath roots
 * from a class loader, or reading a camera stream configuration map. Nothing is cached, so each
 * invoke recomputes, and every throwable is rethrown unchecked through sneakyThrow.
 */
package compose.popup;

import app.tasks.ay;
import a.ic.t;
import a.id.n;
import app.layout.adapter.v;
import a.l4.ab;
import a.p7.l;
import a.qe.al;
import a.qe.am;
import a.qe.bc;
import app.sync.j;
import app.flow3.ak;
import app.flow3.ba;
import a.yc.u;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;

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
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper;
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

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketWriter;

/**
 * Deferred computation over target; kind selects which one runs.
 */
public final class DeferredSystemLookup implements Function0 {

    /**
     * Fixed at construction; values outside 0 to 28 run the default camera branch.
     */
    public final byte kind;

    /**
     * Sole input for every branch; its runtime type must match the chosen kind's cast, or invoke
     * throws ClassCastException.
     */
    public final Object target;

    public DeferredSystemLookup(Object obj, byte kind) {
        this.kind = kind;
        target = obj;
    }

    @Override
    public final Object invoke() {
        try {
            Object b;
            switch (kind) {
                case 0:
                    b = PopupLayout.h((PopupLayout) target);
                    break;
                case 1:
                    // Hands back target itself, so this kind acts as a constant supplier.
                    b = target;
                    break;
                case 2:
                    b = VectorPainter.a((VectorPainter) target);
                    break;
                case 3:
                    b = NestedScrollDispatcher.a((NestedScrollDispatcher) target);
                    break;
                case 4:
                    b = NestedScrollNode.b((NestedScrollNode) target);
                    break;
                case 5:
                    // target must be an Object[]; the array itself is handed to t.
                    b = new t((Object[]) target);
                    break;
                case 6:
                    b = LazyGridKt.a((LazyGridState) target);
                    break;
                case 7:
                    b = OnVisibilityChangedNode.b((OnVisibilityChangedNode) target);
                    break;
                case 8:
                    b = SubcomposeLayoutKt.a((SubcomposeLayoutState) target);
                    break;
                case 9:
                    b = a.l4.t.a((ab) target);
                    break;
                case 10:
                    b = Http2Connection.s((Http2Connection) target);
                    break;
                case 11:
                    b = ModifierLocalManager.a((ModifierLocalManager) target);
                    break;
                case 12:
                    b = AndroidPlatformTextInputSession.b((AndroidPlatformTextInputSession) target);
                    break;
                case 13:
                    b = AndroidTextToolbar.a((AndroidTextToolbar) target);
                    break;
                case 14:
                    b = ComposeViewContext.g((ComposeViewContext) target);
                    break;
                case 15:
                    b = LifecycleRetainedValuesStoreOwner.RetainedValuesStoreEntry.a((LifecycleRetainedValuesStoreOwner.RetainedValuesStoreEntry) target);
                    break;
                case 16: {
                    // Both classes load through the loader held by target, not through this
                    // class's own loader; a missing class or method throws and leaves through
                    // sneakyThrow, so the result is a Boolean only when both lookups succeed.
                    ClassLoader loader = ((a.o7.a_2) target).a;
                    Class<?> providerClass = loader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    Method getter = providerClass.getDeclaredMethod("getWindowExtensions");
                    Class<?> extensionsClass = loader.loadClass("androidx.window.extensions.WindowExtensions");
                    // Valid only when the getter is public and returns WindowExtensions.
                    b = getter.getReturnType().equals(extensionsClass)
                            && Modifier.isPublic(getter.getModifiers());
                    break;
                }
                case 17: {
                    // For example parts 1, 2 and 3 give 1 shifted by 64 plus 2 shifted by 32 plus
                    // 3, which is 18446744082299486211; BigInteger keeps the full width, so
                    // nothing overflows.
                    l parts = (l) target;
                    // Packs the three parts into one number, 32 bits per part.
                    b = BigInteger.valueOf(parts.a_5).shiftLeft(32).or(BigInteger.valueOf(parts.b)).shiftLeft(32)
                            .or(BigInteger.valueOf(parts.c));
                    break;
                }
                case 18:
                    b = RealWebSocket.b((RealWebSocket) target);
                    break;
                case 19:
                    b = RealWebSocket.a((WebSocketWriter) target);
                    break;
                case 20:
                    b = StyleOuterNode.f((StyleOuterNode) target);
                    break;
                case 21: {
                    final j scan = (j) target;

                    var classLoader = scan.a_5;
                    var repo = scan.b;
                    // Keep only file: directories and jar:file: archives as classpath roots.
                    ArrayList<Object> fileRoots = new ArrayList<>();
                    // getResources with an empty name lists the roots the loader resolves, and
                    // only the file-protocol ones are turned into File locations, since new
                    // File(URI) accepts only file URIs.
                    for (URL url : Collections.list(classLoader.getResources(""))) {
                        if (u.c(url.getProtocol(), "file")) {
                            am loc = al.b(am.Companion, new File(url.toURI()));
                            fileRoots.add(new a.ic.j(repo, loc));
                        }
                    }

                    ArrayList<Object> jarRoots = new ArrayList<>();
                    // Archives are found through their manifests, giving one URL per jar that
                    // carries META-INF/MANIFEST.MF; a jar without a manifest is not seen here.
                    for (URL url : Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                        String text = url.toString();
                        int i;
                        if (a.id.u.p(text, "jar:file:", false) && (i = n.ab(6, text, "!")) != -1) {
                            // Strip the "jar:" prefix and everything from the "!" on.
                            var path = text.substring(4, i);
                            var dir = new File(URI.create(path));
                            bc resource = a.re.b.e(al.b(am.Companion, dir), repo,
                                    new a.q0.a_2((byte) 18));
                            // Directory roots are paired with repo and archive roots with j.d,
                            // both in the same a.ic.j wrapper.
                            jarRoots.add(new a.ic.j(resource, j.d));
                        }
                    }

                    // Directory roots are passed before archive roots; a loader with neither still
                    // yields two empty lists, not null.
                    b = a.jc.t.av(fileRoots, jarRoots);
                    break;
                }
                case 22:
                    b = BasicTextKt.c((AnnotatedString) target);
                    break;
                case 23:
                    b = CoreTextFieldKt.j((LegacyTextFieldState) target);
                    break;
                case 24:
                    b = CoreTextFieldKt.l((Orientation) target);
                    break;
                case 25:
                    b = ((TextFieldDelegate.Companion) null).b((TextDelegate) target);
                    break;
                case 26:
                    b = TextLinkScope.j((IntRect) target);
                    break;
                case 27:
                    b = SaveableStateRegistryWrapper.a((SaveableStateRegistryWrapper) target);
                    break;
                case 28: {
                    ak sh = (ak) target;

                    var info = sh.a_5;
                    // Wraps the a_5 value of target in a new a.ab.d on each call.
                    b = new a.ab.d(info);
                    break;
                }
                default: {
                    ba ch = (ba) target;

                    var source = ch.a_5;
                    CameraCharacteristics.Key<StreamConfigurationMap> key;
                    key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;

                    // source must be an ay; the stream configuration map is looked up by the
                    // standard scaler key.
                    Object obj = ((ay) source).d(key);
                    StreamConfigurationMap map = null;
                    if (obj != null) {
                        map = (StreamConfigurationMap) obj;
                    } else {
                        // On a null lookup map stays null, so null is returned only if v.q returns
                        // normally rather than throwing.
                        v.q("Required value was null.");
                    }

                    b = map;
                    break;
                }
            }
            // Every branch assigns b exactly once before reaching this return.
            return b;
        } catch (Throwable thrown) {
            // Checked errors from reflection, class loading or URI parsing are rethrown as they
            // are, not wrapped, because Function0.invoke declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts it, and
        // erasure makes the cast a no-op, keeping the original throwable's type; the throw in
        // invoke is never reached.
        throw (T) thrown;
    }
}
