package app.network

/** Tells whether the device has internet, and reports each change to its listener. */
interface ConnectionChecker {
    fun interface ConnectionListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }

    fun isConnected(): Boolean

    fun shutdown()
}
