/*
 * List type that also carries a_2; it adds no members of its own.
 */
package app.enums;

import a.cd.a_2;

import java.util.List;

public interface EnumEntries extends List, a_2 {
}
