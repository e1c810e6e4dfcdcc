/*
 * Reports whether any network currently offers internet access, both on demand and by pushing
 * changes to a listener. Construction registers a callback for networks with the internet
 * capability, so availability or loss recomputes the overall state and passes the boolean to the
 * listener. Calling shutdown unregisters that callback.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class ConnectivityMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: ConnectionChecker.ConnectionListener
) : ConnectionChecker {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyConnectivity(network, connected = true)
        }

        override fun onLost(network: Network) {
            notifyConnectivity(network, connected = false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    // The changed network takes the reported state; every other network is asked for its capabilities.
    private fun notifyConnectivity(network: Network, connected: Boolean) {
        // For example, losing Wi-Fi while a mobile network still reports internet yields true, and
        // losing the only network yields false.
        val hasInternet = connectivityManager.allNetworks.any {
            if (it == network) {
                connected
            } else {
                connectivityManager.getNetworkCapabilities(it)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    ?: false
            }
        }
        listener.onConnectivityChanged(hasInternet)
    }

    /**
     * Polls the capabilities of every network directly, without the callback; a network with null
     * capabilities counts as offline.
     */
    override fun isConnected(): Boolean {
        return connectivityManager.run {
            allNetworks.any { getNetworkCapabilities(it)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false }
        }
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
