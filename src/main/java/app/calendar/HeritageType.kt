package app.calendar

/**
 * A layer of heritage objects; the data of the single objects lie
 * in parallel arrays indexed by the object's position.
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
            // (key, display name)
            "temple" to "Храмы", "cemetery" to "Кладбища",
            "spring" to "Источники", "kurgan" to "Курганы и городища",
            "stone" to "Камни", "tree" to "Деревья",
            "cave" to "Пещеры", "cross" to "Кресты");
    }

    /**
     * The object's name for display: the name from the source when it is
     * not blank, otherwise the fallback name with a capital first letter
     * and the suffix " без названия".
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
