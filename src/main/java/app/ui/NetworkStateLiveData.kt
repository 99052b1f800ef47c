/*
 * Publishes whether any network with internet capability is available, as a LiveData Boolean that
 * starts as null. While the LiveData is observed, a callback adds and removes networks in a set
 * and posts true when the set has entries and false when it is empty. When no observers remain,
 * the callback is unregistered and the set is kept for the next activation.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

class NetworkStateLiveData(context: Context) : LiveData<Boolean>(null) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Kept across inactive periods and pruned in onActive, so it can hold networks that were lost
     * while unobserved.
     */
    private val networks = HashSet<Network>()
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    private fun updateValue() {
        val newValue = networks.size > 0
        // Posts only on a change. A second network joining one already counted keeps the value
        // true and posts nothing.
        if (value == newValue) return
        postValue(newValue)
    }

    override fun onActive() {
        // Forgets the networks lost while the callback was unregistered
        networks.retainAll { connectivityManager.getNetworkCapabilities(it) != null }
        // Set directly rather than posted, so observers see false at once when every remembered
        // network is gone.
        if (networks.isEmpty() && value == true) value = false
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                val networkCapability = connectivityManager.getNetworkCapabilities(network);
                val hasNetworkConnection =
                    networkCapability?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        ?: false
                // Networks without internet capability still trigger an update but are never
                // counted.
                if (hasNetworkConnection) {
                    networks.add(network)
                }
                updateValue()
            }

            override fun onLost(network: Network) {
                networks.remove(network)
                updateValue()
            }
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        // Registration also calls onAvailable for networks that already match, which refills the
        // set.
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
