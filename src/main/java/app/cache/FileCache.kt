/*
 * Holds an optional disk cache that is handed out until close(); both methods lock the instance,
 * so closing and fetching never interleave.
 */
package app.cache

import java.io.File

class FileCache(
    private var diskCache: fo.h_2?,
    directory: File,
    override val options: Cache.CacheOptions
) : Cache() {

    init {
        // Fails for a path that does not exist as well as for a plain file.
        require(directory.isDirectory) { "cacheDirectory must be a directory." }
    }

    private var closed = false

    @Synchronized
    override fun getDiskCache(): fo.h_2 {
        check(!closed) { "closed" }
        diskCache?.let { return it }
        throw NullPointerException()
    }

    @Synchronized
    override fun close() {
        closed = true
        diskCache?.let { f6.c_2.a(it) }
    }

}
