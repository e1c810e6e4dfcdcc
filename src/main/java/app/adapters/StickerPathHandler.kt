/*
 * Wraps a (String) -> Unit callback as a Function1 and passes each sticker path straight through
 * to it.
 */
package app.adapters

class StickerPathHandler(
    private val callback: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(
        stickerPath: String
    ) {
        callback(stickerPath)
    }
}
