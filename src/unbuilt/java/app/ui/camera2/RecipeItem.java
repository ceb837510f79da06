/*
 * An immutable value for one recipe entry, made of an item id, a recipe id that may be null, and a
 * FilmPreset that may be null. equals and hashCode cover the same three fields, so equal items
 * always hash alike and work as map or set keys.
 */
package app.ui.camera2;

import app.hue.preset.ComposeNodeHelper;

public final class RecipeItem {
    public final String itemId;
    public final String recipeId;
    public final FilmPreset legacyFlag;

    public RecipeItem(String itemId, String recipeId, FilmPreset legacyFlag) {
        this.itemId = itemId;
        this.recipeId = recipeId;
        this.legacyFlag = legacyFlag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecipeItem)) return false;
        // itemId is dereferenced directly, so it must not be null. recipeId is compared through
        // a.zc.u.c. legacyFlag is compared by reference, which matches equality for enum
        // constants.
        return itemId.equals(((RecipeItem) other).itemId)
                && a.zc.u.c(recipeId, ((RecipeItem) other).recipeId)
                && legacyFlag == ((RecipeItem) other).legacyFlag;
    }

    @Override
    public int hashCode() {
        int result = itemId.hashCode();
        // Each null field adds 0 to the hash, matching how equals accepts null in those fields.
        result = 31 * result + (recipeId == null ? 0 : recipeId.hashCode());
        result = 31 * result + (legacyFlag == null ? 0 : legacyFlag.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return ComposeNodeHelper.concat("Item(itemId=", itemId, ", recipeId=", recipeId, ", legacy=")
                .append(legacyFlag)
                .append(")")
                .toString();
    }
}
