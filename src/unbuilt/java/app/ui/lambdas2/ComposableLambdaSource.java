/*
 * Dispatches one two-argument call to one of thirty bodies, picked by the byte stored at
 * construction. Ids 1 to 27 and every id outside 0 to 28 treat p1 as a Compose Composer and p2 as
 * the boxed changed-flags Integer, then emit a single Text, a single Icon or the AppRoot tree. Ids
 * 0 and 28 cast their arguments to other types and return whatever the called method returns. The
 * composable bodies all follow one order: ask the composer whether to run, open an optional trace
 * section, emit, close the trace, and otherwise skip the group. One instance never changes its
 * branch, because lambdaId is final.
 */
package app.ui.lambdas2;

/**
 * Runs the body of one of several composable lambdas, chosen by its id.
 */
public final class ComposableLambdaSource implements a.yc.d {
    /**
     * Selects the branch in invoke for the life of the instance. Ids 0 to 28 have their own case,
     * and every other byte value, from -128 to -1 and from 29 to 127, falls to the default branch
     * that emits AppRoot.
     */
    public final byte lambdaId;

    /**
     * The id is not range-checked here, so an unexpected value is not rejected. invoke later
     * routes it to the AppRoot body instead of failing.
     */
    public ComposableLambdaSource(byte lambdaId) {
        this.lambdaId = lambdaId;
    }

    /**
     * The meaning of p1 and p2 depends on lambdaId. A caller must pass the types that the chosen
     * case casts to, or the cast throws ClassCastException. For the composable ids, p2 must be a
     * non-null Integer, because it is unboxed by the & operations and intValue().
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        // A plain switch on the final byte. Branches share no state, so each call is independent
        // of earlier calls on the same instance.
        switch (lambdaId) {
            case 0:
                // Id 0 casts p1 to StringBuilder and p2 to Modifier.Element and returns
                // CombinedModifier.a's result unchanged. Nothing about composition applies on this
                // path.
                return androidx.compose.ui.CombinedModifier.a((java.lang.StringBuilder) p1, (androidx.compose.ui.Modifier.Element) p2);
            case 1:
                // The first argument is false only when the low two bits of p2 equal 2, which lets
                // the composer decide to skip. For p2 = 6: 6 & 3 = 2, so false is passed. For p2 =
                // 1: 1 & 3 = 1, so true is passed. Bit 0 of p2 is passed separately as the second
                // argument. When shouldExecute returns false, the else branch calls skipToGroupEnd
                // so the composer moves past this group's content.
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        // The trace section opens only while tracing is active. The key and label
                        // identify this lambda's group in a trace, and p2's flags are recorded as
                        // the first dirty value, with -1 for the second.
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1469816431, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$AiToolsPanelKt.lambda$-1469816431.<anonymous> (AiToolsPanel.kt:61)");
                    }
                    // The eighteen arguments before the Composer follow the Kotlin
                    // default-argument mask convention. 262142 is 2^18 - 2, so bits 1 to 17 are
                    // set and every parameter after the text uses its default, while bit 0 is
                    // clear because the text is supplied. The placeholder-style text reads as an
                    // example request to brighten, reduce grain and warm skin tones.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "例如：亮一点，减少颗粒，肤色更温暖"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        // Closes the section opened above. The same isTraceInProgress check guards
                        // both calls, so start and end stay paired whenever tracing is steady
                        // across the emit.
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                // Every composable branch returns this same shared value rather than anything
                // produced by the emitted UI. Callers therefore cannot tell from the result
                // whether the body ran or was skipped.
                return a.jc.af.a;
            case 2:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1561661256, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$FilterPickerKt.lambda$-1561661256.<anonymous> (FilterPicker.kt:210)");
                    }
                    // Unlike id 1, this Text passes 12 sp as its fifth argument. The default mask
                    // is 262126, which is 262142 minus 16, clearing bit 4 so that argument is used
                    // instead of its default. The changed value 24576 equals 3 shifted left by 13,
                    // the three-bit slot for that same fifth parameter. The text is another
                    // example request, for a clearer look with natural skin tone.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "例如：想要清透一点，人物肤色自然"), null, 0L, null, androidx.compose.ui.unit.TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 24576, 0, 262126);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 3:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(196909120, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$FilterPickerKt.lambda$196909120.<anonymous> (FilterPicker.kt:270)");
                    }
                    // Id 3 shows a short label about sending a thumbnail to get suggestions. It
                    // uses the all-defaults mask 262142 and a changed value of 0.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "发送缩略图以获取建议"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 4:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1203831809, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$FilterPickerKt.lambda$1203831809.<anonymous> (FilterPicker.kt:271)");
                    }
                    // Id 4 shows the longer notice that follows id 3's label. The text says a
                    // thumbnail with a 320px longest side and the user's description are sent on
                    // to a third-party AI service, without EXIF or location, while the original
                    // photo stays on the device. The text is only displayed here; nothing in this
                    // branch sends data.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "将向 PelvaVan 发送最长边 320px 的照片缩略图和你的文字描述，再由 PelvaVan 转发给第三方 AI 服务商处理。缩略图不含 EXIF 与定位信息，原图保留在本机。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 5:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1426072544, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioEditorControlsKt.lambda$-1426072544.<anonymous> (StudioEditorControls.kt:515)");
                    }
                    // Id 5 emits a label asking for a different arrangement. All optional Text
                    // parameters keep their defaults.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "换一组排布"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 6:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1812149663, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioFilterPanelKt.lambda$1812149663.<anonymous> (StudioFilterPanel.kt:147)");
                    }
                    // Id 6 is a search hint for filter names or styles. Like id 2, it overrides
                    // only the fifth parameter with 12 sp, which is why it also uses mask 262126
                    // and changed value 24576.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "搜索滤镜名称或风格"), null, 0L, null, androidx.compose.ui.unit.TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 24576, 0, 262126);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 7:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1830576416, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioFilterPanelKt.lambda$1830576416.<anonymous> (StudioFilterPanel.kt:148)");
                    }
                    // Id 7 emits an Icon with a null content description, sized to 16 dp through
                    // the modifier argument. Default mask 8 sets only bit 3, so the tint (0L here)
                    // takes its default while the modifier is used. Changed value 432 differs from
                    // id 8's 384 only by 48, the slot for the content description, which is a
                    // constant null here.
                    androidx.compose.material3.IconKt.Icon_ww6aTOc(a.e1.bs.a(), null, androidx.compose.foundation.layout.SizeKt.size_3ABfNKs(androidx.compose.ui.Modifier.Companion, androidx.compose.ui.unit.Dp.constructor_impl(16.0F)), 0L, (androidx.compose.runtime.Composer) p1, 432, 8);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 8:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(95245146, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioFilterPanelKt.lambda$95245146.<anonymous> (StudioFilterPanel.kt:149)");
                    }
                    // Id 8 is a 16 dp icon whose content description is the resolved text for
                    // clearing the search. Because the description is computed at runtime rather
                    // than fixed, changed is 384 instead of id 7's 432. Mask 8 again leaves only
                    // the tint defaulted.
                    androidx.compose.material3.IconKt.Icon_ww6aTOc(a.e1.q.a(), app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "清空搜索"), androidx.compose.foundation.layout.SizeKt.size_3ABfNKs(androidx.compose.ui.Modifier.Companion, androidx.compose.ui.unit.Dp.constructor_impl(16.0F)), 0L, (androidx.compose.runtime.Composer) p1, 384, 8);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 9:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1773123507, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$-1773123507.<anonymous> (StudioScreen.kt:470)");
                    }
                    // Id 9 emits the label for saving as a preset. Id 16 resolves the same literal
                    // but has a different trace key, so the two emit identical text while staying
                    // separate in traces.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "保存为预设"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 10:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1688317488, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$-1688317488.<anonymous> (StudioScreen.kt:476)");
                    }
                    // Id 10 is the label for export settings, with default styling and a changed
                    // value of 0.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "导出设置"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 11:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(2067887023, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$2067887023.<anonymous> (StudioScreen.kt:487)");
                    }
                    // Id 11 is the label for resetting adjustments, emitted the same way as the
                    // other plain labels.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "重置调整"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 12:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(800325280, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$800325280.<anonymous> (StudioScreen.kt:839)");
                    }
                    // Id 12 passes no modifier but sets the tint to Color White. Default mask 4
                    // sets only bit 2, so the modifier is defaulted and the supplied tint is kept.
                    // Changed value 3072 is 3 shifted left by 10, the slot of the fourth
                    // parameter, the tint. The content description is the text for closing the
                    // enlarged preview.
                    androidx.compose.material3.IconKt.Icon_ww6aTOc(a.e1.q.a(), app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "关闭放大预览"), null, androidx.compose.ui.graphics.Color.Companion.getWhite_0d7_KjU(), (androidx.compose.runtime.Composer) p1, 3072, 4);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 13:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-410077492, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$-410077492.<anonymous> (StudioScreen.kt:295)");
                    }
                    // Id 13 is a short title about syncing the current parameters. Id 14 supplies
                    // the explanation that usually accompanies it.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "同步当前参数"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 14:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(130658603, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$130658603.<anonymous> (StudioScreen.kt:296)");
                    }
                    // Id 14 is explanatory text only. It says the filter, color grading and
                    // texture of the current photo are copied to the selected photos, while each
                    // keeps its own crop, zones and collage, and people are re-detected. This
                    // branch performs no sync itself.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "将当前照片的滤镜、调色与质感同步到选中照片。每张照片保留自己的裁剪、分区和拼图，人物会重新识别。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 15:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1246173154, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$-1246173154.<anonymous> (StudioScreen.kt:301)");
                    }
                    // Id 15 emits a title saying the operation did not finish. Like the other
                    // labels, it always resolves its text through I18n.stringResource with
                    // argument 6 before calling Text.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "操作未完成"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 16:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1160133755, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$-1160133755.<anonymous> (StudioScreen.kt:319)");
                    }
                    // Id 16 repeats id 9's save-as-preset text under a different trace key.
                    // Changing one label does not change the other.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "保存为预设"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 17:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(808655094, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$808655094.<anonymous> (StudioScreen.kt:309)");
                    }
                    // Id 17 is the export label, a shorter text than id 10's export-settings
                    // label.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "导出"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 18:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1865712330, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$1865712330.<anonymous> (StudioScreen.kt:320)");
                    }
                    // Id 18 is the label for the preset-name field and, like id 16, is emitted
                    // with all defaults.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "预设名称"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 19:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(659047869, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$659047869.<anonymous> (StudioScreen.kt:350)");
                    }
                    // Id 19 is the only Text whose string goes straight to Text without
                    // I18n.stringResource, so it is not passed through that lookup. Changed value
                    // 6 is 3 shifted left by 1, the slot of the first parameter, which here is a
                    // compile-time literal.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk("hue PRO", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 6, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 20:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(952097864, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$952097864.<anonymous> (StudioScreen.kt:461)");
                    }
                    // Id 20 emits the label for showing all tools.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "全部工具"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 21:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1149554703, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioScreenKt.lambda$-1149554703.<anonymous> (StudioScreen.kt:465)");
                    }
                    // Id 21 emits the label for adding photos.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "添加照片"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 22:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1079084833, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioToolLibraryKt.lambda$1079084833.<anonymous> (StudioToolLibrary.kt:105)");
                    }
                    // Id 22 is the short search-tools label, emitted at the default font size. Id
                    // 23 is the longer hint shown at 13 sp.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "搜索工具"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 23:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1157205922, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioToolLibraryKt.lambda$1157205922.<anonymous> (StudioToolLibrary.kt:106)");
                    }
                    // Id 23 overrides only the fifth parameter, with 13 sp, giving the same 262126
                    // mask and 24576 changed value as ids 2 and 6. Its text suggests example
                    // searches such as exposure, skin tone and collage.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "搜索工具，例如曝光、肤色、拼图"), null, 0L, null, androidx.compose.ui.unit.TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 24576, 0, 262126);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 24:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1235327011, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioToolLibraryKt.lambda$1235327011.<anonymous> (StudioToolLibrary.kt:107)");
                    }
                    // Id 24 passes neither a modifier nor a tint. Default mask 12 sets bits 2 and
                    // 3, so both are defaulted, unlike id 7's fixed 16 dp size. Changed value 48
                    // marks the null content description as constant.
                    androidx.compose.material3.IconKt.Icon_ww6aTOc(a.e1.bs.a(), null, null, 0L, (androidx.compose.runtime.Composer) p1, 48, 12);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 25:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-655647651, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$StudioToolLibraryKt.lambda$-655647651.<anonymous> (StudioToolLibrary.kt:108)");
                    }
                    // Id 25 matches id 8's clear-search description but has no size modifier. Mask
                    // 12 defaults both the modifier and the tint, and changed is 0 because the
                    // description is resolved at runtime.
                    androidx.compose.material3.IconKt.Icon_ww6aTOc(a.e1.q.a(), app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "清空搜索"), null, 0L, (androidx.compose.runtime.Composer) p1, 0, 12);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 26:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1530815463, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$ZoneFilterPanelKt.lambda$1530815463.<anonymous> (ZoneFilterPanel.kt:92)");
                    }
                    // Id 26 is the title warning that re-detection replaces the existing zones.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "重新识别会替换现有分区"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 27:
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1413178694, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ui.studio.ComposableSingletons$ZoneFilterPanelKt.lambda$1413178694.<anonymous> (ZoneFilterPanel.kt:93)");
                    }
                    // Id 27 explains id 26's warning. Zones whose outline is unchanged keep the
                    // filter the user chose, the others are replaced, and the action can be
                    // undone. The text only states this; the behavior lives elsewhere.
                    androidx.compose.material3.TextKt.Text_Nvy7gAk(app.ui.I18n.stringResource((androidx.compose.runtime.Composer) p1, 6, "轮廓没变的分区会保留你选的滤镜，其余的会被替换。可以撤销。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (androidx.compose.runtime.Composer) p1, 0, 0, 262142);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                return a.jc.af.a;
            case 28:
                // Id 28 casts p1 to a SaverScope and p2 to a TextFieldValue and returns
                // TextFieldValue.a's result directly. Like id 0, it has no composition guard or
                // tracing.
                return androidx.compose.ui.text.input.TextFieldValue.a((androidx.compose.runtime.saveable.SaverScope) p1, (androidx.compose.ui.text.input.TextFieldValue) p2);
            default:
                // Every id not matched above lands here, so any out-of-range byte, such as 29 or
                // -1, composes the whole app root instead of throwing. It uses the same skip and
                // trace sequence as the other composable branches.
                if (((androidx.compose.runtime.Composer) p1).shouldExecute(((Integer) p2 & 3) == 2 ? false : true, ((Integer) p2 & 1))) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-42034671, ((Integer) p2).intValue(), -1, "com.pelvavan.app.ComposableSingletons$MainActivityKt.lambda$-42034671.<anonymous> (MainActivity.kt:27)");
                    }
                    // The app root is composed with changed value 0, so p2's flags are not passed
                    // on to it.
                    app.ui.AppRootKt.AppRoot((androidx.compose.runtime.Composer) p1, 0);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    ((androidx.compose.runtime.Composer) p1).skipToGroupEnd();
                }
                // This returns the same shared value as the other composable branches, so a caller
                // cannot tell the default branch apart from ids 1 to 27 by the result.
                return a.jc.af.a;
        }
    }
}
