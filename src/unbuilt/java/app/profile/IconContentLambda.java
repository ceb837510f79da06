/*
 * Captures the arguments of one of two composables in untyped fields and replays them when invoked
 * with a composer. The ImageVector constructor fixes kind 0 and targets
 * AuthOptionsHost.ActionItem, and the FilterPreset constructor fixes kind 1 and targets
 * StudioFilterPanel.FilterThumbnailCard. Because kind is final and is set only by the constructor
 * that also typed the fields, the casts in invoke always match what was stored.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.filter.FilterPreset;
import app.ui.studio.PreviewBitmapHolder;
import app.ui.studio.StudioFilterPanel;

import kotlin.jvm.functions.Function0;

/**
 * 捕获参数并转发到目标 Composable 调用的 lambda，按 {@link #kind} 选择目标。
 */
public final class IconContentLambda implements Function2 {
    public final Object content;
    public final Object name;
    public final Object description;
    public final boolean autoMirror;
    public final boolean tint;
    public final Object image;
    public final Function0 onClick;
    public final int changedBits;
    /** 原样转发给目标的默认参数位掩码。 */
    public final byte flags;
    /** 0=ActionItem 目标；1=FilterThumbnailCard 目标。 */
    public final byte kind;

    /**
     * Here onClick comes before the Function2 image, while the kind 1 constructor takes image
     * before onClick; both end up in the same fields, so callers must follow each constructor's
     * own order.
     */
    public IconContentLambda(ImageVector content, String name, String description, boolean autoMirror, boolean tint, Function0 onClick, Function2 image, int changedBits, int flags) {
        this.kind = 0;
        this.content = content;
        this.name = name;
        this.description = description;
        this.autoMirror = autoMirror;
        this.tint = tint;
        this.onClick = onClick;
        this.image = image;
        this.changedBits = changedBits;
        // The default-argument mask is narrowed to a byte, so only its low eight bits are kept; it
        // is widened back to int when forwarded.
        this.flags = (byte) flags;
    }

    public IconContentLambda(FilterPreset content, PreviewBitmapHolder name, Bitmap description, boolean autoMirror, boolean tint, ImageBitmap image, Function0 onClick, int changedBits, int flags) {
        this.kind = 1;
        this.content = content;
        this.name = name;
        this.description = description;
        this.autoMirror = autoMirror;
        this.tint = tint;
        this.image = image;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.flags = (byte) flags;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Bit 0 is forced on in the captured changed bits before they pass through
        // updateChangedFlags; the changed value given to invoke is only unboxed.
        int $changed = changedBits | 1;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                AuthOptionsHost.ActionItem((ImageVector) content, (String) name, (String) description, autoMirror, tint, onClick, (Function2) image, composer, RecomposeScopeImplKt.updateChangedFlags($changed), (int) flags);
                break;
            default:
                StudioFilterPanel.FilterThumbnailCard((FilterPreset) content, (PreviewBitmapHolder) name, (Bitmap) description, autoMirror, tint, (ImageBitmap) image, onClick, composer, RecomposeScopeImplKt.updateChangedFlags($changed), (int) flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
