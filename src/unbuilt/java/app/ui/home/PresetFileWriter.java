/*
 * Saves a list of presets to the repository's cacheFile as JSON. invoke builds a copy through
 * create and runs it at once, always returning the unit value. The body wraps the presets passed
 * through a.kc.t.bc with 20, together with the current hasError value, in a HotPresetPage and
 * encodes it with the repository's json. The result is written to a temporary file that then takes
 * the place of the cache file.
 */
package app.ui.home;

import com.pelvavan.app.data.HotPresetPage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public final class PresetFileWriter extends a.pc.i implements a.yc.d {
    public Object scope;
    public final HotPresetRepository store;
    public final List presets;

    public PresetFileWriter(HotPresetRepository repository, List presets, a.nc.c continuation) {
        super(2, continuation);
        this.store = repository;
        this.presets = presets;
    }

    @Override
    public final a.nc.c create(Object value, a.nc.c continuation) {
        PresetFileWriter writer = new PresetFileWriter(this.store, this.presets, continuation);
        writer.scope = value;
        return writer;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PresetFileWriter writer = (PresetFileWriter) create((a.nd.ab) scope, (a.nc.c) continuation);
        a.jc.af unit = a.jc.af.a;
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a.jc.af unit = a.jc.af.a;
        a.jc.a_2.e(result);
        HotPresetRepository hotPresetRepository = this.store;
        File file = hotPresetRepository.cacheFile;
        List supportedPresets = this.presets;
        // Written to a sibling ".next" file, synced, then moved over the cache file; failures are ignored
        try {
            File parentFile = file.getParentFile();
            // When the cache file has no parent, mkdirs is skipped and the temporary file is built
            // from its name alone.
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            File tmp = new File(file.getParentFile(), file.getName() + ".next");
            FileOutputStream output = new FileOutputStream(tmp);
            try {
                byte[] bytes = hotPresetRepository.json.encodeToString((a.xd.j) HotPresetPage.Companion.serializer(), new HotPresetPage(a.kc.t.bc((Iterable) supportedPresets, 20), ((Boolean) hotPresetRepository.hasError.getValue()).booleanValue())).getBytes(a.jd.a_2.a);
                output.write(bytes);
                // Syncing before the rename puts the new bytes on disk before the cache file is
                // replaced. A crash before the rename leaves the earlier cache file as it was.
                output.getFD().sync();
            } catch (Throwable th) {
                // On a write or encode failure the stream and the error go to a.ga.sc.a. The error
                // is then rethrown to the outer catch, so the rename never runs.
                a.ga.sc.a(output, th);
                throw th;
            }
            output.close();
            // The result of renameTo is not checked, so a failed move still returns normally.
            tmp.renameTo(file);
            return unit;
        } catch (Throwable ignored) {
            return unit;
        }
    }
}
