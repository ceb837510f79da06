/*
 * Supplies the composable content for many buttons and text fields through one Function3 class
 * whose byte kind picks which body invoke runs. Each instance is built with a fixed kind. When
 * Compose calls invoke with the lambda's parameter, a Composer and a change bitmask, the matching
 * case either emits its label (sometimes after a sized icon and spacer) or calls skipToGroupEnd
 * when the composer allows skipping. Most bodies ignore the first argument and return Unit. Kinds
 * 14 to 18 instead hand all three arguments to helpers on the text-field singleton classes and
 * return their result. Kind 28 has its own method, and any kind outside 0 to 28 falls to the
 * default body.
 */
package app.ui.camera2;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt;
import androidx.compose.foundation.text.ComposableSingletons$CoreTextFieldKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import app.icons.CheckIcon;
import app.icons.DeleteIcons;
import app.icons.IconProvider;
import app.icons.PresetIcon;
import app.ui.I18n;
import app.ui.filtercopy.ColorPalette;

/* Button and text-field content lambdas, chosen by kind. */
public final class ComposableLambda2 implements Function3 {
    /**
     * Selects the body that invoke runs. It is set once in the constructor and never reassigned,
     * so an instance always draws the same content. Values 0 to 28 each have their own case. Every
     * other byte value, negative ones included, reaches the default case.
     */
    public final byte kind;

    /**
     * Only stores the selector and does no range check. An out-of-range b is accepted and simply
     * renders the default body.
     */
    public ComposableLambda2(byte b) {
        this.kind = b;
    }

    /**
     * Body for kind 28: a 16 dp delete icon, a 5 dp horizontal gap, then the label at 14 sp in
     * semibold weight. arg0 is never read. It has the same skip-or-draw shape as the cases in
     * invoke and always returns Unit, which invoke passes back unchanged.
     */
    private final Object renderDeleteSelected(Object arg0, Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // The boxed Integer is the change bitmask Compose supplies with every call. The cast
        // throws if arg2 is not an Integer, and unboxing throws if it is null.
        int changed = ((Integer) arg2).intValue();
        // Draws only when shouldExecute agrees. The first argument is true unless the bits under
        // mask 17 equal exactly 16, and bit 0 is passed on separately. For changed = 16, 16 & 17 =
        // 16, so the first argument is false with bit 0 clear and the composer may skip. For
        // changed = 17 the masked value is 17, and for 0 it is 0, so both give true.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            // The trace start here is matched by the trace end after the drawing calls. An early
            // return placed between them would leave the trace section open.
            if (ComposerKt.isTraceInProgress()) {
                // The numeric key and descriptive string only label this body in a trace. What
                // gets drawn does not depend on them.
                ComposerKt.traceEventStart(337877637, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$337877637.<anonymous> (HomeScreen.kt:282)");
            }
            // The vector comes from DeleteIcons. The modifier chain starts from the shared
            // Modifier companion and only adds a fixed size.
            ImageVector icon = DeleteIcons.getVector();
            Modifier.Companion companion = Modifier.Companion_2;
            float f = 16;
            // Because the size is the only modifier, the icon is always a 16 dp square. The null
            // content description gives it no accessibility text of its own.
            IconKt.Icon_ww6aTOc_3(icon, (String) null, SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(f)), 0L, composer, 432, 8);
            // This gap sets width only, so it adds 5 dp between icon and text without imposing a
            // height. Kinds 20 to 22 use square spacers instead.
            SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(5)), composer, 6);
            // The label is obtained through I18n.stringResource from the literal and styled at 14
            // sp semibold. The trailing integers tell the callee which arguments were supplied, so
            // they must change together with the argument list.
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "删除所选"), null, 0L, null, TextUnitKt.getSp(14), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262062);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the icon, spacer and text emitted by the previous composition. None
            // of the drawing calls run.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Dispatches on kind to one of 30 bodies. All of them share the composer-skip test and trace
     * bracketing shown in renderDeleteSelected. arg1 must be a Composer and arg2 a boxed Integer
     * for every kind. arg0 is read only by kinds 14 to 18, which need it to be a Function2.
     * Renumbering cases changes what every existing caller draws, because callers choose a body
     * only by the byte they pass to the constructor.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        byte b = this.kind;
        // This is the shared result for every case that ends with break. Only kinds 14 to 18 and
        // 28 return early, with a value produced elsewhere.
        Unit unit = Unit.INSTANCE;
        switch (b) {
            // Kinds 0 to 3 are plain labels traced under CameraScreen keys. Each draws only text
            // and passes no color, size or weight of its own.
            case 0:
                Composer composer = (Composer) arg1;
                int changed = ((Integer) arg2).intValue();
                // Same skip test as in renderDeleteSelected. A masked value of 16 with bit 0 clear
                // lets the composer skip this group.
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1934421918, changed, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$1934421918.<anonymous> (CameraScreen.kt:1259)");
                    }
                    // Besides the label and the composer, every styling slot gets null, zero or
                    // false. The masks stay at 0, 0 and 262142, the values shared by all the
                    // plain-label cases.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "拍摄创意模板"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the label from the last composition. The break then reaches
                    // the shared Unit return.
                    composer.skipToGroupEnd();
                }
                break;
            // Another unstyled CameraScreen label, with its own trace key.
            case 1:
                Composer composer2 = (Composer) arg1;
                int changed2 = ((Integer) arg2).intValue();
                if (composer2.shouldExecute((changed2 & 17) != 16, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1482593036, changed2, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$1482593036.<anonymous> (CameraScreen.kt:1264)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer2, 6, "语音与文字"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
            // Unstyled CameraScreen label, identical in shape to kinds 0 and 1.
            case 2:
                Composer composer3 = (Composer) arg1;
                int changed3 = ((Integer) arg2).intValue();
                if (composer3.shouldExecute((changed3 & 17) != 16, changed3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1248164427, changed3, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-1248164427.<anonymous> (CameraScreen.kt:1269)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer3, 6, "AI 选滤镜"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                break;
            // Last of the unstyled CameraScreen labels before the colored one in kind 4.
            case 3:
                Composer composer4 = (Composer) arg1;
                int changed4 = ((Integer) arg2).intValue();
                if (composer4.shouldExecute((changed4 & 17) != 16, changed4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-63262419, changed4, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$-63262419.<anonymous> (CameraScreen.kt:1354)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer4, 6, "允许使用相机"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                break;
            // The only plain-text case that sets a color. It passes Color.Companion's white in the
            // third slot.
            case 4:
                Composer composer5 = (Composer) arg1;
                int changed5 = ((Integer) arg2).intValue();
                if (composer5.shouldExecute((changed5 & 17) != 16, changed5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(122176, changed5, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraScreenKt.lambda$122176.<anonymous> (CameraScreen.kt:1359)");
                    }
                    // Supplying the color is why the first mask is 384 and the last is 262138, not
                    // 0 and 262142. Keep these in step if the color argument is removed.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer5, 6, "前往系统设置"), null, Color.Companion.getWhite_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 384, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                break;
            // Kinds 5 to 13 are unstyled labels traced under CameraVoiceSheet keys. They differ
            // only in label text and trace key.
            case 5:
                Composer composer6 = (Composer) arg1;
                int changed6 = ((Integer) arg2).intValue();
                if (composer6.shouldExecute((changed6 & 17) != 16, changed6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2088448556, changed6, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$2088448556.<anonymous> (CameraVoiceSheet.kt:222)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer6, 6, "使用这段文字"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                break;
            // Plain CameraVoiceSheet label. Its trace key and the one in kind 7 come from
            // neighbouring places in that sheet.
            case 6:
                Composer composer7 = (Composer) arg1;
                int changed7 = ((Integer) arg2).intValue();
                if (composer7.shouldExecute((changed7 & 17) != 16, changed7 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(43558719, changed7, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$43558719.<anonymous> (CameraVoiceSheet.kt:209)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer7, 6, "发送录音并转文字"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                break;
            // Plain CameraVoiceSheet label, shaped like kind 6.
            case 7:
                Composer composer8 = (Composer) arg1;
                int changed8 = ((Integer) arg2).intValue();
                if (composer8.shouldExecute((changed8 & 17) != 16, changed8 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1560445154, changed8, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$-1560445154.<anonymous> (CameraVoiceSheet.kt:210)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer8, 6, "朗读当前拍摄建议"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer8.skipToGroupEnd();
                }
                break;
            // Plain CameraVoiceSheet label with its own trace key.
            case 8:
                Composer composer9 = (Composer) arg1;
                int changed9 = ((Integer) arg2).intValue();
                if (composer9.shouldExecute((changed9 & 17) != 16, changed9 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1130518269, changed9, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$1130518269.<anonymous> (CameraVoiceSheet.kt:213)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer9, 6, "取消语音操作"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer9.skipToGroupEnd();
                }
                break;
            // Plain CameraVoiceSheet label. It is paired in the trace labels with kind 10, which
            // follows it.
            case 9:
                Composer composer10 = (Composer) arg1;
                int changed10 = ((Integer) arg2).intValue();
                if (composer10.shouldExecute((changed10 & 17) != 16, changed10 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1072284103, changed10, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$1072284103.<anonymous> (CameraVoiceSheet.kt:234)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer10, 6, "同意并准备麦克风"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer10.skipToGroupEnd();
                }
                break;
            // Shows the same label text as kinds 12, 24 and the default case, yet stays a separate
            // kind with its own trace key. Merging them would change which key a trace records and
            // which byte callers must pass.
            case 10:
                Composer composer11 = (Composer) arg1;
                int changed11 = ((Integer) arg2).intValue();
                if (composer11.shouldExecute((changed11 & 17) != 16, changed11 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(461015045, changed11, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$461015045.<anonymous> (CameraVoiceSheet.kt:235)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer11, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer11.skipToGroupEnd();
                }
                break;
            // Plain CameraVoiceSheet label. It is paired with kind 12 in the trace labels.
            case 11:
                Composer composer12 = (Composer) arg1;
                int changed12 = ((Integer) arg2).intValue();
                if (composer12.shouldExecute((changed12 & 17) != 16, changed12 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1885113726, changed12, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$1885113726.<anonymous> (CameraVoiceSheet.kt:259)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer12, 6, "发送并播放"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer12.skipToGroupEnd();
                }
                break;
            // Second CameraVoiceSheet use of the text also used by kind 10. Only the trace key
            // differs.
            case 12:
                Composer composer13 = (Composer) arg1;
                int changed13 = ((Integer) arg2).intValue();
                if (composer13.shouldExecute((changed13 & 17) != 16, changed13 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1428898756, changed13, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$-1428898756.<anonymous> (CameraVoiceSheet.kt:260)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer13, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer13.skipToGroupEnd();
                }
                break;
            // Uses the same label text as kinds 26 and 27 but carries a CameraVoiceSheet trace
            // key.
            case 13:
                Composer composer14 = (Composer) arg1;
                int changed14 = ((Integer) arg2).intValue();
                if (composer14.shouldExecute((changed14 & 17) != 16, changed14 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1868231190, changed14, -1, "com.pelvavan.app.ui.camera.ComposableSingletons$CameraVoiceSheetKt.lambda$-1868231190.<anonymous> (CameraVoiceSheet.kt:223)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer14, 6, "关闭"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer14.skipToGroupEnd();
                }
                break;
            // Kinds 14 to 17 cast arg0 to Function2 and pass it, with the composer and the unboxed
            // mask, to helpers on ComposableSingletons$BasicTextFieldKt. They return that result
            // directly, skipping the shared Unit. The mapping is not in letter order: 14 goes to
            // c, 15 to d, 16 to a, 17 to b. Keep that mapping when editing.
            case 14:
                return ComposableSingletons$BasicTextFieldKt.c((Function2) arg0, (Composer) arg1, ((Integer) arg2).intValue());
            // A non-Function2 arg0 throws ClassCastException here before the helper is reached, as
            // in every delegating kind.
            case 15:
                return ComposableSingletons$BasicTextFieldKt.d((Function2) arg0, (Composer) arg1, ((Integer) arg2).intValue());
            case 16:
                return ComposableSingletons$BasicTextFieldKt.a((Function2) arg0, (Composer) arg1, ((Integer) arg2).intValue());
            case 17:
                return ComposableSingletons$BasicTextFieldKt.b((Function2) arg0, (Composer) arg1, ((Integer) arg2).intValue());
            // Kind 18 delegates the same way, but to ComposableSingletons$CoreTextFieldKt.a.
            case 18:
                return ComposableSingletons$CoreTextFieldKt.a((Function2) arg0, (Composer) arg1, ((Integer) arg2).intValue());
            // Shows the same label text as kinds 10, 12, 24 and the default case, but in
            // ColorPalette.paper at 15 sp. It is traced under a FilterCopyAlchemy key.
            case 19:
                Composer composer15 = (Composer) arg1;
                int changed15 = ((Integer) arg2).intValue();
                if (composer15.shouldExecute((changed15 & 17) != 16, changed15 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1688561042, changed15, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyAlchemyKt.lambda$1688561042.<anonymous> (FilterCopyAlchemy.kt:294)");
                    }
                    // Passing both the palette color and the 15 sp size gives the masks 24960 and
                    // 262122. The unstyled cases use 0 and 262142.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer15, 6, "取消"), null, ColorPalette.paper, null, TextUnitKt.getSp(15), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 24960, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer15.skipToGroupEnd();
                }
                break;
            // Kinds 20 and 21 draw a 16 dp icon, a 6 dp square spacer and a label. Only the vector
            // differs: CheckIcon here, PresetIcon next.
            case 20:
                Composer composer16 = (Composer) arg1;
                int changed16 = ((Integer) arg2).intValue();
                if (composer16.shouldExecute((changed16 & 17) != 16, changed16 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1402345363, changed16, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyScreenKt.lambda$1402345363.<anonymous> (FilterCopyScreen.kt:463)");
                    }
                    ImageVector icon2 = CheckIcon.getVector();
                    Modifier.Companion companion2 = Modifier.Companion_2;
                    float f2 = 16;
                    IconKt.Icon_ww6aTOc_3(icon2, (String) null, SizeKt.size_3ABfNKs(companion2, Dp.constructor_impl(f2)), 0L, composer16, 432, 8);
                    // Unlike kind 28, this spacer is a 6 dp square, so it adds height as well as
                    // width between icon and text.
                    SpacerKt.Spacer(SizeKt.size_3ABfNKs(companion2, Dp.constructor_impl(6)), composer16, 6);
                    // This text call passes 1 where the plain labels pass 0, in the slot after the
                    // false argument. Its second and last masks become 24576 and 245758 to match.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer16, 6, "分享照片"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer16, 0, 24576, 245758);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer16.skipToGroupEnd();
                }
                break;
            // Same layout as kind 20, with the PresetIcon vector and its own FilterCopyScreen
            // trace key.
            case 21:
                Composer composer17 = (Composer) arg1;
                int changed17 = ((Integer) arg2).intValue();
                if (composer17.shouldExecute((changed17 & 17) != 16, changed17 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1627740568, changed17, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyScreenKt.lambda$1627740568.<anonymous> (FilterCopyScreen.kt:481)");
                    }
                    ImageVector icon3 = PresetIcon.getVector();
                    Modifier.Companion companion3 = Modifier.Companion_2;
                    float f3 = 16;
                    IconKt.Icon_ww6aTOc_3(icon3, (String) null, SizeKt.size_3ABfNKs(companion3, Dp.constructor_impl(f3)), 0L, composer17, 432, 8);
                    SpacerKt.Spacer(SizeKt.size_3ABfNKs(companion3, Dp.constructor_impl(6)), composer17, 6);
                    // Uses the same 1 and the same masks as kind 20. Both must change together if
                    // that argument changes.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer17, 6, "保存为预设"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer17, 0, 24576, 245758);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer17.skipToGroupEnd();
                }
                break;
            // The largest icon layout: an 18 dp IconProvider vector and an 8 dp square spacer. Its
            // text, unlike kinds 20 and 21, keeps the plain-label arguments and masks.
            case 22:
                Composer composer18 = (Composer) arg1;
                int changed18 = ((Integer) arg2).intValue();
                if (composer18.shouldExecute((changed18 & 17) != 16, changed18 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-131284146, changed18, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyScreenKt.lambda$-131284146.<anonymous> (FilterCopyScreen.kt:500)");
                    }
                    ImageVector icon4 = IconProvider.getVector();
                    Modifier.Companion companion4 = Modifier.Companion_2;
                    float f4 = 18;
                    IconKt.Icon_ww6aTOc_3(icon4, (String) null, SizeKt.size_3ABfNKs(companion4, Dp.constructor_impl(f4)), 0L, composer18, 432, 8);
                    SpacerKt.Spacer(SizeKt.size_3ABfNKs(companion4, Dp.constructor_impl(8)), composer18, 6);
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer18, 6, "在工作室中使用"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer18.skipToGroupEnd();
                }
                break;
            // Kinds 23 to 25 are unstyled labels traced under FilterCopyScreen keys.
            case 23:
                Composer composer19 = (Composer) arg1;
                int changed19 = ((Integer) arg2).intValue();
                if (composer19.shouldExecute((changed19 & 17) != 16, changed19 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(312972701, changed19, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyScreenKt.lambda$312972701.<anonymous> (FilterCopyScreen.kt:538)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer19, 6, "保存"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer19, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer19.skipToGroupEnd();
                }
                break;
            // Same text as kinds 10, 12 and the default case, without the color and size that kind
            // 19 adds.
            case 24:
                Composer composer20 = (Composer) arg1;
                int changed20 = ((Integer) arg2).intValue();
                if (composer20.shouldExecute((changed20 & 17) != 16, changed20 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-298296357, changed20, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyScreenKt.lambda$-298296357.<anonymous> (FilterCopyScreen.kt:540)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer20, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer20.skipToGroupEnd();
                }
                break;
            // Last FilterCopyScreen label. It is plain text like kinds 23 and 24.
            case 25:
                Composer composer21 = (Composer) arg1;
                int changed21 = ((Integer) arg2).intValue();
                if (composer21.shouldExecute((changed21 & 17) != 16, changed21 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1071446046, changed21, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyScreenKt.lambda$-1071446046.<anonymous> (FilterCopyScreen.kt:580)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer21, 6, "返回"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer21.skipToGroupEnd();
                }
                break;
            // Kinds 26 and 27 show identical label text, each traced under its own
            // AnnouncementPopup key. They are kept as separate kinds, so callers can draw the same
            // text under different trace identities.
            case 26:
                Composer composer22 = (Composer) arg1;
                int changed22 = ((Integer) arg2).intValue();
                if (composer22.shouldExecute((changed22 & 17) != 16, changed22 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1538984282, changed22, -1, "com.pelvavan.app.ui.home.ComposableSingletons$AnnouncementPopupKt.lambda$1538984282.<anonymous> (AnnouncementPopup.kt:71)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer22, 6, "关闭"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer22.skipToGroupEnd();
                }
                break;
            // Twin of kind 26. Only the trace key differs.
            case 27:
                Composer composer23 = (Composer) arg1;
                int changed23 = ((Integer) arg2).intValue();
                if (composer23.shouldExecute((changed23 & 17) != 16, changed23 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(104297304, changed23, -1, "com.pelvavan.app.ui.home.ComposableSingletons$AnnouncementPopupKt.lambda$104297304.<anonymous> (AnnouncementPopup.kt:67)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer23, 6, "关闭"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer23, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer23.skipToGroupEnd();
                }
                break;
            // Kind 28 is split into renderDeleteSelected, which receives the raw arguments and
            // returns Unit itself.
            case 28:
                return renderDeleteSelected(arg0, arg1, arg2);
            // Covers kind 29 and every byte value no case names. An unexpected kind therefore
            // still draws this label instead of failing.
            default:
                Composer composer24 = (Composer) arg1;
                int changed24 = ((Integer) arg2).intValue();
                if (composer24.shouldExecute((changed24 & 17) != 16, changed24 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1657935203, changed24, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$-1657935203.<anonymous> (HomeScreen.kt:360)");
                    }
                    // Same unstyled label text as kinds 10, 12 and 24, traced under a HomeScreen
                    // key.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer24, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer24.skipToGroupEnd();
                }
                break;
        }
        // Reached by every case that ends with break. Kinds 14 to 18 and 28 never get here.
        return unit;
    }
}
