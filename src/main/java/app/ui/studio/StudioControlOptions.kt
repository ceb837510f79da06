/*
 * Maps the studio's effect and grade controls onto single fields of TextureAdjustments and
 * BasicAdjustments. Each enum entry carries its label and icon, and each grade entry also carries
 * a slider range. A read method and a copy-based write method both switch on the entry to reach
 * its field, so a panel needs only the chosen entry and one adjustments value. Every write returns
 * a new copy and leaves the passed value unchanged. Slider labels come from GradeParam.format and
 * StudioValueFormat.percent.
 */
package app.ui.studio

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.BlurOn
import androidx.compose.material.icons.outlined.Brightness6
import androidx.compose.material.icons.outlined.Contrast
import androidx.compose.material.icons.outlined.DirectionsRun
import androidx.compose.material.icons.outlined.Face
import androidx.compose.material.icons.outlined.Grain
import androidx.compose.material.icons.outlined.Gradient
import androidx.compose.material.icons.outlined.InvertColors
import androidx.compose.material.icons.outlined.Opacity
import androidx.compose.material.icons.outlined.Thermostat
import androidx.compose.material.icons.outlined.Vignette
import androidx.compose.material.icons.outlined.WbSunny
import androidx.compose.ui.graphics.vector.ImageVector
import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.TextureAdjustments
import kotlin.math.roundToInt

/**
 * The texture effects of the effect panel, each over one TextureAdjustments value. The filter's
 * own effects (grain, halation, bloom, vignette) are linked to it: 1 is the filter's default.
 */
enum class EffectOption(val title: String, val icon: ImageVector, val description: String) {
    /**
     * The declaration order here sets the order of entries, and so the order in which a panel
     * iterating them would list the effects.
     */
    Grain("颗粒", Icons.Outlined.Grain, "胶片颗粒，暗部更明显。"),
    Halation("光晕", Icons.Outlined.WbSunny, "高光边缘泛出暖色光晕。"),
    Bloom("柔光", Icons.Outlined.AutoAwesome, "高光向外柔和扩散。"),
    Vignette("暗角", Icons.Outlined.Vignette, "压暗画面四角。"),
    Blur("模糊", Icons.Outlined.BlurOn, "柔化整张照片。"),
    Sharpness("锐化", Icons.Outlined.Gradient, "增强边缘细节。"),
    Face("突出人脸", Icons.Outlined.Face, "在模糊中保留人脸细节。"),
    Motion("动态", Icons.Outlined.DirectionsRun, "为人物或背景加上动态模糊。");

    /**
     * This is true for exactly the first four entries. Blur, Sharpness, Face and Motion are not
     * linked to the filter.
     */
    fun linkedToFilter(): Boolean = this == Grain || this == Halation || this == Bloom || this == Vignette

    /**
     * The result is the field that withStrength writes, so reading a value just written gives it
     * back.
     */
    fun strengthIn(adjustments: TextureAdjustments): Float = when (this) {
        Grain -> adjustments.grain
        Halation -> adjustments.halation
        Bloom -> adjustments.bloom
        Vignette -> adjustments.vignette
        Blur -> adjustments.blur
        Sharpness -> adjustments.sharpness
        Face -> adjustments.faceFocus
        // Motion reads the larger of its two fields. With subject 0.2 and background 0.6, the
        // slider shows 0.6.
        Motion -> maxOf(adjustments.motionSubject, adjustments.motionBackground)
    }

    /**
     * Each branch copies the passed value and changes one field, or two for Motion, so callers
     * must keep the returned object.
     */
    fun withStrength(adjustments: TextureAdjustments, value: Float): TextureAdjustments = when (this) {
        Grain -> adjustments.copy(grain = value)
        Halation -> adjustments.copy(halation = value)
        Bloom -> adjustments.copy(bloom = value)
        Vignette -> adjustments.copy(vignette = value)
        Blur -> adjustments.copy(blur = value)
        Sharpness -> adjustments.copy(sharpness = value)
        Face -> adjustments.copy(faceFocus = value)
        // Setting Motion writes both fields at once. From subject 0.2 and background 0.6, writing
        // 0.5 gives 0.5 for both, and strengthIn then reads 0.5.
        Motion -> adjustments.copy(motionSubject = value, motionBackground = value)
    }
}

/** The basic adjustments of the grade panel, each with the range BasicAdjustments.clamped keeps. */
enum class GradeParam(val title: String, val icon: ImageVector, val range: ClosedFloatingPointRange<Float>) {
    /**
     * Exposure, Contrast and Saturation have ranges symmetric around 0, so format's division by
     * the upper end maps the lower end to -100%.
     */
    Exposure("曝光", Icons.Outlined.Brightness6, -0.5f..0.5f),
    Contrast("对比度", Icons.Outlined.Contrast, -0.3f..0.3f),
    /**
     * Temperature's range is in whole units rather than fractions, which is why format prints it
     * as a plain signed integer.
     */
    Temperature("色温", Icons.Outlined.Thermostat, -30f..30f),
    Saturation("饱和度", Icons.Outlined.InvertColors, -0.3f..0.3f),
    /**
     * Fade only goes up from 0. Through format, 0.2 gives 0.2 / 0.4 × 100 = +50%, and 0.4 gives
     * +100%.
     */
    Fade("褪色", Icons.Outlined.Opacity, 0f..0.4f);

    /**
     * This is the read half of the pair with withValue. Both switch on the same five entries.
     */
    fun valueIn(adjustments: BasicAdjustments): Float = when (this) {
        Exposure -> adjustments.exposure
        Contrast -> adjustments.contrast
        Temperature -> adjustments.temperature
        Saturation -> adjustments.saturation
        Fade -> adjustments.fade
    }

    /**
     * Like EffectOption.withStrength, this returns a copy with one field changed and does not
     * clamp to range.
     */
    fun withValue(adjustments: BasicAdjustments, value: Float): BasicAdjustments = when (this) {
        Exposure -> adjustments.copy(exposure = value)
        Contrast -> adjustments.copy(contrast = value)
        Temperature -> adjustments.copy(temperature = value)
        Saturation -> adjustments.copy(saturation = value)
        Fade -> adjustments.copy(fade = value)
    }

    /**
     * Resetting writes 0. 0 lies inside every range here, and for Fade it is the lower end.
     */
    fun reset(adjustments: BasicAdjustments): BasicAdjustments = withValue(adjustments, 0f)

    /**
     * The comparison is exact, so a value of 0.001 left by a slider counts as edited, and NaN also
     * counts as edited.
     */
    fun isEdited(adjustments: BasicAdjustments): Boolean = valueIn(adjustments) != 0f

    /** Temperature shows as a signed number, the others as a signed percentage of the range end. */
    fun format(value: Float): String =
        if (this == Temperature) "%+d".format(value.roundToInt())
        else "%+d%%".format((value / range.endInclusive * 100f).roundToInt())
}

/** Value labels of the studio's sliders. */
object StudioValueFormat {
    /** 0..4 shown as 0..100%. */
    fun percent(value: Float): String = "${(value / 4f * 100f).roundToInt()}%"
}
