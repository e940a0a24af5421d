package app.calendar

/**
 * Typ pamiatkových objektov; údaje jednotlivých objektov sú
 * v paralelných poliach indexovaných poradím objektu.
 */
class HeritageType(
    key: String, category: String, enabled: Boolean,
    titles: Array<String>, latitudes: DoubleArray, longitudes: DoubleArray,
    fallbackNames: Array<String>, special: BooleanArray,
    regions: Array<String>, markers: Array<Node>,
) {
    /**
     * The per-object arrays share one index, so entry i of each describes the same object.
     */
    @JvmField val key = key
    @JvmField val category = category
    @JvmField val enabled = enabled
    @JvmField val titles = titles
    @JvmField val latitudes = latitudes
    @JvmField val longitudes = longitudes
    @JvmField val fallbackNames = fallbackNames
    @JvmField val special = special
    @JvmField val regions = regions
    @JvmField val markers = markers

    companion object {
        @JvmField val types = listOf(
            // (kľúč, zobrazovaný názov)
            "temple" to "Храмы", "cemetery" to "Кладбища",
            "spring" to "Источники", "kurgan" to "Курганы и городища",
            "stone" to "Камни", "tree" to "Деревья",
            "cave" to "Пещеры", "cross" to "Кресты");
    }

    /**
     * Názov objektu pre zobrazenie: názov zo zdroja, ak nie je prázdny,
     * inak náhradný názov s veľkým začiatočným písmenom a príponou
     * " без названия".
     */
    fun displayName(index: Int): String {
        // index must be in range for titles, and for fallbackNames when the title is blank.
        var name = titles[index]
        if (name.isBlank()) {
            // Whitespace-only titles also fall back. For example, the fallback "родник" becomes
            // "Родник без названия".
            name = fallbackNames[index].replaceFirstChar { it.uppercase() } + " без названия"
        }
        return name
    }
}
