/*
 * Builds a static list of nine tool categories in four titled groups. It also renders a bottom
 * sheet that shows this list filtered by a query held in saveable state. StudioAllToolsSheet reads
 * the palette and localizer from composition locals. It recomputes the filtered groups only when
 * the query text or the localizer changes, and caches the result in the composer. The filter
 * splits the query into words, keeps a tool only when every word matches one of its search fields,
 * and drops groups that end up empty.
 */
package app.ui.studio;

import app.ui.dispatch.DispatchLambdaC;

import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;

import app.functions.ValueCallback;
import app.theme.ThemeColors;
import app.theme.PaletteLocal;
import app.i18n.Localizer;
import app.ui3.I18n;
import app.semantics.LazyValueFactory;
import app.ui.login.CaptchaFlowReference;
import app.pipeline.ComposeDebug;
import app.util.ListUtils;
import app.text.StringUtils;
import app.text.StringUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

public abstract class StudioToolLibraryKt {
    /**
     * Set once at class load, this is the source for every filter, and it is shown as is when the
     * query has no words.
     */
    public static final List toolCategories;

    static {
        // The groups hold three, two, two and two tools, nine in all, and each tool's ordinal must
        // be 0 to 8 or the switches below reach their unreachable branch.
        StudioToolGroup[] groups = new StudioToolGroup[4];
        ToolCategory[] filterCategories = new ToolCategory[3];
        ToolCategory gradeCategory = ToolCategory.Grade;
        ToolCategory cropCategory = ToolCategory.Crop;
        filterCategories[0] = ToolCategory.Filter;
        filterCategories[1] = gradeCategory;
        filterCategories[2] = cropCategory;
        List basicTools = ListUtils.listOf(filterCategories);
        // Group titles are searched both as written and after passing through the localizer.
        groups[0] = new StudioToolGroup("\u57fa\u672c\u7f16\u8f91", basicTools);
        List localTools = ListUtils.listOf(new ToolCategory[]{ToolCategory.Portrait, ToolCategory.Zone});
        groups[1] = new StudioToolGroup("\u5c40\u90e8\u8c03\u6574", localTools);
        List creativeTools = ListUtils.listOf(new ToolCategory[]{ToolCategory.Creative, ToolCategory.Effect});
        groups[2] = new StudioToolGroup("\u521b\u610f\u6548\u679c", creativeTools);
        List assistantTools = ListUtils.listOf(new ToolCategory[]{ToolCategory.Ai, ToolCategory.Preset});
        groups[3] = new StudioToolGroup("\u52a9\u624b\u4e0e\u65b9\u6848", assistantTools);
        toolCategories = ListUtils.listOf(groups);
    }

    /**
     * selectedCategory may be null and is compared by ordinal, with -1 standing for null, while
     * the getClass calls make onSelect and onClose fail fast on null.
     */
    public static final void StudioAllToolsSheet(ToolCategory selectedCategory, ValueCallback onSelect, Function0 onClose, Composer composer, int flags) {
        onSelect.getClass();
        onClose.getClass();
        Composer restartComposer = composer.startRestartGroup(-838249645);
        int dirty;
        // Each parameter has a 3-bit slot in flags. A clear slot means the composer must compare
        // the parameter itself: 4 means changed and 2 unchanged here, 32 or 16 for onSelect, 256
        // or 128 for onClose.
        if ((flags & 6) == 0) {
            dirty = (restartComposer.changed(selectedCategory == null ? -1 : selectedCategory.ordinal()) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(onSelect) ? 32 : 16;
        }
        int dirtyFlags = (flags & 0x180) == 0 ? dirty | (restartComposer.changedInstance(onClose) ? 256 : 128) : dirty;
        // The body is skipped only when all three slots report unchanged: 2|16|128 = 146 passes
        // the mask unchanged and skips, while 4|16|128 = 148 masks to 144 and runs.
        if (restartComposer.shouldExecute((dirtyFlags & 0x93) != 146, dirtyFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-838249645, dirtyFlags, -1,
                        "com.pelvavan.app.ui.studio.StudioAllToolsSheet (StudioToolLibrary.kt:84)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(587010961, 6, -1, "com.pelvavan.app.theme.PelvaVan.<get-palette> (Theme.kt:158)");
            }
            ThemeColors theme = (ThemeColors) restartComposer.consume(PaletteLocal.localPalette);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            Localizer localizer = (Localizer) restartComposer.consume(I18n.LocalStrings);
            Object[] emptyArgs = new Object[0];
            Object remembered = restartComposer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The initializer object is remembered once, so rememberSaveable receives the same
            // factory on every recomposition.
            if (remembered == companion.getEmpty()) {
                remembered = new LazyValueFactory((byte) 28);
                restartComposer.updateRememberedValue(remembered);
            }
            // The saved value is read as a String below, so the factory must yield a MutableState
            // holding text.
            MutableState query = (MutableState) RememberSaveableKt.rememberSaveable(emptyArgs, (Function0) remembered, restartComposer, 48);
            // The non-short-circuit | makes both changed calls run every time, keeping the
            // composer's comparison slots in the same order.
            boolean inputsChanged = restartComposer.changed((String) query.getValue()) | restartComposer.changed(localizer);
            Object cached = restartComposer.rememberedValue();
            if (inputsChanged || cached == companion.getEmpty()) {
                String queryText = (String) query.getValue();
                // Calling invoke on this reference runs the localizer's l method on one string,
                // which lets fields match in their localized form too.
                CaptchaFlowReference translateRef = new CaptchaFlowReference(1, localizer, Localizer.class, "l", "l(Ljava/lang/String;)Ljava/lang/String;", 0, (byte) 7);
                queryText.getClass();
                String trimmed = StringUtils.trim(queryText).toString();
                // If no whitespace is found, the trimmed text is the single word. Otherwise the
                // pieces between whitespace runs are collected, so "  crop  sky " trims to "crop
                // sky" and splits into ["crop", "sky"].
                Pattern whitespace = Pattern.compile("\\s+");
                whitespace.getClass();
                trimmed.getClass();
                StringUtils.requireNonNegativeLimit(0);
                Matcher matcher = whitespace.matcher(trimmed);
                List queryWords;
                if (!matcher.find()) {
                    queryWords = ListUtils.singleItemList(trimmed.toString());
                } else {
                    ArrayList splitWords = new ArrayList<>(10);
                    int start = 0;
                    do {
                        splitWords.add(trimmed.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while (matcher.find());
                    splitWords.add(trimmed.subSequence(start, trimmed.length()).toString());
                    queryWords = splitWords;
                }
                Iterable queryIterable = (Iterable) queryWords;
                // An empty or all-space query trims to "" and yields [""], which this filter
                // reduces to no words.
                ArrayList nonEmptyWords = new ArrayList<>();
                for (Object rawWord : queryIterable) {
                    Object item;
                    Object copy = item = rawWord;
                    if (((String) item).length() > 0) {
                        nonEmptyWords.add(copy);
                    }
                }
                boolean empty = nonEmptyWords.isEmpty();
                List categories = StudioToolLibraryKt.toolCategories;
                // With no words, the full static list is cached and shown.
                if (empty) {
                    cached = categories;
                } else {
                    Iterable categoryIterable = (Iterable) categories;
                    ArrayList matchedCategories = new ArrayList<>();
                    // Each group is rebuilt from only its matching tools, keeping the original
                    // order of both groups and tools.
                    for (StudioToolGroup category : (Iterable<StudioToolGroup>) categoryIterable) {
                        List tools = category.tools;
                        String title = category.title;
                        Iterable toolIterable = (Iterable) tools;
                        ArrayList matchedTools = new ArrayList<>();
                        // A tool stays when every query word is found in one of its search fields;
                        // the word "ai" only keeps the AI tool.
                        l1: for (Object rawTool : toolIterable) {
                            Object toolItem;
                            Object toolCopy = toolItem = rawTool;
                            ToolCategory tool = (ToolCategory) toolItem;
                            // Eight fields are searched: the group title, the tool label and the
                            // tool description, each both raw and localized, then the keyword
                            // string and the enum constant name.
                            Object[] searchFields = new String[8];
                            searchFields[0] = title;
                            searchFields[1] = translateRef.invoke(title);
                            searchFields[2] = StudioEditorControls.categoryLabel(tool);
                            searchFields[3] = translateRef.invoke(StudioEditorControls.categoryLabel(tool));
                            searchFields[4] = toolDescription(tool);
                            searchFields[5] = translateRef.invoke(toolDescription(tool));
                            String keywords;
                            // Keywords are chosen by ordinal, so the order of the ToolCategory
                            // constants must stay in step with these cases.
                            switch (tool.ordinal()) {
                                case 0:
                                    keywords = "\u98ce\u683c \u80f6\u7247 \u590d\u53e4 \u5f3a\u5ea6 filter style film vintage";
                                    break;
                                case 1:
                                    keywords = "\u76f8\u7eb8 \u8fb9\u6846 \u62fc\u56fe \u62fc\u8d34 \u591a\u56fe \u521b\u610f paper frame border collage layout";
                                    break;
                                case 2:
                                    keywords = "\u5206\u533a \u533a\u57df \u5929\u7a7a \u690d\u7269 \u5efa\u7b51 \u4e3b\u4f53 \u5c40\u90e8 \u8499\u7248 zone region sky subject mask local";
                                    break;
                                case 3:
                                    keywords = "\u88c1\u526a \u6784\u56fe \u65cb\u8f6c \u6bd4\u4f8b \u6a2a\u7ad6 \u7ffb\u8f6c crop composition rotate ratio aspect flip";
                                    break;
                                case 4:
                                    keywords = "\u4eae\u5ea6 \u66dd\u5149 \u5bf9\u6bd4\u5ea6 \u8272\u6e29 \u51b7\u6696 \u9971\u548c\u5ea6 \u892a\u8272 \u8c03\u8272 brightness exposure contrast temperature white balance saturation fade color colour";
                                    break;
                                case 5:
                                    keywords = "\u4eba\u7269 \u80a4\u8272 \u4eba\u50cf \u72ec\u7acb \u4fdd\u62a4 \u5c40\u90e8 portrait person skin protection";
                                    break;
                                case 6:
                                    keywords = "\u8d28\u611f \u9897\u7c92 \u67d4\u5149 \u5149\u6655 \u6697\u89d2 \u6a21\u7cca \u7a81\u51fa\u4eba\u8138 \u52a8\u6001 \u8fd0\u52a8 \u6b8b\u5f71 \u521b\u610f texture grain bloom halation vignette blur face motion effect";
                                    break;
                                case 7:
                                    keywords = "\u4fdd\u5b58 \u590d\u7528 \u914d\u65b9 \u9884\u8bbe \u65b9\u6848 preset save reuse recipe";
                                    break;
                                case 8:
                                    keywords = "AI \u667a\u80fd \u63a8\u8350 \u6311\u9009 \u5efa\u8bae assistant recommendation";
                                    break;
                                default:
                                    ComposeDebug.unreachable();
                                    return;
                            }
                            searchFields[6] = keywords;
                            searchFields[7] = tool.name();
                            List searchable = ListUtils.listOf(searchFields);
                            // The query's words are tested in order, and the first word that fails
                            // moves on to the next tool through continue l1.
                            if (!nonEmptyWords.isEmpty()) {
                                int size = nonEmptyWords.size();
                                int wordIndex = 0;
                                while (wordIndex < size) {
                                    Object wordItem = nonEmptyWords.get(wordIndex);
                                    wordIndex++;
                                    String word = (String) wordItem;
                                    // "ai" is not searched as a substring because the keyword
                                    // "portrait" contains those letters and would otherwise let
                                    // Portrait match.
                                    if (!StringUtils2.textEquals(word, "ai")) {
                                        Iterable searchIterable = (Iterable) searchable;
                                        // searchable always has eight entries, so this early
                                        // rejection does not happen here.
                                        if (searchIterable instanceof Collection && ((Collection) searchIterable).isEmpty()) {
                                            continue l1;
                                        }
                                        Iterator iterator = searchIterable.iterator();
                                        String candidate;
                                        // Fields are scanned until one contains the word per
                                        // StringUtils.contains, and running out of fields drops
                                        // the tool.
                                        do {
                                            if (!iterator.hasNext()) {
                                                continue l1;
                                            }
                                            candidate = (String) iterator.next();
                                        } while (!StringUtils.contains(candidate, word, true));
                                    } else if (tool != ToolCategory.Ai) {
                                        continue l1;
                                    }
                                }
                            }
                            // Reached only when every word matched; for example, "sky mask" keeps
                            // Zone because both words occur in its keyword string.
                            matchedTools.add(toolCopy);
                        }
                        StudioToolGroup group = new StudioToolGroup(title, matchedTools);
                        // A group with no matching tools is dropped, so the cached result can be
                        // an empty list.
                        if (matchedTools.isEmpty()) {
                            group = null;
                        }
                        if (group != null) {
                            matchedCategories.add(group);
                        }
                    }
                    cached = matchedCategories;
                }
                // The result is stored in the slot read earlier, so later recompositions reuse it
                // until the query or the localizer changes.
                restartComposer.updateRememberedValue(cached);
            }
            List visibleGroups = (List) cached;
            // The sheet state is remembered with skipPartiallyExpanded true. The shift moves
            // onClose's change bits into the slot of the sheet's first parameter, and the content
            // lambda captures the query state, the filtered groups and both callbacks.
            ModalBottomSheetKt.ModalBottomSheet_YbuCTN8(onClose, null,
                    ModalBottomSheetKt.rememberModalBottomSheetState(true, null, restartComposer, 6, 2), 0.0F, false, null,
                    theme.containerColor, 0L, 0.0F, 0L, null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-563170383, true,
                    new StudioAllToolsSheetContent(query, visibleGroups, theme, selectedCategory, onSelect, onClose), restartComposer, 54), restartComposer, dirtyFlags >> 6 & 0xe, 3072, 8122);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body is skipped, the content emitted earlier stays in place.
            restartComposer.skipToGroupEnd();
        }
        // The scope is null when nothing read in the body can invalidate it. Otherwise it gets a
        // DispatchLambdaC built from the same arguments and the original flags.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DispatchLambdaC(selectedCategory, onSelect, onClose, flags));
        }
    }

    /**
     * Maps ordinals 0 to 8 to fixed description strings; any other ordinal reaches
     * ComposeDebug.unreachable and returns null. The result is also used as a search field, both
     * raw and localized.
     */
    public static final String toolDescription(ToolCategory tool) {
        switch (tool.ordinal()) {
            case 0:
                return "\u9009\u62e9\u559c\u6b22\u7684\u6ee4\u955c\uff0c\u518d\u8c03\u8282\u5f3a\u5ea6\u3002";
            case 1:
                return "\u6dfb\u52a0\u76f8\u7eb8\u8fb9\u6846\uff0c\u6216\u628a\u591a\u5f20\u7167\u7247\u62fc\u6210\u4e00\u5f20\u3002";
            case 2:
                return "\u8bc6\u522b\u5929\u7a7a\u3001\u4eba\u7269\u7b49\u533a\u57df\uff0c\u5206\u522b\u8bbe\u7f6e\u6ee4\u955c\u3002";
            case 3:
                return "\u8c03\u6574\u6784\u56fe\u3001\u753b\u9762\u6bd4\u4f8b\u548c\u65b9\u5411\u3002";
            case 4:
                return "\u8c03\u6574\u66dd\u5149\u3001\u51b7\u6696\u3001\u5bf9\u6bd4\u548c\u9971\u548c\u5ea6\u3002";
            case 5:
                return "\u51cf\u8f7b\u6ee4\u955c\u5bf9\u4eba\u7269\u80a4\u8272\u7684\u5f71\u54cd\u3002";
            case 6:
                return "\u6dfb\u52a0\u9897\u7c92\u3001\u67d4\u5149\u3001\u6a21\u7cca\u548c\u52a8\u6001\u6548\u679c\u3002";
            case 7:
                return "\u4fdd\u5b58\u5f53\u524d\u8c03\u6574\uff0c\u4e0b\u6b21\u4e00\u952e\u5957\u7528\u3002";
            case 8:
                return "\u63cf\u8ff0\u60f3\u8981\u7684\u611f\u89c9\uff0c\u5e2e\u4f60\u6311\u9009\u6ee4\u955c\u3002";
            default:
                ComposeDebug.unreachable();
                return null;
        }
    }
}
