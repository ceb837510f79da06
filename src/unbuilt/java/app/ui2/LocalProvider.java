/*
 * Zero-argument function whose byte kind selects what invoke returns: the result of a static call,
 * the constant af.a, the field e.a_5, or a FontFamily made from a named system Typeface. Nothing
 * is cached here, so every invoke repeats its call.
 */
package app.ui2;

import a.ic.af;
import a.m4.o;
import a.nb.e;

import android.graphics.Typeface;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.font.AndroidTypeface_androidKt;

import kotlin.jvm.functions.Function0;

public final class LocalProvider implements Function0 {
    public final byte kind;

    public LocalProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 28 have their own case; any other value, including negative bytes, goes to
        // the default CompositionLocalsKt.af().
        switch (this.kind) {
            case 0:
                return LazyLayoutItemAnimation.a();
            case 1:
                return o.a();
            // Kinds 2 through 6 all return the same af.a.
            case 2:
                return af.a;
            case 3:
                return af.a;
            case 4:
                return af.a;
            case 5:
                return af.a;
            case 6:
                return af.a;
            case 7:
                return ComposeUiNode.Companion.b();
            case 8:
                return LayoutNode.a();
            // Kinds 9 and 10 wrap Typeface.create for the named family in NORMAL style into a
            // Compose FontFamily, and the lookup runs on every invoke.
            case 9:
                return AndroidTypeface_androidKt.FontFamily(Typeface.create("serif-monospace", Typeface.NORMAL));
            case 10:
                return AndroidTypeface_androidKt.FontFamily(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
            // Kind 11 returns the field e.a_5 as it is, without a call.
            case 11:
                return e.a_5;
            // Kinds 12 to 16 call AndroidCompositionLocals_androidKt, 17 calls
            // AndroidUiDispatcher, and 18 up to the default call CompositionLocalsKt, each through
            // a different static method.
            case 12:
                return AndroidCompositionLocals_androidKt.c();
            case 13:
                return AndroidCompositionLocals_androidKt.e();
            case 14:
                return AndroidCompositionLocals_androidKt.d();
            case 15:
                return AndroidCompositionLocals_androidKt.b();
            case 16:
                return AndroidCompositionLocals_androidKt.a();
            case 17:
                return AndroidUiDispatcher.ag();
            case 18:
                return CompositionLocalsKt.j();
            case 19:
                return CompositionLocalsKt.aa();
            case 20:
                return CompositionLocalsKt.c();
            case 21:
                return CompositionLocalsKt.p();
            case 22:
                return CompositionLocalsKt.r();
            case 23:
                return CompositionLocalsKt.h();
            case 24:
                return CompositionLocalsKt.m();
            case 25:
                return CompositionLocalsKt.o();
            case 26:
                return CompositionLocalsKt.ae();
            case 27:
                return CompositionLocalsKt.g();
            case 28:
                return CompositionLocalsKt.d();
            default:
                return CompositionLocalsKt.af();
        }
    }
}
