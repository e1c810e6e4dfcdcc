package app.settings.ui

// Content type lookup for the lazy list; every entry shares the same (null) type.
internal class ListItemGetter(private val items: List<*>) : (Int) -> Any? {
    /**
     * An index outside items throws before null is returned.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
