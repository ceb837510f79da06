/*
 * Stores serializer registrations in five maps and replays them into a SerializersModuleCollector
 * in a fixed order: contextual entries, polymorphic subclass serializers, default serializer
 * providers, then default deserializer providers. getPolymorphic answers only from the contextual
 * map, by asking the resolver stored for the base class with the given list.
 */
package app.serialization;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SerializersModuleImpl extends SerializersModuleBase {
    /**
     * Maps a class to a SerializersResolver; registerTo passes on only ConstantResolver and
     * FunctionResolver values.
     */
    public final Map contextualSerializers;
    public final Map defaultDeserializers;
    /**
     * Maps a base class to a default serializer provider; defaultDeserializers has the same shape.
     */
    public final Map defaultSerializers;
    public final boolean nullable;
    /**
     * Maps a base class to an inner map of actual class to serializer.
     */
    public final Map polymorphicSerializers;
    public final Map resolvers;

    /**
     * Argument order differs from field order: polymorphic comes second and defaultDeserializers
     * fifth, just before nullable.
     */
    public SerializersModuleImpl(Map contextualSerializers, Map polymorphicSerializers, Map defaultSerializers, Map resolvers, Map defaultDeserializers, boolean nullable) {
        this.contextualSerializers = contextualSerializers;
        this.polymorphicSerializers = polymorphicSerializers;
        this.defaultSerializers = defaultSerializers;
        this.resolvers = resolvers;
        this.defaultDeserializers = defaultDeserializers;
        this.nullable = nullable;
    }

    @Override
    public final void registerTo(SerializersModuleCollector collector) {
        for (Map.Entry entry : (Set<Map.Entry>) this.contextualSerializers.entrySet()) {
            a.gd.c kClass = (a.gd.c) entry.getKey();
            SerializersResolver provider = (SerializersResolver) entry.getValue();
            // A ConstantResolver is passed on as its stored serializer, a FunctionResolver as its
            // function.
            if (provider instanceof ConstantResolver) {
                kClass.getClass();
                collector.contextual(kClass, ((ConstantResolver) provider).result);
            } else if (provider instanceof FunctionResolver) {
                collector.contextual(kClass, ((FunctionResolver) provider).function);
            } else {
                // Any other resolver type calls a.z.ba.b() and returns at once, so later
                // contextual entries and all the other maps are never passed on.
                a.z.ba.b();
                return;
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) this.polymorphicSerializers.entrySet()) {
            a.gd.c baseClass = (a.gd.c) entry2.getKey();
            for (Map.Entry entry3 : (Set<Map.Entry>) ((Map) entry2.getValue()).entrySet()) {
                a.gd.c actualClass = (a.gd.c) entry3.getKey();
                a.wd.b actualSerializer = (a.wd.b) entry3.getValue();
                // These getClass calls only throw on a null key or value before the collector sees
                // it.
                baseClass.getClass();
                actualClass.getClass();
                actualSerializer.getClass();
                collector.polymorphic(baseClass, actualClass, actualSerializer);
            }
        }
        for (Map.Entry entry4 : (Set<Map.Entry>) this.defaultSerializers.entrySet()) {
            a.gd.c baseClass2 = (a.gd.c) entry4.getKey();
            a.xc.b defaultSerializerProvider = (a.xc.b) entry4.getValue();
            baseClass2.getClass();
            defaultSerializerProvider.getClass();
            // Default providers also pass through a.yc.ao.c with 1 before being handed over.
            a.yc.ao.c(1, defaultSerializerProvider);
            collector.polymorphicDefaultSerializer(baseClass2, defaultSerializerProvider);
        }
        for (Map.Entry entry5 : (Set<Map.Entry>) this.defaultDeserializers.entrySet()) {
            a.gd.c baseClass3 = (a.gd.c) entry5.getKey();
            a.xc.b defaultDeserializerProvider = (a.xc.b) entry5.getValue();
            baseClass3.getClass();
            defaultDeserializerProvider.getClass();
            a.yc.ao.c(1, defaultDeserializerProvider);
            collector.polymorphicDefaultDeserializer(baseClass3, defaultDeserializerProvider);
        }
    }

    @Override
    public final a.wd.b getPolymorphic(a.gd.c baseClass, List serializedClassName) {
        a.wd.b kSerializer;
        baseClass.getClass();
        serializedClassName.getClass();
        SerializersResolver provider = (SerializersResolver) this.contextualSerializers.get(baseClass);
        if (provider != null) {
            kSerializer = provider.resolve(serializedClassName);
        } else {
            kSerializer = null;
        }
        // The instanceof test also rejects null, so a missing entry and a resolver returning null
        // both yield null.
        if (kSerializer instanceof a.wd.b) {
            return kSerializer;
        }
        return null;
    }
}
