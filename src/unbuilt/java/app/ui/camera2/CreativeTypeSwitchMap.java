/*
 * Builds, once at class load, an array indexed by CreativeType ordinal: Featured maps to 1,
 * Favorites to 2, and every other constant to 0.
 */
package app.ui.camera2;

import app.catalog.CreativeType;

// Maps CreativeType ordinals to the case numbers used by switch statements.
public abstract class CreativeTypeSwitchMap {
	public static final int[] $SwitchMap$app$catalog$CreativeType;

	static {
		int[] cases = new int[CreativeType.values().length];
		// If a constant does not exist at run time, NoSuchFieldError is swallowed and its entry
		// stays 0.
		try {
			cases[CreativeType.Featured.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			cases[CreativeType.Favorites.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$app$catalog$CreativeType = cases;
	}
}
