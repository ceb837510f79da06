/*
 * Producers for RecipeRepository, chosen by a byte. Variant 0 reads an index of recipe ids through
 * the repository's ResourceReader, removes duplicates, sorts the ids, and then decodes one JSON
 * file per id into Recipe objects. Every other variant takes the repository's builtinRecipes value
 * and indexes those recipes by id, so that value must be obtainable when the default branch runs.
 */
package app.filter2;

import com.pelvavan.filtercore.Recipe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

import app.collections.CollectionUtils;
import app.collections.CollectionUtils2;
import app.collections.MapBuilder;
import app.compose.adapters.MultiRoleAdapter;
import app.json.JsonFormat;
import app.serializers.LazySerializer;
import app.serializers.StringSerializer;
import app.ui.lazy.IntParsing;

public final class RecipeLoader implements Function0 {
    public final byte variant;
    public final RecipeRepository store;

    public RecipeLoader(RecipeRepository recipeRepository, byte b) {
        this.variant = b;
        this.store = recipeRepository;
    }

    @Override
    public final Object invoke() {
        byte b = this.variant;
        RecipeRepository recipeRepository = this.store;
        switch (b) {
            case 0:
                ResourceReader resourceReader = recipeRepository.assetReader;
                JsonFormat jsonFormat = recipeRepository.json;
                byte[] bArrRead = resourceReader.read("recipes/index.json");
                // Stays null unless the index is found and decodes to a list, so both failure
                // paths reach the report below and return null.
                ArrayList arrayList = null;
                if (bArrRead != null) {
                    String str = IntParsing.decodeToString(bArrRead);
                    jsonFormat.getSerializersModule();
                    List list = (List) jsonFormat.decodeFromString(new LazySerializer(StringSerializer.INSTANCE, (byte) 0), str);
                    if (list != null) {
                        // Duplicates are dropped and the rest are sorted. For example, the index
                        // [b, a, b] reads a.json and then b.json, each only once.
                        Iterable iterableIds = (Iterable) CollectionUtils.sorted(CollectionUtils.distinct((Iterable) list));
                        arrayList = new ArrayList();
                        Iterator it = iterableIds.iterator();
                        while (it.hasNext()) {
                            byte[] bArrRead2 = resourceReader.read("recipes/" + ((String) it.next()) + ".json");
                            Recipe recipeDecodeFromString = null;
                            // A missing recipe file is skipped and the load continues. Only a
                            // missing index is reported.
                            if (bArrRead2 != null) {
                                String str2 = IntParsing.decodeToString(bArrRead2);
                                jsonFormat.getSerializersModule();
                                recipeDecodeFromString = (Recipe) jsonFormat.decodeFromString(Recipe.Companion.serializer(), str2);
                            }
                            if (recipeDecodeFromString != null) {
                                arrayList.add(recipeDecodeFromString);
                            }
                        }
                        return arrayList;
                    }
                }
                // Reached only when the index file is absent or decodes to null. After the report
                // the method returns null.
                MultiRoleAdapter.report("\u7f3a\u5c11 recipes/index.json\uff0c\u5148\u8fd0\u884c script/sync-android-resources.mjs");
                return arrayList;
            default:
                Iterable iterable = (Iterable) recipeRepository.builtinRecipes.getValue();
                // The size hint comes from CollectionUtils2.sizeOrDefault with 10 as the fallback,
                // and the capacity is never below 16.
                int capacity = MapBuilder.capacityFor(CollectionUtils2.sizeOrDefault(iterable, 10));
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                for (Object obj : iterable) {
                    // Iteration order follows builtinRecipes. A later recipe with the same id
                    // replaces the value but keeps the earlier position.
                    linkedHashMap.put(((Recipe) obj).getId(), obj);
                }
                return linkedHashMap;
        }
    }
}
