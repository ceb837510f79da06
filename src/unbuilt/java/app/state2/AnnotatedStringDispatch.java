/*
 * Adapts four AnnotatedStringKt functions, each taking a LocaleList, a string and two ints, to one
 * three-argument invoke. The function is chosen by the kind fixed at construction, and the stored
 * locale is always passed first.
 */
package app.state2;

import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.intl.LocaleList;

/**
 * 稳定逻辑：
 * 四个 AnnotatedStringKt(String, Int, Int) 函数引用由单一 invoke 壳按 kind 分发。
 *
 * 技术手段：
 * 保存 LocaleList，并在固定 invoke 入口中显式转发到 AnnotatedStringKt。
 */
public final class AnnotatedStringDispatch implements a.yc.e {
    public final byte kind;
    public final LocaleList locale;

    public AnnotatedStringDispatch(LocaleList locale, byte kind) {
        this.kind = kind;
        this.locale = locale;
    }

    @Override
    public final Object invoke(Object text, Object start, Object end) {
        byte k = kind;
        String t = (String) text;
        // These unboxing casts need start and end to be Integer objects: null throws
        // NullPointerException and any other boxed type throws ClassCastException, before any
        // dispatch.
        int s = (int) start;
        int e = (int) end;
        LocaleList l = locale;
        switch (k) {
            case 0:
                return AnnotatedStringKt.d(l, t, s, e);
            case 1:
                return AnnotatedStringKt.a(l, t, s, e);
            case 2:
                return AnnotatedStringKt.b(l, t, s, e);
            default:
                return AnnotatedStringKt.c(l, t, s, e);
        }
    }
}
