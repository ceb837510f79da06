/*
 * Binds one captured object to one of 30 two-argument targets, chosen by a byte code, and exposes
 * the pair as a one-argument function whose call argument becomes the second input. Most codes
 * forward directly to a helper. Three do their work inline: choosing between a lookup table and a
 * blend of it, rewriting a matched format specifier, and copying a file into a stream. All work
 * runs inside one try block whose catch rethrows the original throwable unchanged, so checked
 * exceptions such as IOException reach the caller even though invoke declares none.
 */
package app.callbacks;

import app.camera.CloseableKt;
import app.camera.StreamUtils;
import app.core.Pair;
import app.core.Unit;
import app.filter2.Lut;
import app.filter2.RecipeRepository;
import app.functions.Function1;
import app.hue.preset.ComposeNodeHelper;
import app.lang.Checks;
import app.lang.StyleProps;
import app.text.MatchGroups;
import app.text.PatternMatch;
import app.text.PatternMatchImpl;

import android.graphics.Bitmap;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.material3.BottomAppBarState;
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
import com.pelvavan.app.data.BitmapPngWriter;
import com.pelvavan.app.data.MergeRemotePresetsSuspend;
import com.pelvavan.app.data.PresetActions;
import com.pelvavan.app.data.PresetViewModel;
import com.pelvavan.app.data.ProjectStore;
import com.pelvavan.app.data.RemotePreset;
import com.pelvavan.app.data.SavedPreset;
import com.pelvavan.app.data.IxvoRioProject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.internal.cache.DiskLruCache;

public final class RethrowingFunction1 implements Function1 {
    /**
     * Fixed per instance. Codes 0 to 28 pick a case, and any other value, including a negative
     * one, reaches the default.
     */
    public final byte kind;
    /**
     * The first input of the chosen target. Its required type differs per code and is only checked
     * by the cast when invoke runs.
     */
    public final Object target;

    public RethrowingFunction1(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            byte kind = this.kind;
            Object target = this.target;
            switch (kind) {
                case 0:
                    return AppBarKt.r((BottomAppBarScrollBehavior) target, (Float) arg);
                case 1:
                    return AppBarKt.o((BottomAppBarState) target, (AnimationScope) arg);
                case 2:
                    return DatePickerKt.v((Pair) target, (SemanticsPropertyReceiver) arg);
                case 3:
                    return DefaultSingleRowTopAppBarOverride.b((SingleRowTopAppBarOverrideScope) target, (Float) arg);
                case 4:
                    return DefaultTwoRowsTopAppBarOverride.a((TwoRowsTopAppBarOverrideScope) target, (Float) arg);
                case 5:
                    return IconKt.a((ColorProducer) target, (CacheDrawScope) arg);
                case 6:
                    return IconKt.c((GraphicsLayer) target, (ContentDrawScope) arg);
                case 7:
                    return IndicatorLineNode.b((IndicatorLineNode) target, (CacheDrawScope) arg);
                case 8:
                    return NavigationDrawerKt.ab((DrawerState) target, (Density) arg);
                case 9:
                    return SearchBarKt.ab((SearchBarState) target, (LayoutCoordinates) arg);
                case 10:
                    return TextKt.g((TextLinkStyles) target, (AnnotatedString.Range) arg);
                case 11:
                    return ((WideNavigationRailStateImpl.Companion) null).b((AnimationSpec) target, (WideNavigationRailValue) arg);
                case 12:
                    return AndroidViewHolder.a((LayoutNode) target, (Density) arg);
                case 13:
                    return AppCatalog.featuredRankKey((RecipeRepository) target, (Map.Entry) arg);
                case 14:
                    return PresetActions.handleFile((PresetActions) target, (File) arg);
                case 15:
                    return PresetViewModel.deleteCallback((SavedPreset) target, (PresetActions) arg);
                case 16:
                    return MergeRemotePresetsSuspend.sameRemoteId((RemotePreset) target, (RemotePreset) arg);
                case 17:
                    return ProjectStore.copyWithNameOf((IxvoRioProject) target, (IxvoRioProject) arg);
                case 18:
                    return BitmapPngWriter.writePng((Bitmap) target, (OutputStream) arg);
                case 19:
                    Lut lut = (Lut) target;
                    float f = (Float) arg;
                    // A factor of exactly 1.0 returns the captured table itself with no blend
                    // call. Any other factor, for example 0.5, yields lut.blend(0.5).
                    return f == 1.0f ? lut : lut.blend(f);
                case 20: {
                    // Converts a C-style format specifier match into a Java positional format specifier
                    StyleProps counter = (StyleProps) target;
                    // The counter is the captured target, and its index persists across calls. One
                    // instance therefore numbers successive unpositioned specifiers 1, 2, 3 in
                    // order, and restarting the count needs a fresh instance.
                    PatternMatch match = (PatternMatch) arg;
                    // Forces a NullPointerException for a null match before any group is read.
                    match.getClass();
                    PatternMatchImpl matchImpl = (PatternMatchImpl) match;
                    String position = (String) ((MatchGroups) matchImpl.groups()).get(1);
                    String flags = (String) ((MatchGroups) matchImpl.groups()).get(2);
                    String width = (String) ((MatchGroups) matchImpl.groups()).get(3);
                    String length = (String) ((MatchGroups) matchImpl.groups()).get(4);
                    String conversion;
                    // Group 4 drives the conversion: the long integer forms ld, lu and lld
                    // collapse to d, @ becomes s, and anything else is used as it stands. A null
                    // group 4 makes this string switch throw.
                    switch (length) {
                        case "ld":
                        case "lu":
                        case "lld":
                            conversion = "d";
                            break;
                        case "@":
                            conversion = "s";
                            break;
                        default:
                            conversion = (String) ((MatchGroups) matchImpl.groups()).get(4);
                            break;
                    }
                    // Trace with an empty group 1, flags "-", width "5", group 4 "@" and index 0:
                    // the index becomes 1, so the pieces passed are "%", "1$", "-", "" and "s".
                    // The width is dropped whenever the conversion is s. A non-empty group 1 is
                    // used unchanged and leaves the counter alone.
                    return ComposeNodeHelper.concat("%", position.length() <= 0 ? ++counter.index + "$" : position, flags,
                            Checks.areEqual(conversion, "s") ? "" : width, conversion);
                }
                case 21:
                    return BasicTooltipKt.g((TooltipState) target, (DisposableEffectScope) arg);
                case 22:
                    return ChildSemanticsNode.b((SemanticsPropertyReceiver) target, (TraversableNode) arg);
                case 23:
                    return GroupComponent.a((GroupComponent) target, (VNode) arg);
                case 24:
                    return VectorPainterKt.d((Composition) target, (DisposableEffectScope) arg);
                case 25: {
                    File file = (File) target;
                    OutputStream output = (OutputStream) arg;
                    // Null-checks the output stream before the file is opened, so a null stream
                    // never leaves an open input behind.
                    output.getClass();
                    FileInputStream input = new FileInputStream(file);
                    try {
                        StreamUtils.copy(input, output);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(input, e);
                        throw e;
                    }
                    // Reached only after a successful copy, so the input is closed exactly once on
                    // each path.
                    input.close();
                    return Unit.value;
                }
                case 26:
                    return DiskLruCache.c((DiskLruCache) target, (IOException) arg);
                case 27:
                    return FlowLayoutKt.e((MutableVector) target, (Placeable.PlacementScope) arg);
                case 28:
                    return PaddingKt.e((PaddingValues) target, (InspectorInfo) arg);
                // Code 29 and every other unlisted code, including negative ones, end here.
                default:
                    return RulerAlignmentKt.d((Measurable) target, (Placeable.PlacementScope) arg);
            }
        } catch (Throwable th) {
            // Every throwable, checked or not, leaves invoke as the same object it was thrown as,
            // with nothing wrapped or logged.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so the compiler sees no checked exception
        // while the runtime throws the real one. The RuntimeException return type is never
        // produced. It only lets callers write throw rethrow(th) so the compiler treats that path
        // as ending.
        throw (T) thrown;
    }
}
