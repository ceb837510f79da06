/*
 * Shared empty module: the same ab.a_5 map fills all five map slots, with nullable false.
 */
package app.serialization;

import app.collections.ab;

public abstract class SerializersModules {
    public static final SerializersModuleImpl EMPTY;
    static {
        EMPTY = new SerializersModuleImpl(ab.a_5, ab.a_5, ab.a_5, ab.a_5, ab.a_5, false);
    }
}
