/*
 * One-argument function whose behavior is fixed by a selector byte chosen at construction.
 * Depending on the selector, it either returns an identifying string for an item (an id, a name()
 * value or a constant), or applies one semantics setting to a SemanticsPropertyReceiver and
 * returns a.ic.af.a. Other selectors forward the item to a library helper and return its result,
 * or build a ZoomImageView. The item must be of the type the selector's branch casts to, or invoke
 * throws ClassCastException.
 */
package app.ui.studio;

import android.content.Context;
import android.view.View;

import app.batch.BatchPhoto;
import app.ui.ixvorio.ZoomImageView;
import app.ixvorio.FilmProfile;
import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager_androidKt;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.foundation.text.input.internal.TextFieldKeyEventHandler;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsProperties_androidKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.compose.ui.text.input.ImeAction;

import com.pelvavan.app.data.SavedPreset;
import com.pelvavan.app.data.IxvoRioProject;

import java.util.List;

public final class StudioIdSelector implements a.xc.b {
    /**
     * Stays fixed for the instance, so one instance always handles one kind of item.
     */
    public final byte selector;

    public StudioIdSelector(byte selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object item) {
        byte sel = this.selector;
        switch (sel) {
            case 0:
                SavedPreset p = (SavedPreset) item;
                // getClass() makes a null item throw NullPointerException before getId runs, and
                // every id and name branch does the same.
                p.getClass();
                return p.getId();
            case 1:
                BasicAdjustmentSolver b = (BasicAdjustmentSolver) item;
                b.getClass();
                // Returns name(), as does the texture branch below.
                return b.name();
            case 2:
                TextureAdjustmentSolver t = (TextureAdjustmentSolver) item;
                t.getClass();
                return t.name();
            case 3:
            // Selectors 3, 5 and 15 all return the profile id.
            case 5:
                FilmProfile fp = (FilmProfile) item;
                fp.getClass();
                return fp.getId();
            case 4:
            case 6:
                FilmProfile fpK = (FilmProfile) item;
                fpK.getClass();
                // Every profile yields the same string, so selectors 4 and 6 never tell profiles
                // apart.
                return "filter";
            case 7:
            case 13: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) item;
                receiver.getClass();
                // Selectors 7 and 13 both turn on exposing test tags as resource ids for the
                // receiver's node.
                SemanticsProperties_androidKt.setTestTagsAsResourceId(receiver, true);
                return a.ic.af.a;
            }
            case 8: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) item;
                receiver.getClass();
                // Marks the node as disabled in its semantics.
                SemanticsPropertiesKt.disabled(receiver);
                return a.ic.af.a;
            }
            case 12:
            case 14: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) item;
                receiver.getClass();
                // Selectors 12 and 14 mark the node as a heading.
                SemanticsPropertiesKt.heading(receiver);
                return a.ic.af.a;
            }
            case 9:
            case 11:
                // Selectors 9 and 11 both return the category's name().
                ToolCategory tc = (ToolCategory) item;
                tc.getClass();
                return tc.name();
            case 10:
                BatchPhoto bp = (BatchPhoto) item;
                bp.getClass();
                // Reads the public id field directly rather than calling a getter.
                return bp.id;
            case 15:
                FilmProfile fpId = (FilmProfile) item;
                fpId.getClass();
                return fpId.getId();
            case 16: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) item;
                receiver.getClass();
                // Sets a fixed content description on the node.
                SemanticsPropertiesKt.setContentDescription(receiver, "\u9009\u4e2d\u5206\u533a\u8303\u56f4");
                return a.ic.af.a;
            }
            case 17:
                // Selectors 17 to 26 only cast the item and return whatever the named helper
                // returns, adding no logic of their own.
                return ComposeInputMethodManager_androidKt.a((View) item);
            case 18:
                return ImeEditCommand_androidKt.g((TextFieldBuffer) item);
            case 19:
                return LegacyTextInputMethodRequest.c((List) item);
            case 20:
                return LegacyTextInputMethodRequest.b((ImeAction) item);
            case 21:
                return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext) item);
            case 22:
                return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext) item);
            case 23:
                return ComposedModifierKt.b((Modifier.Element) item);
            case 24:
                return FontFamilyResolverImpl.a((TypefaceResult.Immutable) item);
            case 25:
                return FontFamilyResolverImpl.e((TypefaceResult.Immutable) item);
            case 26:
                return FontListFontFamilyTypefaceAdapter.a((TypefaceRequest) item);
            case 27: {
                Placeable.PlacementScope scope = (Placeable.PlacementScope) item;
                return a.ic.af.a;
            }
            case 28:
                // Builds a new view from the given Context on each call.
                return new ZoomImageView((Context) item);
            default:
                // Every selector not listed above, including values past 28, is treated as an
                // IxvoRioProject.
                IxvoRioProject project = (IxvoRioProject) item;
                project.getClass();
                return project.getId();
        }
    }
}
