/*
 * Captures the arguments of one of twenty-one composable calls and replays the selected one when
 * invoke(composer, changed) runs. An instance holds a dispatch id, three object slots and an int
 * of saved flags. invoke switches on the id and casts each slot to what the chosen callee takes.
 * Ids 0 to 12, 14 and 15 forward the incoming composer and changed value and return the callee's
 * result. Ids 13 and 16 to 19, and the default case, call app composables with flags rebuilt from
 * the saved int and return the shared a.ic.af.a constant. Four constructors fill the slots in
 * different orders to suit their cases.
 */
package app.ui.dispatch;

import a.xc.d;
import a.xc.e;
import app.grade.VideoProjectStore;
import app.ui.home.HomeScreenKt;
import app.ui.ixvorio.IxvoRioPanels;
import app.ui.studio.CreativePanelKt;
import app.studio.EditMode;
import app.ui.studio.FilterYearRulerKt;
import app.ui.studio.StudioToolLibraryKt;
import app.ixvorio.FilmEra;
import app.ixvorio.IxvoRioUi;
import app.video.capture.VideoReviewScreenKt;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.SocialProfilePreset;
import com.pelvavan.app.data.StudioProject;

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
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.ComposeViewContext;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;

public final class DispatchLambdaC implements d {
    // Selects which captured composable call invoke() performs
    public final byte $dispatchId;
    /**
     * For ids 13, 16, 17 and 19 this slot holds a Modifier even though each callee takes it later
     * in its argument list. For id 18 it holds the EditMode, and for the default case the
     * VideoProjectStore.
     */
    public final Object first;
    /**
     * Passed as i to ids 0 to 12, 14 and 15, and as updateChangedFlags(i | 1) elsewhere, so 8
     * becomes 9.
     */
    public final int changedFlags;
    /**
     * Passed on uncast by ids 9 and 12, so those cases accept any object here.
     */
    public final Object second;
    /**
     * Third argument slot: cast to PaddingValues for id 3 and to Function0 for ids 2 and 14, and
     * passed uncast for id 9.
     */
    public final Object third;

    /**
     * Always id 19. The IxvoRioUi goes into second and the Modifier into first because case 19
     * reads them from those slots. Putting them the other way round would throw ClassCastException
     * on invoke.
     */
    public DispatchLambdaC(IxvoRioUi ixvoRioUi, Modifier modifier, a.xc.b callback, int i) {
        this.$dispatchId = (byte) 19;
        this.second = ixvoRioUi;
        this.first = modifier;
        this.third = callback;
        this.changedFlags = i;
    }

    /**
     * Takes the id first and stores every slot as given, with no check that the objects match the
     * casts of that id's case.
     */
    public DispatchLambdaC(byte id, int i, Object first, Object second, Object third) {
        this.$dispatchId = id;
        this.first = first;
        this.changedFlags = i;
        this.second = second;
        this.third = third;
    }

    @Override // a.xc.d
    public final Object invoke(Object composer, Object changed) {
        byte id = this.$dispatchId;
        int i = this.changedFlags;
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        a.ic.af unit = a.ic.af.a;
        switch (id) {
            case 0:
                // Forwarding cases read the slots in order first, second, third, then pass the
                // saved int, the composer and the incoming changed value.
                return CanvasKt.a((Modifier) first, (String) second, (a.xc.b) third, i, (Composer) composer, (Integer) changed);
            case 1:
                return AndroidSelectionHandles_androidKt.c((OffsetProvider) first, (Alignment) second, (d) third, i, (Composer) composer, (Integer) changed);
            case 2:
                return ExposedDropdownMenu_androidKt.a((View) first, (Density) second, (Function0) third, i, (Composer) composer, (Integer) changed);
            case 3:
                return SegmentedButtonKt.i((d) first, (d) second, (PaddingValues) third, i, (Composer) composer, (Integer) changed);
            case 4:
                return TimePickerDialogKt.c((d) first, (d) second, (e) third, i, (Composer) composer, (Integer) changed);
            case 5:
                return a.m4.h.a((a.l4.h) first, (a.m4.l) second, (a.xc.b) third, i, (Composer) composer, (Integer) changed);
            case 6:
                return a.m4.h.f((a.l4.h) first, (a.m4.m) second, (a.xc.b) third, i, (Composer) composer, (Integer) changed);
            case 7:
                return ComposeViewContext.e((ComposeViewContext) first, (AndroidComposeView) second, (d) third, i, (Composer) composer, (Integer) changed);
            case 8:
                return CompositionLocalsKt.k((Owner) first, (UriHandler) second, (d) third, i, (Composer) composer, (Integer) changed);
            case 9:
                return ComposableLambdaImpl.l((ComposableLambdaImpl) first, second, third, i, (Composer) composer, (Integer) changed);
            case 10:
                return CoreTextFieldKt.n((Modifier) first, (TextFieldSelectionManager) second, (d) third, i, (Composer) composer, (Integer) changed);
            case 11:
                return TextLinkScope.h((TextLinkScope) first, (Object[]) second, (a.xc.b) third, i, (Composer) composer, (Integer) changed);
            case 12:
                return RetainedValuesStoreRegistry.b((RetainedValuesStoreRegistry) first, second, (d) third, i, (Composer) composer, (Integer) changed);
            case 13:
                // Slots are read out of order here: the callee gets second, third, then first,
                // matching the constructor that stores its Modifier parameter into first.
                StudioProject studioProject = (StudioProject) second;
                Composer p = (Composer) composer;
                ((Integer) changed).intValue();
                a.xc.b valueCallback = (a.xc.b) third;
                Modifier modifier = (Modifier) first;
                // The incoming changed value is unboxed only to check its type, then ignored in
                // favour of the saved flags with bit 0 set.
                HomeScreenKt.ProjectThumbnail(studioProject, valueCallback, modifier, p, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 14:
                return DefaultTextContextMenuDropdownProvider_androidKt.d((TextContextMenuSession) first, (TextContextMenuDataProvider) second, (Function0) third, i, (Composer) composer, (Integer) changed);
            case 15:
                return BasicTextContextMenuProviderKt.f((ProvidableCompositionLocal) first, (a.xc.g) second, (d) third, i, (Composer) composer, (Integer) changed);
            case 16:
                SocialProfilePreset socialProfilePreset = (SocialProfilePreset) second;
                Composer p2 = (Composer) composer;
                ((Integer) changed).intValue();
                CreativeCatalog creativeCatalog = (CreativeCatalog) third;
                Modifier modifier2 = (Modifier) first;
                // Same second, third, first order as id 13.
                CreativePanelKt.socialProfileAvatar(socialProfilePreset, creativeCatalog, modifier2, p2, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 17:
                FilmEra filmEra = (FilmEra) second;
                Composer p3 = (Composer) composer;
                ((Integer) changed).intValue();
                a.xc.b valueCallback2 = (a.xc.b) third;
                Modifier modifier3 = (Modifier) first;
                FilterYearRulerKt.filterYearRuler(filmEra, valueCallback2, modifier3, p3, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 18:
                EditMode editMode = (EditMode) first;
                Composer p4 = (Composer) composer;
                ((Integer) changed).intValue();
                a.xc.b valueCallback3 = (a.xc.b) third;
                Function0 function0 = (Function0) second;
                // Argument order is first, third, second, which is why the id-18 constructor
                // stores the callback in third and the Function0 in second.
                StudioToolLibraryKt.StudioAllToolsSheet(editMode, valueCallback3, function0, p4, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 19:
                IxvoRioUi ixvoRioUi = (IxvoRioUi) second;
                Composer p5 = (Composer) composer;
                ((Integer) changed).intValue();
                a.xc.b valueCallback4 = (a.xc.b) third;
                Modifier modifier4 = (Modifier) first;
                // Unlike ids 13, 16 and 17, the Modifier goes second here and the third slot last.
                IxvoRioPanels.Root(ixvoRioUi, modifier4, valueCallback4, p5, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            // Ids 20 and up, and any negative byte, reach this case, which reads first as a
            // VideoProjectStore; an unmatched id is not rejected.
            default:
                Composer p6 = (Composer) composer;
                ((Integer) changed).intValue();
                VideoProjectStore videoProjectStore = (VideoProjectStore) first;
                // Here the slots are read in plain order, unlike the Modifier-first cases above.
                VideoReviewScreenKt.VideoProjectLibrary(videoProjectStore, (Function0) second, (a.xc.b) third, p6, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
        }
    }

    /**
     * Fixes id 18; the callback goes into third and the Function0 into second because case 18
     * casts them from those slots.
     */
    public DispatchLambdaC(EditMode editMode, a.xc.b callback, Function0 function0, int i) {
        this.$dispatchId = (byte) 18;
        this.first = editMode;
        this.third = callback;
        this.second = function0;
        this.changedFlags = i;
    }

    /**
     * Puts the Modifier into first for cases that read it there, such as 13, 16 and 17; the id
     * comes from the caller and is not checked.
     */
    public DispatchLambdaC(Object second, Object third, Modifier modifier, int i, byte id) {
        this.$dispatchId = id;
        this.changedFlags = i;
        this.second = second;
        this.third = third;
        this.first = modifier;
    }
}
