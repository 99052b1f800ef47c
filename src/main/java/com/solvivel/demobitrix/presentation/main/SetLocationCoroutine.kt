/*
 * Subscribes the fragment's listener to network location updates, then after a five-second
 * suspension to GPS as well. Both use 5000 ms intervals with no distance threshold.
 */
package com.solvivel.demobitrix.presentation.main

import android.location.LocationManager
import kotlinx.coroutines.delay

suspend fun setLocation(manager: LocationManager, fragment: MainFragment) {
    manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0f, fragment.locationListener)
    delay(5000)
    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0f, fragment.locationListener)
}
