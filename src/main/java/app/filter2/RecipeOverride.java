/*
 * Immutable set of optional per-recipe overrides. Every field is a nullable reference, so any of
 * them can be absent. SelectorLambda orders entries of these by sortOrder and treats a null as
 * Integer.MAX_VALUE. equals, hashCode and toString all cover the nine fields in constructor order.
 */
package app.filter2;

import com.pelvavan.filtercore.PartialParams;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeOverride {
    public final Boolean featured;
    public final Boolean hidden;
    public final String lutHash;
    public final String name;
    public final String description;
    public final Float postColorFade;
    public final PartialParams params;
    public final String remoteLutPath;
    public final Integer sortOrder;

    /**
     * The parameter order differs from the field declarations: hidden, sortOrder, featured, name,
     * description, postColorFade, params, remoteLutPath, lutHash.
     */
    public RecipeOverride(Boolean bool, Integer num, Boolean bool2, String str, String str2, Float f, PartialParams partialParams, String str3, String str4) {
        this.hidden = bool;
        this.sortOrder = num;
        this.featured = bool2;
        this.name = str;
        this.description = str2;
        this.postColorFade = f;
        this.params = partialParams;
        this.remoteLutPath = str3;
        this.lutHash = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecipeOverride)) {
            return false;
        }
        RecipeOverride recipeOverride = (RecipeOverride) obj;
        // All nine fields must match through Intrinsics.areEqual, and the first mismatch ends the
        // comparison.
        return Intrinsics.areEqual(this.hidden, recipeOverride.hidden) && Intrinsics.areEqual(this.sortOrder, recipeOverride.sortOrder) && Intrinsics.areEqual(this.featured, recipeOverride.featured) && Intrinsics.areEqual(this.name, recipeOverride.name) && Intrinsics.areEqual(this.description, recipeOverride.description) && Intrinsics.areEqual(this.postColorFade, recipeOverride.postColorFade) && Intrinsics.areEqual(this.params, recipeOverride.params) && Intrinsics.areEqual(this.remoteLutPath, recipeOverride.remoteLutPath) && Intrinsics.areEqual(this.lutHash, recipeOverride.lutHash);
    }

    @Override
    public final int hashCode() {
        Boolean bool = this.hidden;
        int i = 0;
        // Folds each field with multiplier 31, in constructor order, and a null field adds 0. If
        // only sortOrder = 2 is set, the result is 2·31^7, wrapped in int arithmetic.
        int iHashCode = (bool == null ? 0 : bool.hashCode()) * 31;
        Integer num = this.sortOrder;
        int iHashCode2 = (iHashCode + (num == null ? 0 : num.hashCode())) * 31;
        Boolean bool2 = this.featured;
        int iHashCode3 = (iHashCode2 + (bool2 == null ? 0 : bool2.hashCode())) * 31;
        String str = this.name;
        int iHashCode4 = (iHashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.description;
        int iHashCode5 = (iHashCode4 + (str2 == null ? 0 : str2.hashCode())) * 31;
        Float f = this.postColorFade;
        int iHashCode6 = (iHashCode5 + (f == null ? 0 : f.hashCode())) * 31;
        PartialParams partialParams = this.params;
        int iHashCode7 = (iHashCode6 + (partialParams == null ? 0 : partialParams.hashCode())) * 31;
        String str3 = this.remoteLutPath;
        int iHashCode8 = (iHashCode7 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.lutHash;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return iHashCode8 + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RecipeOverride(hidden=");
        sb.append(this.hidden);
        sb.append(", sortOrder=");
        sb.append(this.sortOrder);
        sb.append(", featured=");
        sb.append(this.featured);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", postColorFade=");
        sb.append(this.postColorFade);
        sb.append(", params=");
        sb.append(this.params);
        sb.append(", remoteLutPath=");
        sb.append(this.remoteLutPath);
        sb.append(", lutHash=");
        sb.append(this.lutHash);
        sb.append(")");
        return sb.toString();
    }
}
