/*
 * List type, joined with a.zc.a_2, that EnumEntriesList implements.
 */
package app.util.enums;

import java.util.List;

public interface EnumCollection extends List, a.zc.a_2 {
}
