/*
 * Turns the listener-based ConnectivityMonitor into a cold Flow. Each collector creates its own
 * monitor, each reported change is sent as a Boolean, and closing the flow shuts that monitor
 * down.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import app.network.ConnectionChecker
import app.network.ConnectivityMonitor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Internet availability as a flow of the ConnectivityMonitor's reports. */
class ConnectivityObserver(private val context: Context) {
    fun observe(): Flow<Boolean> = callbackFlow {
        val monitor = ConnectivityMonitor(
            context.getSystemService(ConnectivityManager::class.java),
            object : ConnectionChecker.ConnectionListener {
                override fun onConnectivityChanged(isConnected: Boolean) {
                    trySend(isConnected)
                }
            })
        // Keeps the flow open until the collector cancels; the monitor is then shut down.
        awaitClose { monitor.shutdown() }
    }
}
