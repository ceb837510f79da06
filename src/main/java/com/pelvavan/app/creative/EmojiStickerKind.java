/*
 * Lists the emoji stickers. Each constant carries the PNG asset file name drawn for it, which is
 * set once at construction and then only read.
 */
package com.pelvavan.app.creative;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum EmojiStickerKind {
    RedHeart("red_heart.png"),
    PinkHeart("pink_heart.png"),
    GrowingPinkHeart("growing_heart.png"),
    SparklingHeart("sparkling_heart.png"),
    TwoHearts("two_hearts.png"),
    YellowHeart("yellow_heart.png"),
    LightBlueHeart("light_blue_heart.png"),
    PurpleHeart("purple_heart.png"),
    Sparkles("sparkles.png"),
    Smiley("smiley.png"),
    SmilingHearts("smiling_hearts.png"),
    SmilingFace("smiling_face.png");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String assetFileName;

    EmojiStickerKind(String assetFileName) {
        this.assetFileName = assetFileName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the bare file name with no directory part, for example "red_heart.png" for RedHeart.
     */
    public final String getAssetFileName() {
        return assetFileName;
    }
}
