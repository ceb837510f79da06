/*
 * Builds the studio's bottom or side editing panel, which holds the optional leading content and
 * the controls for whichever editor tool is selected. The class captures every piece of state and
 * callback up front, and invoke() reads them during composition. It switches on selectedTool to
 * choose one tool sub-panel. Edits are never applied here: each control either forwards user input
 * through the supplied callbacks or writes one of the shared MutableState holders (selectedTool,
 * filterState, blendState, eraserEnabled, undoFlag, brushSize, pageState, pageFlag). Whoever built
 * the instance observes those holders and reacts to the changes.
 */
package app.ui.studio

import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.catalog.AppEntry
import app.catalog.CheckoutIntent
import app.catalog.EraQuota
import app.catalog.FilterPacks
import app.filter.MembershipState
import app.common.ClickHandler
import app.studio.jobs.StudioUiState
import app.ui.components.glassPanel
import app.ui.components.pressableClick
import app.ui.icons.QuotaIcon
import app.ui.modifier.roundedClip
import app.ui.text.localizedFormat
import app.ui.text.localizedString
import app.ui.theme.Palette

import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.PhotoAdjustments

/**
 * Holds a fixed set of inputs for one composition of the panel. The MutableState fields are shared
 * with the caller, which reads them back, so writes made here are the panel's main way of
 * signalling the caller besides the function callbacks. The wide flag selects between two layouts:
 * a rounded side card whose tool area stretches to fill the height, or a bottom sheet whose tool
 * area is capped at panelMaxHeight dp and sits above the leading content.
 */
class StudioPanelContent(
    val expanded: Boolean,
    val wide: Boolean,
    val leadingContent: @Composable () -> Unit,
    val panelMaxHeight: Float,
    val colors: Palette,
    val selectedTool: MutableState<EditorCategory?>,
    val adjustments: PhotoAdjustments,
    val onBasicChange: Function1<BasicAdjustments, Unit>,
    val onReset: Function0<Unit>,
    val onCommit: Function0<Unit>,
    val editorState: StudioUiState,
    val onPersonIndependentChange: Function1<Boolean, Unit>,
    val onClose: Function0<Unit>,
    val onDismiss: Function1<CheckoutIntent?, Unit>,
    val creativeCatalog: CreativeCatalog,
    val layerStore: ClickHandler,
    val onCreativeSelect: Function1<CreativeComposition, Unit>,
    val onPickCreative: Function1<Uri, Unit>,
    val filterRepository: AppCatalog,
    val onFilterChange: Function1<AppEntry, Unit>,
    val onSelect: Function1<AppEntry?, Unit>,
    val onTextureChange: Function1<TextureAdjustments, Unit>,
    val onTextureReset: Function0<Unit>,
    val onShare: Function0<Unit>,
    val onAdjustChange: Function1<PhotoAdjustments, Unit>,
    val onOpenPaywall: Function0<Unit>,
    val onPreview: Function1<AiTool, Unit>,
    val maskEditor: EditorHost,
    val onFilterUpdate: Function1<FilterRemix, Unit>,
    val onBlurChange: Function1<BlurComposition?, Unit>,
    val onResetAll: Function0<Unit>,
    val onLayerChange: Function1<List<MaskLayer>, Unit>,
    val onEraseStroke: Function2<String, List<NormalPoint?>, Unit>,
    val onEraseAll: Function2<String, Boolean, Unit>,
    val onEraseToggle: Function1<Boolean, Unit>,
    val onMoveLayer: Function1<String, Unit>,
    val items: List<StudioCollageLayer>,
    val showHint: Boolean,
    val onItemSelect: Function1<String?, Unit>,
    val onEffectChange: Function1<StudioEffectUiState, Unit>,
    val locked: Boolean,
    val filterState: MutableState<CheckoutIntent?>,
    val blendState: MutableState<Int>,
    val onHeartTap: Function0<Unit>,
    val onHeartStickerChange: Function1<List<HeartSticker>, Unit>,
    val membership: State<MembershipState>,
    val onTextureStrength: Function1<Float, Unit>,
    val eraserEnabled: MutableState<Boolean>,
    val undoFlag: MutableState<Boolean>,
    val onConfirm: Function0<Unit>,
    val brushSize: MutableState<Float>,
    val pageState: MutableState<Boolean>,
    val pageFlag: MutableState<Boolean>,
) {
    // Draws the panel into the given modifier. Recomposition follows the State values read here,
    // so changing selectedTool, eraserEnabled or brushSize redraws the affected parts.
    @Composable
    operator fun invoke(modifier: Modifier) {
        // Size changes animate over 220 ms only while expanded. When collapsed the duration is 0,
        // so the panel snaps to its new size instead of sliding.
        val animatedModifier = modifier.animateContentSize(tween(if (expanded) 220 else 0))
        // A wide layout rounds all four corners at 20 dp. A narrow one rounds only the top corners
        // at 26 dp, so the panel reads as a sheet attached to the bottom edge.
        val container = if (wide) RoundedCornerShape(20.dp) else RoundedCornerShape(
            topStart = 26.dp,
            topEnd = 26.dp
        )
        Column(
            modifier = animatedModifier.glassPanel(container), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The leading content appears once: before the tool area when wide, after it when
            // narrow (see the early return near the end).
            if (wide) {
                this@StudioPanelContent.leadingContent()
            }
            // The tool area and its divider are composed only while some tool is selected.
            // Clearing selectedTool to null removes both.
            if (this@StudioPanelContent.selectedTool.value != null) {
                // When wide, weight(1f) lets the tool area take the column's remaining height.
                // When narrow, heightIn caps it at panelMaxHeight, converted from a plain Float to
                // dp.
                Column(
                    modifier = Modifier.fillMaxWidth().then(if (wide) Modifier.weight(1f) else Modifier.heightIn(max = panelMaxHeight.dp))
                        .testTag("studio-tool-panel"), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth().then(if (wide) Modifier.weight(1f) else Modifier).padding(top = 8.dp, bottom = 6.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // CROP and null draw nothing inside the box. For CROP the empty box and
                        // the divider still show, because selectedTool is not null.
                        when (selectedTool.value) {
                            EditorCategory.FILTER -> {
                                Column(
                                    modifier = Modifier.fillMaxWidth().then(if (wide) Modifier.fillMaxHeight() else Modifier), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                                ) {
                                    // In read-only mode only a summary of the current filter is
                                    // shown, so none of the picker's callbacks can fire.
                                    if (editorState.filtersReadOnly) {
                                        FilterSummary(filterRepository, adjustments.filterId, null)
                                    } else {
                                        val filterId = adjustments.filterId
                                        val strength = adjustments.strength
                                        FilterPicker(
                                            editorState,
                                            filterRepository,
                                            filterId,
                                            strength,
                                            onPreview,
                                            onEffectChange,
                                            {
                                                // This reset callback, unlike the plain onReset
                                                // passed to other panels, also closes the tool by
                                                // setting selectedTool to null.
                                                onReset()
                                                selectedTool.value = null
                                            },
                                            onSelect,
                                            maskEditor,
                                            wide,
                                            locked,
                                            filterState.value,
                                            { intent: CheckoutIntent? ->
                                                filterState.value = intent
                                                // Each checkout-intent update also bumps blendState
                                                // by one. Code that watches the counter therefore
                                                // sees a change even when the same intent is set
                                                // twice, for example going from 3 to 4 and then to
                                                // 5.
                                                blendState.value = blendState.value + 1
                                            },
                                            Modifier.weight(1f, wide),
                                        )
                                    }
                                    // The raw filterId is mapped to a visible id. The
                                    // heart-sticker app-name lookup and the strength-bar exclusion
                                    // check below use this visible id, not the raw one.
                                    val visibleId = filterRepository.visibleId(adjustments.filterId)
                                    val pack = FilterPacks.packForFilter(adjustments.filterId, filterRepository)
                                    // Because && binds tighter than ||, the sticker panel shows
                                    // when the filter's pack includes a heart sticker, or whenever
                                    // a sticker already exists, even if no pack is found.
                                    if (pack != null && pack.includesHeartSticker || editorState.heartSticker != null) {
                                        val appName = filterRepository.app(visibleId)?.name
                                        HeartStickerPanel(editorState.heartSticker, appName, onHeartTap, onHeartStickerChange)
                                    }
                                    // The notice text depends on its variant. Consuming reports
                                    // the pack title plus remaining and limit, so remaining 2 with
                                    // limit 5 prints as 2/5. Exhausted reports only the title.
                                    val quotaNotice = editorState.eraQuotaNotice
                                    if (quotaNotice != null) {
                                        val message = when (quotaNotice) {
                                            is EraQuota.Notice.Consuming -> localizedFormat(
                                                "正在消耗该年份的额外导出次数 · %@ 剩余 %ld/%ld",
                                                localizedString(quotaNotice.pack.title),
                                                quotaNotice.remaining,
                                                quotaNotice.limit,
                                            )
                                            is EraQuota.Notice.Exhausted -> localizedFormat(
                                                "%@ 额外导出次数已用完 · 升级 Hue Pro 无限导出",
                                                localizedString(quotaNotice.pack.title),
                                            )
                                        }
                                        // The outer padding of 18 by 3 dp acts as a margin outside
                                        // the clipped accent background. The inner padding of 9 by
                                        // 5 dp sits inside the tappable area. Tapping calls
                                        // onDismiss with a null intent.
                                        Row(
                                            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 3.dp).roundedClip(6.dp)
                                                .background(this@StudioPanelContent.colors.accentBackground)
                                                .pressableClick(onClick = { onDismiss(null) })
                                                .padding(horizontal = 9.dp, vertical = 5.dp)
                                                .testTag("studio.eraQuotaNotice"),
                                            horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Icon(QuotaIcon, null, Modifier.size(12.dp), tint = this@StudioPanelContent.colors.accent)
                                            // Long pack titles are cut to two lines with an
                                            // ellipsis rather than pushing the panel taller.
                                            Text(
                                                text = message, color = this@StudioPanelContent.colors.accent, fontSize = 11.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 2
                                            )
                                        }
                                    }
                                    // The strength bar only shows for catalogued filters that are not hidden from the studio.
                                    val showStrength = !editorState.filtersReadOnly && adjustments.strength > 0.0f && adjustments.filterId != "filter-copy" &&
                                        (!FilterPacks.studioExcludedFilterIds(filterRepository).contains(visibleId) && filterRepository.app(visibleId) != null)
                                    // The bar is always composed, and showStrength is passed in as
                                    // a flag rather than used to skip it. Beyond the existing
                                    // catalogue rule, a strength of zero, read-only mode and the
                                    // "filter-copy" id also hide it.
                                    FilterStrengthBar(adjustments.filterId, adjustments.strength, onEffectChange, onReset, showStrength)
                                }
                            }
                            EditorCategory.BASIC -> {
                                // Basic tone edits pass through onBasicChange. onCommit is handed
                                // over separately, so the panel decides when an edit is committed.
                                BasicAdjustmentsPanel(adjustments.basic, onBasicChange, onReset, onCommit, editorState.basicToolState)
                            }
                            EditorCategory.PERSON -> {
                                // Membership is read from the State at composition time, so a
                                // membership change recomposes this panel. The panel's upgrade or
                                // dismiss action calls onDismiss with no checkout intent.
                                PersonPanel(
                                    editorState,
                                    adjustments.personIndependent,
                                    onPersonIndependentChange,
                                    onClose,
                                    membership.value.isMember,
                                    { onDismiss(null) },
                                )
                            }
                            EditorCategory.TEXTURE -> {
                                // Only the texture tool scrolls vertically here, because its
                                // optional eraser controls can push it past the height available.
                                Column(
                                    modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                                ) {
                                    TexturePanel(
                                        editorState,
                                        adjustments.strength,
                                        adjustments.texture,
                                        onTextureStrength,
                                        onReset,
                                        onClose,
                                    )
                                    // The motion-eraser section appears only when subject or
                                    // background motion is above zero. With both at 0 there is
                                    // nothing to erase.
                                    if (adjustments.texture.motionSubject > 0.0f || adjustments.texture.motionBackground > 0.0f) {
                                        // Erasing is offered only without a creative composition.
                                        // Otherwise a hint asks the user to remove the collage and
                                        // paper first.
                                        if (editorState.creativeComposition == null) {
                                            Row(
                                                modifier = Modifier.padding(horizontal = 18.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                Text(
                                                    modifier = Modifier.weight(1f), color = this@StudioPanelContent.colors.textPrimary, fontSize = 13.sp, text = localizedString("动态擦除")
                                                )
                                                // The switch writes eraserEnabled directly. It is
                                                // disabled while motion is rendering or any
                                                // processing runs, so the mode cannot flip
                                                // mid-render.
                                                Switch(
                                                    checked = eraserEnabled.value, onCheckedChange = { checked -> eraserEnabled.value = checked }, enabled = !editorState.isRenderingMotion && !editorState.isProcessing
                                                )
                                            }
                                            if (eraserEnabled.value) {
                                                Text(
                                                    modifier = Modifier.padding(horizontal = 18.dp), color = this@StudioPanelContent.colors.textSecondary, fontSize = 11.sp, text = localizedString("在照片上拖动画笔，擦除局部残影。每笔可撤销。")
                                                )
                                                Row(
                                                    modifier = Modifier.padding(horizontal = 18.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                                                ) {
                                                    // Redraw only raises undoFlag to true. Nothing in
                                                    // this panel sets it back to false.
                                                    TextButton(onClick = { undoFlag.value = true }) {
                                                        Text(localizedString("重画"))
                                                    }
                                                    // Confirm stays disabled until the editor state
                                                    // holds a pending erase mask, so it cannot be
                                                    // pressed before any stroke has been drawn.
                                                    TextButton(
                                                        onClick = onConfirm, enabled = editorState.pendingEraseMask != null
                                                    ) {
                                                        Text(localizedString("确认擦除"))
                                                    }
                                                }
                                                Column(
                                                    modifier = Modifier.padding(horizontal = 18.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                                                ) {
                                                    // Brush size is kept between 0.02 and 0.2 and
                                                    // displayed through Percent::percent. The finish
                                                    // callback is empty because every drag step already
                                                    // stores the value in brushSize.
                                                    LabeledSlider(
                                                        localizedString("画笔大小"),
                                                        brushSize.value,
                                                        0.02f..0.2f,
                                                        Percent::percent,
                                                        { size -> brushSize.value = size },
                                                        {},
                                                    )
                                                }
                                            }
                                        } else {
                                            Text(
                                                modifier = Modifier.padding(horizontal = 18.dp), color = this@StudioPanelContent.colors.textSecondary, fontSize = 11.sp, text = localizedString("请先移除拼图和相纸，再编辑动态擦除。")
                                            )
                                        }
                                    }
                                }
                            }
                            EditorCategory.CREATIVE -> {
                                // The photo count is raised to at least 1, so an empty photo list
                                // still reports one slot. Three busy flags are merged into one
                                // flag that is passed to the panel as busy.
                                CreativePanel(
                                    creativeCatalog,
                                    editorState.creativeComposition,
                                    layerStore.photos.size.coerceAtLeast(1),
                                    editorState.selectedCreativePhoto != null,
                                    onCreativeSelect,
                                    onPickCreative,
                                    editorState.isApplyingCreative || editorState.isLoading || editorState.isProcessing,
                                    editorState.creativeStatusMessage,
                                    onReset,
                                )
                            }
                            EditorCategory.AI_TOOLS -> {
                                // The AI tools panel receives the filter, texture, adjustment,
                                // share, paywall and preview callbacks unchanged, so its behaviour
                                // is entirely set by the caller.
                                AiToolsPanel(editorState, filterRepository, onFilterChange, onSelect, onTextureChange, onTextureReset, onShare, onAdjustChange, onOpenPaywall, onPreview)
                            }
                            EditorCategory.ZONES -> {
                                // New zones can be added only without a creative composition. Per
                                // the hint text, existing zones still take part in rendering.
                                if (editorState.creativeComposition == null) {
                                    ZoneFilterPanel(editorState, filterRepository, maskEditor, onFilterUpdate, onBlurChange, onResetAll, onLayerChange, onEraseStroke, onEraseAll, onEraseToggle, onMoveLayer, onReset)
                                } else {
                                    Text(
                                        modifier = Modifier.padding(18.dp), color = this@StudioPanelContent.colors.textSecondary, fontSize = 12.sp, text = localizedString("请先在创意中选择单张、无相纸，再添加分区。已有分区仍会参与渲染。")
                                    )
                                }
                            }
                            EditorCategory.LAYERS -> {
                                // The collage layers panel lists the items and may show a hint,
                                // and selection goes through onItemSelect.
                                CollageLayersPanel(
                                    items,
                                    filterRepository,
                                    showHint,
                                    {
                                        // The page request is ignored while processing. Otherwise
                                        // it sets pageState to true and pageFlag to false
                                        // together, so a caller watching both sees them change as
                                        // a pair.
                                        if (!editorState.isProcessing) {
                                            pageState.value = true
                                            pageFlag.value = false
                                        }
                                    },
                                    onItemSelect,
                                )
                            }
                            EditorCategory.CROP, null -> {}
                        }
                    }
                }
                // A hairline divider separates the tool area from the leading content that the
                // narrow layout draws beneath it.
                HorizontalDivider(thickness = 0.5.dp, color = this@StudioPanelContent.colors.divider)
            }
            // The wide layout already drew the leading content at the top, so returning here stops
            // it from appearing a second time.
            if (wide) return@Column
            this@StudioPanelContent.leadingContent()
        }
    }
}
