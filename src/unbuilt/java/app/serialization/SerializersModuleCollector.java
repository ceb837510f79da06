/*
 * Receiver for registerTo, with one method per registration kind: contextual serializer or
 * provider, polymorphic subclass, default serializer and deserializer providers.
 */
package app.serialization;

public interface SerializersModuleCollector {
    void contextual(a.gd.c kClass, a.wd.b serializer);

    void contextual(a.gd.c kClass, a.xc.b provider);

    void polymorphic(a.gd.c baseClass, a.gd.c actualClass, a.wd.b actualSerializer);

    void polymorphicDefaultDeserializer(a.gd.c baseClass, a.xc.b provider);

    void polymorphicDefaultSerializer(a.gd.c baseClass, a.xc.b provider);
}
