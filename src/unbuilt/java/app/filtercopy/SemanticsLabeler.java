/*
 * Semantics block that applies the stored text to a SemanticsPropertyReceiver in one of
 * twenty-three branches picked by kind. Most branches set only a content description; some add a
 * role, an autofill content type or a state description, kind 0 sets a pane title, and kind 2
 * hands the work to SemanticsNode.a. Every branch except kind 2 null-checks the receiver with
 * getClass and returns af.a.
 */
package app.filtercopy;

import a.ic.af;

import androidx.compose.ui.autofill.ContentType;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SemanticsLabeler implements a.xc.b {
    // selects which semantics block runs
    public final byte kind;
    /**
     * Applied as a pane title, content description or state description, depending on kind; it is
     * never parsed.
     */
    public final String text;

    public SemanticsLabeler(String text, byte b) {
        this.kind = b;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind is final, so a given instance always runs the same branch on every invoke.
        switch (this.kind) {
            case 0:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                semantics.getClass();
                // Kind 0 sets the pane title, which accessibility services announce when the pane
                // appears or changes, instead of a content description.
                SemanticsPropertiesKt.setPaneTitle(semantics, this.text);
                return af.a;
            case 1:
                SemanticsPropertyReceiver semantics2 = (SemanticsPropertyReceiver) obj;
                semantics2.getClass();
                // Plain-description kinds: 1, 3, 5, 7, 10, 11, 14, 15, 17 to 21 and any other
                // value share this body.
                SemanticsPropertiesKt.setContentDescription(semantics2, this.text);
                return af.a;
            case 2:
                SemanticsPropertyReceiver semantics3 = (SemanticsPropertyReceiver) obj;
                // Kind 2 skips the getClass check and returns whatever SemanticsNode.a gives back
                // for the text and receiver, not af.a.
                return SemanticsNode.a(this.text, semantics3);
            case 3:
                SemanticsPropertyReceiver semantics4 = (SemanticsPropertyReceiver) obj;
                semantics4.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics4, this.text);
                return af.a;
            case 4:
                SemanticsPropertyReceiver semantics5 = (SemanticsPropertyReceiver) obj;
                semantics5.getClass();
                // Kind 4 uses a fixed literal as the description and moves the stored text into
                // the state description, so screen readers hear the literal as the name and the
                // text as its current state.
                SemanticsPropertiesKt.setContentDescription(semantics5, "PelvaVan");
                SemanticsPropertiesKt.setStateDescription(semantics5, this.text);
                return af.a;
            case 5:
                SemanticsPropertyReceiver semantics6 = (SemanticsPropertyReceiver) obj;
                semantics6.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics6, this.text);
                return af.a;
            case 6:
                SemanticsPropertyReceiver semantics7 = (SemanticsPropertyReceiver) obj;
                semantics7.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics7, this.text);
                // Tags the node as a national phone-number field for autofill, in addition to
                // describing it.
                SemanticsPropertiesKt.setContentType(semantics7, ContentType.Companion_2.getPhoneNumberNational());
                return af.a;
            case 7:
                SemanticsPropertyReceiver semantics8 = (SemanticsPropertyReceiver) obj;
                semantics8.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics8, this.text);
                return af.a;
            case 8:
                SemanticsPropertyReceiver semantics9 = (SemanticsPropertyReceiver) obj;
                semantics9.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics9, this.text);
                // Kinds 8 and 9 both tag the node as a one-time SMS code field for autofill.
                SemanticsPropertiesKt.setContentType(semantics9, ContentType.Companion_2.getSmsOtpCode());
                return af.a;
            case 9:
                SemanticsPropertyReceiver semantics10 = (SemanticsPropertyReceiver) obj;
                semantics10.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics10, this.text);
                SemanticsPropertiesKt.setContentType(semantics10, ContentType.Companion_2.getSmsOtpCode());
                return af.a;
            case 10:
                SemanticsPropertyReceiver semantics11 = (SemanticsPropertyReceiver) obj;
                semantics11.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics11, this.text);
                return af.a;
            case 11:
                SemanticsPropertyReceiver semantics12 = (SemanticsPropertyReceiver) obj;
                semantics12.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics12, this.text);
                return af.a;
            case 12:
                SemanticsPropertyReceiver semantics13 = (SemanticsPropertyReceiver) obj;
                semantics13.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics13, this.text);
                // Kinds 12, 13 and 16 also give the node the Button role, so accessibility
                // services announce it as a button.
                SemanticsPropertiesKt.setRole_kuIjeqM(semantics13, Role.Companion.getButton_o7Vup1c());
                return af.a;
            case 13:
                SemanticsPropertyReceiver semantics14 = (SemanticsPropertyReceiver) obj;
                semantics14.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics14, this.text);
                SemanticsPropertiesKt.setRole_kuIjeqM(semantics14, Role.Companion.getButton_o7Vup1c());
                return af.a;
            case 14:
                SemanticsPropertyReceiver semantics15 = (SemanticsPropertyReceiver) obj;
                semantics15.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics15, this.text);
                return af.a;
            case 15:
                SemanticsPropertyReceiver semantics16 = (SemanticsPropertyReceiver) obj;
                semantics16.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics16, this.text);
                return af.a;
            case 16:
                SemanticsPropertyReceiver semantics17 = (SemanticsPropertyReceiver) obj;
                semantics17.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics17, this.text);
                // Same button tagging as kinds 12 and 13.
                SemanticsPropertiesKt.setRole_kuIjeqM(semantics17, Role.Companion.getButton_o7Vup1c());
                return af.a;
            case 17:
                SemanticsPropertyReceiver semantics18 = (SemanticsPropertyReceiver) obj;
                semantics18.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics18, this.text);
                return af.a;
            case 18:
                SemanticsPropertyReceiver semantics19 = (SemanticsPropertyReceiver) obj;
                semantics19.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics19, this.text);
                return af.a;
            case 19:
                SemanticsPropertyReceiver semantics20 = (SemanticsPropertyReceiver) obj;
                semantics20.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics20, this.text);
                return af.a;
            case 20:
                SemanticsPropertyReceiver semantics21 = (SemanticsPropertyReceiver) obj;
                semantics21.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics21, this.text);
                return af.a;
            case 21:
                SemanticsPropertyReceiver semantics22 = (SemanticsPropertyReceiver) obj;
                semantics22.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics22, this.text);
                return af.a;
            default:
                // Byte values beyond 21, and negative ones, land here with a plain description.
                SemanticsPropertyReceiver semantics23 = (SemanticsPropertyReceiver) obj;
                semantics23.getClass();
                SemanticsPropertiesKt.setContentDescription(semantics23, this.text);
                return af.a;
        }
    }
}
