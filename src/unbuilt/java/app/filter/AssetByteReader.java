/*
 * Reads a named asset fully into a byte array, returning null instead of throwing when
 * AssetManager.open fails for a missing asset or the read fails.
 */
package app.filter;

import app.filter2.ResourceReader;

import android.content.res.AssetManager;

import java.io.InputStream;

public final class AssetByteReader implements ResourceReader {
    private final AssetManager assets;
    public static final int $stable = 8;

    public AssetByteReader(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public byte[] read(String name) {
        Object objResult;
        try {
            InputStream stream = this.assets.open(name);
            try {
                objResult = a.ga.rc.b(stream);
            } catch (Throwable th) {
                // The stream goes to a.ga.sc.a on both paths: with the failure here, and with null
                // after a successful read.
                a.ga.sc.a(stream, th);
                throw th;
            }
            a.ga.sc.a(stream, null);
        } catch (Throwable th) {
            objResult = new a.jc.l(th);
        }
        if (objResult instanceof a.jc.l) {
            objResult = null;
        }
        return (byte[]) objResult;
    }
}
