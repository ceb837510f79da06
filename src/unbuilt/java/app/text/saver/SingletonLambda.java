package app.text.saver;

import app.icons2.CloseIcon;
import app.icons2.SearchIcon;
import app.metadata.descriptors.AnnotatedDescriptor;
import app.providers.PageIndexProvider;
import app.serialization.SerializersModules;
import app.ui3.I18n;
import a.ic.af;
import a.wd.b;
import a.xc.d;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

// Several small lambdas merged into one class; caseIndex selects which body runs.
public final class SingletonLambda implements d
{
    /**
     * Set once in the constructor and never changed, so an instance always runs the same branch of
     * invoke. As a byte it can hold -128 to 127, but only 0 through 28 have their own case.
     */
    public final byte caseIndex;

    /**
     * Takes no other state, so two instances built with the same index behave the same, and one
     * shared instance per index is enough.
     */
    public SingletonLambda(final byte caseIndex) {
        this.caseIndex = caseIndex;
    }
    /**
     * Both parameters are declared as Object and cast inside each case to the types that case
     * expects. A caller that passes the wrong pair for a given caseIndex gets a ClassCastException
     * at run time rather than a compile error.
     */
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // The cases fall into three groups by argument shape. Cases 0 and 1 take a SaverScope and
        // a text-motion value. Cases 15 and 16 take an AnnotatedDescriptor and a List. Every other
        // index, default included, takes a Composer and a boxed int flags value and emits one text
        // or icon element.
        switch (this.caseIndex) {
            case 0: {
                // Only casts its two arguments and delegates. A null p2 passes the cast unchanged,
                // so any null handling rests with the callee.
                return Savers_androidKt.e((SaverScope)p1, (TextMotion)p2);
            }
            case 1: {
                // Same shape as case 0, but p2 is cast to the nested TextMotion.Linearity type, so
                // it expects the linearity value rather than a whole TextMotion.
                return Savers_androidKt.c((SaverScope)p1, (TextMotion.Linearity)p2);
            }
            case 2: {
                final Composer composer = (Composer)p1;
                // p2 is unboxed from Integer, so a null flags value throws NullPointerException
                // before any composition work starts. The same holds in every Composer case.
                final int intValue = (Integer)p2;
                // The composer decides whether this body runs. The first argument is true unless
                // the low two bits of the flags equal 2, and bit 0 is passed on separately. For
                // example, flags 2 gives false and 0, which lets the composer skip if it is
                // allowed to; flags 3 gives 3 & 3 = 3, which is not 2, so the body runs. Every
                // Composer case below opens with this same test.
                if (((composer.shouldExecute((intValue & 0x3) != 0x2, intValue & 0x1)) ? 1 : 0) != 0) {
                    // The trace start call is made only while a trace is in progress. It receives
                    // a fixed key for this lambda and the flags value, and is paired with the
                    // traceEventEnd call below under the same check.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(770945915, intValue, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SignInScreenKt.lambda$770945915.<anonymous> (SignInScreen.kt:203)");
                    }
                    // The literal first goes through I18n.translate with the same composer and a
                    // constant 6. Every other Text argument is left at zero or null. The last
                    // integer, 262142, is the mask of arguments left at their defaults; cases 5
                    // and 13 show how it changes when one argument is supplied.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "\u652f\u4ed8\u5b9d\u767b\u5f55\u4e0e\u9690\u79c1"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    // Closes the trace section under the same condition that opened it, so start
                    // and end stay balanced.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    // When the body is not run, the composer must still be moved past this group's
                    // contents, so that later groups line up with the previous composition.
                    composer.skipToGroupEnd();
                }
                // Returned on both paths, so the caller gets the same value whether the body ran
                // or was skipped.
                return af.a;
            }
            case 3: {
                final Composer composer2 = (Composer)p1;
                final int intValue2 = (Integer)p2;
                // Same pattern as case 2. It differs only in the trace key and the literal, and
                // the text cases that follow differ from it only in those and in the styling
                // arguments noted below.
                if (((composer2.shouldExecute((intValue2 & 0x3) != 0x2, intValue2 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1064605111, intValue2, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SmsLoginDialogKt.lambda$1064605111.<anonymous> (SmsLoginDialog.kt:309)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer2, 6, "\u624b\u673a\u53f7\u8d26\u6237\u4e0e Apple \u8d26\u6237\u76f8\u4e92\u72ec\u7acb"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer2.skipToGroupEnd();
                }
                return af.a;
            }
            case 4: {
                final Composer composer3 = (Composer)p1;
                final int intValue3 = (Integer)p2;
                if (((composer3.shouldExecute((intValue3 & 0x3) != 0x2, intValue3 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1187509048, intValue3, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SmsLoginDialogKt.lambda$1187509048.<anonymous> (SmsLoginDialog.kt:309)");
                    }
                    // Uses the same call shape and mask as case 3; only the trace key and the
                    // longer literal differ.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer3, 6, "\u624b\u673a\u53f7\u8d26\u6237\u4e0e Apple \u8d26\u6237\u76f8\u4e92\u72ec\u7acb\u3002\u5373\u4f7f Apple ID \u4f7f\u7528\u540c\u4e00\u624b\u673a\u53f7\uff0c\u4e5f\u4e0d\u4f1a\u5171\u4eab\u6570\u636e\u6216\u8ba2\u9605\uff0c\u56e0\u4e3a Apple \u4e0d\u4f1a\u5411 Lumora \u63d0\u4f9b Apple ID \u7684\u624b\u673a\u53f7\u3002"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer3.skipToGroupEnd();
                }
                return af.a;
            }
            case 5: {
                final Composer composer4 = (Composer)p1;
                final int intValue4 = (Integer)p2;
                if (((composer4.shouldExecute((intValue4 & 0x3) != 0x2, intValue4 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2082465344, intValue4, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SmsLoginDialogKt.lambda$2082465344.<anonymous> (SmsLoginDialog.kt:330)");
                    }
                    // Unlike case 2, the fifth argument (index 4) is a size of 16 sp built with
                    // TextUnitKt.getSp. The mask drops from 262142 to 262126, a difference of 16,
                    // which is 1 << 4: the bit for index 4 is cleared because that argument is now
                    // supplied. The first trailing int also changes from 0 to 24576.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer4, 6, "\u8f93\u5165\u56fe\u7247\u4e2d\u7684\u5b57\u7b26"), null, 0L, null, TextUnitKt.getSp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 24576, 0, 262126);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer4.skipToGroupEnd();
                }
                return af.a;
            }
            case 6: {
                final Composer composer5 = (Composer)p1;
                final int intValue5 = (Integer)p2;
                if (((composer5.shouldExecute((intValue5 & 0x3) != 0x2, intValue5 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(308519705, intValue5, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$308519705.<anonymous> (PresetsScreen.kt:79)");
                    }
                    // Plain text with all styling left at defaults, the same call shape as case 2.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer5, 6, "\u6211\u7684\u9884\u8bbe"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer5.skipToGroupEnd();
                }
                return af.a;
            }
            case 7: {
                final Composer composer6 = (Composer)p1;
                final int intValue6 = (Integer)p2;
                if (((composer6.shouldExecute((intValue6 & 0x3) != 0x2, intValue6 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1301376254, intValue6, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-1301376254.<anonymous> (PresetsScreen.kt:80)");
                    }
                    // Same call shape as case 6, with only the trace key and literal changed.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer6, 6, "\u6ee4\u955c\u5e93"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer6.skipToGroupEnd();
                }
                return af.a;
            }
            case 8: {
                final Composer composer7 = (Composer)p1;
                final int intValue7 = (Integer)p2;
                if (((composer7.shouldExecute((intValue7 & 0x3) != 0x2, intValue7 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1784044898, intValue7, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$1784044898.<anonymous> (PresetsScreen.kt:145)");
                    }
                    // Same plain call shape; its trace key and literal are the only differences
                    // from case 8's neighbours.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer7, 6, "\u9884\u8bbe\u540d\u79f0"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer7.skipToGroupEnd();
                }
                return af.a;
            }
            case 9: {
                final Composer composer8 = (Composer)p1;
                final int intValue8 = (Integer)p2;
                if (((composer8.shouldExecute((intValue8 & 0x3) != 0x2, intValue8 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(813958529, intValue8, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$813958529.<anonymous> (PresetsScreen.kt:155)");
                    }
                    // Plain text, same masks as case 2.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer8, 6, "\u5220\u9664\u9884\u8bbe\uff1f"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer8.skipToGroupEnd();
                }
                return af.a;
            }
            case 10: {
                final Composer composer9 = (Composer)p1;
                final int intValue9 = (Integer)p2;
                if (((composer9.shouldExecute((intValue9 & 0x3) != 0x2, intValue9 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1979863536, intValue9, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$1979863536.<anonymous> (PresetsScreen.kt:161)");
                    }
                    // Plain text, same masks as case 2.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer9, 6, "\u540c\u6b65\u9884\u8bbe"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer9.skipToGroupEnd();
                }
                return af.a;
            }
            case 11: {
                final Composer composer10 = (Composer)p1;
                final int intValue10 = (Integer)p2;
                if (((composer10.shouldExecute((intValue10 & 0x3) != 0x2, intValue10 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-171619599, intValue10, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-171619599.<anonymous> (PresetsScreen.kt:162)");
                    }
                    // Same masks as case 2 despite the much longer literal; nothing here limits
                    // lines or wrapping.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer10, 6, "\u4ec5\u5c06\u5f53\u524d\u8d26\u6237\u7684\u9884\u8bbe\u53c2\u6570\u4e0a\u4f20\u5230\u4f60\u7684\u8d26\u6237\uff0c\u5e76\u8f7d\u5165\u4e91\u7aef\u9884\u8bbe\u3002\u7167\u7247\u4e0d\u4f1a\u4e0a\u4f20\uff1b\u88c1\u526a\u548c\u5206\u533a\u8499\u7248\u4ec5\u4fdd\u5b58\u5728\u672c\u673a\u3002"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer10.skipToGroupEnd();
                }
                return af.a;
            }
            case 12: {
                final Composer composer11 = (Composer)p1;
                final int intValue11 = (Integer)p2;
                if (((composer11.shouldExecute((intValue11 & 0x3) != 0x2, intValue11 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-768028426, intValue11, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-768028426.<anonymous> (PresetsScreen.kt:205)");
                    }
                    // Same styling as case 5 but with 14 sp, so the masks match case 5 (24576 and
                    // 262126).
                    TextKt.Text_Nvy7gAk(I18n.translate(composer11, 6, "\u641c\u7d22\u6ee4\u955c"), null, 0L, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 24576, 0, 262126);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer11.skipToGroupEnd();
                }
                return af.a;
            }
            case 13: {
                final Composer composer12 = (Composer)p1;
                final int intValue12 = (Integer)p2;
                if (((composer12.shouldExecute((intValue12 & 0x3) != 0x2, intValue12 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1613550662, intValue12, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$1613550662.<anonymous> (PresetsScreen.kt:222)");
                    }
                    // Here the fifteenth argument (index 14) is 1 instead of 0. The mask drops
                    // from 262142 to 245758, a difference of 16384, which is 1 << 14 and matches
                    // that index. The second trailing int becomes 24576 instead of 0.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer12, 6, "\u5168\u90e8"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer12, 0, 24576, 245758);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer12.skipToGroupEnd();
                }
                return af.a;
            }
            case 14: {
                final Composer composer13 = (Composer)p1;
                final int intValue13 = (Integer)p2;
                if (((composer13.shouldExecute((intValue13 & 0x3) != 0x2, intValue13 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1899621571, intValue13, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-1899621571.<anonymous> (PresetsScreen.kt:240)");
                    }
                    // Same arguments and masks as case 13; only the trace key and literal differ.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer13, 6, "\u5168\u90e8\u6ee4\u955c"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer13, 0, 24576, 245758);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer13.skipToGroupEnd();
                }
                return af.a;
            }
            case 15: {
                final AnnotatedDescriptor annotatedDescriptor = (AnnotatedDescriptor)p1;
                final List list = (List)p2;
                // The two getClass calls do nothing but throw NullPointerException when either
                // argument is null, before any lookup work starts.
                annotatedDescriptor.getClass();
                list.getClass();
                // The list is passed to SerializersKt.c together with SerializersModules.EMPTY and
                // true. Its result gets the same getClass null check on the next line before it is
                // used.
                final ArrayList map = SerializersKt.c(SerializersModules.EMPTY, list, true);
                map.getClass();
                // Whatever SerializersKt.a returns, null included, is returned unchanged. The
                // PageIndexProvider is built from the same list with the byte tag 4.
                return SerializersKt.a(annotatedDescriptor, map, new PageIndexProvider(list, (byte)4));
            }
            case 16: {
                final AnnotatedDescriptor annotatedDescriptor2 = (AnnotatedDescriptor)p1;
                final List list2 = (List)p2;
                annotatedDescriptor2.getClass();
                list2.getClass();
                final ArrayList map2 = SerializersKt.c(SerializersModules.EMPTY, list2, true);
                map2.getClass();
                // Same lookup as case 15, but the PageIndexProvider tag is 5, and the result is
                // held in a local so it can be tested before use.
                final b serializer = SerializersKt.a(annotatedDescriptor2, map2, new PageIndexProvider(list2, (byte)5));
                // A null lookup result returns null directly. Only a non-null one is passed to
                // BuiltinSerializersKt.c, which is the one way this case differs from case 15 in
                // what it returns.
                if (serializer != null) {
                    return BuiltinSerializersKt.c(serializer);
                }
                return null;
            }
            case 17: {
                final Composer composer14 = (Composer)p1;
                final int intValue14 = (Integer)p2;
                if (((composer14.shouldExecute((intValue14 & 0x3) != 0x2, intValue14 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1469816431, intValue14, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$AiToolsPanelKt.lambda$-1469816431.<anonymous> (AiToolsPanel.kt:61)");
                    }
                    // Plain text at default styling, same masks as case 2.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer14, 6, "\u4f8b\u5982\uff1a\u4eae\u4e00\u70b9\uff0c\u51cf\u5c11\u9897\u7c92\uff0c\u80a4\u8272\u66f4\u6e29\u6696"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer14.skipToGroupEnd();
                }
                return af.a;
            }
            case 18: {
                final Composer composer15 = (Composer)p1;
                final int intValue15 = (Integer)p2;
                if (((composer15.shouldExecute((intValue15 & 0x3) != 0x2, intValue15 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1561661256, intValue15, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$FilterPickerKt.lambda$-1561661256.<anonymous> (FilterPicker.kt:210)");
                    }
                    // Sized at 12 sp through the fifth argument, so the masks are 24576 and
                    // 262126, as in case 5.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer15, 6, "\u4f8b\u5982\uff1a\u60f3\u8981\u6e05\u900f\u4e00\u70b9\uff0c\u4eba\u7269\u80a4\u8272\u81ea\u7136"), null, 0L, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 24576, 0, 262126);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer15.skipToGroupEnd();
                }
                return af.a;
            }
            case 19: {
                final Composer composer16 = (Composer)p1;
                final int intValue16 = (Integer)p2;
                if (((composer16.shouldExecute((intValue16 & 0x3) != 0x2, intValue16 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(196909120, intValue16, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$FilterPickerKt.lambda$196909120.<anonymous> (FilterPicker.kt:270)");
                    }
                    // Plain text, same masks as case 2.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer16, 6, "\u53d1\u9001\u7f29\u7565\u56fe\u4ee5\u83b7\u53d6\u5efa\u8bae"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer16.skipToGroupEnd();
                }
                return af.a;
            }
            case 20: {
                final Composer composer17 = (Composer)p1;
                final int intValue17 = (Integer)p2;
                if (((composer17.shouldExecute((intValue17 & 0x3) != 0x2, intValue17 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1203831809, intValue17, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$FilterPickerKt.lambda$1203831809.<anonymous> (FilterPicker.kt:271)");
                    }
                    // Plain text, same masks as case 2; the long literal gets no line or size
                    // limit here.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer17, 6, "\u5c06\u5411 Lumora \u53d1\u9001\u6700\u957f\u8fb9 320px \u7684\u7167\u7247\u7f29\u7565\u56fe\u548c\u4f60\u7684\u6587\u5b57\u63cf\u8ff0\uff0c\u518d\u7531 Lumora \u8f6c\u53d1\u7ed9\u7b2c\u4e09\u65b9 AI \u670d\u52a1\u5546\u5904\u7406\u3002\u7f29\u7565\u56fe\u4e0d\u542b EXIF \u4e0e\u5b9a\u4f4d\u4fe1\u606f\uff0c\u539f\u56fe\u4fdd\u7559\u5728\u672c\u673a\u3002"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer17.skipToGroupEnd();
                }
                return af.a;
            }
            case 21: {
                final Composer composer18 = (Composer)p1;
                final int intValue18 = (Integer)p2;
                if (((composer18.shouldExecute((intValue18 & 0x3) != 0x2, intValue18 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(824136352, intValue18, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioFilterPanelKt.lambda$824136352.<anonymous> (StudioFilterPanel.kt:136)");
                    }
                    // Another 12 sp text with the same masks as case 18.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer18, 6, "\u641c\u7d22\u6ee4\u955c\u540d\u79f0\u6216\u98ce\u683c"), null, 0L, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 24576, 0, 262126);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer18.skipToGroupEnd();
                }
                return af.a;
            }
            case 22: {
                final Composer composer19 = (Composer)p1;
                final int intValue19 = (Integer)p2;
                if (((composer19.shouldExecute((intValue19 & 0x3) != 0x2, intValue19 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(70112063, intValue19, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioFilterPanelKt.lambda$70112063.<anonymous> (StudioFilterPanel.kt:137)");
                    }
                    // Draws SearchIcon.get() with a null content description and a 16 dp square
                    // size on the empty Modifier. The tint is left at 0L. The trailing values are
                    // 432 and a mask of 8, which is 1 << 3, the bit for the tint argument left at
                    // its default.
                    IconKt.Icon_ww6aTOc_3(SearchIcon.get(), null, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16.0F)), 0L, composer19, 432, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer19.skipToGroupEnd();
                }
                return af.a;
            }
            case 23: {
                final Composer composer20 = (Composer)p1;
                final int intValue20 = (Integer)p2;
                if (((composer20.shouldExecute((intValue20 & 0x3) != 0x2, intValue20 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(429965381, intValue20, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioFilterPanelKt.lambda$429965381.<anonymous> (StudioFilterPanel.kt:138)");
                    }
                    // Like case 22 but draws CloseIcon.get() with a translated content description
                    // in place of null. The first trailing value becomes 384 instead of 432, while
                    // the mask stays 8 because the tint is still defaulted.
                    IconKt.Icon_ww6aTOc_3(CloseIcon.get(), I18n.translate(composer20, 6, "\u6e05\u7a7a\u641c\u7d22"), SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16.0F)), 0L, composer20, 384, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer20.skipToGroupEnd();
                }
                return af.a;
            }
            case 24: {
                final Composer composer21 = (Composer)p1;
                final int intValue21 = (Integer)p2;
                if (((composer21.shouldExecute((intValue21 & 0x3) != 0x2, intValue21 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1457352019, intValue21, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$1457352019.<anonymous> (StudioScreen.kt:405)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer21, 6, "\u91cd\u7f6e\u8c03\u6574"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer21.skipToGroupEnd();
                }
                return af.a;
            }
            case 25: {
                final Composer composer22 = (Composer)p1;
                final int intValue22 = (Integer)p2;
                if (((composer22.shouldExecute((intValue22 & 0x3) != 0x2, intValue22 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(507490945, intValue22, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$507490945.<anonymous> (StudioScreen.kt:695)");
                    }
                    // No size modifier is given here, and the tint is set to white from
                    // Color.Companion. The mask therefore becomes 4 (1 << 2, the modifier slot
                    // left null) instead of 8, and the first trailing value is 3072.
                    IconKt.Icon_ww6aTOc_3(CloseIcon.get(), I18n.translate(composer22, 6, "\u5173\u95ed\u653e\u5927\u9884\u89c8"), null, Color.Companion.getWhite_0d7_KjU(), composer22, 3072, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer22.skipToGroupEnd();
                }
                return af.a;
            }
            case 26: {
                final Composer composer23 = (Composer)p1;
                final int intValue23 = (Integer)p2;
                if (((composer23.shouldExecute((intValue23 & 0x3) != 0x2, intValue23 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1310865451, intValue23, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$-1310865451.<anonymous> (StudioScreen.kt:250)");
                    }
                    // Plain text, same masks as case 2.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer23, 6, "\u540c\u6b65\u5f53\u524d\u53c2\u6570"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer23, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer23.skipToGroupEnd();
                }
                return af.a;
            }
            case 27: {
                final Composer composer24 = (Composer)p1;
                final int intValue24 = (Integer)p2;
                if (((composer24.shouldExecute((intValue24 & 0x3) != 0x2, intValue24 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1720435542, intValue24, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$1720435542.<anonymous> (StudioScreen.kt:251)");
                    }
                    // Plain text, same masks as case 2 despite the long literal.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer24, 6, "\u5c06\u5f53\u524d\u7167\u7247\u7684\u6ee4\u955c\u3001\u8c03\u8272\u4e0e\u8d28\u611f\u540c\u6b65\u5230\u9009\u4e2d\u7167\u7247\u3002\u6bcf\u5f20\u7167\u7247\u4fdd\u7559\u81ea\u5df1\u7684\u88c1\u526a\u3001\u5206\u533a\u548c\u62fc\u56fe\uff0c\u4eba\u7269\u4f1a\u91cd\u65b0\u8bc6\u522b\u3002"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer24.skipToGroupEnd();
                }
                return af.a;
            }
            case 28: {
                final Composer composer25 = (Composer)p1;
                final int intValue25 = (Integer)p2;
                if (((composer25.shouldExecute((intValue25 & 0x3) != 0x2, intValue25 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1859374275, intValue25, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$1859374275.<anonymous> (StudioScreen.kt:256)");
                    }
                    // Plain text, same masks as case 2.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer25, 6, "\u64cd\u4f5c\u672a\u5b8c\u6210"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer25.skipToGroupEnd();
                }
                return af.a;
            }
            // Reached for caseIndex 29 and for every value outside 0 to 28, negative bytes
            // included. Any unlisted index therefore renders this text instead of failing.
            default: {
                final Composer composer26 = (Composer)p1;
                final int intValue26 = (Integer)p2;
                if (((composer26.shouldExecute((intValue26 & 0x3) != 0x2, intValue26 & 0x1)) ? 1 : 0) != 0) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(565069547, intValue26, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$565069547.<anonymous> (StudioScreen.kt:264)");
                    }
                    // Plain text at default styling, with the same masks as case 2.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer26, 6, "\u5bfc\u51fa"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer26, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer26.skipToGroupEnd();
                }
                // Returned whether or not the body ran, matching every other Composer case.
                return af.a;
            }
        }
    }
}
