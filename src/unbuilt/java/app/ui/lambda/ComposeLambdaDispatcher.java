/*
 * Holds up to three captured objects and a flags int, and when invoked with a Composer and an
 * Integer it routes them to one of twenty-four composable calls chosen by the kind byte. The
 * constructors fix kind and decide which captured value goes into first, second or third. invoke
 * then casts each slot back to the type the chosen call expects. Instances never change after
 * construction, so the same object can be invoked again with fresh Composer arguments. Branches
 * take one of two shapes: some pass changed and the incoming int separately, others fold changed
 * into a single updated flags value.
 */
package app.ui.lambda;

import app.video.capture.VideoReviewScreenKt;
import app.filter.IxvoRioUiState;
import app.filter.Decade;
import app.studio.jobs.EraPackExportQuotaExhausted;
import app.ui.PelvaVanRootKt;
import app.ui.EditorScreen;
import app.ui.studio.CopyActions;
import app.ui.studio.StudioFilterPanel;
import app.ui.studio.EditorTab;
import app.ui.studio.StudioToolLibrary;
import app.ui.studio.StudioToolsKt;
import app.ui.studio.CreativeCard;
import app.ui.home.HomeScreenKt;
import app.ui.ixvorio.IxvoRioPanelsKt;
import app.video.export.VideoProjectStore;

import a.jc.af;
import a.yc.b;
import a.yc.d;
import a.yc.e;
import a.yc.g;

import android.view.View;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.ComposeViewContext;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.unit.Density;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.SocialProfilePreset;
import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.StudioProject;

import kotlin.jvm.functions.Function0;

/**
 * Composable lambda taking (Composer, changed flags); {@code kind} selects which composable
 * is called with the three captured arguments.
 */
public final class ComposeLambdaDispatcher implements d {
    /**
     * Selects the branch in invoke. The values 0 to 22 have explicit cases; 23, and any other
     * value including negatives, reaches the default ixvoRioPanels call.
     */
    public final byte kind;
    /**
     * Untyped slot whose meaning depends on kind. For kinds 16, 18, 19, 20 and 23 it holds the
     * Modifier; in the other cases it mostly holds the receiver or the leading argument.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Flags captured at construction. Some branches forward them unchanged beside the incoming
     * int; the app-screen branches set bit 0 and pass the result through updateChangedFlags.
     */
    public final int changed;

    /**
     * Builds the default-branch instance. Kind 23 matches no case, so invoke calls ixvoRioPanels,
     * reading the state from second and the modifier from first, the same slots assigned here.
     */
    public ComposeLambdaDispatcher(IxvoRioUiState state, Modifier modifier, b callback, int changed) {
        this.kind = 23; this.second = state; this.first = modifier; this.third = callback; this.changed = changed;
    }

    /**
     * General constructor that stores the slots in parameter order. The caller must supply objects
     * matching the casts of the chosen kind, or invoke throws ClassCastException.
     */
    public ComposeLambdaDispatcher(byte kind, int changed, Object first, Object second, Object third) {
        this.kind = kind; this.first = first; this.second = second; this.third = third; this.changed = changed;
    }

    /**
     * p1 must be a Composer. p2 must be a non-null Integer in the branches that unbox it. The
     * app-screen branches ignore p2 entirely and build their flags from changed alone.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: return CanvasKt.a((Modifier)first, (String)second, (b)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 1: return AndroidSelectionHandles_androidKt.c((OffsetProvider)first, (Alignment)second, (d)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 2:
                // changed | 1 sets bit 0 before updateChangedFlags, so kind 2 gets the same flags
                // on every invocation regardless of p2.
                VideoReviewScreenKt.VideoProjectLibrary((VideoProjectStore)first, (Function0)second, (b)third, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return af.a;
            case 3: return ExposedDropdownMenu_androidKt.a((View)first, (Density)second, (Function0)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 4: return SegmentedButtonKt.i((d)first, (d)second, (PaddingValues)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 5: return TimePickerDialogKt.c((d)first, (d)second, (e)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 6: return a.m4.h.a((a.l4.h)first, (a.m4.l)second, (b)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 7: return a.m4.h.f((a.l4.h)first, (a.m4.m)second, (b)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 8: return ComposeViewContext.e((ComposeViewContext)first, (AndroidComposeView)second, (d)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 9: return CompositionLocalsKt.k((Owner)first, (UriHandler)second, (d)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 10:
                PelvaVanRootKt.TabBar((EditorScreen)first, (Color)second, (b)third, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return af.a;
            // Kind 11 passes second and third through without any cast.
            case 11: return ComposableLambdaImpl.l((ComposableLambdaImpl)first, second, third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 12: return CoreTextFieldKt.n((Modifier)first, (TextFieldSelectionManager)second, (d)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 13: return TextLinkScope.h((TextLinkScope)first, (Object[])second, (b)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 14: return RetainedValuesStoreRegistry.b((RetainedValuesStoreRegistry)first, second, (d)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 15: return DefaultTextContextMenuDropdownProvider_androidKt.d((TextContextMenuSession)first, (TextContextMenuDataProvider)second, (Function0)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 16:
                // The argument order differs from the slot order: second and third come first, and
                // the Modifier from first goes last, matching the Modifier-last constructor at the
                // end of the class.
                HomeScreenKt.projectThumbnail((StudioProject)second, (b)third, (Modifier)first, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return af.a;
            case 17: return BasicTextContextMenuProviderKt.f((ProvidableCompositionLocal)first, (g)second, (d)third, changed, (Composer)p1, ((Integer)p2).intValue());
            case 18:
                CreativeCard.SocialPresetCard((SocialProfilePreset)second, (CreativeCatalog)third, (Modifier)first, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return af.a;
            case 19:
                CopyActions.DecadePicker((Decade)second, (b)third, (Modifier)first, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return af.a;
            case 20:
                // AppCatalog is read from third and the text from second, mirroring the catalog
                // constructor, which stores them that way.
                StudioFilterPanel.LockedEraFilterCard((AppCatalog)third, (String)second, (Modifier)first, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return af.a;
            case 21:
                // The callback sits in third and the Function0 in second, as the EditorTab
                // constructor arranges them; the call takes them in that crossed order.
                StudioToolLibrary.allToolsSheet((EditorTab)first, (b)third, (Function0)second, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return af.a;
            case 22:
                StudioToolsKt.EraPackExportLimitSheet((EraPackExportQuotaExhausted)first, (Function0)second, (Function0)third, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return af.a;
            // Reached for kind 23 and for any unmatched kind. Any value outside 0 to 22 is
            // therefore treated as the IxvoRio panel call, and its slots are cast accordingly.
            default:
                IxvoRioPanelsKt.ixvoRioPanels((IxvoRioUiState)second, (Modifier)first, (b)third, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return af.a;
        }
    }

    /**
     * Kind 21 constructor. It places action in second and callback in third, which is what case 21
     * casts.
     */
    public ComposeLambdaDispatcher(EditorTab tab, b callback, Function0 action, int changed) {
        this.kind = 21; this.first = tab; this.third = callback; this.second = action; this.changed = changed;
    }

    /**
     * Kind 20 constructor. The catalog goes to third and the modifier to first, so case 20 can
     * read them.
     */
    public ComposeLambdaDispatcher(AppCatalog catalog, String text, Modifier modifier, int changed) {
        this.kind = 20; this.third = catalog; this.second = text; this.first = modifier; this.changed = changed;
    }

    /**
     * Modifier-last shape for kinds whose case reads the Modifier from first and the other two
     * values from second and third, such as 16, 18 and 19.
     */
    public ComposeLambdaDispatcher(Object second, Object third, Modifier modifier, int changed, byte kind) {
        this.kind = kind; this.second = second; this.third = third; this.first = modifier; this.changed = changed;
    }
}
