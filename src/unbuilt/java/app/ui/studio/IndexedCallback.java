/*
 * Single-argument callback whose mode picks the behaviour. Every mode except 4 treats the argument
 * as an index into the captured list and passes that element to the captured
 * StudioSemanticsSwitch. Mode 4 handles a completion with a Throwable argument for a session
 * holder.
 */
package app.ui.studio;

import app.session.SessionHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexedCallback implements Function1 {

    public final byte mode;
    public final Object target;
    public final Object callback;

    public IndexedCallback(Object obj, Object obj2, byte b) {
        this.mode = b;
        this.target = obj;
        this.callback = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.mode;
        Object callback = this.callback;
        Object target = this.target;
        switch (b) {
            case 0:
                // An index outside the list throws IndexOutOfBoundsException from List.get.
                return ((StudioSemanticsSwitch) target).invoke(((List) callback).get(((Number) obj).intValue()));
            case 1:
                return ((StudioSemanticsSwitch) target).invoke(((List) callback).get(((Number) obj).intValue()));
            case 2:
                return ((StudioSemanticsSwitch) target).invoke(((List) callback).get(((Number) obj).intValue()));
            case 3:
                return ((StudioSemanticsSwitch) target).invoke(((List) callback).get(((Number) obj).intValue()));
            case 4:
                Throwable th = (Throwable) obj;
                a.nd.r completer = (a.nd.r) target;
                SessionHolder sessionHolder = (SessionHolder) callback;
                // The pending slot is cleared only if it still holds this same completer, so a
                // completer registered later stays in place; the Throwable itself is not read.
                if (completer == sessionHolder.pendingCompleter) {
                    sessionHolder.pendingCompleter = null;
                }
                return Unit.INSTANCE;
            default:
                return ((StudioSemanticsSwitch) target).invoke(((List) callback).get(((Number) obj).intValue()));
        }
    }
}
