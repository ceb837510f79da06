/*
 * Supplies recipe data to RecipeRepository as a zero-argument function whose result depends on the
 * selector byte. Selector 0 reads recipes/index.json from the repository's store, decodes it into
 * a list of ids, and decodes each recipes/<id>.json into a Recipe. Any other selector indexes the
 * repository's builtin recipes by id.
 */
package app.filter2;

import a.zd.bt;
import app.layout.adapter.Logger;

import com.pelvavan.filtercore.Recipe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class RecipeSupplier implements Function0 {
    public final byte selector;
    public final RecipeRepository repository;

    public RecipeSupplier(RecipeRepository repository, byte selector) {
        this.selector = selector;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects the file-loading path; every other value, including negative ones, falls
        // to default.
        switch (this.selector) {
            case 0:
                FileReader fileReader = this.repository.store;
                a.ce.c json = this.repository.json;
                byte[] read = fileReader.read("recipes/index.json");
                ArrayList arrayList = null;
                // A missing index file, or an index that decodes to null, leaves arrayList null,
                // so the error below is logged and null is returned.
                if (read != null) {
                    String indexJson = a.id.u.g(read);
                    json.getSerializersModule();
                    List recipeIds = (List) json.decodeFromString(new a.zd.d(bt.a_5, (byte) 0), indexJson);
                    if (recipeIds != null) {
                        Iterable ids = (Iterable) a.jc.t.bk(a.jc.t.bo((Iterable) recipeIds));
                        arrayList = new ArrayList();
                        Iterator it = ids.iterator();
                        while (it.hasNext()) {
                            // Each id is turned into its own path under recipes/.
                            byte[] read2 = fileReader.read("recipes/" + (String) it.next() + ".json");
                            Recipe recipe = null;
                            // A recipe whose file is missing is skipped silently, while malformed
                            // JSON makes decodeFromString throw and ends the whole load.
                            if (read2 != null) {
                                String str = a.id.u.g(read2);
                                json.getSerializersModule();
                                recipe = (Recipe) json.decodeFromString((a.wd.a_2) Recipe.Companion.serializer(), str);
                            }
                            if (recipe != null) {
                                arrayList.add(recipe);
                            }
                        }
                        // When the index is present, the list is returned even if it is empty, and
                        // no error is logged.
                        return arrayList;
                    }
                }
                Logger.error("缺少 recipes/index.json，先运行 script/sync-android-resources.mjs");
                return arrayList;
            default:
                Iterable iterable = (List) this.repository.builtinRecipes.getValue();
                int mapCapacity = a.jc.ag.b(a.jc.u.p(iterable, 10));
                if (mapCapacity < 16) {
                    mapCapacity = 16;
                }
                // The capacity is never below 16.
                LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
                for (Object obj : iterable) {
                    Recipe recipe2 = (Recipe) obj;
                    // A LinkedHashMap keeps the recipes in list order; for a duplicate id, the
                    // later recipe replaces the value but the entry stays in the first position.
                    linkedHashMap.put(recipe2.getId(), obj);
                }
                return linkedHashMap;
        }
    }
}
