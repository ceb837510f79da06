/*
 * Function0 whose invoke returns the creative catalog items serializer on each call.
 */
package com.pelvavan.app.creative;

import kotlin.jvm.functions.Function0;

public final class CreativeCatalogSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return CreativeCatalogData.itemsSerializer();
    }
}
