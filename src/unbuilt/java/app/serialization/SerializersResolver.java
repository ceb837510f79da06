/*
 * Base for resolvers that turn a list of argument serializers into a serializer.
 */
package app.serialization;

import java.util.List;

public abstract class SerializersResolver {
    public abstract a.wd.b resolve(List list);
}
