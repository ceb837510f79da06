/*
 * Provides the fixed pieces of the Ultra Hue host screen as one Function2. These pieces are a back
 * icon, headings, rename and delete labels, and explanatory lines, and the index field picks which
 * one a call draws. The composer calls invoke(composer, changedFlags), and every branch does the
 * same steps. It decides from the flags whether to run or skip, and opens a trace span only while
 * tracing is active. It then emits one Icon or Text and returns Unit. Instances hold nothing but
 * the index, so one instance per index can be reused across recompositions.
 */
package app.ui.ixvorio;

import app.actionicons.DeleteIcons;
import app.actionicons.IconsHolder;
import app.functions.Function2;
import app.navigationicons.AppIcons;
import app.stdlib.Unit;
import app.ui.I18n;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

public final class IxvoRioHostLambdas implements Function2 {
    // Selects which composable body of the host screen this instance renders
    public final byte index;

    /**
     * The byte is stored unchanged. Values 0 to 15 each select their own branch, and every other
     * value, negatives included, falls to the default branch.
     */
    public IxvoRioHostLambdas(byte b) {
        this.index = b;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Every branch casts arg1 to Composer and unboxes arg2 as an Integer of change flags. Any
        // other argument types fail with a ClassCastException or NullPointerException before
        // anything is drawn.
        switch (index) {
            case 0: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                // The low two bits of changed decide whether this call may skip. With changed = 2,
                // (2 & 3) == 2, so the composer is told no input changed and may skip. With
                // changed = 0 or 3 the first argument is true and the body runs. The low bit
                // (changed & 1) is passed along so the composer can honor a forced recomposition.
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // A trace span is opened only while a trace is being recorded. The
                        // matching traceEventEnd below is guarded by the same check, so starts and
                        // ends stay paired.
                        ComposerKt.traceEventStart(1412586087, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$1412586087.<anonymous> (IxvoRioHost.kt:335)");
                    }
                    // The back icon gets an explicit white tint. 3072 equals 3 << 10, which marks
                    // the tint argument as a static value. The default mask 4 sets only bit 2, so
                    // only the modifier takes its default.
                    IconKt.Icon_ww6aTOc_3(AppIcons.getBackIcon(), I18n.stringResource(c, 6, "返回"), null, Color.Companion.getWhite_0d7_KjU(), c, 3072, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // On a skip the composer jumps past this group and keeps what was emitted last
                    // time. No icon or text call happens and no trace span is opened.
                    c.skipToGroupEnd();
                }
                // Every branch returns Unit, because the composer calls this only for the UI it
                // emits.
                return Unit.INSTANCE;
            }
            case 1: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(307812471, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$307812471.<anonymous> (IxvoRioHost.kt:465)");
                    }
                    // Literal labels pass 6 as change flags, marking the text argument as static.
                    // Labels resolved through I18n.stringResource pass 0 instead, since their
                    // value is produced during composition. The mask 262142 is 2^18 - 2, which
                    // sets bits 1 to 17 so every parameter after the text takes its default.
                    TextKt.Text_Nvy7gAk("UPLOAD CONSENT", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-976098696, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$-976098696.<anonymous> (IxvoRioHost.kt:475)");
                    }
                    // The label is looked up with the current composer, the constant 6 and a
                    // Chinese source string. The result goes to Text with no explicit color, size
                    // or style, so those come from Text's defaults.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "已保存项目"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(757007961, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$757007961.<anonymous> (IxvoRioHost.kt:491)");
                    }
                    // Rename and delete icons leave the tint at its default. Mask 12 sets bits 2
                    // and 3, so the modifier and tint both use defaults and the 0L passed for the
                    // tint is not used.
                    IconKt.Icon_ww6aTOc_3(IconsHolder.getRenameIcon(), I18n.stringResource(c, 6, "重命名项目"), null, 0L, c, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(458931906, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$458931906.<anonymous> (IxvoRioHost.kt:492)");
                    }
                    // Built like the rename icon. Its description comes from the same source
                    // string that case 7 shows as visible text, and case 3's description matches
                    // case 5 the same way.
                    IconKt.Icon_ww6aTOc_3(DeleteIcons.getDeleteIcon(), I18n.stringResource(c, 6, "删除项目"), null, 0L, c, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2034957433, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$2034957433.<anonymous> (IxvoRioHost.kt:495)");
                    }
                    // Shares its source string with the rename icon's description in case 3, so
                    // both change together when that string is edited.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "重命名项目"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-974080834, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$-974080834.<anonymous> (IxvoRioHost.kt:496)");
                    }
                    // A third localized label in the rename group, built the same way with flags 0
                    // and all other Text parameters defaulted.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "项目名称"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(751046266, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$751046266.<anonymous> (IxvoRioHost.kt:508)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "删除项目"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1816776068, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$-1816776068.<anonymous> (IxvoRioHost.kt:540)");
                    }
                    // Uppercase English headings such as this one are passed as literals, not
                    // through I18n. They always show this exact text whatever the locale.
                    TextKt.Text_Nvy7gAk("EXPORT MASTER", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1194280061, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$1194280061.<anonymous> (IxvoRioHost.kt:574)");
                    }
                    // Same literal pattern as case 8. The same words also appear at the end of the
                    // title in case 11, so editing one does not update the other.
                    TextKt.Text_Nvy7gAk("ULTRA DI", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1223418340, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$-1223418340.<anonymous> (IxvoRioHost.kt:575)");
                    }
                    // This error line is a literal drawn with all Text defaults. Its wrapping and
                    // line count are left to Text rather than limited here.
                    TextKt.Text_Nvy7gAk("The task could not be completed. Your photo and saved state are preserved.", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1419332491, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$-1419332491.<anonymous> (IxvoRioHost.kt:436)");
                    }
                    // The brand title here and the shorter name in case 12 are separate literals
                    // with flag 6, so neither is re-resolved when the locale changes.
                    TextKt.Text_Nvy7gAk("PELVAVAN // ULTRA DI", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-675737922, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$-675737922.<anonymous> (IxvoRioHost.kt:420)");
                    }
                    TextKt.Text_Nvy7gAk("Ultra Hue", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1677050909, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$1677050909.<anonymous> (IxvoRioHost.kt:421)");
                    }
                    // Like the other localized labels, this line passes change flags 0, because
                    // its string is produced through I18n.stringResource during composition.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "确认后将打开支付宝完成支付。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(457936404, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$457936404.<anonymous> (IxvoRioHost.kt:437)");
                    }
                    // A multi-sentence literal instruction line. Flag 6 marks it static, and the
                    // mask leaves every styling parameter at its default.
                    TextKt.Text_Nvy7gAk("Import one photo, start a single grade, review the visual QC passes, and export the full-resolution master.", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1591723638, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$1591723638.<anonymous> (IxvoRioHost.kt:440)");
                    }
                    // The heading for the leave prompt is its own branch. The explanation drawn
                    // under it comes from the default branch, not from here.
                    TextKt.Text_Nvy7gAk("LEAVE GRADING?", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Catches index 16 and every value not matched above. An out-of-range index therefore
            // draws this explanation instead of failing.
            default: {
                Composer c = (Composer) arg1;
                int changed = (Integer) arg2;
                if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-825974763, changed, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$-825974763.<anonymous> (IxvoRioHost.kt:441)");
                    }
                    // Also a literal with flag 6 and the full default mask, the same as the other
                    // English body lines.
                    TextKt.Text_Nvy7gAk("Your active task can be recovered. Cancellation before delivery releases the reserved grade.", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
