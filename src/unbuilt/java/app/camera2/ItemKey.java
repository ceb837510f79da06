/*
 * Identifies an item by a required itemId plus an optional recipeId and LegacyKind. Equals and
 * hashCode accept null for both optional fields, but a null itemId makes either method throw
 * NullPointerException.
 */
package app.camera2;

public final class ItemKey {
    public final LegacyKind legacy;
    public final String recipeId;
    public final String itemId;

    /**
     * The parameter order here, itemId then recipeId then legacy, is the reverse of the field
     * declaration order.
     */
    public ItemKey(String itemId, String recipeId, LegacyKind legacy) {
        this.itemId = itemId;
        this.recipeId = recipeId;
        this.legacy = legacy;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemKey)) return false;
        ItemKey k = (ItemKey) o;
        return itemId.equals(k.itemId)
                && a.yc.u.c(recipeId, k.recipeId)
                && legacy == k.legacy;
    }

    public int hashCode() {
        return ((itemId.hashCode() * 31
                + (recipeId == null ? 0 : recipeId.hashCode())) * 31)
                + (legacy == null ? 0 : legacy.hashCode());
    }

    public String toString() {
        return "Item(itemId=" + itemId + ", recipeId=" + recipeId + ", legacy=" + legacy + ")";
    }
}
