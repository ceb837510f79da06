/*
 * Wraps an AndroidViewHolder as a Function0. Mode 0 returns AndroidViewHolder.k of the holder, and
 * every other mode returns AndroidViewHolder.f.
 */
package app.viewbridge;

import androidx.compose.ui.viewinterop.AndroidViewHolder;

import kotlin.jvm.functions.Function0;

public final class ViewHolderSupplier implements Function0 {
    public final byte mode;

    /**
     * Bound once at construction; every invoke passes this same holder.
     */
    public final AndroidViewHolder holder;

    public ViewHolderSupplier(AndroidViewHolder holder, byte mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        AndroidViewHolder androidViewHolder = this.holder;
        switch (b) {
            case 0:
                return AndroidViewHolder.k(androidViewHolder);
            default:
                return AndroidViewHolder.f(androidViewHolder);
        }
    }
}
