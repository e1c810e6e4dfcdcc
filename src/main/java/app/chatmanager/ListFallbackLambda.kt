package app.chatmanager

// Content type lambda for a lazy list: every item uses the default (null) content type.
class ListFallbackLambda(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing first makes an out-of-range index throw before null is returned.
        items[index]
        return null
    }
}
