/*
 * Fills the LazyListScope passed as the argument with one header item followed by one row per
 * catalog entry. Kind 0 fetches the entries for ("paper", "camera") and any other kind fetches
 * them for ("collage", "camera"). The two branches have the same shape, so a change to one usually
 * needs the same change in the other. The analytics, browser callback, catalog and composition are
 * passed unchanged to the header lambda and to the row lambda.
 */
package app.camera2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.callback.ValueCallback
import app.lazy2.ComposeCallback
import app.filter.AnalyticsEvent
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition

/**
 * Fills a lazy list with a header item followed by one row per catalog item; [kind] 0 shows the paper
 * section, any other value the collage section.
 */
class CreativeListContent(
    val kind: Byte,
    val analytics: AnalyticsEvent,
    val onOpenBrowser: ValueCallback,
    val catalog: CreativeCatalog,
    val composition: CreativeComposition,
) : ValueCallback {
    /**
     * The argument must be a LazyListScope, or the cast throws ClassCastException; the method adds
     * items to that scope and builds no value of its own.
     */
    override fun invoke(arg: Any?): Any? {
        val scope = arg as LazyListScope
        when (kind.toInt()) {
            0 -> {
                val analytics = this.analytics
                val onOpenBrowser = this.onOpenBrowser
                val catalog = this.catalog
                val composition = this.composition
                // The header has a null key and a null content type, so it has no stable key; its
                // ContentTypeLambda gets the flag 1 here and 0 in the collage branch.
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(
                        -1913138470,
                        true,
                        ContentTypeLambda(
                            1,
                            analytics,
                            onOpenBrowser,
                            catalog,
                            composition,
                        ),
                    ),
                )
                // The list is fetched once for each call, and its size fixes the row count; when
                // it is empty, only the header appears.
                val paperItems = catalog.items("paper", "camera")
                val paperModifier = ComposeCallback(4)
                // The same paperItems list goes to the key, content-type and row lambdas, so index
                // i means the same entry in all three; the trailing 0 in each picks the paper
                // case.
                scope.items(
                    paperItems.size,
                    ListItemLambda(paperModifier, paperItems, 0),
                    ContentTypeLambda2(paperItems, 0),
                    composableLambdaInstance(
                        802480018,
                        true,
                        CreativeItemLambda(
                            paperItems,
                            composition,
                            analytics,
                            onOpenBrowser,
                            catalog,
                            0,
                        ),
                    ),
                )
            }
            else -> {
                val analytics = this.analytics
                val onOpenBrowser = this.onOpenBrowser
                val catalog = this.catalog
                val composition = this.composition
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(
                        -1688658493,
                        true,
                        ContentTypeLambda(
                            0,
                            analytics,
                            onOpenBrowser,
                            catalog,
                            composition,
                        ),
                    ),
                )
                // The collage branch matches the paper branch but passes ComposeCallback(3) and
                // branch index 1 instead of 4 and 0.
                val collageItems = catalog.items("collage", "camera")
                val collageModifier = ComposeCallback(3)
                scope.items(
                    collageItems.size,
                    ListItemLambda(collageModifier, collageItems, 1),
                    ContentTypeLambda2(collageItems, 1),
                    composableLambdaInstance(
                        802480018,
                        true,
                        CreativeItemLambda(
                            collageItems,
                            composition,
                            analytics,
                            onOpenBrowser,
                            catalog,
                            1,
                        ),
                    ),
                )
            }
        }
        // Unit is returned in both branches, because the only effect of the call is the items it
        // adds to the scope.
        return Unit
    }
}
