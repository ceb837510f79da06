/*
 * Module contract: replay registrations into a collector and look up polymorphic serializers.
 */
package app.serialization;

import java.util.List;

public abstract class SerializersModuleBase {
    public abstract void registerTo(SerializersModuleCollector serializersModuleCollector);

    public abstract a.wd.b getPolymorphic(a.gd.c baseClass, List list);
}
