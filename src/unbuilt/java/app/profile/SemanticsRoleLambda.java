/*
 * Applies semantics to a receiver: it always sets the captured selected flag and content
 * description, plus a role chosen by kind. Kind 0 adds a radio button role, kind 2 adds a button
 * role, and kind 1 or any other value sets no role.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/**
 * 设置选中状态与内容描述的语义 lambda，按 {@link #kind} 决定是否附加角色。
 */
public final class SemanticsRoleLambda implements Function1 {
    public final boolean selected;
    public final String contentDescription;
    /** 0=单选按钮角色；2=按钮角色；其他=不设角色。 */
    public final byte kind;

    /**
     * The parameter order differs from the field order: kind comes first, then the description,
     * then selected.
     */
    public SemanticsRoleLambda(byte kind, String contentDescription, boolean selected) {
        this.kind = kind;
        this.selected = selected;
        this.contentDescription = contentDescription;
    }
    @Override
    public final Object invoke(Object target) {
        switch (kind) {
            case 0:
                SemanticsPropertyReceiver $receiver = (SemanticsPropertyReceiver) target;
                // Calling getClass() on the cast receiver makes a null target fail here with a
                // NullPointerException before any property is set.
                $receiver.getClass();
                SemanticsPropertiesKt.setRole_kuIjeqM($receiver, Role.Companion.getRadioButton_o7Vup1c());
                SemanticsPropertiesKt.setSelected($receiver, selected);
                SemanticsPropertiesKt.setContentDescription($receiver, contentDescription);
                return Unit.INSTANCE;
            // Kind 1 and the default branch do the same work, so any kind other than 0 and 2
            // yields selected and description with no role.
            case 1:
                SemanticsPropertyReceiver $receiver2 = (SemanticsPropertyReceiver) target;
                $receiver2.getClass();
                SemanticsPropertiesKt.setSelected($receiver2, selected);
                SemanticsPropertiesKt.setContentDescription($receiver2, contentDescription);
                return Unit.INSTANCE;
            case 2:
                SemanticsPropertyReceiver $receiver3 = (SemanticsPropertyReceiver) target;
                $receiver3.getClass();
                SemanticsPropertiesKt.setSelected($receiver3, selected);
                SemanticsPropertiesKt.setContentDescription($receiver3, contentDescription);
                // For kind 2 the role is set after selected and description, whereas kind 0 sets
                // it first.
                SemanticsPropertiesKt.setRole_kuIjeqM($receiver3, Role.Companion.getButton_o7Vup1c());
                return Unit.INSTANCE;
            default:
                SemanticsPropertyReceiver $receiver4 = (SemanticsPropertyReceiver) target;
                $receiver4.getClass();
                SemanticsPropertiesKt.setSelected($receiver4, selected);
                SemanticsPropertiesKt.setContentDescription($receiver4, contentDescription);
                return Unit.INSTANCE;
        }
    }
}
