/*
 * Lets an implementing element expose its annotations as a raw List.
 */
package app.metadata;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}
