/*
 * Resolver that passes the argument serializer list to a stored function and casts what it returns
 * to a serializer.
 */
package app.serialization;

import java.util.List;

public final class FunctionResolver extends SerializersResolver {
    public final a.xc.b function;

    public FunctionResolver(a.xc.b function) {
        this.function = function;
    }

    @Override
    public final a.wd.b resolve(List argumentSerializers) {
        argumentSerializers.getClass();
        return (a.wd.b) this.function.invoke(argumentSerializers);
    }
}
