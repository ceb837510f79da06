/*
 * Resolver that always answers with the serializer given at construction, whatever arguments are
 * passed; equality and hashing follow that stored serializer.
 */
package app.serialization;

import java.util.List;

public final class ConstantResolver extends SerializersResolver {
    public final a.wd.b result;

    public ConstantResolver(a.wd.b result) {
        this.result = result;
    }

    @Override
    public final a.wd.b resolve(List argumentSerializers) {
        // getClass only makes a null list fail here; the list is otherwise ignored.
        argumentSerializers.getClass();
        return this.result;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ConstantResolver) {
            return ((ConstantResolver) other).result.equals(this.result);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.result.hashCode();
    }
}
