/*
 * Dispatches a one-argument callback to one of thirty operations chosen by kind, pairing the
 * captured target with the argument. Most cases forward to Compose, OkHttp or app-level helpers. A
 * few do the work inline: case 16 builds a string from gesture values, cases 22 and 23 write bytes
 * or a file's contents to an output stream, and case 28 and the default branch render collection
 * elements or map entries with a placeholder for self-references. Every case runs inside one try
 * block, so checked I/O failures from the stream cases leave invoke unwrapped.
 */
package app.ui.compose2;

import app.util.StreamUtil;
import app.util.Closeables;
import app.core.Unit;
import app.functions.ValueCallback;
import app.lang.Objects2;
import app.lang.PrefetchBlock;
import app.core.Pair2;
import app.text.HandwritingGesture;
import app.text.GestureData;
import app.text.GestureList;
import app.text.GestureHandler;
import app.flow3.ComposeNodeHelper;
import app.collections.AppCollection;
import app.collections.AppMap;
import app.filter2.RecipeRepository;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.IndicatorLineNode;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.SingleRowTopAppBarOverrideScope;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.material3.WideNavigationRailValue;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.material3.internal.ChildSemanticsNode;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.graphics.vector.GroupComponent;
import androidx.compose.ui.graphics.vector.VNode;
import androidx.compose.ui.graphics.vector.VectorPainterKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PresetViewModel;
import com.pelvavan.app.data.PresetViewModel$Remote$Load$Match;
import com.pelvavan.app.data.PresetStore;
import com.pelvavan.app.data.ProjectStore2;
import com.pelvavan.app.data.RemotePreset;
import com.pelvavan.app.data.SavedPreset;
import com.pelvavan.app.data.IxvoRioProject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.internal.cache.DiskLruCache;

public final class MultiFunction implements ValueCallback {
    /**
     * Values 0 through 28 each have their own case. Any other byte, including negative ones, falls
     * to the map-entry rendering in the default branch.
     */
    public final byte kind;
    /**
     * Its concrete type depends on kind, and each case casts it. A mismatch throws
     * ClassCastException, which the outer catch rethrows unchanged.
     */
    public final Object target;

    public MultiFunction(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        try {
            byte b = this.kind;
            // Returned by the two stream-writing cases, which have no other result.
            Unit unit = Unit.INSTANCE;
            Object target = this.target;
            switch (b) {
                case 0:
                    return DatePickerKt.v((Pair2) target, (SemanticsPropertyReceiver) p1);
                case 1:
                    return DefaultSingleRowTopAppBarOverride.b((SingleRowTopAppBarOverrideScope) target, (Float) p1);
                case 2:
                    return DefaultTwoRowsTopAppBarOverride.a((TwoRowsTopAppBarOverrideScope) target, (Float) p1);
                case 3:
                    return IconKt.a((ColorProducer) target, (CacheDrawScope) p1);
                case 4:
                    return IconKt.c((GraphicsLayer) target, (ContentDrawScope) p1);
                case 5:
                    return IndicatorLineNode.b((IndicatorLineNode) target, (CacheDrawScope) p1);
                case 6:
                    return NavigationDrawerKt.ab((DrawerState) target, (Density) p1);
                case 7:
                    return SearchBarKt.ab((SearchBarState) target, (LayoutCoordinates) p1);
                case 8:
                    return TextKt.g((TextLinkStyles) target, (AnnotatedString.Range) p1);
                case 9:
                    return WideNavigationRailStateImpl.Companion.b((AnimationSpec) target, (WideNavigationRailValue) p1);
                case 10:
                    return AndroidViewHolder.a((LayoutNode) target, (Density) p1);
                case 11:
                    return AppCatalog.featuredRank((RecipeRepository) target, (Map.Entry) p1);
                case 12:
                    return PresetStore.readPreset((PresetStore) target, (File) p1);
                case 13:
                    return PresetViewModel.invokeDeleteAction((SavedPreset) target, (PresetStore) p1);
                case 14:
                    return PresetViewModel$Remote$Load$Match.sameRemoteId((RemotePreset) target, (RemotePreset) p1);
                case 15:
                    return ProjectStore2.stampLifecycle((IxvoRioProject) target, (IxvoRioProject) p1);
                case 16:
                    PrefetchBlock prefetchBlock = (PrefetchBlock) target;
                    HandwritingGesture item = (HandwritingGesture) p1;
                    // getClass() acts as a null check: a null gesture throws NullPointerException
                    // here, before its values are read.
                    item.getClass();
                    GestureData data = (GestureData) item;
                    // Positions 1 to 4 of the value list are read; position 0 is never used in
                    // this case.
                    String tag1 = (String) ((GestureList) data.values()).get(1);
                    String tag2 = (String) ((GestureList) data.values()).get(2);
                    String tag3 = (String) ((GestureList) data.values()).get(3);
                    String rawSuffix = (String) ((GestureList) data.values()).get(4);
                    String resolvedSuffix;
                    // Switching on hashCode and then confirming with equals maps three spellings
                    // to one suffix. "@" (hash 64) becomes "s", while "ld" (108*31+100 = 3448),
                    // "lu" (3465) and "lld" (107236) become "d". A different string that shares
                    // one of these hashes fails the equals check. Like every other value, it keeps
                    // the value re-read from index 4.
                    switch (rawSuffix.hashCode()) {
                        case 64:
                            resolvedSuffix = rawSuffix.equals("@") ? "s" : (String) ((GestureList) data.values()).get(4);
                            break;
                        case 3448:
                            if (rawSuffix.equals("ld")) {
                                resolvedSuffix = "d";
                            } else {
                                resolvedSuffix = (String) ((GestureList) data.values()).get(4);
                            }
                            break;
                        case 3465:
                            if (rawSuffix.equals("lu")) {
                                resolvedSuffix = "d";
                            } else {
                                resolvedSuffix = (String) ((GestureList) data.values()).get(4);
                            }
                            break;
                        case 107236:
                            if (rawSuffix.equals("lld")) {
                                resolvedSuffix = "d";
                            } else {
                                resolvedSuffix = (String) ((GestureList) data.values()).get(4);
                            }
                            break;
                        default:
                            resolvedSuffix = (String) ((GestureList) data.values()).get(4);
                            break;
                    }
                    Object name;
                    // An empty first tag is replaced by a generated name. The block's counter is
                    // incremented first and then used, so a counter at 0 yields "1$" and is left
                    // at 1. The counter is shared, so each generated name depends on how many
                    // empty tags came before it.
                    if (tag1.length() <= 0) {
                        name = ++prefetchBlock.counter + "$";
                    } else {
                        name = tag1;
                    }
                    // When the resolved suffix is "s", an empty string replaces the third tag. For
                    // example, tags "", "-", "5", "@" with the counter at 0 pass "%", "1$", "-",
                    // "", "s".
                    return ComposeNodeHelper.format("%", name, tag2, Objects2.equal(resolvedSuffix, "s") ? "" : tag3, resolvedSuffix);
                case 17:
                    return DiskLruCache.e((DiskLruCache) target, (IOException) p1);
                case 18:
                    return BasicTooltipKt.g((TooltipState) target, (DisposableEffectScope) p1);
                case 19:
                    return ChildSemanticsNode.b((SemanticsPropertyReceiver) target, (TraversableNode) p1);
                case 20:
                    return GroupComponent.a((GroupComponent) target, (VNode) p1);
                case 21:
                    return VectorPainterKt.d((Composition) target, (DisposableEffectScope) p1);
                case 22:
                    // Writes the whole captured array in one call. The stream is neither flushed
                    // nor closed here, so the caller still owns it.
                    byte[] bytes = (byte[]) target;
                    OutputStream output = (OutputStream) p1;
                    output.getClass();
                    output.write(bytes);
                    return unit;
                case 23:
                    File file = (File) target;
                    OutputStream output2 = (OutputStream) p1;
                    output2.getClass();
                    // The input stream opened here belongs to this case and is closed on both the
                    // success and failure paths. The output stream is left open for the caller.
                    FileInputStream inputStream = new FileInputStream(file);
                    try {
                        StreamUtil.copyStream(inputStream, output2);
                    } catch (Throwable thr) {
                        // close the input before the failure is rethrown
                        try {
                            // The finally block runs closeWithSuppressed with the original failure
                            // before that failure propagates, so the close below is never reached
                            // after an error.
                            throw thr;
                        } finally {
                            Closeables.closeWithSuppressed(inputStream, thr);
                        }
                    }
                    // Reached only when the copy completed. A failure in close itself propagates
                    // as an IOException through the outer catch.
                    inputStream.close();
                    return unit;
                case 24:
                    return ((GestureHandler) target).apply((Integer) p1);
                case 25:
                    return FlowLayoutKt.e((MutableVector) target, (Placeable.PlacementScope) p1);
                case 26:
                    return PaddingKt.e((PaddingValues) target, (InspectorInfo) p1);
                case 27:
                    return RulerAlignmentKt.d((Measurable) target, (Placeable.PlacementScope) p1);
                case 28:
                    // The comparison is by identity. An element that is the collection itself
                    // prints as the placeholder instead of going through String.valueOf, which
                    // would call the collection's own toString. A null element prints as "null".
                    return p1 == (AppCollection) target ? "(this Collection)" : String.valueOf(p1);
                default:
                    AppMap map = (AppMap) target;
                    Map.Entry entry = (Map.Entry) p1;
                    // getClass() rejects a null entry. Key and value are checked for identity
                    // separately, so an entry mapping "a" to the map itself renders as "a=(this
                    // Map)".
                    entry.getClass();
                    return (map == entry.getKey() ? "(this Map)"
                        : String.valueOf(entry.getKey()))
                            + '='
                            + (map == entry.getValue() ? "(this Map)" : String.valueOf(entry.getValue()));
            }
        } catch (Throwable t) {
            // sneakyThrow never returns, and the throw keyword here only satisfies the compiler.
            // The original throwable, checked or not, leaves invoke without being wrapped.
            throw sneakyThrow(t);
        }
    }
    /**
     * The unchecked cast to T is erased at runtime. That lets checked exceptions, such as the
     * IOException from the stream cases, pass through a method that declares none.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
