/*
 * Returns one of eleven serializers chosen by a byte code, so that a single Function0 class can
 * serve as any of several suppliers.
 */
package com.pelvavan.app.data;

import kotlin.jvm.functions.Function0;

// Supplies the lazily created serializer selected by kind.
public final class DataSupplier implements Function0 {
    /**
     * Codes 0 to 9 each pick one serializer; any other value, negative bytes included, gives the
     * lens cache items serializer.
     */
    public final byte kind;

    public DataSupplier(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        // Each call runs the static accessor again; the switch keeps no result of its own.
        switch (this.kind) {
            case 0:
                return CameraResponse.presetListSerializer();
            case 1:
                return CropResponse.recommendationsSerializer();
            case 2:
                return PelvaVanApi.FilterFavoritesEnvelope.envelopeSerializer();
            case 3:
                return RawCatalog.filtersSerializer();
            case 4:
                return RawCatalog.replacementByHiddenIdSerializer();
            case 5:
                return RawFilter.stringListSerializerB();
            case 6:
                return RawFilter.stringListSerializerC();
            case 7:
                return RawFilter.stringListSerializerD();
            case 8:
                return RawFilter.stringListSerializerA();
            case 9:
                return RemoteConfigStore.LensCache.activeIdsSerializer();
            default:
                return RemoteConfigStore.LensCache.itemsSerializer();
        }
    }
}
