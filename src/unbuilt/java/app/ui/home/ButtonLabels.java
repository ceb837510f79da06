/*
 * Renders one of thirty small Compose content bodies, chosen by the variant byte fixed at
 * construction: twenty-eight localized text labels, one 24dp circular progress indicator for a
 * lazy-list item, and one image body. Callers construct an instance with a variant, and the
 * Compose runtime then calls invoke with a scope, the current Composer and a boxed int of changed
 * flags. Every branch follows the same order: cast the arguments, ask shouldExecute whether to
 * run, open a trace section if tracing is on, emit the content, close the trace section, or else
 * call skipToGroupEnd. Every branch returns a.jc.af.a. Calls share no state beyond the immutable
 * variant.
 */
package app.ui.home;

import app.ui.I18n;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

// 按 variant 分派的小型 Composable 主体：各界面的按钮文字、加载指示器以及图片内容。
public final class ButtonLabels implements a.yc.e {

    /**
     * Selects the body in invoke. Values 0 to 28 have their own case. Every other byte, including
     * negatives such as -1 and anything from 29 up, falls to the default arm and shows the 应用调节
     * label.
     */
    public final byte variant;

    /**
     * Accepts any byte without checking. An out-of-range value is not rejected here; invoke
     * quietly maps it to the default body.
     */
    public ButtonLabels(byte variant) {
        this.variant = variant;
    }

    /**
     * Every arm returns a.jc.af.a, so the useful work is the content emitted into the composer,
     * not the return value. The three parameters are typed Object and cast inside each arm, so the
     * caller must pass the scope type that the chosen variant expects.
     */
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Each arm is self-contained and repeats the same cast, skip and trace sequence. A new
        // body needs its own case number, because today any number not listed lands on the default
        // label.
        switch (variant) {
            case 0 -> {  // 1565553496：HomeScreen “保存”
                // A scope that is not a RowScope fails here with ClassCastException before
                // anything is composed. Only variants 5 and 14 expect a different scope type.
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                // The flags arrive boxed, so a null changed value would throw NullPointerException
                // at this unboxing.
                int ch = (Integer) changed;
                // getClass is called only for its implicit null check: a null scope throws
                // NullPointerException before the composer is touched. Beyond that the scope is
                // not used by this body.
                rowScope.getClass();
                // Bits 0 and 4 of ch decide skipping, because (ch & 17) != 16 is false only when
                // bit 4 is set and bit 0 is clear. Example: ch = 16 gives 16 & 17 = 16, so false
                // is passed and the composer may skip. ch = 17 gives 17 and ch = 0 gives 0; both
                // differ from 16, so true asks for the body to run. ch & 1 is passed on as the
                // flags argument.
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    // Tracing is checked before and after the content, so start and end are
                    // emitted together only in the running branch. The skipped branch emits
                    // neither.
                    if (ComposerKt.isTraceInProgress()) {
                        // The key here matches the number in the case comment, and the string
                        // labels this body in trace output. Neither affects what is drawn.
                        ComposerKt.traceEventStart(1565553496, ch, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$1565553496.<anonymous> (HomeScreen.kt:325)");
                    }
                    // The composer and the Chinese literal go to I18n.stringResource, and its
                    // result becomes the displayed text. Every styling argument is left at zero,
                    // null or false here, so any change to color, size or line limits must be made
                    // in this call.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "保存"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the body is skipped, skipToGroupEnd moves the composer past the content
                    // recorded in the previous composition and keeps it unchanged. Leaving this
                    // call out would leave the composer out of step with its recorded groups.
                    c.skipToGroupEnd();
                }
                // The same value is returned on both the running and the skipped path.
                return a.jc.af.a;
            }
            case 1 -> {  // 536381658：HomeScreen “取消”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(536381658, ch, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$536381658.<anonymous> (HomeScreen.kt:328)");
                    }
                    // The text is identical to variants 2, 11, 16, 22, 23, 26 and 28. These
                    // variants differ only in trace key and trace label, so picking the wrong one
                    // changes nothing on screen but puts trace events under the wrong entry.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 2 -> {  // 1528120963：HomeScreen “取消”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                // Same skip rule as variant 0: only ch values with bit 4 set and bit 0 clear, such
                // as 16 or 18 (18 & 17 = 16), let the composer skip.
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // This key differs from variant 1 although the text is the same. Each
                        // variant keeps its own key so their trace events stay apart.
                        ComposerKt.traceEventStart(1528120963, ch, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$1528120963.<anonymous> (HomeScreen.kt:343)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 3 -> {  // -365441831：HotEffectsSection “查看全部”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                // As in the other RowScope arms, the scope is only null-checked. The label uses no
                // row weight or alignment, and Text gets a null modifier.
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-365441831, ch, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$-365441831.<anonymous> (HotEffectsSection.kt:347)");
                    }
                    // The Chinese literal is the only text input to I18n.stringResource, so
                    // editing it changes what that lookup receives for this label.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "查看全部"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 4 -> {  // -1874553879：HotEffectsSection “关闭效果详情”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The trace label names a different section from variants 0 to 2, though
                        // all three live in this one class and this one switch.
                        ComposerKt.traceEventStart(-1874553879, ch, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$-1874553879.<anonymous> (HotEffectsSection.kt:481)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "关闭效果详情"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // A skipped recomposition keeps whatever text was composed last time. New text
                    // shows only when this arm runs again.
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 5 -> {  // 57810014：HotEffectsSection 列表项中的 24dp 圆形加载指示器
                // This is the only arm that casts to LazyItemScope. Invoking variant 5 with a
                // RowScope, or any RowScope variant with a LazyItemScope, throws
                // ClassCastException.
                LazyItemScope itemScope = (LazyItemScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                itemScope.getClass();
                // Unlike variant 14, this arm never calls c.changed on its scope, so the scope
                // plays no part in the skip decision. Only bits 0 and 4 of ch count.
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(57810014, ch, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$57810014.<anonymous> (HotEffectsSection.kt:518)");
                    }
                    // size_3ABfNKs with a single Dp of 24 fixes both width and height, so the
                    // indicator always fills a 24dp by 24dp square. The other indicator arguments
                    // are left at zero values here.
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(24.0f)), 0L, 0.0f, 0L, 0, 0.0f, c, 6, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 6 -> {  // 1731726206：HotEffectsSection “重试加载封面”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1731726206, ch, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$1731726206.<anonymous> (HotEffectsSection.kt:724)");
                    }
                    // This body emits only the text. No click handling or retry logic appears in
                    // it; whatever owns the row supplies that.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "重试加载封面"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 7 -> {  // -262051715：HotEffectsSection “重试加载效果”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-262051715, ch, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$-262051715.<anonymous> (HotEffectsSection.kt:762)");
                    }
                    // This label and variant 6 come from the same section and have identical
                    // bodies apart from the text. They stay separate variants with separate keys.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "重试加载效果"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 8 -> {  // -1631541407：HotEffectsSection “选择照片并使用”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1631541407, ch, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$-1631541407.<anonymous> (HotEffectsSection.kt:771)");
                    }
                    // Like the other label arms, it emits a single Text with no modifier, so
                    // padding and icon placement belong to the enclosing row.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "选择照片并使用"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 9 -> {  // 1436901622：SignInScreen “手机号登录 / 注册”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1436901622, ch, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SignInScreenKt.lambda$1436901622.<anonymous> (SignInScreen.kt:179)");
                    }
                    // The slash and spaces in the literal go through unchanged. Nothing in this
                    // body splits it into two labels or two clicks.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "手机号登录 / 注册"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 10 -> {  // -1149359180：SignInScreen “同意并登录”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1149359180, ch, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SignInScreenKt.lambda$-1149359180.<anonymous> (SignInScreen.kt:214)");
                    }
                    // This label and variant 11 sit next to each other in their screen, yet each
                    // has its own arm and key. Swapping the variant numbers would swap the labels.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "同意并登录"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 11 -> {  // 1870684470：SignInScreen “取消”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The trace label names a login screen although the class sits in the home
                        // package. The string is only a literal passed to traceEventStart and has
                        // no effect on rendering.
                        ComposerKt.traceEventStart(1870684470, ch, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SignInScreenKt.lambda$1870684470.<anonymous> (SignInScreen.kt:215)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 12 -> {  // -1598806673：SignInScreen “阅读隐私政策”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1598806673, ch, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SignInScreenKt.lambda$-1598806673.<anonymous> (SignInScreen.kt:206)");
                    }
                    // Emits the link text only. Opening the policy is not done here.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "阅读隐私政策"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 13 -> {  // 996869490：SmsLoginDialog “继续输入验证码”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(996869490, ch, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SmsLoginDialogKt.lambda$996869490.<anonymous> (SmsLoginDialog.kt:286)");
                    }
                    // The same skip and trace sequence applies: with ch = 16 the composer may
                    // leave the previous text in place.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "继续输入验证码"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 14 -> {  // 1938077476：SubcomposeAsyncImage 的默认内容
                // The scope is cast to a.x7.z. Unlike the RowScope arms there is no getClass null
                // check, because the scope is a real input to the body.
                a.x7.z imageScope = (a.x7.z) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                // The scope's change bits are computed only when the caller left bits 1 and 2 both
                // clear (ch & 6 == 0). c.changed(imageScope) then ORs in 4 if the scope differs
                // from the last composition and 2 if it is the same. Example: ch = 16 with an
                // unchanged scope becomes 18.
                if ((ch & 6) == 0) {
                    ch |= c.changed(imageScope) ? 4 : 2;
                }
                // Mask 19 adds bit 1 to the test, so skipping is allowed only for the pattern 18:
                // bit 4 set, the scope reported unchanged, and bit 0 clear. Continuing the
                // example, 18 & 19 = 18 lets the composer skip. Had the scope changed, ch = 20 and
                // 20 & 19 = 16, which forces the body to run.
                if (c.shouldExecute((ch & 19) != 18, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1938077476, ch, -1, "coil3.compose.ComposableSingletons$SubcomposeAsyncImageKt.lambda$1938077476.<anonymous> (SubcomposeAsyncImage.kt:308)");
                    }
                    // ch & 14 keeps only bits 1 to 3, the scope's change bits, and forwards them
                    // with the scope. For ch = 20 that gives 4, and for ch = 18 it gives 2. The
                    // remaining arguments are nulls, zero and false.
                    a.x7.ad.b(imageScope, null, null, null, null, 0.0f, false, c, ch & 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Reached only for the pattern 18 from the check above. The previously
                    // composed image content is kept.
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 15 -> {  // -823111725：PresetsScreen “使用滤镜”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-823111725, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-823111725.<anonymous> (PresetsScreen.kt:296)");
                    }
                    // First of the preset-screen labels. Variants 15 to 26 all share the same Text
                    // call shape and differ only in literal and key.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "使用滤镜"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 16 -> {  // -295717675：PresetsScreen “取消”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-295717675, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-295717675.<anonymous> (PresetsScreen.kt:297)");
                    }
                    // Identical on screen to the other 取消 variants. Its key and trace label tie it
                    // to the preset screen.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 17 -> {  // 1279742225：PresetsScreen “保存预设”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1279742225, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$1279742225.<anonymous> (PresetsScreen.kt:113)");
                    }
                    // This trace label points earlier in its source than variant 15, but the
                    // variant numbers follow no source order. Match labels by key, not by
                    // position.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "保存预设"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 18 -> {  // 1607519821：PresetsScreen “同步预设”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1607519821, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$1607519821.<anonymous> (PresetsScreen.kt:114)");
                    }
                    // Uses the same skip rule as every RowScope arm: bit 4 set and bit 0 clear
                    // allows the previous text to stay.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "同步预设"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 19 -> {  // -1458948343：PresetsScreen “使用预设”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1458948343, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-1458948343.<anonymous> (PresetsScreen.kt:135)");
                    }
                    // The text is emitted without a modifier, so its width follows the text length
                    // inside the row.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "使用预设"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 20 -> {  // -1454758720：PresetsScreen “编辑名称”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1454758720, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-1454758720.<anonymous> (PresetsScreen.kt:136)");
                    }
                    // Emits the label only. Editing the name happens outside this body.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "编辑名称"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 21 -> {  // -461778240：PresetsScreen “保存”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-461778240, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-461778240.<anonymous> (PresetsScreen.kt:151)");
                    }
                    // Same text as variant 0 but a different key and screen in the trace label.
                    // Merging the two arms would lose that distinction in traces.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "保存"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 22 -> {  // 695754050：PresetsScreen “取消”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(695754050, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$695754050.<anonymous> (PresetsScreen.kt:153)");
                    }
                    // Variants 22 and 23 are both 取消 from the same screen with neighboring trace
                    // labels. They remain separate only by key.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 23 -> {  // 316087484：PresetsScreen “取消”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(316087484, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$316087484.<anonymous> (PresetsScreen.kt:159)");
                    }
                    // Skipping here keeps the previous text. The literal is fixed, so the
                    // displayed text changes only if I18n.stringResource returns something
                    // different when the arm runs.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 24 -> {  // 284450362：PresetsScreen “删除”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(284450362, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$284450362.<anonymous> (PresetsScreen.kt:158)");
                    }
                    // This body renders the text 删除 and nothing else. It carries no action of its
                    // own.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "删除"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 25 -> {  // -1999792535：PresetsScreen “同步”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1999792535, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-1999792535.<anonymous> (PresetsScreen.kt:164)");
                    }
                    // A shorter label than variant 18's 同步预设. Each literal is passed through
                    // exactly as written.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "同步"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 26 -> {  // -2007791509：PresetsScreen “取消”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2007791509, ch, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-2007791509.<anonymous> (PresetsScreen.kt:165)");
                    }
                    // The last 取消 of the preset screen. Like the others, a null scope fails at
                    // getClass before any text is looked up.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 27 -> {  // -597112435：AiToolsPanel “获取 AI 构图建议”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-597112435, ch, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$AiToolsPanelKt.lambda$-597112435.<anonymous> (AiToolsPanel.kt:65)");
                    }
                    // The literal contains a space between the Latin and Chinese parts, and it is
                    // passed through unchanged.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "获取 AI 构图建议"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 28 -> {  // -1261513554：AiToolsPanel “取消”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1261513554, ch, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$AiToolsPanelKt.lambda$-1261513554.<anonymous> (AiToolsPanel.kt:70)");
                    }
                    // Last numbered case. Any variant above 28 skips every case and reaches the
                    // default arm below.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "取消"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            // Reached for any variant the cases above do not list: 29 up to 127 and every negative
            // byte. All of them display 应用调节.
            default -> {  // -1306728535：AiToolsPanel “应用调节”
                RowScope rowScope = (RowScope) scope;
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                int ch = (Integer) changed;
                rowScope.getClass();
                if (c.shouldExecute((ch & 17) != 16, ch & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1306728535, ch, -1, "com.pelvavan.app.ui.studio.ComposableSingletons$AiToolsPanelKt.lambda$-1306728535.<anonymous> (AiToolsPanel.kt:80)");
                    }
                    // Uses the same Text call as the numbered label arms, so a wrong variant byte
                    // still shows a plausible label rather than failing.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(c, 6, "应用调节"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    c.skipToGroupEnd();
                }
                // Like every other arm, this one returns a.jc.af.a after either composing or
                // skipping, so the switch never falls out without a result.
                return a.jc.af.a;
            }
        }
    }
}
