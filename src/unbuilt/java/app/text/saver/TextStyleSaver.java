/*
 * Routes a save request for one Compose text-style value to the matching saver helper, which a
 * one-byte opcode fixed at construction picks. invoke receives the SaverScope and the value, casts
 * the value to the type the opcode expects, and passes both on. Opcodes 0 to 26 use SaversKt, 27
 * and 28 use Savers_androidKt, and every other opcode treats the value as a LineBreak. A value
 * whose type does not match the opcode throws ClassCastException before any helper runs, so each
 * instance must only receive values of one type.
 */
package app.text.saver;

import app.function.PairCallback;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.EmojiSupportMatch;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.UrlAnnotation;
import androidx.compose.ui.text.VerbatimTtsAnnotation;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;

import java.util.List;

public final class TextStyleSaver implements PairCallback {

    // Fields
    public final byte opcode;
    // Constructors

    public TextStyleSaver(byte opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object savers, Object obj) {
        byte localOpcode = this.opcode;
        // The first argument is cast to SaverScope for every opcode, so each call needs a real
        // scope of that type.
        SaverScope scope = (SaverScope) savers;
        Object saveable = obj;
        switch (localOpcode) {
            case 0:
                return SaversKt.aw(scope, (FontWeight) saveable);
            case 1:
                return SaversKt.ay(scope, (LinkAnnotation.Url) saveable);
            case 2:
                return SaversKt.az(scope, (BaselineShift) saveable);
            case 3:
                // Opcode 3 is the only branch that takes a raw List, so the types of its elements
                // are not checked here.
                return SaversKt.bg(scope, (List) saveable);
            case 4:
                return SaversKt.ax(scope, (TextRange) saveable);
            case 5:
                return SaversKt.v(scope, (Shadow) saveable);
            case 6:
                return SaversKt.ac(scope, (TextAlign) saveable);
            case 7:
                return SaversKt.bh(scope, (TextDirection) saveable);
            case 8:
                return SaversKt.c(scope, (Hyphens) saveable);
            case 9:
                return SaversKt.m(scope, (FontStyle) saveable);
            case 10:
                return SaversKt.i(scope, (FontSynthesis) saveable);
            case 11:
                // Opcode 11 saves a TextUnit, while opcode 13 saves a TextUnitType through a
                // separate helper.
                return SaversKt.an(scope, (TextUnit) saveable);
            case 12:
                return SaversKt.t(scope, (LinkAnnotation.Clickable) saveable);
            case 13:
                return SaversKt.u(scope, (TextUnitType) saveable);
            case 14:
                return SaversKt.ak(scope, (Offset) saveable);
            case 15:
                return SaversKt.aq(scope, (AnnotatedString.Range) saveable);
            case 16:
                return SaversKt.am(scope, (LocaleList) saveable);
            case 17:
                return SaversKt.ba(scope, (Locale) saveable);
            case 18:
                // Opcodes 18 to 21 cover LineHeightStyle and its three nested types, Alignment,
                // Trim and Mode, each with its own helper.
                return SaversKt.l(scope, (LineHeightStyle) saveable);
            case 19:
                return SaversKt.ao(scope, (LineHeightStyle.Alignment) saveable);
            case 20:
                return SaversKt.ar(scope, (LineHeightStyle.Trim) saveable);
            case 21:
                return SaversKt.av(scope, (LineHeightStyle.Mode) saveable);
            case 22:
                return SaversKt.r(scope, (VerbatimTtsAnnotation) saveable);
            case 23:
                return SaversKt.be(scope, (ParagraphStyle) saveable);
            case 24:
                return SaversKt.ah(scope, (UrlAnnotation) saveable);
            case 25:
                return SaversKt.j(scope, (SpanStyle) saveable);
            case 26:
                return SaversKt.s(scope, (TextLinkStyles) saveable);
            case 27:
                // Opcodes 27 and 28 switch to the Android-specific saver helpers.
                return Savers_androidKt.d(scope, (PlatformParagraphStyle) saveable);
            case 28:
                return Savers_androidKt.i(scope, (EmojiSupportMatch) saveable);
        }
        // Reached for any opcode above 28 or below 0, since a byte can be negative; the value must
        // then be a LineBreak.
        return Savers_androidKt.g(scope, (LineBreak) saveable);
    }
}
