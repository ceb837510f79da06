/*
 * Builds a fixed catalogue of nine editor tools in four titled groups, and a Compose bottom sheet
 * that lists them under a search box. `allToolsSheet` keeps the query in saveable state and splits
 * it into whitespace-separated terms. It keeps a tool only when every term is found among that
 * tool's searchable texts: group title, tool title, description, their translations, a keyword
 * string and the enum name. Groups left with no tools are dropped. The filtered list is remembered
 * against the query and the localizer, so it is rebuilt only when one of them changes. `describe`
 * supplies the per-tool description that is both searched and shown.
 */
package app.ui.studio;

import app.camera.g9;

import app.i18n.Localizer;
import app.ui.lambda.ComposeLambdaDispatcher;
import app.session.Fallback;
import app.state2.InitProvider;
import app.theme.Palette;
import app.theme.PaletteLocal;
import app.ui.I18n;
import app.ui.PresetFunction;

import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

public abstract class StudioToolLibrary {

   /**
    * Four `StudioToolGroup` entries built once at class load. The sheet filters this list when
    * there are search terms and shows it as is when there are none.
    */
   public static final List categories;


   static {
      EditorTab grade = EditorTab.Grade;
      EditorTab crop = EditorTab.Crop;
      // `grade` and `crop` are held in locals, but each array is otherwise written out in full.
      // The four arrays together cover nine tools, which matches the ordinals 0–8 that `describe`
      // and the keyword switch handle.
      List basicTools = g9.h(new EditorTab[]{EditorTab.Filter, grade, crop});
      List localTools = g9.h(new EditorTab[]{EditorTab.Portrait, EditorTab.Zone});
      List creativeTools = g9.h(new EditorTab[]{EditorTab.Creative, EditorTab.Effect});
      List assistantTools = g9.h(new EditorTab[]{EditorTab.Ai, EditorTab.Preset});
      categories = g9.h(new StudioToolGroup[]{new StudioToolGroup("基本编辑", basicTools), new StudioToolGroup("局部调整", localTools), new StudioToolGroup("创意效果", creativeTools), new StudioToolGroup("助手与方案", assistantTools)});
   }

   /**
    * `tab` is the current tool and is passed through to the sheet content. `onSelect` and
    * `onDismiss` must be non-null, because the `getClass` calls throw on null. `changed` carries
    * the caller's per-parameter change bits, three bits for each parameter in order.
    */
   public static final void allToolsSheet(EditorTab tab, a.yc.b onSelect, Function0 onDismiss, Composer composer, int changed) {
      onSelect.getClass();
      onDismiss.getClass();
      Composer restartComposer = composer.startRestartGroup(-838249645);
      int dirty;
      // For each parameter whose bits the caller left unknown, ask the composer whether it
      // changed. Set the high bit of its slot (4, 32, 256) if it changed, or the low bit (2, 16,
      // 128) if it did not. `tab` is compared by its ordinal, with -1 standing for null.
      if ((changed & 6) == 0) {
         dirty = (restartComposer.changed(tab == null ? -1 : tab.ordinal()) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 48) == 0) {
         dirty |= restartComposer.changedInstance(onSelect) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         dirty |= restartComposer.changedInstance(onDismiss) ? 256 : 128;
      }

      // The mask 147 covers bit 0 and the "unchanged" bits of `onSelect` and `onDismiss`. If the
      // result is exactly 146, both callbacks are unchanged, no forced run is requested, and the
      // body may be skipped.
      if (restartComposer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-838249645, dirty, -1, "com.pelvavan.app.ui.studio.StudioAllToolsSheet (StudioToolLibrary.kt:84)");
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(587010961, 6, -1, "com.pelvavan.app.theme.PelvaVan.<get-palette> (Theme.kt:158)");
         }

         Palette palette = (Palette)restartComposer.consume(PaletteLocal.palette);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

         Localizer localizer = (Localizer)restartComposer.consume(I18n.LocalStrings);
         Object[] inputs = new Object[0];
         Object init = restartComposer.rememberedValue();
         Composer.Companion companion = Composer.Companion;
         if (init == companion.getEmpty()) {
            init = new InitProvider((byte)25);
            restartComposer.updateRememberedValue(init);
         }

         // The query survives configuration changes through `rememberSaveable`. Its initializer is
         // remembered once in this slot, so the same `InitProvider` instance is reused on every
         // recomposition.
         MutableState query = (MutableState)RememberSaveableKt.rememberSaveable(inputs, (Function0)init, restartComposer, 48);
         // The filter result depends on the query text and on the localizer used for translated
         // titles. If either changed, or nothing is cached yet, the groups are filtered again.
         boolean invalid = restartComposer.changed((String)query.getValue()) | restartComposer.changed(localizer);
         Object filtered = restartComposer.rememberedValue();
         if (invalid || filtered == companion.getEmpty()) {
            String value = (String)query.getValue();
            // Wraps the localizer's `l` method as a function, so each title or description can
            // also be searched in its translated form.
            PresetFunction translate = new PresetFunction(1, localizer, Localizer.class, "l", "l(Ljava/lang/String;)Ljava/lang/String;", 0, (byte)9);
            value.getClass();
            String trimmed = a.jd.o.av(value).toString();
            // Splitting on runs of whitespace turns "warm  film" into "warm" and "film". A query
            // with no whitespace becomes a single part.
            Pattern pattern = Pattern.compile("\\s+");
            pattern.getClass();
            trimmed.getClass();
            a.jd.o.ak(0);
            Matcher matcher = pattern.matcher(trimmed);
            List parts;
            if (!matcher.find()) {
               parts = g9.g(trimmed.toString());
            } else {
               ArrayList pieces = new ArrayList(10);
               int start = 0;
               do {
                  pieces.add(trimmed.subSequence(start, matcher.start()).toString());
                  start = matcher.end();
               } while (matcher.find());
               // The text after the last whitespace match is added as the final piece. If the text
               // ends in whitespace, that piece is empty.
               pieces.add(trimmed.subSequence(start, trimmed.length()).toString());
               parts = pieces;
            }

            ArrayList terms = new ArrayList();
            for (Object part : (Iterable)parts) {
               // Empty pieces, such as the one produced by leading or trailing whitespace, are
               // dropped. A blank query therefore yields no terms.
               if (((String)part).length() > 0) {
                  terms.add(part);
               }
            }

            List groups = categories;
            // With no terms, the unfiltered `categories` list is shown.
            if (terms.isEmpty()) {
               filtered = groups;
            } else {
               ArrayList matchedGroups = new ArrayList();
               for (StudioToolGroup group : (Iterable<StudioToolGroup>)groups) {
                  List tools = group.tools;
                  String title = group.title;
                  ArrayList matchedTools = new ArrayList();

                  toolLoop:
                  for (Object item : (Iterable)tools) {
                     EditorTab tool = (EditorTab)item;
                     // Eight searchable texts per tool. A term only needs to hit one of them, so
                     // the group title lets a term match every tool in that group.
                     Object[] texts = new String[8];
                     texts[0] = title;
                     texts[1] = translate.invoke(title);
                     texts[2] = StudioEditorControls.categoryTitle(tool);
                     texts[3] = translate.invoke(StudioEditorControls.categoryTitle(tool));
                     texts[4] = describe(tool);
                     texts[5] = translate.invoke(describe(tool));
                     String keywords;
                     // The keyword string is chosen by ordinal and mixes Chinese and English
                     // synonyms. This lets a term in either language find the tool even when
                     // titles and descriptions don't contain it.
                     switch (tool.ordinal()) {
                        case 0:
                           keywords = "风格 胶片 复古 强度 filter style film vintage";
                           break;
                        case 1:
                           keywords = "相纸 边框 拼图 拼贴 多图 创意 paper frame border collage layout";
                           break;
                        case 2:
                           keywords = "分区 区域 天空 植物 建筑 主体 局部 蒙版 zone region sky subject mask local";
                           break;
                        case 3:
                           keywords = "裁剪 构图 旋转 比例 横竖 翻转 crop composition rotate ratio aspect flip";
                           break;
                        case 4:
                           keywords = "亮度 曝光 对比度 色温 冷暖 饱和度 褪色 调色 brightness exposure contrast temperature white balance saturation fade color colour";
                           break;
                        case 5:
                           keywords = "人物 肤色 人像 独立 保护 局部 portrait person skin protection";
                           break;
                        case 6:
                           keywords = "质感 颗粒 柔光 光晕 暗角 模糊 突出人脸 动态 运动 残影 创意 texture grain bloom halation vignette blur face motion effect";
                           break;
                        case 7:
                           keywords = "保存 复用 配方 预设 方案 preset save reuse recipe";
                           break;
                        case 8:
                           keywords = "AI 智能 推荐 挑选 建议 assistant recommendation";
                           break;
                        // Any ordinal outside 0–8 goes to `Fallback.fail()` and leaves the method.
                        default:
                           Fallback.fail();
                           return;
                     }

                     texts[6] = keywords;
                     texts[7] = tool.name();
                     List textList = g9.h(texts);
                     // A tool stays only if every term occurs in one of its texts; the term "ai" keeps only the AI tool.
                     if (!terms.isEmpty()) {
                        int size = terms.size();
                        int index = 0;
                        while (index < size) {
                           Object term = terms.get(index);
                           index++;
                           String keyword = (String)term;
                           if (!a.jd.v.j(keyword, "ai")) {
                              Iterable searchable = (Iterable)textList;
                              // If a term finds no text, `continue toolLoop` moves on to the next
                              // tool, so the current tool is never added to `matchedTools`.
                              if (searchable instanceof Collection && ((Collection)searchable).isEmpty()) {
                                 continue toolLoop;
                              }

                              Iterator iterator = searchable.iterator();
                              String text;
                              do {
                                 if (!iterator.hasNext()) {
                                    continue toolLoop;
                                 }

                                 text = (String)iterator.next();
                              } while (!a.jd.o.s(text, keyword, true));
                           } else if (tool != EditorTab.Ai) {
                              continue toolLoop;
                           }
                        }
                     }

                     // Reached only after every term has passed, or when there are no terms at
                     // all.
                     matchedTools.add(item);
                  }

                  // Each group is rebuilt with only its matching tools and keeps its original
                  // title and order. A group with no match becomes null and is left out, so no
                  // empty headings are shown.
                  StudioToolGroup matchedGroup = new StudioToolGroup(title, matchedTools);
                  if (matchedTools.isEmpty()) {
                     matchedGroup = null;
                  }

                  if (matchedGroup != null) {
                     matchedGroups.add(matchedGroup);
                  }
               }

               filtered = matchedGroups;
            }

            // The result is cached under the same remember slot that is read at `filtered`, so the
            // next recomposition reuses it until the query or localizer changes.
            restartComposer.updateRememberedValue(filtered);
         }

         List visibleGroups = (List)filtered;
         // The sheet's content lambda captures the query state, the visible groups, the palette,
         // `tab` and both callbacks. `dirty >> 6 & 14` moves `onDismiss`'s change bits into the
         // slot of the sheet's first parameter, which is that same callback.
         ModalBottomSheetKt.ModalBottomSheet_YbuCTN8(onDismiss, null, ModalBottomSheetKt.rememberModalBottomSheetState(true, null, restartComposer, 6, 2), 0.0F, false, null, palette.sheetColor, 0L, 0.0F, 0L, null, null, null, ComposableLambdaKt.rememberComposableLambda(-563170383, true, new SheetContent(query, visibleGroups, palette, tab, onSelect, onDismiss), restartComposer, 54), restartComposer, dirty >> 6 & 14, 3072, 8122);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         restartComposer.skipToGroupEnd();
      }

      // When this group can be restarted on its own, a lambda holding the original arguments and
      // `changed` is registered so recomposition can call the sheet again.
      ScopeUpdateScope scope = restartComposer.endRestartGroup();
      if(scope != null) {
         scope.updateScope(new ComposeLambdaDispatcher(tab, onSelect, onDismiss, changed));
      }

   }

   /**
    * Maps each tool ordinal to a one-line description in Chinese. Ordinals 0–8 are covered. Any
    * other ordinal calls `Fallback.fail()` and returns null.
    */
   public static final String describe(EditorTab tab) {
      switch (tab.ordinal()) {
         case 0:
            return "选择喜欢的滤镜，再调节强度。";
         case 1:
            return "添加相纸边框，或把多张照片拼成一张。";
         case 2:
            return "识别天空、人物等区域，分别设置滤镜。";
         case 3:
            return "调整构图、画面比例和方向。";
         case 4:
            return "调整曝光、冷暖、对比和饱和度。";
         case 5:
            return "减轻滤镜对人物肤色的影响。";
         case 6:
            return "添加颗粒、柔光、模糊和动态效果。";
         case 7:
            return "保存当前调整，下次一键套用。";
         case 8:
            return "描述想要的感觉，帮你挑选滤镜。";
         default:
            Fallback.fail();
            return null;
      }
   }
}
