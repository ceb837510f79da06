/*
 * Hot-effects entry for a local era pack, shown where no remote preset holds its featured year.
 */
package app.ui.home

import app.filter.EraFilterPack

class HotEraEntry(val pack: EraFilterPack) : EffectItem() {
    override fun key(): String = "era-" + pack.year
}
