/*
 * Renders one of two Compose column bodies, picked by the mode byte that each constructor sets:
 * the camera overflow menu entries (mode 0) or the studio export sheet (mode 1). Each constructor
 * packs its eight arguments into the untyped capture slots, and invoke casts them back to the
 * types that branch expects, so the slot-to-argument mapping in each constructor must match the
 * casts in invoke. The menu branch reads the State and MutableState flags to decide which items
 * appear and which are enabled. The export branch reads StudioUiState to lay out the preview,
 * format and size chips, the quality slider, the notes, the progress bar and the save button.
 */
package app.camera2

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeColors
import app.studio.StudioUiState
import app.ui.callbacks.ValueCallback
import app.ui.callbacks.ComposableFunction3
import app.ui.compose2.ComposeContent
import app.ui.compose2.SlotLambda
import app.ui.studio.FilterChipRowContent
import app.ui.clickable.primaryButton
import app.ui.dispatch.ValueCallbackDispatcher
import app.filtercopy.SemanticsLabeler
import app.ui3.ClickAction2
import app.ui3.I18n
import app.ui.modifier.ModifierExt
import com.pelvavan.app.data.ServerConfig

/**
 * Column content shared by the camera screen's overflow menu items (mode 0)
 * and the studio export sheet (mode 1).
 */
class ContentLambda : ComposableFunction3<ColumnScope, Composer, Int, Unit> {
    // 0: camera menu items, 1: export sheet
    val mode: Byte
    /**
     * Eight untyped slots whose meaning depends on mode; invoke casts them back, so a slot holding
     * the wrong type for the current mode fails with ClassCastException during composition.
     */
    val capture0: Any
    val capture1: Any
    val capture2: Any
    val capture3: Any
    val capture4: Any
    val capture5: Any
    val capture6: Any
    val capture7: Any

    /**
     * Sets mode 1 and stores the arguments in parameter order, with colors in capture0 through
     * applyLut in capture7.
     */
    constructor(
        colors: ThemeColors,
        ui: StudioUiState,
        onClose: () -> Unit,
        onExportQualityChange: ValueCallback,
        randomize: ValueCallback,
        setColor: ValueCallback,
        applyTexture: () -> Unit,
        applyLut: () -> Unit
    ) {
        mode = 1
        capture0 = colors
        capture1 = ui
        capture2 = onClose
        capture3 = onExportQualityChange
        capture4 = randomize
        capture5 = setColor
        capture6 = applyTexture
        capture7 = applyLut
    }

    /**
     * Sets mode 0, but the slots are not filled in parameter order: showLearnFromImage goes to
     * capture6, screenState to capture2 and aiConfig to capture7. The mode 0 branch of invoke
     * reads them back with the same mapping.
     */
    constructor(
        showFilterInfo: MutableState<Boolean>,
        showExportPanel: MutableState<Boolean>,
        showLearnFromImage: State<Boolean>,
        screenState: MutableState<Boolean>,
        aiConfig: State<ServerConfig>,
        showAiSettings: MutableState<Boolean>,
        showMicroSettings: MutableState<Boolean>,
        showSettings: MutableState<Boolean>
    ) {
        mode = 0
        capture0 = showFilterInfo
        capture1 = showExportPanel
        capture6 = showLearnFromImage
        capture2 = screenState
        capture7 = aiConfig
        capture3 = showAiSettings
        capture4 = showMicroSettings
        capture5 = showSettings
    }

    @Composable
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // mode is a Byte, so it is compared against a Byte literal; any value other than 0 falls
        // through to the export sheet branch.
        if (this.mode == 0.toByte()) {
            val showFilterInfo = this.capture0 as MutableState<Boolean>
            val showExportPanel = this.capture1 as MutableState<Boolean>
            val showLearnFromImage = this.capture6 as State<Boolean>
            val screenState = this.capture2 as MutableState<Boolean>
            val aiConfig = this.capture7 as State<ServerConfig>
            val showAiSettings = this.capture3 as MutableState<Boolean>
            val showMicroSettings = this.capture4 as MutableState<Boolean>
            val showSettings = this.capture5 as MutableState<Boolean>
            // remember has no keys here, so the ClickAction2 built on the first composition is
            // reused on every recomposition, and it keeps the State objects it was first given.
            DropdownMenuItem(
                text = ComposeContent(
                    showFilterInfo,
                    6
                ),
                onClick = remember {
                    ClickAction2(
                        showFilterInfo,
                        showExportPanel,
                        5
                    )
                },
                enabled = !CameraControls.isCapturing(showLearnFromImage)
            )
            // Enabled only while showLearnFromImage is false; reading .value subscribes this
            // scope, so the item re-enables when the flag flips.
            DropdownMenuItem(
                text = ComposeContent(
                    screenState,
                    7
                ),
                onClick = remember {
                    ClickAction2(
                        screenState,
                        showExportPanel,
                        6
                    )
                },
                leadingIcon = CameraIcons.screenItemIcon,
                enabled = !showLearnFromImage.value
            )
            // The AI entry is composed only while the current ServerConfig has aiEnabled set.
            // Because aiConfig.value is read during composition, a config change adds or removes
            // the item. It is enabled only when showLearnFromImage is false and
            // CameraControls.isDetailVisible(showAiSettings) returns false.
            if (aiConfig.value.aiEnabled) {
                DropdownMenuItem(
                    text = CameraIcons.aiItemText,
                    onClick = remember {
                        ClickAction2(
                            showExportPanel,
                            showMicroSettings,
                            7
                        )
                    },
                    leadingIcon = CameraIcons.aiItemIcon,
                    enabled = !showLearnFromImage.value && !CameraControls.isDetailVisible(showAiSettings)
                )
            }
            // The settings entry is always composed; like the others it is disabled while
            // showLearnFromImage is true.
            DropdownMenuItem(
                text = CameraIcons.settingsItemText,
                onClick = remember {
                    ClickAction2(
                        showExportPanel,
                        showSettings,
                        8
                    )
                },
                leadingIcon = CameraIcons.settingsItemIcon,
                enabled = !showLearnFromImage.value
            )
        } else {
            // Export branch: these casts mirror the slot order of the first constructor.
            val colors = this.capture0 as ThemeColors
            val ui = this.capture1 as StudioUiState
            val onClose = this.capture2 as () -> Unit
            val onExportQualityChange = this.capture3 as ValueCallback
            val randomize = this.capture4 as ValueCallback
            val setColor = this.capture5 as ValueCallback
            val applyTexture = this.capture6 as () -> Unit
            val applyLut = this.capture7 as () -> Unit
            // The sheet scrolls vertically so every section stays reachable on short screens. The
            // padding comes after verticalScroll, so it is applied inside the scrolled content
            // rather than around the viewport.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    I18n.translate("导出设置"),
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.titleLarge
                )
                // When there is no preview bitmap, the whole preview box is skipped and the next
                // section moves up, with no placeholder.
                val bmp = ui.preview
                if (bmp != null) {
                    Box(
                        modifier = ModifierExt.roundCorners(Modifier.fillMaxWidth(), 16f)
                            .background(colors.surface),
                        contentAlignment = Alignment.Center
                    ) {
                        // The height is capped at 180dp and Fit keeps the aspect ratio. For
                        // example, a 4000x3000 bitmap in a 360dp-wide sheet would need 270dp of
                        // height, so it is drawn at 240x180dp and centred by the Box.
                        Image(
                            bitmap = bmp.asImageBitmap(),
                            contentDescription = I18n.translate("导出预览"),
                            modifier = Modifier.fillMaxWidth().heightIn(max = 180.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                // Bordered, rounded card that groups the format chips, the size chips and the
                // optional quality controls, with 12dp between rows.
                Column(
                    modifier = ModifierExt.roundedBorder(16f, Modifier.fillMaxWidth(), 1.dp, colors.outline)
                        .background(
                            colors.surface,
                            RoundedCornerShape(16.dp)
                        )
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        I18n.translate("格式"),
                        color = colors.textPrimary,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // The chips come from FilterChipRowContent built with ui, the randomize
                    // callback and selector 0.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        content = FilterChipRowContent(ui, randomize, 0)
                    )
                    HorizontalDivider(
                        color = colors.outline
                    )
                    Text(
                        I18n.translate("尺寸"),
                        color = colors.textPrimary,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Same chip builder, this time with the setColor callback and selector 1.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        content = FilterChipRowContent(ui, setColor, 1)
                    )
                    // The divider, quality header and slider are composed only when the current
                    // export format reports supportsQuality, so choosing a format without it
                    // removes the whole block.
                    if (ui.exportFormat.supportsQuality) {
                        HorizontalDivider(
                            color = colors.outline
                        )
                        // The translated label is computed once and shared by the visible header
                        // and the slider's semantics, so both read the same text.
                        val label = I18n.translate("画质")
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = label,
                                modifier = Modifier.weight(1f),
                                color = colors.textPrimary,
                                style = MaterialTheme.typography.titleSmall
                            )
                            // Shows the stored integer quality with a percent sign, for example 85
                            // renders as "85%".
                            Text(
                                "${ui.exportQuality}%",
                                color = colors.accent,
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                        // The slider spans 50 to 100 and always shows ui.exportQuality, so it
                        // moves only when state is updated through the callback. The dispatcher is
                        // remembered with onExportQualityChange as its key, so passing a new
                        // callback builds a new dispatcher. The slider is disabled while an export
                        // is running.
                        Slider(
                            value = ui.exportQuality.toFloat(),
                            onValueChange = remember(onExportQualityChange) {
                                ValueCallbackDispatcher(
                                    onExportQualityChange,
                                    20
                                )
                            },
                            modifier = Modifier.fillMaxWidth().semantics(
                                properties = remember(label) {
                                    // Keyed on label, so a change of translation produces a new
                                    // labeler and refreshes the slider's accessibility text.
                                    SemanticsLabeler(
                                        label,
                                        17
                                    )
                                }
                            ),
                            enabled = !ui.exporting,
                            valueRange = 50f..100f
                        )
                    }
                }
                // Two fixed, translated notes in secondary text colour, one about EXIF/GPS removal
                // and one suggesting the 2048px or 1200px sizes for very large originals.
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        I18n.translate("保存会移除 EXIF 与 GPS 定位信息。"),
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        I18n.translate("原图过大时，请选择 2048px 或 1200px 导出。"),
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // An indeterminate bar shown only while ui.exporting is true; it has no progress
                // value to track.
                if (ui.exporting) {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.accent
                    )
                }
                // The button label switches on ui.exporting, and the button is disabled for the
                // same condition, so onClose cannot be triggered again until the flag clears.
                primaryButton(
                    I18n.translate(if (ui.exporting) "准备中" else "保存到相册"),
                    Modifier.fillMaxWidth(),
                    !ui.exporting,
                    onClose
                )
                // Centred row whose content comes from SlotLambda built with applyTexture, ui and
                // applyLut and selector 9.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        8.dp,
                        Alignment.CenterHorizontally
                    ),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    content = SlotLambda(applyTexture, ui, applyLut, 9)
                )
                // Keeps the last row clear of the system navigation bar by adding that inset as
                // empty space at the bottom of the scrolled column.
                Spacer(Modifier.navigationBarsPadding())
            }
        }
    }

}
